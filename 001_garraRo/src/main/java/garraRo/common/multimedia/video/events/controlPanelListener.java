/*
 * Callback contract through which a video control panel reports its pause state and its cursor
 * adjustments to subscribers.
 */
package garraRo.common.multimedia.video.events;

import java.util.EventListener;

public interface controlPanelListener extends EventListener {
	
	public void playerStatus(playerStatusEvent evt);
	public void videocursorAdjusting(videocursorAdjustingEvent evt);

}
