/*
 * Displays a borderless window holding an animated loading icon while the owner window is
 * disabled. show centers the window on its owner and disables the owner, and setVisible(false)
 * re-enables it, so each display must be followed by hiding to give the owner input back.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import themeeditor.Resource.Resource;
import themeeditor.components.util.CenterWindow;

public class WindowLogoLoad extends JWindow{

    Window window;
    JLabel jLabelLoading = new JLabel();

    public WindowLogoLoad(final Window window) {
        super();
        this.window=window;
        try {
            jbInit();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        jLabelLoading.setBorder(BorderFactory.createRaisedBevelBorder());
        jLabelLoading.setDebugGraphicsOptions(0);
        jLabelLoading.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelLoading.setHorizontalTextPosition(SwingConstants.CENTER);
        this.getContentPane().add(jLabelLoading, BorderLayout.CENTER);
        jLabelLoading.setIcon(Resource.imageIconLoading());
        pack();
        // Centers on the screen at build time; show centers again on the owner window each time it
        // appears.
        CenterWindow.center(this);
    }

    public void show() {
        CenterWindow.center(window, this);
        super.show();
        jLabelLoading.setIcon(Resource.imageIconLoading());
        // The owner is disabled only after this window is shown, and stays disabled until
        // setVisible(false).
        window.setEnabled(false);
    }

    public void setVisible(final boolean v) {
        super.setVisible(v);
        if (!v) {
            // Only hiding re-enables the owner; setVisible(true) leaves it unchanged.
            window.setEnabled(true);
        }
    }
}
