/*
 * Base description of a page component, holding geometry, identity, grouping, visibility, lock,
 * opacity, rotation and an action code, plus the integer constants naming those actions. Many
 * getters return neutral defaults such as null, -1, an empty string or false, and setHint and
 * setAnimation do nothing. Subclasses like areaBoxDesc override the ones they support, so callers
 * can query any component through this type. getNbResources returns 0 here and 1 in the shown
 * subclasses.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.io.Serializable;
import java.util.Vector;

public class baseDesc implements Serializable {
    static final long serialVersionUID = 1L;
    /**
     * The action codes come in separate blocks (1–16, 20–27, 50–51, 70–75, 100–102, 120–123), so
     * numbers between the blocks match no constant.
     */
    public static final int printingAction = 1;
    public static final int SendCurrentRscToBasket = 2;
    public static final int ResetDataForm = 3;
    public static final int GetAllPdfPages = 4;
    public static final int SelectUnselectPdf = 5;
    public static final int GetAllDownloadables = 6;
    public static final int SelectUnselectDownloadables = 7;
    public static final int GoToHomePage = 8;
    public static final int GoToPreviousPage = 9;
    public static final int GoToNextPage = 10;
    public static final int OpenCloseSearchWindow = 11;
    public static final int OpenCloseBasket = 12;
    public static final int DownloadCurrentRsc = 13;
    public static final int TurnVolumeOnOff = 14;
    public static final int closeWindow = 15;
    public static final int selectedElement = 16;
    public static final int FirstPdfPage = 20;
    public static final int PreviousPdfPage = 21;
    public static final int NextPdfPage = 22;
    public static final int LastPdfPage = 23;
    public static final int ZoomInPdfPage = 24;
    public static final int ZoomOutPdfPage = 25;
    public static final int FitWidthPdfPage = 26;
    public static final int FitHeightPdfPage = 27;
    public static final int OpenChapters = 50;
    public static final int CloseChapters = 51;
    public static final int MoveItemToUp = 70;
    public static final int MoveItemToDown = 71;
    public static final int RemoveSelectedItem = 72;
    public static final int RemoveAllItems = 73;
    public static final int ImportExternalPDF = 74;
    public static final int GeneratePDF = 75;
    public static final int need3DShowHideElementsList = 100;
    public static final int need3DStartStopRotation = 101;
    public static final int need3DExpandCollapse = 102;
    public static final int need2DSetTranslationMode = 120;
    public static final int need2DSetZoomMode = 121;
    public static final int need2DSetRotationMode = 122;
    public static final int need2DResetView = 123;


    //	Mesures de position et de taille
    int x, y, width, height;
    boolean actived;
    /**
     * Defaults to true; areaBoxDesc sets it false and audioBoxDesc takes it from its constructor.
     */
    boolean firstState = true;
    /**
     * Transient, so it is not written out and reads 0 after the object is read back, whatever
     * value it had before.
     */
    transient int position;
    int id;
    int groupId;
    int type_rsc;
    boolean forDownloading;
    String label;
    boolean isShowedByAnimation;

    boolean isLocked = false;
    float opacity;
    double theta = 0;
    int specAction = 0; // one of the action constants above

    boolean isSlave;

    int internalGroupId = 0;

    boolean hide;

    public int getHeight() {
        return height;
    }

    public int getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setActivated(boolean value) {
        actived = value;
    }

    public boolean isActived() {
        return actived;
    }

    public void setHide(boolean value) {
        hide = value;
    }

    public boolean isHide() {
        return hide;
    }

    public int getId() {
        return id;
    }

    /**
     * Group owner and groupId are the same value: this getter and setGroupOwner read and write
     * groupId.
     */
    public int getGroupOwner() {
        return groupId;
    }

    public void setType_Rsc(int type_rsc) {
        this.type_rsc = type_rsc;
    }

    public int getType_Rsc() {
        return type_rsc;
    }

    public boolean isForDownloading() {
        return forDownloading;
    }

    public String getLabel() {
        return label;
    }

    public boolean isShowedByAnimation() {
        return isShowedByAnimation;
    }

    public boolean getFirstState() {
        return firstState;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public float getOpacity() {
        return opacity;
    }

    public double getTheta() {
        return theta;
    }

    public void setGroupOwner(int group_owner) {
        groupId = group_owner;
    }

    public void setInternalGroupId(int n) {
        internalGroupId = n;
    }

    public int getInternalGroupId() {
        return internalGroupId;
    }

    public boolean isSlave() {
        return isSlave;
    }

    /**
     * The default for components without images; areaBoxDesc returns its images object instead.
     */
    public images getImgs() {
        return null;
    }

    public int getNumBookMark() {
        return -1;
    }

    public int getSpecAction() {
        return specAction;
    }

    /**
     * Empty string here, while areaBoxDesc returns its link id, which may be null.
     */
    public String getId_Link() {
        return "";
    }

    /**
     * -1 means no page number; areaBoxDesc returns its own field, which starts at 1.
     */
    public int getPageNumber() {
        return -1;
    }

    public boolean isExternalFile() {
        return false;
    }

    public effectSettings getLink_Effect() {
        return null;
    }

    public boolean isFullPageModeForLink() {
        return false;
    }

    public String getDataKey() {
        return null;
    }

    public String getDataform_id() {
        return null;
    }

    public int getDatafield_id() {
        return -1;
    }

    public String getDatafield_idList() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    /**
     * Does nothing here, so a hint set on a plain baseDesc is dropped and getHint keeps returning
     * an empty string.
     */
    public void setHint(String text) {
    }

    public String getHint() {
        return "";
    }

    public String getSelectedElementValue() {
        return null;
    }

    public int get_IdHintObject() {
        return -1;
    }

    public boolean getexecAnimOnMouseOver() {
        return false;
    }

    public boolean getexecAnimAlsoOnExit() {
        return false;
    }

    /**
     * Null by default, meaning there is no animated components list.
     */
    public Vector getListAnimatedComponents() {
        return null;
    }

    /**
     * Ignored in the base class; areaBoxDesc overrides it to store the settings.
     */
    public void setAnimation(anima animaSettings) {
    }

    public anima getAnimation() {
        return null;
    }

    public bordersSettings getBs() {
        return null;
    }

    public bordersSettings getToggleBs() {
        return null;
    }

    /**
     * Zero resources by default; areaBoxDesc and audioBoxDesc each report one.
     */
    public int getNbResources() {
        return 0;
    }
}
