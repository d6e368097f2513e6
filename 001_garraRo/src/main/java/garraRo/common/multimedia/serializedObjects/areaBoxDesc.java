/*
 * Describes a clickable area on a page, extending baseDesc with two image ids and their mouse-over
 * effect, link settings, data-form keys, a hint and an animation. The constructor copies
 * everything into fields, splits the passed link description into its effect, full-page flag and
 * external-file flag, and clones the animation settings. It overrides many of baseDesc's default
 * getters so that code reading a baseDesc sees this area's real values, and it answers the
 * InterfaceOldComponent action queries from its boolean fields.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.io.Serializable;
import java.util.Vector;

public class areaBoxDesc
        extends baseDesc
        implements
        Serializable,
        InterfaceOldComponent {
    static final long serialVersionUID = 1L;
    images imgs;
    int numBookMark;
    float percentage;

    /**
     * The link id, kept apart from the address; getId_Link returns it, while baseDesc's version
     * returns an empty string.
     */
    String id_Link;
    String hint;
    String selectedElementValue;
    int id_HintObject;

    boolean fullPageModeForLink;

    /**
     * Starts false, but the constructor always overwrites it from the link's resource type.
     */
    boolean externalFile = false;

    effectSettings link_Effect;
    String dataKey;
    String dataform_id;
    /**
     * Defaults to page 1, whereas baseDesc.getPageNumber returns -1 for components that don't
     * override it.
     */
    int pageNumber = 1;
    String address;
    boolean execAnimOnMouseOver;
    boolean execAnimAlsoOnExit;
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

    public areaBoxDesc(int id,
                       int groupId,
                       int internalGroupId,
                       String label,
                       String Img1id,
                       String Img2id,
                       effectSettings effectOnMouseOver,
                       int x, int y,
                       int width, int height,
                       float percentage,
                       int numBookMark,
                       String dataKey,
                       String dataform_id,
                       String address,
                       linkDesc link_Effect,
                       boolean actived,
                       boolean isLocked,
                       String hint,
                       String selectedElementValue,
                       int id_HintObject,
                       int position,
                       float opacity,
                       double theta,
                       boolean isAnimated,
                       boolean ExecAnimOnMouseOver,
                       boolean execAnimAlsoOnExit,
                       int specAction,
                       anima animation,
                       boolean hide) {
        // An area starts with firstState false, overriding baseDesc's default of true;
        // audioBoxDesc instead takes this value as a parameter.
        firstState = false;
        this.id = id;
        this.groupId = groupId;
        this.internalGroupId = internalGroupId;
        this.label = label;
        // Both image ids and the mouse-over effect are bundled into one images object, which
        // getImgs returns.
        imgs = new images(Img1id, Img2id, effectOnMouseOver);

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.percentage = percentage;
        this.numBookMark = numBookMark;
        this.dataKey = dataKey;
        this.dataform_id = dataform_id;
        this.address = address;
        // The link id starts null and is assigned later through setId_Link.
        id_Link = null;
        // link_Effect must be non-null, because its effect, full-page mode and resource type are
        // all read here; only the effect object is kept, not the linkDesc itself.
        this.link_Effect = link_Effect.getEffect();
        this.fullPageModeForLink = link_Effect.isFullPageMode();
        // resource type 6 marks a link to an external file
        this.externalFile = link_Effect.getType_Rsc() == 6;
        this.actived = actived;
        this.isLocked = isLocked;
        this.hint = hint;
        this.selectedElementValue = selectedElementValue;
        this.id_HintObject = id_HintObject;
        this.position = position;
        this.opacity = opacity;
        this.theta = theta;
        this.isShowedByAnimation = isAnimated;
        this.execAnimOnMouseOver = ExecAnimOnMouseOver;
        this.execAnimAlsoOnExit = execAnimAlsoOnExit;
        this.specAction = specAction;
        // The animation settings are cloned, so later changes to the caller's anima object don't
        // alter this area; a null animation leaves the area without one.
        if (animation != null)
            this.animaSettings = (anima) animation.clone();
        else
            this.animaSettings = null;
        this.hide = hide;
    }

    public String getHint() {
        return hint;
    }

    public int get_IdHintObject() {
        return id_HintObject;
    }

    public void setSelectedElementValue(String value) {
        selectedElementValue = value;
    }

    public String getSelectedElementValue() {
        return selectedElementValue;
    }

    public String getId_Link() {
        return id_Link;
    }

    public void setId_Link(String id_link) {
        id_Link = id_link;
    }

    public String getAddress() {
        return address;
    }

    public effectSettings getLink_Effect() {
        return link_Effect;
    }

    public images getImgs() {
        return imgs;
    }

    public int getNumBookMark() {
        return numBookMark;
    }

    public float getPercentage() {
        return percentage;
    }

    public boolean getexecAnimOnMouseOver() {
        return execAnimOnMouseOver;
    }

    public boolean getexecAnimAlsoOnExit() {
        return execAnimAlsoOnExit;
    }


    /**
     * Stores the given object itself, unlike the constructor, which stores a clone.
     */
    public void setAnimation(anima pAnimaSettings) {
        this.animaSettings = pAnimaSettings;
    }


    public anima getAnimation() {
        return animaSettings;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getDataform_id() {
        return dataform_id;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public boolean isFullPageModeForLink() {
        return this.fullPageModeForLink;
    }

    public boolean isExternalFile() {
        return externalFile;
    }

    public Vector getListAnimatedComponents() {
        return ListAnimatedComponents;
    }


    public boolean isForPrintAction() {
        return printAction;
    }

    public boolean isForGettingPageAsPDF() {
        return getPageAsPDFAction;
    }

    public boolean isForResetDataFormAction() {
        return resetDataFormAction;
    }

    public boolean isForGetAllPdfPagesAction() {
        return getAllPdfPagesAction;
    }

    public boolean isForSelectUnselectPdfAction() {
        return selectUnselectPdfAction;
    }

    public boolean isForGetAllDownloadablesAction() {
        return getAllDownloadablesAction;
    }

    public boolean isForSelectUnselectDownloadablesAction() {
        return selectUnselectDownloadablesAction;
    }

    public boolean isForGoToHomePageAction() {
        return goToHomePageAction;
    }

    public boolean isForGoToPreviousPageAction() {
        return goToPreviousPageAction;
    }

    public boolean isForGoToNextPageAction() {
        return goToNextPageAction;
    }

    /**
     * Counts one resource for this area, where baseDesc's default counts zero.
     */
    public int getNbResources() {
        return 1;
    }
}
