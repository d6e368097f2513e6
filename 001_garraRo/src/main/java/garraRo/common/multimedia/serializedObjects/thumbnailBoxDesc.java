/*
 * Serializable description of a thumbnail box. It holds the base position, size, state and opacity
 * values, plus thumbnail, border and background settings. The thumbnail settings are deep-copied
 * in the constructor, while the border and background objects are shared with the caller.
 * getNbResources counts the image resources that the description refers to.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.functions.graphical_Functions;

import java.io.Serializable;
import java.util.Enumeration;

public class thumbnailBoxDesc extends baseDesc implements Serializable {

    static final long serialVersionUID = 1L;
    thumbnailSettings settings; 
    bordersSettings bs;
    backgroundSettings bg;

    public thumbnailBoxDesc(int id, int groupId, String label, thumbnailSettings mySettings,
            bordersSettings myBs, backgroundSettings myBg, int x, int y, 
            int width, int height, boolean actived, boolean isLocked, int position, 
            boolean firstState, float opacity, boolean hide) {
        this.id = id;
        this.groupId = groupId;
        this.label = label;
        // Cloning copies the element list, so later edits to the caller's settings do not reach
        // this description. The settings must not be null, or this throws.
        this.settings = (thumbnailSettings) mySettings.clone();
        this.bs = myBs;
        this.bg = myBg;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.actived = actived;
        this.isLocked = isLocked;
        this.position = position;
        this.firstState = firstState;
        this.opacity = opacity;
        this.hide = hide;
    }

    public bordersSettings getBs() {
        return bs;
    }

    public backgroundSettings getBg() {
        return bg;
    }

    public thumbnailSettings get_Settings() {
        return settings;
    }

    /////
    ///// return the number of resources used by a component parameters stored
    ///// into the subclasses of baseDesc
    /////
    public int getNbResources(){    
        int nbRsc = 0;

        // Elements are counted only when images are enabled. An element counts once if it has an
        // image id or its file passes the image check. For example, two elements with ids plus a
        // background image give 3.
        if(settings.isWithImage()){
            Enumeration enumera = settings.getListElement().elements();

            while (enumera.hasMoreElements()) {
                thumbnailElement currentThumnail = (thumbnailElement) enumera.nextElement();
                
                if(!currentThumnail.getID_Img().equals("")||
                        graphical_Functions.checkIfImage(currentThumnail.getID_File()))
                    nbRsc+=1;
            }
        }
        // A background counts as one more resource when its image id is not empty. A null
        // background adds nothing.
        if(bg != null)
            if(!bg.getID_Img().equals(""))
                nbRsc+=1;
        return nbRsc;
    }
}
