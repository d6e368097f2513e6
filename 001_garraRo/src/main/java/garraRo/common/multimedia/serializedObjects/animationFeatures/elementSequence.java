/*
 * Ties one element, known by its id, to the list of timed sequence descriptions it plays and to
 * the runtime animation parts that drive its components. initForAnimation builds one animationPart
 * from an effect and queues it. On each tick, computeEffectsForAnimation runs the parts of the
 * given parent animation whose step window covers the counter, then collects finished parts and
 * destroys them through removeOldEffects. The rest of the queries scan listOfSequence in stored
 * order to find the sequence that plays at a cycle or the first and last cycle positions. Runtime
 * state is transient; only the id, position and sequences survive serialization.
 */
package garraRo.common.multimedia.serializedObjects.animationFeatures;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.Vector;

public class elementSequence implements Serializable, Cloneable {

    static final long serialVersionUID = 1L;
    /**
     * The id range also sets the kind: 5000 to 6999 makes it a group and 7000 or more a
     * sub-animation.
     */
    private int elementId;
    private int position;
    private Vector<sequenceDescription> listOfSequence;
    private transient baseMMedia currentComponent;
    private transient Vector<baseMMedia> componentList = new Vector<baseMMedia>();
    private transient Vector<animationPart> effectsAnimationList;
    private transient Vector listOfSubSequenceToRemove;
    /**
     * Starts as this object's identity hash. clone carries it to the copy, so copies keep the
     * original's value instead of their own.
     */
    private transient int internalId;

    public elementSequence(int elementId) {
        this.elementId = elementId;
        listOfSequence = new Vector<sequenceDescription>();
        internalId = this.hashCode();
    }
    
    public boolean isGroup(){
        return ((elementId >= 5000) && (elementId < 7000));
    }
    
    public boolean isSubAnim(){
        return (elementId >= 7000);
    }
    
    public void setPosition(int value) {
        this.position = value;
    }

    public int getPosition() {
        return position;
    }

    public int getElementId() {
        return elementId;
    }

    public final void setElementId(int elementId) {
        this.elementId = elementId;
    }
        
    public void setCurrentComponent(baseMMedia currentComponent) {
        this.currentComponent = currentComponent;
    }

    public baseMMedia getCurrentComponent() {
        return currentComponent;
    }

    public Vector<baseMMedia> getComponentList() {
        // componentList is transient, so after deserialization it is null and is rebuilt here
        // lazily. Callers should always reach it through this getter.
        if(componentList == null)
            componentList = new Vector<baseMMedia>();
        return componentList;
    }

    
    
    
    
    public void initForAnimation(anima fatherAnim, baseEffect animationEffect, Dimension canvasDim, int numberOfSteps, 
                    boolean firstStep, int mainInternalCounterValue, boolean withCompleteInit){
            
        animationPart currentAnimation = null;
        
        // The part is initialised with this element's components and the counter value at which it
        // starts. That start value is later subtracted from the main counter to get the part's
        // local step.
        currentAnimation = animationEffect.getAnimClass(false,true);
   
        currentAnimation.init(fatherAnim, getComponentList(), null, animationEffect, firstStep, canvasDim, numberOfSteps,mainInternalCounterValue);
        
        // The two transient lists are created together here, because removeOldEffects and
        // computeEffectsForAnimation rely on both existing once any part is queued.
        if(effectsAnimationList == null){
            effectsAnimationList = new Vector<animationPart>();
            listOfSubSequenceToRemove = new Vector();
        }
            
        effectsAnimationList.add(currentAnimation);
       
        for (baseMMedia currentComponent : getComponentList()) {
            currentComponent.setVisible(true);
        }
    }
    
