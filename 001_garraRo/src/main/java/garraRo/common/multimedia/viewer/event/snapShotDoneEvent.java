/*
 * Carries a BufferedImage that is held by reference without copying. getImage returns that same
 * object.
 */
package garraRo.common.multimedia.viewer.event;

import java.awt.image.BufferedImage;
import java.util.EventObject;

public class snapShotDoneEvent extends EventObject{
  BufferedImage img;

  public snapShotDoneEvent(Object source, BufferedImage img) {
    super(source);
    this.img=img;
  }

  public BufferedImage getImage(){
    return(img);
  }
}
