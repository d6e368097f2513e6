/*
 * Holds the serialized description of an image box: its two image IDs and effect wrapped in an
 * images object, normal and toggle borders, background, geometry, data binding keys, link
 * settings, hint and animation settings. The constructor copies what it is given, unpacks the
 * linkDesc into an effect, a full-page flag and an external-file flag, and clones the animation
 * settings. After construction the box is read mostly through accessors that implement its parent
 * or interface contracts. Within this class, only the hint, selected element value, text-body link
 * id and animation have setters. getNbResources derives a count of static images from the stored
 * image IDs and the background.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.io.Serializable;
import java.util.Vector;

/**
 * Cette classe représente les propriétés de la boite image.
 *
 *
 */
public class imgBoxDesc extends baseDesc implements Serializable,InterfaceOldComponent {

    /**
     * The serial version is fixed, and the package-private fields below make up the serialized
     * form. Renaming or retyping them breaks reading boxes that were stored earlier.
     */
    static final long serialVersionUID = 1L;
    /**
     * bs is the normal border and togglebs is the border returned by getToggleBs. Both are kept by
     * reference, not copied.
     */
    bordersSettings bs,  togglebs;
    backgroundSettings bg;
    images imgs;
    int numBookMark;
    float percentage;
    String id_Link;        // id du corps de texte
    boolean fullPageModeForLink;
    boolean externalFile = false;
    String dataKey;
    String dataform_id;
    /**
     * Read only as a fallback by getDatafield_idList, when datafield_idList is null or empty. A
     * value of 0 yields an empty string there.
     */
    int datafield_id;
    String datafield_idList;
    String address;
    /**
     * Starts at 1. The constructor does not set it, and getPageNumber returns it as is.
     */
    int pageNumber = 1;
    String hint;
    String selectedElementValue;
    int id_HintObject;           // id du hint sur le document
    effectSettings link_Effect;
    // animation parmreters
    boolean execAnimOnMouseOver;
    boolean execAnimAlsoOnExit;
    /**
     * Each action flag below is returned by exactly one isFor...Action accessor. The constructor
     * assigns none of them; it receives a single specAction code instead.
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
    Vector ListAnimatedComponents;
    anima animaSettings;

    public imgBoxDesc(int id, int groupId,
    		int internalGroupId,
            String label,
            String Img1id,
            String Img2id,
            effectSettings effect,
            bordersSettings bs,
            bordersSettings togglebs,
            backgroundSettings bg,
            int x, int y,
            int width, int height,
            float percentage,
            int numBookMark,
            String dataKey,
            String dataform_id,
            String datafield_idList,
            String address,
            linkDesc link_Effect,
            boolean actived,
            boolean isLocked,
            String hint,
            String selectedElementValue,
            int id_HintObject,
            int position,
            boolean firstState,
            float opacity,
            double theta,
            boolean execAnimOnMouseOver,
            boolean execAnimAlsoOnExit, // before specAction
            int specAction,
            anima animaSettings,
            boolean isSlave,
            boolean hide) {

        this.id = id;
        this.groupId = groupId;
        this.internalGroupId = internalGroupId;
        this.label = label;
        // Both image IDs and the effect go into one images object, which getImgs returns and
        // getNbResources inspects.
        imgs = new images(Img1id, Img2id, effect);
        this.bs = bs;
        this.togglebs = togglebs;
        this.bg = bg;
        this.isSlave = isSlave;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.percentage = percentage;
        this.numBookMark = numBookMark;
        this.dataKey = dataKey;
        this.datafield_idList = datafield_idList;
        this.dataform_id = dataform_id;
        this.address = address;
        // The text-body link starts unset and is filled in later through setId_Link.
        this.id_Link = null;
        // The link_Effect parameter is a linkDesc and must not be null, since it is dereferenced
        // here. Only its effect, its full-page flag and a flag derived from its resource type are
        // kept, not the linkDesc itself.
        this.link_Effect = link_Effect.getEffect();
        this.fullPageModeForLink = link_Effect.isFullPageMode();
        // externalFile is true only when the link's resource type code equals 6.
        externalFile = (link_Effect.getType_Rsc() == 6);
        this.actived = actived;
        this.isLocked = isLocked;
        this.hint = hint;
        this.selectedElementValue = selectedElementValue;
        this.id_HintObject = id_HintObject;
        this.position = position;
        this.firstState = firstState;
        this.opacity = opacity;
        this.theta = theta;
        this.execAnimOnMouseOver = execAnimOnMouseOver;
        this.execAnimAlsoOnExit = execAnimAlsoOnExit;
        this.specAction = specAction;
        // The box stores a clone of the animation settings rather than the caller's instance. A
        // null argument leaves the field null.
        if (animaSettings != null){
            this.animaSettings = (anima) animaSettings.clone();
        }else {
        	this.animaSettings = null;
        }
        this.hide = hide;
    }

    @Override
    public bordersSettings getBs() {
        return bs;
    }

    @Override
    public bordersSettings getToggleBs() {
        return this.togglebs;
    }

    public backgroundSettings getBg() {
        return bg;
    }

    @Override
    public void setHint(String text) {
        hint = text;
    }

    @Override
    public String getHint() {
        return hint;
    }

    public void setSelectedElementValue(String value) {
        this.selectedElementValue = value;
    }

    @Override
    public String getSelectedElementValue() {
        return this.selectedElementValue;
    }

    @Override
    public int get_IdHintObject() {
        return id_HintObject;
    }

    @Override
    public String getId_Link() {
        return id_Link;
    }

    public void setId_Link(String id_link) {
        this.id_Link = id_link;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public effectSettings getLink_Effect() {
        return link_Effect;
    }

    @Override
    public images getImgs() {
        return imgs;
    }

    @Override
    public int getNumBookMark() {
        return numBookMark;
    }

    public float getPercentage() {
        return percentage;
    }

    @Override
    public boolean getexecAnimOnMouseOver() {
        return execAnimOnMouseOver;
    }

    @Override
    public boolean getexecAnimAlsoOnExit() {
        return execAnimAlsoOnExit;
    }

    @Override
	public void setAnimation(anima _animaSettings) {
		// Unlike the constructor, this stores the given instance directly, without cloning.
		this.animaSettings = _animaSettings;
	}

    @Override
	public anima getAnimation() {
		return animaSettings;
	}
    @Override
    public String getDataKey() {
        return dataKey;
    }

    @Override
    public String getDataform_id() {
        return dataform_id;
    }

    @Override
    public String getDatafield_idList() {
        // When no list is set, the single numeric field id is used instead: datafield_id 0 gives
        // "" and 42 gives "42". The conditional mixes a String and an int, so its result is boxed
        // to Object before String.valueOf converts it.
        if ((datafield_idList == null) || (datafield_idList.equals(""))) {
            return String.valueOf(datafield_id == 0 ? "" : datafield_id);
        } else {
            return datafield_idList;
        }
    }

    @Override
    public int getPageNumber() {
        return this.pageNumber;
    }
     @Override
    public boolean isFullPageModeForLink(){
        return this.fullPageModeForLink;
    }
     @Override
    public boolean isExternalFile(){
        return this.externalFile;
    }

    @Override
    public Vector getListAnimatedComponents() {
        return ListAnimatedComponents;
    }

    @Override
    public boolean isForPrintAction() {
        return printAction;
    }

    @Override
    public boolean isForGettingPageAsPDF() {
        return getPageAsPDFAction;
    }

        @Override
    public boolean isForResetDataFormAction() {
        return resetDataFormAction;
    }

    @Override
    public boolean isForGetAllPdfPagesAction() {
        return getAllPdfPagesAction;
    }

    @Override
    public boolean isForSelectUnselectPdfAction() {
        return selectUnselectPdfAction;
    }

    @Override
    public boolean isForGetAllDownloadablesAction() {
        return getAllDownloadablesAction;
    }

    @Override
    public boolean isForSelectUnselectDownloadablesAction() {
        return selectUnselectDownloadablesAction;
    }

    @Override
    public boolean isForGoToHomePageAction() {
        return goToHomePageAction;
    }

    @Override
    public boolean isForGoToPreviousPageAction() {
        return goToPreviousPageAction;
    }

     @Override
    public boolean isForGoToNextPageAction() {
        return goToNextPageAction;
    }

    @Override
    public int getNbResources() {  //all static images
        // Starts at 1 whatever the first image ID is. It adds 1 for a non-empty second image and 1
        // for a background whose image ID is not empty. For example, second image "x" with a
        // background image ID of "" gives 2. A non-null background must return a non-null image
        // ID, because equals is called on it.
        int nbRsc = 1;
        if ((this.getImgs().getID_Img2() != null) && (!this.getImgs().getID_Img2().equals(""))){//multimedia image
        	nbRsc++;
        }
        if ((this.bg != null) && (!this.bg.getID_Img().equals(""))){
        	nbRsc++;
        }
        return nbRsc;
    }
}
