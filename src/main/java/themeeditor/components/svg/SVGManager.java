/*
 * Draws a JDOM-parsed SVG tree onto an AWT Graphics, handling rect, text, image, line, ellipse,
 * polygon and use elements along with translate/rotate transforms, fill, stroke and opacity.
 * Drawing recurses from the root, applying each element's transform before it and its children and
 * undoing it afterwards, while pos_x, pos_y and rotation mirror that transform so each shape's box
 * can be mapped to screen coordinates. Every drawn shape reports that box through notify, which
 * stores it as a border on the current ElementSVG and forwards it to the registered
 * SVGEventInternal listeners. All state is static and shared across calls: the public paint sets
 * the target element, brackets the drawing with notifyStart/notifyEnd and then draws animated XOR
 * selection borders, while getElements prepares the same state to collect id-bearing elements
 * without drawing.
 */
package themeeditor.components.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.SAXException;

import themeeditor.components.ImagePool;

public class SVGManager {
    /**
     * Width of the dashed selection border drawn around selected elements.
     */
    private static final int STROKE_SELECTOR_WIDTH = 3;
    private static final int STROKE_SELECTOR_MARGIN = 1;

    /**
     * Base URL of the SVG's directory, ending in '/', set before each pass and prefixed to image
     * hrefs that are not absolute URLs.
     */
    private static String path = "";
    /**
     * pos_x, pos_y and rotation accumulate the transforms applied so far; width and height are the
     * root's size, used to resolve percentage values.
     */
    private static double pos_x = 0, pos_y = 0, rotation = 0, width = 0, height = 0;
    /**
     * Root element in which use references are looked up by id.
     */
    private static Element useElement;
    /**
     * Recursion depth counters: render for full drawing, renderId for id-filtered drawing and
     * element collection; each pass throws past 100 levels.
     */
    private static int render = 0, renderId = 0;
    /**
     * Listeners told about every drawn shape; null turns notification off entirely.
     */
    private static Vector listEvent = new Vector();
    /**
     * When true, images are shrunk to fit their box with the aspect ratio kept, instead of being
     * stretched.
     */
    private static boolean imageForce = true;
    /**
     * Id-bearing elements already reported under the mouse during the current pass, so each is
     * reported once; cleared by setInitRender.
     */
    private static Vector toEvent = new Vector();
    /**
     * Element whose borders notify updates; set by the public paint.
     */
    private static ElementSVG currentlyElementSVG;
    private static boolean enableIndicator = true;

    /**
     * Same dash pattern with phases 0, 1 and 2; stepping through them on successive paints makes
     * the selection border appear to move.
     */
    private static Stroke[] strokes = {
            new BasicStroke(STROKE_SELECTOR_WIDTH, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2, new float[]{3, 2}, 0f),
            new BasicStroke(STROKE_SELECTOR_WIDTH, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2, new float[]{3, 2}, 1f),
            new BasicStroke(STROKE_SELECTOR_WIDTH, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2, new float[]{3, 2}, 2f)
    };
    /**
     * Index into strokes of the dash phase used for the next paint.
     */
    private static int strokeCounter = 0;

    /**
     * Only static members; no instances.
     */
    private SVGManager() {
    }

