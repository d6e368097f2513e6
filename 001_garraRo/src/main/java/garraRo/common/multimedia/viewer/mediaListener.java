/*
 * Two callbacks reporting that media playback started and that initialisation completed.
 */
package garraRo.common.multimedia.viewer;

import garraRo.common.multimedia.viewer.event.initializedEvent;
import garraRo.common.multimedia.viewer.event.playStartedEvent;

import java.util.EventListener;

public interface mediaListener extends EventListener{
	
	void playStarted(playStartedEvent evt);
	void initialized(initializedEvent evt);
}
