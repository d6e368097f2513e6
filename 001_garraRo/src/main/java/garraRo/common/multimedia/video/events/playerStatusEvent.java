/*
 * Event carrying one pause flag, fixed at construction and read back through isPaused.
 */
package garraRo.common.multimedia.video.events;

import java.util.EventObject;

public class playerStatusEvent extends EventObject{
	
	private boolean pause;
	
	public playerStatusEvent(Object source, boolean status) {
		super(source);
		// A true status means the player is paused.
		pause = status;
	}
	
	public boolean isPaused (){
		return pause;
	}
}
