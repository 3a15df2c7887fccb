/*
 * Builds the About dialog once, at construction. The about picture sits on the left, two localized
 * lines for the name and the version sit in the centre, and an OK button that disposes the dialog
 * sits below. Any failure while building is printed and leaves the dialog partly filled.
 */
package themeeditor.framework.view;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import themeeditor.Resource.Localization;
import themeeditor.Resource.Resource;

/**
 * Help > About: the program's name, its version and the about picture.
 */
public class MainFrame_AboutBox extends JDialog implements ActionListener {

	JButton jButtonOK = new JButton();

	public MainFrame_AboutBox(Frame parent) {
		super(parent);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * pack() runs last, after every component is added, so the dialog is sized to its full
	 * contents.
	 */
	private void jbInit() throws Exception {
		setTitle(Localization.get("MainFrame_AboutBox.title"));
		JPanel jPanelText = new JPanel(new GridLayout(2, 1));
		jPanelText.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanelText.add(new JLabel(Localization.get("MainFrame_AboutBox.product")));
		// The version text is a message pattern that takes the application version as its only
		// argument.
		jPanelText.add(new JLabel(Localization.get("MainFrame_AboutBox.version", new Object[] {Localization.getAppVersion()})));

		JPanel jPanelButton = new JPanel();
		jButtonOK.setText(Localization.get("MainFrame_AboutBox.button_ok"));
		jButtonOK.addActionListener(this);
		jPanelButton.add(jButtonOK);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JLabel(Resource.imageIconAbout), BorderLayout.WEST);
		getContentPane().add(jPanelText, BorderLayout.CENTER);
		getContentPane().add(jPanelButton, BorderLayout.SOUTH);
		setResizable(false);
		pack();
	}

	public void actionPerformed(ActionEvent e) {
		// jButtonOK is the only component this dialog registers with, and the source check keeps
		// any other source from closing it.
		if (e.getSource() == jButtonOK) {
			dispose();
		}
	}
}
