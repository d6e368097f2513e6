/*
 * Describes a pause in an animation and its state while running: a type that picks what ends the
 * wait, an optional timer value, and transient flags for whether the wait is active and already
 * launched. reset puts the flags back to their constructor values. clone copies every field but
 * drops the cursor panel reference.
 */
package garraRo.common.multimedia.serializedObjects.animationFeatures;

import java.io.Serializable;

public class waitDescription implements Serializable,Cloneable{
    static final long serialVersionUID = 1L;
    /**
     * The values used for type: 0, 1 and 2.
     */
    public static int KeyboardAndMouse=0;
    public static int Timer=1;
    public static int KMT=2;
    private  int timerValue;
    private  int type;
    /**
     * Transient, so after deserialization both flags read false until reset is called.
     */
    private transient boolean activated;
    private transient boolean hasBeenLaunched ;
    private transient Object cursorPanel;

    public waitDescription(int type)
    {
         activated =true;
         hasBeenLaunched =false;
         this.type=type;
    }
    public void setType(int value){
        type=value;
    }
    public int getType(){
        return type;
    }
    public boolean isActivated()
    {
       return activated;
    }
    public void setActivatedStatus(boolean value)
    {
        activated=value;
    }
    public void setHasBeenLaunched()
    {
        hasBeenLaunched=true;
    }
    public boolean hasBeenLaunched()
    {
       return  hasBeenLaunched;
    }
    public void reset()
    {
        activated=true;
        hasBeenLaunched=false;
    }
    public void setTimerValue(int value)
    {
        timerValue=value;
    }
    public int getTimerValue()
    {
        return timerValue;
    }
    public void setCursorPanel(Object obj)
    {
        cursorPanel=obj;
    }
    public Object getCursorPanel()
    {
        return cursorPanel;
    }
    public  Object clone() 
    {
        waitDescription copie;
        try {
            copie=(waitDescription) super.clone();
            // Cleared so the copy does not share the original's panel object.
            copie.setCursorPanel(null);
            return copie;
        } catch (Exception ex) {
           throw new Error(""); 
        }            
    }    
}
