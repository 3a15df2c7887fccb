/*
 * Drives the compiler viewer frame. Each run starts a command, either through the viewer or
 * through a processor built directly, and waits for the OK button to become enabled as the sign
 * that the run has ended. It then reads the progress bar and the message list, whose labels are
 * joined as id:text lines, such as "1:Reading QTE_1.sdt". Runs are asynchronous, so every wait is
 * a bounded poll, followed by a sleep for late messages.
 */
package themeeditor.framework.view.qualcomm.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static themeeditor.framework.view.components.PanelThemeEditorTest.all;
import static themeeditor.framework.view.components.PanelThemeEditorTest.button;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;

import org.junit.Test;

import themeeditor.framework.Doc;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupManager;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.qualcomm.export.Qualcomm;

public class FrameQualcommViewerTest {

	/**
	 * Each test instance gets its own temporary directory. createTempDirectory throws IOException,
	 * so the constructor has to declare throws Exception.
	 */
	File dir = Files.createTempDirectory("qualcomm").toFile();

	public FrameQualcommViewerTest() throws Exception {
	}

	/** Runs the stand-in compiler as the Export menu does and waits until OK is enabled. */
	static FrameQualcommViewer export(File source, File destination) throws Exception {
		// The source is passed as an absolute path and the destination as it was given.
		FrameQualcommViewer viewer = FrameQualcommViewer.getInstance(source.getAbsolutePath(), destination.getPath(), new JFrame());
		viewer.process();
		JButton ok = (JButton) button(viewer.getContentPane(), "OK");
		// Polls up to 300 times at 100 ms, about 30 seconds.
		for (int i = 0; i < 300 && !ok.isEnabled(); i++) Thread.sleep(100);
		assertTrue(ok.isEnabled());
		return viewer;
	}

	@Test
	public void exportRunsTheCompiler() throws Exception {
		Theme theme = Doc.create((MobileGroup) MobileGroupManager.getInstance().getGroupsByFamily("qualcomm").get(0));
		File source = new File(dir, "QTE_1.sdt");
		File destination = new File(dir, "ocean_brw.sdt");
		try {
			theme.getSummary().set(2, "Ocean");
			theme.getSummary().set(3, "Tester");
			// Summary fields 2 and 3 are set before the theme is saved to the source file; the
			// theme is closed even if saving fails.
			theme.saveTempFileAs(source);
		} finally {
			Doc.close(theme, true);
		}
		FrameQualcommViewer viewer = export(source, destination);
		assertEquals(100, all(viewer.getContentPane(), JProgressBar.class).get(0).getValue());
		assertTrue(destination.exists());
		// After the export the destination exists and the source file is gone.
		assertFalse(source.exists());
		Thread.sleep(1000);
		// PROG lines move the bar without adding a message; INFO lines show as id:text, and the
		// _END line adds its code and text last.
		assertTrue(messages(viewer), messages(viewer).startsWith("1:Reading QTE_1.sdt\n2:Theme has "));
		assertTrue(messages(viewer), messages(viewer).endsWith("\n3:Wrote ocean_brw.sdt\n0:Theme compiled\n"));
	}

	static String messages(FrameQualcommViewer viewer) {
		JList messages = all(viewer.getContentPane(), JList.class).get(0);
		String all = "";
		// Each list entry is cast to JLabel, so any other entry would throw ClassCastException.
		for (int i = 0; i < messages.getModel().getSize(); i++) all += ((JLabel) messages.getModel().getElementAt(i)).getText() + "\n";
		return all;
	}

	/** Runs a command as the export does and waits until OK is enabled. */
	static FrameQualcommViewer run(String command, boolean stop) throws Exception {
		FrameQualcommViewer viewer = FrameQualcommViewer.getInstance("a.sdt", "b.sdt", new JFrame());
		// Starts the command with the viewer as its exception listener, then hands the processor
		// to the viewer so that Stop can reach it.
		Qualcomm qualcomm = new Qualcomm(command);
		qualcomm.setExceptionListener(viewer);
		qualcomm.process();
		viewer.qualcomm = qualcomm;
		// Stop is clicked at once, before the command can end.
		if (stop) ((JButton) button(viewer.getContentPane(), "Stop")).doClick();
		JButton ok = (JButton) button(viewer.getContentPane(), "OK");
		// Waits up to about 20 seconds for OK.
		for (int i = 0; i < 200 && !ok.isEnabled(); i++) Thread.sleep(100);
		assertTrue(ok.isEnabled());
		// A cancelled run reports its reason after it has ended.
		Thread.sleep(1000);
		return viewer;
	}

	@Test
	public void stopAndAnUnfinishedOutputEndTheExport() throws Exception {
		// sleep 60 is stopped long before it ends. true exits with no output, which must end with
		// the "Stream is incorret format" message.
		run("sleep 60", true);
		assertTrue(messages(run("true", false)).contains("Stream is incorret format"));
	}

	/** A compiler that reports every few seconds and writes nothing on its error stream runs to its end. */
	@Test
	public void slowCompilerSilentOnErrorsIsWaitedFor() throws Exception {
		File script = new File(dir, "slow.sh");
		// The script pauses for 6 seconds twice, 12 in all, and never writes to stderr; run()'s
		// 20-second wait covers it, and the PROG line leaves no message.
		Files.write(script.toPath(), "echo INFO:1:Working\nsleep 6\necho PROG:50\nsleep 6\necho _END:0:Done\n".getBytes());
		assertEquals("1:Working\n0:Done\n", messages(run("sh " + script.getAbsolutePath(), false)));
	}

	@Test
	public void badSourceShowsTheError() throws Exception {
		File source = new File(dir, "QTE_2.sdt");
		// A source that is not a ZIP must give the "is not a theme" message and no destination
		// file.
		Files.write(source.toPath(), "not a zip".getBytes());
		File destination = new File(dir, "bad_brw.sdt");
		FrameQualcommViewer viewer = export(source, destination);
		assertFalse(destination.exists());
		assertTrue(messages(viewer), messages(viewer).contains("is not a theme"));
	}
}
