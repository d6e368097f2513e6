package privatia.common.panels.events;

import java.util.EventObject;

/**
 * evenement generee lorsqu'un panel a ete valide
 *
 * @see informationPanelListener
 */

public class informValidationDoneEvent extends EventObject {

    boolean cancelled;
    
    /**
     * constructeur de l'evenement
     */
    public informValidationDoneEvent(Object source, boolean status) {
      super(source);
      // The status argument becomes the cancelled flag: true means the validation was cancelled.
      cancelled = status;
    }
    
    public boolean hasBeenCancelled() {
        return cancelled;
    }
  }
