package garraRo.common.multimedia.video.events;

import java.util.EventObject;

public class videocursorAdjustingEvent extends EventObject{
	
	private int value;
	
	/**
	 * value is the slider position the cursor was released at, from 0 to 1000.
	 */
	public videocursorAdjustingEvent(Object source, int value) {
		super(source);
		this.value = value;
	}
	
	public int getValue (){
		return value;
	}
}
