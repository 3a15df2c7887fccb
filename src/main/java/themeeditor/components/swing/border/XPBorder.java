/*
 * Paints a fixed 16-pixel-wide framed border for Swing components as sixteen concentric one-pixel
 * rings, each drawn as lines along the edges in hard-coded RGB colours. The paintBorder entry
 * point draws the top and left edges with one palette, then the bottom and right edges with
 * another, so the later lines cover the earlier ones where they cross near corners. All geometry
 * comes from the component's current size, measured from the graphics origin. getBorderInsets
 * reserves 16 pixels per side to match the sixteen rings, and the class has no fields, so one
 * instance can be shared by many components.
 */
package themeeditor.components.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Windows XP 風のボーダ。
 */
public class XPBorder implements Border {

	/**
	 * Returns false so Swing does not treat the border area as fully painted by this border; the
	 * component or its parent stays responsible for the background beneath it.
	 */
	public boolean isBorderOpaque() {
		return false;
	}

	/**
	 * 枠線(その1)を描画します。
	 * @param c 描画対象
	 * @param g 描画に使用するグラフィクスコンテキスト
	 */
	private void paintBorderSub1(Component c, Graphics g) {
		// Ring i is a horizontal line at y = i from x = i to the full width and a vertical line at
		// x = i from y = i to the full height. Each ring starts on the diagonal, so the top-left
		// corner stays square. Colours run from light outer rings to a darker band around rings 4
		// and 5, then lighten inward.
		g.setColor(new Color(218, 220, 232));
		g.drawLine(0, 0, c.getWidth(), 0);
		g.drawLine(0, 0, 0, c.getHeight());

		g.setColor(new Color(255, 255, 255));
		g.drawLine(1, 1, c.getWidth(), 1);
		g.drawLine(1, 1, 1, c.getHeight());

		g.setColor(new Color(218, 220, 232));
		g.drawLine(2, 2, c.getWidth(), 2);
		g.drawLine(2, 2, 2, c.getHeight());

		g.setColor(new Color(179, 182, 197));
		g.drawLine(3, 3, c.getWidth(), 3);
		g.drawLine(3, 3, 3, c.getHeight());

		g.setColor(new Color(154, 153, 177));
		g.drawLine(4, 4, c.getWidth(), 4);
		g.drawLine(4, 4, 4, c.getHeight());

		// There is no setColor call here, so ring 5 reuses ring 4's colour and forms a two-pixel
		// band of the same shade.
		g.drawLine(5, 5, c.getWidth(), 5);
		g.drawLine(5, 5, 5, c.getHeight());

		g.setColor(new Color(158, 157, 182));
		g.drawLine(6, 6, c.getWidth(), 6);
		g.drawLine(6, 6, 6, c.getHeight());

		g.setColor(new Color(162, 165, 184));
		g.drawLine(7, 7, c.getWidth(), 7);
		g.drawLine(7, 7, 7, c.getHeight());

		g.setColor(new Color(163, 165, 188));
		g.drawLine(8, 8, c.getWidth(), 8);
		g.drawLine(8, 8, 8, c.getHeight());

		g.setColor(new Color(168, 171, 184));
		g.drawLine(9, 9, c.getWidth(), 9);
		g.drawLine(9, 9, 9, c.getHeight());

		g.setColor(new Color(168, 169, 191));
		g.drawLine(10, 10, c.getWidth(), 10);
		g.drawLine(10, 10, 10, c.getHeight());

		g.setColor(new Color(177, 183, 187));
		g.drawLine(11, 11, c.getWidth(), 11);
		g.drawLine(11, 11, 11, c.getHeight());

		g.setColor(new Color(179, 182, 197));
		g.drawLine(12, 12, c.getWidth(), 12);
		g.drawLine(12, 12, 12, c.getHeight());

		g.setColor(new Color(184, 188, 197));
		g.drawLine(13, 13, c.getWidth(), 13);
		g.drawLine(13, 13, 13, c.getHeight());

		g.setColor(new Color(187, 189, 205));
		g.drawLine(14, 14, c.getWidth(), 14);
		g.drawLine(14, 14, 14, c.getHeight());

		g.setColor(new Color(198, 198, 199));
		g.drawLine(15, 15, c.getWidth(), 15);
		g.drawLine(15, 15, 15, c.getHeight());
	}

