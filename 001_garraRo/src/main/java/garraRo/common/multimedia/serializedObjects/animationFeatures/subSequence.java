/*
 * One effect placed inside a sequence, taking lengthOfCycle cycles from startAtCycleNum; clone
 * also clones the effect, so copies share no effect object.
 */
package garraRo.common.multimedia.serializedObjects.animationFeatures;

import garraRo.common.multimedia.effects.baseEffect;

import java.io.Serializable;

public class subSequence implements Serializable,Cloneable{
    static final long serialVersionUID = 1L;
    private int startAtCycleNum;
    private int lengthOfCycle;
    private baseEffect effect;
    /**
     * Taken from hashCode at construction; being transient, it is 0 after deserialization.
     */
    private transient int internalId;
    public subSequence(int startAtCycleNum,int lengthOfCycle,baseEffect effect)
    {
        this.startAtCycleNum=startAtCycleNum;
        this.lengthOfCycle=lengthOfCycle;
        
        this.effect=effect;
        this.internalId=this.hashCode();
    }
    public void setStartCycleNum(int value){
        startAtCycleNum=value;
    }
    public int getstartAtCycleNum(){
        return startAtCycleNum;
    }
    public void setLengthOfCycle(int value){
        lengthOfCycle=value;
    }
    public int getLengthOfCycle(){
    return lengthOfCycle;
    }
    /**
     * The inclusive last cycle: start 3 with length 2 gives 4.
     */
    public int getLastPosition()
    {
        return startAtCycleNum+lengthOfCycle-1;
    }
    public baseEffect getEffect(){
        return effect;
    }
    public int getInternalId()
    {
        return internalId;
    }
    /**
     * The source id replaces the fresh one unless it is 0; a null effect or a failing effect clone
     * becomes an Error.
     */
    public  Object clone() 
    {
        subSequence copie;
        try {
            copie= new subSequence(startAtCycleNum,lengthOfCycle,(baseEffect)(effect.clone()));
            if (internalId!=0)
                copie.internalId=this.internalId;
            return copie;
        } catch (Exception ex) {
           throw new Error(""); 
        }            
    }   
}