    /**
     * Parses without validation and with external DTD loading and external entities turned off, so
     * building the tree reads nothing beyond the given stream.
     */
    private static Element buildDocument(InputStream svg) throws JDOMException, IOException, SAXException {
        SAXBuilder builder = null;
        org.jdom.Document d = null;

        builder = new SAXBuilder(false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        d = builder.build(svg);
        return d.getRootElement();
    }

    /**
     * Resets per-pass state; it must run before drawing or collecting, since getValue reads
     * width/height for percentages and notify adds pos_x/pos_y and rotation.
     */
    private static void setInitRender(Element root) {
        toEvent = new Vector();
        width = getValue(root, "width");
        height = getValue(root, "height");
        useElement = root;
        pos_x = 0;
        pos_y = 0;
        rotation = 0;
    }

    /**
     * Draws only the subtree whose id equals the given id, ignoring case.
     */
    private static void drawAllSVG(Graphics g, Element root, String id) {
        drawAllSVG(g, root, id, false);
    }

    private static void drawAllSVG(Graphics g, Element root, String id, boolean matched) {
        // Refuses more than 100 nested levels; the finally block decrements the counter so a
        // thrown exception still leaves it balanced for the next pass.
        if (renderId > 100) throw new RuntimeException("level of svg tree > " + 100);
        renderId++;

        try {
            // Elements without an id inherit the selection state of their parent, and the whole
            // subtree of a matched element is drawn
            if (!matched && getAttribute(root, "id") != null) {
                matched = getAttribute(root, "id").getValue().compareToIgnoreCase(id) == 0;
            }

            // Transforms are applied even for unmatched elements so that a matched descendant
            // lands where it would in a full render.
            getSVGTransformRealize(g, root);

            if (matched) {
                g.setColor(Color.BLACK);
                drawSVG(g, root);
            }

            for (Iterator i = root.getChildren().listIterator(); i.hasNext();) {
                Element e = (Element) i.next();

                // Children of a defs element are neither visited nor drawn here; they appear only
                // through a use.
                if (!root.getName().equals("defs")) drawAllSVG(g, e, id, matched);
            }
            getSVGTransformUnRealize(g, root);
        } finally {
            renderId--;
        }
    }

    /**
     * Collects every element carrying an id in document order, following use references into their
     * targets, which are looked up under useElement.
     */
    private static Vector getElements(Element root) {
        Vector vector = new Vector();
        // A use that references a missing id adds nothing.
        if (root == null) return vector;

        // Shares the renderId limit, so a use that leads back to an ancestor throws once it passes
        // 100 levels.
        if (renderId > 100) throw new RuntimeException("level of svg tree > " + 100);
        renderId++;

        try {
            if (getAttribute(root, "id") != null) vector.add(root);

            for (Iterator i = root.getChildren().listIterator(); i.hasNext();) {
                Element e = (Element) i.next();

                if (!root.getName().equals("defs")) vector.addAll(getElements(e));
            }

            if (root.getName().equals("use") && getAttribute(root, "xlink") != null) {
                String xlink = getAttribute(root, "xlink").getValue().replaceFirst("#", "");
                vector.addAll(getElements(getForId(useElement, xlink)));
            }
        } finally {
            renderId--;
        }
        return vector;
    }

    /**
     * Full render of the subtree; a null root, such as a use target that was not found, draws
     * nothing.
     */
    private static void drawAllSVG(Graphics g, Element root) {
        if ((g == null) || (root == null)) {
            return;
        }

        if (render > 100) throw new RuntimeException("level of svg tree > " + 100);
        render++;
        try {
            getSVGTransformRealize(g, root);
            drawSVG(g, root);

            for (Iterator i = root.getChildren().listIterator(); i.hasNext();) {
                Element e = (Element) i.next();

                if (!root.getName().equals("defs")) drawAllSVG(g, e);
            }
            getSVGTransformUnRealize(g, root);
        } finally {
            render--;
        }
    }

    /**
     * Element names not listed here (groups, defs, the svg root) draw nothing themselves; their
     * children are still visited by the caller.
     */
    private static void drawSVG(Graphics g, Element root) {
        if (root.getName().equals("rect")) {
            drawSVGRect(g, root);
        } else if (root.getName().equals("text")) {
            drawSVGText(g, root);
        } else if (root.getName().equals("image")) {
            drawSVGImage(g, root);
        } else if (root.getName().equals("line")) {
            drawSVGLine(g, root);
        } else if (root.getName().equals("ellipse")) {
            drawSVGEllipse(g, root);
        } else if (root.getName().equals("polygon")) {
            drawSVGPolygon(g, root);
        } else if (root.getName().equals("use")) {
            drawSVGUse(g, root);
        }
    }

    /**
     * Strips the first '#' to get the target id and draws the target with its own transform; any
     * exception, including the depth limit hit by a use cycle, is swallowed here, so such a cycle
     * stops drawing instead of failing the paint.
     */
    private static void drawSVGUse(Graphics g, Element root) {
        try {
            String xlink = getAttribute(root, "xlink").getValue().replaceFirst("#", "");
            drawAllSVG(g, getForId(useElement, xlink));
        } catch (Exception err) {
        }
    }

    /**
     * Text comes from the first child element when there is one, since get(0) throws otherwise and
     * the text element itself is used; the font is also read from that element.
     */
    private static void drawSVGText(Graphics g, Element root) {
        try {
            int x = (int) (getValue(root, "x") + 0.5);
            int y = (int) (getValue(root, "y") + 0.5);
            Element i;
            try {
                i = (Element) (root.getChildren()).get(0);
            } catch (Exception err) {
                i = root;
            }
            String value = i.getValue();

            setFont(g, i);
            scanFillDrawSVGGroup(g, root);
            g.drawString(value, x, y);

            FontMetrics metrics = g.getFontMetrics();
            int textWidth = metrics.stringWidth(value);
            int textHeight = metrics.getHeight();
            // Reports a box from one line-height above the baseline to 3 pixels below it; with
            // y=20 and height 13 the box spans 10 to 23.
            notify(root, x, y - textHeight + 3, x + textWidth, y + 3);
        } catch (Exception err2) {
            err2.printStackTrace();
        }
    }

    /**
     * Coordinates are rounded by adding 0.5 and truncating, so 3.6 becomes 4.
     */
    private static void drawSVGRect(Graphics g, Element root) {
        try {
            int x = (int) (getValue(root, "x") + 0.5);
            int y = (int) (getValue(root, "y") + 0.5);
            int w = (int) (getValue(root, "width") + 0.5);
            int h = (int) (getValue(root, "height") + 0.5);

            // Reported before drawing, so the box is recorded even if drawing later fails.
            notify(root, x, y, x + w, y + h);
            scanFillDrawSVGGroup(g, root);
            g.fillRect(x, y, w, h);
            scanStrokeDrawSVGGroup(g, root);
            // Outlining at w-1 by h-1 keeps the outline inside the w by h filled area.
            g.drawRect(x, y, w - 1, h - 1);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Draws an oval int(rx+1) wide and int(ry+1) tall centered on (cx, cy); with rx=10 and cx=50
     * the width is 11 and the left edge is int(50.5-5.5)=45.
     */
    private static void drawSVGEllipse(Graphics g, Element root) {
        try {
            double rx = (int) (getValue(root, "rx") + 1);
            double ry = (int) (getValue(root, "ry") + 1);
            int cx = (int) (getValue(root, "cx") + 0.5 - rx / 2);
            int cy = (int) (getValue(root, "cy") + 0.5 - ry / 2);

            notify(root, cx, cy, (int) (cx + rx), (int) (cy + ry));
            Graphics2D g2 = (Graphics2D) g;
            Color c = g2.getColor();
            scanFillDrawSVGGroup(g, root);
            g.fillOval(cx, cy, (int) rx, (int) ry);
            // The color held before the fill is restored, so an outline with no stroke attribute
            // in its ancestry is not drawn in the fill color.
            g2.setColor(c);
            // Width 1 is set before the stroke scan and again afterwards, so a stroke-width found
            // for this shape does not carry over to later shapes.
            g2.setStroke(new BasicStroke(1));
            scanStrokeDrawSVGGroup(g, root);
            g.drawOval(cx, cy, (int) rx, (int) ry);
            g2.setStroke(new BasicStroke(1));
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Points are separated by commas or whitespace and read as x,y pairs; an odd count throws
     * while reading the second value, and the catch then skips both drawing and notifying the
     * polygon.
     */
    private static void drawSVGPolygon(Graphics g, Element root) {
        try {
            String point = root.getAttribute("points").getValue();
            Polygon polygon = new Polygon();
            int i, j;
            int minx = Integer.MAX_VALUE;
            int miny = Integer.MAX_VALUE;
            int maxx = Integer.MIN_VALUE;
            int maxy = Integer.MIN_VALUE;
            StringTokenizer st = new StringTokenizer(point.replaceAll(",", " "));

            while (st.hasMoreTokens()) {
                i = (int) (Double.parseDouble(st.nextToken()) + 0.5);
                j = (int) (Double.parseDouble(st.nextToken()) + 0.5);
                polygon.addPoint(i, j);
                if (minx > i) minx = i;
                if (maxx < i) maxx = i;
                if (miny > j) miny = j;
                if (maxy < j) maxy = j;
            }

            // Reports the bounding box of the rounded points.
            notify(root, minx, miny, maxx, maxy);
            Graphics2D g2 = (Graphics2D) g;
            Color c = g2.getColor();
            scanFillDrawSVGGroup(g, root);
            g.fillPolygon(polygon);
            g2.setColor(c);
            g2.setStroke(new BasicStroke(1));
            scanStrokeDrawSVGGroup(g, root);
            g.drawPolygon(polygon);
            g2.setStroke(new BasicStroke(1));
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * The reported box is simply the two endpoints, so a line drawn right-to-left or bottom-to-top
     * yields a negative width or height, which paint flips when drawing borders.
     */
    private static void drawSVGLine(Graphics g, Element root) {
        try {
            int x1 = (int) (getValue(root, "x1") + 0.5);
            int y1 = (int) (getValue(root, "y1") + 0.5);
            int x2 = (int) (getValue(root, "x2") + 0.5);
            int y2 = (int) (getValue(root, "y2") + 0.5);

            notify(root, x1, y1, x2, y2);
            Graphics2D g2 = (Graphics2D) g;
            Stroke s = g2.getStroke();
            scanStrokeDrawSVGGroup(g, root);
            g.drawLine(x1, y1, x2, y2);
            // Only the stroke is restored; the color set from the stroke attribute stays on the
            // Graphics.
            g2.setStroke(s);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private static void drawSVGImage(Graphics g, Element root) {
        try {
            URL imageURL = null;
            int x = (int) (getValue(root, "x") + 0.5);
            int y = (int) (getValue(root, "y") + 0.5);
            int w = (int) (getValue(root, "width") + 0.5);
            int h = (int) (getValue(root, "height") + 0.5);

            // Reported before loading, so the box is recorded even when the image cannot be
            // fetched.
            notify(root, x, y, x + w, y + h);

            String url = getAttribute(root, "href").getValue();

            // An absolute href is used as is; anything that is not a well-formed URL is retried
            // relative to the SVG's directory.
            try {
                imageURL = new URL(url);
            } catch (MalformedURLException e) {
                // Relative references are resolved against the SVG's directory
                try {
                    imageURL = new URL(path + url);
                } catch (MalformedURLException e0) {
                    imageURL = null;
                }
            }

            if (imageURL != null) {
                Image i;
                try {
                    i = ImagePool.getImage(imageURL);
                    if (i == null) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                if (imageForce) {
                    // Shrink the image to fit the box, keeping its aspect ratio, and center it
                    int sw, sh;

                    sw = i.getWidth(null);
                    sh = i.getHeight(null);
                    // Scaling example: a 200x100 image in a 100x100 box gets sh=100*(1-100/200)=50
                    // and sw=100, then is drawn 25 pixels below y so it is vertically centered.
                    if (sw > w) {
                        sh = (int) (sh * (1 - ((double) (sw - w) / (double) sw)));
                        sw = w;
                    }
                    if (sh > h) {
                        sw = (int) (sw * (1 - ((double) (sh - h) / (double) sh)));
                        sh = h;
                    }
                    g.drawImage(i, (x + (w / 2 - sw / 2)), (y + (h / 2 - sh / 2)), sw, sh,
                            null);
                } else {
                    g.drawImage(i, x, y, w, h, null);
                }

                try {
                    // Each image is fetched from the pool and released again after every draw.
                    ImagePool.dispose(imageURL);
                } catch (Exception ex) {
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Only the first translate(...) and first rotate(...) are read, and translate is always
     * applied before rotate whatever their order in the string; other transform kinds are ignored.
     */
    private static void getSVGTransformTRRealize(Graphics g, String root) {
        int i;

        // Spaces next to brackets and commas are dropped; a space between two numbers separates them.
        root = root.trim().replaceAll("\\s*([(),])\\s*", "$1");

        if (root.indexOf("translate") >= 0) {
            // Advances i until the first ')' at or after i lies beyond "translate("; for
            // "rotate(30)translate(5,6)" it stops at i=10, where the ')' at 23 closes the
            // translate, giving the text "5,6".
            for (i = 0; (root.indexOf(")", i) > 0)
                    && (root.indexOf("translate(") > root.indexOf(")", i)); i++) {
            }

            String translate = root.substring(root.indexOf("translate(") + 10,
                    root.indexOf(")", i)).replaceFirst(",", " ");
            StringTokenizer st = new StringTokenizer(translate);
            double x = Double.parseDouble(st.nextToken());
            // A translate with one value moves along x only.
            double y = st.hasMoreTokens() ? Double.parseDouble(st.nextToken()) : 0;

            ((Graphics2D) g).translate(x, y);
            // Keeps pos_x/pos_y in step with the Graphics so notify can map local boxes to the
            // screen.
            translate(x, y);
        }

        if (root.indexOf("rotate") >= 0) {
            // Same search as above, finding the ')' that closes "rotate(".
            for (i = 0; (root.indexOf(")", i) > 0)
                    && (root.indexOf("rotate(") > root.indexOf(")", i)); i++) {
            }

            String rotate = root.substring(root.indexOf("rotate(") + 7,
                    root.indexOf(")", i));
            // A single angle in degrees is expected.
            double degrees = Double.parseDouble(rotate);

            ((Graphics2D) g).rotate(Math.toRadians(degrees));
            rotate(Math.toRadians(degrees));
        }
    }

    /**
     * Undoes exactly what getSVGTransformTRRealize applied, in reverse order (rotation first, then
     * translation), so the Graphics and the tracked position return to their state before the
     * element; both methods must change together.
     */
    private static void getSVGTransformTRUnRealize(Graphics g, String root) {
        // Spaces next to brackets and commas are dropped; a space between two numbers separates them.
        root = root.trim().replaceAll("\\s*([(),])\\s*", "$1");

        int i;

        if (root.indexOf("rotate") >= 0) {
            for (i = 0; (root.indexOf(")", i) > 0)
                    && (root.indexOf("rotate(") > root.indexOf(")", i)); i++) {
            }

            String rotate = root.substring(root.indexOf("rotate(") + 7,
                    root.indexOf(")", i));
            double degrees = Double.parseDouble(rotate);

            ((Graphics2D) g).rotate(Math.toRadians(-degrees));
            rotate(Math.toRadians(-degrees));
        }

        if (root.indexOf("translate") >= 0) {
            for (i = 0; (root.indexOf(")", i) > 0)
                    && (root.indexOf("translate(") > root.indexOf(")", i)); i++) {
            }

            String translate = root.substring(root.indexOf("translate(") + 10,
                    root.indexOf(")", i)).replaceFirst(",", " ");
            StringTokenizer st = new StringTokenizer(translate);
            double x = Double.parseDouble(st.nextToken());
            // A translate with one value moves along x only.
            double y = st.hasMoreTokens() ? Double.parseDouble(st.nextToken()) : 0;

            ((Graphics2D) g).translate(-x, -y);
            translate(-x, -y);
        }
    }

    /**
     * Applied before an element and its children are drawn; the matching unrealize call follows
     * the children.
     */
    private static void getSVGTransformRealize(Graphics g, Element root) {
        Attribute a = root.getAttribute("transform");

        if (a != null) {
            getSVGTransformTRRealize(g, a.getValue());
        }
    }

    private static void getSVGTransformUnRealize(Graphics g, Element root) {
        Attribute a = root.getAttribute("transform");

        if (a != null) {
            getSVGTransformTRUnRealize(g, a.getValue());
        }
    }

    /**
     * Uses the nearest fill found on the element or its ancestors; with none, black is used.
     */
    private static void scanFillDrawSVGGroup(Graphics g, Element root) {
        Element i = root;

        while (true) {
            if (i == null) {
                break;
            }
            if (setColorFill(g, i) == true) {
                break;
            }
            i = i.getParentElement();
        }
        if (i == null) {
            g.setColor(Color.BLACK);
            scanStyleDrawSVGGroup(g, root);
        } else {
            // A fill of none gives alpha 0 and is left untouched so nothing is painted; any other
            // color gets the opacity from the style search.
            if (g.getColor().getAlpha() != 0x00) {
                scanStyleDrawSVGGroup(g, root);
            }
        }
    }

    /**
     * Takes the opacity from the nearest element or ancestor whose style contains one; when none
     * is found, alpha is forced back to fully opaque.
     */
    private static void scanStyleDrawSVGGroup(Graphics g, Element root) {
        Element i = root;

        while (i != null) {
            if (setStyle(g, i) == true) {
                return;
            }
            i = i.getParentElement();
        }
        Color c = g.getColor();
        g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 255));
    }

    /**
     * Width and color are searched separately, each from the nearest element or ancestor that
     * defines it; with no stroke color anywhere the current color is kept.
     */
    private static void scanStrokeDrawSVGGroup(Graphics g, Element root) {
        Element i = root;

        while (i != null) {
            if (setStroke(g, i) == true) {
                break;
            }
            i = i.getParentElement();
        }
        i = root;
        while (i != null) {
            if (setColorStroke(g, i) == true) {
                break;
            }
            i = i.getParentElement();
        }
        if (i == null) {
            scanStyleDrawSVGGroup(g, root);
        } else {
            if (g.getColor().getAlpha() != 0x00) {
                scanStyleDrawSVGGroup(g, root);
            }
        }
    }

    /**
     * The width is rounded to whole pixels, so 1.5 becomes 2.
     */
    private static boolean setStroke(Graphics g, Element root) {
        int stroke;

        if (getAttribute(root, "stroke-width") == null) {
            return false;
        }

        Graphics2D g2 = (Graphics2D) g;
        stroke = (int) (getValue(root, "stroke-width") + 0.5);
        g2.setStroke(new BasicStroke(stroke));
        return true;
    }

    /**
     * Defaults are size 10 and weight 400; a weight of 600 or more gives bold, and a keyword such
     * as "bold" reads as 0 and so gives plain.
     */
    private static void setFont(Graphics g, Element root) {
        try {
            int fontsize = 10;
            int fontWeight = 400;

            if (root.getAttribute("font-size") != null) {
                fontsize = (int) (getValue(root, "font-size") + 0.5);
            }

            if (root.getAttribute("font-weight") != null) {
                fontWeight = (int) (getValue(root, "font-weight") + 0.5);
            }

            int fontStyle;
            if (fontWeight < 600) {
                fontStyle = Font.PLAIN;
            } else {
                fontStyle = Font.BOLD;
            }

            // The empty family name leaves the family choice to Font, and the point size is one
            // less than font-size.
            g.setFont(new Font("", fontStyle, fontsize - 1));
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Returns true only when the style contains an opacity, which stops the ancestor search in
     * scanStyleDrawSVGGroup.
     */
    private static boolean setStyle(Graphics g, Element root) {
        Attribute a = root.getAttribute("style");

        if (a != null) {
            return setStyleParser(g, a.getValue());
        }
        return false;
    }

    private static boolean setStyleParser(Graphics g, String root) {
        int i;

        // All spaces are removed before searching.
        root = root.replaceAll(" ", "");

        if (root.indexOf("opacity") >= 0) {
            for (i = 0; (root.indexOf(")", i) > 0)
                    && (root.indexOf("opacity:") > root.indexOf(")", i)); i++) {
            }

            // Everything after the first "opacity:" is parsed as the number, and a property such
            // as fill-opacity also matches; "fill:red;opacity:0.5" gives alpha (int)(0.5*255)=127.
            String opacity = root.substring(root.indexOf("opacity:") + 8);
            double value = Double.parseDouble(opacity);
            Color c = g.getColor();

            g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(),
                    (int) (value * 255)));
            return true;
        }
        return false;
    }

    /**
     * Returns true once the fill value yields a color, which ends the ancestor search.
     */
    private static boolean setColorFill(Graphics g, Element root) {
        Attribute a = root.getAttribute("fill");
        Color color;
        boolean b = false;

        if (a != null) {
            color = colorSVG(a.getValue());
            if (color != null) {
                g.setColor(color);
                b = true;
            }
        }
        return b;
    }

    private static boolean setColorStroke(Graphics g, Element root) {
        Attribute a = root.getAttribute("stroke");
        Color color;

        if (a != null) {
            color = colorSVG(a.getValue());
            if (color != null) {
                g.setColor(color);
                return true;
            }
        }
        return false;
    }

    /**
     * Values are lowercased with the first space removed; none gives transparent black, rgb(r,g,b)
     * gives truncated components, '#' gives hex, and anything else, including named colors, falls
     * back to black.
     */
    private static Color colorSVG(String color) {
        String raw = color;

        color = color.toLowerCase().replaceFirst(" ", "");

        if (color.equals("none")) {
            return new Color(0, 0, 0, 0);
        }

        if (color.indexOf("rgb") >= 0) {
            int i;

            for (i = 0; (color.indexOf(")", i) > 0) && (color.indexOf("rgb(") > color.indexOf(")", i)); i++) {
            }

            String rgb = color.substring(color.indexOf("rgb(") + 4,
                    color.indexOf(")", i)).replaceAll(",", " ");
            StringTokenizer st = new StringTokenizer(rgb);
            int red = (int) Double.parseDouble(st.nextToken());
            int green = (int) Double.parseDouble(st.nextToken());
            int blue = (int) Double.parseDouble(st.nextToken());

            // Components outside 0 to 255 make the Color constructor throw
            // IllegalArgumentException.
            return new Color(red, green, blue);
        }

        if (raw.indexOf("#") >= 0) {
            String hex = raw.replaceAll("#", "");
            // The three-digit shorthand doubles each digit, so #f80 is #ff8800.
            if (hex.length() == 3) hex = hex.replaceAll("(.)", "$1$1");
            return new Color(Integer.parseInt(hex, 16));
        }
        return Color.BLACK;
    }

    /**
     * Strips "px" and parses the number; a missing attribute or unparseable value yields 0.
     */
    private static double getValue(Element root, String id) {
        double value = 0;
        String returnValue = "";

        try {
            returnValue = getAttribute(root, id).getValue().replaceAll("px", "");
            if (returnValue.indexOf("%") < 0) {
                value = Double.parseDouble(returnValue);
            } else {
                value = Double.parseDouble(returnValue.replaceAll("%", ""));
                // Percentages of x or width scale by the root width and of y or height by the root
                // height, so "50%" of a 200 wide root is 100; other attributes keep the bare
                // number.
                if (id.toLowerCase().equals("width") || id.toLowerCase().equals("x")) {
                    value = (value / 100) * width;
                }
                if (id.toLowerCase().equals("height") || id.toLowerCase().equals("y")) {
                    value = (value / 100) * height;
                }
            }
        } catch (Exception err) {
        }

        return value;
    }

    private static void translate(double x, double y) {
        pos_x = pos_x + x;
        pos_y = pos_y + y;
    }

    private static void rotate(double r) {
        rotation = rotation + r;
    }

    /**
     * The arguments are two corners, not a width and height: both points are rotated about the
     * origin by the accumulated rotation and then shifted by the accumulated translation.
     */
    private static synchronized void notify(Element root, int x, int y, int w, int h) {
        if (listEvent == null) {
            return;
        }
        double[] sp = new double[5];
        AffineTransform af = AffineTransform.getRotateInstance(rotation);

        af.transform(new double[]{x, y, w, h}, 0, sp, 0, 2);
        x = (int) sp[0];
        y = (int) sp[1];
        w = (int) sp[2];
        h = (int) sp[3];

        int x_pos = (int) (x + pos_x);
        int y_pos = (int) (y + pos_y);
        int w_pos = (int) (w + pos_x);
        int h_pos = (int) (h + pos_y);

        try {
            // Grab an id Element (for svg element)
            String id = getId(root);

            // Grab index of element where this id occurs
            int idx = currentlyElementSVG.getElementIndex(id);

            // Record the element's on-screen border under that index
            currentlyElementSVG.updateBorder(new Rectangle(x_pos, y_pos, w_pos - x_pos, h_pos - y_pos), idx);
        } catch (Exception ex) {
        }

        for (int i = 0; i < listEvent.size(); i++) {
            SVGEventInternal event = (SVGEventInternal) listEvent.get(i);

            // Each listener hears about every drawn shape; the mouse tests that follow decide the
            // further calls.
            event.getNotifyElement().notifyDrawElement(root, x_pos, y_pos,
                    w_pos, h_pos);

            int px = event.getMouseXY().x;
            int py = event.getMouseXY().y;
            boolean b = false;

            if (isRect(px, py, x_pos, y_pos, w_pos, h_pos)) {
                event.getNotifyElement().notifyElementAll(root, x_pos, y_pos,
                        w_pos, h_pos);
            }

            Element e = root;

            while (e != null) {
                if (getAttribute(e, "id") != null) {
                    if (isRect(px, py, x_pos, y_pos, w_pos, h_pos)) {
                        // toEvent is shared by all listeners, so an element reported to one
                        // listener in this pass is not reported again to a later one.
                        if (toEvent.indexOf(e) < 0) {
                            // Focus goes to the drawn shape only with the first id element
                            // reported for it under this listener.
                            if (!b) {
                                event.setElementFocus(root);
                            }
                            event.setElement(e);
                            event.getNotifyElement().notifyElementAllId(e, x_pos, y_pos, w_pos, h_pos);
                            b = true;
                            toEvent.add(e);
                        }
                    }
                }
                e = e.getParentElement();
            }
        }
    }

    /**
     * The group's vector is assigned, not copied, so later changes to the group's internalEvents
     * are seen here.
     */
    public static void setSVGEventInternalGroup(SVGEventInternalGroup ev) {
        if (ev == null) {
            listEvent = null;
        } else {
            listEvent = ev.internalEvents;
        }
    }

    /**
     * Inclusive on every edge and assumes x<=w and y<=h, so a reversed box never contains the
     * point.
     */
    private static boolean isRect(int px, int py, int x, int y, int w, int h) {
        if ((x <= px) && (px <= w) && (y <= py) && (py <= h)) {
            return true;
        }
        return false;
    }

    /**
     * Called before a full paint so listeners can reset their click state.
     */
    private static synchronized void notifyStart() {
        if (listEvent == null) {
            return;
        }
        for (int i = 0; i < listEvent.size(); i++) {
            SVGEventInternal event = (SVGEventInternal) listEvent.get(i);

            event.getNotifyElement().startClickEvent();
        }
    }

    /**
     * Called after a full paint, once every shape has been reported.
     */
    private static synchronized void notifyEnd() {
        if (listEvent == null) {
            return;
        }
        for (int i = 0; i < listEvent.size(); i++) {
            SVGEventInternal event = (SVGEventInternal) listEvent.get(i);

            event.getNotifyElement().endClickEvent();
        }
    }

    /**
     * Depth-first search of the descendants, not the parent itself, returning the first exact,
     * case-sensitive id match in document order, or null.
     */
    protected static Element getForId(Element parent, String id) {
        if (parent == null) return null;

        for (Iterator i = parent.getChildren().listIterator(); i.hasNext();) {
            Element e = (Element) i.next();

            if (e.getAttribute("id") != null) {
                if (e.getAttribute("id").getValue().equals(id)) return e;
            }

            Element ret = getForId(e, id);

            if (ret != null) {
                return ret;
            }
        }
        return null;
    }

    /**
     * Linear scan comparing each attribute's name exactly; returns null for a null element or no
     * match.
     */
    protected static Attribute getAttribute(Element root, String id) {
        if (root == null) return null;

        for (Iterator i = root.getAttributes().listIterator(); i.hasNext();) {
            Attribute a = (Attribute) i.next();

            if (a.getName().equals(id)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Keeps the URL through its last '/', so file:/a/b/x.svg gives file:/a/b/; the caller's font
     * and color are restored afterwards.
     */
    protected static void paint(Graphics g, ElementSVG svg, String id) {
        Font lastFont = g.getFont();
        Color lastColor = g.getColor();

        path = svg.getURL().toString();
        path = path.substring(0, path.lastIndexOf('/') + 1);
        setInitRender(svg.getRootElement());
        if (id == null) {
            drawAllSVG(g, svg.getRootElement());
        } else {
            drawAllSVG(g, svg.getRootElement(), id);
        }
        g.setFont(lastFont);
        g.setColor(lastColor);
    }

    /**
     * The order matters: the target element is set before notifyStart so notify can record
     * borders, and the borders are drawn only after notifyEnd.
     */
    public static void paint(Graphics g, ElementSVG svgElement) {
        currentlyElementSVG = svgElement;
        notifyStart();
        paint(g, svgElement, null);
        notifyEnd();

        if (isEnableIndicator()) {
            // Advancing the phase on every paint makes the dashed borders shift by one unit each
            // repaint.
            strokeCounter = (strokeCounter + 1) % strokes.length;

            // Draw borders
            Iterator selectedBorders = svgElement.getSelectedBorders();

            while (selectedBorders != null && selectedBorders.hasNext()) {
                Rectangle rect = (Rectangle) selectedBorders.next();
                int x = rect.x;
                int y = rect.y;
                int w = rect.width;
                int h = rect.height;

                // Negative widths or heights, such as from reversed lines, are flipped so the
                // rectangle is drawn from its top-left corner.
                if (w < 0) {
                    x += w;
                    w *= -1;
                }

                if (h < 0) {
                    y += h;
                    h *= -1;
                }

                // Grows the box by one pixel, keeps it at least one pixel from the top-left edge
                // and clips it to the element's size minus 3; (10,10,-5,20) becomes x=5,w=5 and
                // then 4,9,6,21 when it fits.
                x = Math.max(x - 1, 1);
                y = Math.max(y - 1, 1);
                w = Math.min(svgElement.getWidth() - x - 3, w + 1);
                h = Math.min(svgElement.getHeight() - y - 3, h + 1);

                // XOR against white inverts the pixels under the border, so it stays visible on
                // any background.
                g.setXORMode(new Color(0x00ffffff));
                g.setColor(Color.BLACK);
                ((Graphics2D) g).setStroke(strokes[strokeCounter]);

                RenderingHints renderingHints = ((Graphics2D) g).getRenderingHints();
                renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

                g.drawRect(x, y, w, h);
            }
        }
        // Returns to normal painting even when no borders were drawn.
        g.setPaintMode();
    }

    /**
     * Prepares the same path and per-pass state as paint so use references and percentages resolve
     * identically.
     */
    public static Vector getElements(ElementSVG svg) {
        path = svg.getURL().toString();
        path = path.substring(0, path.lastIndexOf('/') + 1);
        setInitRender(svg.getRootElement());
        return getElements(svg.getRootElement());
    }

    /**
     * Parses the whole document from the URL's stream and wraps its root with the URL used later
     * for relative images.
     */
    public static ElementSVG loadSVGFile(URL url) throws Exception {
        Element root = buildDocument(url.openStream());
        return new ElementSVG(url, root);
    }

    /**
     * Returns the id of the element or its nearest ancestor that has one, or null when none does;
     * the element must not be null.
     */
    public static String getId(Element e) {
        Element parent = e;
        String idVal = null;

        do {
            idVal = parent.getAttributeValue("id");
            parent = parent.getParentElement();
        } while (idVal == null && parent != null);

        return idVal;
    }

    public static boolean isEnableIndicator() {
        return enableIndicator;
    }

    public static void setEnableIndicator(boolean enableIndicator) {
        SVGManager.enableIndicator = enableIndicator;
    }

    /**
     * Replaces the listeners with a new empty vector, detaching any group set earlier while
     * leaving notification on.
     */
    public static void resetManager() {
        listEvent = new Vector();
    }
}