	/**
	 * 枠線(その2)を描画します。
	 * @param c 描画対象
	 * @param g 描画に使用するグラフィクスコンテキスト
	 */
	private void paintBorderInf1(Component c, Graphics g) {
		// Mirrors the top/left pattern on the bottom and right edges. Ring i sits at y = height -
		// i and x = width - i and runs from offset i to the opposite edge minus i, so ring 0 lies
		// on the width and height coordinates themselves. Because the palette matches
		// paintBorderSub1, each ring index gets the same colour on all four sides when both
		// methods are painted.
		g.setColor(new Color(218, 220, 232));
		g.drawLine(0, c.getHeight(), c.getWidth(), c.getHeight());
		g.drawLine(c.getWidth(), 0, c.getWidth(), c.getHeight());

		g.setColor(new Color(255, 255, 255));
		g.drawLine(1, c.getHeight() - 1, c.getWidth() - 1,
				c.getHeight() - 1);
		g.drawLine(c.getWidth() - 1, 1, c.getWidth() - 1,
				c.getHeight() - 1);

		g.setColor(new Color(218, 220, 232));
		g.drawLine(2, c.getHeight() - 2, c.getWidth() - 2,
				c.getHeight() - 2);
		g.drawLine(c.getWidth() - 2, 2, c.getWidth() - 2,
				c.getHeight() - 2);

		g.setColor(new Color(179, 182, 197));
		g.drawLine(3, c.getHeight() - 3, c.getWidth() - 3,
				c.getHeight() - 3);
		g.drawLine(c.getWidth() - 3, 3, c.getWidth() - 3,
				c.getHeight() - 3);

		g.setColor(new Color(154, 153, 177));
		g.drawLine(4, c.getHeight() - 4, c.getWidth() - 4,
				c.getHeight() - 4);
		g.drawLine(c.getWidth() - 4, 4, c.getWidth() - 4,
				c.getHeight() - 4);
		// The colour is not changed here either, so ring 5 shares ring 4's colour, as in the
		// top/left methods.
		g.drawLine(5, c.getHeight() - 5, c.getWidth() - 5,
				c.getHeight() - 5);
		g.drawLine(c.getWidth() - 5, 5, c.getWidth() - 5,
				c.getHeight() - 5);

		g.setColor(new Color(158, 157, 182));
		g.drawLine(6, c.getHeight() - 6, c.getWidth() - 6,
				c.getHeight() - 6);
		g.drawLine(c.getWidth() - 6, 6, c.getWidth() - 6,
				c.getHeight() - 6);

		g.setColor(new Color(162, 165, 184));
		g.drawLine(7, c.getHeight() - 7, c.getWidth() - 7,
				c.getHeight() - 7);
		g.drawLine(c.getWidth() - 7, 7, c.getWidth() - 7,
				c.getHeight() - 7);

		g.setColor(new Color(163, 165, 188));
		g.drawLine(8, c.getHeight() - 8, c.getWidth() - 8,
				c.getHeight() - 8);
		g.drawLine(c.getWidth() - 8, 8, c.getWidth() - 8,
				c.getHeight() - 8);

		g.setColor(new Color(168, 171, 184));
		g.drawLine(9, c.getHeight() - 9, c.getWidth() - 9,
				c.getHeight() - 9);
		g.drawLine(c.getWidth() - 9, 9, c.getWidth() - 9,
				c.getHeight() - 9);

		g.setColor(new Color(168, 169, 191));
		g.drawLine(10, c.getHeight() - 10, c.getWidth() - 10,
				c.getHeight() - 10);
		g.drawLine(c.getWidth() - 10, 10, c.getWidth() - 10,
				c.getHeight() - 10);

		g.setColor(new Color(177, 183, 187));
		g.drawLine(11, c.getHeight() - 11, c.getWidth() - 11,
				c.getHeight() - 11);
		g.drawLine(c.getWidth() - 11, 11, c.getWidth() - 11,
				c.getHeight() - 11);

		g.setColor(new Color(179, 182, 197));
		g.drawLine(12, c.getHeight() - 12, c.getWidth() - 12,
				c.getHeight() - 12);
		g.drawLine(c.getWidth() - 12, 12, c.getWidth() - 12,
				c.getHeight() - 12);

		g.setColor(new Color(184, 188, 197));
		g.drawLine(13, c.getHeight() - 13, c.getWidth() - 13,
				c.getHeight() - 13);
		g.drawLine(c.getWidth() - 13, 13, c.getWidth() - 13,
				c.getHeight() - 13);

		g.setColor(new Color(187, 189, 205));
		g.drawLine(14, c.getHeight() - 14, c.getWidth() - 14,
				c.getHeight() - 14);
		g.drawLine(c.getWidth() - 14, 14, c.getWidth() - 14,
				c.getHeight() - 14);

		g.setColor(new Color(198, 198, 199));
		g.drawLine(15, c.getHeight() - 15, c.getWidth() - 15,
				c.getHeight() - 15);
		g.drawLine(c.getWidth() - 15, 15, c.getWidth() - 15,
				c.getHeight() - 15);
	}

