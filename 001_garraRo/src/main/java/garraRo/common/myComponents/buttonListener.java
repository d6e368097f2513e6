/*
 * Declares one callback, entering, that receives an enteringEvent.
 */
package garraRo.common.myComponents;

import java.util.EventListener;

public interface buttonListener extends EventListener{
  public void entering(enteringEvent e);
}
