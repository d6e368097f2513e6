/*
 * Holds the serialized description of a page. This covers its size and margins, document
 * properties built from borders, background and settings, the component and bookmark lists, and
 * data forms and sources. It also holds the counters used to issue ids, display-mode flags, and
 * page-level and sub-animation settings. The full constructor copies its arguments, clones the
 * animation settings and starts with empty component and bookmark lists. The short constructor
 * sets only the size, the properties and an empty component list. Components are appended with
 * addComponent, bookmarks with addBookMark, and getNewId advances the component counter.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * Cette classe représente les propriétés de la page.
 *
 *
 */
public class pageInfo implements Serializable {

    static final long serialVersionUID = 1L;
    String documentId;
    docProperties properties;
    Vector listComponent;
    Vector listBookMark;
    int pageWidth;
    int pageHeight;
    /**
     * Stays at -1 until setMaxPageHeight is called.
     */
    int maxPageHeight = -1;
    int bottomMargin = 0;
    /**
     * Holds the last component id issued. getNewId pre-increments it, so a page built with counter
     * 5 hands out 6 first, then 7.
     */
    int component_Counter;
    int group_Counter;
    int subAnimation_Counter;
    String group_Structure;
    String attachedFileId;
    Vector listDataForm;
    Vector listDataSource;
    Vector listPdfDatafieldsOrder;
    boolean dialogMode = true;
    boolean no_modal;
    boolean without_Border;
    boolean forDynamicPdf;
    boolean oldMMediaPage = false;
    Vector listAnimatedComponents;
    private anima animaSettings;
    private HashMap<Integer, anima> subAnimations;
    boolean dataMultiFilter = false;
    /**
     * Frame rate for element animations. It is 25 unless the full constructor or setFps supplies
     * another value.
     */
    private int FPS_Element_Animation = 25; //base rate

    public pageInfo( int pageWidth,
            int pageHeight,
            bordersSettings bs,
            backgroundSettings bg) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.properties = new docProperties(bs, bg, new docSettings(0,0,0,0,null));
        this.listComponent = new Vector();
    }
    
    public pageInfo(int pageWidth,
            int pageHeight,
            int bottomMargin,
            bordersSettings bs,
            backgroundSettings bg,
            docSettings docSet,
            int counter,
            int group_Counter,
            int subAnimation_Counter,
            String group_Structure,
            Vector listDataForm,
            Vector listDataSource,
            Vector listPdfDatafieldOrder,
            boolean dataMultiFilter,
            boolean dialogMode,
            boolean noModal,
            boolean without_Border,
            boolean forDynamicPdf,
            int FPS_Element_Animation,
            anima animaSettings,
            HashMap<Integer, anima> _subAnimations) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.bottomMargin = bottomMargin;
        this.properties = new docProperties(bs, bg, docSet);
        this.listComponent = new Vector();
        this.listBookMark = new Vector();
        this.component_Counter = counter;
        this.group_Counter = group_Counter;
        this.subAnimation_Counter = subAnimation_Counter;
        this.group_Structure = group_Structure;
        // The data form, data source and PDF field-order vectors are kept by reference, so the
        // caller and the page share them.
        this.listDataForm =  listDataForm;
        this.listDataSource = listDataSource;
        this.listPdfDatafieldsOrder = listPdfDatafieldOrder;
        this.dataMultiFilter = dataMultiFilter;
        this.dialogMode = dialogMode;
        this.no_modal = noModal;
        this.without_Border =  without_Border;
        this.forDynamicPdf = forDynamicPdf;
        this.FPS_Element_Animation = FPS_Element_Animation;
        // When no settings are given, the field keeps its default of null.
        if (animaSettings != null){
            this.animaSettings= (anima) animaSettings.clone();
        }
        if (_subAnimations != null){
            // Each sub-animation is cloned, so the page holds its own copies rather than the
            // caller's. A null value in the source map throws a NullPointerException at clone.
            subAnimations = new HashMap<Integer, anima>(_subAnimations.size());
            for (int subAnimationCode :_subAnimations.keySet()) {
                // Keys are unboxed to int and boxed again, so a null key would throw a
                // NullPointerException here.
                subAnimations.put(new Integer(subAnimationCode), (anima) _subAnimations.get(subAnimationCode).clone());
            }
        }
    }
    
    public void setAsOldMMediaPage(boolean value) {
       this.oldMMediaPage = value;
    }

    public boolean isOldMMediaPage() {
        return this.oldMMediaPage;
    }

    public void addComponent(Object obj) {
        listComponent.add(obj);
    }

    public void addBookMark(int x,
            int y,
            int num) {
        // Each bookmark is appended as a new bookmarkDesc at the end of the list, in call order.
        listBookMark.add(new bookmarkDesc(x, y, num));
    }

    public Vector getListBookMark() {
        return listBookMark;
    }

    public Vector getListComponent() {
        return listComponent;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public docProperties getProperties() {
        return properties;
    }

    public int getComponent_Counter() {
        return component_Counter;
    }

    public int getGroup_Counter() {
        return group_Counter;
    }
    
    public int getSubAnimation_Counter() {
        return subAnimation_Counter;
    }

    public String getGroup_Structure() {
        return group_Structure;
    }

    public void setDocumentId(String id) {
        this.documentId = id;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void set_attachedFileId(String id) {
        this.attachedFileId = id;
    }

    public String get_attachedFileId() {
        return attachedFileId;
    }

    public Vector getListDataSource() {return listDataSource;}
    public Vector getListDataform() {return listDataForm;}
    public Vector getPdfDatafielsOrder() {return listPdfDatafieldsOrder;}
    public void setDataMultiFilter(boolean state){ this.dataMultiFilter = state;}
    public boolean getDataMultiFilter(){ return this.dataMultiFilter;}
    public void setDialogMode(boolean state){this.dialogMode = state;}
    public void setFps(int fps){this.FPS_Element_Animation = fps;}
    public boolean isDialogMode(){return this.dialogMode;}
    public void setNoModal(boolean state){this.no_modal = state;}
    public boolean isNoModal(){return this.no_modal;}
    public void setWithoutBorder(boolean state){this.without_Border = state;}
    public boolean isWithoutBorder(){return this.without_Border;}
    public boolean isforDynamicPdf(){return this.forDynamicPdf;}
    public Vector getListAnimatedComponents(){return listAnimatedComponents;}
    /**
     * Unlike the full constructor, this setter and setSubAnimationSettings store the given objects
     * without cloning.
     */
    public void setAnimaSettings(anima _animaSettings){this.animaSettings = _animaSettings;}
    public void setMaxPageHeight(int maxPageHeight){this.maxPageHeight = maxPageHeight;}
    public int getMaxPageHeight(){return maxPageHeight;}

    public anima getAnimaSettings(){return animaSettings;}
    public void setSubAnimationSettings(HashMap<Integer, anima> _subAnimations){this.subAnimations = _subAnimations;}
    public HashMap<Integer, anima> getSubAnimationSettings(){return subAnimations;}
    public int getFps() {return FPS_Element_Animation;}
    /**
     * Increments the counter first, then returns the new value as the next component id.
     */
    public int getNewId(){return ++component_Counter;}
}
