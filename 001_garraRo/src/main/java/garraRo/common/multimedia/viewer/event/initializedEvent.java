/*
 * A payload-free event that carries only its source object, signalling initialization.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class initializedEvent extends EventObject{
  public initializedEvent(Object source) {
    super(source);
  }
}
