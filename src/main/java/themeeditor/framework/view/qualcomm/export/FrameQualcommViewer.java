/*
 * Shows a non-modal dialog that runs an external Qualcomm export and reports on it as it runs. A
 * caller creates the dialog through getInstance(origin, destination, owner), which stores it in
 * the static instance, and then calls process(). process() builds the command line from
 * ConfigQualcomm, registers the stored instance as the listener, and starts the Qualcomm job. The
 * job calls back setProgress, catchException and processEnded: text goes to the message list,
 * percentages go to the bar, and the end of the job enables OK, disables Stop and deletes the
 * source file. close(), reached from OK or from closing the window, stops the job, clears the
 * static instance and disposes the dialog.
 */
package themeeditor.framework.view.qualcomm.export;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

import themeeditor.Resource.Localization;
import themeeditor.Resource.Resource;
import themeeditor.components.swing.JListString;
import themeeditor.framework.qualcomm.export.Qualcomm;
import themeeditor.framework.qualcomm.export.QualcommListener;
import themeeditor.qualcommcommandline.ConfigQualcomm;

public class FrameQualcommViewer extends JDialog implements QualcommListener
{
    private JPanel jPanelProcess;

    private JButton jBtnCancel;

    private JButton jBtnOK;

    private JProgressBar jProgressBarProcess;

    private JListString jListMessages;

    private JScrollPane scrollPane;

    /**
     * Holds the dialog made by the three-argument getInstance; process() registers whatever this
     * holds as the listener, and close() resets it to null.
     */
    private static FrameQualcommViewer instance;

    ImageIcon icon = Resource.imageIconThemeEditor;

    /**
     * Created in process() and null until then, which is why close() checks it before stopping.
     */
    Qualcomm qualcomm;

    String fileNameOrigin;

    String fileNameDestination;

    public FrameQualcommViewer(String fileNameOrigin, String fileNameDestination, JFrame owner)
    {
        super(owner, "Qualcomm Export " + fileNameOrigin + " to " + fileNameDestination, false);
        this.fileNameOrigin = fileNameOrigin;
        this.fileNameDestination = fileNameDestination;
        jbInit(owner);
    }

    private void jbInit(JFrame owner)
    {
        try
        {
            // Centers the dialog on the owner using the preferred size taken before any component
            // is added; for an owner 800 wide at x 100 and a preferred width of 0, x becomes 500.
            Dimension size = this.getPreferredSize();
            Dimension frameSize = owner.getSize();
            Point loc = owner.getLocation();
            setLocation((frameSize.width - size.width) / 2 + loc.x, (frameSize.height - size.height) / 2 + loc.y);

            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

            jPanelProcess = new JPanel();
            getContentPane().add(jPanelProcess, BorderLayout.CENTER);
            // With a null layout, every child is placed by its own setBounds call.
            jPanelProcess.setLayout(null);
            jPanelProcess.setPreferredSize(new Dimension(392, 254));

            scrollPane = new JScrollPane();
            scrollPane.setVisible(true);
            scrollPane.setSize(207, 50);

            jListMessages = new JListString();
            jListMessages.setBounds(58, 45, 265, 30);
            scrollPane.getViewport().setView(jListMessages);

            jPanelProcess.add(scrollPane);
            scrollPane.setBounds(28, 31, 325, 99);

            jBtnOK = new JButton();
            jPanelProcess.add(jBtnOK);
            jBtnOK.setText("OK");
            // OK stays disabled until changedButton runs, either at the end of the job or on a
            // failure.
            jBtnOK.setEnabled(false);
            jBtnOK.setBounds(165, 185, 70, 30);
            jBtnOK.addActionListener(new FrameQualcommViewer_jBtnOK_actionAdapter(this));

            jBtnCancel = new JButton();
            jPanelProcess.add(jBtnCancel);
            jBtnCancel.setText("Stop");
            jBtnCancel.setBounds(270, 185, 77, 30);
            jBtnCancel.addActionListener(new FrameQualcommViewer_jBtnCancel_actionAdapter(this));

            // The range 0 to 100 matches the percentage strings handed to setProgress.
            jProgressBarProcess = new JProgressBar(0, 100);
            jPanelProcess.add(jProgressBarProcess);
            jProgressBarProcess.setBounds(30, 145, 321, 21);
            jProgressBarProcess.setVisible(true);

            this.setSize(400, 260);
            this.setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void process()
    {
        try
        {
            qualcomm = new Qualcomm(ConfigQualcomm.commandQualcomm(fileNameOrigin, fileNameDestination));

            // Registers the static instance rather than this, so the dialog must have been made by
            // getInstance(origin, destination, owner) for the callbacks to reach it.
            qualcomm.setExceptionListener(FrameQualcommViewer.getInstance());

            qualcomm.process();
        }
        catch (Exception e)
        {
            // A failure to build or start the job is shown in the list and then ends the run as
            // processEnded would, including deleting the source file.
            catchException(e.getMessage(), Resource.imageIconError);
            changedButton();
        }
    }

    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // Runs before super so the job is stopped and the static instance is cleared;
            // DISPOSE_ON_CLOSE then disposes the window.
            close();
        }
        super.processWindowEvent(e);
    }

    void close()
    {
        if (qualcomm != null)
        {
            qualcomm.stop();
        }
        instance = null;
        dispose();
    }

    void jBtnOK_actionPerformed(ActionEvent e)
    {
        close();
    }

    void jBtnCancel_actionPerformed(ActionEvent e)
    {
        qualcomm.stop();
    }

    public static FrameQualcommViewer getInstance()
    {
        return instance;
    }

    public static FrameQualcommViewer getInstance(String fileNameOrigin, String fileNameDestination, JFrame owner)
    {
        instance = new FrameQualcommViewer(fileNameOrigin, fileNameDestination, owner);
        return instance;
    }

    public void setException(String message, ImageIcon imageIcon)
    {
        catchException(message, imageIcon);
    }

    public void setMessage(String message, ImageIcon imageIcon)
    {
        // The message is treated as a localization key and translated before it is listed with its
        // icon.
        jListMessages.addString(Localization.get(message), false, imageIcon);
    }

    public void catchException(String message, ImageIcon imageIcon)
    {
        setMessage(message, imageIcon);
    }

    private void changedButton()
    {
        jBtnOK.setEnabled(true);
        jBtnCancel.setEnabled(false);

        // the source file is removed once the export is over
        File f = new File(fileNameOrigin);
        if (f.exists()) f.delete();
    }

    @Override
    public void setProgress(String message)
    {
        // The job reports progress as text: "42" sets the bar to 42, values outside 0 to 100 are
        // clamped by the bar's model, and non-numeric text throws NumberFormatException.
        int i = Integer.parseInt(message);
        jProgressBarProcess.setValue(i);
    }

    @Override
    public void catchException(String message)
    {
        // Messages reported without an icon are listed with a null icon.
        setMessage(message, null);
    }

    @Override
    public void processEnded()
    {
        changedButton();
    }

}
