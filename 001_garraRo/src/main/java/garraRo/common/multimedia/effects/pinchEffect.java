package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.Jdistort_Pinch;
import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.distort_Pinch;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class represent the Pinch Effect
 * @see baseEffect
 */
public class pinchEffect extends baseEffect implements Serializable{

    
    static final long serialVersionUID = 1L;

    public pinchEffect() {
        super();
        title="Pinch";
     // Not persistent, the same as diffuse.
     isPersistentEffect=false;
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
   * forAppletUsage picks Jdistort_Pinch, otherwise distort_Pinch; forGroupAnimation has no
   * influence on the choice.
   */
  public animationPart getAnimClass(boolean forAppletUsage,boolean forGroupAnimation){
      if(forAppletUsage)
          return new Jdistort_Pinch();
        return new distort_Pinch();
     
  }


    /**
     * White is the colour for pinch only among these effects.
     */
    public Color getColor(){
        return Color.white;
    }
    /**
     * Always true, like diffuse and glow.
     */
    public boolean hasToCreateIntermediateImage(){
        return true;
    }

    /**
     * Always 0, whatever the inherited target value holds.
     */
    public float getValueToReach() {
        return 0.0f;
    }
    /**
     * Example: "Pinch to make visible" when the effect shows the clip, otherwise "Pinch to hide".
     */
    public String getToolTipText() {
        return title+" to "+(isShownByEffect()?"make visible":"hide");
    }

}
