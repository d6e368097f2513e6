/*
 * Event object that basePanel fires when its help area is clicked or dragged over.
 */
package privatia.common.panels;

import java.util.EventObject;

public class askShowHelpEvent extends EventObject {
public askShowHelpEvent(Object source)
  {
  super(source);
  }
}