	/**
	 * 枠線(その3)を描画します。
	 * @param c 描画対象
	 * @param g 描画に使用するグラフィクスコンテキスト
	 */
	private void paintBorderInf2(Component c, Graphics g) {
		// Uses the same geometry as paintBorderInf1 but the palette that paintBorderSub2 uses for
		// top and left. That palette has a dark outer ring and a bright highlight at rings 2 and
		// 3, then shades that darken slowly toward ring 15.
		g.setColor(new Color(131, 130, 157));
		g.drawLine(0, c.getHeight(), c.getWidth(), c.getHeight());
		g.drawLine(c.getWidth(), 0, c.getWidth(), c.getHeight());

		g.setColor(new Color(191, 196, 212));
		g.drawLine(1, c.getHeight() - 1, c.getWidth() - 1,
				c.getHeight() - 1);
		g.drawLine(c.getWidth() - 1, 1, c.getWidth() - 1,
				c.getHeight() - 1);

		g.setColor(new Color(228, 239, 227));
		g.drawLine(2, c.getHeight() - 2, c.getWidth() - 2,
				c.getHeight() - 2);
		g.drawLine(c.getWidth() - 2, 2, c.getWidth() - 2,
				c.getHeight() - 2);

		g.setColor(new Color(236, 235, 236));
		g.drawLine(3, c.getHeight() - 3, c.getWidth() - 3,
				c.getHeight() - 3);
		g.drawLine(c.getWidth() - 3, 3, c.getWidth() - 3,
				c.getHeight() - 3);

		g.setColor(new Color(233, 232, 232));
		g.drawLine(4, c.getHeight() - 4, c.getWidth() - 4,
				c.getHeight() - 4);
		g.drawLine(c.getWidth() - 4, 4, c.getWidth() - 4,
				c.getHeight() - 4);
		// Ring 5 keeps the colour set for ring 4.
		g.drawLine(5, c.getHeight() - 5, c.getWidth() - 5,
				c.getHeight() - 5);
		g.drawLine(c.getWidth() - 5, 5, c.getWidth() - 5,
				c.getHeight() - 5);

		g.setColor(new Color(230, 228, 230));
		g.drawLine(6, c.getHeight() - 6, c.getWidth() - 6,
				c.getHeight() - 6);
		g.drawLine(c.getWidth() - 6, 6, c.getWidth() - 6,
				c.getHeight() - 6);

		g.setColor(new Color(227, 226, 228));
		g.drawLine(7, c.getHeight() - 7, c.getWidth() - 7,
				c.getHeight() - 7);
		g.drawLine(c.getWidth() - 7, 7, c.getWidth() - 7,
				c.getHeight() - 7);

		g.setColor(new Color(225, 224, 227));
		g.drawLine(8, c.getHeight() - 8, c.getWidth() - 8,
				c.getHeight() - 8);
		g.drawLine(c.getWidth() - 8, 8, c.getWidth() - 8,
				c.getHeight() - 8);

		g.setColor(new Color(223, 223, 225));
		g.drawLine(9, c.getHeight() - 9, c.getWidth() - 9,
				c.getHeight() - 9);
		g.drawLine(c.getWidth() - 9, 9, c.getWidth() - 9,
				c.getHeight() - 9);

		g.setColor(new Color(221, 221, 223));
		g.drawLine(10, c.getHeight() - 10, c.getWidth() - 10,
				c.getHeight() - 10);
		g.drawLine(c.getWidth() - 10, 10, c.getWidth() - 10,
				c.getHeight() - 10);

		g.setColor(new Color(219, 219, 220));
		g.drawLine(11, c.getHeight() - 11, c.getWidth() - 11,
				c.getHeight() - 11);
		g.drawLine(c.getWidth() - 11, 11, c.getWidth() - 11,
				c.getHeight() - 11);

		g.setColor(new Color(215, 215, 215));
		g.drawLine(12, c.getHeight() - 12, c.getWidth() - 12,
				c.getHeight() - 12);
		g.drawLine(c.getWidth() - 12, 12, c.getWidth() - 12,
				c.getHeight() - 12);

		g.setColor(new Color(210, 209, 213));
		g.drawLine(13, c.getHeight() - 13, c.getWidth() - 13,
				c.getHeight() - 13);
		g.drawLine(c.getWidth() - 13, 13, c.getWidth() - 13,
				c.getHeight() - 13);

		g.setColor(new Color(196, 203, 209));
		g.drawLine(14, c.getHeight() - 14, c.getWidth() - 14,
				c.getHeight() - 14);
		g.drawLine(c.getWidth() - 14, 14, c.getWidth() - 14,
				c.getHeight() - 14);

		g.setColor(new Color(200, 200, 200));
		g.drawLine(15, c.getHeight() - 15, c.getWidth() - 15,
				c.getHeight() - 15);
		g.drawLine(c.getWidth() - 15, 15, c.getWidth() - 15,
				c.getHeight() - 15);
	}

