/*
 * Drives the editor frame through its resource panels, using one theme that is created before the
 * class and closed after it. Helpers find components by walking the Swing tree and run UI work on
 * the event thread, waiting for it to finish. They also fake file drops, write blank pictures into
 * a temporary directory, and read the theme's preview attributes and error messages. Most tests
 * select an element, act on a panel's widgets as a user would, then check the element, the preview
 * or the messages. The frame and theme are static, so a value one test sets stays in place for the
 * next.
 */
package themeeditor.framework.view.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import themeeditor.components.swing.JThemeElementList;
import themeeditor.framework.Doc;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupManager;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeMessage;
import themeeditor.framework.doc.UndoManager;
import themeeditor.framework.doc.contrastcheck.NonConformant;
import themeeditor.framework.doc.resources.Application;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.doc.resources.Visual;
import themeeditor.framework.exception.TEIllegalArgumentException;
import themeeditor.framework.view.components.panelResouceType.PanelResourceColor;
import themeeditor.framework.view.components.panelResouceType.PanelResourceSetting;
import themeeditor.framework.view.components.panelResouceType.PanelResourceSound;
import themeeditor.framework.view.components.panelResouceType.PanelResourceSummary;
import themeeditor.framework.view.components.panelResouceType.model.PanelResource;

/** The editing jobs on a theme linked into the frame as File > New does. */
public class PanelThemeEditorTest {

	/**
	 * The editor frame singleton, shared by every test; panel() searches inside its
	 * panelThemeEditor.
	 */
	static FrameThemeEditor frame;
	/**
	 * The single theme every test edits; newTheme creates it and closeTheme closes it.
	 */
	static Theme theme;
	/**
	 * Temporary directory for the generated pictures, sound, JAR and JAD files.
	 */
	static File dir;

	@BeforeClass
	public static void newTheme() throws Exception {
		// The directory is made first, so any test can write files into it.
		dir = Files.createTempDirectory("files").toFile();
		frame = FrameThemeEditor.getFrameThemeEditor();
		// Takes the first group of the "mobile_75" family; get(0) throws if that family has no
		// group, and the whole class then fails.
		theme = Doc.create((MobileGroup) MobileGroupManager.getInstance().getGroupsByFamily("mobile_75").get(0));
		frame.linkView(theme);
		frame.setViewMode(true);
		frame.setEditMode(true);
	}

	@AfterClass
	public static void closeTheme() throws Exception {
		// Unlinks the view before the document is closed, so the frame no longer shows the theme
		// when it goes.
		frame.unlinkView();
		Doc.close(theme, true);
	}

