package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class represent the loop Effect
 * @see baseEffect
 */
public class loopEffect extends baseEffect implements Serializable{

        static final long serialVersionUID = 1L;
        /**
         * Constant used when the loop has to be play a certain number of cycle
         */
        public static final int number_of_cycle = 0;
        /**
         * Constant used when the loop has to be play infinitely
         */
        public static final int perpetual_loop = 1;
        /**
         * Constant used when the loop has to be stopped after a click action
         */
        public static final int stop_on_click=2;
        /**
         * Constant used when the loop has to be stopped after a key press
         */
        public static final int stop_on_key_press=3;
        /**
         * Constant used when the loop has to be stopped after a click or key press action
         */
        public static final int stop_clickOrkeyboard=4;

        /**
         * Meant to hold one of the constants above; getDesPropertie has a name for each of them.
         */
        int type=0;
        int lineNumber;
        int nbCycle;


        /**
         * Names of the loop types
         */
        private final static String[] des={"Number of Cycles","Perpetual Loop","Stop on Click","Stop on Key Press","Stop on Click or Key Press"};

        /**
         * The constructor of the class
         * In this constructor, the type of the loop is set with the type parameter
         * @param type the type of the loop
         * @post this.type=type
         */
        public loopEffect(int type) {
            super();
            title="Loop";
            this.type=type;

        }
        /**
         * Copies only the type. lineNumber and nbCycle are 0 in the copy, and inherited fields
         * take the constructor defaults.
         */
        public Object clone(){
            return new loopEffect(type);
        }
        /**
         *
         * @param design the name of a loop type
         * @return the index in the array des
         */
        public int getPropertyVal(String design){
            int index=0;
            // Stops at the first exact match; an unmatched or null design runs off the end and
            // yields des.length, which getDesPropertie cannot index.
            for(index=0;index<des.length && !des[index].equals(design);index++);
            return index;
        }

        public String getDesPropertie(){
            // Throws ArrayIndexOutOfBoundsException for any type outside 0..4, since des has
            // five names.
            return des[type];
        }
        public int getProperty(){
            return type;
        }
        public void setProperty(int val){
            type=val;
        }
        public String[] getProperties(){
            return des;
        }
        public boolean canSetIncVal(){ // on ne peut pas incrémenter cette propriété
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
        public void setMotionType(int val){

        }
        public int getMotionType(){
            return 0;
        }
        public int[] getIncValues(int index){

            return null;
        }

    /**
     * A loop has no animation, colour or tooltip of its own: null, null and "".
     */
    public animationPart getAnimClass(boolean forAppletUsage,boolean forGroupAnimation){
        return null;
    }

    public Color getColor(){

        return null;

    }
    public float getValueToReach() {
        return 0.0f;
    }
    public boolean hasToCreateIntermediateImage(){
        return false;
    }
    public String getToolTipText() {
        return "";
    }
}
