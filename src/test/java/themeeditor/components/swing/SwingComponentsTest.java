/*
 * Checks the list, spinner and shaded-panel helpers directly, without opening a window. It covers
 * the events a string list model fires, the spinner keeping its current value when another item is
 * removed, and the shaded panel painting its child inside its border.
 */
package themeeditor.components.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

/** The lists and panels the editor's windows are built from. */
public class SwingComponentsTest {

	@Test
	public void listsShowTheirChangesAndKeepTheCurrentItem() {
		JListString list = new JListString();
		assertTrue(list.getUI() != null);

		final StringBuilder events = new StringBuilder();
		ListModelString model = new ListModelString();
		model.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) { events.append("+" + e.getIndex0()); }
			public void intervalRemoved(ListDataEvent e) { events.append("-" + e.getIndex0() + e.getIndex1()); }
			public void contentsChanged(ListDataEvent e) {}
		});
		model.addString("a");
		model.addString("b");
		model.remove("a");
		model.removeAllElements();
		// Each add fires its own index. Removing "a" at index 0 fires 0..0, and clearing the one
		// item left fires 0..0 again.
		assertEquals("+0+1-00-00", events.toString());

		SpinnerStringModel spinner = new SpinnerStringModel();
		spinner.addItem("one");
		spinner.addItem("two");
		spinner.addItem("three");
		spinner.setValue("two");
		spinner.removeItem("one");
		// Removing an item ahead of the current one must not shift the current value.
		assertEquals("two", spinner.getValueString());
	}

	@Test
	public void shadedPanelDrawsChildrenInsideItsBorder() {
		JPanelShade shade = new JPanelShade();
		shade.setBorder(new EmptyBorder(20, 2, 0, 0));
		JPanel child = new JPanel();
		child.setBackground(Color.RED);
		shade.add(child, BorderLayout.CENTER);
		shade.setSize(100, 100);
		shade.doLayout();
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		shade.paint(image.getGraphics());
		// The 20-pixel top and 2-pixel left insets still leave (10,50) and (50,90) over the red
		// child.
		assertEquals(0xFF0000, image.getRGB(10, 50) & 0xFFFFFF);
		assertEquals(0xFF0000, image.getRGB(50, 90) & 0xFFFFFF);
	}
}
