package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.fading;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class represent the fading Effect
 * @see baseEffect
 */
 public class fadingEffect extends baseEffect  implements Serializable{

    static final long serialVersionUID = 1L;
    /**
     * The constructor of the class.
     */
    public fadingEffect() {
        super();
        // The title is both the tooltip prefix and the result of getSortedTitle.
        title="Fading";



    }
    /**
     * Returns the title unchanged, so sorting uses "Fading" as is.
     */
    public String getSortedTitle(){

        return title;
    }
        /**
     * this method is never used by this class.
     * @return an empty String
     */
    public String getDesPropertie(){
        return "";
    }

        /**
     * this method is never used by this class.
     * @return 0
     */
    public int getProperty(){

        return 0;
    }

      /**
     * this method is never used by this class.
     * @param val not used
     */
    public void setProperty(int val){

    }
     /**
     * this method is never used by this class.
     * @return null
     */
    public String[] getProperties(){
        return null;
    }
     /**
     * this method is never used by this class.
     * @param design not used
     * @return 0
     */
    public int getPropertyVal(String design){
        return 0;
    }

     /**
     * this method is never used by this class.
     * @return false
     */
    public boolean canSetIncVal(){

        return false;
    }

     /**
     * this method is never used by this class.
     * @return 0
     */
    public int getInc(){
        return 0;
    }
     /**
     * this method is never used by this class.
     * @param val not used
     */
    public void setInc(int val){

    }

    /**
     * this method is never used by this class.
     * @param val not used
     */
    public void setMotionType(int val){

    }
    /**
     * this method is never used by this class.
     * @return 0
     */
    public int getMotionType(){
        return 0;
    }
    /**
     * this method is never used by this class.
     * @param index not used
     * @return null
     */
    public int[] getIncValues(int index){
        return null;
    }
    /**
     * Both flags are ignored; every call returns a new fading animation.
     */
    public animationPart getAnimClass(boolean forAppletUsage,boolean forGroupAnimation){
            return new fading();
    }
    
    /**
     * Same colour as glowEffect, so the colour alone does not tell the two apart.
     */
    public Color getColor(){
        return Color.red;
    }
    public boolean hasToCreateIntermediateImage(){
        return false;
    }

    /**
     * The inherited valueToReach is scaled to a percent and the int cast truncates it: 0.755 gives
     * "Fading to 75%", 1.0 gives "Fading to 100%".
     */
    public String getToolTipText() {
        return title+" to "+(int)(valueToReach*100.0)+"%";
    }
    /**
     * Always true: a fade is handled per group element, as for noEffect.
     */
    public boolean isGroupElementManagedIndividualy(){
        return true;
    }
}
