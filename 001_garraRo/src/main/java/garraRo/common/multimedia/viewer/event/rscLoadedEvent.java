/*
 * A payload-free event that only carries its source object.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class rscLoadedEvent extends EventObject{
  public rscLoadedEvent(Object source) {
    super(source);
  }
}
