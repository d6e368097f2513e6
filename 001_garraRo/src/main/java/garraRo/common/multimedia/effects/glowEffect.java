package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.glow;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class represent the glowEffect Effect
 * @see baseEffect
 */
public class glowEffect extends baseEffect implements Serializable{

    static final long serialVersionUID = 1L;
    
    /**
     * The constructor of the class.
     */
    public glowEffect() {
        super();
        // Glow leaves the inherited persistence flag alone, unlike diffuse, pinch, peek and plus,
        // which clear it.
        title="Glow";

    }
    /**
     * Example: "Glow to make visible" when the effect shows the clip, otherwise "Glow to hide".
     */
    public String getToolTipText() {
        return title+" to "+(isShownByEffect()?"make visible":"hide");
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
     * Both flags, including withJNIEffect, are ignored; a new glow animation is built on each
     * call.
     */
    public animationPart getAnimClass(boolean withJNIEffect,boolean forGroupAnimation){
        return new glow();
    }
    /**
     * Shares red with fadingEffect.
     */
    public Color getColor(){
        return Color.red;
    }
    /**
     * Always true, like diffuse and pinch.
     */
    public boolean hasToCreateIntermediateImage(){
        return true;
    }
}
