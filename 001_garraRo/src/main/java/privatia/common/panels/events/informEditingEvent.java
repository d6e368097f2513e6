package privatia.common.panels.events;

import java.util.EventObject;

/**
 * evenement permettant d'indiquer qu'un panel est en cours d'edition
 * ou non
 *
 * @see informationPanelListener
 */

public class informEditingEvent extends EventObject {

  /**
   * constructeur de l'evenement
   */
  public informEditingEvent(Object source) {
    // Only the source panel is carried; no editing flag travels with this event.
    super(source);
  }
}
