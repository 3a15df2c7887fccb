/*
 * Builds one new theme per family from the bundled reference data and checks that each kind of
 * resource is present. Each theme is closed even when a check fails.
 */
package themeeditor.framework.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import themeeditor.framework.Doc;

public class ReferenceDataTest {

	/** File > New: every phone family has a group whose theme lists its elements and previews. */
	@Test
	public void newThemeOfEachFamilyHasElementsAndPreviews() throws Exception {
		String[] families = MobileGroupManager.getInstance().getSortedFamilyList();
		// The count is fixed at four, so adding or removing a family in the reference data fails
		// here first.
		assertEquals(4, families.length);
		for (String family : families) {
			List groups = MobileGroupManager.getInstance().getGroupsByFamily(family);
			Theme theme = Doc.create((MobileGroup) groups.get(0));
			try {
				assertTrue(family, theme.getColorResources().length > 0);
				assertTrue(family, theme.getImageResources().length > 0);
				assertTrue(family, theme.getIconResources().length > 0);
				assertTrue(family, theme.getAnimationResources().length > 0);
				assertTrue(family, theme.getSoundResources().length > 0);
				assertTrue(family, theme.getApplicationResources().length > 0);
				// Only mobile_65 is expected to have no setting resources; each other family must
				// have some.
				assertEquals(family, !"mobile_65".equals(family), theme.getSettingResources().length > 0);
				assertEquals(12, theme.getSummary().getFields().length);
				assertEquals(family, 2, theme.getPreviewSvg().length);
				for (int i = 0; i < theme.getPreviewSvg().length; i++) {
					assertTrue(family, theme.getPreviewSvg()[i].getWidth() > 0);
					assertTrue(family, theme.getPreviewSvg()[i].getElement("Background") != null);
				}
			} finally {
				// Closing in finally keeps a failed family's theme from staying open into the next
				// iteration.
				Doc.close(theme, true);
			}
		}
	}
}
