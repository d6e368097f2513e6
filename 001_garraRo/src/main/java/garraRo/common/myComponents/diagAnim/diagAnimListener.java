package garraRo.common.myComponents.diagAnim;

import java.util.EventListener;

/**
 * <p>Description: there is stop action</p>
 */
public interface diagAnimListener extends EventListener
{
	/**
	 * Called on each registered listener when the dialog's cancel button is pressed.
	 */
	void stopCurrentAction(needStopCurrentActionEvent e);
}
