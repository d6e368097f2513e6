/*
 * Describes one timed block of an animation: a cycle range from startAtCycleNum that spans
 * lengthOfCycle cycles, plus lists of subSequence entries for each effect, kept in a map sorted by
 * effect name. Placement queries scan these lists for the highest cycle in use.
 * getAvailablePosition uses that to find where the next entry for one effect can go, and
 * getLastPlayedCycle takes it across all effects. clone deep-copies every list so the copy can be
 * edited on its own, and it keeps the runtime id.
 */
package garraRo.common.multimedia.serializedObjects.animationFeatures;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class sequenceDescription implements Serializable,Cloneable {
    static final long serialVersionUID = 1L;
    private int startAtCycleNum;
    private int lengthOfCycle;
    /**
     * Transient, so it is not serialized; on deserialization this initializer does not run, and
     * the field reads 0 rather than -1.
     */
    private transient int maxLength =-1;
    /**
     * Taken from hashCode at construction; being transient, it is 0 after deserialization.
     */
    private transient int internalId;

    private TreeMap<String,Vector<subSequence>> effectsList;
    
    public sequenceDescription(int startAtCycleNum,int lengthOfCycle){
        this.startAtCycleNum=startAtCycleNum;
        this.lengthOfCycle=lengthOfCycle;
        effectsList =new TreeMap<String,Vector<subSequence>>();
        this.internalId=hashCode();
    }
    public void setStartCycleNum(int value){
        startAtCycleNum=value;
    }
    public int getStartAtCycleNum(){
        return startAtCycleNum;
    }
    public void setLengthOfCycle(int value){
        lengthOfCycle=value;
    }
    public int getLengthOfCycle(){
        return lengthOfCycle;
    }
    public void setMaxLength(int value){
        maxLength=value;
    }
    public int getMaxLength(){
        return maxLength ;
    }
    public TreeMap<String,Vector<subSequence>> getEffectsList(){
        return effectsList;
    }
    /**
     * Returns 0 when the effect has no list yet; otherwise the cycle just after the last one the
     * effect uses, or -1 when that cycle falls outside lengthOfCycle. Example: entries at start 0
     * length 3 and start 3 length 2 end at 2 and 4, giving 5; with lengthOfCycle 8 the result is
     * 5, with lengthOfCycle 5 it is -1.
     */
    public int getAvailablePosition(String effectName){
        int freePos=-1;
        
        // the displayed "None" effect is stored under the build name "NoEffect"
        if (effectName.equals("None"))
            effectName="NoEffect";
        
        if (effectsList.get(effectName)==null)
            return 0;
        
        if ((freePos=getLastPosition(effectName))>=lengthOfCycle)
        {
            freePos=-1;
            return freePos;
        }     
        
        return freePos;
    }

    /**
     * Uses the same end-plus-one rule as getLastPosition, taken over every effect; returns 0 when
     * the map or all of its lists are empty.
     */
    public int getLastPlayedCycle()
    {
        int lastPos=0;
        Iterator<Vector<subSequence>>  itera= this.getEffectsList().values().iterator();
        
        while(itera.hasNext())
        {  
            Vector currentSubEffectList=itera.next();
            Enumeration<subSequence>enumera= currentSubEffectList.elements();
            while (enumera.hasMoreElements())
                lastPos=Math.max(lastPos,enumera.nextElement().getLastPosition()+1);  
         }  
        return lastPos;
 
    }
    
    /**
     * Needs a list stored under effectName, since get returns null for a missing key;
     * getAvailablePosition checks this before calling.
     */
    private int getLastPosition(String effectName )
    {
        int lastPos=0;
        Enumeration<subSequence>enumera= this.getEffectsList().get(effectName).elements();
        while (enumera.hasMoreElements())
            lastPos=Math.max(lastPos,enumera.nextElement().getLastPosition()+1);  
        return lastPos;
    }
    /**
     * The range is inclusive: start 10 with length 5 covers cycles 10 through 14.
     */
    public boolean hasToBePlayed(int numCycle)
    {
        return ((numCycle>=startAtCycleNum)  && (numCycle<=startAtCycleNum+lengthOfCycle-1));
    }
    /**
     * The copy's fresh id from hashCode is replaced by the source's id unless that id is 0, as
     * after deserialization. maxLength is not copied and stays -1. Any failure, such as a null
     * entry in a list, is rethrown as an Error.
     */
    public  Object clone() 
    {
        sequenceDescription copie;
        try {
            copie= new sequenceDescription(startAtCycleNum,lengthOfCycle);
            if (internalId!=0)
                copie.internalId=this.internalId;
            
            if (effectsList!=null)
            {
                 Iterator<String> key= this.getEffectsList().keySet().iterator();
                 while(key.hasNext())
                 {  
                     String currentKey=key.next();
                     Vector currentSubEffectList=this.getEffectsList().get(currentKey);
                     Vector newSubEffectList=new Vector(currentSubEffectList.size());
                     Enumeration<subSequence>enumera= currentSubEffectList.elements();
                     while (enumera.hasMoreElements())
                        newSubEffectList.add(enumera.nextElement().clone());
                     copie.getEffectsList().put(currentKey, newSubEffectList);
                 }
                }
           
            return copie;
        } catch (Exception ex) {
           throw new Error(""); 
        }            
    } 
    public int getInternalId()
    {
        return internalId;
    }
}
