package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.serializedObjects.effectSettings;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class represent the link Effect
 */
 public class linkEffect extends baseEffect implements Serializable,Cloneable{

    static final long serialVersionUID = 1L;
    private boolean fullPageMode=false;
    /**
     * Set by the constructor and by setProperty with no range check; getProperty returns it as is.
     */
    private int type=0;
    private String id_link;
    private effectSettings link_Effect;
    private int pageNumber=0;
    private boolean isAnExternalFile=false;


    /**
     * Offered through getProperties; getPropertyVal never searches it.
     */
    private final static String[] des={"Default Page mode","Full Page Mode"};

    /**
     * The constructor of the class
     * @param type The type of the link
     */
    public linkEffect(int type) {
        super();
        title="Link";
        this.type=type;
    }
    /**
     * Copies type, link id, full-page flag, external-file flag and pageNumber.
     */
    public Object clone(){
         try{
        linkEffect copie=new linkEffect(type);
        copie.setId_Link(id_link);
        copie.setFullPageModeState(isFullPageMode());
        copie.setIsAnExternalFile(isAnExternalFile);
        copie.setPageNumber(pageNumber);
        // Deep-copies the link effect through its own clone; a null link effect stays null.
        if(link_Effect!=null)
        copie.link_Effect=(effectSettings)link_Effect.clone();
        return copie;
        }
        catch(Exception ex){
            // Any exception from the clone step becomes an Error with an empty message.
            throw new Error("");
        }
        
    }
    /**
     * Always 0, whatever design names.
     */
    public int getPropertyVal(String design){
        return 0;

    }
    public String getDesPropertie(){

        return "";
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

    public boolean canSetIncVal(){

        return false;
    }
    public int getInc(){
        return 0;
    }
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
     * A link has no animation: always null.
     */
    public animationPart getAnimClass(boolean forAppletUsage,boolean forGroupAnimation){
        return null;
    }
        /**
     * Get the id link
     * @return the id link
     */
    public String getId_Link(){
        return id_link;
    }
    /**
     * Set Id Link
     * @param id_link the id link
     */
    public void setId_Link(String id_link){
        this.id_link=id_link;
    }
    /**
     * Get the effect setting for this link
     * @return  the effect setting of the link
     */
    public effectSettings getLink_Effect(){
        return link_Effect;
    }
    /**
     * Set the effect for this link
     * @param link_Effect the effect
     */
    public void setLink_Effect(effectSettings link_Effect){
        this.link_Effect=link_Effect;
    }
    public void setPageNumber(int pageNumber){
        this.pageNumber=pageNumber;
    }
    public int getPageNumber(){
        return pageNumber;
    }
    public void setFullPageModeState(boolean state){
        this.fullPageMode=state;
    }
    public boolean isFullPageMode(){
        return fullPageMode;
    }

    public void setIsAnExternalFile(boolean isAnExternalFile) {
        this.isAnExternalFile = isAnExternalFile;
    }

    public boolean isAnExternalFile() {
        return isAnExternalFile;
    }
    /**
     * A link has no colour: always null.
     */
    public Color getColor(){

        return null;

    }
    public float getValueToReach() {
        return 0.0f;
    }
    /**
     * this method is never used by this class.
     * @return false
     */
    public boolean hasToCreateIntermediateImage(){
        return false;
    }
    /**
     * Empty tooltip for a link.
     */
    public String getToolTipText() {
        return "";
    }


}
