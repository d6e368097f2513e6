/*
 * Event with no payload; only its source object travels to the listener.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askOpenCloseSearchWindowEvent extends EventObject{

	public askOpenCloseSearchWindowEvent(Object source) {
		super(source);
	}

}
