package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import themeeditor.Resource.Resource;
import themeeditor.components.util.CenterWindow;

/**
 * Loading window that disables its owner window while shown and re-enables it when hidden.
 */
public class WindowLogoLoad extends JWindow{

    Window window;
    JLabel jLabel1 = new JLabel();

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
        jLabel1.setBorder(BorderFactory.createRaisedBevelBorder());
        jLabel1.setDebugGraphicsOptions(0);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        this.getContentPane().add(jLabel1, BorderLayout.CENTER);
        jLabel1.setIcon(Resource.imageIconLoading());
        pack();
        CenterWindow.center(this);
    }

    /**
     * Centers over the owner before showing. The owner stays disabled until setVisible(false) is
     * called.
     */
    public void show() {
        CenterWindow.center(window, this);
        super.show();
        jLabel1.setIcon(Resource.imageIconLoading());
        window.setEnabled(false);
    }

    /**
     * Only hiding re-enables the owner.
     */
    public void setVisible(final boolean v) {
        super.setVisible(v);
        if (!v) {
            window.setEnabled(true);
        }
    }
}
