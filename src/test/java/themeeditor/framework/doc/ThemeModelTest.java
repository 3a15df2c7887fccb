/*
 * Works on a fresh mobile_75 theme per test instance. It checks lookups of elements by class and
 * key, that listeners which remove themselves while notified are all called, how message counts
 * behave after clearing, and that an incomplete group file is rejected.
 */
package themeeditor.framework.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import themeeditor.framework.Doc;
import themeeditor.framework.ThemeElementEventListener;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.doc.resources.SummaryField;

/** The rules the editing tabs and the messages rest on: elements, their listeners and the message counts. */
public class ThemeModelTest {

	Theme theme = Doc.create(ThemeFileTest.group("mobile_75"));

	public ThemeModelTest() throws Exception {
	}

	@After
	public void closeTheme() throws Exception {
		if (Doc.getCurrentTheme() != null) Doc.close(Doc.getCurrentTheme(), true);
	}

	@Test
	public void elementsAreFoundByTypeAndKey() throws Exception {
		MobileGroupDefinition definition = ThemeFileTest.group("mobile_75").getNewMobileGroupDefinition(theme);
		ThemeElement[] colours = definition.getThemeElements(Color.class);
		assertTrue(colours.length > 0);
		// A second lookup returns the very same array. The abstract base class ThemeElement
		// matches nothing.
		assertTrue(colours == definition.getThemeElements(Color.class));
		assertEquals(0, definition.getThemeElements(ThemeElement.class).length);

		// The theme's resource and the definition's element for the same key must hash alike.
		assertEquals(theme.getResource("Highlight").hashCode(), definition.getThemeElement("Highlight").hashCode());

		SummaryField resolution = theme.getSummary().getFields()[6];
		assertEquals("Resolution:", resolution.getKey());
		assertTrue(resolution.isDefault());

		assertFalse(new MobileDisplay("d", 10, 10, new String[] {"none.svg"}, new String[] {"none"}, null).isMappedToSVG("Background"));
	}

	/**
	 * Each listener removes itself while it is being notified. All three must still hear the
	 * change once, and the timeout turns an endless loop into a failure.
	 */
	@Test(timeout = 20000)
	public void listenersMayLeaveWhileTheyAreNotified() throws Exception {
		final Color highlight = (Color) ThemeFileTest.group("mobile_75").getNewMobileGroupDefinition(theme).getThemeElement("Highlight");
		final List<String> heard = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			highlight.addEventListener(new ThemeElementEventListener() {
				public void themeElementChanged(ThemeElement d) { heard.add("changed"); highlight.removeEventListener(this); }
				public void themeElementDisposed(ThemeElement d) { heard.add("disposed"); highlight.removeEventListener(this); }
			});
		}
		highlight.set(new java.awt.Color(1, 2, 3));
		assertEquals(3, heard.size());
	}

	@Test
	public void clearedMessagesLeaveNoCounts() throws Exception {
		ThemeMessageManager messages = theme.getErrorManager();
		theme.getSummary().isCorrect();
		int errors = messages.getErrorCounter();
		assertTrue(errors > 0);
		messages.clearMessages();
		assertTrue(messages.getMessages().isEmpty());
		messages.ok(theme.getSummary().getFields()[2]);
		theme.getSummary().isCorrect();
		// After clearMessages, marking field 2 ok and checking again must rebuild the same count,
		// so clearing left nothing stale behind.
		assertEquals(errors, messages.getErrorCounter());
		messages.clearAll();
		assertEquals(0, messages.getErrorCounter());
	}

	@Test
	public void aBrokenGroupFileIsReported() throws Exception {
		File broken = File.createTempFile("group", ".xml");
		Files.write(broken.toPath(), "<mobile_group/>".getBytes());
		try {
			new MobileGroup(broken);
			fail("read a group file without a description");
		} catch (java.text.ParseException expected) {
			// A group file holding only an empty root must fail with a ParseException that names
			// its path.
			assertTrue(expected.getMessage(), expected.getMessage().contains(broken.getPath()));
		}
	}
}
