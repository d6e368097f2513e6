/*
 * A payload-free event whose meaning comes solely from its type and source.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needResetDataFormFiltersEvent extends EventObject{
  public needResetDataFormFiltersEvent(Object source) {
    super(source);
  }
}
