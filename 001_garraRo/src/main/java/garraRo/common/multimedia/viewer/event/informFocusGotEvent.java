/*
 * An event with no payload beyond its source, signalling that focus was gained.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class informFocusGotEvent extends EventObject{
  public informFocusGotEvent(Object source) {
    super(source);
  }
}
