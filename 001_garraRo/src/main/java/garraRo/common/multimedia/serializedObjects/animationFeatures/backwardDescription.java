/*
 * Holds the repeat settings and the run-time counter for going back over part of an animation. The
 * settings are a type, which is one of the two int constants below, how many cycles to count, and
 * a cycle number to jump to. cycleInc, activated and cursorPanel are transient, so after
 * deserialization they come back as 0, false and null instead of their initial values. Callers
 * step the counter with incCycle, test it with isCycleComplete, and call reset to count again and
 * re-activate.
 */
package garraRo.common.multimedia.serializedObjects.animationFeatures;

import java.io.Serializable;

public class backwardDescription implements Serializable , Cloneable {
    
    static final long serialVersionUID = 1L;

    public static final int number_of_cycle     = 0;
    public static final int perpetual_loop      = 1;
    
    private int cycleNumberForJumping   = 1;
    private transient int cycleInc            = 0;
    private int numberOfCycle           = 1;
    private int type;
    private transient boolean activated           = true;
    private transient Object cursorPanel;
    
    public backwardDescription(int type){
        this.type = type;
    }
    
    public void setType(int value){
        this.type = value;
    }
    
    public int getType(){
        return type;
    }

    public boolean isActivated() {
        return this.activated;
    }

    public void setActivatedStatus(boolean value) {
        this.activated = value;
    }

    public int getNumberOfCycles() {
        return this.numberOfCycle;
    }

    public void setNumberOfCycles(int numberOfCycles) {
        this.numberOfCycle = numberOfCycles;
    }

    public void setCycleNumberForJumping(int cycleNumber) {
        this.cycleNumberForJumping = cycleNumber;
    }
    
    public void incCycle(){
        cycleInc++;
    }
    
    public int getCycleInc(){
        return cycleInc;
    }
    
    public boolean isCycleComplete(){
        // This is an exact match, not a bound. For example, with numberOfCycle 3 it is true only
        // after three incCycle calls since the last reset, and a fourth call makes it false again.
        // With numberOfCycle 0 it is true straight after reset.
        return (cycleInc == numberOfCycle) ;
    }

    public void reset(){
        cycleInc = 0;
        activated = true;
    }

    public void setCursorPanel(Object obj) {
        this.cursorPanel = obj;
    }

    public Object getCursorPanel() {
        return cursorPanel;
    }

    public int getCycleNumberForJumping() {
        return cycleNumberForJumping;
    }
    
    /////
    ///// CLONE
    /////
    public Object clone(){
        try {
            backwardDescription copie = (backwardDescription)super.clone();
            // super.clone copies every field, including the transient counter and flag. Only the
            // panel reference is dropped, so the copy is not tied to the original's cursor panel.
            copie.setCursorPanel(null);
            return copie;
        }
        catch (Exception ex) {
            throw new Error("");
        }      

    }
}
