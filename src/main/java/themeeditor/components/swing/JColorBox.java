package themeeditor.components.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JColorBox extends JPanel {

    /**
     * The color that we're displaying.
     */
    protected Color color;

    //used to render transparent colors.
    protected JPanel transparentPanel = new JPanel();


    /**
     * Create a new JColorBox, with initial size of 30x30.
     */
    public JColorBox() {
        super();

	// This goes through the overridden setSize, so preferred, minimum and maximum size are all
	// fixed at 30x30.
	setSideLength(30);

        // We want the background to be filled in.
        setOpaque(true);


        //ensure color box initalized with transparent colors.
        setLayout(new BorderLayout());

        // The white panel fills the area inside the border. It is shown only while the color
        // counts as transparent.
        add(transparentPanel, BorderLayout.CENTER);

        transparentPanel.setOpaque(true);
        transparentPanel.setVisible(false);

        transparentPanel.setBackground(Color.WHITE);

	// A 1-pixel line plus a 2-pixel empty margin leaves the swatch 3 pixels in from each edge.
	setBorderColor(Color.BLACK);

        setColor(Color.WHITE);
    }

    /**
     * Set the color of the border for this component.  The background remains unchanged.
     *
     * @param color the new color of the border
     */
    public void setBorderColor(Color color) {
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(color),
							     BorderFactory.createEmptyBorder(2, 2, 2, 2)));
	}

    /**
     * Set the color we're displaying.
     */
    public void setColor(Color newColor) {
        //create color swatch of the RGB color, but remember the full
        //color for later.

        color = newColor;

        // Alpha below 100 (out of 255) counts as transparent, and the white panel then covers the
        // inner area.
        if (color.getAlpha() < 100) {
            //the color is transparent.
            transparentPanel.setVisible(true);
        } else {
            //the color is NOT transparent.
            transparentPanel.setVisible(false);
        }

	// The mask drops the alpha byte, so the background is painted opaque. For example, 0x80FF0000
	// becomes opaque 0xFF0000. The full color stays in the color field.
	setBackground(new Color(color.getRGB() & 0xFFFFFF));
    }

    /**
     * Returns the color we're displaying.
     */
    public Color getColor() {
        return color;
    }

	/**
	 * Sets the height and width of the color box.
	 *
	 * @param sideLength the height and width of the box
	 */
	public void setSideLength(int sideLength) {
		setSize(sideLength, sideLength);
	}

    /**
     * Preferred, maximum and minimum size are kept equal to the size so layout managers cannot
     * stretch or shrink the box.
     */
    public void setSize(int width, int height) {
        Dimension size = new Dimension(width, height);
        super.setSize(width, height);
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
    }

    public void setSize(Dimension size) {
        super.setSize(size);
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
    }
}
