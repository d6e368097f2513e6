/*
 * Holds what is needed to rebuild a shape component. This covers identity, geometry and state in
 * fields inherited from baseDesc; the shape, border, toggle-border and background settings; link
 * data; data-form binding; a hint; and an animation. The constructor keeps only the effect, the
 * full-page flag and an external-file flag from the given linkDesc, and it stores a clone of the
 * animation rather than the caller's object. After construction, setters can replace the hint,
 * selected value, link id and animation, and everything else is read through the
 * InterfaceOldComponent getters.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.io.Serializable;
import java.util.Vector;

public class shapeBoxDesc extends baseDesc implements Serializable, InterfaceOldComponent {
    static final long serialVersionUID = 1L;

    bordersSettings bs;
    bordersSettings togglebs;
    backgroundSettings bg;
    shapeSettings shape;

    boolean execAnimOnMouseOver;
    boolean execAnimAlsoOnExit;

    anima animaSettings;

    String id_Link;
    boolean fullPageModeForLink;
    boolean externalFile = false;

    int numBookMark;

    String dataKey;
    String dataform_id;
    /**
     * Not set by the constructor, so it holds its default unless other package code assigns it.
     * getDatafield_idList falls back to it.
     */
    int datafield_id;
    String datafield_idList;

    /**
     * Starts at 1, and no method in this class changes it.
     */
    int pageNumber = 1;

    String address;
    effectSettings link_Effect;

    String hint;
    String selectedElementValue;
    int id_HintObject;

    /**
     * None of these action flags is assigned in this class, so each reads false unless other code
     * in the package sets it.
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
     * Raw Vector that is not assigned in this class, so getListAnimatedComponents returns null
     * unless it is set elsewhere.
     */
    Vector ListAnimatedComponents;

    /**
     * link_Effect must not be null because it is dereferenced three times below. datafield_id,
     * pageNumber, ListAnimatedComponents and the action flags are not parameters, so they keep
     * their initial values.
     */
    public shapeBoxDesc(int id, int groupId, int internalGroupId,
                        String label,
                        shapeSettings shape, bordersSettings bs,
                        bordersSettings togglebs,
                        backgroundSettings bg,
                        int _x, int _y, int width, int height,
                        int numBookMark, String dataKey, String dataform_id, String datafield_idList,
                        String address, linkDesc link_Effect,
                        boolean actived, boolean isLocked, String hint,
                        String selectedElementValue,
                        int id_HintObject,
                        int position, boolean firstState, float opacity,
                        double theta,
                        boolean _execAnimOnMouseOver, boolean _execAnimAlsoOnExit,
                        int specAction, anima _animaSettings, boolean isSlave, boolean hide) {

        this.id = id;
        this.groupId = groupId;
        this.internalGroupId = internalGroupId;
        this.label = label;
        this.shape = shape;
        this.bs = bs;
        this.togglebs = togglebs;
        this.bg = bg;

        x = _x;
        y = _y;
        this.width = width;
        this.height = height;

        this.numBookMark = numBookMark;
        this.dataKey = dataKey;
        this.dataform_id = dataform_id;
        this.datafield_idList = datafield_idList;
        this.address = address;
        // The link id starts null here and is filled in later through setId_Link.
        id_Link = null;
        fullPageModeForLink = link_Effect.isFullPageMode();
        // resource type 6 designates an external file
        externalFile = link_Effect.getType_Rsc() == 6;
        // Only the effect part of the linkDesc is kept, which is why the field's type differs from
        // the parameter's type.
        this.link_Effect = link_Effect.getEffect();

        this.actived = actived;
        this.isLocked = isLocked;

        this.hint = hint;
        this.selectedElementValue = selectedElementValue;
        this.id_HintObject = id_HintObject;

        this.position = position;
        this.firstState = firstState;
        this.opacity = opacity;
        this.theta = theta;

        this.execAnimOnMouseOver = _execAnimOnMouseOver;
        this.execAnimAlsoOnExit = _execAnimAlsoOnExit;
        this.specAction = specAction;
        if (_animaSettings != null) {
            // Keeps the result of anima.clone, so the caller's object is not stored at
            // construction.
            animaSettings = (anima) _animaSettings.clone();
        } else {
            animaSettings = null;
        }

        this.isSlave = isSlave;
        this.hide = hide;
    }

    @Override
    public void setHint(String text) {
        hint = text;
    }

    @Override
    public String getHint() {
        return hint;
    }

    @Override
    public int get_IdHintObject() {
        return id_HintObject;
    }

    @Override
    public bordersSettings getBs() {
        return bs;
    }

    public void setSelectedElementValue(String value) {
        selectedElementValue = value;
    }

    @Override
    public String getSelectedElementValue() {

        return selectedElementValue;
    }

    @Override
    public bordersSettings getToggleBs() {
        return togglebs;
    }

    public backgroundSettings getBg() { return bg; }

    public shapeSettings getShape() { return shape; }

    @Override
    public String getId_Link() {
        return id_Link;
    }

    public void setId_Link(String id_link) {
        id_Link = id_link;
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
    public int getNumBookMark() {
        return numBookMark;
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
        animaSettings = _animaSettings;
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
        // Falls back to the single numeric field when the list string is null or empty. With
        // datafield_idList "" and datafield_id 0 the result is "0"; any non-empty string is
        // returned unchanged.
        if (datafield_idList == null || datafield_idList.equals("")) {
            return String.valueOf(datafield_id);
        }

        return datafield_idList;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public boolean isFullPageModeForLink() {
        return fullPageModeForLink;
    }

    @Override
    public boolean isExternalFile() {
        return externalFile;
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
    public int getNbResources() {
        // Counts 1 only when a background exists with a non-empty image id. A null bg gives 0, an
        // id of "" gives 0, and any other id gives 1. bg.getID_Img() must not return null, or
        // equals throws NullPointerException.
        int nbRsc = 0;
        if (bg != null && !bg.getID_Img().equals("")) nbRsc++;

        return nbRsc;
    }
}
