/*
 * Single callback receiving the animation-finished event with its flags.
 */
package garraRo.common.multimedia.viewer;

import garraRo.common.multimedia.viewer.event.animationFinishedEvent;

import java.util.EventListener;

public interface layerListener extends EventListener{

	void animationIsFinished(animationFinishedEvent evt);
}
