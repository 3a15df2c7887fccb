package themeeditor.components.sound;

import javax.swing.JProgressBar;
import javax.swing.JSlider;

/**
 * Interface for au file player.
 */
public interface SoundManager {
	/** Return the true if the player is playing revert false. */
	public boolean isPlay();
	
	/** Add a slider JControler to the progress. */
	public void addControl(JSlider c);

	/** Add the field show the play position. */
	public void addControl(JProgressBar c);

	/** Add listener for start and stop play. */
	public void addSoundListener(SoundListener c);
	
	/**
	 * Sleeps thread while playing. Invoke this method from separate thread to
	 * achieve asynch play this file.
	 */
	public void waitPlay();

	/** Play this song ansynch. */
	public void play();

	/** Stop this player. */
	public void stop();

	/** Set position of this player
	 * @param micro position in microsecond
	 */
	public void setMicrosecondPosition(long micro);

	/** Returns the position of this player in microsecond. */
	public long getMicrosecondPosition();

	/** Returns the length of this player in microsecond. */
	public long getMicrosecondLength();

	/** Control the recording gain. */
	public void setGain(int gain);

	/** Control the recording pan. */
	public void setPan(int pan);
}
