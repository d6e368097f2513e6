/*
 * Carries one boolean result, fixed at construction. JPanelOkCancel sends true for Ok and false
 * for Cancel and Close.
 */
package garraRo.common.myComponents;

import java.util.EventObject;

public class choiceDoneEvent extends EventObject{
  private boolean value;

  public choiceDoneEvent(Object source, boolean val) {
    super(source);
    this.value=val;
  }

  public boolean getValue(){
    return(value);
  }
}
