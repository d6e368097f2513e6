/*
 * Carries nothing but its source; the request is implied by the type.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needGetPageAsPDFEvent extends EventObject{
  public needGetPageAsPDFEvent(Object source){
    super(source);
  }
}
