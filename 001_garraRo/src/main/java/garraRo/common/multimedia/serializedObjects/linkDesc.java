/*
 * Serializable link settings made of an effect, a full-page flag and a download flag. Here getId
 * and getTitle return null, getType_Rsc returns -1 and getPageNumber returns 0.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class linkDesc implements Serializable,Cloneable{
    static final long serialVersionUID = 1L;
   private effectSettings effect;
   private boolean fullPageMode;
   private boolean forDownloading;
   
   public effectSettings getEffect(){return effect;}
   public boolean isFullPageMode(){return fullPageMode;}
   public boolean isForDownLoading(){return forDownloading;}
   public String getId(){return null;}
   public String getTitle(){return null;}
   /**
    * imgBoxDesc compares this code with 6 to set its external-file flag, so -1 leaves that flag
    * false.
    */
   public byte getType_Rsc(){return -1;}
   public int getPageNumber(){return 0;} 
}
