package privatia.common.components.events;

import java.util.EventListener;

/** Specific listener for the wait screen. */
public interface splashScreenListener extends EventListener {
	/** cancel current operation */
	public void askCancelCurrentOperation(askCancelCurrentOperationEvent e);
}
