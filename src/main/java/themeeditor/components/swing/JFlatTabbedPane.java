/*
 * Tabbed pane with a bold tab font and a custom tab UI. Tab backgrounds are painted as vertical
 * gradients, with the selected tab in the system active caption color. Titles are drawn in caption
 * text colors, and disabled tabs get a two-pass inset effect. All three constructors run the same
 * init after the JTabbedPane setup.
 */
package themeeditor.components.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.View;

public class JFlatTabbedPane extends JTabbedPane {

    public JFlatTabbedPane() {
        super();
        init();
    }

    public JFlatTabbedPane(int tabPlacement, int tabLayoutPolicy) {
        super(tabPlacement, tabLayoutPolicy);
        init();
    }

    public JFlatTabbedPane(int tabPlacement) {
        super(tabPlacement);
        init();
    }

    /**
     * The UI is replaced here, after the superclass constructor has installed the default UI.
     */
    protected void init(){
        try {
            setFont(getFont().deriveFont(Font.BOLD));

            // An anonymous BasicTabbedPaneUI subclass overrides three steps: default installation,
            // tab background painting and tab text painting.
            setUI(
                new BasicTabbedPaneUI() {
                    protected void installDefaults() {
                        super.installDefaults();

                        // The focus color is made darker than the pane's background, and the
                        // content border insets are zeroed so the content fills the area up to the
                        // tabs.
                        this.focus = tabPane.getBackground().darker();
                        contentBorderInsets = new Insets(0,0,0,0);

                    }
                    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
                        // An unselected tab uses its own background color; a selected tab uses
                        // SystemColor.activeCaption.
                        Color tabColor = (!isSelected) ? tabPane.getBackgroundAt(tabIndex) : SystemColor.activeCaption;
                        if (g instanceof Graphics2D) {
                            // The gradient runs from tabColor at (x, h) to Util.lighter(tabColor,
                            // 160) at (x, y) and does not repeat; the second point uses the tab
                            // height h, not y + h.
                            GradientPaint p = new GradientPaint(x, h,tabColor , x, y, Util.lighter(tabColor, 160), false);
                            ((Graphics2D)g).setPaint(p);
                        } else {
                            // Without Graphics2D no paint can be set, so the tab is filled with
                            // the flat color instead.
                            g.setColor(tabColor);
                        }

                        // The fill rectangle is shrunk by one to three pixels depending on the tab
                        // side, which leaves the tab edges unpainted.
                        switch (tabPlacement) {
                            case LEFT:
                                g.fillRect(x+1, y + 1, w-2, h-3);
                                break;
                            case BOTTOM:
                                g.fillRect(x+1, y, w-3, h-1);
                                break;
                            case RIGHT:
                                g.fillRect(x, y+1, w-2, h-3);
                                break;
                            case TOP:
                            default:
                                g.fillRect(x+1, y+1, w - 3, h -1);
                        }

                    }

                    /** paint the text for a tab */
                    protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics,
                                                int tabIndex, String title, Rectangle textRect, boolean isSelected) {
                        g.setFont(font);

                        // A non-null view means the title is rendered as HTML by the view; plain
                        // titles take the manual path below.
                        View textView = getTextViewForTab(tabIndex);
                        if (textView != null) {
                            textView.paint(g, textRect);
                        } else {
                            // The mnemonic index tells drawStringUnderlineCharAt which character
                            // to underline.
                            int mnemIndex = tabPane.getDisplayedMnemonicIndexAt(tabIndex);
                            // set tab text color and render the label text
                            if (tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex)) {
                                // Unselected enabled tabs use the inactive caption text color
                                // darkened twice; the selected tab uses the active caption text
                                // color.
                                if (isSelected== false)
                                    g.setColor(SystemColor.inactiveCaptionText.darker().darker());
                                else
                                    g.setColor(SystemColor.activeCaptionText);
                                javax.swing.plaf.basic.BasicGraphicsUtils.drawStringUnderlineCharAt(g, title, mnemIndex,
                                    textRect.x, textRect.y + metrics.getAscent());


                            } else { //tab is disabled, show it with a fancy inset effect.

                                // A disabled title is drawn twice: first in a brighter tab color,
                                // then in a darker one shifted one pixel up and left, which gives
                                // the inset look.
                                Color original = tabPane.getBackgroundAt(tabIndex);

                                g.setColor(original.brighter());
                                javax.swing.plaf.basic.BasicGraphicsUtils.drawStringUnderlineCharAt(g, title, mnemIndex,
                                    textRect.x, textRect.y + metrics.getAscent());


                                g.setColor(original.darker());
                                javax.swing.plaf.basic.BasicGraphicsUtils.drawStringUnderlineCharAt(g, title, mnemIndex,
                                    textRect.x-1, textRect.y + metrics.getAscent() -1);                           
                            }
                        }
                    }
                }
            );
        } catch (Exception e) {
            // Any exception during setup is only printed, so construction still completes.
            e.printStackTrace();
        }
    }
}
