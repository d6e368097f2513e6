package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.move;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

/**
 * This class represent the move Effect
 * @see baseEffect
 */
public class moveEffect extends baseEffect implements Serializable{
        
    static final long serialVersionUID = 1L;

    /**
     * Constant used when the clip has to be moved to a designated Point
     */
    public static final int movetoDesignatedPoint=0;
    /**
     * Constant used when the clip has to be moved from a designated point
     */
    public static final int movefromDesignatedPoint=1;
     /**
     * Constant used when the clip has to be moved to a designated Point from its last position
     */
    public static final int movetoDesignatedPointFromLastPosition=2;
    /**
     * Constant used when the clip has to be moved from a designated point from its last position
     */
    public static final int movefromDesignatedPointFromLastPosition=3;

    /**
     * One pair per getIncValues index; only indexes 0..2 exist.
     */
    public static final int[][] incValues={{1,5},{1,5},{1,10}};


    /**
     * The direction of the move (index in des)
     */
    private int direction=0;
    /**
     * Starts at 1; setInc stores any value without checking it against incValues.
     */
    private int inc=1;

    /**
     * The type of the motion
     */
    private int motionType;
    private boolean moveFromPoint;

    /**
     * The points of the move (originX,originY,controlX1,controlY1,controlX2,controlY2,endPointX,endPointY)
     */
    private int[] cubicCurve;
     /**
      * When set, this list wins over cubicCurve in getCubicCurveList.
      */
     private Vector<int[]> cubicCurveList;
    /**
     * Table of String used to define the properties of the move.
     * It is used by the menu properties of the effect
     * The index of the selected element corresponds to the value of the direction
     */
    private final static String[] des={"Move to","Move from","Move to (From last location)","Move from (from last location)"};

    /**
     * The constructor of the class
     */
    public moveEffect() {
        super();
        title="Move";

    }



    /**
     *
     * @param design the name of a move property
     * @return the index in the array des
     */
    public int getPropertyVal(String design){
        int index=0;
        // An unmatched or null design yields 4, which getDesPropertie cannot index.
        for(index=0;index<des.length && !des[index].equals(design);index++);
        return index;
    }
    public String getTitle() {
        return title;
    }
    public String getDesPropertie(){
        return des[direction];
    }
    public int getProperty(){
        return direction;
    }
    public void setProperty(int val){
        direction=val;
        if(direction==movetoDesignatedPoint){
        }
    }
     public void setInc(int val){
       inc=val;
    }
     public int getInc(){
        return inc;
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

     /**
      * An index outside 0..2 throws ArrayIndexOutOfBoundsException. The shared static row is
      * returned, so writing to it changes it for every moveEffect.
      */
     public int[] getIncValues(int index){
         return incValues[index];
     }
    public animationPart getAnimClass(boolean forAppletUsage,boolean forGroupAnimation){
        return new move();
    }
    /**
     * Get the points of the move
     * @return the points of the move
     */
    public int[] getCubicCurve() {
        // Null in a clone, which keeps its curves only in the list.
        return cubicCurve;
    }
    /**
     * Set the points of the move
     * @param values The points
     */
    public void setCurveValues(int[] values){
        cubicCurve=values;

    }

    /**
     * With only cubicCurve set, it is wrapped in a fresh one-element Vector on every call, so
     * additions to the result are lost. Returns null when neither curve form is set.
     */
    public Vector<int[]> getCubicCurveList(){
        if(cubicCurveList==null && cubicCurve!=null){
            Vector<int[]> cc=new Vector<int[]>();
            cc.add(cubicCurve);
            return cc;
        }
        return cubicCurveList;
    }
    public void setCubicCurveList(Vector<int[]> cubicCurveList){
        this.cubicCurveList=cubicCurveList;
    }
    public boolean hasToMoveFromThePoint(){
        return moveFromPoint;
    }
    public Color getColor(){
        return Color.yellow;
    }
    public boolean hasToCreateIntermediateImage(){
        return false;
    }

    public String getToolTipText() {
        return this.getDesPropertie();
    }
    public Object clone(){
        try{
        moveEffect copie=new moveEffect();

        copie.setShownByEffect(isShownByEffect());
        copie.setHasToBePlayOnlyForEntering(hasToBePlayOnlyForEntering);
        copie.setInc(getInc());
        copie.setMotionType(getMotionType());
        copie.setProperty(getProperty());
        copie.setIncDecParameter(getIncDecParameter());
        Vector<int[]> newCubicCurveList=new Vector<int[]>();
        // With no curve set the list is null and the copy keeps no curve either.
        Vector<int[]> sourceCurveList=getCubicCurveList();
        if(sourceCurveList!=null)
        for(int[] currentArray:sourceCurveList){
            int[] coord=new int[8];
            // Copies exactly 8 ints (origin, two control points, end point). A shorter array
            // throws, and extra entries are dropped.
            System.arraycopy(currentArray, 0, coord, 0, 8);
            newCubicCurveList.add(coord);
        }
        // The copy holds its curves only as a list, even when the source used a single curve.
        copie.setCubicCurveList(sourceCurveList==null?null:newCubicCurveList);
       return copie;
       }
        catch(Exception ex){
            ex.printStackTrace();
            throw new Error(ex);
        }
      
    }

}
