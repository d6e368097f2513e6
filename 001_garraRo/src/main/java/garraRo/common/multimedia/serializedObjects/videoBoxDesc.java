/*
 * Serializable description of a video box. It holds the base position, size and state values, plus
 * video settings, border settings and a percentage. Both settings objects are kept by reference,
 * not copied.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class videoBoxDesc extends baseDesc implements Serializable {

    static final long serialVersionUID = 1L;    
    bordersSettings bs; 
    videoSettings settings;
    float percentage;

    
    public videoBoxDesc(int id , int groupId, String label, videoSettings mySettings, 
            bordersSettings myBs, int x, int y,
             int width, int height, float percentage, boolean actived, boolean isLocked, int position, 
             boolean firstState, boolean isSlave, boolean hide) {
        this.id = id;
        this.groupId = groupId;
        this.label = label;
        // Unlike the thumbnail box, the settings are shared with the caller, so later changes to
        // them show through here.
        this.settings = mySettings;
        this.bs = myBs;
        this.x = x;
        this.y = y;
        this.percentage = percentage;
        this.width = width;
        this.height = height;
        this.actived = actived;
        this.position = position;
        this.isLocked = isLocked;
        this.firstState = firstState;
        this.isSlave = isSlave;
        this.hide = hide;
    }

    
    public bordersSettings getBs() {
        return bs;
    }

    public videoSettings getSettings() {
        return settings;
    }

    public float getPercentage() {
        return percentage;
    }
    
    /////
    ///// return the number of resources used by a component parameter stored
    ///// into the subclasses of baseDesc
    /////
    public int getNbResources(){
        // A video box always counts as exactly one resource, however its settings are configured.
        return 1;
    }


}
