/*
 * Panel that draws its frame and title through a FramePanelBorder and forwards the title, colors,
 * font, height and active state to that border. Its background follows the parent's, optionally
 * darkened, and its preferred size reserves room for the title.
 */
package themeeditor.components.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.JPanel;

import themeeditor.components.swing.border.FramePanelBorder;

public class JFramedPanel extends JPanel {

    /**
     * Holds every frame setting; each getter and setter below reads or writes this object.
     */
    private FramePanelBorder framePanelBorder;
    /**
     * When true, getBackground darkens the inherited color by 23 through Util.darker.
     */
    private boolean darker = false;

    public JFramedPanel() {
        super();
    init();
    }

    public JFramedPanel( boolean isDoubleBuffered ) {
        super( isDoubleBuffered );
    init();
    }

    public JFramedPanel( LayoutManager layout, boolean isDoubleBuffered ) {
        super( layout, isDoubleBuffered );
    init();
    }

    public JFramedPanel( LayoutManager layout ) {
        super( layout );
    init();
    }

	/**
	 * The border must exist before its title font is set; the font is the panel's own font made
	 * bold. setLayout always installs a BorderLayout, so it replaces a layout passed to a
	 * constructor.
	 */
	public void init() {
		framePanelBorder = new FramePanelBorder();
		setBorder(framePanelBorder);
		framePanelBorder.setTitleFont(getFont().deriveFont(Font.BOLD));
		setLayout(new BorderLayout());
	}

    /**
     * The background is computed on every call rather than stored: the parent's background if
     * there is a parent, otherwise the panel's own.
     */
    public Color getBackground() 
	{
		Color ret;

		Container parent = getParent();
		if(parent != null) {
			ret =  parent.getBackground();
		}
		else {
			ret = super.getBackground();
		}

		if(darker) {
			ret = Util.darker(ret, 23);
		}
		return ret;
	}

    /**
     * Always reports opaque, so Swing expects the panel to paint its whole area.
     */
    public boolean isOpaque() {
        return true;
    }	

	public boolean isDarker() {
		return darker;
	}

	public void setDarker(boolean b) {
		this.darker = b;
	}

	/**
	 * Only a computed size is enlarged. Example: a computed 100x50 with title height 20 becomes
	 * 100x71; a size set with setPreferredSize is returned unchanged.
	 */
	public Dimension getPreferredSize() {
		Dimension ret = super.getPreferredSize();
		if(isPreferredSizeSet() == false) {
			ret.height += getFrameTitleHeight() + 1;
		}
		return ret;
	}

    public Color getFrameForeground() {
        return framePanelBorder.getActiveForeground();
    }

	public String getFrameTitle() {
		return framePanelBorder.getTitle();
	}

	public int getFrameTitleHeight() {
		return framePanelBorder.getTitleHeight();
	}

	public void setFrameBackground(Color c) {
		framePanelBorder.setActiveBackground(c);
	}

	public void setFrameForeground(Color c) {
		framePanelBorder.setActiveForeground(c);
	}

	public void setFrameTitle(String s) {
		framePanelBorder.setTitle(s);
	}

	public void setFrameTitleHeight(int h) {
		framePanelBorder.setTitleHeight(h);
	}

	public Font getFrameTitleFont() {
		return framePanelBorder.getTitleFont();
	}

	public void setFrameTitleFont(Font f) {
		framePanelBorder.setTitleFont(f);
	}

	public void setActive(boolean active) {
		framePanelBorder.setActive(active);
	}

	public boolean isActive() {
		return framePanelBorder.isActive();
	}
}
