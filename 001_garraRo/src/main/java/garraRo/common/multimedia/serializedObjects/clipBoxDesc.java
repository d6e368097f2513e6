/*
 * Holds the serializable description of a clip box: layout and state inherited from baseDesc, the
 * normal and toggle border settings, background and image-list settings, link target and effect,
 * hint, data binding and animation. The constructor copies its arguments into fields. It reads the
 * link effect, full-page flag and external-file flag from the given linkDesc, and it keeps its own
 * clone of the animation settings. Most other members are plain accessors; getNbResources counts
 * the image resources the box needs.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.io.Serializable;
import java.util.Vector;

public class clipBoxDesc extends baseDesc implements Serializable,InterfaceOldComponent{

  	static final long serialVersionUID = 1L;

  	bordersSettings bs;
  	bordersSettings togglebs;
  	backgroundSettings bg;
    clipSettings clipImagesSettings;
    int numBookMark;
    float percentage;
    String id_Link;
    boolean fullPageModeForLink;
    boolean externalFile=false;
    String dataKey;
    String dataform_id;
    int
    	datafield_id;
    String address;
    /**
     * Starts at 1; the constructor does not change it.
     */
    int pageNumber=1;
    String hint;
    int id_HintObject;
    effectSettings link_Effect;
    boolean execAnimOnMouseOver;
    boolean execAnimAlsoOnExit;
    /**
     * The constructor sets none of these action flags, so a newly built instance reports false for
     * each of them.
     */
    boolean printAction;
    boolean getPageAsPDFAction;
    boolean resetDataFormAction;
    boolean getAllPdfPagesAction;
    boolean getAllDownloadablesAction;
    boolean selectUnselectDownloadablesAction;
    boolean goToHomePageAction;
    boolean goToPreviousPageAction;
    boolean goToNextPageAction;
    boolean selectUnselectPdfAction;

    /**
     * The constructor does not set this, so getListAnimatedComponents returns null on a newly
     * built instance.
     */
    Vector ListAnimatedComponents;
   anima animaSettings;
    public clipBoxDesc(int id, int groupId, int internalGroupId,String label,clipSettings cs, bordersSettings bs,bordersSettings togglebs, backgroundSettings bg,
                                         int x,int y,int width,int height,float percentage,
                                         int numBookMark,
                                         String dataKey,
                                         String dataform_id,
                                         int datafield_id,
                                         String address,
                                                linkDesc link_Effect,
                                                boolean actived,boolean isLocked,String hint,int id_HintObject,
                                                int position,boolean firstState,float opacity,
                                                double theta,
                                                boolean execAnimOnMouseOver,boolean execAnimAlsoOnExit,
                                                int specAction,anima animaSettings,boolean hide){
     this.id=id;
     this.groupId=groupId;
     this.internalGroupId=internalGroupId;
     this.label=label;
     clipImagesSettings=cs;
     this.bs=bs;
     this.togglebs=togglebs;
     this.bg=bg;
     this.x=x;
     this.y=y;
     this.width=width;
     this.height=height;
     this.percentage=percentage;
     this.numBookMark=numBookMark;
     this.dataKey=dataKey;
     this.datafield_id=datafield_id;
     this.dataform_id=dataform_id;
     this.address=address;
     this.id_Link=null;
     // link_Effect must not be null. The effect, full-page flag and external-file flag are read
     // from it once, here, and do not follow later changes to that linkDesc.
     this.link_Effect=link_Effect.getEffect();
     fullPageModeForLink=link_Effect.isFullPageMode();
    externalFile=link_Effect.getType_Rsc()==6;
     this.actived=actived;
     this.isLocked=isLocked;
     this.hint=hint;
     this.id_HintObject=id_HintObject;
     this.position=position;
     this.firstState=firstState;
     this.opacity=opacity;
     this.theta=theta;
     this.execAnimOnMouseOver=execAnimOnMouseOver;
     this.execAnimAlsoOnExit=execAnimAlsoOnExit;
     this.specAction=specAction;
     // The animation is cloned so that later edits to the caller's anima do not change this
     // description; setAnimation, by contrast, stores the object it is given.
     if (animaSettings!=null) this.animaSettings=(anima)animaSettings.clone();
     else this.animaSettings=null;
    this.hide=hide;
  }

  public bordersSettings getBs(){
      return bs;
  }

 public bordersSettings getToggleBs(){
      return togglebs;
  }

  public backgroundSettings getBg(){
      return bg;
  }
  public void setHint(String text){
      hint=text;
  }
  public String getHint(){
      return hint;
  }
  public int get_IdHintObject(){
      return id_HintObject;
  }
  public String getId_Link() {
   return id_Link;
  }

  public void setId_Link(String id_link) {
    id_Link=id_link;
  }
  public String getAddress(){
    return address;
  }
  public effectSettings getLink_Effect(){
      return link_Effect;
  }

    public clipSettings getClipSetting(){
        return clipImagesSettings;
  }
  public int getNumBookMark(){
      return numBookMark;
  }
  public float getPercentage(){
      return percentage;
  }

  public boolean getexecAnimOnMouseOver(){
      return execAnimOnMouseOver;
  }
   public boolean getexecAnimAlsoOnExit(){
      return execAnimAlsoOnExit;
  }
  public void setAnimation(anima _animaSettings){
      this.animaSettings=_animaSettings;
  }

  public anima getAnimation(){
      return animaSettings;
  }

  public String getDataKey(){
      return dataKey;
  }

  public String getDataform_id(){
      return dataform_id;
  }
  public int getDatafield_id(){
      return datafield_id;
  }
  public int getPageNumber(){
      return pageNumber;
  }
  public boolean isFullPageModeForLink(){
    return fullPageModeForLink;
  }
  public boolean isExternalFile(){
    return externalFile;
  }

    public Vector getListAnimatedComponents(){
        return ListAnimatedComponents;
    }
    public boolean isForPrintAction(){
    return printAction;
  }
   public boolean isForGettingPageAsPDF(){
return getPageAsPDFAction;
  }
   public boolean isForResetDataFormAction(){
return resetDataFormAction;
  }
  public boolean isForGetAllPdfPagesAction(){
return getAllPdfPagesAction;
}
public boolean isForSelectUnselectPdfAction(){
	return selectUnselectPdfAction;
}
    public boolean isForGetAllDownloadablesAction(){
return getAllDownloadablesAction;
}
      public boolean isForSelectUnselectDownloadablesAction(){
return selectUnselectDownloadablesAction;
}
      public boolean isForGoToHomePageAction(){
return goToHomePageAction;
}
      public boolean isForGoToPreviousPageAction(){
return goToPreviousPageAction;
}
      public boolean isForGoToNextPageAction(){
return goToNextPageAction;
}

    /**
     * Counts one resource for a background with a non-empty image id. It then counts one for an
     * animated GIF, or one per image id otherwise. Example: a background plus three still images
     * gives 4; a background plus a 10-frame animated GIF gives 2. clipImagesSettings must not be
     * null.
     */
    public int getNbResources(){
        int nbRsc=0;
          if (bg!=null && !bg.getID_Img().equals("")) nbRsc++;
        if (clipImagesSettings.isAnimatedGif()) nbRsc++;
        else nbRsc+=clipImagesSettings.getNBFrames();
        return nbRsc;
    }
}
