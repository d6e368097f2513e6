package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.videoCursor;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class represent the media Effect
 * @see baseEffect
 */
public class mediaEffect extends baseEffect implements Serializable{

        static final long serialVersionUID = 1L;

        /**
         * Names follow the constants: continue_play 0, restart 1, specifiedTime 2.
         */
        private static final String[] des={"Continue","Restart","At a specified time"};

        /**
         * Constant used when the media has to be continued
         */
        public static final int continue_play=0;
        /**
         * Constant used when the media has to be restarted
         */
        public static final int restart=1;
        /**
         * Constant used when the media has to start at a specificed time
         */
        public static final int specifiedTime=2;

        /**
         * getDesPropertie needs 0..2; setProperty stores any int unchecked.
         */
        private int type=continue_play;
        private long mediaTime;
        /**
         * The constructor of the class
         */
        public mediaEffect() {
            super();
            title="media";
          

        }

        /**
         *
         * @param design the name of a media property
         * @return the index in the array des
         */
        public int getPropertyVal(String design){
            int index=0;
            // An unmatched or null design yields 3, which is outside des.
            for(index=0;index<des.length && !des[index].equals(design);index++);
            return index;
        }

        public String getDesPropertie(){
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
     * Both flags are ignored; a new videoCursor drives every media effect.
     */
    public animationPart getAnimClass(boolean forAppletUsage,boolean forGroupAnimation){
        return new videoCursor();
    }


    public Color getColor(){
        return Color.darkGray;
    }
    public boolean hasToCreateIntermediateImage(){
        return false;
    }

    public float getValueToReach() {
        return 0.0f;
    }
    /**
     * Media effects can be resized, whereas noEffect refuses.
     */
    @Override
    public boolean canBeResized() {
        return true;
    }

    public String getToolTipText() {
        return "";
    }
    /**
     * Always true for media.
     */
    public boolean isImageKey(){
        return true;
    }
    /**
     * Stored as given; no unit or range is enforced here.
     */
    public void setMediaTime(long value){
        mediaTime=value;
    }
    public long getMediaTime(){
        return mediaTime;
    }
}
