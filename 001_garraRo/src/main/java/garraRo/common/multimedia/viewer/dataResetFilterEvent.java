/*
 * Event with no payload; only its source object travels to the listener.
 */
package garraRo.common.multimedia.viewer;

import java.util.EventObject;

public class dataResetFilterEvent extends EventObject {

	
	public dataResetFilterEvent(Object source) {
		super(source);
	}

}
