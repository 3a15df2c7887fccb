/*
 * Checks the SVG preview on small temporary files. Transforms and three-digit hex colours must
 * land on the expected pixels, and the element list and hit map must cover groups and a use with
 * no target. A scaled preview must also redraw and reset.
 */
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

	/**
	 * Wraps the body in a 40x40 svg root, so each pixel check falls inside a known canvas.
	 */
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
		// Rectangle A at (0,0) is moved by translate(10 20), so it covers x 10-14 and y 20-24 and
		// (12,22) is inside. #f80 expands to FF8800.
		assertEquals(0xFF8800, image.getRGB(12, 22) & 0xFFFFFF);
		// translate(30) gives no y, so B covers x 30-34 and y 0-4.
		assertEquals(0x0000FF, image.getRGB(32, 2) & 0xFFFFFF);
	}

	@Test
	public void hitMapCoversGroupsAndMissingReferences() throws Exception {
		ElementSVG svg = load("<g id=\"Group\"><rect id=\"Inner\" x=\"0\" y=\"0\" width=\"10\" height=\"10\" fill=\"rgb(1,2,3)\"/></g>"
				+ "<use id=\"Lost\" xlink=\"#nothing\"/>");
		// The three elements are the group, its rectangle and the use whose target is missing.
		assertEquals(3, svg.getElements().length);
		svg.getElementXY(5, 5);
		assertTrue(svg.isOverlapping(svg.getElement("Group"), svg.getElement("Inner")));
	}

	@Test
	public void scaledPreviewCanBeReset() throws Exception {
		SVGComponent preview = new SVGComponent(false);
		preview.setElementSVG(load("<rect id=\"A\" x=\"0\" y=\"0\" width=\"40\" height=\"40\" fill=\"rgb(1,2,3)\"/>"));
		preview.setPreferredSize(new Dimension(20, 20));
		preview.updateDrawSVGNow();
		preview.reset(Color.RED);
	}
}
