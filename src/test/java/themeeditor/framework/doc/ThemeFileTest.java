/*
 * Drives theme files through Doc from end to end. It covers Save As, reopening, backups and Revert
 * for every family, colour scheme export and import (including a stream that gives few bytes per
 * read) and rewriting a colour skin packed inside a theme. It also checks the errors for a file
 * that is not a theme, for an unknown model and for a damaged or altered .col. Files go to one
 * temporary folder per test instance, and any theme left current is closed after each test.
 */
package themeeditor.framework.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;

import themeeditor.Resource.Localization;
import themeeditor.components.PackedFile;
import themeeditor.framework.Doc;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.exception.TEParseException;
import themeeditor.framework.exception.ThemeEditorException;

public class ThemeFileTest {

	/**
	 * JUnit makes a new instance for each test method, so each test writes into its own folder.
	 */
	File dir = Files.createTempDirectory("themes").toFile();

	public ThemeFileTest() throws Exception {
	}

	@After
	public void closeTheme() throws Exception {
		// This also closes a theme that a failed assertion left open, so the next test starts with
		// no current theme.
		if (Doc.getCurrentTheme() != null) Doc.close(Doc.getCurrentTheme(), true);
	}

	static MobileGroup group(String family) {
		return (MobileGroup) MobileGroupManager.getInstance().getGroupsByFamily(family).get(0);
	}

	static Color color(Theme theme, String key) {
		return (Color) theme.getResource(key);
	}

	/** Save As, reopen, Save (with its backup) and Revert, for a theme of every family. */
	@Test
	public void saveReopenAndRevertEachFamily() throws Exception {
		for (String family : MobileGroupManager.getInstance().getSortedFamilyList()) {
			Theme theme = Doc.create(group(family));
			theme.getSummary().set(2, "Ocean");
			// The angle brackets check that a markup-like value survives saving and reopening
			// unchanged.
			theme.getSummary().set(3, "<Tester>");
			color(theme, "Highlight").set(new java.awt.Color(10, 20, 30));
			File file = new File(dir, family + ".sdt");
			Doc.saveAs(theme, file);
			Doc.close(theme, false);

			theme = Doc.open(file);
			assertEquals(family, group(family).getId(), theme.getMobileGroup().getId());
			assertEquals(family, "Ocean", theme.getSummary().get(2));
			assertEquals(family, "<Tester>", theme.getSummary().get(3));
			assertEquals(family, new java.awt.Color(10, 20, 30).getRGB(), color(theme, "Highlight").getColor().getRGB());

			color(theme, "Highlight").set(new java.awt.Color(200, 20, 30));
			Doc.save();
			// Saving over an existing file leaves its earlier contents beside it as name.sdt.bak.
			assertTrue(family, new File(dir, family + ".sdt.bak").exists());
			color(theme, "Highlight").set(new java.awt.Color(1, 2, 3));
			theme.revert();
			// Revert goes back to the last save, so the colour returns to (200,20,30) and not to
			// the value from Save As.
			assertEquals(family, new java.awt.Color(200, 20, 30).getRGB(), color(theme, "Highlight").getColor().getRGB());
			Doc.close(theme, true);
		}
	}

	/** Export SCS writes a .col that Import reads back into the colours. */
	@Test
	public void colorSchemeExportImportRoundTrip() throws Exception {
		Theme theme = Doc.create(group("mobile_75"));
		theme.getSummary().set(2, "Ocean");
		color(theme, "MenuText").set(new java.awt.Color(1, 2, 3));
		File col = new File(dir, "ocean.col");
		Doc.exportColorScheme(theme, col);
		// The export is read as ISO-8859-1 and must begin with the ColourScheme header.
		String text = new String(Files.readAllBytes(col.toPath()), "ISO-8859-1");
		assertTrue(text.startsWith("ColourScheme "));

		color(theme, "MenuText").set(new java.awt.Color(99, 99, 99));
		Doc.importColorScheme(theme, col);
		assertEquals(new java.awt.Color(1, 2, 3).getRGB(), color(theme, "MenuText").getColor().getRGB());

		// A stream that hands over a few bytes at a time, as an unpacking one does, gives the same colours.
		ColorScheme whole = new ColorScheme(new FileInputStream(col));
		ColorScheme trickled = new ColorScheme(new FilterInputStream(new FileInputStream(col)) {
			// Each read is capped at 5 bytes, so the scheme must parse the same from short reads
			// as from whole ones.
			public int read(byte[] b, int off, int len) throws IOException { return super.read(b, off, Math.min(len, 5)); }
		});
		assertEquals(whole.size(), trickled.size());
		for (int i = 0; i < whole.size(); i++) assertEquals(whole.getAsColor(i), trickled.getAsColor(i));

		// Arrays.asList on an int[] gives a one-element list holding the array itself. The check
		// is that finalize leaves the caller's list with its one entry.
		List entries = new ArrayList(Arrays.asList(new int[] {1, 2, 3, 255}));
		new ColorScheme("kept", entries).finalize();
		assertEquals(1, entries.size());
	}