    public void computeEffectsForAnimation(boolean firstStep, anima fatherAnim, int counter, boolean withRendering){
        int iCounter;
        
        if(effectsAnimationList != null){

            Enumeration<animationPart> enumera = effectsAnimationList.elements();

            while(enumera.hasMoreElements()){
                animationPart currentAnimationPart = enumera.nextElement();

                // Parts that belong to other parent animations are skipped, so several animations
                // can share this element without stepping each other's effects.
                if(!currentAnimationPart.getFatherAnimation().equals(fatherAnim))
                    continue;
                
                // This is the local step of the part. For example, with a main counter of 12, a
                // part started at 10 and 5 steps, iCounter is 2 and the part computes. A counter
                // of 15 gives 5, which is out of range, so it is skipped.
                iCounter = counter - currentAnimationPart.getMainInternalCounterValue(); 

                //////////
                ////////// only compute parts whose step range covers the current counter
                //////////
                if((iCounter >= 0) && (iCounter<currentAnimationPart.getNumberOfSteps()) ){
                    currentAnimationPart.compute(firstStep,iCounter, withRendering);

                    // A part is marked finished at its last step when firstStep is true, or at
                    // local step 0 when it is false. With 5 steps that is step 4 or step 0. Marked
                    // parts are only collected here and removed after the loop, so the Vector is
                    // not changed while it is being enumerated.
                    if((!firstStep && (counter-currentAnimationPart.getMainInternalCounterValue() == 0))||
                            (firstStep && (counter-currentAnimationPart.getMainInternalCounterValue()== currentAnimationPart.getNumberOfSteps()-1)) )
                        listOfSubSequenceToRemove.add(currentAnimationPart);
                }
            } 
            removeOldEffects();
        }
        // Components are stepped whether or not this element has queued parts of its own.
        for (baseMMedia currentComponent : getComponentList()) 
            currentComponent.computeEffectsForAnimation(firstStep, fatherAnim, counter, withRendering);
    }
    

    
    public void removeOldEffects(){
        if(listOfSubSequenceToRemove == null)
            return;
        
        
        Enumeration enumera = listOfSubSequenceToRemove.elements();
        while(enumera.hasMoreElements()){           
            animationPart currentAnimationPart = (animationPart)enumera.nextElement();
            effectsAnimationList.remove(currentAnimationPart);
            // Each removed part is destroyed. Once the queue is empty, the element is reset
            // without restoring images.
            currentAnimationPart.destroy();
            
            if(effectsAnimationList.size()==0)
                resetElementAnimation(false,null);
        }
        // The removal list is cleared so the same parts are not removed and destroyed again on the
        // next tick.
        listOfSubSequenceToRemove.clear();
    }
    
/////
///// Check if animation Completely done for this element
/////
    public void checkIfAnimationCompletelyDone(){
        if((listOfSubSequenceToRemove == null) || (listOfSubSequenceToRemove.size()<=0))
            return;

    }

////
//// reset the element image to its standard image, its first frame
////
    public void resetElementAnimation(boolean withImageReseting, anima parentAnimToRemove){
        // Only when there are queued parts and image reset is requested are the parts filtered. In
        // that case only the given parent's parts are dropped, or all of them if no parent is
        // given. In every other case the whole queue is cleared.
        if(effectsAnimationList != null){
            if((effectsAnimationList.size()>0) && withImageReseting){
                if(parentAnimToRemove != null){
                    Vector effectsToRemove = new Vector();
                    for (animationPart currentAnimationPart : effectsAnimationList) {
                        if(currentAnimationPart.getFatherAnimation().equals(parentAnimToRemove))
                            effectsToRemove.add(currentAnimationPart);
                    }
                    effectsAnimationList.removeAll(effectsToRemove);
                }
                else
                    effectsAnimationList.clear();

            }
            else
                effectsAnimationList.clear();
        }

        // Component images are restored only when no parts remain and withImageReseting is true.
        // Parts left over from other parents block the restore.
        if((effectsAnimationList == null) || (effectsAnimationList.size()==0)){
            if(withImageReseting){
                for (baseMMedia currentComponent : getComponentList()) {
                    currentComponent.resetImageForAnimation();
                }
            }
        }
    }
    
    public void addNewSequence(sequenceDescription desc) {
        listOfSequence.add(desc);
    }

    public void removeSequence(sequenceDescription desc) {
        listOfSequence.remove(desc);
    }

    public Vector<sequenceDescription> getListOfSequence() {
        return listOfSequence;
    }

