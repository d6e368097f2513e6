/*
 * An event carrying only its source object, passed to buttonListener.entering.
 */
package garraRo.common.myComponents;

import java.util.EventObject;

public class enteringEvent extends EventObject{
  public enteringEvent(Object source) {
    super(source);
  }
}
