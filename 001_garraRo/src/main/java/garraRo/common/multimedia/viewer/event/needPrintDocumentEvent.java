/*
 * A payload-free event; only its source object is carried.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needPrintDocumentEvent extends EventObject{
  public needPrintDocumentEvent(Object source) {
    super(source);
  }
}
