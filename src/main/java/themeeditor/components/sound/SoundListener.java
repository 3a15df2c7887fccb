package themeeditor.components.sound;

/**
 * Receives the events of a sound player.
 */
public interface SoundListener {
	
	/** Interface start playing this sound to this listener. */
	public void playSound();
	
	/** Interface stop playing this sound to this listener. */
	public void stopSound();

	/** Interface open this sound to this listener. */
	public void openSound();

	/** Interface close this sound to this listener. */
	public void closeSound();

}
