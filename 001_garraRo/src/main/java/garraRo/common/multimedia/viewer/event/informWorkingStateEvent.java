/*
 * Carries one flag, fixed at construction, that tells listeners whether the source is currently
 * working.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class informWorkingStateEvent extends EventObject{
  boolean isWorking;

  public informWorkingStateEvent(Object source, boolean state) {
    super(source);
    isWorking=state;
  }

  public boolean isWorking(){
    return(isWorking);
  }
}
