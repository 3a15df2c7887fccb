package themeeditor.components.sound;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.media.ControllerListener;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *	System to select and play au files.
 */
public class SoundSystem implements SoundManager {

	/**
	 * These same Vectors are handed to each new player in setFile. Controls and listeners added
	 * before or after a file change therefore reach the current player.
	 */
	private Vector controler = new Vector();
	private Vector listeners = new Vector();
    private SoundManager soundManager;
    ControllerListener controllerListener; 


    public SoundSystem() {
		this(null);
	}
    
    public SoundSystem(ControllerListener controllerListener) {
    	// With no listener the field stays null and is passed on to each player.
    	if(controllerListener!=null){
    		this.controllerListener = controllerListener;	    		
    	}
	}

    public SoundManager getUseSoundManager() {
		return soundManager;
	}
	
    public void setFile(File file)throws Exception {
    	// The old player is stopped first. If the new file is missing, the old, stopped player
    	// stays in place.
    	if (soundManager != null) {
    		soundManager.stop();
    	}

        soundManager = getSoundManager(file);
        // The cast holds because getSoundManager only creates SoundJavaMediaFramework, a
        // SoundType.
        SoundType soundType = (SoundType) soundManager;
        soundType.setControler(controler);
        soundType.setListeners(listeners);
    }

	public SoundManager getSoundManager(File file)throws Exception {
		
		
			if(!file.exists()){
				throw new FileNotFoundException();
			}

			// JMF errors while creating the player propagate to setFile.
			return new SoundJavaMediaFramework(file,controllerListener);
	}	
	
	/**
	 * Add a slider JControler to the progress.
	 * 
	 * @param c the slider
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
					// Seeks only when the slider is more than 300,000 µs (0.3 s) from the playing
					// position and more than 1,000 µs before the end. The 100 ms updates from
					// controlSend stay under that gap and are ignored. Example: at 2,000,000 µs, a
					// value of 2,200,000 is ignored and 5,000,000 seeks.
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
	
	/**
	 * Returns the length of this player in microsecond.
	 * 
	 * @return long
	 */
	public long getMicrosecondLength() {
		if (soundManager == null) {
			// Returns a nonzero length with no player.
			return 100;
		}

		return soundManager.getMicrosecondLength();
	}

	/**
	 * Returns the position of this player in microsecond.
	 * 
	 * @return long
	 */
	public long getMicrosecondPosition() {
		if (soundManager == null) {
			return 0;
		}

		return soundManager.getMicrosecondPosition();
	}

	/** Return the true if the player is playing revert false. */
	public boolean isPlay() {
		if (soundManager == null) {
			return false;
		}

		return soundManager.isPlay();
	}

	/**
	 * Play this song ansynch.
	 */
	public void play() {
		if (soundManager == null) {
			return;
		}

		soundManager.play();
	}

	/**
	 * Control the recording gain.
	 */
	public void setGain(int gain) {
		if (soundManager == null) {
			return;
		}

		soundManager.setGain(gain);
	}

	/**
	 * Set position of this player in microsecond.
	 */	 
	public void setMicrosecondPosition(long micro) {
		if (soundManager == null) {
			return;
		}

		soundManager.setMicrosecondPosition(micro);
	}

	public void setPan(int pan) {
		if (soundManager == null) {
			return;
		}

		soundManager.setPan(pan);
	}

	/**
	 * Stop this player.
	 */
	public void stop() {
		if (soundManager == null) {
			return;
		}

		soundManager.stop();
	}

	/**
	 * Sleeps thread while playing. Invoke this method from separate thread to
	 * achieve asynch play this file.
	 */
	public void waitPlay() {
		if (soundManager == null) {
			return;
		}

		soundManager.waitPlay();
	}

}
