/*
 * Carries either a level or a mute flag. The boolean constructor sets muteChanged and leaves value
 * at 0, so listeners call muteHasChanged to tell which kind arrived.
 */
package garraRo.common.multimedia;

import java.util.EventObject;

/**
 * 
 * 
 * @Description Event used for Volume adjustment
 */
public class valueChangeEvent extends EventObject {
  private int value;
  private boolean mute;
  private boolean muteChanged;

  public valueChangeEvent(Object source, int val){
    super(source);
    this.value=val;
  }

  public valueChangeEvent(Object source, boolean val){
    super(source);
    this.mute=val;
    this.muteChanged=true;
  }

  public int getValue(){
    return value;
  }

  public boolean isMute(){
    return mute;
  }

  public boolean muteHasChanged(){
    return muteChanged;
  }



}
