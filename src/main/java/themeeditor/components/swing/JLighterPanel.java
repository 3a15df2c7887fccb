/*
 * Panel with a 5-pixel empty border whose background is Util.lighter applied to the parent's
 * background. The result is cached against the parent color object it came from.
 */
package themeeditor.components.swing;

import java.awt.Color;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JLighterPanel extends JPanel {

    public JLighterPanel() {
        super();
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    }

    public JLighterPanel( boolean isDoubleBuffered ) {
        super( isDoubleBuffered );
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    }

    public JLighterPanel( LayoutManager layout, boolean isDoubleBuffered ) {
        super( layout, isDoubleBuffered );
		super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    }

    public JLighterPanel( LayoutManager layout ) {
        super( layout );
	super.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    }

    /**
     * color holds the derived background; parentColor holds the parent background it was derived
     * from.
     */
    private Color color, parentColor;
    public Color getBackground()
    {
        Container parent = getParent();

        if (parent != null) {
            Color parentCol = parent.getBackground();
            // Colors are compared by reference; the second test under the lock keeps concurrent
            // callers from each recomputing.
            if (parentColor != parentCol) {
                synchronized (this) {
			if (parentColor != parentCol) {
				parentColor = parent.getBackground();
				color = Util.lighter(parentColor);
			}
                }
            }
        } else {
            // Without a parent the panel's own background is returned.
            color = super.getBackground();
        }

        return color;
    }
}
