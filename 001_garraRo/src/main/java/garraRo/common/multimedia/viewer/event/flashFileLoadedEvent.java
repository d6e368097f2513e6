/*
 * Event with no payload; only its source object travels to the listener.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class flashFileLoadedEvent extends EventObject{

	public flashFileLoadedEvent (Object source){
		super(source);		
	}

}
