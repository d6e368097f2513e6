package garraRo.common.myComponents.selectionPanel;

import java.util.EventObject;

/**
 * Evenement signalant qu'une page a été chargée
 */
public class pageIsLoadedEvent extends EventObject {

    /**
     * Carries only its source, with no page data.
     */
    public pageIsLoadedEvent(Object source) {
        super(source);
    }

}
