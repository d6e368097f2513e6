package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.withoutEffect;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class represent the noEffect
 */
public class noEffect extends baseEffect implements Serializable{

    static final long serialVersionUID = 1L;

    /**
     * Starts true; only stored and read back here.
     */
    private boolean withCompleteReset=true;
    public noEffect() {
        super();
        title="NoEffect";
        

    }
    /**
     * Example: "Without Effect: Make visible" or "Without Effect: Hide". The title is not used.
     */
    public String getToolTipText() {
        return "Without Effect: "+(isShownByEffect()?"Make visible":"Hide");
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
     * Both flags are ignored; a new withoutEffect is returned on each call.
     */
    public animationPart getAnimClass(boolean forAppletUsage,boolean forGroupAnimation){
        return new withoutEffect();
    }
    public Color getColor(){
        // Black marks the effect that plays no animation.
        return Color.black;
    }
    public boolean hasToCreateIntermediateImage(){
        return false;
    }
    /**
     * Never resizable, whereas mediaEffect is.
     */
    public boolean canBeResized(){
        return false;
    }
    

    public void setWithCompleteReset(boolean value){
        withCompleteReset=value;
    }
    public boolean isWithCompleteReset(){
        return withCompleteReset;
    }
    /**
     * Always true, as for fadingEffect.
     */
    public boolean isGroupElementManagedIndividualy(){
        return true;
    }
}
