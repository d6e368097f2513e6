/*
 * A payload-free event carrying nothing besides its source object.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needSelectUnselectPdfEvent extends EventObject{
  public needSelectUnselectPdfEvent(Object source){
    super(source);
  }
}
