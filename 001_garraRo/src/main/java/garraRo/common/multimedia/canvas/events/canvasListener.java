package garraRo.common.multimedia.canvas.events;

import garraRo.common.multimedia.viewer.event.animationFinishedEvent;
import garraRo.common.multimedia.viewer.event.askLoadLinkEvent;

import java.util.EventListener;

/**
 * Listener della classe eCatPlayerCanvas. anchedbe attivato da qualunque altra
 * classe che fa riferimento a SimpleAnimation
 */
public interface canvasListener extends EventListener {

    /**
     * Invocato quando l'animazione e' conclusa
     *
     * @param event
     */
    public void animationFinished(animationFinishedEvent event);

    /**
     * Invocato quando si deve aprire un link (presumibilmente in un browser
     * esterno
     *
     * @param event
     */
    public void askLoadLink(askLoadLinkEvent event);

}
