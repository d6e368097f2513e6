package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.plus;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class represent the plus Effect
 * @see baseEffect
 */
public class plusEffect extends baseEffect implements Serializable{

    static final long serialVersionUID = 1L;
    
    /**
     * The type of the motion
     */
private int motionType;

    /**
     * Starts at 1; setInc stores any value without checking it against incValues.
     */
    private int inc=1;
     /**
      * One pair per getIncValues index 0..2, with the same values as moveEffect and peekEffect.
      */
     public final static int[][] incValues={{1,5},{1,5},{1,10}};
    public plusEffect() {
        super();
        title="Plus";
        // Not persistent, like diffuse, pinch and peek.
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
     * The increment of this effect can be set.
     * @return true
     */
    public boolean canSetIncVal(){

        return true;
    }

     /**
     *
     * @return the value of the increment and decrement parameter
     */
    public int getInc(){
        return inc;
    }
     /**
     * set the incrementation value of the clip
     * @param val the value of the incrementation
     */
    public void setInc(int val){
       inc=val;
    }

     public void setMotionType(int val){
         motionType=val;
    }
     public int getMotionType(){

         return motionType;
    }
     public int[] getIncValues(int index){
         // An index outside 0..2 throws ArrayIndexOutOfBoundsException. The shared static row is
         // returned, not a copy.
         return incValues[index];
     }

    /**
     * Both flags are ignored; a new plus animation is returned on each call.
     */
    public animationPart getAnimClass(boolean forAppletUsage,boolean forGroupAnimation){
        return new plus();
    }
    

    public Color getColor(){
        return Color.gray;
    }

    public boolean hasToCreateIntermediateImage(){
        return false;
    }
    /**
     * Example: "Plus to make visible" when the effect shows the clip, otherwise "Plus to hide".
     */
    public String getToolTipText() {
        return title+" to "+(isShownByEffect()?"make visible":"hide");
    }
}
