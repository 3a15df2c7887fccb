/*
 * Label with a 5-pixel empty border whose opaque background is Util.lighter applied to the
 * parent's background. It is cached and recomputed only when the parent's background object
 * changes.
 */
package themeeditor.components.swing;

import java.awt.Color;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

public class JLighterLabel extends JLabel
{

	/**
	 * Every constructor sets the border and opacity; setOpaque(true) is needed, because a label
	 * that is not opaque never fills the background returned below.
	 */
	public JLighterLabel() {
		super();
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		super.setOpaque( true );
	}

	public JLighterLabel(Icon image, int horizontalAlignment) {
		super( image, horizontalAlignment );
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		super.setOpaque( true );
	}

	public JLighterLabel(Icon image) {
		super( image );
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		super.setOpaque( true );
	}

	public JLighterLabel(String text, Icon icon, int horizontalAlignment) {
		super( text, icon, horizontalAlignment );
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		super.setOpaque( true );
	}

	public JLighterLabel(String text, int horizontalAlignment) {
		super( text, horizontalAlignment );
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		super.setOpaque( true );
	}

	public JLighterLabel(String text) {
		super( text );
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		super.setOpaque( true );
	}

    /**
     * Cache pair: the parent background last seen and the lighter color derived from it.
     */
    private Color color, parentColor;
    public Color getBackground()
    {
        Container parent = getParent();

		if (parent != null) {
			Color parentCol = parent.getBackground();
			// Reference comparison, repeated under the lock so concurrent callers derive the color
			// once.
			if (parentColor != parentCol) {
				synchronized (this) {
					if (parentColor != parentCol) {
						parentColor = parent.getBackground();
						color = Util.lighter(parentColor);
					}
				}
			}
		} else {
            		// Without a parent the label's own background is used, and parentColor is
            		// cleared so a later parent triggers a fresh derivation.
            		color = super.getBackground();
            		parentColor = null;
		}

        return color;
    }

}
