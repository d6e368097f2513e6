/*
 * A payload-free event that carries only the object that raised it.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needLoadDocumentEvent extends EventObject{
  public needLoadDocumentEvent(Object source) {
    super(source);
  }
}
