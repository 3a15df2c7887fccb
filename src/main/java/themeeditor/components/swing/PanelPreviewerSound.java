/*
 * Previews a sound file in a panel with Play and Stop buttons above a progress bar, using a
 * SoundSystem to load and play it. A file arrives through setResource, the public setFile, or a
 * file chooser's "SelectedFileChangedProperty" change, and the private setFile stops any playback,
 * loads the file and sets the isFileSet, isPlayableSound and isPCSound flags. paint reads those
 * flags: a playable, existing file paints the child components, and anything else draws a
 * localized message instead. Controller error events mark the sound unplayable, hide the buttons
 * and clear the resource's previewable flag.
 */
package themeeditor.components.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.MediaException;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.sound.SoundListener;
import themeeditor.components.sound.SoundSystem;
import themeeditor.components.swing.filechooser.FilePreviewerInterface;
import themeeditor.framework.doc.Resource;

/**
 * Panel for handling preview of a sound.
 */
public class PanelPreviewerSound extends PanelPreviewer
        implements SoundListener, LocalizationEventListener,
        ActionListener, ControllerListener,
        PropertyChangeListener, FilePreviewerInterface {
    // panel components
    protected SoundSystem sound = new SoundSystem(this);
    protected JButton bPlay = new JButton();
    protected JButton bStop = new JButton();
    protected JProgressBar jProgressBar = new JProgressBar();
    protected JPanel jPanel = new JPanel();
    protected JPanel jPanelTop = new JPanel();
    /**
     * Empty 30x30 panel that only reserves space above the progress bar.
     */
    protected JPanel jPanel1 = new JPanel();
    protected JPanel jPanel2 = new JPanel();
    protected JPanel jPanelBottom = new JPanel();

    /**
     * False when the caller says the file is not previewable, when loading it throws, or after a
     * controller error; it picks between the two message layouts in paintErrorMsg.
     */
    private boolean isPlayableSound = true;
    /**
     * Cleared only for an unplayable file whose extension is not wav, mid or mp3; it selects which
     * "cannot play" message is drawn.
     */
    private boolean isPCSound = true;
    /**
     * True only for a non-null file that exists on disk; without it paint shows the message
     * instead of the controls.
     */
    private boolean isFileSet = false;


    /**
     * Default constructor
     */
    public PanelPreviewerSound() {
        setLayout(new BorderLayout());
        jPanel1.setPreferredSize(new Dimension(30, 30));
        jPanelTop.setLayout(new BorderLayout());
        jPanelTop.add(jPanel1, BorderLayout.NORTH);
        jPanelTop.add(jProgressBar, BorderLayout.SOUTH);

        // setup bottom panel with play/stop buttons
        jPanelBottom.setLayout(new BoxLayout(jPanelBottom, BoxLayout.LINE_AXIS));
        jPanelBottom.add(Box.createHorizontalGlue());
        jPanelBottom.add(bPlay);
        jPanelBottom.add(Box.createHorizontalStrut(1));
        jPanelBottom.add(bStop);
        jPanelBottom.add(Box.createHorizontalGlue());

        // Ten pixels of space above and below the buttons and none at the sides.
        jPanelBottom.setBorder(BorderFactory.createEmptyBorder(10, 00, 10, 00));

        // finalize panel layout
        jPanel.setLayout(new BorderLayout());

        jPanel.add(jPanelTop, BorderLayout.NORTH);
        jPanel.add(jPanelBottom, BorderLayout.SOUTH);

        add(jPanel);
        bPlay.setOpaque(false);
        // Stop stays disabled until playSound switches the panel into the playing state.
        bStop.setEnabled(false);
        // register for events
        sound.addSoundListener(this);

        // update I18N texts
        Localization.addEventListener(this);
        // Sets the button texts once now; the same method runs again on each locale change.
        currentLocaleChanged();

        bPlay.addActionListener(this);
        bStop.addActionListener(this);
        sound.addControl(jProgressBar);
    }


    public void currentLocaleChanged() {
        bPlay.setText(Localization.get("button_play"));
        bStop.setText(Localization.get("button_stop"));
        // Revalidates because the new texts can change the buttons' widths.
        validate();
    }


    /**
     * The resource's previewable flag is passed in as the starting playability, and the result is
     * written back, so a file that fails to load marks the resource as not previewable.
     */
    public synchronized void setResource(Resource res) {
        this.resource = res;
        setFile(res.getFile(),res.isPreviewable());
        res.setPreviewable(this.isPlayableSound);
    }

    /**
     * File changed. Stop playing and reset panel.
     */
    public synchronized void setFile(File f) {
        // A file from the file chooser is assumed previewable; only loading it decides otherwise.
        setFile(f,true);
    }

    private void setFile(File f, boolean p) {
        jProgressBar.setValue(0);
        this.isFileSet = f != null && f.exists();
        this.isPlayableSound = p;
        // Reset on every call so a flag left from an earlier file cannot pick the wrong message.
        this.isPCSound = true;
        // Playback of the old file is stopped before the new one is loaded, and stopSound restores
        // the idle button state.
        if (sound.isPlay()) {
            sound.stop();
            stopSound();
        }
        try {
            // With a null or missing file, nothing is loaded and isPlayableSound keeps the passed
            // value, so paint later shows the idle message rather than an error.
            if (isPlayableSound && isFileSet) {
                sound.setFile(f);
                bPlay.setEnabled(true);
                bStop.setEnabled(false);
                bPlay.setVisible(true);
                bStop.setVisible(true);
            }
        } catch (MediaException e) {
            // Any failure while loading, media-related or not, turns the panel into its error
            // display.
            isPlayableSound = false;
        } catch (Exception e) {
            isPlayableSound = false;
        }
        // sound cannot be played: hide controls
        if (!isPlayableSound) {
            bPlay.setEnabled(false);
            bStop.setEnabled(false);
            bPlay.setVisible(false);
            bStop.setVisible(false);
            if (null != f) {
                String fn = f.getName();
                // For "beep.ogg" the extension "ogg" is not in the list, so isPCSound becomes
                // false and the second message is used; "beep.wav" or a name with no dot keeps the
                // first message.
                int i = fn.lastIndexOf('.');
                String s = null;
                if (i >= 0) {
                    s = fn.substring(i + 1);
                    if (!("wav".equalsIgnoreCase(s) || "mid".equalsIgnoreCase(s) || "mp3".equalsIgnoreCase(s))) {
                        isPCSound = false; // file extension is not wav, mid or mp3
                    }
                }
            }
        }
        repaint();
    }

    /**
     * Playing state: progress at zero, Play disabled and only Stop clickable.
     */
    public void playSound() {
        // show "play" state
        jProgressBar.setValue(0);
        bPlay.setEnabled(false);
        bStop.setEnabled(true);
    }

    public void stopSound() {
        // show "stop" state
        bStop.setEnabled(false);
        // Play is re-enabled only once the sound system reports that nothing is playing.
        if (!sound.isPlay()) {
            bPlay.setEnabled(true);
        }
        jProgressBar.setValue(0);
    }

    public void closeSound() {
        // show "close" state
        stopSound();
        jProgressBar.setValue(0);
    }

    public void openSound() {
        // show "open" state
        jProgressBar.setValue(0);
    }

    public void stop() {
        sound.stop();
    }

    /**
     * The buttons only forward to the sound system; their enabled state is changed by playSound
     * and stopSound, not here.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == bPlay) {
            sound.play();
        } else if (source == bStop) {
            sound.stop();
        }

    }

    /**
     * Paint the panel containing the preview.
     * If there is an internal error preview is drawn in error state.
     */
    public synchronized void paint(Graphics g) {
        // draw "no preview" string in case there is an error
        if (this.isPlayableSound && this.isFileSet) {
            // Normal case: the buttons and progress bar paint themselves.
            super.paint(g);
        } else {
            int w = this.getBounds().width;
            int h = this.getBounds().height;

            g.setColor(getBackground());
            g.fillRect(0, 0, w, h);

            // The panel's own size is passed both as the message area and as the parent size.
            paintErrorMsg(g, w, h, getWidth(), getHeight());
            // Because super.paint is skipped in this branch, the border has to be painted here.
            paintBorder(g);
        }
    }

    protected synchronized void paintErrorMsg(Graphics g, int w, int h, int parentWidth, int parentHeight) {
        String s = null;
        try {

            // The buttons are hidden whenever a message is shown, so they stay unusable until
            // setFile makes them visible again.
            bPlay.setVisible(false);
            bStop.setVisible(false);

            g.setColor(getBackground());
            g.fillRect(w, h, parentWidth, parentHeight);

            // The text is the background color darkened by 64, not a fixed color.
            g.setColor(Util.darker(getBackground(), 64));
            g.setFont(new Font("", Font.PLAIN, 12));
            if (!isPlayableSound) {
                FontMetrics s_fm;
                s_fm = g.getFontMetrics();
                int line_h = s_fm.getHeight();
                // top starts where eight lines would be vertically centered, and each line moves
                // down one line height before drawing; with h 200 and line height 15, top is 40
                // and the first line lands at 55.
                int top = (h - 8 * line_h) / 2;
                if (isPCSound) {
                    s = Localization.get("themeeditor.components.swing.PanelPreviewerSound.Cannot_Play01");
                } else {
                    s = Localization.get("themeeditor.components.swing.PanelPreviewerSound.Cannot_Play02");
                }
                // word-wrap the message to the panel width
                String[] words = s.split("\\s+");
                String line = "";
                for (int i = 0; i < words.length; i++) {
                    // A word joins the current line if the line, a space, the word and a 10 pixel
                    // margin stay narrower than the panel; otherwise the line is drawn centered
                    // and the word starts a new one, and a single word wider than the panel still
                    // gets a line of its own.
                    if (s_fm.stringWidth(line) + 1 + s_fm.stringWidth(words[i]) + 10 < w) {
                        if (line.length() == 0) {
                            line = line + words[i];
                        } else {
                            line = line + " " + words[i];
                        }
                    } else {
                        int left = (w - s_fm.stringWidth(line)) / 2;
                        top = top + line_h;
                        g.drawString(line, left, top);

                        line = words[i];
                    }
                }
                // Draws the words still waiting after the loop, one line below the last drawn
                // line.
                if (line.length() > 0) {
                    g.drawString(line, (w - s_fm.stringWidth(line)) / 2, top + line_h);
                    line = "";
                }
            } else {
                // The key is the simple class name of the resource, e.g. "a.b.Sound" gives
                // "Sound". Without a resource, as in the file chooser, the key is "Sound".
                String className = (resource == null) ? "Sound" : resource.getClass().getName();
                s = Localization.get(className.substring(className.lastIndexOf('.') + 1));
                FontMetrics s_fm = g.getFontMetrics();
                int left = (w - s_fm.stringWidth(s)) / 2;
                int lineHeight = g.getFontMetrics().getHeight();
                // The block is placed as if six lines were centered: the title sits at top,
                // "Preview" one line below, and "Mandatory" three lines further down.
                int top = (h - ((lineHeight) * 6)) / 2;
                g.drawString(s, left, top);

                // draw preview text
                s = Localization.get("Preview");
                left = (w - g.getFontMetrics().stringWidth(s)) / 2;
                top = top + lineHeight;
                g.drawString(s, left, top);
                // Localize MandatoryString
                if (resource != null && resource.isMandatory()) {
                    s = Localization.get("Mandatory");
                    left = (w - g.getFontMetrics().stringWidth(s)) / 2;
                    top = top + lineHeight * 3;
                    g.drawString(s, left, top);
                }
            }
        } catch (Exception ex) {
            // Any drawing error is only printed, so the message may be partly drawn.
            ex.printStackTrace();
        }
    }

    public void propertyChange(PropertyChangeEvent e1) {
        // Events are ignored while the panel is not on screen; while showing, every property
        // change stops playback, and only a selection change loads the new value as a File.
        if (isShowing()) {
            sound.stop();
            if (e1.getPropertyName() == "SelectedFileChangedProperty") {
                setFile((File) e1.getNewValue());
            }
        }
    }

    public void reset() {
        // A null file leaves isFileSet false, so the panel shows the idle message.
        setFile(null);
    }


    public synchronized void controllerUpdate(ControllerEvent e) {
        // Other controller events are ignored; an error disables and hides the controls, marks the
        // resource as not previewable and repaints to show the "cannot play" message.
        if (e instanceof ControllerErrorEvent) {
            bPlay.setEnabled(false);
            bStop.setEnabled(false);
            bPlay.setVisible(false);
            bStop.setVisible(false);
            if (resource != null) resource.setPreviewable(false);
            isPlayableSound = false;
            this.repaint();

            // The error's class name and message are printed to standard output.
            System.out.println("error Event ==> " + e.getClass().getName());
            ControllerErrorEvent errorEvent = (ControllerErrorEvent) e;
            String errorID = errorEvent.getMessage();
            System.out.println("cause == " + errorID);
        }
    }
}
