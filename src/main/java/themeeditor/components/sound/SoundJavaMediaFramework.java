package themeeditor.components.sound;

import java.io.File;
import java.io.IOException;

import javax.media.CannotRealizeException;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Format;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.Processor;
import javax.media.RealizeCompleteEvent;
import javax.media.StartEvent;
import javax.media.StopByRequestEvent;
import javax.media.Time;
import javax.media.control.TrackControl;
import javax.media.format.AudioFormat;
import javax.swing.JOptionPane;

/**
 * This class extends SoundType by using Java Media Framework.
 */
public class SoundJavaMediaFramework extends SoundType  implements ControllerListener{
	
	private boolean isOpen = false;
	private File currentSoundWav = null;
	private int type = -1;
	Player player;
	Processor processor=null;
	TrackControl[] tracks=null;
	Format formate;
	AudioFormat audioF;
	String formatName;
	double sampleRate;
	int sampleSizeInBits;
	MediaLocator ml;

	ControllerListener  controllerListener;    

	/**
	 * The player gets two listeners: this instance for format checks and events, and the caller's
	 * listener, which SoundSystem may pass as null.
	 */
	public SoundJavaMediaFramework(File file, ControllerListener controllerListener) throws NoPlayerException, CannotRealizeException, IOException {
		currentSoundWav = file;
		ml = new MediaLocator(currentSoundWav.toURL());

		player = Manager.createPlayer(ml);
		// add listener
		player.addControllerListener(this);
		this.controllerListener=controllerListener;
		player.addControllerListener(controllerListener);
		
	}
	
	    
    /**
	 * Sleeps thread while playing. Invoke this method from separate thread to
	 * achieve asynch play this file.
	 */
	public void waitPlay() {
		
			if(isOpen==false){
				try {
		           // A second call while a first is still looping returns at once.
		           if (isPlay()) {
			           return;
			       }
			
			       setIsPlay(true);
			       try {
			    	   // A fresh player is built on every play and replaces the one created by the
			    	   // constructor, which is closed without reporting a close.
			    	   MediaLocator ml = new MediaLocator(currentSoundWav.toURL());
			    	   player.removeControllerListener(this);
			    	   player.removeControllerListener(controllerListener);
			    	   player.close();
			    	   player = Manager.createPlayer(ml);
			    	   player.addControllerListener(this);
			    	   player.addControllerListener(controllerListener);
			    	   setIsPlay(true);
			    	   // The check matches only an upper-case ".WAV" suffix. Any other name starts
			    	   // directly.
			    	   if(currentSoundWav.getAbsolutePath().endsWith(".WAV")){
			    		   // WAV files start once realized and their format is checked
			    		   processor = Manager.createProcessor( ml );
			    		   processor.addControllerListener(this);
			    		   // The processor is only configured to read track formats.
			    		   // controllerUpdate starts the player on RealizeCompleteEvent only if
			    		   // the format is accepted.
			    		   processor.configure();
			    		   // The track controls are read on RealizeCompleteEvent, so the
			    		   // configuration must be complete before the player is realized.
			    		   while (processor.getState() < Processor.Configured && isPlay()) Thread.sleep(10);
			    		   processor.getControls();
			    		   player.realize();
			    	   }else{
			    		   player.start();
			    	   }
			       } catch (Exception e) {
			    	   e.printStackTrace();
			       }

			       // Polls every 100 ms until the player starts or stop() clears isPlay. A
			       // rejected WAV never starts, so this waits until stop().
			       try {
			    	   while ((player.getState()) !=player.Started && isPlay()) Thread.sleep(100);
			    	   while (player.getState() == player.Started && isPlay())
			    	   { try
			    		   { Thread.sleep(100);
			    		   // Pushes microsecond values cast to int. Above 2,147,483,647 µs (about
			    		   // 35.8 minutes) they wrap.
			    		   controlSend ((int)getMicrosecondLength(),(int)getMicrosecondPosition()) ;
			    		   }catch (Exception e) {
			    			   // Any failure in the update ends the progress loop.
			    			   break;
			    		   }
			    	   }
			    	   // Stops, waits for Prefetched (a stopped player), then closes. Closing fires
			    	   // ControllerClosedEvent, which sends the close notification.
			    	   player.stop();
			    	   while (player.getState() !=player.Prefetched  && isPlay()) Thread.sleep(100);
			    	   player.stop();
			    	   player.close();
			       }
			       catch (Exception e) {
			    	   JOptionPane.showMessageDialog(null,"Content cannot be played in theme editor. Correct sound files will be played in the mobile.","Info",JOptionPane.INFORMATION_MESSAGE);
			       }
			       // The processor served only this play's format check.
			       if (processor != null) {
			    	   processor.removeControllerListener(this);
			    	   processor.close();
			    	   processor = null;
			       }
		
				// Cleared whatever the outcome, so a later play() can run again.
				setIsPlay(false);
		           return;
				}catch (Exception e) {
			       JOptionPane.showMessageDialog(null, e.getMessage());
		       }
			}else{
				player.start();
			}
			
	}	
	
