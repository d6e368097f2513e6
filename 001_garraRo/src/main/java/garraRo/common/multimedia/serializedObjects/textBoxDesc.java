/*
 * Holds what is needed to rebuild a text component. This covers its plain text, attribute data
 * drawn from a Swing text Element, border, toggle-border and background settings, link data,
 * data-form binding, a hint, a scale and an animation, plus identity, geometry and state fields
 * inherited from baseDesc. The constructor passes the Element to divers to collect attributes
 * before storing the plain arguments. It keeps only the effect, full-page flag and external-file
 * flag from the linkDesc, and it stores a clone of the animation. The static getParagraph
 * separately walks an Element tree into paragraph objects.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;

public class textBoxDesc extends baseDesc implements Serializable, InterfaceOldComponent {
    static final long serialVersionUID = 1L;

    String text;
    /**
     * The initializer runs before the constructor body, so divers.getLeafElem receives an empty
     * Vector, and its return value then replaces this field.
     */
    Vector listAttributes = new Vector();

    bordersSettings bs;
    bordersSettings togglebs;

    backgroundSettings bg;

    int numBookMark;

    String id_link;

    /**
     * Starts at 1, and no method in this class changes it.
     */
    int pageNumber = 1;

    String dataKey;
    String dataform_id;
    /**
     * Not set by the constructor; getDatafield_idList falls back to it when the list string is
     * empty.
     */
    int datafield_id;
    String datafield_idList;

    String address;
    String hint;
    String selectedElementValue;
    int id_HintObject;

    boolean fullPageModeForLink;
    boolean externalFile = false;

    float scale;

    effectSettings link_Effect;
    boolean execAnimOnMouseOver;
    boolean execAnimAlsoOnExit;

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
     * Not assigned in this class, so getListAnimatedComponents returns null unless it is set
     * elsewhere.
     */
    Vector ListAnimatedComponents;

    anima animaSettings;

    /**
     * link_Effect must not be null because it is dereferenced three times. e is passed only to
     * divers and is not stored.
     */
    public textBoxDesc(int id, int groupId, int internalGroupId,
                       String label,
                       String text, Element e,
                       backgroundSettings bg, bordersSettings bs,
                       bordersSettings togglebs,
                       int _x, int _y, int width, int height,
                       int numBookMark, String dataKey, String dataform_id, String datafield_idList,
                       String address, linkDesc link_Effect,
                       boolean actived, boolean isLocked,
                       int position, String hint, String selectedElementValue, int id_HintObject,
                       boolean firstState, float opacity, double theta, boolean _execAnimOnMouseOver,
                       boolean _execAnimAlsoOnExit,
                       int specAction, float scale,
                       anima _animaSettings, boolean isSlave, boolean hide) {
        listAttributes = divers.getLeafElem(e, listAttributes, null);
        // The return value of getParag is not kept; the call receives the same listAttributes
        // Vector that getLeafElem returned.
        divers.getParag(e, listAttributes, null);

        this.id = id;
        this.groupId = groupId;
        this.internalGroupId = internalGroupId;
        this.label = label;
        this.text = text;
        this.bg = bg;
        this.bs = bs;
        this.togglebs = togglebs;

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
        this.id_link = null;
        this.link_Effect = link_Effect.getEffect();
        fullPageModeForLink = link_Effect.isFullPageMode();
        // resource type 6 designates an external file
        externalFile = link_Effect.getType_Rsc() == 6;

        this.actived = actived;
        this.isLocked = isLocked;
        this.position = position;
        this.hint = hint;
        this.selectedElementValue = selectedElementValue;
        this.id_HintObject = id_HintObject;
        this.firstState = firstState;
        this.opacity = opacity;
        this.theta = theta;

        this.execAnimOnMouseOver = _execAnimOnMouseOver;
        this.execAnimAlsoOnExit = _execAnimAlsoOnExit;
        this.specAction = specAction;

        this.scale = scale;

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

    /**
     * Pre-order walk over the element tree. For each element it builds a paragraph from the start
     * and end offsets, copies the attributes, and adds the paragraph only if at least one
     * attribute is kept; it then recurses into the children in order. For example, a root with no
     * kept attributes and two attributed children yields the two children's paragraphs in document
     * order. The same result Vector is appended to and returned, and recursion depth grows with
     * tree depth.
     */
    public static Vector getParagraph(Element e, Vector result) {
        paragraph currentParagraph = new paragraph(e.getStartOffset(),
                e.getEndOffset());
        // copyAttributes gives a snapshot, so the loop reads a set that does not change while it
        // iterates.
        AttributeSet attributes = e.getAttributes().copyAttributes();
        Enumeration attributeNames = attributes.getAttributeNames();
        while (attributeNames.hasMoreElements()) {
            Object currentAttr = attributeNames.nextElement();
            // Keys are compared by their toString text, so any key named "resolver" is skipped,
            // whatever its type.
            if (!currentAttr.toString().equals("resolver")) {
                currentParagraph.addAttribute(currentAttr.toString(),
                        attributes.getAttribute(currentAttr));
            }
        }
        // Elements left with no attributes add nothing to result, but their children are still
        // visited below.
        if (currentParagraph.attributesList.size() > 0) {
            result.add(currentParagraph);
        }

        for (int i = 0; i < e.getElementCount(); i++) {
            getParagraph(e.getElement(i), result);
        }

        return result;
    }

    public backgroundSettings getBg() { return bg; }

    @Override
    public bordersSettings getBs() {
        return bs;
    }

    @Override
    public bordersSettings getToggleBs() {
        return togglebs;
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
        selectedElementValue = value;
    }

    @Override
    public String getSelectedElementValue() {
        return selectedElementValue;
    }

    @Override
    public int get_IdHintObject() {
        return id_HintObject;
    }

    @Override
    public String getId_Link() {
        return id_link;
    }

    public void setId_Link(String id_link) {
        this.id_link = id_link;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public effectSettings getLink_Effect() {
        return link_Effect;
    }

    public Vector getListAttributes() {
        return listAttributes;
    }

    @Override
    public int getNumBookMark() {
        return numBookMark;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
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
    public int getSpecAction() {
        return specAction;
    }

    @Override
    public void setAnimation(anima _animaSettings) {
        animaSettings = _animaSettings;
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

    public float getScale() {
        return scale;
    }

    @Override
    public int getNbResources() {
        int nbRsc = 0;
        // Counts 1 only when a background exists with a non-empty image id: a null bg gives 0, an
        // id of "" gives 0, and any other id gives 1. getID_Img must not return null, or equals
        // throws NullPointerException.
        if (bg != null && !bg.getID_Img().equals("")) nbRsc++;

        return nbRsc;
    }
}