	/** A family 65 colour skin, opened from its theme, is saved again under its own name with its picture. */
	@Test
	public void openedColourSkinIsSavedAgainWhole() throws Exception {
		Theme theme = Doc.create(group("mobile_65"));
		theme.getSummary().set(2, "Ocean");
		theme.getSummary().set(3, "Tester");
		File picture = new File(dir, "idle.png");
		// A blank 128x16 PNG in the temp folder serves as the idle-menu picture.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(128, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
		((themeeditor.framework.doc.resources.Visual) theme.getResource("SkinMenuIdleImage")).set(picture);
		File file = new File(dir, "skin.sdt");
		Doc.saveAs(theme, file);
		Doc.close(theme, true);

		// The saved theme is opened as a packed archive, so the skin inside it can be read and
		// rewritten directly.
		PackedFile host = new PackedFile(file);
		ColorSkin skin = new ColorSkin(host, "Ocean.scs");
		// Ocean.scs is removed first, so save must write it anew from the skin's own data.
		host.removeFile("Ocean.scs");
		skin.save();
		// The skin must come back under its own name, never as null.scs, and still hold its
		// picture.
		assertFalse(host.getFile("null.scs").exists());
		assertTrue(new PackedFile(host.getFile("Ocean.scs")).getFile("SkinMenuIdleImage.png").exists());

		// Entries stored without an extension are read by their bare names.
		PackedFile plain = new PackedFile();
		// The picture is stored under a bare name with no extension, while the scheme keeps its
		// file name.
		plain.addFile(host.getFile("SkinMenuIdleImage.png"), "SkinMenuIdleImage");
		plain.addFile(host.getFile("SkinScheme.col"));
		plain.saveAs(host.newFile("Plain.scs"));
		ResourceColorSkin[] resources = new ColorSkin(host, "Plain.scs").getResourceColorSkin();
		assertEquals("SkinMenuIdleImage", resources[0].value);
	}

	/** A file that is not a theme, a theme of an unknown model and a damaged .col end in errors. */
	@Test
	public void badFilesEndInErrors() throws Exception {
		File notTheme = new File(dir, "note.sdt");
		Files.write(notTheme.toPath(), "hello".getBytes());
		try {
			// Five bytes of text are no zip archive. Any exception passes here, and afterwards no
			// theme may be current.
			Doc.open(notTheme);
			fail("opened a file that is not a theme");
		} catch (Exception expected) {
		}
		assertEquals(null, Doc.getCurrentTheme());

		File unknown = new File(dir, "unknown.sdt");
		// A minimal archive holds only config.spc, with model NOPHONE, which matches no group, so
		// opening must report an unsupported format.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(unknown));
		zip.putNextEntry(new ZipEntry("config.spc"));
		zip.write(("<?xml version=\"1.0\"?>\n<package>\n\t<summary>\n\t\t<txt name=\"Resolution:\"\tcontent=\"1x1 pixels\"/>\n"
				+ "\t\t<model\tcontent=\"NOPHONE\"/>\n\t</summary>\n<format type=\"theme\" version=\"1.1\">\n"
				+ "\t<res name=\"text_colors\"\tsrc=\"SkinScheme.col\"/>\n</format>\n</package>\n").getBytes());
		zip.closeEntry();
		zip.close();
		try {
			Doc.open(unknown);
			fail("opened a theme of an unknown model");
		} catch (Exception expected) {
			assertTrue(expected.toString(), expected.getMessage().startsWith("Unsupported file format"));
		}

		Theme theme = Doc.create(group("qualcomm"));
		File damaged = new File(dir, "damaged.col");
		// This .col has an ID line but no version line, and the localized message must say so.
		Files.write(damaged.toPath(), "ColourScheme x\nID      5\n".getBytes());
		try {
			Doc.importColorScheme(theme, damaged);
			fail("imported a damaged colour scheme");
		} catch (TEParseException expected) {
			String shown = Localization.get((ThemeEditorException) expected);
			assertTrue(shown, shown.contains("version line is missing"));
		}
		Doc.exportColorScheme(theme, damaged);
		String text = new String(Files.readAllBytes(damaged.toPath()), "ISO-8859-1");
		// replaceFirst swaps the last number on the first CRC line for 1, so the checksum stops
		// matching the data unless it was already 1.
		Files.write(damaged.toPath(), text.replaceFirst("(CRC.*) \\d+", "$1 1").getBytes("ISO-8859-1"));
		try {
			Doc.importColorScheme(theme, damaged);
			fail("imported a colour scheme with a wrong CRC");
		} catch (TEParseException expected) {
			String shown = Localization.get((ThemeEditorException) expected);
			// The message must name the file and have every placeholder filled, so no brace is
			// left in it.
			assertTrue(shown, shown.contains("damaged.") && !shown.contains("{"));
		}
	}
}