	/** Stop this player. */
	public void stop() {
		if (player == null) {
			return;
		}

		setIsPlay(false);
		player.stop();
	}

	/**
	 * Set micro position of this player.
	 * 
	 * @param micro 
	 * 		position of this player in microsecond
	 */
	public void setMicrosecondPosition(long micro) {
		if (this.player == null) {
			return;
		}

		// Time(long) takes nanoseconds, so 1,500,000 µs becomes 1,500,000,000 ns (1.5 s). Playback
		// restarts after the seek.
		player.setMediaTime(new Time(micro * 1000));		
		player.start();
	}

	/**
	 * Returns the position of this player in microsecond.
	 * @return long
	 */
	public long getMicrosecondPosition() {
		if (player == null) {
			return 0;
		}

		// For example, 2.5 s becomes 2,500,000 µs.
		return (long) (player.getMediaTime().getSeconds() * 1000000);
	}

	/**
	 * Returns the length of this player in microsecond.
	 * @return long
	 */
	public long getMicrosecondLength() {
		if (player == null) {
			// Same 100 µs value SoundSystem returns with no player.
			return 100;
		}
		return (long) (player.getDuration().getSeconds() * 1000000);
	}

	public void setGain(int gain) {
		if (player == null) {
			return;
		}

		player.getGainControl().setLevel(gain);
	}

	public void setPan(int pan) {
		if (player == null) {
			return;
		}

        player.getGainControl().setDB(pan);
	}	

	public void controllerUpdate(ControllerEvent evt){
	// The non-short-circuit '&' evaluates the file name check on every event.
	if (evt instanceof RealizeCompleteEvent& currentSoundWav.getAbsolutePath().endsWith(".WAV")){
        tracks = processor.getTrackControls();
		// Only the last track's format is kept and checked.
		for(int i=0,j=tracks.length;i<j;i=i+1){
		      formate = tracks[i].getFormat();
		}	
		formatName=formate.getEncoding();
			
		audioF=(AudioFormat)formate;
		sampleRate= audioF.getSampleRate();
		sampleSizeInBits= audioF.getSampleSizeInBits();    	
		// Accepts ima4/ms at 8000 or 16000 Hz with 4 bits, or LINEAR at 8000 Hz with 8 bits.
		// Channel count is not checked.
		if((formatName.equals("ima4/ms")&&sampleRate==8000.0&&sampleSizeInBits==4)||(formatName.equals("ima4/ms")&&sampleRate==16000.0&&sampleSizeInBits==4)||(formatName.equals("LINEAR")&&sampleRate==8000.0&&sampleSizeInBits==8)){
			
			player.start();
			sendOpen();
		}else{
			JOptionPane.showMessageDialog(null,"WAV file is not supported, it will not played in the mobile.","Warning",JOptionPane.WARNING_MESSAGE);
			
		}
	}else if(evt instanceof StopByRequestEvent ){
		// Clearing isPlay ends the polling loops in waitPlay.
		setIsPlay(false);
		sendStop();	
	}else if(evt instanceof StartEvent ){
        sendPlay();
	}
	else if(evt instanceof EndOfMediaEvent ){
		// End of media and close both clear the flag and report a close.
		setIsPlay(false);
	    sendClose();
	}
	else if(evt instanceof ControllerClosedEvent ){
		setIsPlay(false);
		sendClose();
	}
		
	}
	
}