	/**
	 * Walks depth first: each child is tested, then its own children are added, so results follow
	 * getComponents() order at every level. A child that matches and is also a Container gives
	 * itself and its descendants. The root c itself is never included, so passing Component.class
	 * returns every descendant.
	 */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(all((Container) child, type));
		}
		return found;
	}

	/**
	 * Returns the first match in all()'s walk order inside the editor panel; with no match, get(0)
	 * throws IndexOutOfBoundsException.
	 */
	static <T> T panel(Class<T> type) {
		return all(frame.panelThemeEditor, type).get(0);
	}

	/**
	 * Needs an exact text match, so a translated or differently cased label is not found. The
	 * first match in walk order wins, and no match throws an AssertionError that fails the test.
	 */
	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) if (text.equals(b.getText())) return b;
		throw new AssertionError("no button " + text);
	}

	/**
	 * invokeAndWait blocks until the runnable has run on the event thread, so assertions made
	 * afterwards see its effects. Calling it from the event thread itself throws an Error, so
	 * tests call it only from the test thread.
	 */
	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Makes the selection on the event thread and waits for it, as a selection made in the UI
	 * would be.
	 */
	static void select(final String key) throws Exception {
		onEdt(new Runnable() { public void run() { SelectionController.getInstance().setSelectedResource(theme, key); } });
	}

	/**
	 * Writes an all-black w by h picture. The format name is everything after the first dot, so
	 * "wall.png" gives "png". A name with no dot gives index -1 and uses the whole name as the
	 * format. ImageIO.write returns false when it has no writer for that format.
	 */
	static File picture(String name, int w, int h) throws Exception {
		File f = new File(dir, name);
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), name.substring(name.indexOf('.') + 1), f);
		return f;
	}

	/** Drops a file on a resource panel as a drag from Search Files does. */
	static void drop(final PanelResource target, final File file) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// Drops on the first component in the panel that has a drop target, then returns,
				// so only one target receives the file. If no component has a target, nothing
				// happens and the caller's assertions fail.
				for (Component c : all(target, Component.class)) {
					if (c.getDropTarget() != null) {
						// The event is subclassed so its transferable carries just this one file.
						// acceptDrop and dropComplete are empty because there is no real drag
						// session to answer.
						c.getDropTarget().drop(new DropTargetDropEvent(c.getDropTarget().getDropTargetContext(), new Point(1, 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
							public Transferable getTransferable() { return new FileListToTransfer(new Object[] {file}); }
							public void acceptDrop(int action) {}
							public void dropComplete(boolean success) {}
						});
						return;
					}
				}
			}
		});
	}

	/**
	 * Checks each preview SVG in order and returns the value from the first one holding this key
	 * and attribute, or null if none does. For example, after red is picked, ("Highlight", "fill")
	 * gives "rgb(255,0,0)".
	 */
	static String previewValue(String key, String attribute) {
		for (int i = 0; i < theme.getPreviewSvg().length; i++) {
			if (theme.getPreviewSvg()[i].getAttribute(key, attribute) != null) return theme.getPreviewSvg()[i].getAttribute(key, attribute).getValue();
		}
		return null;
	}

	/**
	 * True when any message's key equals this text exactly. Every entry is cast to ThemeMessage,
	 * so an entry of another type would throw ClassCastException.
	 */
	static boolean hasMessage(String key) {
		for (Object m : theme.getErrorManager().getMessages()) if (key.equals(((ThemeMessage) m).getMessage())) return true;
		return false;
	}

	@Test
	public void tabsListTheElementsOfTheShownPreview() throws Exception {
		// Takes the second element list found in the colour panel, so the test depends on all()'s
		// walk order.
		List<JThemeElementList> lists = all(panel(PanelResourceColor.class), JThemeElementList.class);
		List<ThemeElement> shown = Arrays.asList(lists.get(1).getThemeElements());
		assertTrue(shown.contains(theme.getResource("Background")));
		assertFalse(shown.isEmpty());

		// Renders Background as row 0, unselected and unfocused, then joins the texts of every
		// label in the cell. The cell must be a Container, and a colour row is expected to show
		// its value in "[R:" form.
		Component cell = lists.get(1).getCellRenderer().getListCellRendererComponent(lists.get(1), theme.getResource("Background"), 0, false, false);
		String texts = "";
		for (JLabel label : all((Container) cell, JLabel.class)) texts += label.getText() + " ";
		assertTrue(texts, texts.contains("[R:"));
	}

	@Test
	public void summaryTypingSetsTheFieldAndARefusedCharacterIsAnError() throws Exception {
		final List<JTextField> fields = all(panel(PanelResourceSummary.class), JTextField.class);
		// The break stops after the first editable empty field, so only one summary field gets
		// "Ocean".
		onEdt(new Runnable() { public void run() { for (JTextField f : fields) if (f.isEditable() && f.getText().isEmpty()) { f.setText("Ocean"); break; } } });
		List<String> values = new ArrayList<String>();
		// Reads every summary field by index, because the field that received "Ocean" depends on
		// which text field was empty.
		for (int i = 0; i < theme.getSummary().getFields().length; i++) values.add(theme.getSummary().get(i));
		assertTrue(values.toString(), values.contains("Ocean"));
		// The double quote makes the text invalid; the field is expected to refuse it and post
		// SummaryField.invalid_characters.
		onEdt(new Runnable() { public void run() { for (JTextField f : fields) if ("Ocean".equals(f.getText())) f.setText("Oce\"an"); } });
		assertTrue(hasMessage("SummaryField.invalid_characters"));

		// Linked on the event thread, the fields still show later changes of the model.
		onEdt(new Runnable() { public void run() { panel(PanelResourceSummary.class).linkView(theme); } });
		onEdt(new Runnable() { public void run() { theme.getSummary().set(8, "5 EUR"); } });
		List<String> texts = new ArrayList<String>();
		// The texts are read after invokeAndWait has returned, so the update of field 8 has
		// already run.
		for (JTextField f : fields) texts.add(f.getText());
		assertTrue(texts.toString(), texts.contains("5 EUR"));
	}

	@Test
	public void pickedColourAndTransparentReachTheElementAndThePreview() throws Exception {
		// Highlight is selected first, so the colour chooser edits that element.
		select("Highlight");
		final PanelResourceColor colours = panel(PanelResourceColor.class);
		onEdt(new Runnable() { public void run() { all(colours, JColorChooser.class).get(0).setColor(new java.awt.Color(255, 0, 0)); } });
		// getRGB packs alpha into the top byte; masking with 0xFFFFFF keeps only red, green and
		// blue, so pure red compares as 0xFF0000 whatever the alpha.
		assertEquals(0xFF0000, ((Color) theme.getResource("Highlight")).getColor().getRGB() & 0xFFFFFF);
		assertEquals("rgb(255,0,0)", previewValue("Highlight", "fill"));
		// The first check box in the colour panel is taken to be the transparent switch; one click
		// is expected to set alpha to 0.
		onEdt(new Runnable() { public void run() { all(colours, JCheckBox.class).get(0).doClick(); } });
		assertEquals(0, ((Color) theme.getResource("Highlight")).getColor().getAlpha());
	}

	@Test
	public void droppedPictureIsSetShownAndCleared() throws Exception {
		select("Wallpaper");
		final PanelResource images = panel(themeeditor.framework.view.components.panelResouceType.PanelResourceImage.class);
		// 132 by 176 is a size the wallpaper accepts; the 10 by 10 picture below is refused with
		// Visual.wrongImageSize.
		File wall = picture("wall.png", 132, 176);
		drop(images, wall);
		Visual wallpaper = (Visual) theme.getResource("Wallpaper");
		assertEquals(wall, wallpaper.getFile());
		// The preview links to the file's URL form, a file: URL ending in wall.png.
		assertEquals(wall.toURI().toURL().toString(), previewValue("Wallpaper", "href"));
		onEdt(new Runnable() { public void run() { button(images, "Clear").doClick(); } });
		assertTrue(wallpaper.isEmpty());
		// set is called on the model directly, bypassing the panel, so the size rule is checked in
		// Visual itself.
		try {
			wallpaper.set(picture("small.png", 10, 10));
			fail("a picture of the wrong size was taken");
		} catch (TEIllegalArgumentException expected) {
			assertEquals("Visual.wrongImageSize", expected.getMessage());
		}
	}

	@Test
	public void applicationPreviewReadsTheMidlet() throws Exception {
		select("Screensaver");
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
		// Writes a JAR holding only a manifest, under the name the JAD's MIDlet-Jar-URL gives, in
		// the same directory.
		new JarOutputStream(Files.newOutputStream(new File(dir, "saver.jar").toPath()), manifest).close();
		File jad = new File(dir, "saver.jad");
		Files.write(jad.toPath(), "MIDlet-Name: Clock Saver\nMIDlet-Vendor: Acme\nMIDlet-Version: 1.2\nMIDlet-Jar-URL: saver.jar\n".getBytes());
		drop(panel(themeeditor.framework.view.components.panelResouceType.PanelResourceApplication.class), jad);
		Application saver = (Application) theme.getResource("Screensaver");
		assertEquals("Clock Saver", saver.getMIDletName());
		assertEquals("Acme", saver.getMIDletVendor());
	}

	@Test
	public void settingTakesThePickedValue() throws Exception {
		select("ClockType");
		onEdt(new Runnable() { public void run() { button(panel(PanelResourceSetting.class), "Digital").doClick(); } });
		// The button reads "Digital", but the stored value is lowercase "digital".
		assertEquals("digital", theme.getResource("ClockType").getAsString());
	}

	@Test
	public void soundPlaysThroughTheAudioDevice() throws Exception {
		select("RingTone");
		File wav = new File(dir, "ring.wav");
		// 8000 Hz, 16 bit, mono, signed, little endian: 2 bytes per frame, so 4000 frames use the
		// whole 8000-byte buffer, half a second of silence.
		javax.sound.sampled.AudioFormat format = new javax.sound.sampled.AudioFormat(8000, 16, 1, true, false);
		javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new java.io.ByteArrayInputStream(new byte[8000]), format, 4000),
				javax.sound.sampled.AudioFileFormat.Type.WAVE, wav);
		final PanelResourceSound sounds = panel(PanelResourceSound.class);
		drop(sounds, wav);
		// Playback is expected to write its raw samples to this file; deleting it first means the
		// length counts only this play.
		File device = new File("/tmp/themeeditor-sound.raw");
		device.delete();
		onEdt(new Runnable() { public void run() { button(sounds, "Play").doClick(); } });
		// Polls up to 100 times at 100 ms, about 10 seconds, until all 8000 bytes have arrived;
		// stop() ends playback before the exact length is checked.
		for (int i = 0; i < 100 && device.length() < 8000; i++) Thread.sleep(100);
		sounds.stop();
		assertEquals(8000, device.length());
	}

	/** Panels with nothing selected, and listeners that join while a selection is announced, leave the tabs working. */
	@Test(timeout = 30000)
	public void panelsWithoutSelectionAndLateListenersStayUsable() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// These panels sit on fresh tabbed panes with no theme linked; a change notice and
				// a colour pick must not throw.
				new PanelResourceSetting(new JTabbedPane()).notifyChangeList();
				all(new PanelResourceColor(new JTabbedPane()), JColorChooser.class).get(0).setColor(java.awt.Color.RED);
				// The anonymous subclass with an initializer reaches jButtonClear; with nothing
				// selected, a change notice must disable it.
				new themeeditor.framework.view.components.panelResouceType.PanelResourceImage(new JTabbedPane()) {{
					jButtonClear.setEnabled(true);
					notifyChangeList();
					assertFalse(jButtonClear.isEnabled());
				}};
			}
		});
		final List<ResourceSelectionListener> joined = new ArrayList<ResourceSelectionListener>();
		// On its first call, this listener registers a second one while the controller is still
		// announcing the selection; the joined check keeps it to one extra listener. The timeout
		// ends the test if announcing never finishes.
		ResourceSelectionListener joining = new ResourceSelectionListener() {
			public void selectedResourceChanged(Theme t, ThemeElement e) {
				if (joined.isEmpty()) {
					joined.add(new ResourceSelectionListener() { public void selectedResourceChanged(Theme t, ThemeElement e) {} });
					SelectionController.getInstance().addResourceSelectionListener(joined.get(0));
				}
			}
		};
		SelectionController.getInstance().addResourceSelectionListener(joining);
		select("MenuText");
		// Both listeners are removed so later tests don't notify them; joined.get(0) throws if the
		// announcement never reached the joining listener.
		SelectionController.getInstance().removeResourceSelectionListener(joining);
		SelectionController.getInstance().removeResourceSelectionListener(joined.get(0));
	}

	@Test
	public void clickOnThePreviewSelectsTheElementInItsTab() throws Exception {
		// Selecting an id in the viewer stands for a click on the preview; the colour tab is
		// expected to select the same element.
		onEdt(new Runnable() { public void run() { frame.panelThemeEditor.panelViewer.setSelectedResourceId("MenuText"); } });
		assertEquals(theme.getResource("MenuText"), panel(PanelResourceColor.class).getSelectedThemeElement());
	}

	@Test
	public void contrastCheckListsConflictsThatCanBeIgnored() throws Exception {
		frame.panelContrastCheck.runContrastCheck();
		PanelThemeNonConformantList conflicts = panel(PanelThemeNonConformantList.class);
		// The list is filled asynchronously, so it is polled for up to about 10 seconds before its
		// size is read.
		for (int i = 0; i < 100 && conflicts.messageList.getModel().getSize() == 0; i++) Thread.sleep(100);
		int before = conflicts.messageList.getModel().getSize();
		assertTrue(before > 0);
		final NonConformant first = (NonConformant) conflicts.messageList.getModel().getElementAt(0);
		conflicts.messageList.setSelected(first);
		// Ignoring the selected conflict must mark it ignored and leave exactly one fewer entry in
		// the list.
		conflicts.ignoreSelectedMessage();
		assertTrue(first.isIgnored());
		assertEquals(before - 1, conflicts.messageList.getModel().getSize());
	}

	@Test
	public void undoTakesBackTheLastChangeAndRedoRepeatsIt() throws Exception {
		Color menuText = (Color) theme.getResource("MenuText");
		java.awt.Color old = menuText.getColor();
		menuText.set(new java.awt.Color(1, 2, 3));
		// The handler is called with a null event. A second call to the same handler brings
		// (1,2,3) back, so straight after an undo it repeats the change.
		frame.jButtonUndo_actionPerformed(null);
		assertEquals(old.getRGB(), menuText.getColor().getRGB());
		frame.jButtonUndo_actionPerformed(null);
		assertEquals(new java.awt.Color(1, 2, 3).getRGB(), menuText.getColor().getRGB());

		// A value the element refuses on undo leaves later changes undoable.
		UndoManager.getInstance().recordEvent(theme.getResource("Wallpaper"), picture("tiny.png", 10, 10), null);
		try {
			frame.jButtonUndo_actionPerformed(null);
			fail("a picture of the wrong size was restored");
		} catch (TEIllegalArgumentException expected) {
		}
		// After the failed undo, a fresh change must still undo back to (1,2,3).
		menuText.set(new java.awt.Color(4, 5, 6));
		frame.jButtonUndo_actionPerformed(null);
		assertEquals(new java.awt.Color(1, 2, 3).getRGB(), menuText.getColor().getRGB());
	}

	@Test
	public void searchFilesFindsAPictureAndAppliesIt() throws Exception {
		// Of the files the tests write into dir, only this one starts with "menu", so the search
		// is expected to find exactly one.
		picture("menuicon.png", 16, 16);
		select("MenuIcon");
		final SearchFiles search = SearchFiles.getInstance(frame, "search", false);
		onEdt(new Runnable() {
			public void run() {
				List<JTextField> fields = all(search.getContentPane(), JTextField.class);
				// The first text field takes the name pattern; the field showing the working
				// directory is then pointed at dir.
				fields.get(0).setText("menu*");
				for (JTextField f : fields) if (f.getText().equals(new File("").getAbsolutePath())) f.setText(dir.getAbsolutePath());
				search.searchPressed();
			}
		});
		for (int i = 0; i < 100 && search.getFileCount() == 0; i++) Thread.sleep(100);
		assertEquals(1, search.getFileCount());
		// The Search button is enabled again only once the search has ended, so the status label
		// is read after that.
		for (int i = 0; i < 100 && !button(search.getContentPane(), "Search").isEnabled(); i++) Thread.sleep(100);
		onEdt(new Runnable() {
			public void run() {
				assertEquals("Finished 1 Files", search.JLabelStatus.getText());
				all(search.getContentPane(), JTable.class).get(0).setRowSelectionInterval(0, 0);
				JButton apply = (JButton) button(search.getContentPane(), "Apply");
				// Apply is sent a raw MOUSE_CLICKED event rather than doClick, which fires action
				// events and no click event, so any mouse listener on the button receives it.
				apply.dispatchEvent(new MouseEvent(apply, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		});
		assertEquals("menuicon.png", ((Visual) theme.getResource("MenuIcon")).getFile().getName());
		search.dispose();
	}
}
