/*
 * A payload-free event; only the source object travels with it.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needGoToHomePageEvent extends EventObject{
  public needGoToHomePageEvent(Object source){
    super(source);
  }
}
