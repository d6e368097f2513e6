/*
 * Describes a loop step in an animation sequence: an effect, a line number and a target number of
 * cycles, with a transient counter for cycles run so far. Callers advance the counter with
 * incCycle, test it with isCycleComplete and restart it with reset.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.animations.baseAnim;
import garraRo.common.multimedia.effects.baseEffect;

import java.io.Serializable;

/**
 * Classe qui représente un looping.
 *
 *
 */
public class looping implements Serializable,Cloneable,baseAnim{

    static final long serialVersionUID = 1L;
    /**
     * Mode codes 0 to 4, exposed as constants. This class stores no mode field of its own.
     */
    public static final int number_of_cycle=0;
    public static final int perpetual_loop=1;
    public static final int stop_on_click=2;
    public static final int stop_on_key_press=3;
    public static final int stop_clickOrkeyboard=4;


    private baseEffect typeLooping;
    private int lineNumber = 0;
    /**
     * Transient, so it is not persisted and is 0 again after deserialization.
     */
    private transient int cycleInc = 0;
    private int numberOfCycle = 10;

    public looping(baseEffect typeWaiting,int lineNumber) {
        this.typeLooping=typeWaiting;
        this.lineNumber=lineNumber;
    }

     @Override
    public Object clone(){
      try
      {
       // The copy keeps the current cycle count and shares the effect instance with the original.
       looping copie = (looping)super.clone();
       copie.typeLooping=typeLooping;
       return copie;
      }
      catch (CloneNotSupportedException ex)
      {
         throw new Error("");
      }
    }

    public baseEffect getTypeLooping() {
        return typeLooping;
    }

    public int getNumberOfCycles() {
        return numberOfCycle;
    }

    public void setNumberOfCycles(int numberOfCycles){
        this.numberOfCycle = numberOfCycles;
    }

    public void setLineNumber(int lineNumber){
       this.lineNumber = lineNumber;
    }

    public void incCycle(){
        cycleInc++;
    }

    public boolean isCycleComplete(){
        // Uses exact equality with the target. With the default of 10, this is true after exactly
        // 10 incCycle calls since the last reset.
        return (cycleInc == numberOfCycle);
    }

    public void reset(){
        cycleInc=0;
    }

    public int getLineNumber(){
        return lineNumber;
    }
}
