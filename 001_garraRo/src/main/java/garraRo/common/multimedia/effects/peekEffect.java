package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.peek;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class represent the peek Effect
 * @see baseEffect
 */
public class peekEffect extends baseEffect implements Serializable{

    static final long serialVersionUID = 1L;
    /**
    * Constant used when the clip has to move to Left
    */
   public static final int moveTo_Left=1;
   /**
    * Constant used when the clip has to move to Right 
    */
   public static final int moveTo_Right=2;

    /**
    * Constant used when the clip has to move to Up
    */
   public static final int  moveTo_Up=3;
   /**
    * Constant used when the clip has to move to Down
    */
   public static final int  moveTo_Down=0;
   /**
    * Constant used when the clip has to move to Up Left
    */
   public static final int moveto_UpperLeft = 4;
   /**
    * Constant used when the clip has to move to Upper Right
    */
   public static final int  moveTo_UpperRight = 5;
   /**
    * Constant used when the clip has to move to Down Left
    */
   public static final int moveTo_DownLeft = 6;
   /**
    * Constant used when the clip has to move to Down Right
    */
   public static final int moveTo_DownRight = 7;
   /**
    * The direction of the peek (index in des)
    */
    private int direction=1;
/**
 * Starts at 1; setInc stores any value without checking it against incValues.
 */
private int inc=1;

    /**
     * The type of the motion
     */
private int motionType;
/**
     * Table of String used to define the properties of the peek.
     * It is used by the menu properties of the effect
     * The index of the selected element corresponds to the value of the direction
     */
private final static String[] des={"Move to Down","Move to Left","Move to Right","Move to Up","Move to Upper Left","Move to Upper Right","Move to Down Left","Move to Down Right"};
 /**
  * One pair per getIncValues index 0..2. These are the same values as moveEffect and plusEffect,
  * but each class holds its own array.
  */
 public static final int[][] incValues={{1,5},{1,5},{1,10}};
    /**
     * The moveTo_ constants equal positions in des, e.g. moveTo_Down 0 and moveTo_DownRight 7.
     * direction starts at 1, so a new peek reads "Move to Left".
     */
    public peekEffect() {
        super();
        title="Peek";
       // Not persistent, like diffuse, pinch and plus.
       isPersistentEffect=false;

    }
    /**
     *
     * @param design the name of a direction
     * @return the index in the array des
     */
    public int getPropertyVal(String design){
        int index=0;
        for(index=0;index<des.length && !des[index].equals(design);index++);
        // An unmatched or null design yields 8, which is one past the last direction.
        return index;
    }
     public String getTitle() {
        return title;
    }
    public String getDesPropertie(){
        // Valid only for directions 0..7; setProperty stores any int unchecked.
        return des[direction];
    }
    public int getProperty(){
        return direction;
    }
    public void setInc(int val){
       inc=val;
    }
     public int getInc(){
        return inc;
    }
    public void setProperty(int val){
        direction=val;
    }
        public String[] getProperties(){
        return des;
    }
     public boolean canSetIncVal(){ // on peut incrémenter cette propriété
        return true;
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

    public animationPart getAnimClass(boolean forAppletUsage,boolean forGroupAnimation){
        return new peek();
    }

    public Color getColor(){
        return Color.magenta;
    }
    public boolean hasToCreateIntermediateImage(){
        return false;
    }

    /**
     * Always 0, whatever the inherited target value holds.
     */
    public float getValueToReach() {
        return 0.0f;
    }
    public String getToolTipText() {
        // Example: "Peek to make visible" when the effect shows the clip, otherwise "Peek to
        // hide".
        return title+" to "+(isShownByEffect()?"make visible":"hide");
    }
}
