/*
 * Panel with a 5-pixel empty border whose background is always derived from its parent's
 * background through Util.darker with 16. The derived color is cached and recomputed only when the
 * parent's background object changes.
 */
package themeeditor.components.swing;

import java.awt.Color;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JDarkerPanel extends JPanel {

    public JDarkerPanel() {
        super();
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    }

    public JDarkerPanel( boolean isDoubleBuffered ) {
        super( isDoubleBuffered );
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    }

    public JDarkerPanel( LayoutManager layout, boolean isDoubleBuffered ) {
        super( layout, isDoubleBuffered );
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    }

    public JDarkerPanel( LayoutManager layout ) {
        super( layout );
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    }

    /**
     * Cache: parentColor is the parent background last seen and color is the value derived from
     * it.
     */
    private Color color, parentColor;

    public Color getBackground() {
        Container parent = getParent();
		if (parent != null) {
			Color parentCol = parent.getBackground();
			// Compares references rather than color values, so a new but equal Color object also
			// triggers a recompute.
			if (parentColor != parentCol) {
				// The test is repeated inside the lock so two threads that both passed the first
				// test compute the color only once.
				synchronized (this) {
					if (parentColor != parentCol) {
						parentColor = ( parent ).getBackground();
						color = Util.darker(parentColor, 16);
					}
				}
			}
		} else {
			// With no parent, the panel's own background is returned and the cache is cleared so
			// the next parent forces a recompute.
			color = super.getBackground();
			parentColor = null;
		}

		return color;
	}
}
