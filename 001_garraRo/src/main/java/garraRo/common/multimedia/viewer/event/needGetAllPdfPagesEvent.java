/*
 * A payload-free event whose only content is the source object.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needGetAllPdfPagesEvent extends EventObject{
  public needGetAllPdfPagesEvent(Object source){
    super(source);
  }
}
