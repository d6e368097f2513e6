package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.Jdistort_Diffuse;
import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.distort_Diffuse;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class represent the Diffuse Effect
 * @see baseEffect
 */
public class diffuseEffect extends baseEffect implements Serializable{

    /**
     * Fixed serial version for stored instances; changing it stops previously saved diffuse
     * effects from deserializing.
     */
    static final long serialVersionUID = 1L;
     /**
      * Starts at 1 and is only stored and read back here, with no range check.
      */
     private int edgeAction=1;
    /**
     * The constructor of the class.
     * The isPersistentEffect is set to false
     * @see baseEffect#isPersistentEffect
     */
    public diffuseEffect() {
        super();
        title="Diffuse";
        // Diffuse is not kept as a persistent effect; pinch, peek and plus clear the same flag.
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
     * Get the Color for the effect
     * @return the color corresponding to the effect
     */
    public Color getColor(){
        return Color.PINK;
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
     * forAppletUsage picks Jdistort_Diffuse, otherwise distort_Diffuse; forGroupAnimation has no
     * influence on the choice.
     */
    public animationPart getAnimClass(boolean forAppletUsage,boolean forGroupAnimation){
        if(forAppletUsage)
            return new Jdistort_Diffuse();
        return new distort_Diffuse();
    }

    /**
     * Always true for diffuse, as for pinch and glow.
     */
    public boolean hasToCreateIntermediateImage(){
        return true;
    }

    /**
     * Always 0, whatever the inherited target value holds.
     */
    public float getValueToReach(){

        return 0.0f;
    }
    public void setEdgeAction(int val){
        edgeAction=val;
    }
    public int getEdgeAction(){
        return edgeAction;
    }
    /**
     * Example: "Diffuse to make visible" when the effect shows the clip, otherwise "Diffuse to
     * hide".
     */
    public String getToolTipText() {
        return title+" to "+(isShownByEffect()?"make visible":"hide");
    }
}
