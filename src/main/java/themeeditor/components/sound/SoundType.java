package themeeditor.components.sound;

import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This abstract class implements a album song player.
 */
public abstract class SoundType implements SoundManager {

	/**
	 * Replaced by setControler and setListeners. The given Vectors are kept by reference, not
	 * copied.
	 */
	private Vector controler = new Vector();
	private Vector listeners = new Vector();
	/** true if this song is playing. */
	private boolean isPlay = false;

	protected void setControler(Vector controler) {
		this.controler = controler;
	}

	protected void setListeners(Vector listeners) {
		this.listeners = listeners;
	}

	/**
	 * Add a slider JControler to the progress.
	 * 
	 * @param c
	 *            the slider
	 */
	public void addControl(JSlider c) {
		controler.add(c);
		c.addChangeListener(new ChangeListener() {

			/** Set the position into sound player when user changed the JSlider. */
			public void stateChanged(ChangeEvent evt) {
				try {
					if (!isPlay()) {
						return;
					}
					
					JSlider source = (JSlider) evt.getSource();
					int micro = source.getValue();
					// Same 0.3 s threshold, so the values controlSend writes into the slider do
					// not cause a seek.
					if (Math.abs(getMicrosecondPosition() - micro) > 300000 && micro < getMicrosecondLength() - 1000) {
						setMicrosecondPosition(micro);
					}
				} catch (Exception exc) {
				}
			}
		});
	}
	
	/** Add the field show the play position. */
	public void addControl(JProgressBar c) {
		controler.add(c);
	}

	/** Add listener for play events. */
	public void addSoundListener(SoundListener c) {
		listeners.add(c);
	}
	
	/** Set the values of JControlers. */
	protected void controlSend(int max, int val) {
		// Every call resets the range to 0..max, with both values in microseconds. Setting a
		// slider value fires its change listeners.
		for (int i = 0; i < controler.size(); i++) {
			Object c = controler.get(i);
			if (c instanceof JProgressBar) {
				JProgressBar jc = (JProgressBar) c;
				jc.setMinimum(0);
				jc.setMaximum(max);
				jc.setValue(val);
				jc.repaint();
			}
			if (c instanceof JSlider) {
				JSlider jc = (JSlider) c;
				jc.setMinimum(0);
				jc.setMaximum(max);
				jc.setValue(val);
				jc.repaint();
			}
		}
	}

	/** Notify the listeners that playing stopped. */
	protected void sendStop() {
		// Listeners are called in the order added. An exception from one skips the rest.
		for (int i = 0; i < listeners.size(); i++) {
			((SoundListener)listeners.get(i)).stopSound();
		}
	}

	/** Notify the listeners that playing started. */
	protected void sendPlay() {
		for (int i = 0; i < listeners.size(); i++) {
			((SoundListener)listeners.get(i)).playSound();
		}
	}
	
	/** Notify the listeners that the sound was opened. */
	protected void sendOpen() {
		for (int i = 0; i < listeners.size(); i++) {
			((SoundListener)listeners.get(i)).openSound();
		}
	}

	/** Notify the listeners that the sound was closed. */
	protected void sendClose() {
		for (int i = 0; i < listeners.size(); i++) {
			((SoundListener)listeners.get(i)).closeSound();
		}
	}
	
	/**
	 * Sleeps thread while playing. Invoke this method from separate thread to
	 * achieve asynch play this file.
	 */
	public abstract void waitPlay();

	/** Play this song ansynch. */
	public void play() {
		// Each call starts a new thread and returns immediately. Overlapping calls rely on
		// waitPlay to refuse a second run.
		Thread play = new Thread() {
			
			/** Plays the sound in this thread. */
			public void run() {
				waitPlay();
			}
		};
		
		play.start();
	}

	/** Stop this player. */
	public abstract void stop();

	/** Set position of this player
	 * @param micro position in microsecond
	 */
	public abstract void setMicrosecondPosition(long micro);

	/** Returns the position of this player in microsecond. */
	public abstract long getMicrosecondPosition();

	/** Returns the length of this player in microsecond. */
	public abstract long getMicrosecondLength();

	/** Control the recording gain. */
	public abstract void setGain(int gain);

	/** Control the recording pan. */
	public abstract void setPan(int pan);

	/** Return the true if the player is playing revert false. */
	public boolean isPlay() {
		return isPlay;
	}

	/** Set whether the player is playing. */
	protected void setIsPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}
	
 }
