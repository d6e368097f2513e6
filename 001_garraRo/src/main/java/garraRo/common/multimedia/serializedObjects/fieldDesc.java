package garraRo.common.multimedia.serializedObjects;

import garraRo.common.datasource.descElement;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;

/**
 * Description d'un champ d'une data source externe
 * <p>Title: eCat</p>
 * <p>Description: eCat</p>
 */
public class fieldDesc
    implements Serializable, Cloneable
{
    /**
     * Kept at 1 so that instances serialized earlier still load. Transient fields (elementDesc,
     * elementTitle, dsDesc, previousValue) come back null after reading and must be set again.
     */
    static final long serialVersionUID = 1L;

    /** Id de la datasource */
    private String dataSource_Id;

    /** Id interne à la case de la donnée */
    private int internalId;

    /** internal element id */
    private int elementId;

    /** element referencé */
    private transient baseDesc elementDesc;

    /** Element de type champ */
    private descElement elem;

    /** Titre d'un element destiné à la génération du LinkedDataBlockList */
    private transient String elementTitle;

    /** Titre de la donnée */
    private String title;

    /** Taille par défaut (en caractères) */
    private int defaultWidth;

    /**
     * Position en X dans la grille permettant la gestion du placement
     * des champs dans les conteneurs d'alimentation (text fields)
     */
    private int gridX;

    /**
     * Position en Y dans la grille permettant la gestion du placement
     * des champs dans les conteneurs d'alimentation (text fields)
     */
    private int gridY;

    /**
     * Largeur de la cellule (en nombre de cellules)
     */
    private int gridWidth = 1;

    /**
     * Hauteur de la cellule (en nombre de cellules)
     */
    private int gridHeight = 1;

    /**
     * Position en X dans la grille permettant la gestion du placement
     * des titres des champs dans les conteneurs d'alimentation (text fields)
     */
    private int titleGridX;

    /**
     * Position en Y dans la grille permettant la gestion du placement
     * des titres des champs dans les conteneurs d'alimentation (text fields)
     */
    private int titleGridY;

    /**
     * Largeur de la cellule (en nombre de cellules)
     */
    private int titleGridWidth = 1;

    /**
     * Hauteur de la cellule (en nombre de cellules)
     */
    private int titleGridHeight = 1;

    /**
     * marges en haut/bas/gauche/droite de la cellule contenant le titre
     */
    private int titleiTop;
    private int titleiBottom;
    private int titleiLeft;
    private int titleiRight;

    /**
     * marges en haut/bas/gauche/droite de la cellule contenant le champ
     */
    private int iTop;
    private int iBottom;
    private int iLeft;
    private int iRight;

    /** Id du dataform */
    private String dataform_id;

    /** Message de réception */
    private String message;

    /** AutoNum */
    private boolean autoNum;

    /** Liste d'attributs associés au titre */
    private java.util.HashMap titleAttributesList = new HashMap();

    /** Liste d'attributs associés à la valeur */
    private java.util.HashMap valueAttributesList = new HashMap();

    /** Paramètres de bords pour le titre */
    private bordersSettings titleBS;

    /** Paramètres d'arrière plan pour le titre */
    private backgroundSettings titleBG;

    /** Paramètres de bords pour la valeur */
    private bordersSettings valueBS;

    /** Paramètres d'arrière plan pour la valeur */
    private backgroundSettings valueBG;

    /** Taille forcée ou non */
    private boolean forcedSize;
    /** Largeur souhaitée (si forcedSize = true) */
    private int forcedWidth;
    /** Hauteur souhaitée (si forcedSize = true) */
    private int forcedHeight;

    /** Taille forcée ou non */
    private boolean titleForcedSize;
    /** Largeur souhaitée (si forcedSize = true) */
    private int titleForcedWidth;
    /** Hauteur souhaitée (si forcedSize = true) */
    private int titleForcedHeight;

    /** Contrainte min et max */
    private int maxWidth,maxHeight,minWidth,minHeight;
    /**
     * All default to 0 and pass unchanged into the Dimension getters, so an unset bound reads as 0
     * x 0.
     */
    private int titleMaxWidth,titleMaxHeight,titleMinWidth,titleMinHeight;

    /** Positionnement relatif dans le conteneur GridBagLayout */
    private int anchor,fill;
    private double weightX,weightY;
    private double titleWeightX,titleWeightY;

    private int titleAnchor,titleFill;

    /** Description de la datasource d'origine */
    transient datasourceDesc dsDesc;

    /** Type de l'élément, utilisé lorsqu'aucun descElement n'est associé */
    private int elementType;
    private boolean doNotRepeat = false;

    /** ID du field
     * auquel on associe cet élément */
    private int associatedWithID;

    /** Expression régulière à appliquer dans la désignation : sélection des caractères constituant la désignation
     */
    private String regExpr;

    /** Remplacent des caractères trouvés à appliquer dans la désignation (via la Regexpr
     */
    private String replacementValue;

    /** Contient la valeur précédent l'application de la regexpr
     * Ceci est nécessaire si les deux valeurs (initiale et modifiée) sont recherchées au même moment
     */
    private transient String previousValue;

    /** Afficher seulement si le maître est visible */
    private boolean displayIfMasterVisible;

    /** Suivante l'autorisation (ci-dessus) condition d'affichage */
    private int displayRule;

    /**
     * Field backed by a data source element. Both arguments must be non-null. The title starts as
     * the element's own title, and the type is then read from the element rather than from
     * elementType.
     */
    public fieldDesc(datasourceDesc dsDesc, descElement elem)
    {
        elementType = 0;
        this.dsDesc = dsDesc;
        this.dataSource_Id = dsDesc.getDataSource_Id();
        this.elem = elem;
        this.title = elem.getTitle();
    }

    /**
     * Reference to a data block, type 10. The title starts empty, so toString shows only the block
     * title in parentheses, e.g. "(Adresse)". If elementTitle is also empty, toString gives "".
     */
    public fieldDesc(int datablockId,
                     String title,String datasourceId)
    {
        elementType = 10;
        this.dsDesc = null;
        this.dataSource_Id = datasourceId;
        this.elem = null;
        this.elementId = datablockId;
        this.title = "";
        this.elementTitle = title;
    }

    /**
     * Reference to an element, type 11. The title is null, so toString returns elementTitle alone.
     * No data source id is set.
     */
    public fieldDesc(int elementId, String title)
    {
        elementType = 11;
        this.dsDesc = null;
        this.elem = null;
        this.elementId = elementId;
        this.title = null;
        this.elementTitle = title;
    }

    /**
     * Neither elem nor elementType is set, so the type reads 0. toString, getCompleteFieldName and
     * resetTitle then dereference elem, so setDescElement must be called before any of them.
     */
    public fieldDesc(String title, int defaultWidth)
    {
        this.title = title;
        this.defaultWidth = defaultWidth;
    }

    /**
     * Merges into the existing map without clearing it, so attributes from an earlier element stay
     * unless one of the same name overwrites them.
     */
    public void setTitleListAttributes(Element e)
    {
        getAttributes(e, titleAttributesList);
    }

    public void setValueListAttributes(Element e)
    {
        getAttributes(e, valueAttributesList);
    }

    public void setDescElement(descElement elem)
    {
        this.elem = elem;
    }

    public void setDataSource_Id(String value)
    {
        dataSource_Id = value;
    }

    public void setDatasourceDesc(datasourceDesc dsDesc)
    {
        this.dsDesc = dsDesc;
        // Also overwrites dataSource_Id with the descriptor's id. dsDesc must not be null.
        this.dataSource_Id = dsDesc.getDataSource_Id();
    }

    public String getDataSource_Id()
    {
        return dataSource_Id;
    }

    public int getElementId()
    {
        return elementId;
    }

    public int getInternalId()
    {
        return internalId;
    }

    public void generateInternalId()
    {
        // fieldDesc does not override hashCode, so this is the identity hash and is not guaranteed
        // unique. internalId is serialized and copied by clone, so a copy keeps the id of the
        // instance that generated it.
        internalId = this.hashCode();
    }

    public void setElementDesc(baseDesc value)
    {
        elementDesc = value;
    }

    public baseDesc getElementDesc()
    {
        return elementDesc;
    }

    /**
     * Colle le nom du champ à l'id de la datasource
     * @return String
     */
    public String getCompleteFieldName()
    {
        // There is no separator between the two parts, and the result is lowercased: id "DS1" with
        // element title "Prix" gives "ds1prix". Requires elem.
        return (dataSource_Id + elem.getTitle()).toLowerCase();
    }

    public descElement getDescElement()
    {
        return elem;
    }

    public void setTitle(String value)
    {
        title = value;
    }

    public void setElementTitle(String value)
    {
        elementTitle = value;
    }

    public String getTitle()
    {
        return title;
    }

    public HashMap getTitleListAttributes()
    {
        return titleAttributesList;
    }

    public HashMap getValueListAttributes()
    {
        return valueAttributesList;
    }

    public void setDefaultWidth(int value)
    {
        defaultWidth = value;
    }

    public int getDefaultWidth()
    {
        return defaultWidth;
    }

    public void setTitleBordersSettings(bordersSettings bs)
    {
        titleBS = bs;
    }

    public bordersSettings getTitleBorderSettings()
    {
        return titleBS;
    }

    public void setTitleBackgroundSettings(backgroundSettings bg)
    {
        titleBG = bg;
    }

    public backgroundSettings getTitleBackgroundSettings()
    {
        return titleBG;
    }

    public void setValueBordersSettings(bordersSettings bs)
    {
        valueBS = bs;
    }

    public bordersSettings getValueBorderSettings()
    {
        return valueBS;
    }

    public void setValueBackgroundSettings(backgroundSettings bg)
    {
        valueBG = bg;
    }

    public backgroundSettings getValueBackgroundSettings()
    {
        return valueBG;
    }

    /**
     * The parenthesised part appears only when the two titles differ. Data source "Cat", title
     * "Nom" and element title "Name" give "Cat-->Nom(Name)". Without dsDesc the prefix is dropped.
     */
    @Override
    public String toString()
    {
        // types below 10 are datasource fields backed by a descElement
        if (getElementType() < 10)
            return (dsDesc != null ? dsDesc.getTitle() + "-->" : "") + title
                        + (!elem.getTitle().equals(title) ?
                           "(" + elem.getTitle() + ")" : "");
        else
            return title != null ? title + (!elementTitle.equals(title) ?
                                    "(" + elementTitle + ")" : "") : elementTitle;
    }

    public void resetTitle()
    {
        // Requires elem, and discards any title set with setTitle.
        title = elem.getTitle();
    }

    public int getElementType()
    {
        // An attached descElement takes precedence over the stored elementType, so setDescElement
        // can change which toString branch applies.
        return elem != null ? elem.getElementType() : elementType;
    }

    public void setDataform_Id(String id)
    {
        dataform_id = id;
        // Changing the dataform always clears the message.
        setMessage(null);
    }

    public String getDataform_Id()
    {
        return dataform_id;
    }

    public void setMessage(String value)
    {
        message = value;
    }

    public void setGridY(int gridY)
    {
        this.gridY = gridY;
    }

    public void setGridX(int gridX)
    {
        this.gridX = gridX;
    }

    public void setGridWidth(int gridWidth)
    {
        this.gridWidth = gridWidth;
    }

    public void setGridHeight(int gridHeight)
    {
        this.gridHeight = gridHeight;
    }

    public void setTitleGridHeight(int titleGridHeight)
    {
        this.titleGridHeight = titleGridHeight;
    }

    public void setTitleGridWidth(int titleGridWidth)
    {
        this.titleGridWidth = titleGridWidth;
    }

    public void setTitleGridX(int titleGridX)
    {
        this.titleGridX = titleGridX;
    }

    public void setTitleGridY(int titleGridY)
    {
        this.titleGridY = titleGridY;
    }

    public String getMessage()
    {
        return message;
    }

    public int getGridHeight()
    {
        return gridHeight;
    }

    public int getGridWidth()
    {
        return gridWidth;
    }

    public int getGridX()
    {
        return gridX;
    }

    public int getGridY()
    {
        return gridY;
    }

    public int getTitleGridHeight()
    {
        return titleGridHeight;
    }

    public int getTitleGridWidth()
    {
        return titleGridWidth;
    }

    public int getTitleGridX()
    {
        return titleGridX;
    }

    public int getTitleGridY()
    {
        return titleGridY;
    }

    public void setTitleiTop(int value)
    {
        titleiTop = value;
    }

    public int getTitleiTop()
    {
        return titleiTop;
    }

    public void setTitleiBottom(int value)
    {
        titleiBottom = value;
    }

    public int getTitleiBottom()
    {
        return titleiBottom;
    }

    public void setTitleiLeft(int value)
    {
        titleiLeft = value;
    }

    public int getTitleiLeft()
    {
        return titleiLeft;
    }

    public void setTitleiRight(int value)
    {
        titleiRight = value;
    }

    public int getTitleiRight()
    {
        return titleiRight;
    }

    public Insets getTitleInsets()
    {
        // Insets takes top, left, bottom, right, which is not the declaration order of the fields.
        // A new object is returned on each call, so changing it does not alter this descriptor.
        return new Insets(titleiTop, titleiLeft, titleiBottom, titleiRight);
    }

    public Insets getInsets()
    {
        return new Insets(iTop, iLeft, iBottom, iRight);
    }

    public void setiTop(int value)
    {
        iTop = value;
    }

    public int getiTop()
    {
        return iTop;
    }

    public void setiBottom(int value)
    {
        iBottom = value;
    }

    public int getiBottom()
    {
        return iBottom;
    }

    public void setiLeft(int value)
    {
        iLeft = value;
    }

    public int getiLeft()
    {
        return iLeft;
    }

    public void setiRight(int value)
    {
        iRight = value;
    }

    public int getiRight()
    {
        return iRight;
    }

    public void setForcedSize(boolean value)
    {
        forcedSize = value;
    }

    public boolean isForcedSize()
    {
        return forcedSize;
    }

    public void setForcedWidth(int value)
    {
        forcedWidth = value;
    }

    public int getForcedWidth()
    {
        return forcedWidth;
    }

    public void setForcedHeight(int value)
    {
        forcedHeight = value;
    }

    public int getForcedHeight()
    {
        return forcedHeight;
    }

    public void setTitleForcedSize(boolean value)
    {
        titleForcedSize = value;
    }

    public boolean isTitleForcedSize()
    {
        return titleForcedSize;
    }

    public void setTitleForcedWidth(int value)
    {
        titleForcedWidth = value;
    }

    public int getTitleForcedWidth()
    {
        return titleForcedWidth;
    }

    public void setTitleForcedHeight(int value)
    {
        titleForcedHeight = value;
    }

    public int getTitleForcedHeight()
    {
        return titleForcedHeight;
    }

    public void setMaxWidth(int value)
    {
        maxWidth = value;
    }

    public int getMaxWidth()
    {
        return maxWidth;
    }

    public void setMaxHeight(int value)
    {
        maxHeight = value;
    }

    public int getMaxHeight()
    {
        return maxHeight;
    }

    public Dimension getMaxSize()
    {
        return new Dimension(maxWidth, maxHeight);
    }

    public void setTitleMaxWidth(int value)
    {
        titleMaxWidth = value;
    }

    public int getTitleMaxWidth()
    {
        return titleMaxWidth;
    }

    public void setTitleMaxHeight(int value)
    {
        titleMaxHeight = value;
    }

    public int getTitleMaxHeight()
    {
        return titleMaxHeight;
    }

    public Dimension getTitleMaxSize()
    {
        return new Dimension(titleMaxWidth, titleMaxHeight);
    }

    public void setMinWidth(int value)
    {
        minWidth = value;
    }

    public int getMinWidth()
    {
        return minWidth;
    }

    public void setMinHeight(int value)
    {
        minHeight = value;
    }

    public int getMinHeight()
    {
        return minHeight;
    }

    public Dimension getMinSize()
    {
        return new Dimension(minWidth, minHeight);
    }

    public void setTitleMinWidth(int value)
    {
        titleMinWidth = value;
    }

    public int getTitleMinWidth()
    {
        return titleMinWidth;
    }

    public void setTitleMinHeight(int value)
    {
        titleMinHeight = value;
    }

    public int getTitleMinHeight()
    {
        return titleMinHeight;
    }

    public Dimension getTitleMinSize()
    {
        return new Dimension(titleMinWidth, titleMinHeight);
    }

    public void setTitleAnchor(int value)
    {
        titleAnchor = value;
    }

    public int getTitleAnchor()
    {
        return titleAnchor;
    }

    public void setTitleFill(int value)
    {
        titleFill = value;
    }

    public int getTitleFill()
    {
        return titleFill;
    }

    public void setWeightX(double value)
    {
        weightX = value;
    }

    public double getWeightX()
    {
        return weightX;
    }

    public void setWeightY(double value)
    {
        weightY = value;
    }

    public double getWeightY()
    {
        return weightY;
    }

    public void setTitleWeightX(double value)
    {
        titleWeightX = value;
    }

    public double getTitleWeightX()
    {
        return titleWeightX;
    }

    public void setTitleWeightY(double value)
    {
        titleWeightY = value;
    }

    public double getTitleWeightY()
    {
        return titleWeightY;
    }

    public void setAnchor(int value)
    {
        anchor = value;
    }

    public int getAnchor()
    {
        return anchor;
    }

    public void setFill(int value)
    {
        fill = value;
    }

    public int getFill()
    {
        return fill;
    }

    public void setDoNotRepeat(boolean value)
    {
        doNotRepeat = value;

    }

    public boolean isDoNotRepeat()
    {
        return doNotRepeat;
    }

    public void setRegExpr(String value)
    {
        regExpr = value;

    }

    public String getRegExpr()
    {
        return regExpr;
    }

    public void setAutonum(boolean value)
    {
        autoNum = value;

    }

    public boolean isAutonum()
    {
        return autoNum;
    }

    public void setReplacementValue(String value)
    {
        replacementValue = value;

    }

    public String getReplacementValue()
    {
        return replacementValue;
    }

    public boolean hasToApplyReplacement()
    {
        // Both the expression and the replacement must be non-empty. An empty replacement value
        // counts as no replacement.
        return regExpr != null && regExpr.length() > 0 &&
            replacementValue != null && replacementValue.length() > 0;
    }

    public void setPreviousValue(String value)
    {
        // Transient: kept in memory only and lost on serialization.
        previousValue = value;

    }

    public String getPreviousValue()
    {
        return previousValue;
    }

    public void setAssociatedWithID(int value)
    {
        associatedWithID = value;
    }

    public int getAssociatedWithID()
    {
        return associatedWithID;
    }

    public void setDisplayIfMasterVisible(boolean value)
    {
        displayIfMasterVisible = value;
    }

    public boolean getDisplayIfMasterVisible()
    {
        return displayIfMasterVisible;
    }

    public void setDisplayRule(int value)
    {
        displayRule = value;
    }

    public int getDisplayRule()
    {
        return displayRule;
    }

    /**
     * Walks the element and all its descendants depth first, keyed by the toString of each
     * attribute name. A descendant's value replaces its ancestor's for the same name, and the map
     * is never cleared. e must not be null.
     */
    public static void getAttributes(Element e,
                                     java.util.HashMap list)
    {
        // Reads from a copy of the element's attributes, not from the live set.
        AttributeSet as = e.getAttributes().copyAttributes();
        Enumeration attributeNames = as.getAttributeNames();
        while (attributeNames.hasMoreElements())
        {
            Object currentAttr = attributeNames.nextElement();

            list.put(currentAttr.toString(), as.getAttribute(currentAttr));
        }
        for (int i = 0; i < e.getElementCount(); i++)
            getAttributes(e.getElement(i), list);
    }

    //for Cloneable data
    @Override
    public Object clone()
    {
        try
        {
            // Shallow copy: the attribute maps, the border and background settings and the
            // descElement are shared with the original, so changing a map through one changes it
            // for both.
            return (fieldDesc) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // Unreachable while the class implements Cloneable.
            throw new Error("");
        }
    }

}
