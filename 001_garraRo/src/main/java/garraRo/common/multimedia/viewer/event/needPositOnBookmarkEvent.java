/*
 * Carries one bookmark number, fixed at construction. No range check is applied here.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needPositOnBookmarkEvent extends EventObject{
  private int numBookmark;

  public needPositOnBookmarkEvent(Object source, int numBook) {
    super(source);
    this.numBookmark=numBook;
  }

  public int getNumBookmark(){
    return(numBookmark);
  }
}
