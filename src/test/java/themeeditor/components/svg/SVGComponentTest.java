package themeeditor.components.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The phone preview's drawing of a preview picture. */
public class SVGComponentTest {

	static ElementSVG load(String body) throws Exception {
		File file = File.createTempFile("preview", ".svg");
		Files.write(file.toPath(), ("<svg width=\"40\" height=\"40\">" + body + "</svg>").getBytes());
		return SVGManager.loadSVGFile(file.toURI().toURL());
	}

	@Test
	public void transformsAndShortColoursAreDrawnWhereTheySay() throws Exception {
		ElementSVG svg = load("<rect id=\"A\" x=\"0\" y=\"0\" width=\"5\" height=\"5\" fill=\"#f80\" transform=\"translate(10 20)\"/>"
				+ "<rect id=\"B\" x=\"0\" y=\"0\" width=\"5\" height=\"5\" fill=\"#00f\" transform=\"translate(30)\"/>");
		svg.freeResources();
		BufferedImage image = (BufferedImage) svg.getImage();
		assertEquals(0xFF8800, image.getRGB(12, 22) & 0xFFFFFF);
		assertEquals(0x0000FF, image.getRGB(32, 2) & 0xFFFFFF);
	}

	@Test
	public void hitMapCoversGroupsTheLastColumnAndMissingReferences() throws Exception {
		ElementSVG svg = load("<g id=\"Group\"><rect id=\"Inner\" x=\"0\" y=\"0\" width=\"10\" height=\"10\" fill=\"rgb(1,2,3)\"/></g>"
				+ "<rect id=\"Edge\" x=\"39\" y=\"0\" width=\"1\" height=\"40\" fill=\"rgb(1,2,3)\"/><use id=\"Lost\" xlink=\"#nothing\"/>");
		assertEquals(4, svg.getElements().length);
		assertEquals("Edge", svg.getElementXY(39, 5).getAttributeValue("id"));
		assertTrue(svg.isOverlapping(svg.getElement("Group"), svg.getElement("Inner")));
	}

	@Test
	public void scaledPreviewCanBeResetAndAnEmptyOneRedrawn() throws Exception {
		SVGComponent empty = new SVGComponent(false);
		empty.setPreferredSize(new Dimension(20, 20));
		empty.updateDrawSVGNow();

		SVGComponent preview = new SVGComponent(false);
		preview.setElementSVG(load("<rect id=\"A\" x=\"0\" y=\"0\" width=\"40\" height=\"40\" fill=\"rgb(1,2,3)\"/>"));
		preview.setPreferredSize(new Dimension(20, 20));
		preview.updateDrawSVGNow();
		preview.reset(Color.RED);
	}
}
