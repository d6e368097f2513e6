/*
 * A payload-free event; only the source object travels with it.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class playStartedEvent extends EventObject{
  public playStartedEvent(Object source) {
    super(source);
  }
}