    /**
     * Returns true as soon as any sequence reports it plays at numCycle, and false for an empty
     * list.
     */
    public boolean hasToPlayAnything(int numCycle) {
        boolean res = false;

        Enumeration<sequenceDescription> enumera = listOfSequence.elements();

        while (enumera.hasMoreElements()) {
            if (enumera.nextElement().hasToBePlayed(numCycle)) {
                res = true;
                break;
            }
        }
        return res;
    }

    public boolean needToBeAnimated(){
        boolean res = false;

        for (sequenceDescription currentSequenceDescription : listOfSequence) {
            if(currentSequenceDescription.getLengthOfCycle() > 1){
                res = true;
                break;
            }
        }
        return res;
    } 
 
    /**
     * Takes the first sequence in list order whose start is at or after numCycle. This is the
     * nearest upcoming one only if the list is kept sorted by start. It returns null when none
     * qualifies.
     */
    public sequenceDescription getNextSequenceDescriptionFromPos(int numCycle) {
        sequenceDescription res = null;

        Enumeration<sequenceDescription> enumera = listOfSequence.elements();

        while (enumera.hasMoreElements()) {
            sequenceDescription currentSequenceDescription = enumera.nextElement();
            if (currentSequenceDescription.getStartAtCycleNum() >= numCycle) {
                res = currentSequenceDescription;
                break;
            }
        }
        return res;
    }

    public sequenceDescription getSequenceDescription(int numCycle) {
        sequenceDescription res = null;

        Enumeration<sequenceDescription> enumera = listOfSequence.elements();

        while (enumera.hasMoreElements()) {
            sequenceDescription currentSequenceDescription = enumera.nextElement();
            if (currentSequenceDescription.hasToBePlayed(numCycle)) {
                res = currentSequenceDescription;
                break;
            }
        }
        return res;
    }

    /**
     * The last occupied cycle is start plus length minus one. For example, a sequence starting at
     * 4 with length 3 ends at 6. An empty list gives 0.
     */
    public int getLastPosition() {
        int res = 0;

        Enumeration<sequenceDescription> enumera = listOfSequence.elements();

        while (enumera.hasMoreElements()) {
            sequenceDescription currentSequenceDescription = enumera.nextElement();
            res = Math.max(res,currentSequenceDescription.getStartAtCycleNum()
                    + currentSequenceDescription.getLengthOfCycle()-1);
        }
        return res;
    }

    public int getFirstPosition() {
        // This reads the first stored sequence and throws if the list is empty.
        return listOfSequence.firstElement().getStartAtCycleNum();
    }
    
    public int getLastPositionForNoSynchronizedSubAnim(){
        int res = 0; 
        Enumeration<sequenceDescription> enumera = listOfSequence.elements();

        while (enumera.hasMoreElements()) {
            sequenceDescription currentSequenceDescription = enumera.nextElement();
            TreeMap<String,Vector<subSequence>> effectsList = currentSequenceDescription.getEffectsList();
            // Reads the first subsequence of the first effect group, so every sequence here must
            // have a non-empty effects map. Only that subsequence's effect decides whether the
            // sequence is treated as synchronized.
            subSequence currentSubSequence = effectsList.values().iterator().next().firstElement();
            if(currentSubSequence.getEffect().isParentSynchronizedWith()){
                res = Math.max(res,currentSequenceDescription.getStartAtCycleNum()
                        + currentSequenceDescription.getLengthOfCycle()-1); 
            }
            else
                res = Math.max(res,currentSequenceDescription.getStartAtCycleNum()+1); 
        }
        return res;
    }
    
    /////
    ///// CLONE
    /////
    public Object clone(){
        try{
            // A fresh object is built instead of using super.clone, so the copy gets its own
            // sequence list, filled with cloned descriptions. Components and running parts are not
            // carried over.
            elementSequence copie = new elementSequence(elementId);
            if(internalId != 0)
                copie.internalId = internalId;
            
            copie.position      = position;
            
            for (sequenceDescription currentSequenceDescription : listOfSequence)
                copie.addNewSequence((sequenceDescription)currentSequenceDescription.clone());
                        
            return copie;
        }
        catch (Exception ex) {
            throw new Error("");
        }      
    }
}
