package privatia.common.components.events;

import java.util.EventObject;

/** Generated event by cancel click in the splash screen. */
@SuppressWarnings("serial")
public class askCancelCurrentOperationEvent extends EventObject {

	/**
	 * The source is the waitScreen whose cancel button was clicked.
	 */
	public askCancelCurrentOperationEvent(final Object source) {
		super(source);
	}

}
