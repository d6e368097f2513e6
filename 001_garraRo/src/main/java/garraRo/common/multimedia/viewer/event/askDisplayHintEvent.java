/*
 * Event with no payload; only its source object travels to the listener.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askDisplayHintEvent extends EventObject {

	public askDisplayHintEvent(Object source) {
		super(source);
	}

}