	/**
	 * 枠線(その4)を描画します。
	 * @param c 描画対象
	 * @param g 描画に使用するグラフィクスコンテキスト
	 */
	private void paintBorderSub2(Component c, Graphics g) {
		// Draws the top and left rings with the same geometry as paintBorderSub1 but the
		// darker-edged palette. paintBorder pairs this method with paintBorderInf1, so for the
		// same ring index the top/left edges and the bottom/right edges get different colours.
		g.setColor(new Color(131, 130, 157));
		g.drawLine(0, 0, c.getWidth(), 0);
		g.drawLine(0, 0, 0, c.getHeight());

		g.setColor(new Color(191, 196, 212));
		g.drawLine(1, 1, c.getWidth(), 1);
		g.drawLine(1, 1, 1, c.getHeight());

		g.setColor(new Color(228, 239, 227));
		g.drawLine(2, 2, c.getWidth(), 2);
		g.drawLine(2, 2, 2, c.getHeight());

		g.setColor(new Color(236, 235, 236));
		g.drawLine(3, 3, c.getWidth(), 3);
		g.drawLine(3, 3, 3, c.getHeight());

		g.setColor(new Color(233, 232, 232));
		g.drawLine(4, 4, c.getWidth(), 4);
		g.drawLine(4, 4, 4, c.getHeight());

		// Ring 5 reuses ring 4's colour here too.
		g.drawLine(5, 5, c.getWidth(), 5);
		g.drawLine(5, 5, 5, c.getHeight());

		g.setColor(new Color(230, 228, 230));
		g.drawLine(6, 6, c.getWidth(), 6);
		g.drawLine(6, 6, 6, c.getHeight());

		g.setColor(new Color(227, 226, 228));
		g.drawLine(7, 7, c.getWidth(), 7);
		g.drawLine(7, 7, 7, c.getHeight());

		g.setColor(new Color(225, 224, 227));
		g.drawLine(8, 8, c.getWidth(), 8);
		g.drawLine(8, 8, 8, c.getHeight());

		g.setColor(new Color(223, 223, 225));
		g.drawLine(9, 9, c.getWidth(), 9);
		g.drawLine(9, 9, 9, c.getHeight());

		g.setColor(new Color(221, 221, 223));
		g.drawLine(10, 10, c.getWidth(), 10);
		g.drawLine(10, 10, 10, c.getHeight());

		g.setColor(new Color(219, 219, 220));
		g.drawLine(11, 11, c.getWidth(), 11);
		g.drawLine(11, 11, 11, c.getHeight());

		g.setColor(new Color(215, 215, 215));
		g.drawLine(12, 12, c.getWidth(), 12);
		g.drawLine(12, 12, 12, c.getHeight());

		g.setColor(new Color(210, 209, 213));
		g.drawLine(13, 13, c.getWidth(), 13);
		g.drawLine(13, 13, 13, c.getHeight());

		g.setColor(new Color(196, 203, 209));
		g.drawLine(14, 14, c.getWidth(), 14);
		g.drawLine(14, 14, 14, c.getHeight());

		g.setColor(new Color(200, 200, 200));
		g.drawLine(15, 15, c.getWidth(), 15);
		g.drawLine(15, 15, 15, c.getHeight());
	}

	/**
	 * Ignores the x, y, width and height arguments and draws from the graphics origin using the
	 * component's own size. The result therefore matches the requested rectangle only when that
	 * rectangle starts at 0,0 and has the component's width and height.
	 */
	public void paintBorder(Component c, Graphics g, int x, int y,
			int width, int height) {
		// Order matters: the top/left pass runs first and the bottom/right pass second, so the
		// second pass wins wherever they cross. For a 100-pixel-wide component, ring 3's top line
		// runs from (3,3) to (100,3) and its right line sits at x = 97 from y = 3. Pixel (97,3)
		// therefore ends in paintBorderInf1's colour 179,182,197 rather than paintBorderSub2's
		// 236,235,236. Components narrower or shorter than 32 pixels get rings that overlap one
		// another, with the later pass covering the earlier.
		paintBorderSub2(c, g);
		paintBorderInf1(c, g);
	}

	public Insets getBorderInsets(Component c) {
		// The value is sixteen pixels on every side, one per ring drawn, so the component's
		// content is laid out inside the rings. If the number of rings changes, this value must
		// change to match.
		return new Insets(16, 16, 16, 16);
	}
}
