/*
 * Single callback, fired when a flash file has finished loading.
 */
package garraRo.common.multimedia.viewer;

import garraRo.common.multimedia.viewer.event.flashFileLoadedEvent;

import java.util.EventListener;

public interface flashListener extends EventListener{

	void flashFileLoaded (flashFileLoadedEvent evt);
}
