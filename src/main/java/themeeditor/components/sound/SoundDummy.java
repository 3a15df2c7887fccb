package themeeditor.components.sound;

import javax.swing.JOptionPane;

/**
 * Dummy sound player.
 */
public class SoundDummy extends SoundType implements SoundManager {
	
    /**
     * Only constructs an instance and produces no output.
     */
    public static void main(String[] args){
    	new SoundDummy();
    }
    
    public SoundDummy() {
	}

    /**
	 * Shows that JMF is not installed.
	 */
	public void waitPlay() {
		// play() calls this on a new thread, so the dialog opens on each play request.
		showMsg();
	}
	public void showMsg(){
		JOptionPane.showMessageDialog(null, "Sorry, JMF is not installed");
	}

    /**
	 * Stop this player.
	 */
	public void stop() {
	}

    public void setMicrosecondPosition(long micro) {
    }

	/**
	 * Returns the length of this player in microsecond.
	 * @return long
	 */
	public long getMicrosecondLength() {
		// Zero length and position keep attached progress controls at 0.
		return 0;
	}

	/**
	 * Returns the position of this player in microsecond.
	 * @return long
	 */
	public long getMicrosecondPosition() {
		return 0;
	}

	public void setGain(int gain) {
	}

	public void setPan(int pan) {
	}	
 }
