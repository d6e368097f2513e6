package privatia.common.panels.events;

import java.util.EventObject;

/**
 * evenement generee lorsqu'un panel a ete modifie
 *
 * @see informationPanelListener
 */

public class informHasBeenModifiedEvent extends EventObject {

  /**
   * constructeur de l'evenement
   */
  public informHasBeenModifiedEvent(Object source) {
    // Only the source panel is carried; listeners must ask it what changed.
    super(source);
  }
}
