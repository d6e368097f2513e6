package com.beldarex;

import com.common.serializedObjects.applicationSettings;
import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;
import com.common.serializedObjects.projectReader;
import com.beldarex.components.baseInfo;
import com.beldarex.components.distanceIndicatorPanel;
import com.beldarex.components.elementInfo;
import com.beldarex.components.infoBullePanel;
import com.beldarex.components.scaleIndicatorPanel;
import com.beldarex.dialog.diagAnimation;
import com.beldarex.editorElements.JPanelGroupActions;
import com.beldarex.editorElements.action;
import com.beldarex.editorElements.arrowsOfUncoveredPartPanel;
import com.beldarex.editorElements.columnHeader;
import com.beldarex.editorElements.elementInfoPanel;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.horRule;
import com.beldarex.editorElements.overPanel;
import com.beldarex.editorElements.planLayer;
import com.beldarex.editorElements.polygone.dragboxPanel;
import com.beldarex.editorElements.rowHeader;
import com.beldarex.editorElements.verRule;
import com.beldarex.nomenclatura.nomenclaGenerator;
import garraRo.common.myComponents.myJButton;
import garraRo.common.myComponents.myJToggleButton;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Paint;
import java.awt.Point;
import java.io.File;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import com.beldarex.components.events.changeSelectEvent;
import com.beldarex.components.events.duplicateEvent;
import com.beldarex.components.events.groupListener;
import com.beldarex.components.events.informMouseMoveOnEvent;
import com.beldarex.components.events.needAlignMultiEvent;
import com.beldarex.components.events.needChangePlaceOrderEvent;
import com.beldarex.components.events.needMoveMultiEvent;
import com.beldarex.components.events.needRemovingEvent;
import com.beldarex.components.events.needStateMultiEvent;
import com.beldarex.components.events.requestDisplayInfoEvent;
import com.beldarex.components.events.sendComponentListEvent;
import com.beldarex.editorElements.polygone.events.changeEvent;
import com.beldarex.editorElements.polygone.events.polygonePanelListener;
import com.beldarex.editorElements.upLeftCorner;
import garraRo.common.multimedia.serializedObjects.backgroundSettings;
import garraRo.common.myComponents.diagAnim.diagAnimListener;
import garraRo.common.myComponents.diagAnim.needStopCurrentActionEvent;
import garraRo.common.myComponents.mySplitPaneDivider;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Locale;
import java.util.MissingResourceException;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import com.beldarex.components.specGen;
import com.beldarex.components.specParatonnerre;
import java.awt.Font;
import java.awt.Rectangle;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import com.beldarex.nomenclatura.exportToExcel;
import garraRo.common.functions.divers;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import com.common.serializedObjects.groundCharac;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.events.informFocusGainedEvent;
import com.beldarex.components.specGround;
import com.beldarex.components.specShape;
import com.beldarex.dialogBox.dialogScaleValue;
import com.beldarex.events.askQuitEditingEvent;
import com.jhlabs.image.GradientFilter;
import garraRo.common.multimedia.serializedObjects.shapeSettings;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import com.beldarex.components.events.askSetLabelEvent;
import com.beldarex.components.events.changeSelectListener;
import com.beldarex.components.events.informChangeCursorEvent;
import com.beldarex.components.events.informMouseExitEvent;
import com.beldarex.components.events.multiSelectForActionEvent;
import com.beldarex.components.events.needEditingEvent;
import com.beldarex.components.events.needSaveCurrentStateEvent;
import com.beldarex.components.events.needSizeMultiEvent;
import com.beldarex.components.events.setHintEvent;
import com.beldarex.components.events.setObjectAsChoiceEvent;
import com.beldarex.events.informHasBeenModifiedEvent;
import garraRo.common.multimedia.serializedObjects.bordersSettings;
import java.io.IOException;
import com.common.serializedObjects.elementDesc;
import java.util.Enumeration;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import com.beldarex.common.groundInf;
import com.beldarex.common.refPoint;
import com.common.serializedObjects.part;
import com.beldarex.pdf.pdfPageDrawer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import garraRo.common.myComponents.myFileFilters;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import javax.swing.JFileChooser;
import com.beldarex.common.graphicalFunctions;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfWriter;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.util.StringTokenizer;
import com.beldarex.dialog.diagPartList;
import com.beldarex.events.editorListener;
import java.awt.Desktop;
import java.awt.RenderingHints;
import java.util.EventListener;
import java.util.EventObject;

/**
 * This is the main editor panel. Its static fields hold the icons, flags and lookup tables that
 * every instance shares, and its instance fields hold the toolbars, menus, layers and editing
 * state of one panel.
 */

// Sets up the panel's toolbars, scrolling editor area, rulers, plan layer and group actions,
// and offers text lookups.

/**
 * Editing panel that places shapes, paratonnerres and grounds on layers of fond. It holds either
 * one selected element in selectedObj or several in multiCompselect, where the first one is the
 * reference object.
 */

/**
 * 
 *         This class is the main frame panel
 *         This frame is used to display and edit plan
 * */

/**
 * Panel that searches for placements of lightning protection devices ("para" types) over the plan
 * forms, keeping the best complete solution found in solutionsList, bestScore and totalPara.
 */

/**
 * Panel that holds the plan layers, the ground drawing and the lightning-rod solutions, and turns
 * them into a PDF. The icons, the data jar and the forbidden-area paint are static, so every
 * instance shares them.
 */

public class editorPanel extends JPanel {

    /**
     * These statics are shared by every editorPanel instance, so a change made through one panel
     * is seen by all of them.
     */
    public static JarFile jarfile;
    public static boolean localApplication = false;
    /**
     * Set this before initButtons runs, because the toolbar reads it while it is built.
     */
    public static boolean independantAppli = false;
    public static String lastImportFilePath = "";
    /**
     * The trailing "/" lets a file name be appended directly to this path.
     */
    /**
     * Ends with a separator so file names can be appended directly.
     */
    public static String currentPath = System.getProperty("user.dir") +"/";
    
    public static ImageIcon logoABB;
    public static ImageIcon animation1 ;

    //if true, the load and save project buttons are shown


    /**
     * Shared by every instance and handed to each button when it is created, so they must be
     * loaded before initButtons runs.
     */
    public static ImageIcon imgDuplicate, imgTrash, imgEdit, imgPDFGen, imgParlist;
    public static Image imgArrow;
    public static ImageIcon imgParaC, imgQuit;

    public static ImageIcon imgNewProject, imgSave, imgLoad, imgImportPlan, imgExportExcel;

    public static ImageIcon imgSingle, imgP3S, imgP30, imgP45, imgP60, imgAddGround, imgAddEquipo, imgRun;

    public static ImageIcon imgUndo, imgRedo, imgValidate, imgCancel, imgGroupElements, imgUngroupElements;

    public static ImageIcon imageBringToFront, imageSendToBack, imgBringForward, imgSendBackward;

    public static ImageIcon imgTopAlign, imgCenterVerAlign, imgBottomAlign, imgLeftAlign, imgCenterHorAlign, imgRightAlign, imgCenterAlign, imgPageCenterVerAlign, imgPageCenterHorAlign, imgPageCenterBothAlign, imgSameHorSpace, imgSameVerSpace, imgSameHeight, imgSameWidth, imgSameDim, imgFitWidth, imgResetimgsize;

    public static ImageIcon imgPolygonShape, imgSquareShape, imgCircleShape, imgPylon, imgPolygonForbiddenArea;

    public static Paint forbiddenAreaPaint;

    public static ImageIcon imgGrid, imgRules, imgSingleRule, imgScaleSetting, imgEarthGrid, imgTriangleEarth, imgDuckFoot,imgLock;
  /**
   * value 1 marks the selection mode; currentAction 0 means no action in progress
   */
    public static int ca_SelectAnotherPara_or_Ground_Conductor = 1;

    /**
     * Height tolerance used when deciding whether two solutions can share grounds.
     */
    /**
     * Used both as the largest height difference within a group and the largest height of an
     * element that is not the basement.
     */
    private static float maxHeightEquipo = 0.4f;
    /**
     * An alpha of 100 out of 255 gives about 39% opacity, so anything beneath it shows through.
     */
    /**
     * White with alpha 100 out of 255, so it is partly transparent.
     */
    /**
     * White with alpha 100, so preset shape fills stay see-through over the plan.
     */
    private final static Color white = new Color(255, 255, 255, 100);

    private overPanel dragPanel;
    private horRule myHorRules;
    private verRule myVerRules;
    private boolean showRules = false, showGuides = true;
    

    //POUR LA PAGE "ELEMENTS"
    //------------------------------------------------*
    //---------------   constants / variables     -------------------*
    //------------------------------------------------*
/*----------------------------------------------------------------
 * Variables
 ----------------------------------------------------------------*/
    private JFrame father;
    // ============= GUI ===================
//----------------------- flag for restrictive functionalities -------------
    public static boolean helitaVersion = true;
    /**
     * Both this and helitaVersion must be true for the P3S button to be visible. Both are read
     * when initButtons runs.
     */
    public static boolean withP3S = false;
    public static boolean isABB_Employee = false;
    
    private int heightCharpenteBois = 3;
    private int heightAutreToiture = 5;

                                   // choice a area_Protect or a ground electrode
    private boolean hasBeenModified = false;
    private int defaultProtectionLevel=3;
    private boolean defaultICPEStatus = false;
    private boolean withICPEManagement = true;

    applicationSettings currentApplicationSettings = new applicationSettings();
    //POUR LA PAGE "ZONE D'EDITION"
    private JScrollPane scrollerEditor = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    private columnHeader scrollPaneColumnHeader;
    private rowHeader scrollPaneRowHeader;
    private JViewport port;
    //FOND DU DESSIN
// panel fonds contiens les diff couches
    /**
     * Layer 0 of this layer holds the plan elements that group lookup scans.
     */
//	variable definition
//----------------------- main frame element
    private planLayer fond;
    //PANEL D'INFORMATION
    private infoBullePanel hPanel = new infoBullePanel();
    
    //PANEL GRPUPANT TOUTES LES ACTIONS;
    /**
     * Created during field initialisation with this panel as owner. Its visibility acts as a mode
     * switch: it changes what duplicate does and disables element-to-element alignment and equal
     * spacing.
     */
        /**
         * Panel showing the actions available for the selected group
         */
    JPanelGroupActions panelGroupAction = new JPanelGroupActions(this);

    //TOOL BAR PRINCIPALE
    private JLayeredPane mainLayeredPane = new JLayeredPane();
    private JPanel panelToolbars = new JPanel();
    private JPanel panelToolbarWest = new JPanel();
    private JToolBar jToolEditorSettings = new JToolBar();
    
    //TOOL BAR POUR LE REGLAGES DE L'EDITEUR
// multi-selection elements
             // show or hide the grid
    myJToggleButton jToggleButtonGrid, jToggleButtonRules, jToggleButtonTranslucent, jToggleButtonParaRef;

    private JToolBar jToolBarShapes = new JToolBar();
          // reference points setting mode
   // insert a polygone shape
    // insert a rectangle shape
    // insert a circle shape
    private myJButton jButtonInsertPolygonShape, jButtonInsertSquareShape, jButtonInsertCircleShape, jButtonInsertPylonShape, jButtonInsertForbiddenArea;

    //TOOL BAR POUR LES ACTIONS GENERALES
  // insert a forbidden area
                 // return to main panel
           // create a new project
           // import a 1st background image
          // export the part list in excel
         // show the part list
    private myJButton jButtonQuit, jButtonNewProject, jButtonSave, jButtonLoad, jButtonImportPlan, jButtonExportExcel,jButtonShowPartList, jButtonUndo, jButtonRedo, jButtonScaleSetting;
    private JPanel jPanelValCan = new JPanel();
         // specify the scale
    private myJButton jButtonValidateEditing, jButtonCancelEditing;

    
    //PUR LA PAGE "ELEMENTS"
    private myJButton jButtonPara1, jButtonPara3S, jButtonPara2, jButtonPara3, jButtonPara4, jButtonAddGround, jButtonAddEquipo, jButtonSolution, jButtonPrint;

    private JToolBar jToolBarActions = new JToolBar();
    
          // group selected elements
        // ungroup selected elements
                 // remove all selected elements
              // copy the selected elements
    myJButton jButtonGroupElements, jButtonUngroupElements, jButtonRemove, jButtonDuplicate, jButtonOrder, jButtonSize, jButtonAlignment;
    
    
    
    //MENU POUR MISE EN ORDRE
    /**
     * Both popups are filled in initButtons and opened from their toolbar buttons.
     */
    JPopupMenu JPanelPopupOrder = new JPopupMenu();
                  // display a dialog box with different ordering for selected items
        // bring to front, forward on level, backward on level, to back
    JMenuItem menuFront, menuBack, menubyStepFront, menubyStepBack;
    
    //ALIGNMENT MENU
    JPopupMenu JPanelPopupAlignment = new JPopupMenu();
    JMenuItem menuLeftAlign, menuHorCenterAlign, menuRightAlign, menuCenterAlign, menuTopAlign, menuVerCenterAlign, menuBottomAlign, menuAlignHorOnPage, menuAlignVerOnPage, menuAlignBothOnPage, menuSameHorizontalSpace, menuSameVerticalSpace;

    //DIMENSION MENU
    JPopupMenu JPanelPopupDimension = new JPopupMenu();
    JMenuItem menuSetSameWidth, menuSetSameHeight, menuSetSameSize, menuFitWidth, menuOrigSize;
    
    //COMBO DE SELECTION DE SOLUTION
	/** ComboBox for solution */
    JComboBox comboSolutions = new JComboBox();
    JLabel labelLayer = new JLabel();
// button to show grid
    JComboBox comboScale = new JComboBox();
    /**
     * The slider runs from 1 to 100 and starts at 100. Because the minimum is 1, the value never
     * reaches 0.
     */
    /**
     * The slider spans 1 to 100 and starts at 100, which is fully opaque.
     */
  /**
   * range 1..100 starting at 100, so the image never becomes fully transparent
   */
    JSlider sliderImgOpacity = new JSlider(JSlider.HORIZONTAL, 1, 100, 100);
// make choice of displaying scale
    JComboBox comboProtectionLevel = new JComboBox();
        
// choice lightning protection level
   // the opacity of the ground plan image
    dragboxPanel ppanel;  
// calque de selection de plusieurs elements
    JPanel titlePanel = new JPanel(null);
    
    //AJOUT DE LA MISE EN EVIDENCE DES PIEDS DE MISE A LA TERRE
//overlays (set on top) information labels, like title of the elements
                                          //and solution for lightning rod
    groundsDrawingPanel groundsDrawing;
    //et DE LA PARTIE DESCOUVERTE DU BATIMENT
    arrowsOfUncoveredPartPanel arrowsOfUncoveredPart;
    
    //INDICATEURS POUR LES DISTMAX ET LE RAPPEL D'ECHELLE
    scaleIndicatorPanel scaleIndicator = new scaleIndicatorPanel();
    distanceIndicatorPanel distanceIndicator = new distanceIndicatorPanel();
    
    //TOOL BAR POUR UTILISATION HELITA
    private elementInfoPanel eInfoPanel;

    //SPLIT PANE GLOBAL
    // 3rd column. the panel with informations about the selected element on the plan
    JSplitPane jSplitPaneInfo = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    
	/**
	 * Start directory of the save dialog. Each approved save replaces it with the chosen file's
	 * parent.
	 */
    private String defaultOutputPath = "C:/";

    //DIVERS
    public static Color backgroundColorJToolbar = Color.white;
        /**
         * used for margin
         */
    public static int docMargin = 0;// MARGE NULLE POUR L'INSTANT
    /**
     * This is computed once, when the class is initialised, from the docMargin value declared just
     * above (0 * 2 = 0). Reassigning docMargin later does not update it, and moving this line
     * above docMargin would still read the default 0.
     */
    /**
     * This is computed once, when the class loads. Changing docMargin later does not update it:
     * with the default 0 it stays 0.
     */
    /**
     * This is computed once when the class loads, so a later change to docMargin does not change
     * it.
     */
        /**
         * used for margin
         */
    public static int totWidthMargin = editorPanel.docMargin * 2;
    private static int ruleWidth = 40;
        /**
         * Frame Width
         */
    public static int maxWidthFrame = 3000;
// maximum size of editor jPanel
        /**
         * Frame Height
         */
    public static int maxHeightFrame = 3000;
    /**
     * Both dimensions start at -1, which is not a usable size, until a real drawing size is
     * assigned.
     */
    /**
     * -1 means no drawing size yet; changeScale then falls back to maxWidthFrame.
     */
	// Dans le cas d'une impression ou d'un export, il peut etre
	// necessaire, s'il n'y a pas d'image de fond, de la contrainte
	// en utilisant les dimensions de la zone de travail
    public int drawingWidth = -1;
// necessary to be adjustable if draw exceed max width
    public int drawingHeight = -1;
    public Dimension dimLimit;
// dimension of fond
    public Dimension elementDimLimit;
    
    //LES DIFFERENTES ACTIONS du PANEL
    public static final int polygon = 0;
    /**
     * These action codes are distinct ints. The first pane action, polygon, is 0, which is also
     * the starting value of currentAction.
     */
    public static final int square = 1;
    public static final int circle = 2;
    public static final int pylon = 5;
    
    //LES LAYERS
    private final int arrowsUncoveredpart = 6;
    private final int groundLayer = 5;
    private final int groundPathLayer = 3;
    private final int paratonnerreLayer = 4;
    private final int warningArea = 2;
    private final int forbiddenAreaLayer = 1;    
    private final int shapeLayer = 0;
    //LIENS DES EVENT-LISTENERS
   // store the path where to retrieve or create different files

//----------------------- global parameters
    private Vector eventListeners;
    
    KeyboardFocusManager keyBoardManager;
    KeyEventDispatcher currentKeyEventDispathcher;
    
    private nomenclaGenerator nomenclatureManager = new nomenclaGenerator();
    
    public static final String ICPEDocument = "icpe=1";
    
    //LES PARATONNERRES DISPONIBLE ET LES HAUTEURS
    public final static String[] paratonnerres = {"Tige", "Pulsar 30", "Pulsar 45","Pulsar 60","Pulsar P3S"};
    /**
     * This list has four entries and paratonnerres has five, so an index of 4 is valid in the
     * first list but throws here. Check the bound before reusing an index across the two lists.
     */
    public final static String[] paratonnerres_OPR = {"Tige", "OPR 30", "OPR 45","OPR 60"};
    //RP MIN POUR LES PULSAR
    /**
     * Rows are indexed by protection level, so levels must be 0 to 3; column 0 sets the area size
     * below which only a rod is tried (see stopParaTypeAt).
     */
    public static int[][] pulsarRp5M = {{8,48,63,79},{10,55,71,86},{12,63,81,97},{15,71,89,107}};
    /**
     * Indexed as [4][4][13]. Each innermost row has 13 entries, the same count as PDAHeight, so a
     * height index that is valid in PDAHeight is also valid in these rows. Adding or removing a
     * height in one array without the other shifts or overruns every lookup.
     */
    public static int[][][] pulsarRp = {  {{19, 29, 38, 48, 48, 49, 49, 50, 50, 43, 40, 36, 30}, {25, 38, 51, 63, 63, 64, 64, 65, 65, 60, 58, 55, 51}, {31, 47, 63, 79, 79, 79, 79, 80, 80, 76, 74, 72, 69}, {10, 15, 19, 25, 25, 26, 27, 29, 29, 29, 29, 29, 29}},
                                          {{22, 33, 44, 55, 55, 56, 57, 58, 59, 58, 57, 55, 52}, {28, 42, 57, 71, 71, 72, 72, 73, 74, 73, 72, 71, 69}, {35, 52, 69, 86, 87, 87, 88, 89, 89, 89, 88, 86, 85}, {12, 18, 24, 30, 31, 32, 33, 36, 38, 39, 39, 39, 39}},
                                          {{25, 38, 51, 63, 64, 65, 66, 69, 71, 75, 75, 74, 73}, {32, 48, 64, 81, 81, 82, 83, 85, 86, 90, 90, 89, 89}, {39, 58, 78, 97, 97, 98, 99, 101, 102, 105, 105, 105, 104}, {14, 21, 28, 36, 37, 39, 41, 45, 48, 54, 54, 54, 54}},
                                          {{28, 43, 57, 71, 72, 73, 75, 78, 81, 89, 89, 90, 90}, {36, 54, 72, 89, 90, 91, 92, 95, 97, 104, 105, 105, 105}, {43, 64, 85, 107, 107, 108, 109, 111, 113, 119, 120, 120, 120}, {18, 24, 32, 42, 43, 45, 48, 52, 56, 67, 67, 68, 69}}};//PDesignHeightSamples
    //HAUTEURS ACCESSIBLE POUR LES PDAs
	/** Height list the rod will use to find coverred area */
    //calculation variable
    /**
     * rodHeight and each singleRp row both hold 6 values and are passed together. singleRp has one
     * row per protection level 0 to 3.
     */
    public static int[] PDAHeight = {2, 3, 4, 5, 6, 8, 10, 15, 20, 45, 50, 55, 60};
    /**
     * This array has six heights, one for each column of singleRp.
     */
    public static int[] rodHeight = {2, 4, 6, 8, 10,20};
    /**
     * Four rows of six entries, the same count as rodHeight. Both arrays have to change together
     * so that a rod height index stays in range here.
     */
	// protection radius values of a single rod, one row per protection level
    /**
     * Row index is protection level 0 to 3, with one value per rodHeight entry.
     */
    public static int[][] singleRp = {{5, 8, 10, 10, 10, 10},{6, 10, 12, 13, 14, 15},{9, 12, 15, 17, 17, 21},{11, 15, 20, 21, 22, 29}};
        /**
         * physical page size height
         */
    private int physicalHeight = 1500;
        /**
         * bottom margin for vertical centering
         */
    private int bottomMargin = 10;
    

    /**
     * Starting at 0 means the editor begins on the polygon action.
     */
    //mode d'action
   // class for generating the appropriate nomenclatur in regard with the set of rules

//----------------------- actions parameters
    private int currentAction = 0;
    /**
     * All three counters start at 0 for a new panel.
     */
        /**
         * used for index
         */
        /**
         * Counter used by getNewParaId
         */
        /**
         * Used to make group
         */
    private int component_Counter = 0,  para_Counter = 0, group_Counter = 0;

        /**
         * scale of layer
         */
	/**
	 * Zoom in tenths. It is divided by 10 when given to the ground drawing, so 10 gives 1.0 and 9
	 * gives 0.9.
	 */
    private int scale = 10;
    //LES DIFFERENTES TAILLES DE CARACTERES POUR LES TITRES
//var to store display scale, a specGen have its own var scale which is a little different
    private int titleFontSize = 12;

    /**
     * This is the same 100/255 alpha as white, so title backgrounds stay partly see-through.
     */
    private static Color titleBckg = new Color(255, 255, 255, 100);

    //L' ECHELLE DU PLAN EN POURCENTAGE
 // 10 pour 1, 9 pour 0.9, ...
	/**
	 * Pixels per metre of the plan. Radius labels are radius / scalePlan, so a 150 px radius at 5
	 * reads "Rp= 30 m".
	 */
                         // type of current action
    public float scalePlan = 5;
    
    private int protectionLevel = 1;
    
    private Point mousePos;
    private baseInfo selectedObj;
    /**
     * The currently selected equipo
     */
    private equipoCharac selectedEquipo;

    
    /**
     * Vector methods are synchronized, so a single call on this selection list is atomic. A
     * sequence of calls, such as a check followed by a get, is not.
     */
    /**
     * Index 0 is the reference object for multi-component size, align and move.
     */
        /**
         * contain objects selected
         * very important for working with several objects
         */
                         // specref / specParatonnerre / specGround /specArea // simple selected element
    protected Vector<elementInfo> multiCompselect = new Vector<elementInfo>();
    /**
     * If en cours de chargement de objets pour eviter Modified() et donc
     * duplication d'actions dans la liste des actions
     */
  // selection of a multiple elements
    private boolean inLoading;
    private boolean reseting = false;
        /**
         * List of groups
         */
    private HashMap<Integer, String> groupList = new HashMap<Integer, String>();
    private Thread solutionThread;
    //LE DIALOG INDIQUE LE TEMPS DE RECHERCHE DE SOLUTIONS
    private diagAnimation dAnima;
    private volatile boolean stopFindSolution = false;

    private Vector<pSolution> sortedSolution = new Vector<pSolution>();
    /**
     * The list of solutions.
     */
    private Vector<pSolution> finalSolution = new Vector<pSolution>();
	/**
	 * Manually placed solutions are kept apart from finalSolution. paraList indexes solutions by
	 * paratonnerre id.
	 */
    /**
     * The set solution
     */
    private Vector<pSolution> manualSetSolution = new Vector<pSolution>();
    
    private String author;
    
                                // List of solutions as defined before
    private File priceListFile;
    private implantation currentImplantation;
    private implantation originalImplantation;
    
    //BUNDLE DE PREFERENCES
    /**
     * Localized interface labels
     */
                                               // current implantation to be loaded or to be saved
    private static ResourceBundle paratonnerreBundle;
    /**
     * all strings to be labeled Db
     */
                                       // resource bundle for gettings translation
    private static ResourceBundle designationDB_Bundle;
    private static ResourceBundle notasBundle;

    //LE VECTEUR D'ACTIONS EFFECTUEES
// saved info in memory.

    /**
     * The last entry always holds the current state, so undo needs at least two entries and
     * restores the one before the last.
     */
                                     // part designations, from data.locale.db
    private Vector<action> undoVector = new Vector<action>();
    /**
     * Kept separate from undoVector so that undo and redo each have their own history.
     */
    private Vector<action> redoVector = new Vector<action>();

    //DETECTION DU SYSTEME
    /**
     * The Windows platform Autrement c'est que nous sommes sous Unix
     */
    public static boolean isWindowsPlatform = true;



    public editorPanel(JFrame father, ResourceBundle paratonnerre, ResourceBundle notas, String author,
            applicationSettings as, boolean isWindowsPlatform, boolean withICPE, boolean withP3S,
            boolean isABB_Employee) {

        this.father = father;
        setLayout(new BorderLayout());

        // These are static fields, so every editorPanel shares them and the most recently
        // constructed one wins.
        paratonnerreBundle = paratonnerre;
        withICPEManagement = withICPE;
        editorPanel.withP3S = withP3S;
        editorPanel.isABB_Employee = isABB_Employee;
        notasBundle = notas;

        // This ignores the bundles passed in and uses the default locale at construction time.
        // ResourceBundle.getBundle throws MissingResourceException if no such bundle exists.
        designationDB_Bundle = ResourceBundle.getBundle("data.locale.db", Locale.getDefault());

        this.author = author;
        currentApplicationSettings = as;
        editorPanel.isWindowsPlatform = isWindowsPlatform;

        loadImageIcons();
        loadData();
        // Stays true until the end of the constructor. While it is true, the container listener on
        // fond skips MoveOrResize, so the panels added to fond below do not trigger it.
        inLoading = true;

        eInfoPanel = new elementInfoPanel(this, withICPEManagement, withP3S);
        eInfoPanel.setVisible(true);

        createPattern();

        // animation1 is dereferenced directly here, so it must already be non-null when
        // loadImageIcons returns.
        dAnima = new diagAnimation(father, "", true, animation1.getImage(), getLanguagesString("cancel"), helitaVersion,
                withP3S);
        dAnima.addSpecListener(new diagAnimListener() {
            public void stopCurrentAction(needStopCurrentActionEvent e) {
                // Cancelling in the dialog only raises this flag. The long-running work has to
                // poll stopFindSolution to actually stop.
                stopFindSolution = true;
            }
        });

        comboScale.addItem("20%");
        comboScale.addItem("30%");
        comboScale.addItem("40%");
        comboScale.addItem("50%");
        comboScale.addItem("70%");
        comboScale.addItem("100%");
        comboScale.addItem("200%");
        comboScale.addItem("300%");
        comboScale.addItem("400%");
        // Nine rows shows all nine scale entries without a scrollbar.
        comboScale.setMaximumRowCount(9);
        // Index 5 is "100%", so the editor opens at full scale.
        comboScale.setSelectedIndex(5);
        comboScale.addItemListener(new java.awt.event.ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // A selection change fires a DESELECTED event and then a SELECTED one.
                        // Filtering on SELECTED makes changeScale run once per change.
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            changeScale();
                        }
                    }
                });
        sliderImgOpacity.setOpaque(false);
        sliderImgOpacity.setToolTipText(getLanguagesString("background_opacity"));
        sliderImgOpacity.setSize(50, 20);
        // The preferred size is copied from the explicit size so FlowLayout keeps the slider at 50
        // by 20.
        sliderImgOpacity.setPreferredSize(sliderImgOpacity.getSize());
        sliderImgOpacity.setVisible(false);
        sliderImgOpacity.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent changeEvent) {
                        // The slider range is 1 to 100, giving opacity 0.01 to 1.0 (for example,
                        // 50 gives 0.5f). It can never reach fully transparent.
                        fond.setOpacity(sliderImgOpacity.getValue() / 100.0f);
                    }
                });

        panelToolbars.setOpaque(true);
        panelToolbars.setBackground(Color.white);
        panelToolbars.setBorder(new LineBorder(Color.blue));
        panelToolbars.setLayout(new FlowLayout(FlowLayout.LEADING, 1, 1));
        panelToolbars.setPreferredSize(new Dimension(100, 32));

        panelToolbarWest.setOpaque(true);
        panelToolbarWest.setBackground(Color.white);
        panelToolbarWest.setBorder(new LineBorder(Color.blue));
        panelToolbarWest.setPreferredSize(new Dimension(34, 200));

        jToolEditorSettings.setFloatable(false);
        jToolEditorSettings.setOpaque(false);
        panelToolbars.add(jToolEditorSettings);

        panelToolbarWest.add(jToolBarShapes);
        jToolBarShapes.setOrientation(JToolBar.VERTICAL);
        jToolBarShapes.setFloatable(false);
        jToolBarShapes.setOpaque(false);

        jToolBarActions.setFloatable(false);
        jToolBarActions.setOpaque(false);
        panelToolbars.add(jToolBarActions);

        add(panelToolbars, BorderLayout.NORTH);
        add(panelToolbarWest, BorderLayout.WEST);

        add(jSplitPaneInfo, BorderLayout.CENTER);
        jSplitPaneInfo.setContinuousLayout(false);
        jSplitPaneInfo.setDividerSize(7);
        jSplitPaneInfo.setOneTouchExpandable(false);
        jSplitPaneInfo.setUI(new BasicSplitPaneUI() {
                    public BasicSplitPaneDivider createDefaultDivider() {
                        return new mySplitPaneDivider(this, false);
                    }
                });
        jSplitPaneInfo.add(eInfoPanel, JSplitPane.RIGHT);

        initButtons();

        scrollPaneColumnHeader = new columnHeader(docMargin, -1);
        scrollPaneColumnHeader.setRepereVisible(showRules);

        scrollPaneRowHeader = new rowHeader(docMargin);
        scrollPaneRowHeader.setRepereVisible(showRules);

        myVerRules = new verRule(docMargin, maxHeightFrame, scrollPaneRowHeader);
        myVerRules.setLocation(docMargin, docMargin);

        myHorRules = new horRule(docMargin, maxHeightFrame, scrollPaneColumnHeader, myVerRules);
        myHorRules.setLocation(docMargin, 100);

        scrollerEditor.setMinimumSize(new Dimension(625, 500));
        scrollerEditor.setPreferredSize(new Dimension(772, 500));
        scrollerEditor.setOpaque(true);
        scrollerEditor.setBackground(new Color(236, 232, 241));
        scrollerEditor.setAutoscrolls(true);
        scrollerEditor.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
                    public void adjustmentValueChanged(AdjustmentEvent e) {
                        // Rules are refreshed on vertical scrolling only while guides are shown.
                        if ((myHorRules != null) && showGuides) {
                            myHorRules.refresh();
                            myVerRules.refresh();
                        }
                    }
                });
        scrollerEditor.addComponentListener(new ComponentAdapter() {
                    public void componentResized(ComponentEvent e) {
                        setIndicatorsLocation();
                    }
                });

        // The rowHeader object is installed as the top header and columnHeader as the left one.
        // verRule and horRule above were paired with these same objects.
        scrollerEditor.setColumnHeaderView(scrollPaneRowHeader);
        scrollerEditor.setRowHeaderView(scrollPaneColumnHeader);

        scrollerEditor.setCorner(JScrollPane.UPPER_LEFT_CORNER, new upLeftCorner());
        scrollerEditor.getVerticalScrollBar().setUnitIncrement(20);

        port = scrollerEditor.getViewport();
        // Simple mode repaints the whole view on each scroll instead of copying pixels. This keeps
        // the non-opaque layered content drawn correctly.
        port.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        port.setOpaque(false);
        // Presses on the viewport outside fond reach the same handlers as presses on fond.
        port.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        fond_mousePressed(e);
                    }

                    public void mouseReleased(MouseEvent e) {
                        fond_mouseReleased(e);
                    }
                });

        // A weight of 1.0 gives all extra width to the editor on the left, so the info panel keeps
        // its size when the split pane is resized.
        jSplitPaneInfo.setResizeWeight(1.0);
        jSplitPaneInfo.add(scrollerEditor, JSplitPane.LEFT);

        mainLayeredPane.removeAll();

        fond = new planLayer(maxWidthFrame, true, maxHeightFrame != -1, docMargin);
        fond.setBackground(new Color(252, 252, 252));
        fond.setOpaque(true);
        fond.setLayout(null);
        fond.addContainerListener(new ContainerAdapter() {
                    public void componentAdded(ContainerEvent e) {
                        // Additions made while loading or resetting are ignored. Only components
                        // added afterwards run MoveOrResize.
                        if (inLoading || reseting) {
                            return;
                        }
                        MoveOrResize(null);
                    }

                    public void componentRemoved(ContainerEvent e) {
                    }
                });

        fond.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        fond_mousePressed(e);
                    }
                });
        fond.addMouseListener(new MouseAdapter() {
                    public void mouseReleased(MouseEvent e) {
                        fond_mouseReleased(e);
                    }
                });
        fond.addMouseMotionListener(new MouseMotionAdapter() {
                    public void mouseMoved(MouseEvent e) {
                        mouseMovedOn(new informMouseMoveOnEvent(fond, e.getPoint(), 0));
                    }
                });
        fond.addMouseMotionListener(new MouseMotionAdapter() {
                    public void mouseDragged(MouseEvent e) {
                        fond_mouseDragged(e);
                    }
                });

        fond.addMouseListener(new MouseAdapter() {
                    public void mouseEntered(MouseEvent e) {
                        // Entering the plan closes any open order, alignment or dimension popup.
                        JPanelPopupOrder.setVisible(false);
                        JPanelPopupAlignment.setVisible(false);
                        JPanelPopupDimension.setVisible(false);
                    }
                });

        fond.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent e) {
                    }
                });

        // With the defaults this is (3000 + 0) by (3000 + 0), and maxWidthFrame is used for both
        // sides.
        dimLimit = new Dimension(maxWidthFrame + totWidthMargin, maxWidthFrame + totWidthMargin);
        // This is a separate Dimension built from dimLimit's values, so changing one does not
        // change the other.
        elementDimLimit = new Dimension(dimLimit);
        fond.setCurrentDim(dimLimit);
        fond.SetBack(new backgroundSettings(fond.getBackground()), null);

        dragPanel = new overPanel();

        mainLayeredPane.setOpaque(false);

        // JLayeredPane paints higher layers above lower ones. The order is fond 1, ppanel and
        // panelGroupAction 3, titlePanel 5, dragPanel 7 and hPanel 8, so the info bubble stays on
        // top.
        mainLayeredPane.add(fond, new Integer(1));
        mainLayeredPane.add(dragPanel, new Integer(7));
        mainLayeredPane.add(hPanel, new Integer(8));

        initTitlePanel();
        hPanel.setVisible(false);

        groundsDrawing = new groundsDrawingPanel(fond, hPanel);
        fond.add(groundsDrawing, new Integer(groundPathLayer));

        arrowsOfUncoveredPart = new arrowsOfUncoveredPartPanel();
        fond.add(arrowsOfUncoveredPart, new Integer(arrowsUncoveredpart));

        labelLayer.setVisible(false);
        fond.add(labelLayer, new Integer(50));

        ppanel = new dragboxPanel(distanceIndicator);
        ppanel.addSpecListener(new polygonePanelListener() {
                    public void change(changeEvent e) {
                        // Any polygon edit enables the validate button. initButtons has already
                        // created that button before the listener is added.
                        jButtonValidateEditing.setEnabled(true);
                    }
                });
        ppanel.setVisible(false);
        mainLayeredPane.add(ppanel, new Integer(3));

        panelGroupAction.setVisible(false);
        panelGroupAction.setBounds(100, 0, 100, 100);
        panelGroupAction.addSpecListener(new groupListener() {
                    public void dataChanged(changeSelectEvent e) {
                    }

                    public void needStateMulti(needStateMultiEvent e) {
                    }

                    public void needRemoving(needRemovingEvent e) {
                        makeRemoveComp();
                    }

                    public void duplicate(duplicateEvent e) {
                        duplicateComp(true);
                    }

                    public void needAlignMulti(needAlignMultiEvent e) {
                        AlignMulti(e);
                    }

                    public void needMoveMulti(needMoveMultiEvent e) {
                    }

                    public void needChangePlaceOrder(needChangePlaceOrderEvent e) {
                        setPlaceOrder(e);
                    }

                    public void requestDisplayInfo(requestDisplayInfoEvent e) {
                        askShowInfo(e);
                    }

                    public void sendComponentList(sendComponentListEvent e) {
                        // The group panel's list replaces the current selection by reference
                        // rather than being merged into it.
                        multiCompselect = e.getComponentList();
                    }
                });
        mainLayeredPane.add(panelGroupAction, new Integer(3));

        scaleIndicator.setLocation(50, 400);
        scaleIndicator.setScale(scalePlan);
        distanceIndicator.setScale(scalePlan);

        port.add(mainLayeredPane);

        keyBoardManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // The dispatcher goes on the application-wide KeyboardFocusManager, so
        // manageKeyboardAction sees every key event in the program, not just this panel's. A true
        // result stops further dispatch of that event. The reference is kept so the same
        // dispatcher can be removed later.
        keyBoardManager.addKeyEventDispatcher(currentKeyEventDispathcher = new KeyEventDispatcher() {
                    public boolean dispatchKeyEvent(KeyEvent e) {
                        return manageKeyboardAction(e);
                    }
                });

        manageRules(false);
        manageGrid();
        manageAvailableButtons();
        // This runs while inLoading is still true, so the initial state is recorded before normal
        // editing begins.
        saveAction("");
        inLoading = false;
    }

    public void setMode(boolean helita) {
        // The heights are reset to 3 and 5 before the optional decrement, so repeated calls give 2
        // and 4, not ever-smaller values.
        helitaVersion = helita;
        heightCharpenteBois = 3;
        heightAutreToiture = 5;
        if (!helitaVersion) {
            heightCharpenteBois--;
            heightAutreToiture--;
        }
        refreshLabels();
        // jButtonPara3S is created in initButtons, so this may only run after construction.
        jButtonPara3S.setVisible(helitaVersion && withP3S);
        System.out.println("Is HelitaVersion:" + helitaVersion);
    }

    private void initDiagAnimProgess() {
        // A new dialog instance needs its own cancel listener; the old dialog's listener is not
        // carried over.
        dAnima = null;
        dAnima = new diagAnimation(father, "", true, animation1.getImage(), getLanguagesString("cancel"), helitaVersion,
                withP3S);
        dAnima.addSpecListener(new diagAnimListener() {
                    public void stopCurrentAction(needStopCurrentActionEvent e) {
                        stopFindSolution = true;
                    }
                });
    }

    /**
     * Display state of scale indicator
     *
     * @param s
     *	shown if s==true
     */
    public void scaleIndicatorStatus(boolean s) {
        scaleIndicator.setVisible(s);
    }

    private void setIndicatorsLocation() {
        Point pv = scrollerEditor.getVerticalScrollBar().getLocation();
        Point ph = scrollerEditor.getHorizontalScrollBar().getLocation();

        // The editor's location is converted into the frame's coordinates. It offsets both
        // indicators vertically, with 30 subtracted.
        Point cpv = SwingUtilities.convertPoint(scrollerEditor, scrollerEditor.getLocation(), father);

        // setting of the scale indicator
        scaleIndicator.setLocation(pv.x - scaleIndicator.getWidth(), (int) (ph.y - scaleIndicator.getHeight() + (cpv.getY() - 30)));
        // set the location of the ruler drawing distances
        distanceIndicator.setLocation(ph.x + 40, (int) (ph.y - distanceIndicator.getHeight() + (cpv.getY() - 30)));
    }

    public final void setAuthor(String the_author) {
        this.author = the_author;
    }

    public final void setPriceListFile(File prices) {
        priceListFile = prices;
    }

    /**
     * Traduce label
     */
    public final static String getLanguagesString(String nm) {
        // Only a missing key falls back to returning the key itself. The bundle is static and only
        // assigned by the constructor, so a call made before any editorPanel exists dereferences
        // null.
        String str = "";
        try {
            str = paratonnerreBundle.getString(nm);
        } catch (MissingResourceException mre) {
            str = nm;
        }
        return (str);
    }

    /**
     * Traduce designations
     */
    public final static String getDesignation(String nm) {
        // Same fallback as getLanguagesString: an unknown designation key is returned unchanged.
        String str = "";
        try {
            str = designationDB_Bundle.getString(nm);
        } catch (MissingResourceException mre) {
            str = nm;
        }
        return (str);
    }

    /**
     * Same fallback for notes: an unknown key is returned unchanged, and notasBundle is null until
     * a constructor has run.
     */
    public final static String getNota(String nm) {
        String str = "";
        try {
            str = notasBundle.getString(nm);
        } catch (MissingResourceException mre) {
            str = nm;
        }
        return (str);
    }

    /**
     * Initialize the title
     */
    private void initTitlePanel() {
        titlePanel.setOpaque(false);
        titlePanel.setEnabled(false);
        // A null cursor makes the title panel use its parent's cursor.
        titlePanel.setCursor(null);
        mainLayeredPane.add(titlePanel, new Integer(5));
    }
    
    public void refreshTitlePanel(){
        // Clear the old labels first so each refresh does not stack a new set on top.
        titlePanel.removeAll();
        Font f = new Font("Arial", Font.BOLD, titleFontSize);      
        // Every layer-0 component must be both an elementInfo and a specGen, or the casts below
        // throw.
        for (int l_I = fond.getComponentsInLayer(shapeLayer).length-1 ; l_I >= 0 ; l_I--) {
            elementInfo currentComp = (elementInfo)fond.getComponentsInLayer(shapeLayer)[l_I];
            // Elements with an empty label get no title.
            if (!currentComp.getLabel().equals("")){
                JLabel label = new JLabel(currentComp.getLabel());
                label.setHorizontalAlignment(SwingConstants.CENTER);
                label.setOpaque(true);               
                label.setBackground(titleBckg);
                label.setBorder(new LineBorder(Color.black,1));              
                label.setFont(f);
// put information label just below the current element
                // compute width
                int textWidth = father.getFontMetrics(label.getFont()).stringWidth(currentComp.getLabel());
                // 10 px of horizontal padding and 7 px above the font size; at size 12 a 40 px
                // text gives a 50 x 19 label.
                label.setSize(textWidth + 10, 7 + titleFontSize);
                // set location
                Rectangle rect = ((specGen)currentComp).getBounds();
                // Centre the label horizontally under the element: a 100 px wide element at x = 0
                // with a 50 px label puts the label at x = 25.
                label.setLocation(rect.x + rect.width/2 - label.getWidth()/2, rect.y + rect.height);
                titlePanel.add(label);
            }
        }    
        for (int l_I = 0 ; l_I < fond.getComponentCountInLayer(4) ; l_I++) {
            specParatonnerre para = (specParatonnerre)fond.getComponentsInLayer(paratonnerreLayer)[l_I];
            para.computeLabelLocation();
            if (!para.equals("not defined")){
                 JLabel label = new JLabel((para.getPSolution() != null ? para.getPSolution().getLabel() : ""));
                 label.setHorizontalAlignment(SwingConstants.LEFT);
                 label.setBorder(new MatteBorder(0, 0, 1, 0, Color.black));
                 label.setOpaque(false);
                 label.setFont(f);
                 // The label location is in the para's own coordinates and has to be moved into
                 // titlePanel's coordinates.
                 Point p =  SwingUtilities.convertPoint(para, para.getLabelLocation(), titlePanel);
                 int textWidth = father.getFontMetrics(label.getFont()).stringWidth(label.getText());
                 int w = textWidth + 23 ;
                 label.setSize(w, 7 + titleFontSize);
                 // The label ends at the computed point, so it sits to its left.
                 label.setLocation(p.x - w, p.y);
                 titlePanel.add(label);
            }
        }
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                 titlePanel.repaint();   
            }
        });
    }
    
    
private void changeScale(){
       
        switch (comboScale.getSelectedIndex()) {
            case 0 : scale = 2; titleFontSize = 6 ; break;
            case 1 : scale = 3; titleFontSize = 6 ; break;
            case 2 : scale = 4; titleFontSize = 7 ; break;
            case 3 : scale = 5; titleFontSize = 7 ; break;
            case 4 : scale = 7; titleFontSize = 8 ; break;
            case 5 : scale = 10; titleFontSize = 12 ; break;
            case 6 : scale = 20; titleFontSize = 15 ; break;
            case 7 : scale = 30; titleFontSize = 20 ; break;
            case 8 : scale = 40; titleFontSize = 25 ; break;
            // With no selection (index -1) the previous scale and title font size are kept.
            default :break;    
        }    
        fond.setGridState(jToggleButtonGrid.isSelected(), scale);
        scrollPaneRowHeader.setScale(scale);
        scrollPaneColumnHeader.setScale(scale);
        // The drawing is never smaller than maxWidthFrame; with drawingWidth still -1 and
        // docMargin 0 this gives 3000.
        int newWidth = Math.round(Math.max(drawingWidth, maxWidthFrame) + totWidthMargin);
        int newHeight = Math.round(Math.max(drawingHeight,  maxHeightFrame) + (docMargin * 2));
        elementDimLimit = new Dimension(newWidth, newHeight);
        // Scale 10 is the reference size (factor 1): at scale 20 a 3000 x 3000 document becomes a
        // 6000 x 6000 panel, at scale 5 it becomes 1500 x 1500.
        dimLimit = new Dimension(Math.round(newWidth*(scale/10f)), Math.round(newHeight*(scale/10f)));
        fond.setCurrentDim(dimLimit);
        for (int l_I = 0 ; l_I < fond.getComponentsInLayer(shapeLayer).length ; l_I++) {
            specGen currentComp = (specGen)fond.getComponentsInLayer(shapeLayer)[l_I];
            // The document size must be set before the scale and the refresh so positions are
            // computed against the new limits.
            currentComp.setDocumentSize(elementDimLimit , 0);
            currentComp.setScale(scale);
            currentComp.refreshPosSize();
        }
        for (int l_I = 0 ; l_I < fond.getComponentsInLayer(forbiddenAreaLayer).length ; l_I++) {
            specGen currentComp = (specGen)fond.getComponentsInLayer(forbiddenAreaLayer)[l_I];
            currentComp.setDocumentSize(elementDimLimit , 0);
            currentComp.setScale(scale);
            currentComp.refreshPosSize(); 
        }
        for (int l_I = 0 ; l_I < fond.getComponentsInLayer(paratonnerreLayer).length ; l_I++) {
            specGen currentComp = (specGen)fond.getComponentsInLayer(paratonnerreLayer)[l_I];
            currentComp.setDocumentSize(elementDimLimit , 0);
            // Only layer-4 components follow the title font size.
            currentComp.setFont(new Font("Arial", Font.BOLD, titleFontSize));
            currentComp.setScale(scale);
            currentComp.refreshPosSize();
        }
        // Layer 5 only takes the scale; its document size is left as it is.
        for (int l_I = 0; l_I < fond.getComponentsInLayer(groundLayer).length; l_I++) {
            specGen currentComp = (specGen) fond.getComponentsInLayer(groundLayer)[l_I];
            currentComp.setScale(scale);
            currentComp.refreshPosSize();
        }
        groundsDrawing.setScale(scale/10f);
        arrowsOfUncoveredPart.setScale(scale/10f);
        panelGroupAction.setScale(scale);
        if (panelGroupAction.isVisible())
            panelGroupAction.refresh();
        // scale to reference value : reference value correspond to 1 (scale 10)
        ppanel.setScale(scale/10f);
        MoveOrResize(null);
        // Both scroll bars go back to the origin after every scale change.
        scrollerEditor.getVerticalScrollBar().setValue(0);
        scrollerEditor.getHorizontalScrollBar().setValue(0);
        
        // Queued so the indicator update runs after the events already pending on the event
        // thread.
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                scaleIndicator.setDisplayingScale(scale/10f);
                setIndicatorsLocation();    
            }
        });
    }
    
private void setProtectionLevel(){
    // This stores the combo index itself, so the first entry gives 0 and no selection gives -1.
    protectionLevel = comboProtectionLevel.getSelectedIndex();
        //update la solution de paratonnerre
        if (fond.getComponentsInLayer(paratonnerreLayer).length > 0){
            findSolutionV2();
        }
    }


    /**
     * Builds every toolbar button, the popup menus and the floating validate/cancel panel, and
     * wires each one to its handler. It reads father, comboScale, sliderImgOpacity,
     * scaleIndicator, distanceIndicator and comboSolutions, so they and the static icons must
     * exist before it runs. independantAppli, helitaVersion and withP3S must also be set by then,
     * because their values are read while the toolbars are built.
     */
    private void initButtons() {
        jButtonPara1 = new myJButton(imgSingle, getLanguagesString("add_simple_rod"), false, backgroundColorJToolbar);
        jButtonPara1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addParaManually(0);
            }
        });

        // The index passed to addParaManually does not follow toolbar order. P3S sits second on
        // the toolbar but passes 4, after the 0 to 3 used by the other four buttons.
        jButtonPara3S = new myJButton(imgP3S, getLanguagesString("add_p3s"), false, backgroundColorJToolbar);
        jButtonPara3S.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addParaManually(4);
            }
        });

        jButtonPara2 = new myJButton(imgP30, getLanguagesString("add_p30"), false, backgroundColorJToolbar);
        jButtonPara2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addParaManually(1);
            }
        });

        jButtonPara3 = new myJButton(imgP45, getLanguagesString("add_p45"), false, backgroundColorJToolbar);
        jButtonPara3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addParaManually(2);
            }
        });

        jButtonPara4 = new myJButton(imgP60, getLanguagesString("add_p60"), false, backgroundColorJToolbar);
        jButtonPara4.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addParaManually(3);
            }
        });

        jButtonQuit = new myJButton(imgQuit, getLanguagesString("backtolist"), false, backgroundColorJToolbar);
        jButtonQuit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manageQuit();
            }
        });

        jButtonNewProject = new myJButton(imgNewProject, getLanguagesString("create_new"), false, backgroundColorJToolbar);
        jButtonNewProject.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                reset(true);
                // The scale is set after reset, so the new project starts on scale entry 5.
                // comboScale needs at least six entries, since setSelectedIndex throws
                // IllegalArgumentException for an index past the end.
                comboScale.setSelectedIndex(5);
                saveAction("");
            }
        });

        jButtonLoad = new myJButton(imgLoad, "Charger un projet existant", false, backgroundColorJToolbar);
        jButtonLoad.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                load();
            }
        });

        jButtonSave = new myJButton(imgSave, "Sauvegarder", false, backgroundColorJToolbar);
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                save();
            }
        });


        jButtonPrint = new myJButton(imgPDFGen, getLanguagesString("getpdf"), false, backgroundColorJToolbar);
        jButtonPrint.setEnabled(false);
        jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                print(false);
            }
        });


        // A leading 32-pixel gap comes before the first button. Each later group is set off by a
        // 4-by-20 gap, a separator and another gap.
        jToolEditorSettings.addSeparator(new Dimension(32, 0));
        jToolEditorSettings.add(divers.createSeparator());
        jToolEditorSettings.add(jButtonQuit);
        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        jToolEditorSettings.add(divers.createSeparator());

        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        jToolEditorSettings.add(jButtonNewProject);
        jToolEditorSettings.addSeparator(new Dimension(4, 20));

        jToolEditorSettings.add(divers.createSeparator());
        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        // Load and save appear only in standalone mode. Print, export and part list are added in
        // both modes and follow whatever this block adds.
        if (independantAppli) {
            jToolEditorSettings.add(jButtonLoad);
            jToolEditorSettings.add(jButtonSave);
        }

        jToolEditorSettings.add(jButtonPrint);
        jButtonExportExcel = new myJButton(imgExportExcel, getLanguagesString("excel_export"), false, backgroundColorJToolbar);
        jButtonExportExcel.setEnabled(false);
        jButtonExportExcel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                exportToExcel();
            }
        });
        jToolEditorSettings.add(jButtonExportExcel);

        jButtonShowPartList = new myJButton(imgParlist, getLanguagesString("display_partlist"), false, backgroundColorJToolbar);
        jButtonShowPartList.setEnabled(false);
        jButtonShowPartList.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                displayPartList(false);
            }
        });
        jToolEditorSettings.add(jButtonShowPartList);


        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        jToolEditorSettings.add(divers.createSeparator());
        jToolEditorSettings.addSeparator(new Dimension(4, 20));

        jButtonImportPlan = new myJButton(imgImportPlan, getLanguagesString("ground_plan_import"), false, backgroundColorJToolbar);
        jButtonImportPlan.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                importPlan();
            }
        });
        jToolEditorSettings.add(jButtonImportPlan);

        jButtonScaleSetting = new myJButton(imgScaleSetting, getLanguagesString("scale_setting"), false, backgroundColorJToolbar);
        jButtonScaleSetting.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                scaleSetting();
            }
        });
        jToolEditorSettings.add(jButtonScaleSetting);

        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        jToolEditorSettings.add(divers.createSeparator());
        jToolEditorSettings.addSeparator(new Dimension(4, 20));

        jToggleButtonGrid = new myJToggleButton(imgGrid, getLanguagesString("grid"), backgroundColorJToolbar);
        jToggleButtonGrid.setSelected(false);
        jToggleButtonGrid.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                jToggleButtonGrid_actionPerformed(e);
            }
        });
        jToolEditorSettings.add(jToggleButtonGrid);

        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        jToolEditorSettings.add(divers.createSeparator());
        jToolEditorSettings.addSeparator(new Dimension(4, 20));

        // the rules toggle is created but not placed on a toolbar
        jToggleButtonRules = new myJToggleButton(imgRules, "Rules", backgroundColorJToolbar);
        // This toggle starts selected, unlike the grid toggle.
        jToggleButtonRules.setSelected(true);
        jToggleButtonRules.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                jToggleButtonRules_actionPerformed(e);
            }
        });

        jButtonInsertPolygonShape = new myJButton(imgPolygonShape, getLanguagesString("add_polygonal_shape"), false, backgroundColorJToolbar);
        jButtonInsertPolygonShape.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertShape(polygon);
            }
        });
        jToolBarShapes.add(jButtonInsertPolygonShape);

        jButtonInsertSquareShape = new myJButton(imgSquareShape, getLanguagesString("add_rectangular_shape"), false, backgroundColorJToolbar);
        jButtonInsertSquareShape.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertShape(square);
            }
        });
        jToolBarShapes.add(jButtonInsertSquareShape);

        jButtonInsertCircleShape = new myJButton(imgCircleShape, getLanguagesString("add_elliptical_shape"), false, backgroundColorJToolbar);
        jButtonInsertCircleShape.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertShape(circle);
            }
        });
        // A null constraint adds the button just as add(component) would.
        jToolBarShapes.add(jButtonInsertCircleShape, null);

        jButtonInsertPylonShape = new myJButton(imgPylon, getLanguagesString("add_pylon_shape"), false, backgroundColorJToolbar);
        jButtonInsertPylonShape.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertShape(pylon);

            }
        });
        jToolBarShapes.add(jButtonInsertPylonShape, null);

        jButtonInsertForbiddenArea = new myJButton(imgPolygonForbiddenArea, getLanguagesString("add_forbidden_area"), false, backgroundColorJToolbar);
        jButtonInsertForbiddenArea.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertForbiddenArea();
            }
        });
        jToolBarShapes.add(jButtonInsertForbiddenArea, null);

        jToolBarShapes.addSeparator();

        jToolBarShapes.add(jButtonPara1);
        jToolBarShapes.add(jButtonPara3S);
        jToolBarShapes.add(jButtonPara2);
        jToolBarShapes.add(jButtonPara3);
        // The P3S button is hidden rather than left out, so it keeps its place between P1 and P30.
        // It shows only when both helitaVersion and withP3S are true.
        jButtonPara3S.setVisible(helitaVersion && withP3S);
        jToolBarShapes.add(jButtonPara4);

        jToolBarShapes.addSeparator();
        jButtonAddGround = new myJButton(imgAddGround, getLanguagesString("add_earth"), false, backgroundColorJToolbar);
        jButtonAddGround.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addGroundManually();

            }
        });
        jButtonAddEquipo = new myJButton(imgAddEquipo, getLanguagesString("add_equipotential_line"), false, backgroundColorJToolbar);
        jButtonAddEquipo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addEquipoManually();

            }
        });
        jToolBarShapes.add(jButtonAddGround);
        jToolBarShapes.add(jButtonAddEquipo);

        jButtonUndo = new myJButton(imgUndo, getLanguagesString("undo"), false, backgroundColorJToolbar);
        jButtonUndo.setEnabled(false);
        jButtonUndo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manageUndoAction();

            }
        });
        jButtonRedo = new myJButton(imgRedo, getLanguagesString("redo"), false, backgroundColorJToolbar);
        jButtonRedo.setEnabled(false);
        jButtonRedo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manageRedoAction();

            }
        });

        jToolBarActions.add(jButtonUndo, null);
        jToolBarActions.add(jButtonRedo, null);
        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));

        jButtonDuplicate = new myJButton(imgDuplicate, getLanguagesString("dup_element"), false, backgroundColorJToolbar);
        jButtonDuplicate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // The flag passed on is simply whether the group-action panel is showing.
                if (panelGroupAction.isVisible()) {
                    duplicateComp(true);
                } else {
                    duplicateComp(false);
                }
            }
        });

        jButtonRemove = new myJButton(imgTrash, getLanguagesString("del_element"), false, backgroundColorJToolbar);
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                makeRemoveComp();
            }
        });

        jToolBarActions.add(jButtonDuplicate, null);
        jToolBarActions.add(jButtonRemove, null);
        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));


        jButtonGroupElements = new myJButton(imgGroupElements, getLanguagesString("group_elements"), false, backgroundColorJToolbar);
        jButtonGroupElements.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                groupElements();

            }
        });
        jToolBarActions.add(jButtonGroupElements, null);

        jButtonUngroupElements = new myJButton(imgUngroupElements, getLanguagesString("ungroup_elements"), false, backgroundColorJToolbar);
        jButtonUngroupElements.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                ungroupElements();

            }
        });
        jToolBarActions.add(jButtonUngroupElements, null);

        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));

        jButtonSize = new myJButton(imgSameHeight, getLanguagesString("set_dimension"), false, backgroundColorJToolbar);
        jButtonSize.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Same width, height and size need at least two components in the multiple
                // selection, and fit width also accepts a single selected object. With exactly one
                // entry in multiCompselect and no selectedObj, all four stay disabled.
                menuSetSameWidth.setEnabled(multiCompselect.size() > 1);
                menuSetSameHeight.setEnabled(menuSetSameWidth.isEnabled());
                menuSetSameSize.setEnabled(menuSetSameWidth.isEnabled());
                menuFitWidth.setEnabled((selectedObj != null) || (multiCompselect.size() > 1));
                // The popup opens 25 pixels below the button's top-left corner; the order and
                // alignment popups use the same offset.
                JPanelPopupDimension.show(jButtonSize, 0, 25);
            }
        });

        menuSetSameWidth = createMenuItem("Same Width", imgSameWidth, "samewidth");
        JPanelPopupDimension.add(menuSetSameWidth);
        menuSetSameHeight = createMenuItem("Same Height", imgSameHeight, "sameheight");
        JPanelPopupDimension.add(menuSetSameHeight);
        menuSetSameSize = createMenuItem("Same Size", imgSameDim, "samesize");
        JPanelPopupDimension.add(menuSetSameSize);
        JPanelPopupDimension.addSeparator();
        menuFitWidth = createMenuItem("Fit width", imgFitWidth, "fitwidth");
        JPanelPopupDimension.add(menuFitWidth);


        jButtonOrder = new myJButton(imageBringToFront, getLanguagesString("set_layout_order"), false, backgroundColorJToolbar);

        jButtonOrder.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Front and back work on any selection. The one-step moves need a single
                // selectedObj and an empty multiple selection.
                menuFront.setEnabled((selectedObj != null) || (multiCompselect.size() != 0));
                menubyStepFront.setEnabled((selectedObj != null) && (multiCompselect.size() == 0));
                menubyStepBack.setEnabled(menubyStepFront.isEnabled());
                menuBack.setEnabled(menuFront.isEnabled());
                JPanelPopupOrder.show(jButtonOrder, 0, 25);
            }
        });
        jToolBarActions.add(jButtonOrder);

        menuFront = createMenuItem(getLanguagesString("bring_to_front"), imageBringToFront, "infront");
        JPanelPopupOrder.add(menuFront);
        menubyStepFront = createMenuItem(getLanguagesString("bring_forward"), imgBringForward, "stepfront");
        JPanelPopupOrder.add(menubyStepFront);
        menubyStepBack = createMenuItem(getLanguagesString("bring_backward"), imgSendBackward, "stepback");
        JPanelPopupOrder.add(menubyStepBack);
        menuBack = createMenuItem(getLanguagesString("send_to_back"), imageSendToBack, "inback");
        JPanelPopupOrder.add(menuBack);

        jButtonAlignment = new myJButton(imgLeftAlign, "Set Alignment", false, backgroundColorJToolbar);
        jButtonAlignment.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Aligning elements to each other needs at least two selected and the group-action
                // panel hidden. Centering on the page also works with a single selectedObj. Equal
                // spacing needs at least three elements, since two gaps are the fewest that can be
                // evened out.
                menuLeftAlign.setEnabled((multiCompselect.size() > 1) && (!panelGroupAction.isVisible()));
                menuRightAlign.setEnabled(menuLeftAlign.isEnabled());
                menuTopAlign.setEnabled(menuLeftAlign.isEnabled());
                menuBottomAlign.setEnabled(menuLeftAlign.isEnabled());
                menuHorCenterAlign.setEnabled(menuLeftAlign.isEnabled());
                menuVerCenterAlign.setEnabled(menuLeftAlign.isEnabled());
                menuCenterAlign.setEnabled(menuLeftAlign.isEnabled());
                menuAlignHorOnPage.setEnabled(menuLeftAlign.isEnabled() || (selectedObj != null));
                menuAlignVerOnPage.setEnabled(menuLeftAlign.isEnabled() || (selectedObj != null));
                menuAlignBothOnPage.setEnabled(menuLeftAlign.isEnabled() || (selectedObj != null));
                menuSameHorizontalSpace.setEnabled((multiCompselect.size() > 2) && (!panelGroupAction.isVisible()));
                menuSameVerticalSpace.setEnabled((multiCompselect.size() > 2) && (!panelGroupAction.isVisible()));
                JPanelPopupAlignment.show(jButtonAlignment, 0, 25);
            }
        });

        menuLeftAlign = createMenuItem("Left", imgLeftAlign, "leftalign");
        JPanelPopupAlignment.add(menuLeftAlign);
        menuHorCenterAlign = createMenuItem("Horizontal Center", imgCenterHorAlign, "horcenteralign");
        JPanelPopupAlignment.add(menuHorCenterAlign);
        menuRightAlign = createMenuItem("Right", imgRightAlign, "rightalign");
        JPanelPopupAlignment.add(menuRightAlign);
        JPanelPopupAlignment.addSeparator();
        menuCenterAlign = createMenuItem("Center", imgCenterAlign, "centeralign");
        JPanelPopupAlignment.add(menuCenterAlign);

        JPanelPopupAlignment.addSeparator();
        menuTopAlign = createMenuItem("Top", imgTopAlign, "topalign");
        JPanelPopupAlignment.add(menuTopAlign);
        menuVerCenterAlign = createMenuItem("Vertical Center", imgCenterVerAlign, "vercenteralign");
        JPanelPopupAlignment.add(menuVerCenterAlign);
        menuBottomAlign = createMenuItem("Bottom", imgBottomAlign, "bottomalign");
        JPanelPopupAlignment.add(menuBottomAlign);
        JPanelPopupAlignment.addSeparator();
        menuAlignHorOnPage = createMenuItem("Horizontal Center on Page", imgPageCenterHorAlign, "horcentered");
        JPanelPopupAlignment.add(menuAlignHorOnPage);
        menuAlignVerOnPage = createMenuItem("Vertical Center on Page", imgPageCenterVerAlign, "vercentered");
        JPanelPopupAlignment.add(menuAlignVerOnPage);
        menuAlignBothOnPage = createMenuItem("Center on Page", imgPageCenterBothAlign, "bothcentered");
        JPanelPopupAlignment.add(menuAlignBothOnPage);
        JPanelPopupAlignment.addSeparator();

        menuSameHorizontalSpace = createMenuItem("Same Horizontal Space", imgSameHorSpace, "samehorizontalspace");
        JPanelPopupAlignment.add(menuSameHorizontalSpace);
        menuSameVerticalSpace = createMenuItem("Same Vertical Space", imgSameVerSpace, "sameverticalspace");
        JPanelPopupAlignment.add(menuSameVerticalSpace);

        jButtonSolution = new myJButton(imgRun, getLanguagesString("get_solution"), false, backgroundColorJToolbar);
        jButtonSolution.setEnabled(false);
        jButtonSolution.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                findSolutionV2();
            }
        });

        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(jButtonSolution);

        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(comboScale);
        jToolBarActions.add(sliderImgOpacity);


        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToggleButtonParaRef = new myJToggleButton(imgRules, getLanguagesString("setRefPoints"), backgroundColorJToolbar);
        jToggleButtonParaRef.setSelected(false);
        jToggleButtonParaRef.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // A toggle button fires its action after its selected state has flipped, so
                // isSelected here is already the new state.
                setRefMode(jToggleButtonParaRef.isSelected());
            }
        });
        jToolBarActions.add(jToggleButtonParaRef);

        // floating validate/cancel panel and indicators live in the frame's popup layer
        father.getLayeredPane().add(jPanelValCan, JLayeredPane.POPUP_LAYER);
        scaleIndicator.setVisible(false);
        father.getLayeredPane().add(scaleIndicator, JLayeredPane.POPUP_LAYER);
        distanceIndicator.setVisible(false);
        father.getLayeredPane().add(distanceIndicator, JLayeredPane.POPUP_LAYER);

        jPanelValCan.setVisible(false);
        jPanelValCan.setOpaque(true);
        jPanelValCan.setBackground(new Color(250, 250, 250));
        // Two 1-pixel blue lines with a 1-pixel gap between them take 3 pixels on each side. That
        // leaves 69 by 31 pixels of the 75 by 37 panel for the two buttons.
        jPanelValCan.setBorder(new CompoundBorder(new LineBorder(Color.BLUE, 1),
                new CompoundBorder(new EmptyBorder(1, 1, 1, 1),
                        new LineBorder(Color.BLUE, 1))));

        // The frame's layered pane does not lay out what is added to it, so this panel's size and
        // position are set by hand here. Without setSize it would stay 0 by 0 and never appear,
        // even when made visible. The position 500, 23 is in layered-pane coordinates.
        jPanelValCan.setSize(75, 37);
        // The preferred size matches the fixed size, so any layout asking for it also gets 75 by
        // 37.
        jPanelValCan.setPreferredSize(jPanelValCan.getSize());
        jPanelValCan.setLocation(500, 23);
        // Centers the two buttons in the inner area with a 5-pixel horizontal and a 2-pixel
        // vertical gap.
        jPanelValCan.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));

        jButtonValidateEditing = new myJButton(imgValidate, getLanguagesString("validate"), false, backgroundColorJToolbar);
        jButtonValidateEditing.setVisible(true);
        jButtonValidateEditing.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manageValidateCurrentAction();
            }
        });
        jPanelValCan.add(jButtonValidateEditing);

        jButtonCancelEditing = new myJButton(imgCancel, getLanguagesString("cancel"), false, backgroundColorJToolbar);
        jButtonCancelEditing.setVisible(true);
        jButtonCancelEditing.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manageCancelCurrentAction();
            }
        });
        jPanelValCan.add(jButtonCancelEditing);

        comboSolutions.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Events raised while inLoading is set are ignored, such as those from filling or
                // selecting items during a load. On each change an ItemListener gets DESELECTED
                // for the old item and SELECTED for the new one.
                if (inLoading) {
                    return;
                }
                if (e.getStateChange() == ItemEvent.SELECTED) {
                }
            }
        });


    }

	/** List of paratonnere by id */
    HashMap<Integer, pSolution> paraList = new HashMap();

    /**
     * Modes: 1 polygon, 2 scale, 3 forbidden area, 4 ground, 5 equipo. Mode 0 and mode 6
     * (reference point) do nothing here.
     */
    private void manageValidateCurrentAction() {
        switch (ppanel.getMode()) {
            case dragboxPanel.polygon:
                endPolygonEditing(false);
                break;
            case dragboxPanel.scaleSetting:
                endScaleSetting(false);
                break;
            case dragboxPanel.forbiddenArea:
                endForbiddenAreaEditing(false);
                break;
            case dragboxPanel.ground:
                endGroundEditing(false);
                break;
            case dragboxPanel.equipo:
                endEquipoEditing(false);
                break;
        }
    }

    /**
     * Same mode mapping as validation, but every end method is told the action was cancelled.
     */
    private void manageCancelCurrentAction() {
        switch (ppanel.getMode()) {
            case dragboxPanel.polygon:
                endPolygonEditing(true);
                break;
            case dragboxPanel.scaleSetting:
                endScaleSetting(true);
                break;
            case dragboxPanel.forbiddenArea:
                endForbiddenAreaEditing(true);
                break;
            case dragboxPanel.ground:
                endGroundEditing(true);
                break;
            case dragboxPanel.equipo:
                endEquipoEditing(true);
                break;
        }
    }

    private void manageQuit() {
        boolean withSaving = false;
        // Unmodified plans never save. Modified plans with no elements save without asking.
        if (hasBeenModified) {
            withSaving = true;
            if (currentImplantation != null && currentImplantation.getElementList().size() > 0) {
                Object[] options = {"Yes", "No"};
                int exitValue = JOptionPane.showOptionDialog(this, getLanguagesString("save_confirmation"),
                        getLanguagesString("modification_done"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE, null, options, options[0]);

                // Closing the dialog without choosing counts as "No".
                withSaving = (exitValue == JOptionPane.YES_OPTION);
            }
        }

        fireEvent(new askQuitEditingEvent(this, withSaving));
    }

    /**
     * Type 0 starts free polygon drawing, with Validate disabled until points exist. Other types
     * insert a preset shape.
     */
    private void insertShape(int shapeType) {
        shapeSettings shape = null;
        clearSolution(false);
        manageUnselectCurrentComponent();
        if (shapeType == polygon) {
            setButtonsState(false);
            ppanel.reset();
            ppanel.setMode(dragboxPanel.polygon);
            ppanel.setVisible(true);
            jPanelValCan.setVisible(true);
            jButtonValidateEditing.setEnabled(false);
            setPanelValidationStatus(true);
        } else {
            shape = getShapeSettings(shapeType);
            insertShape(shape);
        }
    }

    /**
     * paratonnerres_OPR has one entry fewer, so index 4 is valid only when helitaVersion is true.
     */
    public static String getLightningDesignation(int index) {
        return helitaVersion ? paratonnerres[index] : paratonnerres_OPR[index];
    }

    private void insertForbiddenArea() {
        clearSolution(false);
        setButtonsState(false);
        manageUnselectCurrentComponent();
        ppanel.setMode(dragboxPanel.forbiddenArea);
        ppanel.reset();
        ppanel.setVisible(true);
        setPanelValidationStatus(true);
        jButtonValidateEditing.setEnabled(false);
    }

    /**
     * Searches every solution and returns the first equipo linked to the ground id, or null if
     * none matches. Solutions with no equipo list are skipped.
     */
    private equipoCharac getEquipoCharac(int groundId) {
        equipoCharac res = null;
        for (pSolution currentSol : paraList.values()) {
            if (currentSol.getEquipoList() != null) {
                for (equipoCharac currentEquipo : currentSol.getEquipoList()) {
                    if (currentEquipo.getGroundId() == groundId) {
                        res = currentEquipo;
                        break;
                    }
                }
            }
            if (res != null) {
                break;
            }
        }
        return res;
    }

    private void manageRemoveEquipo() {
        groundsDrawing.removeEquipo(selectedEquipo);

        // Only when no equipo is left on that id is the link cleared.
        if (selectedEquipo.getGroundId() > 0 && getNbrEquipoOnGround(selectedEquipo.getGroundId()) == 0) {
            groundCharac g = getGroundCharac(selectedEquipo.getGroundId());
            if (g != null) {
                g.resetId();
            } else {
                // The id matched no ground, so it is taken as another equipo's own id, and that
                // equipo is reset instead.
                for (pSolution currentSol : paraList.values()) {
                    if (currentSol.getEquipoList() != null) {
                        for (equipoCharac currentEquipo : currentSol.getEquipoList()) {
                            if (currentEquipo.getId() == selectedEquipo.getGroundId()) {
                                currentEquipo.resetId();
                            }
                        }
                    }
                }
            }
        }
        endEquipoEditing(true);
    }

    /**
     * Counts links across all solutions, not just the one being edited.
     */
    private int getNbrEquipoOnGround(int groundId) {
        int nbLink = 0;
        for (pSolution currentSol : paraList.values()) {
            if (currentSol.getEquipoList() != null) {
                for (equipoCharac currentEquipo : currentSol.getEquipoList()) {
                    if (currentEquipo.getGroundId() == groundId) {
                        nbLink++;
                    }
                }
            }
        }
        return nbLink;
    }

    private void editEquipoPath(equipoCharac equipo) {
        setButtonsState(false);
        if (selectedObj != null) {
            ((specShape) selectedObj).resetSelectingMode();
        }

        Vector<int[]> segments = equipo.getSegments();
        ppanel.reset();
        ppanel.setMode(dragboxPanel.equipo);
        ppanel.setCurrentListValues(segments, 0, 0);
        ppanel.setVisible(true);

        jButtonValidateEditing.setEnabled(false);
        setPanelValidationStatus(true);

        jButtonRemove.setEnabled(checkIfEquiCanBeRemoved());

    }

    /**
     * The ground being edited is hidden while its path is redrawn on the drag panel.
     */
    private void editGroundPath(specGround currentGround) {
        setButtonsState(false);
        pSolution current = paraList.get(currentGround.getParaId());

        Vector<int[]> segments = currentGround.isG1() ? current.getGroundG1().getSegments()
                : current.getGroundG2().getSegments();

        currentGround.setVisible(false);
        ppanel.reset();
        ppanel.setMode(dragboxPanel.ground);
        ppanel.setCurrentListValues(segments, 0, 0);
        ppanel.setVisible(true);

        jButtonValidateEditing.setEnabled(false);
        setPanelValidationStatus(true);

        // Removal is offered only when no equipo is linked (id 0) and the removal check passes.
        jButtonRemove.setEnabled(currentGround.getGroundCharac().getId() == 0
                && checkIfGroundCanBeRemoved(true, currentGround.getParaId()));

    }

    private void editPolygon() {
        setButtonsState(false);
        Vector<int[]> segments = ((elementInfo) selectedObj).getElementDesc().getSegments();
        ((specGen) selectedObj).setVisible(false);
        ppanel.reset();
        // The current points are loaded before the mode is set. Mode 3 is used when the selected
        // element is a forbidden area, otherwise mode 1.
        ppanel.setCurrentListValues(segments, 0, 0);
        ppanel.setMode(((elementInfo) selectedObj).isForbiddenArea() ? dragboxPanel.forbiddenArea : dragboxPanel.polygon);
        ppanel.setVisible(true);
        jButtonValidateEditing.setEnabled(false);
        setPanelValidationStatus(true);

    }

    private void scaleSetting() {
        // The mode is set before the instructions dialog is shown. The panel is then reset and
        // shown once the dialog closes.
        ppanel.setMode(dragboxPanel.scaleSetting);
        JOptionPane.showMessageDialog(null, getLanguagesString("scalesetting_1") + "\r\n"
                + getLanguagesString("scalesetting_2") + "\r\n"
                + getLanguagesString("scalesetting_3"),
                getLanguagesString("scalesetting"), JOptionPane.INFORMATION_MESSAGE);
        manageUnselectCurrentComponent();
        setButtonsState(false);
        ppanel.reset();
        ppanel.setVisible(true);
        jButtonValidateEditing.setEnabled(false);
        setPanelValidationStatus(true);
    }

    private void refPointSetting() {
        manageUnselectCurrentComponent();
        setButtonsState(false);
        ppanel.reset();
        // Mode 6 shows no validation panel, and validate and cancel have no case for it.
        ppanel.setMode(dragboxPanel.refPoint);
        ppanel.setVisible(true);

    }

    dialogScaleValue ds = null;

    private void endScaleSetting(boolean canceledAction) {
        // The panel is put back to idle before the early return, so cancelling or drawing nothing
        // still restores the buttons.
        ppanel.setVisible(false);
        ppanel.setMode(0);
        setPanelValidationStatus(false);
        setButtonsState(true);
        manageAvailableButtons();

        if (!ppanel.hasBeenSet()) {
            ppanel.setMode(0);
            return;
        }
        if (!canceledAction) {
            ds = new dialogScaleValue(father, getLanguagesString("scale_setting"), true);
            ds.setLocationRelativeTo(null);
            ds.setVisible(true);

            if (ds.hasChanged) {
                float segmentLength = ppanel.getSegmentLength();
                float distance = ds.getDistance();
                //calcul la nouvelle échelle
                scalePlan = (segmentLength / distance);
                //définition de l'échelle pour la règle
                scaleIndicator.setScale(scalePlan);
                distanceIndicator.setScale(scalePlan);
                //Transmission de l'échelle pour la drawpanel
                groundsDrawing.setScalePlan(scalePlan);
                setIndicatorsLocation();
                modified();
            }
            ds = null;
        }
    }

    private void endPolygonEditing(boolean canceledAction) {

        if (!canceledAction) {
            Vector<int[]> segments = ppanel.get_Segment_ListValues();
            if (selectedObj == null) {
                if (segments.size() > 0) {
                    // inLoading stays raised while id, protection level and ICPE are set. The
                    // change is then requested once, after it drops.
                    inLoading = true;
                    specShape newOne = addPolygone(segments, false);
                    newOne.setId(getNewId());
                    newOne.setProtectionLevel(defaultProtectionLevel);
                    newOne.setICPE(defaultICPEStatus);
                    inLoading = false;
                    newOne.requestFireChange();

                    takeFocus(new informFocusGainedEvent(newOne, false, null));
                }
            } else if (segments.size() > 0) {
                specShape current = (specShape) selectedObj;
                // The component is placed 5 left of and above the polygon's bounding box, and is
                // 11 wider and taller. For example, box (100, 50, 200, 80) gives location (95, 45)
                // and size 211 x 91.
                Rectangle boundingBox = calcFeatures.getPolygonBoundingBox(segments);
                current.setNewSizeAndLocation(boundingBox.x - 5, boundingBox.y - 5, boundingBox.width + 5 + 6, boundingBox.height + 5 + 6);
                current.setDimensions(boundingBox.width + 5 + 6, boundingBox.height + 5 + 6);
                current.initShape(segments);
                current.requestFireChange();
            } else {
                // Validating an empty path on an existing shape deletes that shape.
                manageRemoveComp((specGen) selectedObj);
            }
        }

        if (selectedObj != null) {
            ((specShape) selectedObj).resetSelectingMode();
            ((specGen) selectedObj).setVisible(true);
        }
        ppanel.setVisible(false);

        setPanelValidationStatus(false);
        ppanel.setMode(0);
        setButtonsState(true);
        manageAvailableButtons();
    }

    private void endForbiddenAreaEditing(boolean canceledAction) {
        if (!canceledAction) {
            Vector<int[]> segments = ppanel.get_Segment_ListValues();
            if (selectedObj == null) {
                // Forbidden areas get no default protection level or ICPE status, and inLoading is
                // not raised here.
                if (segments.size() > 0) {
                    specShape newOne = addPolygone(segments, true);
                    newOne.setCrossingForbidden(true);
                    newOne.setId(getNewId());
                    newOne.requestFireChange();
                    takeFocus(new informFocusGainedEvent(newOne, false, null));
                }
            } else if (segments.size() > 0) {
                specShape current = (specShape) selectedObj;
                Rectangle boundingBox = calcFeatures.getPolygonBoundingBox(segments);
                current.setNewSizeAndLocation(boundingBox.x - 5, boundingBox.y - 5, boundingBox.width + 5 + 6, boundingBox.height + 5 + 6);
                current.setDimensions(boundingBox.width + 5 + 6, boundingBox.height + 5 + 6);
                current.initShape(segments);
                current.requestFireChange();
            } else {
                // As with polygons, an empty path on an existing area removes it.
                manageRemoveComp((specGen) selectedObj);
            }
        }

        if (selectedObj != null) {
            ((specShape) selectedObj).resetSelectingMode();
            ((specGen) selectedObj).setVisible(true);
        }

        ppanel.setVisible(false);
        setPanelValidationStatus(false);
        ppanel.setMode(0);
        setButtonsState(true);
        manageAvailableButtons();
    }

    private void setPanelValidationStatus(boolean state) {
        jPanelValCan.setVisible(state);
    }

    private void endGroundEditing(boolean canceledAction) {

        specGround currentGround = (specGround) selectedObj;

        if (!canceledAction) {
            Vector<int[]> segments = ppanel.get_Segment_ListValues();
            pSolution current = paraList.get(currentGround.getParaId());

            boolean equipoLinkedOn = false;
            int groundId = 0;

            if (currentGround.isG1()) {
                current.getGroundG1().setSegments(segments);
                equipoLinkedOn = (groundId = current.getGroundG1().getId()) > 0;

            } else {
                current.getGroundG2().setSegments(segments);
                equipoLinkedOn = (groundId = current.getGroundG2().getId()) > 0;
            }
            // The last point of the path is where the ground element sits, so the path needs at
            // least two points: the angle runs from the second-to-last point to the last.
            int lastPosX = segments.lastElement()[0];
            int lastPosY = segments.lastElement()[1];

            Point paraCoordonnees = new Point(segments.get(segments.size() - 2)[0],
                    segments.get(segments.size() - 2)[1]);

            double Theta = calcFeatures.getAngle(paraCoordonnees,
                    new Point(lastPosX,
                            lastPosY));

            currentGround.setTheta(Theta);

            // Centres the element on the last point. For example, last point (300, 200) with
            // element length 20 gives location (290, 190).
            currentGround.setNewLocation((float) (lastPosX) - (currentGround.getLengthElemF() / 2.0F), (float) (lastPosY) - (currentGround.getLengthElemF() / 2.0F));

            // A positive id on the ground means an equipo hangs off it. That equipo's end point is
            // moved onto the nearest side of the new path so the two stay joined.
            if (equipoLinkedOn) {
                equipoCharac equipo = getEquipoCharac(groundId);

                /**
                 * si le dernier point du sol à été déplacé pour empiéter sur
                 * l'équipo, le départ de la courbe d'équipo doit suivre le
                 * bord.
                 */
                Vector<int[]> segm = equipo.getSegments();
                Point2D equipoLastPoint = new Point2D.Double(segm.lastElement()[0], segm.lastElement()[1]);
                Line2D closestSegment = calcFeatures.getClosestSegment(equipoLastPoint, calcFeatures.getSegmentsV3(segments), true);
                Point2D pointOnSide2 = calcFeatures.getGroundCoordonnees(closestSegment.getP1(),
                        closestSegment.getP2(), equipoLastPoint, 0);
                // Replaces only the final point of the equipo path and keeps the rest of its
                // route.
                segm.remove(segm.size() - 1);
                segm.add(new int[]{(int) Math.round(pointOnSide2.getX()), (int) Math.round(pointOnSide2.getY())});

            }

            refresGroundsDrawing(false); 
            generateNomenclatura(sortedSolution);
            modified();
        }

        currentGround.setVisible(true);
        currentGround.resetSelectingMode();

        ppanel.setVisible(false);
        setPanelValidationStatus(false);
        ppanel.setMode(0);
        setButtonsState(true);
        manageAvailableButtons();
        currentGround.repaint();
    }

    private void endEquipoEditing(boolean canceledAction) {
        if (!canceledAction) {
            Vector<int[]> segments = ppanel.get_Segment_ListValues();
            equipoCharac ec = groundsDrawing.getEquipo();
            // The new path goes to the equipo held by groundsDrawing, and selectedEquipo is
            // cleared at the end either way.
            ec.setSegments(segments);
            groundsDrawing.refreshEquipo();
            generateNomenclatura(sortedSolution);
            modified();
        }
        ppanel.setVisible(false);
        jButtonRemove.setEnabled(false);
        setPanelValidationStatus(false);
        ppanel.setMode(0);
        setButtonsState(true);
        manageAvailableButtons();
        selectedEquipo = null;
    }

    /**
     * Only types 1, 2 and 5 have presets; any other type returns null.
     */
    private shapeSettings getShapeSettings(int shapeType) {
        shapeSettings shape = null;
        switch (shapeType) {
            case square:
                shape = new shapeSettings(2, 1, 0, null, Color.blue, 1, white,
                        (GradientFilter) null, "", false, null);
                break;
            case circle:
                shape = new shapeSettings(4, 1, 0, null, Color.blue, 1, white,
                        (GradientFilter) null, "", true, null);
                break;
            case pylon:
                shape = new shapeSettings(5, 2, 0, null, Color.red, 1, Color.yellow,
                        (GradientFilter) null, "", false, null);
                break;
        }
        return shape;
    }

    private void jToggleButtonGrid_actionPerformed(ActionEvent e) {
        manageGrid();
    }

    private void manageGrid() {
        showGrid(jToggleButtonGrid.isSelected());
    }

    private void jToggleButtonRules_actionPerformed(ActionEvent e) {
        showRules = jToggleButtonRules.isSelected();
        manageRules(jToggleButtonRules.isSelected());
    }

    private void showGrid(boolean state) {
        fond.setGridState(state, scale);

        fond.repaint();
    }

    private void manageRules(boolean state) {
        scrollPaneColumnHeader.setRepereVisible(state);
        scrollPaneColumnHeader.traceRepComp(-1);
        scrollPaneRowHeader.setRepereVisible(state);
        scrollPaneRowHeader.traceRepComp(-1);
        scrollerEditor.invalidate();
        MoveOrResize(null);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    private void fond_mousePressed(MouseEvent e) {
        // The plan reacts only when no action is running, or when choosing another lightning rod
        // or ground conductor.
        if (currentAction != 0 && currentAction != ca_SelectAnotherPara_or_Ground_Conductor) {
            return;
        }
        JPanelPopupOrder.setVisible(false);
        JPanelPopupAlignment.setVisible(false);
        JPanelPopupDimension.setVisible(false);

        // While choosing another rod or conductor, the current selection is kept.
        if (currentAction != ca_SelectAnotherPara_or_Ground_Conductor) {
            manageUnselectCurrentComponent();
        }
        dragPanel.beginSelect(e.getX(), e.getY());
        mouseMovedOn(new informMouseMoveOnEvent(fond, e.getPoint(), e.getClickCount()));
    }

    protected void manageUnselectCurrentComponent() {
        fond.grabFocus();
        JPanelPopupOrder.setVisible(false);
        JPanelPopupAlignment.setVisible(false);
        JPanelPopupDimension.setVisible(false);
        groundsDrawing.setIntersectedArea(null);

        deselectMulti();
        if (selectedObj != null) {
            ((specGen) selectedObj).lostFocus(false);
            selectedObj = null;
        }
        manageAvailableButtons();
        setReperes(-1, -1);
        eInfoPanel.setValues(null);
    }

    private void fond_mouseReleased(MouseEvent e) {
        dragPanel.endSelect();
        // With several elements picked, focus goes to the first one and the group stays selected.
        if (multiCompselect.size() > 1) {
            ((JComponent) multiCompselect.elementAt(0)).grabFocus();
        } else if (multiCompselect.size() == 1) {
            // A single pick is turned into a normal selection, and the multi-selection list is
            // emptied.
            selectedObj = multiCompselect.get(0);
            multiCompselect.clear();
            ((specGen) selectedObj).selectForMulti(false);
            ((specGen) selectedObj).setEntered();
            takeFocus(new informFocusGainedEvent(selectedObj, false, null));
        }
        manageAvailableButtons();
    }

    
 /**
  * Returns true only when a click on a drawn segment was handled. Moving over empty space hides
  * the hint panel.
  */
 private boolean mouseMovedOn(informMouseMoveOnEvent e){
        Point componentPoint=SwingUtilities.convertPoint((JComponent)e.getSource(),e.getPoint(), groundsDrawing);

        if (groundsDrawing.checkIfSegmentUnderMouse(componentPoint, false)){
            if (!e.clickedOn()) return false;
            if (currentAction==ca_SelectAnotherPara_or_Ground_Conductor){// ajouter ou modifier le conductor qui lie para et ground
                specParatonnerre currentPara = (specParatonnerre) selectedObj;
                groundCharac g=groundsDrawing.getGround();
                // A scale of 10 means a factor of 1.0. For example, with scale 20 a click at x=150
                // becomes plan coordinate 75.
                float currentScale=scale/10f;
                if (g!=null){// si c'est linked avec un ground existant
                    specGround currentGround= getGround(g);
                    // The para is already attached to this ground, so nothing is added.
                    if (currentPara.getId()==currentGround.getParaId()) return false;
                    // An id of 0 means the element has none yet. It must get one before it is
                    // stored as the link target.
                    if (g.getId()==0) g.initId();
                    manageEquipoBetweenParaAndGround(currentPara.getPSolution(), new Point2D.Float( Math.round(componentPoint.getX()/currentScale),  Math.round(componentPoint.getY()/currentScale)  ), g.getId());
                } else {
                    equipoCharac ec= groundsDrawing.getEquipo();
                    if (checkIfEquipoLinkPara(currentPara.getPSolution(), ec)) return false;
                    if (ec.getId()==0) ec.initId();
                    manageEquipoBetweenParaAndGround(currentPara.getPSolution(), new Point2D.Float( Math.round(componentPoint.getX()/currentScale),  Math.round(componentPoint.getY()/currentScale)  ), ec.getId());
                }
                return true;
            } else {
                groundsDrawing.changeCursorState(false);
                manageUnselectCurrentComponent();
                selectedEquipo= groundsDrawing.getEquipo();

                if (selectedEquipo!=null) {
                    
                    // Only an equipo without a positive id is opened for path editing here.
                    if (selectedEquipo.getId()>0) return false;

                 editEquipoPath( groundsDrawing.getEquipo());
                this.eInfoPanel.setCurrentEquipo( groundsDrawing.getEquipo());
                } else {
                    groundCharac g=groundsDrawing.getGround();
                    specGround currentGround= getGround(g);
                    this.selectedObj=currentGround;
                    this.takeFocus(new informFocusGainedEvent(currentGround, false, null));
                     this.editGroundPath(currentGround);
                }
                return true;
            }

        } else {
            hPanel.setVisible(false);
        }
    return false;
    }

/**
 * Ceci permet de voir si deux types d'element sont deja lies pour ajouter, modifier ou supprimer cet element
 */
    private boolean checkIfEquipoLinkPara(pSolution pS, equipoCharac ec){
        if (pS.getEquipoList()!=null && pS.getEquipoList().contains(ec)) return true;
        // 2eme verify via le path
        int[] p=ec.getSegments().firstElement();
        if (p[0]==pS.getcPosX() && p[1]==pS.getcPosY()) return true;
        p=ec.getSegments().lastElement();
        if (p[0]==pS.getcPosX() && p[1]==pS.getcPosY()) return true;
        return false;
    }

/**
 * Checks G1 before G2 in each solution and returns the first match, or null. HashMap order is
 * unspecified, so the result is undefined if several solutions share a ground id.
 */
private groundCharac getGroundCharac(int groundId){
groundCharac res=null;
for (pSolution currentSol: paraList.values()){
        if (currentSol.getGroundG1()!=null && currentSol.getGroundG1().getId()==groundId){
        res= currentSol.getGroundG1();
        break;
        }
        if (currentSol.getGroundG2()!=null && currentSol.getGroundG2().getId()==groundId){
        res= currentSol.getGroundG2();
        break;
        }
}
return res;
}

/**
 * @return within fond la RE g associe.
 */
private specGround getGround(groundCharac g){
specGround currentGround=null;
    for (int i=0; i<fond.getComponentCountInLayer(5); i++){
        currentGround=(specGround)fond.getComponentsInLayer(groundLayer)[i];
        if (currentGround.getGroundCharac().equals(g)) break;
    }
    return currentGround;
    }

/**
 * Rubber-band selection only applies when no special action is running. Only visible layer-0
 * shapes lying entirely inside the zone are selected.
 */
private void fond_mouseDragged(MouseEvent e) {
                if (currentAction!=0) return;
        dragPanel.givePos(new Point(e.getX(),e.getY()));
        Rectangle currentZone=dragPanel.getZone();

 for (int i=0; i< fond.getComponentsInLayer(shapeLayer).length;i++){
            specShape current = (specShape) fond.getComponentsInLayer(shapeLayer)[i];
            boolean isSelected= current.isVisible() && currentZone.contains(current.getBounds());
            if (isSelected){// si containe
                // The first element of multiCompselect is the reference object for group
                // operations. With a single element it is shown as a normal selection, not a multi
                // one.
                if (multiCompselect.indexOf(current)==-1){// si n'existe pas encore dans la liste
                multiCompselect.add(current);
                    if (multiCompselect.size()>1){
                    current.selectForMulti(isSelected);
                     ((specGen)multiCompselect.get(0)).lostFocus(false);
                    ((specGen)multiCompselect.get(0)).selectForMulti(true);
                    ((specGen)multiCompselect.get(0)).setRefObject(true);
                    }
                else {
                    ((specGen)multiCompselect.get(0)).selectForMulti(false);
                    ((specGen)multiCompselect.get(0)).setEntered();
                    }
                }
        } else if (multiCompselect.indexOf(current)!=-1){
        multiCompselect.remove(current);
        current.selectForMulti(false);
        current.lostFocus(false);
        if (multiCompselect.size()==1){
            ((specGen)multiCompselect.get(0)).selectForMulti(false);
            ((specGen)multiCompselect.get(0)).setEntered();
            } else if (multiCompselect.size()>0){
            ((specGen)multiCompselect.get(0)).setRefObject(true);}
        }
        }

    // scroller si possible
    JViewport jv = scrollerEditor.getViewport();
    Point p=jv.getViewPosition();
    // The point is made relative to the view. For example, mouse (500,300) with view at (400,200)
    // gives (100,100), and that 10x10 area is scrolled into sight.
    mousePos=new Point(e.getX()-p.x,e.getY()-p.y);
    jv.scrollRectToVisible(new Rectangle(mousePos.x,mousePos.y,10,10));
    }

/**
 * Also resets and hides the group action panel.
 */
private void deselectMulti(){// ca ferme panelGroup.......
        for (int i=0; i<multiCompselect.size();i++) ((specGen)multiCompselect.get(i)).selectForMulti(false);
        multiCompselect.clear();
        if (this.panelGroupAction.isVisible()){
        panelGroupAction.reset();
        panelGroupAction.setVisible(false);}
}

private void setReperes(int x, int y){
        scrollPaneColumnHeader.traceRepComp(y);
        scrollPaneRowHeader.traceRepComp(x);
    }

public void takeFocus(informFocusGainedEvent e) {
        // Events from components no longer inside a container are ignored.
        if  ( (( JComponent)e.getSource()).getParent()==null ) return;
        if ((selectedObj!=null) && (selectedObj != (JComponent)e.getSource())) {
            ((specGen)selectedObj).lostFocus(false);
            fond.grabFocus();
        }
        // A group request shows the group and leaves selectedObj unchanged.
        if (e.isAskGetGroup()) {
        showGroup(((specGen)e.getSource()).getGroupId(),e.getMouseEvent());
            return;
        }
        selectedObj =(baseInfo)e.getSource();
        selectedObj.setEntered();
        selectedObj.grabFocus();
        showInfo(selectedObj);
        manageAvailableButtons();

    }

public void MoveOrResize(changeSelectEvent e){
    if (fond==null) return;
    jButtonSolution.setEnabled(fond.getComponentCountInLayer(0)>0);
        ppanel.setSize(dimLimit); titlePanel.setSize(dimLimit);
        groundsDrawing.setSize(dimLimit);
        groundsDrawing.setPreferredSize(dimLimit);
        arrowsOfUncoveredPart.setSize(dimLimit);
        arrowsOfUncoveredPart.setPreferredSize(dimLimit);
        fond.setSize(dimLimit);
        fond.setCurrentDim(dimLimit);
        fond.setPreferredSize(fond.getSize());
        mainLayeredPane.setSize(dimLimit);
        mainLayeredPane.setPreferredSize(mainLayeredPane.getSize());
        // Rulers are ruleWidth pixels thick when shown, else 6. The column header also adds 15
        // plus docMargin to the height.
        scrollPaneRowHeader.setSize(mainLayeredPane.getWidth(),showRules?ruleWidth:6);
        scrollPaneRowHeader.setPreferredSize(scrollPaneRowHeader.getSize());
        scrollPaneColumnHeader.setSize(showRules?ruleWidth:6,mainLayeredPane.getHeight()+15+docMargin);
        scrollPaneColumnHeader.setPreferredSize(scrollPaneColumnHeader.getSize());
        try {
            dragPanel.setPreferredSize(fond.getSize());
            dragPanel.setSize(dragPanel.getPreferredSize()); dragPanel.setLocation(0,0);
        } catch (Exception ex){}
        fond.revalidate();
        if (e!=null){
            // garder le composant modifie visible dans le scroller
            JComponent currentObj=(JComponent)e.getSource();
            // The modified component is kept 35 px inside the top edge and 50 px inside the
            // bottom. For example, scroll value 200 and a component bottom at 220 set the scroll
            // to 185.
            if  (currentObj.getY()+ currentObj.getHeight()< scrollerEditor.getVerticalScrollBar().getValue() +35) {
                scrollerEditor.getVerticalScrollBar().setValue(currentObj.getY()+ currentObj.getHeight()-35);
            }
            else if  (currentObj.getY()> scrollerEditor.getVerticalScrollBar().getValue() +scrollerEditor.getHeight()-50) {
                scrollerEditor.getVerticalScrollBar().setValue(currentObj.getY()-(scrollerEditor.getHeight()-50));
            }
        }
        refreshTitlePanel();
}

private void insertShape(shapeSettings shape){
         // With inLoading set, the listener added in addShape ignores the changes made during
         // setup. The single requestFireChange after the flag is cleared records one undo entry
         // for the whole insertion.
         this.inLoading=true;
        // Shapes of type 5 start at 25x25 with wall and roof types set to -1; all other shapes
        // start at 50x50.
        int dim=shape.getType()!=5?50:25;
        specShape currentComp=addShape(dim,dim,shape);
        currentComp.setId(this.getNewId());
       currentComp.setElementType(0);
        currentComp.setScale(this.scale);
        currentComp.refreshPosSize();
        currentComp.setProtectionLevel(defaultProtectionLevel);
        currentComp.setICPE(defaultICPEStatus);
         if (shape.getType()==5){
        currentComp.setWallType(-1);
        currentComp.setRoofType(-1);
        }
        // Pylons are kept in front of other shapes.
        if (!currentComp.isPylon()) this.putPylonOnFront();
         this.inLoading=false;
         currentComp.requestFireChange();
        takeFocus(new informFocusGainedEvent(currentComp, false,null));
}

private specShape addShape(int width, int height, shapeSettings shape) {
    specShape current = new specShape((elementDimLimit),docMargin, null,(shape.getType()!=5));
    current.setShape(shape, null,true); current.setLabel("");
    current.setTranslucentMode(true);
    Point viewPos=this.scrollerEditor.getViewport().getViewPosition();

    // New shapes appear at the top-left corner of the visible area.
    current.setNewSizeAndLocation(viewPos.x,viewPos.y, width, height);
    current.setDimensions(width,height);
    if (shape!=null && shape.getType()==4) current.setBorders( new bordersSettings(new EmptyBorder( 1,1, 1, 1),null));
    current.addSpecListener(new changeSelectListener(){
    
    @Override
     public void dataChanged(changeSelectEvent e)  {
         // Changes made during loading are not recorded as actions.
         if (inLoading)return;
         if (e.isRoofMaterialUpgradeRequested()) upgradeLighningRoofTypeForFixing(finalSolution, ((elementInfo)e.getSource()).getId());
     checkIfManulaLightningProtectionAssigned((elementInfo)e.getSource());
     showInfo((baseInfo)e.getSource());
     modified();
    }

            @Override
            public void informFocusGained(informFocusGainedEvent e){
                takeFocus(e);
            }
            @Override
            public void needRemoving(needRemovingEvent e){
                removeComp(e);
            }
            @Override
            public void duplicate(duplicateEvent e){
               duplicateComp(false);
            }
            @Override
            public void multiSelectForAction(multiSelectForActionEvent e){
                manageMultiSelect(e);
            }

            @Override
            public void needSizeMulti(needSizeMultiEvent e){
                ReSizeMulti(e);
            }
            @Override
                public void needAlignMulti(needAlignMultiEvent e){
                    AlignMulti(e);
            }
            @Override
                public void needMoveMulti(needMoveMultiEvent e){
                    MoveMulti(e);
            }
            @Override
            public void needChangePlaceOrder(needChangePlaceOrderEvent e){
                setPlaceOrder(e);
            }

            @Override
            public void needSaveCurrentState(needSaveCurrentStateEvent e){
            }

            @Override
            public void needSetHint(setHintEvent e){
            }
            @Override
            public void askSetLabel(askSetLabelEvent e){
            }

            @Override
            public void needStateMulti(needStateMultiEvent e){
            }
            @Override
            public void requestDisplayInfo(requestDisplayInfoEvent e){
                askShowInfo(e);
            }

            @Override
            public void needEditing(needEditingEvent e){
            }

            @Override
            public void informMouseMoveOn(informMouseMoveOnEvent e){
             mouseMovedOn(e);
            }

            @Override
            public void setObjectAsChoice(setObjectAsChoiceEvent e)   {
            }

            @Override
            public void informMouseExit(informMouseExitEvent e)   {
                hPanel.setVisible(false);
            }

					@Override
					public void informChangeCursor(informChangeCursorEvent e) {
						 arrowsOfUncoveredPart.setCurrentCursor(e.getCursor());
					}

        });
    // Shapes live in layer 0, which the drag selection and the solution button read.
    fond.add(current,new Integer(shapeLayer)); fond.moveToFront(current);
    return current;
}

/**
 * Appends a snapshot of the current state; any new action drops the redo history. Undo stays
 * disabled until a second snapshot exists, because the only entry is the current state.
 */
private void saveAction(String designation){
undoVector.add(new action(designation,getCurrentImplantation(false,false)));
redoVector.clear();
jButtonUndo.setEnabled(undoVector.size()>1);
jButtonRedo.setEnabled(false);
System.err.println("SaveAction....."+ System.currentTimeMillis());
}

/**
 * The current state moves from undo to redo and the new last undo entry is reloaded. Callers must
 * ensure more than one undo entry exists, which the undo button's enabled state keeps.
 */
private void manageUndoAction(){
    baseInfo currentSelection=null;
    if (selectedObj!=null) currentSelection=selectedObj;
    this.manageUnselectCurrentComponent();
    redoVector.add(undoVector.remove(undoVector.size()-1));
    jButtonUndo.setEnabled(undoVector.size()>1);
    jButtonRedo.setEnabled(redoVector.size()>0);
    try {
        action previousState=undoVector.lastElement();
        manageLoading(previousState.getImplantation(),true);
        // Reloading replaces the components, so the previous selection is found again by id, not
        // by reference.
        if (currentSelection!=null) manageSelection(currentSelection);
        hasBeenModified=true;
        this.fireEvent(new informHasBeenModifiedEvent(this));
        } catch (IOException e){}
}

private void manageSelection(baseInfo currentSelection){
        for (int i=0; i<fond.getComponentCount(); i++){
            if (fond.getComponent(i) instanceof specGen) if ( ((baseInfo)fond.getComponent(i)).getId()==currentSelection .getId() ){
                selectedObj=(baseInfo)fond.getComponent(i);
                selectedObj.setEntered();
                this.takeFocus(new informFocusGainedEvent(selectedObj, false, null));
                break;
        }}
}


/**
 * The entry taken from redo becomes the last undo entry, i.e. the new current state, and is then
 * loaded.
 */
private void manageRedoAction(){
    baseInfo currentSelection=null;
    if (selectedObj!=null) currentSelection=selectedObj;
    this.manageUnselectCurrentComponent();
    action cAction=redoVector.remove(redoVector.size()-1);
    undoVector.add(cAction);
    jButtonUndo.setEnabled(undoVector.size()>1);
    jButtonRedo.setEnabled(redoVector.size()>0);

    try {
        manageLoading(cAction.getImplantation(),true);
        if (currentSelection!=null) manageSelection(currentSelection);
        hasBeenModified=true;
        this.fireEvent(new informHasBeenModifiedEvent(this));
        } catch (IOException e){}
}

    /**
     * Enregistre l'etat courant dans la liste des actions et previent les listeners de la modification.
     */
 public void modified() {
            if (inLoading || reseting) return;
            saveAction("");
            System.err.println("Modified CALLED");
            hasBeenModified=true;
            if (currentImplantation!=null){
                // The part list is reset on every recorded change, so it has to be rebuilt from
                // the new state.
                currentImplantation.resetPartList();
            }
            this.fireEvent(new informHasBeenModifiedEvent(this));
    }

	Vector<elementInfo> allElements = new Vector<elementInfo>();
	
	private specShape addPolygone(Vector<int[]> coordonnees, boolean forbiddenArea){
		
		Rectangle boundingBox = calcFeatures.getPolygonBoundingBox(coordonnees);
		final specShape current = new specShape (elementDimLimit, docMargin, forbiddenArea?2:1);
		if (forbiddenArea)current.setFilledImage(forbiddenAreaPaint);
		current.setScale(scale);
		// Pads the bounding box so the outline isn't clipped. A box at x=20 with width 100 gives a
		// component from 15 to 126.
		current.setNewSizeAndLocation(boundingBox.x - 5, boundingBox.y - 5, boundingBox.width + 11, boundingBox.height + 11);
		current.setDimensions(boundingBox.width + 11, boundingBox.height + 11);
		current.setLabel("");

		current.initShape(coordonnees);
		current.setTranslucentMode(true);

        current.addSpecListener(new changeSelectListener() {
			public void dataChanged(changeSelectEvent e) {
				// inLoading mutes these reactions while duplicateComp creates copies.
				if (inLoading)return;
				
				if (e.isRoofMaterialUpgradeRequested()){
					upgradeLighningRoofTypeForFixing(finalSolution, ((elementInfo)e.getSource()).getId());
				}
				
				checkIfManulaLightningProtectionAssigned((elementInfo)e.getSource());
				showInfo((baseInfo)e.getSource());
				modified();
			}
			
			public void informFocusGained(informFocusGainedEvent e) {takeFocus(e);}
			public void needRemoving(needRemovingEvent e) {removeComp(e);}
			public void duplicate(duplicateEvent e) {duplicateComp(false);}
			public void multiSelectForAction(multiSelectForActionEvent e) {manageMultiSelect(e);}
			public void needSizeMulti(needSizeMultiEvent e) {ReSizeMulti(e);}
			public void needAlignMulti(needAlignMultiEvent e) {AlignMulti(e);}
			public void needMoveMulti(needMoveMultiEvent e) {MoveMulti(e);}
			public void needChangePlaceOrder(needChangePlaceOrderEvent e) {setPlaceOrder(e);}
			public void needSaveCurrentState(needSaveCurrentStateEvent e) {}
			public void needSetHint(setHintEvent e) {}
			public void askSetLabel(askSetLabelEvent e) {}
			public void needStateMulti(needStateMultiEvent e) {}
			public void requestDisplayInfo(requestDisplayInfoEvent e) {askShowInfo(e);}
			public void needEditing(needEditingEvent e) {editPolygon();}
			public void informMouseMoveOn(informMouseMoveOnEvent e) {
				if (!mouseMovedOn(e))if (e.isDoubleClickedOn())editPolygon();
			}
			public void setObjectAsChoice(setObjectAsChoiceEvent e) {}
			public void informMouseExit(informMouseExitEvent e) {
				hPanel.setVisible(false);
			}
			public void informChangeCursor(informChangeCursorEvent e) {
				arrowsOfUncoveredPart.setCurrentCursor(e.getCursor());
			}});
		
		// Forbidden areas go in layer 1, above ordinary shapes in layer 0. Paratonnerres use layer
		// 4 and grounds layer 5.
		fond.add(current, new Integer(forbiddenArea?forbiddenAreaLayer:shapeLayer));
		fond.moveToFront(current);
		return current;
		
	}
	
	private specParatonnerre addParatonnerreV2(int rayon, Vector<Float> radius){
		
		final specParatonnerre current = new specParatonnerre (elementDimLimit, docMargin, null, false, rayon, radius);
		current.setElementType(2);
		current.setFollowGrigState(false, fond.getGridStep());
		current.setScale(scale);
        current.setTranslucentMode(true);
		backgroundSettings bs = new backgroundSettings("", 0,1,0,1, 0, 0, null, null, false);
		current.setBackground(bs, imgParaC.getImage(), false);
		current.addSpecListener(new changeSelectListener() {
		
			public void dataChanged(changeSelectEvent e) {

				if (inLoading)return;
				specParatonnerre currentPara = (specParatonnerre)e.getSource();
				
				pSolution ps = current.getPSolution();
				
				// A paratonnerre placed automatically whose solution is now flagged as manual is
				// added again as a manual one, and the position and radius updates below are
				// skipped.
				if (!currentPara.isAddedManually() && ps.isManuallyAdded()) addParaManually(ps.getType()); //para switched from automatic to manual setting
				else {
			
					boolean hasBeenManuallymMoved = ps.getcPosX() != currentPara.getElementBounds().getCenterX() 
							|| ps.getcPosY() != currentPara.getElementBounds().getCenterY();
					
					ps.setcPosX((int)currentPara.getElementBounds().getCenterX());
					ps.setcPosY((int)currentPara.getElementBounds().getCenterY());
					
					// The radius is read before manageRadiusSolution so that a change can be
					// detected afterwards.
					float currentRadius = ps.getMaxRadius();

					manageRadiusSolution(ps);
					
					boolean maxRadiusHasChanged = currentRadius != ps.getMaxRadius();
					
					if (maxRadiusHasChanged) {

						// Converts plan units to metres for the label. A radius of 250 with a
						// scalePlan of 5 shows "Rp: 50 m". The count in brackets is the number of
						// components in layer 4.
						final String labelRP = String.valueOf(Math.round(ps.getMaxRadius()/scalePlan));
						String label = getLightningDesignation(ps.getType())+" Rp: " + labelRP + " m; H: " 
								+ Math.round(ps.getParaHeight(helitaVersion)) + " m (" + fond.getComponentsInLayer(paratonnerreLayer).length+ ")";
						ps.setLabel(label);
						
					 	// Keeps the centre fixed while the size follows the radius. The size is
					 	// 2r+10, so when r goes from 100 to 80, dif is 20, the position moves by
					 	// +20 and the size drops from 210 to 170. The centre stays at the old
					 	// position plus 105.
					 	float dif = currentRadius - ps.getMaxRadius();
						int fRp = Math.round(ps.getMaxRadius()*2)+10;
						float pX = currentPara.getPosX()+dif;
						float pY = currentPara.getPosY()+dif;
						currentPara.setNewSizeAndLocation(pX, pY, fRp, fRp);
						
						currentPara.setRayon(Math.round(ps.getMaxRadius()));
						currentPara.setRadius(ps.getRadius());
						
					}
					
					
					if (checkProtection(currentPara, e.isGroundsComputingRequested() || !jButtonShowPartList.isEnabled())) 
						clearGrounds();
					refreshTitlePanel();
					showInfo(selectedObj);
					selectedObj.grabFocus();
					modified();
				}
			} 
			public void informFocusGained(informFocusGainedEvent e) {takeFocus(e);}
			public void needRemoving(needRemovingEvent e) {removeComp(e);}
			public void duplicate(duplicateEvent e) {}
			public void multiSelectForAction(multiSelectForActionEvent e) {}
			public void needSizeMulti(needSizeMultiEvent e) {}
			public void needAlignMulti(needAlignMultiEvent e) {}
			public void needMoveMulti(needMoveMultiEvent e) {}
			public void needChangePlaceOrder(needChangePlaceOrderEvent e) {}
			public void needSaveCurrentState(needSaveCurrentStateEvent e) {}
			public void needSetHint(setHintEvent e) {}
			public void askSetLabel(askSetLabelEvent e) {}
			public void needStateMulti(needStateMultiEvent e) {}
			public void requestDisplayInfo(requestDisplayInfoEvent e) {askShowInfo(e);}
			public void needEditing(needEditingEvent e) {}
			public void informMouseMoveOn(informMouseMoveOnEvent e) {}
			public void setObjectAsChoice(setObjectAsChoiceEvent e) {setCurrentObjectAsSelection(e);}
			public void informMouseExit(informMouseExitEvent e) {}
			public void informChangeCursor(informChangeCursorEvent e) {
				arrowsOfUncoveredPart.setCurrentCursor(e.getCursor());
			}});
		
		fond.add(current, new Integer(paratonnerreLayer));
		fond.moveToFront(current);

		// The size refresh is deferred until the component has been added to the layer.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				current.refreshPosSize();
			}});
        
		return current;
		
	}

	private void manageMultiSelect(multiSelectForActionEvent e) {
		
		if (e.getForReset()){
			deselectMulti();
			return;
		}
		
		// A single selection is turned into the first member of the multi-selection before the
		// clicked element is handled.
		if (selectedObj != null){
			
			((specGen)selectedObj).lostFocus(false);
			((specGen)selectedObj).selectForMulti(true);
			if (multiCompselect.indexOf(selectedObj) == -1)	multiCompselect.add((elementInfo)selectedObj);
			selectedObj = null;
		}
		
		boolean deleteAction = false;
		elementInfo currentComp = (elementInfo)e.getSource();
		
		// The reference object is always kept at index 0. The requested element is moved to the
		// front and takes over that role.
		if (e.isRequestBeRefObject()){
			((specGen)multiCompselect.get(0)).setRefObject(false);
			multiCompselect.removeElement(e.getSource());
			multiCompselect.insertElementAt((elementInfo)e.getSource(), 0);
			((specGen)multiCompselect.get(0)).setRefObject(true);
			((specGen)multiCompselect.get(0)).grabFocus();
		}
		else{
			// While no group panel is shown, a click toggles the element's membership in the
			// selection.
			if (!panelGroupAction.isVisible()){
				if (multiCompselect.indexOf(currentComp) != -1){
					multiCompselect.remove(currentComp);
					((specGen)currentComp).selectForMulti(false);
					fond.grabFocus();
					deleteAction = true;
				}
				else{
					multiCompselect.add(currentComp);
				}
				if (multiCompselect.size() > 1){
					((specGen)multiCompselect.get(0)).setRefObject(true);
					((specGen)multiCompselect.get(0)).grabFocus();
				}
				else{
					// When only one element is left, the multi-selection collapses back into a
					// single selection.
					if ((deleteAction && multiCompselect.size() > 0) || multiCompselect.size() == 1){
						selectedObj = multiCompselect.get(0);
						multiCompselect.clear();
						(((specGen)selectedObj)).selectForMulti(false);
						(((specGen)selectedObj)).setEntered();
						selectedObj.grabFocus();
					}
				}
			}
			else{
				// With a group shown, a click replaces the group with the clicked element as the
				// only selection.
				deselectMulti();
				selectedObj = currentComp;
				(((specGen)selectedObj)).selectForMulti(false);
				(((specGen)selectedObj)).setEntered();
				selectedObj.grabFocus();
			}
			if (multiCompselect.size() > 1){
			}
		}
		manageAvailableButtons();
	}

	private void removeComp(needRemovingEvent e) {
		makeRemoveComp();
	}

	private void makeRemoveComp() {

		// Does nothing when nothing is selected.
		if (multiCompselect.size() == 0 && selectedObj == null && selectedEquipo == null) return;
		
		// A multi-selection takes precedence over selectedEquipo and selectedObj.
		if (multiCompselect.size() > 0){

			for (int i = 0; i < multiCompselect.size(); i++){
				
				specGen currentComp = (specGen)multiCompselect.get(i);
				manageRemoveComp(currentComp); 
			}
			
			// Deleting a shown group also drops its id and label from groupList.
			if (panelGroupAction.isVisible()){

				groupList.remove(new Integer(panelGroupAction.getId()));
				panelGroupAction.reset();
				panelGroupAction.setVisible(false);
			}
		}
		else{
			
			if (selectedEquipo != null){
				manageRemoveEquipo();
			}
			else manageRemoveComp((specGen)selectedObj);
		}
		
		selectedObj = null;
		selectedEquipo = null;
		multiCompselect.clear();
		setReperes(-1, -1);
		showInfo(null);
		manageAvailableButtons();
		MoveOrResize(null);

		modified();

		SwingUtilities.invokeLater(new Runnable() {
			
	        public void run() { fond.repaint();}});
	}

    protected void manageRemoveComp(specGen compToRemove) {
    
    	compToRemove.destroy();
		fond.remove(compToRemove);
		
		// Element type 0 owns solutions through their area id, type 2 is a paratonnerre and type 3
		// is a ground.
		if (compToRemove.getElementType() == 0){

			setButtonsPEPStatus(false);
			if (sortedSolution.size() > 0){
				
				specParatonnerre para;
				Vector<pSolution> solToRemove = new Vector<pSolution>();
				// Matches are collected first and removed afterwards, because removing from
				// sortedSolution inside this for-each would break the iteration.
				for (pSolution currentP : sortedSolution){
					if (currentP.getAreaId() == compToRemove.getId()) solToRemove.add(currentP);
				}
				if (solToRemove.size() > 0){
					for (pSolution currentP : solToRemove){

						para = getPara(currentP.getParaId());
						if (para == null)continue;
						para.destroy();
						fond.remove(para);
						removeGrounds(currentP.getParaId());
						sortedSolution.remove(currentP);
						// The solution list is chosen by the paratonnerre's own manual flag.
						removeFromList(para.isAddedManually()?manualSetSolution:finalSolution, currentP.getParaId()); 
						paraList.remove(new Integer(currentP.getParaId()));

					}
				}
				
				clearGrounds();
				// Protection is recomputed only while paratonnerres remain. Otherwise the
				// uncovered-area overlays are cleared.
				if (paraList.size() > 0){
					checkProtection(null, true);
				} else{
					groundsDrawing.setUncoveredArea(null);
					arrowsOfUncoveredPart.setArrowsOfUncoveredArea(null);
				}
			}	
		}
		else if (compToRemove.getElementType() == 2){
			setButtonsPEPStatus(false);

			removeGrounds(compToRemove.getId());

			removeFromList(compToRemove.isAddedManually()?manualSetSolution:finalSolution, compToRemove.getId());
			
			if (sortedSolution.size() > 0) {
				for (pSolution currentP : sortedSolution){
					if (currentP.getParaId() == compToRemove.getId()) {

						// Removing inside the for-each is safe only because the loop breaks right
						// away.
						sortedSolution.remove(currentP);
						
						break;
					}
				}
			}
			clearGrounds();
			paraList.remove(new Integer(compToRemove.getId()));
			if (paraList.size() > 0){
				
				checkProtection(null, true);
			} 
			else{
				groundsDrawing.setUncoveredArea(null);
				arrowsOfUncoveredPart.setArrowsOfUncoveredArea(null);
			}
		}
		else if (compToRemove.getElementType() == 3) {
			if (ppanel.isVisible()) endGroundEditing(true);
			
				groundCharac gc = ((specGround)compToRemove).getGroundCharac();
				// Only the first matching ground link is cleared. G1 is checked before G2.
				for (pSolution currentPara : sortedSolution){
					if (currentPara.getGroundG1() != null && currentPara.getGroundG1().equals(gc)){
						currentPara.setGroundG1(null);
						currentPara.setGroundG1Removed(true);
						break;
					}
					if (currentPara.getGroundG2() != null && currentPara.getGroundG2().equals(gc)){
						currentPara.setGroundG2(null);
						currentPara.setGroundG2Removed(true);
						break;
					}
				}
				refresGroundsDrawing(false);
		}
		else{
			modified();
		}
    }

	private void removeGrounds(int paraId) {
		// The layer-5 array is fetched again on every pass and shrinks after each removal, so i--
		// keeps the next ground from being skipped.
		for (int i = 0; i < fond.getComponentsInLayer(groundLayer).length; i++){
			specGround currentGround = (specGround)fond.getComponentsInLayer(groundLayer)[i];
			if (currentGround.getParaId() == paraId){
				fond.remove(currentGround);
				i--;
			}
		}
		
	}

	private void checkIfManulaLightningProtectionAssigned(elementInfo e) {
		if (inLoading) return;

		checkIfManualParaNeedsToBeRemovedOrRefresh(e.getId());
	}

	/**
	 * Removes only the first entry with this paratonnerre id. The break is what makes removing
	 * inside the for-each safe.
	 */
	private void removeFromList(Vector<pSolution> list, int paraId) {
		for (pSolution p : list) {
			if (p.getParaId() == paraId) {
				list.remove(p);
				break;
			}
		}
	}
	
	/**
	 * Matches on area id, not paratonnerre id, and returns null when there is no match.
	 */
	private pSolution getManuallySolution(int paraId) {
		pSolution res = null;
		for (int i = 0; i < manualSetSolution.size(); i++){
			pSolution p =  manualSetSolution.get(i);
			if (p.getAreaId() == paraId){
				res = p;
				break;
			}
		}
		return res;
	}

	private void checkIfManualParaNeedsToBeRemovedOrRefresh(int elementId) {
		pSolution paraSolution = null;
		if (manualSetSolution.size() > 0) {
			for (int i = 0; i < manualSetSolution.size(); i++) {
				paraSolution = manualSetSolution.get(i);	
				if (paraSolution.getAreaId() == elementId ) {
					elementInfo paraArea = calcFeatures.getElementInfo(allElements, paraSolution.getAreaId()); //get para area
					// A manual solution whose centre is no longer inside its area's shape is
					// dropped, and i-- compensates for the shift.
					if (!paraArea.getFormShape().contains(paraSolution.getcPoint())) {
						manualSetSolution.remove(paraSolution);
						i--;
					}
				}
				paraSolution = null;
			}
		}
		

		// The solution is always redrawn, whether or not anything was removed.
		clearSolution(false);
		drawSolutionV2(true);
		
		MoveOrResize(null);

	}

	private void groupElements(){

		int groupId = getNewGroupId();
		groupList.put(new Integer(groupId), "Group N\u00b0"+groupId);
		
		for (int i = 0; i < multiCompselect.size(); i++){
			specGen currentComp = (specGen)multiCompselect.get(i);
			currentComp.setGroupId(groupId);
		}
		// Runs after every member has its new group id.
		calcFeatures.setElementsGroupHeight(multiCompselect);
		
		deselectMulti();
		showGroup(groupId, null);	
	}
	
	
	private void ungroupElements(){

		// The group id is read from the first component, so the group panel must list at least
		// one.
		int currentGroupId = ((elementInfo)panelGroupAction.getComponentList().get(0)).getGroupId();
		for (int i = 0; i < panelGroupAction.getComponentList().size(); i++){
			
			specGen currentComp = (specGen)panelGroupAction.getComponentList().get(i);
			// 0 is the group id that ungrouped elements get here.
			currentComp.setGroupId(0);
			currentComp.setHeightInGroup(currentComp.getHeightElem());
		}
		groupList.remove(new Integer(currentGroupId));
		
		deselectMulti();
		manageAvailableButtons();
	}
	
	
	private void duplicateComp(boolean askForGroup){
		
		Vector newTabCompSel = new Vector();
		specGen current2 = null;
		if (multiCompselect.size() > 0){

			// Copies are created with listener reactions muted, in layered-pane order, from last
			// to first. current2 ends up as the copy of the first element.
			inLoading = true;
			sortMultiCompSelect();
			

			for (int i = multiCompselect.size()-1; i >= 0; i--){

				specGen currentComp = (specGen)multiCompselect.get(i);
				specGen newComp = duplicate_Action(currentComp);
				current2 = newComp;
				if (!askForGroup){
					newComp.selectForMulti(true);
					newComp.setRefObject(currentComp.isRefObject());
				}
				newTabCompSel.add(newComp);
			}
			
			current2.grabFocus();
			inLoading = false;
			deselectMulti();

			// The copies replace the originals as the multi-selection.
			multiCompselect.addAll(newTabCompSel);

			if (askForGroup) groupElements();

			MoveOrResize(null);
		}
		else{
			
			String Lib = "Component";
			((specGen)selectedObj).lostFocus(false);
			final specGen newComp = duplicate_Action((specGen)selectedObj);
		    
		    // Blinking is deferred until the new component has been laid out.
		    SwingUtilities.invokeLater(new Runnable() {

		        public void run() { newComp.launchBlinking();}
		    });
		    takeFocus(new informFocusGainedEvent(newComp, false, null));
		}
	}
	

	// orders the multi-selection by position in the parent layered pane
	private void sortMultiCompSelect(){
		
		Vector list = new Vector();
		Vector dupl = (Vector)multiCompselect.clone();
		int currentCompIndex = -1;
		
		while (dupl.size() > 0){
		
			// 999 is the starting bound, so this ordering relies on every layered-pane position
			// being below 999.
			int posit = 999;
			
			for (int i = 0; i < dupl.size(); i++){
				
				JComponent current = (JComponent)dupl.get(i);
				if (((JLayeredPane)current.getParent()).getPosition(current) < posit){
					currentCompIndex = i;
					posit = ((JLayeredPane)current.getParent()).getPosition(current);
				}
			}
			// This is a selection sort by JLayeredPane position, lowest first. Positions are
			// compared on their own, even for components that sit in different layers.
			list.add(dupl.remove(currentCompIndex));
		}
		multiCompselect = list;
	}


    /**
     * Function used to select a group
     * @param groupId Group id that is selected
     * @param mEvent Event used to pass to the group
     */
    protected void showGroup(int groupId, MouseEvent mEvent){
        /*If this is the same group, dont show again*/
        if(panelGroupAction.isVisible() && panelGroupAction.getGroupId() == groupId)return;

        // The element list is built before the panel is shown, so its size decides the panel's
        // visibility.
        Vector listElementGroup = getAllElementsOfGroup(groupId);

        // The panel is hidden when the group has no elements, but init, setLabel and showInfo
        // still run.
        panelGroupAction.setVisible(listElementGroup.size() > 0);
        panelGroupAction.init(groupId,false,listElementGroup);
        panelGroupAction.setLabel(groupList.get(groupId));

        showInfo(panelGroupAction);

        if(mEvent != null) {
            // The original click is replayed on the group panel after it has been shown, converted
            // to the panel's coordinates, so the panel's sub-components receive it. Any exception
            // during this is dropped.
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        try {
                            panelGroupAction.grabFocus();
                            // The event source must be a JComponent, or the cast fails and the
                            // replay is skipped.
                            Point componentPoint = SwingUtilities.convertPoint((JComponent)mEvent.getSource(), mEvent.getPoint(), panelGroupAction);
                            // send click to sub-component
                            panelGroupAction.dispatchEvent(new MouseEvent(panelGroupAction, mEvent.getID(), mEvent.getWhen(), mEvent.getModifiers(), componentPoint.x, componentPoint.y, mEvent.getClickCount(), mEvent.isPopupTrigger()));
                        } catch (Exception e) {
                        }
                    }
                }
            );
        }
        manageAvailableButtons();
    }


    /**
     * Function which help finding all element with the group given
     * @param groupId current group ID
     * @return all element with the according to the group
     */
    private Vector<specGen> getAllElementsOfGroup(int groupId){
        Vector<specGen> elementList = new Vector<specGen>();

        // Only layer 0 is scanned. Every component in that layer is cast to specGen, so any other
        // type there throws.
        for(int l_I = 0; l_I < fond.getComponentsInLayer(shapeLayer).length ; l_I ++){
            specGen currentElement = (specGen)fond.getComponentsInLayer(shapeLayer)[l_I];
            if(currentElement.getGroupId() == groupId) {
                elementList.add(currentElement);
            }
        }
        return elementList;
    }

    /**
     * function used to duplicate element
     * @param currentElement current element that need to be cloned
     * @return clone of the element
     */
    private specGen duplicate_Action(specGen currentElement) {
        String Lib = "";
        specGen newComponent = null;

        if (currentElement instanceof specShape) {
            specShape newComp = null;
            specShape current = (specShape) currentElement;
            elementDesc ed = current.getElementDesc();
            // polygon types are rebuilt from their segments
            if (ed.getType() >= 3 && ed.getType() != 5) {
                Vector<int[]> clonedSegments = new Vector<int[]>(ed.getSegments().size());
                for (int[] currentValues : ed.getSegments()) {
                    clonedSegments.add(new int[]{currentValues[0], currentValues[1]});
                }

                newComp = addPolygone(clonedSegments, ((specShape) currentElement).isForbiddenArea());
            } else {
                // The shape settings are cloned so that later edits to the copy leave the
                // original's settings untouched.
                newComp = addShape(current.getContainerSize().width, current.getContainerSize().height, (shapeSettings) current.getShape().clone());
            }

            if (currentElement.getBorders() != null) {
                newComp.setBorders((bordersSettings) currentElement.getBorders().clone());
            }
            newComp.setId(getNewId());
            // A label is regenerated only when the original had a non-blank one. It becomes the
            // "shape" text followed by the new id.
            if (ed.getLabel().trim().length() > 0) {
                newComp.setLabel(getLanguagesString("shape") + newComp.getId());
            }

            newComp.setScale(scale);
            // we give back same size
            newComp.setNewSizeAndLocation(current.getPosX() + (newComp.isForbiddenArea() ? 10 : 0), current.getPosY() + (newComp.isForbiddenArea() ? 10 : 0), current.getLengthElemF(), current.getWidthElemF());
            if (current.isForbiddenArea()) {
                newComp.setCrossingForbidden(current.isCrossingForbidden());
                // Moves the forbidden area by the same 10, 10 offset used for its location.
                newComp.refreshPos(10, 10);
            } else {
                // Height and the building flags are copied only for shapes that are not forbidden
                // areas.
                newComp.setHeightElem(current.getHeightElem());

                newComp.setRoofForbidden(current.isRoofForbidden());
                newComp.setPDAForbidden(current.isPDAForbidden());
                newComp.setICPE(current.isICPE());
                newComp.setLightningProtectionForbidden(current.isLightningProtectionForbidden());
                newComp.setProtectionLevel(current.getProtectionLevel());
                newComp.setWallType(current.getWallType());
                newComp.setRoofType(current.getRoofType());
                newComp.setConductorFixedWith(current.getConductorFixedWith());
            }
            newComponent = newComp;

        }

        newComponent.revalidate();
        return newComponent;

    }



    /**
     * Call for multi move
     * @param e
     */
    private void MoveMulti(needMoveMultiEvent e){
        //check if the zone destination if free
        boolean okForMoving = true;
        Point2D.Float oldPos = null;
        float incX = 0;// all the element on MultiComp must be move on corresponding point
        float incY = 0;
        elementInfo currentObj = (elementInfo) e.getSource();
        oldPos = new Point2D.Float(currentObj.getPosX(), currentObj.getPosY());

        // The dragged element moves first. Its real displacement after moveAtPos drives the
        // others, so any adjustment it makes carries to the whole selection. If it refuses to
        // move, nothing moves.
        if (!currentObj.moveAtPos(e.getX(), e.getY(), e.isByKeyboard(), true, true)) {
            return;
        }
        // Example: old position (100, 50) and new position (130, 45) give incX 30 and incY -5.
        incX = currentObj.getPosX() - oldPos.x;
        incY = currentObj.getPosY() - oldPos.y;
        /*If the follow instruction is asked, first of all, we look if it will not overtake the container and leds us to no zone*/
        for (int i = 0; i < multiCompselect.size(); i++) {
            /*For each element selected, we have to check if the translation is allowed*/
            elementInfo otherObj = multiCompselect.get(i);
            float newOX = otherObj.getPosX() + incX;
            float newOY = otherObj.getPosY() + incY;
            // Only the left edge, the top edge and the right edge against maxWidthFrame +
            // docMargin are checked. A single element out of range cancels the whole move.
            if (newOX < docMargin || newOX + otherObj.getLengthElemF() > maxWidthFrame + docMargin || newOY < docMargin) {
                okForMoving = false;
                break;
            }
        }
        if (okForMoving == false) {
            //We have to reset the position of the current element
            currentObj.setNewSizeAndLocation(oldPos.x, oldPos.y, currentObj.getLengthElemF(), currentObj.getWidthElemF());
            return;
        }


        /*Now that everything is ok, we have just to translate others elements*/
        for (int j = 0; j < multiCompselect.size(); j++) {
            elementInfo otherObj = multiCompselect.get(j);
            // The dragged element was already moved above and must not be shifted a second time.
            if (otherObj != currentObj) {
                // The loop stops at the first element that refuses. Elements before it stay moved
                // and elements after it do not.
                if(!multiCompselect.get(j).moveAtPos(incX, incY, e.isByKeyboard(), false, true))break;
            }
        }

        modified();
        MoveOrResize(new changeSelectEvent(currentObj));
    }

    /**
     * @return new ID available
     */
    private int getNewId() {
        // Pre-increment makes the first id 1, so 0 is never handed out. Elements, paragraphs and
        // groups each have their own counter.
        return ++component_Counter;
    }

    /**
     * @return new para ID available
     */
    private int getNewParaId() {
        return ++para_Counter;
    }

    /**
     * Function thats return a new ID for a new Group in the plan
     * @return new group ID
     */
    protected int getNewGroupId(){
        return ++group_Counter;
    }

    /*
        MULTIPLE SELECTION  PART
    */
    /**
     * Call for multi resize
     * @param e
     */
    private void ReSizeMulti(needSizeMultiEvent e) {

        manageReSizeMulti(e.getTypeOfResize());
    }

    /**
     * Functions which do resize multi by simulating resize.
     * There is some option with same size and invariant transformation
     */
    private void manageReSizeMulti(int typeofResize) {
        specGen firstComp = null;
        specGen currentComp = null;
        // Types above 4 are handled by each unlocked element itself. The method returns early, so
        // MoveOrResize is not called for them.
        if (typeofResize > 4) {
            /*For each selected component, we modify its size*/
            for (int i = 0; i < multiCompselect.size(); i++) {
                currentComp = (specGen) multiCompselect.get(i);
                if (!currentComp.isLocked()) {
                    currentComp.manageResize(typeofResize);
                }
            }
            return;
        }
        else {
             // Types 1 to 3 take element 0 as the reference, so the selection must not be empty
             // for them. Element 0 itself is never resized.
             if (typeofResize < 4) {
                /*For each case, we take the first element for a reference*/
                firstComp = (specGen) multiCompselect.get(0);
            }
            String LibAction = "";
            switch (typeofResize) {
                case 1:
                    LibAction = "Same Width";
                    for (int i = 1; i < multiCompselect.size(); i++) {
                        currentComp = (specGen) multiCompselect.get(i);
                        if (!currentComp.isLocked()) {
                            // getLengthElemF is the horizontal size and getWidthElemF the vertical
                            // one, so "Same Width" copies the length.
                            currentComp.setNewSizeAndLocation(currentComp.getPosX(), currentComp.getPosY(), firstComp.getLengthElemF(), currentComp.getWidthElemF());
                            currentComp.repaint();
                            currentComp.validate();
                        }
                    }
                    break;

                case 2:
                    LibAction = "Same Height";
                    for (int i = 1; i < multiCompselect.size(); i++) {
                        currentComp = (specGen) multiCompselect.get(i);
                        if (!currentComp.isLocked()) {
                            currentComp.setNewSizeAndLocation(currentComp.getPosX(), currentComp.getPosY(), currentComp.getLengthElemF(), firstComp.getWidthElemF());
                            currentComp.repaint();
                            currentComp.validate();
                        }
                    }
                    break;

                case 3:
                    LibAction = "Same Size";
                    for (int i = 1; i < multiCompselect.size(); i++) {
                        currentComp = (specGen) multiCompselect.get(i);
                        if (!currentComp.isLocked()) {
                            currentComp.setNewSizeAndLocation(currentComp.getPosX(), currentComp.getPosY(), firstComp.getLengthElemF(), firstComp.getWidthElemF());
                            currentComp.repaint();
                            currentComp.validate();
                        }
                    }
                    break;

                case 4:
                    // Fit Width applies to every unlocked element, including element 0.
                    LibAction = "Fit Width";
                    if (multiCompselect.size() > 0) {
                       /*For each selected component, we modify its size*/
                        for (int i = 0; i < multiCompselect.size(); i++) {
                            currentComp = (specGen) multiCompselect.get(i);
                            if (!currentComp.isLocked()) {
                                currentComp.makeFitWidth(docMargin);
                                currentComp.repaint();
                                currentComp.validate();
                            }
                        }

                    }
                    break;
            }
        }
        MoveOrResize(null);
    }

    /**
     * Call for multi align
     * @param e
     */
    private void AlignMulti(needAlignMultiEvent e) {
        manageAlignment(e.getTypeAlign(), (elementInfo) e.getSource());
    }


    /**
     * Functions which do alignment and distribute multi.
     * With no multiple selection, only the page centering options apply to the master element.
     */

    private void manageAlignment(int typeAlignment, elementInfo master) {
        String LibAction = "";
        // With no multiple selection, only page centering (types 7 to 9) moves the master element.
        // Types below 7 return at once, and types above 9 end in refreshPos(0, 0).
        if (multiCompselect.size() == 0) {
            float oldPosX = master.getPosX();
            float oldPosY = master.getPosY();
            if (typeAlignment < 7) {
                return;
            }

            switch (typeAlignment) {
                case 7:
                    LibAction = "Horizontal center on page";
                    // Example: maxWidthFrame 3000, docMargin 0 and length 400 give X = (3000 + 0 -
                    // 400) / 2 = 1300.
                    master.setNewSizeAndLocation((maxWidthFrame+totWidthMargin - master.getLengthElemF()) / 2, master.getPosY(), master.getLengthElemF(), master.getWidthElemF());
                    break;

                case 8:
                    LibAction = "Vertical center on page";
                    if(maxHeightFrame != -1) {
                        master.setNewSizeAndLocation(master.getPosX(), docMargin + (maxHeightFrame - master.getWidthElemF()) / 2, master.getLengthElemF(), master.getWidthElemF());
                    }else{
                        // Example: physicalHeight 1500, docMargin 0, bottomMargin 10 and height 90
                        // give Y = 0 + (1500 - 0 - 10 - 90) / 2 = 700.
                        master.setNewSizeAndLocation(master.getPosX(), docMargin + (physicalHeight -docMargin - bottomMargin - master.getWidthElemF()) / 2, master.getLengthElemF(), master.getWidthElemF());
                    }
                    break;

                case 9:
                    LibAction = "Center on page";
                    if(maxHeightFrame != -1) {
                        master.setNewSizeAndLocation((maxWidthFrame+totWidthMargin - master.getLengthElemF()) / 2, docMargin + (maxHeightFrame - master.getWidthElemF()) / 2, master.getLengthElemF(), master.getWidthElemF());
                    }else{
                        master.setNewSizeAndLocation((maxWidthFrame+totWidthMargin - master.getLengthElemF()) / 2, docMargin + (physicalHeight -docMargin - bottomMargin - master.getWidthElemF()) / 2, master.getLengthElemF(), master.getWidthElemF());
                    }
                    break;
            }
            // The move is passed on as an int delta, so fractional parts of the shift are dropped.
            master.refreshPos((int) (master.getPosX() - oldPosX), (int) (master.getPosY() - oldPosY));
            return;
        }


        float xMin = 9999;
        float xMax = 0;
        float yMin = 9999;
        float yMax = 0;
        // Element 0 is the reference for cases 0 to 6 and is never moved by them, whether locked
        // or not.
        elementInfo firstComp = multiCompselect.get(0);
        /*For each case, we take the first element for a reference*/
        switch (typeAlignment) {
            case 0:
                LibAction = "Vertical Alignment on top";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked())
                    {
                        multiCompselect.get(i).setNewLocation(multiCompselect.get(i).getPosX(), firstComp.getPosY());
                    }
                }
                break;

            case 1:
                LibAction = "Vertical Alignment on middle";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(multiCompselect.get(i).getPosX(), firstComp.getPosY() + firstComp.getWidthElemF() / 2 - multiCompselect.get(i).getWidthElemF() / 2);
                    }
                }
                break;
            case 2:
                LibAction = "Vertical Alignment on bottom";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(multiCompselect.get(i).getPosX(), firstComp.getPosY() + firstComp.getWidthElemF() - multiCompselect.get(i).getWidthElemF());
                    }
                }
                break;

            case 3:
                LibAction = "Horizontal Alignment on Left";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(firstComp.getPosX(), multiCompselect.get(i).getPosY());
                    }
                }
                break;
            case 4:
                LibAction = "Horizontal Alignment on Middle";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(firstComp.getPosX() + firstComp.getLengthElemF() / 2 - multiCompselect.get(i).getLengthElemF() / 2, multiCompselect.get(i).getPosY());
                    }
                }
                break;
            case 5:
                LibAction = "Horizontal Alignment on Right";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(firstComp.getPosX() + firstComp.getLengthElemF() - multiCompselect.get(i).getLengthElemF(), multiCompselect.get(i).getPosY());
                    }
                }
                break;
            case 6:
                LibAction = "Horizontal and Vertical Alignment on Middle";
                for (int i = 1; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        multiCompselect.get(i).setNewLocation(firstComp.getPosX() + firstComp.getLengthElemF() / 2 - multiCompselect.get(i).getLengthElemF() / 2, firstComp.getPosY() + firstComp.getWidthElemF() / 2 - multiCompselect.get(i).getWidthElemF() / 2);
                    }
                }
                break;
            case 7:
                LibAction = "Horizontal Center On Page";
                float resIncX = 0;
                xMin = 9999;
                xMax = 0;
                for (int i = 0; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        xMin = Math.min(xMin, multiCompselect.get(i).getPosX());
                        xMax = Math.max(xMax, multiCompselect.get(i).getPosX() + multiCompselect.get(i).getLengthElemF());
                    }
                }

                // Shift that centres the unlocked bounding box on maxWidthFrame / 2. docMargin is
                // added when the shift is applied. Example: width 3000, xMin 100, xMax 500 gives
                // 1500 - 200 - 100 = 1200, so the box ends up at 1300..1700.
                resIncX = ((maxWidthFrame/2) - (xMax-xMin)/2) - xMin;

                for (int i = 0; i < multiCompselect.size(); i++) {
                    specGen currentComp2 = (specGen) multiCompselect.get(i);
                    if (!currentComp2.isLocked())
                   {
                        currentComp2.setNewLocation(currentComp2.getPosX() + resIncX + docMargin, currentComp2.getPosY());
                    }
                }
                break;
            case 8:
                LibAction = "Vertical Center On Page";
                float resIncY = 0;
                yMin = 9999;
                yMax = 0;
                for (int i = 0; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        // Y values are taken relative to docMargin, so the shift computed below
                        // already includes the margin and none is added when it is applied.
                        yMin = Math.min(yMin, multiCompselect.get(i).getPosY()-docMargin);
                        yMax = Math.max(yMax, multiCompselect.get(i).getPosY()-docMargin + multiCompselect.get(i).getWidthElemF());
                    }
                }

                // A maxHeightFrame of -1 means there is no frame height. The usable page is then
                // physicalHeight less the top and bottom margins.
                if(maxHeightFrame != -1) {
                    resIncY = ((maxHeightFrame / 2) - (yMax - yMin) / 2) - yMin;
                }else{
                    resIncY = (((physicalHeight-docMargin-bottomMargin) / 2) - (yMax - yMin) / 2) - yMin;
                }

                for (int i = 0; i < multiCompselect.size(); i++) {
                    specGen currentComp2 = (specGen) multiCompselect.get(i);
                    if (!currentComp2.isLocked())
                   {
                        currentComp2.setNewLocation(currentComp2.getPosX(), currentComp2.getPosY() + resIncY);
                    }
                }
                break;
            case 9:
                LibAction = "Center on page";
                resIncX = 0;
                xMin = 9999;
                xMax = 0;
                yMin = 9999;
                yMax = 0;
                for (int i = 0; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        xMin = Math.min(xMin, multiCompselect.get(i).getPosX());
                        xMax = Math.max(xMax, multiCompselect.get(i).getPosX() + multiCompselect.get(i).getLengthElemF());
                        yMin = Math.min(yMin, multiCompselect.get(i).getPosY()-docMargin);
                        yMax = Math.max(yMax, multiCompselect.get(i).getPosY()-docMargin + multiCompselect.get(i).getWidthElemF());
                    }
                }

                resIncX = ((maxWidthFrame/2) - (xMax-xMin)/2) - xMin;

                if(maxHeightFrame != -1) {
                    resIncY = ((maxHeightFrame / 2) - (yMax - yMin) / 2) - yMin;
                }else{
                    resIncY = (((physicalHeight-docMargin-bottomMargin) / 2) - (yMax - yMin) / 2) - yMin;
                }

                for (int i = 0; i < multiCompselect.size(); i++) {
                    specGen currentComp2 = (specGen) multiCompselect.get(i);
                    if (!currentComp2.isLocked())
                  {
                        currentComp2.setNewLocation(currentComp2.getPosX() + resIncX + docMargin, currentComp2.getPosY() + resIncY);
                    }
                }
                break;
            case 10:
                LibAction = "Same Horizontal Space";
                xMin = 9999;
                xMax = 0;
                int totWidth = 0;
                int hspace = 0;
                for (int i = 0; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        xMin = Math.min(xMin, multiCompselect.get(i).getPosX());
                        xMax = Math.max(xMax, multiCompselect.get(i).getPosX() + multiCompselect.get(i).getLengthElemF());
                        // The compound assignment truncates each float length to int when it is
                        // added to totWidth.
                        totWidth += multiCompselect.get(i).getLengthElemF();
                    }
                }
                Vector<elementInfo> vec = (Vector) multiCompselect.clone();
                // The gap is the free space left between the unlocked elements, divided by the
                // whole selection size minus one, counted before locked elements are removed.
                // Example: a span of 1000 with unlocked widths summing 698 over four elements
                // gives 302 / 3 = 100.67, so hspace is 100 and 0.67 is carried.
                float hspaceF = ((xMax - xMin) - totWidth) / (vec.size()-1);
                hspace = (int) hspaceF;
                float valXInc = hspaceF - hspace;
                float incXFloat = 0;
                float posX = xMin;
                // remove locked comp
                for (int i = vec.size() - 1; i >= 0; i--) {
                    if (((specGen) vec.get(i)).isLocked()) {
                        vec.remove(i);
                    }
                }

                // Elements are placed left to right by repeatedly taking the smallest X. The loop
                // stops with one element left, so the rightmost unlocked element keeps its place
                // and the others are packed from xMin.
                while (vec.size() > 1) {
                    elementInfo saveComp = vec.get(0);
                    Enumeration<elementInfo> enumer = vec.elements();
                    while (enumer.hasMoreElements()) {
                        elementInfo currentComp = enumer.nextElement();
                        if (saveComp.getPosX() > currentComp.getPosX()) {
                            saveComp = currentComp;
                        }
                    }
                    saveComp.setNewLocation(posX, saveComp.getPosY());
                    vec.remove(saveComp);
                    posX = saveComp.getPosX() + saveComp.getLengthElemF() + hspace;
                    // The fractional part of the gap is accumulated. Once it reaches 1, one extra
                    // unit is added and the carry resets to 0. With 0.67 per step, the second gap
                    // gets 101.
                    incXFloat += valXInc;
                    if (incXFloat >= 1) {
                        posX++;
                        incXFloat = 0;
                    }
                }

                break;
            case 11:
                LibAction = "Same Vertical Space";
                yMin = 9999;
                yMax = 0;
                int totHeight = 0;
                int vspace = 0;
                for (int i = 0; i < multiCompselect.size(); i++) {
                    if (!((specGen) multiCompselect.get(i)).isLocked()) {
                        yMin = Math.min(yMin, multiCompselect.get(i).getPosY());
                        yMax = Math.max(yMax, multiCompselect.get(i).getPosY() + multiCompselect.get(i).getWidthElemF());
                        totHeight += multiCompselect.get(i).getWidthElemF();
                    }
                }
                vec = (Vector) multiCompselect.clone();
                // Same rule as horizontal spacing, applied to Y and to getWidthElemF, which is the
                // vertical extent here. The bottom-most unlocked element is never moved.
                float vspaceF = ((yMax - yMin) - totHeight) / (vec.size()-1);
                vspace = (int) vspaceF;
                float valYInc = vspaceF - vspace;
                float incYFloat = 0;
                float posY = yMin;
                // remove locked comp
                for (int i = vec.size() - 1; i >= 0; i--) {
                    if (((specGen) vec.get(i)).isLocked()) {
                        vec.remove(i);
                    }
                }

                while (vec.size() > 1) {
                    elementInfo saveComp = vec.get(0);
                    Enumeration<elementInfo> enumer = vec.elements();
                    while (enumer.hasMoreElements()) {
                        elementInfo currentComp = enumer.nextElement();
                        if (saveComp.getPosY() > currentComp.getPosY()) {
                            saveComp = currentComp;
                        }
                    }
                    saveComp.setNewLocation(saveComp.getPosX(), posY);
                    vec.remove(saveComp);
                    posY = saveComp.getPosY() + saveComp.getWidthElemF() + vspace;
                    incYFloat += valYInc;
                    if (incYFloat >= 1) {
                        posY++;
                        incYFloat = 0;
                    }
                }

                break;
        }
        // The group panel is refreshed after the move so that it shows the new positions.
        if(panelGroupAction.isVisible()) {
            panelGroupAction.refresh();
        }
    }

	private void setPlaceOrder(needChangePlaceOrderEvent e) {
		// Reorders first, then flags the plan as modified.
		makeReorder(e.requestByStep(), e.requestPutOnTop());
		modified();
	}

	private void makeReorder(boolean reorderByStep, boolean requestPutOnTop) {
		if (reorderByStep) {
			reorderByStep(requestPutOnTop);
			selectedObj.grabFocus();
			return;
		}

		if (multiCompselect.size() > 0) {
			Vector sorted = getSortedMultiSelect();
			if (requestPutOnTop) {// if we want to put on top we put the farest elements first

				// Both loops keep the relative stacking order of the selected components.
				for (int i = sorted.size() - 1; i >= 0; i--) {
					JComponent currentComp = (JComponent) sorted.get(i);

					fond.moveToFront(currentComp);
				}
			} else {// if we want to send to back we put on top the nearest elements first.
				for (int i = 0; i < sorted.size(); i++) {
					JComponent currentComp = (JComponent) sorted.get(i);

					fond.moveToBack(currentComp);
				}
			}
		} else {
			if (requestPutOnTop)
				fond.moveToFront((JComponent) selectedObj);
			else
				fond.moveToBack((JComponent) selectedObj);
			selectedObj.grabFocus();
		}

	}

	/**
	 * In a JLayeredPane a lower position is nearer the front, so going to the top means position
	 * minus one. The upper bound is taken from layer 0.
	 */
	private void reorderByStep(boolean requestPutOnTop) {
		int currentPos = fond.getPosition((JComponent) selectedObj);

		if (requestPutOnTop && currentPos > 0) {
			fond.setPosition((JComponent) selectedObj, currentPos - 1);
		} else if (!requestPutOnTop && currentPos < fond.getComponentCountInLayer(0)) {
			fond.setPosition((JComponent) selectedObj, currentPos + 1);
		}

	}

	/**
	 * Returns the selection ordered by JLayeredPane position, ascending, so front-most comes
	 * first. Locked components are left out. With one or no multi-selected component, the list
	 * holds only selectedObj.
	 */
	public Vector getSortedMultiSelect() {
		Vector unSorted = (Vector) multiCompselect.clone();
		Vector sorted = new Vector(multiCompselect.size());
		if (unSorted.size() > 1) {
			// remove components locked (by user choice not sutable for this operation)
			for (int i = unSorted.size() - 1; i >= 0; i--) {

				if (((specGen) (unSorted.get(i))).isLocked()) {
					unSorted.remove(i);
				}
			}
			for (int i = sorted.size() - 1; i >= 0; i--) {
				if (((specGen) (sorted.get(i))).isLocked()) {
					sorted.remove(i);
				}
			}

			// The first element seeds the list. Each other one is inserted before the first sorted
			// element with a larger position, or appended.
			sorted.add(unSorted.remove(0));// add the first element in the list;

			for (int j = 0; j < unSorted.size(); j++) {
				JComponent currentComp = (JComponent) unSorted.get(j);
				int currentPos = ((JLayeredPane) currentComp.getParent()).getPosition(currentComp);
				boolean ok = false;
				for (int i = 0; i < sorted.size(); i++) {
					JComponent sortedComp = (JComponent) sorted.get(i);

					int posSorted = ((JLayeredPane) sortedComp.getParent()).getPosition(sortedComp);
					if (currentPos < posSorted) {
						// The element was taken out of unSorted, so j steps back to stay on the
						// next one.
						sorted.insertElementAt((unSorted.remove(j)), i);
						ok = true;
						j--;
						break;
					}
				}
				if (!ok) {
					sorted.add(unSorted.remove(j));
					j--;
				}

			}

		} else {
			sorted.add(selectedObj);
		}
		return sorted;
	}

	private JMenuItem createMenuItem(String label, ImageIcon icon, String command) {
		JMenuItem item = new JMenuItem(label, icon);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popupManage(e);
			}

		});

		item.setActionCommand(command);
		return item;
	}

	private void popupManage(ActionEvent e) {
		JMenuItem item = (JMenuItem) e.getSource();
		String Command = item.getActionCommand();

		if (Command.equals("infront")) {
			makeReorder(false, true);
		} else if (Command.equals("inback")) {
			makeReorder(false, false);
		} else if (Command.equals("stepfront")) {
			makeReorder(true, true);
		} else if (Command.equals("stepback")) {
			makeReorder(true, false);
		} else if (Command.equals("topalign")) {
			// Alignments 0 to 6 use the first multi-selected element as reference and need a
			// non-empty multi-selection.
			manageAlignment(0, multiCompselect.get(0));
		} else if (Command.equals("vercenteralign")) {
			manageAlignment(1, multiCompselect.get(0));
		} else if (Command.equals("bottomalign")) {
			manageAlignment(2, multiCompselect.get(0));
		} else if (Command.equals("leftalign")) {
			manageAlignment(3, multiCompselect.get(0));
		} else if (Command.equals("horcenteralign")) {
			manageAlignment(4, multiCompselect.get(0));
		} else if (Command.equals("rightalign")) {
			manageAlignment(5, multiCompselect.get(0));
		} else if (Command.equals("centeralign")) {
			manageAlignment(6, multiCompselect.get(0));
		} else if (Command.equals("horcentered")) {
			// Centring and spacing, codes 7 to 11, fall back to selectedObj when nothing is
			// multi-selected.
			manageAlignment(7,
					multiCompselect.size() == 0 ? (elementInfo) selectedObj : multiCompselect.get(0));
		} else if (Command.equals("vercentered")) {
			manageAlignment(8,
					multiCompselect.size() == 0 ? (elementInfo) selectedObj : multiCompselect.get(0));
		} else if (Command.equals("bothcentered")) {
			manageAlignment(9,
					multiCompselect.size() == 0 ? (elementInfo) selectedObj : multiCompselect.get(0));
		} else if (Command.equals("samehorizontalspace")) {
			manageAlignment(10,
					multiCompselect.size() == 0 ? (elementInfo) selectedObj : multiCompselect.get(0));
		} else if (Command.equals("sameverticalspace")) {
			manageAlignment(11,
					multiCompselect.size() == 0 ? (elementInfo) selectedObj : multiCompselect.get(0));
		} else if (Command.equals("samewidth")) {
			manageReSizeMulti(1);
		} else if (Command.equals("sameheight")) {
			manageReSizeMulti(2);
		} else if (Command.equals("samesize")) {
			manageReSizeMulti(3);
		} else if (Command.equals("fitwidth")) {
			manageReSizeMulti(4);
		} else if (Command.equals("origsize")) {
			((specGen) selectedObj).resetSize();
		}
	}

	private void askShowInfo(requestDisplayInfoEvent e) {
		showInfo((elementInfo) e.getSource());
	}

	/**
	 * Values are set even when the panel is hidden. The split pane is only resized when it is
	 * visible.
	 */
	private void showInfo(baseInfo obj) {
		eInfoPanel.setValues(obj);
		if (!eInfoPanel.isVisible())
			return;
		jSplitPaneInfo.resetToPreferredSizes();
	}

	public int getConductorType() {
		// 0 when no implantation is loaded.
		return currentImplantation == null ? 0 : currentImplantation.getConductorType();
	}

	protected void manageAvailableButtons() {

		jToggleButtonRules.setEnabled(true);
		jToggleButtonGrid.setEnabled(true);
		jButtonAddGround.setEnabled(false);
		jButtonAddEquipo.setEnabled(false);

		// Types 0 and 1 only. Type 2 is handled with rods and type 3 is a ground (specGround).
		boolean notLightningProtection = selectedObj != null && selectedObj.getElementType() < 2;

		if (selectedObj != null && selectedObj.getElementType() == 3) {

			specGround cg = (specGround) selectedObj;
			int paraId = cg.getParaId();
			// A ground can only be removed with no action running, a ground characteristic id of
			// 0, and the removal check passing for its rod.
			jButtonRemove
					.setEnabled(currentAction == 0 && cg.getGroundCharac().getId() == 0 && checkIfGroundCanBeRemoved(true, paraId));
		} else if (selectedObj != null && selectedObj.getElementType() == 2) {
			jButtonAddGround.setEnabled(currentAction == 0 && checkIfGroundCanBeAdded());
			// Adding equipment needs more than one entry in paraList.
			jButtonAddEquipo.setEnabled(currentAction == 0 && paraList.size() > 1);
			jButtonRemove.setEnabled(
					(selectedObj != null || multiCompselect.size() != 0) && currentAction == 0);
		} else
			jButtonRemove
					.setEnabled((selectedObj != null || multiCompselect.size() != 0) && currentAction == 0);

		jButtonDuplicate
				.setEnabled((selectedObj != null && notLightningProtection || multiCompselect.size() > 0)
						&& currentAction == 0);
		jButtonPara1.setEnabled(selectedObj != null && selectedObj.getElementType() != 3
				&& !selectedObj.isLightningProtectionForbidden() && !selectedObj.isForbiddenArea()
				&& currentAction == 0);
		// All rod buttons follow jButtonPara1.
		jButtonPara2.setEnabled(jButtonPara1.isEnabled());
		jButtonPara3.setEnabled(jButtonPara1.isEnabled());
		jButtonPara3S.setEnabled(jButtonPara1.isEnabled());
		jButtonPara4.setEnabled(jButtonPara1.isEnabled());
		jButtonGroupElements.setEnabled(multiCompselect.size() > 1);
		jButtonUngroupElements.setEnabled(
				(selectedObj == null || multiCompselect.size() == 0) && panelGroupAction.isVisible());
		jButtonSize.setEnabled(
				selectedObj != null && notLightningProtection && !((specGen) selectedObj).isLocked()
						|| multiCompselect.size() != 0);
		// Order and alignment follow the size button.
		jButtonOrder.setEnabled(jButtonSize.isEnabled());
		jButtonAlignment.setEnabled(jButtonSize.isEnabled());

		// Layer 4 holds rods, layer 5 grounds and layer 0 elements.
		jToggleButtonParaRef.setEnabled(fond.getComponentCountInLayer(4) > 0);
		jButtonSolution.setEnabled(fond.getComponentCountInLayer(0) > 0);

	}

	public void setGroupLabel(int groupId, String value) {
		groupList.remove(groupId);
		groupList.put(groupId, value);
	}
	Vector<Float> heightList = new Vector<Float>();
	/** List of solutions founds */
	Vector<Vector<pSolution>> solutionsList = new Vector<Vector<pSolution>>();
	/** Stored segments for each point in the element border point */
	HashMap<Integer, Vector<Line2D>> formSegments = new HashMap<Integer, Vector<Line2D>>();
	/** List of area associated to each element*/
	HashMap<Integer, Shape> formList = new HashMap<Integer, Shape>();
	long startOn;

	private Shape addToFormList(elementInfo element, HashMap<Integer, Shape> list) {
		Shape form = element.getFormShape();
		list.put(element.getId(), form);
		return form;
	}

	/**
	 * Stores the element's shape in formList and its segments under its id. The second argument is
	 * true for non-polygon elements.
	 */
	private void initFormOutline(elementInfo element) {
		Shape form = addToFormList(element, formList);

		// Bounds grown by 1 on each side, so width and height grow by 2.
		Rectangle2D.Float r = new Rectangle2D.Float(form.getBounds().x - 1, form.getBounds().y - 1,
				form.getBounds().width + 2, form.getBounds().height + 2);
		// enlarge the rectangle of 1 pixel in order to have the outlines of the element
		Area outlineForm = new Area(r);
		Area res = new Area(form);
		outlineForm.subtract(res);// allow to get the oulines of the element.
		formSegments.put(element.getId(), calcFeatures.getAllSegments(form, !element.isPolygon()));
	}

	/**
	 * With onlyLayers true, finalSolution and paraList are kept, and only drawings, rods and
	 * grounds are cleared.
	 */
	private void clearSolution(boolean onlyLayers) {

		if (onlyLayers == false) {
			finalSolution.clear();
			paraList.clear();
		}
		groundsDrawing.setUncoveredArea(null);
		arrowsOfUncoveredPart.setArrowsOfUncoveredArea(null);
		clearProtectionLayers();
		clearGrounds();
		refreshTitlePanel();
		setButtonsPEPStatus(false);

	}

	private void clearGrounds() {
		groundsDrawing.clearGP();
		clearAllGrounds();
	}

	private void clearProtectionLayers() {
		// reseting stays true while rods are removed. Each pass removes the first component of a
		// fresh array until the layer is empty.
		reseting = true;
		while (fond.getComponentsInLayer(paratonnerreLayer).length > 0) {
			specParatonnerre currentOne = ((specParatonnerre) (fond.getComponentsInLayer(paratonnerreLayer)[0]));
			fond.remove(currentOne);

		}
		reseting = false;
	}

	private void clearAllGrounds() {
		reseting = true;

		while (fond.getComponentsInLayer(groundLayer).length > 0) {

			fond.remove(fond.getComponentsInLayer(groundLayer)[0]);

		}
		reseting = false;
	}

	/**
	 * Checks each manual solution's rod without looking for grounds.
	 */
	private void checkManualSolutionGrounds() {
		for (pSolution p : manualSetSolution) {
			checkProtection(getPara(p.getParaId()), false);
		}
	}

	private void upgradeElementHeight() {

		Vector<elementInfo> elements = new Vector<elementInfo>(fond.getComponentsInLayer(shapeLayer).length);
		HashMap<Integer, Shape> newFormList = new HashMap<Integer, Shape>();
		for (int i = 0; i < fond.getComponentsInLayer(shapeLayer).length; i++) {

			elementInfo currentElement = (elementInfo) fond.getComponentsInLayer(shapeLayer)[i];
			elements.add(currentElement);

		}
		// The helper gets a clone of the vector, so changes to the list's content stay off this
		// one.
		calcFeatures.setElementsGroupHeight((Vector<elementInfo>) elements.clone());
	}

	private void setButtonsPEPStatus(boolean status) {
		// Print is always enabled. Excel export also needs a price list file.
		jButtonPrint.setEnabled(true);
		jButtonExportExcel.setEnabled(status ? priceListFile!=null : false);
		jButtonShowPartList.setEnabled(status);
		jToggleButtonParaRef.setEnabled(status);

	}

	/**
	 * Recomputes coverage of every layer 0 element against all solutions and returns true when any
	 * part stays uncovered. inLoading is forced to true for the run and then set back to its
	 * earlier value, so nested calls keep the caller's state.
	 */
	private boolean checkProtection(specParatonnerre para, boolean findGround) {
		setButtonsPEPStatus(false);
		boolean remainUncoveredAreas = false;
		boolean previousInLoadingState = inLoading;
		inLoading = true;
		int paraId = -1;
		if (para != null)
			paraId = para.getId();
		Vector<elementInfo> elements = new Vector<elementInfo>(fond.getComponentsInLayer(shapeLayer).length);
		HashMap<Integer, Shape> newFormList = new HashMap<Integer, Shape>();
		for (int i = 0; i < fond.getComponentsInLayer(shapeLayer).length; i++) {

			elementInfo currentElement = (elementInfo) fond.getComponentsInLayer(shapeLayer)[i];
			addToFormList(currentElement, newFormList);
			addToFormList(currentElement, this.formList);
			elements.add(currentElement);

		}
		calcFeatures.setElementsGroupHeight((Vector<elementInfo>) elements.clone());
		groundsDrawing.setUncoveredArea(null);
		arrowsOfUncoveredPart.setArrowsOfUncoveredArea(null);

		Vector<pSolution> allSolution = getAllSolutionMixed();

		// With no solutions at all, nothing is drawn and false is returned, even though nothing is
		// covered.
		if (allSolution.size() > 0) {

			pSolution ps = null;
			// The solution of the given rod takes the rod's current centre, so a moved rod is
			// measured where it now stands.
			for (pSolution currentS : allSolution) {
				if (currentS.getParaId() == paraId) {
					ps = currentS;
					ps.setcPosX((int) para.getElementBounds().getCenterX());
					ps.setcPosY((int) para.getElementBounds().getCenterY());
					break;
				}
			}
			// Elements go from highest to lowest. newFormList starts as the full shape of each
			// element and is cut down by each protection area that reaches it.
			Vector<elementInfo> orderedElements = calcFeatures.reorderHeightestToLowestS(elements);
			for (elementInfo currentElement : orderedElements) {

				Area elementArea = new Area(newFormList.get(currentElement.getId()));

				for (pSolution currentS : allSolution) {

					Area currentParaArea = new Area();

					elementInfo paraArea = calcFeatures.getElementInfo(allElements, currentS.getAreaId());

					float paraHeight = currentS.getParaHeight(helitaVersion);
					// the height of the element which contain the Lightning protection is retrieved
					// to compute the total height of the rod

					float dif = paraArea.getHeightInGroup() + paraHeight;

					// Relative rod height is the host element's group height plus the rod height,
					// minus this element's group height. For example, host 10, rod 5 and element 8
					// give 7.
					dif -= currentElement.getHeightInGroup();

					// Single rods (type 0) use the rodHeight table and never the ICPE flag. Other
					// types use PDAHeight and the element's ICPE flag.
					float radVal = calcFeatures.getRodRadian(currentS.getType() == 0 ? rodHeight : PDAHeight,
							getRp(currentElement.getProtectionLevel(), currentS.getType()), dif, currentS.getType() > 0
									? currentElement.isICPE() : false);
					// Radius in plan units. For example, a radius of 10 with scalePlan 5 gives 50.
					float rp = radVal * scalePlan;

					currentParaArea.add(calcFeatures.getParaArea(currentS, rp));

					if (calcFeatures.intersect(currentParaArea, elementArea)) {

						elementInfo paraElementLocatedOn = calcFeatures.getElementInfo(elements, currentS.getAreaId());
						// A rod on another element only counts when this element is not higher
						// than the rod tip.
						if (paraElementLocatedOn.getId() != currentElement.getId())
							if (!(paraElementLocatedOn.getHeightInGroup() - currentElement.getHeightInGroup() >= -paraHeight))
								continue;
						Area remainPartOfElement = calcFeatures.getNewForm(newFormList.get(currentElement.getId()),
								currentParaArea);
						if (!remainPartOfElement.isEmpty())
							newFormList.put(currentElement.getId(), remainPartOfElement);
						else {
							newFormList.remove(currentElement.getId());
							// The element is fully covered, so its entry is gone and the remaining
							// solutions are not tested for it.
							break;
						}

					}
				}

			}
			if (newFormList.size() > 0) {
				remainUncoveredAreas = true;
				Vector<Point2D> subUncoveredElements = new Vector<Point2D>();
				Area re = new Area();
				for (Shape elementShape : newFormList.values()) {
					Area a = new Area(elementShape);

					// With scale 10, the factor passed is 1.0.
					subUncoveredElements.addAll(calcFeatures.getUncoveredCoordonnees(a, ((float) scale) / 10));
					re.add(a);

				}
				// Grounds of this rod no longer apply while areas stay uncovered. The index steps
				// back after each removal so the next ground is not skipped.
				if (ps != null) {
					for (int i = 0; i < fond.getComponentsInLayer(groundLayer).length; i++) {
						specGround currentGround = ((specGround) (fond.getComponentsInLayer(groundLayer)[i]));
						if (currentGround.getParaId() == paraId) {
							fond.remove(currentGround);
							i--;
						}
					}
					ps.setGroundG1(null);
					ps.setGroundG2(null);
				}
				groundsDrawing.setUncoveredArea(re);
				arrowsOfUncoveredPart.setArrowsOfUncoveredArea(subUncoveredElements);
			} else {
				remainUncoveredAreas = false;
				if (findGround) {

					findGround(allSolution);
				} else
					refresGroundsDrawing(false);
			}
		}
		inLoading = previousInLoadingState;
		return remainUncoveredAreas;
	}

	/**
	 * Type 0 reads the single-rod row and types 1 to 4 read a pulsarRp column. Any other type
	 * gives null. protectionLevel indexes the rows, 0 to 3 for singleRp.
	 */
	private int[] getRp(int protectionLevel, int paraType) {
		switch (paraType) {
		case 0:
			return singleRp[protectionLevel];
		case 1:
			return pulsarRp[protectionLevel][0];
		case 2:
			return pulsarRp[protectionLevel][1];
		case 3:
			return pulsarRp[protectionLevel][2];
		case 4:
			return pulsarRp[protectionLevel][3];
		}
		return null;
	}


	/**
	 * get the remaining area of the form when lighting solution is fixed
	 * */
	private HashMap<Integer, Shape> getRemaindedArea(Vector<pSolution> list) {
		final Vector<elementInfo> elements = new Vector<elementInfo>(fond
				.getComponentsInLayer(shapeLayer).length);
		HashMap<Integer, Shape> newFormList = new HashMap<Integer, Shape>();
		for (int level = 0; level < fond
				.getComponentsInLayer(shapeLayer).length; level++) {
			final elementInfo currentElement = (elementInfo) fond
					.getComponentsInLayer(shapeLayer)[level];
			// Add the orginal element form to new form list
			addToFormList(currentElement, newFormList);
			// This also fills the shared formList, which initStep and filteredElementsV3 read, so
			// it must run before those.
			addToFormList(currentElement, formList);
			elements.add(currentElement);
		}
		// The vector is cloned shallowly, so the call cannot reorder or resize the local elements
		// list.
		calcFeatures.setElementsGroupHeight((Vector<elementInfo>) elements
				.clone());
		groundsDrawing.setUncoveredArea(null);
		arrowsOfUncoveredPart.setArrowsOfUncoveredArea(null);
		Vector<pSolution> allSolution = getAllSolutionMixed();
		// With no solutions, every element keeps its original form.
		if (allSolution.size() > 0) {
			// Order element from heighest to lowest
			Vector<elementInfo> orderedElements = calcFeatures
					.reorderHeightestToLowestS(elements);
			// Now loop on all elements and test if there is
			// intersection with the area of one or more paratonnere
			for (elementInfo currentElement : orderedElements) {
				// Build the form of the current Element
				Area elementArea = new Area(newFormList.get(currentElement
						.getId()));
				for (pSolution currentS : allSolution) {
					// For each parafoudre check if his area intersect with
					// the current element area
					Area currentParaArea = new Area();
					elementInfo paraArea = calcFeatures.getElementInfo(allElements,currentS.getAreaId() );
					// Heigh of the parafoudre
					final float paraHeight =currentS.getParaHeight(helitaVersion);
					// Effective height is the support element height plus the rod height, minus
					// the tested element height. Example: support 10, rod 5, element 6 gives dif =
					// 9.
					float dif = (paraArea.getHeightInGroup() + paraHeight);
					// we remove the level of current element
					dif -= currentElement.getHeightInGroup();
					// Type 0 looks up rodHeight and every other type looks up PDAHeight. The ICPE
					// flag of the element is passed only for types above 0.
					final float radVal = calcFeatures.getRodRadian(currentS.getType() == 0 ? rodHeight
							: PDAHeight, getRp(
									currentElement.getProtectionLevel(), currentS.getType()),
									dif, currentS.getType() > 0 ? currentElement.isICPE() : false);
					// The radius is converted to plan units. With scalePlan 5, a radius of 12
					// becomes 60.
					float rp = radVal * scalePlan;
					currentParaArea.add(calcFeatures.getParaArea(currentS, rp));
					if (calcFeatures.intersect(currentParaArea, elementArea)) {
						elementInfo paraElementLocatedOn = calcFeatures
								.getElementInfo(elements, currentS.getAreaId());
						// Trimming happens only when the rod sits on this element or its tip is
						// not below the element. Example: support at 4, element at 10, rod height
						// 5 gives 4 - 10 = -6, which is below -5, so the element is left
						// untouched.
						if (paraElementLocatedOn.getId() == currentElement
								.getId()
								|| paraElementLocatedOn.getHeightInGroup()
								- currentElement.getHeightInGroup() >= -paraHeight) {
							Area remainPartOfElement = calcFeatures
									.getNewForm(newFormList.get(currentElement
											.getId()), currentParaArea);
							if (!remainPartOfElement.isEmpty()) {
								newFormList.put(currentElement.getId(),
										remainPartOfElement);
							} else {
								newFormList.remove(currentElement.getId());
								// A fully covered element is removed from the map, and the
								// remaining solutions are skipped for it. So a missing key in the
								// returned map means covered, not unknown.
								break;
							}
						}
					}
				}
			}
		}
		return newFormList;
	}

	private int getPulsarValu(int protectionLevel, int type, int height) {
		return 0;
	}

	private boolean checkIfGroundCanBeAdded() {
		specParatonnerre para = (specParatonnerre) selectedObj;
		pSolution paraSol = getParaSolution(para.getId());
		// A para holds at most 2 grounds (G1 and G2); the added one is placed from the existing one.
		return paraSol.getNbrGround() == 1;
	}

	private boolean checkIfGroundCanBeRemoved(boolean forManualRemoving,int paraId) {
		pSolution pS = paraList.get(paraId);
		// Manual removal must leave at least one ground on the para.
		if (forManualRemoving && pS.getNbrGround() < 2)
			return false;
		elementInfo paraArea = calcFeatures.getElementInfo(allElements,pS.getAreaId() );
		// Pylon supports, or the isABB_Employee flag, allow removal without further checks.
		if (paraArea.isPylon() || isABB_Employee){
			return true;
		}
		if (pS.getEquipoList() != null && pS.getEquipoList().size() > 0) {
			return true;
		}
		boolean found = false;
		for (pSolution currentSol : paraList.values()) {
			if (currentSol.equals(pS)){
				continue;
			}
			if (currentSol.getEquipoList() != null
					&& currentSol.getEquipoList().size() > 0) {
				for (equipoCharac currentLink : currentSol.getEquipoList()) {
					// Each link needs at least one segment, because its first and last points are
					// compared with the para position.
					int[] p = currentLink.getSegments().firstElement();
					if (p[0] == pS.getcPosX() && p[1] == pS.getcPosY()) {
						found = true;
						break;
					}
					p = currentLink.getSegments().lastElement();
					if (p[0] == pS.getcPosX() && p[1] == pS.getcPosY()) {
						found = true;
						break;
					}
				}
				if (found){
					break;
				}
			}
		}
		if (!found) {
			// This cast requires the current selection to be a ground.
			groundCharac selectedGround = ((specGround) selectedObj)
					.getGroundCharac();
			// Removal is allowed if another ground remains that is not null, is not the selected
			// one, and has an id other than 0.
			if ((pS.getGroundG1() != null && pS.getGroundG1() != selectedGround && pS.getGroundG1().getId()!=0)
					|| (pS.getGroundG2() != null && pS.getGroundG2() != selectedGround && pS.getGroundG2().getId()!=0)) {
				found = true;
			}
		}
		return found;
	}

	private boolean checkIfEquiCanBeRemoved() {
		// An equipo with a positive id is never removable here.
		if (selectedEquipo.getId() > 0) {
			return false;
		}
		pSolution firstPara = null;
		pSolution secondPara = null;
		boolean found = false;
		for (pSolution currentSol : paraList.values()) {
			if (currentSol.getEquipoList() != null
					&& currentSol.getEquipoList().size() > 0) {
				for (equipoCharac currentLink : currentSol.getEquipoList()) {
					if (currentLink.equals(selectedEquipo)) {
						found = true;
						firstPara = currentSol;
						break;
					}
				}
				if (found){
					break;
				}
			}
		}
		// Check number of tierra
		if (firstPara.getNbrGround() < 2) {
			// The && binds tighter than ||. The para stays linked if it has two or more links, or
			// one link that is not the selected one.
			if (firstPara.getEquipoList() != null
					&& (firstPara.getEquipoList().size() > 1 || firstPara
							.getEquipoList().size() > 0
							&& !firstPara.getEquipoList().firstElement()
							.equals(selectedEquipo))) {
				return true;
			}
			found = false;
			if (checkEquipoLinkExist(firstPara)) {
				return true;
			}
		} else {
			// This finds a para at either end of any of firstPara's links. The search stops at the
			// first match.
			for (pSolution currentSol : paraList.values()) {
				if ( currentSol.equals(firstPara)){
					continue;
				}
				for (equipoCharac currentLink : firstPara.getEquipoList()) {
					int[] p = currentLink.getSegments().firstElement();
					if (p[0] == currentSol.getcPosX()
							&& p[1] == currentSol.getcPosY()) {
						secondPara = currentSol;
					} else {
						p = currentLink.getSegments().lastElement();
						if (p[0] == currentSol.getcPosX()
								&& p[1] == currentSol.getcPosY()) {
							secondPara = currentSol;
						}
					}
					if (secondPara != null) {
						break;
					}
				}
				if (secondPara != null) {
					break;
				}
			}
			if (secondPara != null) {
				if (secondPara.getNbrGround() > 1) {
					return true;
				} else {
					if (secondPara.getEquipoList() != null
							&& (secondPara.getEquipoList().size() > 1 || secondPara
									.getEquipoList().size() > 0
									&& !secondPara.getEquipoList()
									.firstElement().equals(
											selectedEquipo))) {
						return true;
					} else {
						if (checkEquipoLinkExist(secondPara)) {
							return true;
						}
						found = false;
					}
				}
			} else {
				// At this point found is still true from the search, so the link is removable
				// unless the para owning its ground has at most one ground.
				if (getpSolution(selectedEquipo.getGroundId()) != null
						&& getpSolution(selectedEquipo.getGroundId())
						.getNbrGround() <= 1)
					found = false;
			}
		}
		return found;
	}

	private boolean checkEquipoLinkExist(pSolution para) {
		boolean found = false;
		for (pSolution currentSol : paraList.values()) {
			if (currentSol.equals(para) || currentSol.getEquipoList() == null){
				continue;
			}
			for (equipoCharac currentLink : currentSol.getEquipoList()) {
				if (currentLink.equals(selectedEquipo)) {
					// The link being removed is skipped, so it never counts as keeping the para
					// connected.
					continue;
				}
				int p[] = currentLink.getSegments().firstElement();
				if (p[0] == para.getcPosX()
						&& p[1] == para.getcPosY()) {
					found = true;
					break;
				} else {
					p = currentLink.getSegments().lastElement();
					if (p[0] == para.getcPosX()
							&& p[1] == para.getcPosY()) {
						found = true;
						break;
					}
				}
				if (found){
					break;
				}
			}
			if (found){
				break;
			}
		}
		return found;
	}

	/**
	 * This returns the first solution whose G1 or G2 ground has the given id, or null if there is
	 * none.
	 */
	private pSolution getpSolution(int groundId) {
		pSolution solution = null;
		Vector<pSolution> allSolutions = getAllSolutionMixed();
		for (pSolution currentSolution : allSolutions) {
			if ((currentSolution.getGroundG1() != null && currentSolution
					.getGroundG1().getId() == groundId)
					|| (currentSolution.getGroundG2() != null && currentSolution
							.getGroundG2().getId() == groundId)) {
				solution = currentSolution;
				break;
			}
		}
		return solution;
	}

    /**
     * Branch-and-bound limits: until a first solution is found, the score cut only starts when a
     * branch is about to place its 10th para.
     */
	private int bestScore = 9999;

	private int totalPara = 10;

	private int sumOfTry = 0;

	private int sumOfcurrentTry = 0;

	private int lastNbSolution = -1;

	private long totalTimeForBuildeInterSectedArea = 0;

	private long totalTimeForFilterInterectedArea = 0;

	private long totalTimeToTreatIntersectedArea = 0;

	private long totalTimeToCreateNewElementList = 0;

	private int nbPoints = 0;

	private int sumOfStoppingByCoveringChecking = 0;
	
	
	private void findSolutionV2() {
		bestScore = 9999;
		// Setting 9999 means the filter at the totalPara check accepts solutions of any size.
		totalPara = 9999;
		lastNbSolution = -1;
		totalTimeForFilterInterectedArea = 0;
		totalTimeForBuildeInterSectedArea = 0;
		totalTimeToTreatIntersectedArea = 0;
		totalTimeToCreateNewElementList = 0;
		nbPoints = 0;
		sumOfTry = 0;
		sumOfcurrentTry = 0;
		sumOfStoppingByCoveringChecking = 0;
		manageUnselectCurrentComponent();
		setButtonsPEPStatus(false);
		clearSolution(false);
		stopFindSolution = false;
		dAnima.reset();
		comboSolutions.removeAllItems();
		formSegments.clear();
		formList.clear();
		solutionsList = new Vector<Vector<pSolution>>();
		refreshAllElementsList();
		startOn = System.currentTimeMillis();
		solutionThread = new Thread(new Runnable() {

			public void run() {
				try {
					Vector<elementInfo> elements = new Vector<elementInfo>();

					// These maps are keyed by protection level (0-3), and each maps an element
					// height to the area covered at that height.
					HashMap<Integer, HashMap<Float,Area>> coveredAreas = new HashMap<Integer, HashMap<Float,Area>>(4);
					HashMap<Integer, HashMap<Float,Area>> coveredICPEAreas = new HashMap<Integer, HashMap<Float,Area>>(4);
					HashMap<Integer, HashMap<Float,Area>> coveredRodArea = new HashMap<Integer, HashMap<Float,Area>>(4);
					
					Area forbiddenAreas = getForbiddenArea();
					boolean needNoIcpeManagement = false;
					boolean needIcpeManagement = false;
					// plist flags which of the 4 protection levels occur. A level outside 0-3
					// throws ArrayIndexOutOfBoundsException in initStep.
					int[] plist = new int[] { 0, 0, 0, 0 };
					// These are out-parameters from initStep: index 0 for ICPE, index 1 for
					// non-ICPE.
					boolean[] needing=new boolean[] {false,false};
					initStep(elements, plist,needing, coveredAreas,
							coveredICPEAreas, coveredRodArea);
					needNoIcpeManagement = needing[1];
					needIcpeManagement = needing[0];

					traiteV6(elements, plist, needNoIcpeManagement, needIcpeManagement, coveredAreas,
							coveredICPEAreas, coveredRodArea, forbiddenAreas, new Vector<pSolution>());
					System.err.println((System.currentTimeMillis() - startOn)
							/ 1000f);
					System.err.println("Number of Solutions : "+ solutionsList.size());
					System.err.println("Number of tested points : " + nbPoints);
					System.err.println("Number of try: " + sumOfTry);
					System.err.println("Number of stopping: " + sumOfStoppingByCoveringChecking);
					System.err.println("Time to Build Intersected Area = "+ (totalTimeForBuildeInterSectedArea / 1000f));
					System.err.println("Time to filter Intersected Area = " + (totalTimeForFilterInterectedArea / 1000f));
					System.err.println("Time to treat Intersected Area = "	+ (totalTimeToTreatIntersectedArea / 1000f));
					System.err.println("Time to create new Element list= "+ (totalTimeToCreateNewElementList / 1000f));
					// A stopped search discards its results. The finally block still hides the
					// dialog on the event thread.
					if (stopFindSolution) {
						return;
					}
					// Draw Solution
					finalSolution.clear();
					inLoading = true;
					for (Vector<pSolution> currentVector : solutionsList) {
						int currentTotalPara = currentVector.size();
						int currentScore = calcFeatures
								.getScore(currentVector);
						comboSolutions.addItem(currentTotalPara + "  "
								+ currentScore);
						// A vector replaces the chosen one if it has fewer paras or a lower score.
						// Either condition alone is enough, so the choice depends on the list
						// order.
						if (currentTotalPara <= totalPara) {
							if (finalSolution.size() == 0
									|| currentTotalPara < finalSolution
									.size()
									|| currentScore < calcFeatures
									.getScore(finalSolution)) {
								// The clone is shallow. It protects the stored list, not the
								// pSolution objects inside it.
								finalSolution = (Vector<pSolution>) currentVector
										.clone();
							}
						}
					}
					
					upgradeLighningRoofTypeForFixing(finalSolution, -1);
					inLoading = false;
					// For getting solution
					Vector<pSolution> newList = new Vector<pSolution>(finalSolution);
					if(newList.size()>1){
						int i=0;
					}
					finalSolution = newList;
					if (finalSolution.size() > 0
							|| manualSetSolution.size() > 0) {
						drawSolutionV2(true);
					} else {
						JOptionPane.showMessageDialog(
								null,
								getLanguagesString("no_solution"),
								getLanguagesString("error"),
								JOptionPane.INFORMATION_MESSAGE);
					}
					// Mark the plan as modified
					modified();
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							System.err.println("Hide Panel Info");
							dAnima.setVisible(false);
						}
					});

				}
			}
		});
		solutionThread.setPriority(Thread.MAX_PRIORITY);
		solutionThread.start();
		// This gives offsets of half the summed widths and heights. Example: frame width 800 and
		// dialog width 200 give x = frameX + 500.
		int x = father.getLocationOnScreen().x + (father.getWidth() + dAnima.getWidth()) / 2;
		int y = father.getLocationOnScreen().y + (father.getHeight() + dAnima.getHeight()) / 2;
		dAnima.setLocation(x, y);
		dAnima.setVisible(true);
	}

	private void initStep(Vector<elementInfo> elements, int[] plist,boolean [] needing,
			HashMap<Integer, HashMap<Float,Area>> coveredAreas, HashMap<Integer, HashMap<Float,Area>> coveredICPEAreas,
			HashMap<Integer, HashMap<Float,Area>> coveredRodArea) {
		refreshAllElementsList();
		boolean needIcpeManagement = false;
		boolean needNoIcpeManagement = false;
		for (elementInfo currentOne : allElements) {
			plist[currentOne.getProtectionLevel()] = 1;
			if (currentOne.isICPE()) {
				needIcpeManagement = true;
			} else {
				needNoIcpeManagement = true;
			}
		}
		// Non-ICPE and ICPE maps get an empty Area for every height in heightList. Rod maps start
		// empty and are filled on demand.
		for (int level = 0; level < 4; level++) {
			if (plist[level] != 0) {
				if (needNoIcpeManagement) {
					HashMap<Float,Area> heigthAreaList=new HashMap<Float, Area>(heightList.size());
					for(float currentHeight:heightList){
						heigthAreaList.put(currentHeight, new Area());
					}
					coveredAreas.put(new Integer(level), heigthAreaList);
				}
				coveredRodArea.put(new Integer(level), new HashMap<Float,Area>());
				if (needIcpeManagement) {
					HashMap<Float,Area> heigthAreaList=new HashMap<Float, Area>(heightList.size());
					for(float currentHeight:heightList){
						heigthAreaList.put(currentHeight, new Area());
					}
					coveredICPEAreas.put(new Integer(level), heigthAreaList);
				}
			}
		}
		if (manualSetSolution.size() > 0) {
			for (pSolution p : manualSetSolution) {
				elementInfo paraArea=calcFeatures.getElementInfo(allElements, p.getAreaId());
				for (int level = 0; level < 4; level++) {
					if (plist[level] != 0) {
						HashMap<Float, Area> currentAreasLevel=null;
						HashMap<Float,Area> currentAreasLevelICPE = null;
						// PDA types add to the normal and/or ICPE maps, while rods (type 0) go
						// only to coveredRodArea.
						if(p.getType()>0){
							if (needNoIcpeManagement) {
								currentAreasLevel = coveredAreas.get(level);
								currentAreasLevel = coveredAreas.get(level);
							}
							if (needIcpeManagement){
								currentAreasLevelICPE = coveredICPEAreas
									.get(level);
							}
						}else{
							currentAreasLevel = coveredRodArea
									.get(level);
						}
						for (float currentHeight : heightList) {
							// Heigh of the parafoudre
							float dif=paraArea.getHeightInGroup() + p.getParaHeight(helitaVersion);
							// we remove the level of current element
							dif -= currentHeight;
							float radVal=0;
							if(p.getType()==0){
								radVal = calcFeatures.getRodRadian(rodHeight,
										getRp(level,p.getType()), dif,
										false);
							}else{
								radVal = calcFeatures.getRodRadian(PDAHeight,
										getRp(level,p.getType()), dif,
										false);
							}
							float rp = 0;
							
							// Rods are always added. PDAs are added at full radius only if some
							// non-ICPE element exists.
							if(p.getType()==0 || needNoIcpeManagement){
								rp = radVal * scalePlan;
								Area cArea;
								// The Area is created on demand, because rod maps have no preset
								// heights.
								if ((cArea = currentAreasLevel.get(currentHeight)) == null) {
									cArea = new Area();
									currentAreasLevel
											.put(currentHeight, cArea);
								}
								cArea.add(calcFeatures.getParaArea(p, rp));
							}
							if(p.getType()>0 && needIcpeManagement){
								// ICPE coverage uses 60% of the radius. Example: radVal 20 with
								// scale 5 gives 100 normally and 60 for ICPE.
								rp = radVal * 0.6f * scalePlan;
								Area cArea;
								if ((cArea = currentAreasLevelICPE.get(currentHeight)) == null) {
									cArea = new Area();
									currentAreasLevelICPE.put(currentHeight,cArea);
								}
								cArea.add(calcFeatures.getParaArea(p, rp));
							}
						}
					}
				}
			}
			// This keeps only the elements that manual solutions have not fully covered.
			Vector<elementInfo> remainElements = calcFeatures
					.filteredElementsV3(allElements, allElements, formList,
							manualSetSolution, coveredAreas, coveredICPEAreas,
							coveredRodArea);
			Area remainedArea=new Area();
			for (elementInfo currentone : remainElements) {
				// Coverage is taken at the element's own height, by its ICPE status. Rod coverage
				// is then subtracted only if a rod reached that height.
				Area currentArea = calcFeatures.getNewForm(formList
						.get(currentone.getId()), currentone
						.isICPE() ? coveredICPEAreas.get(currentone
						.getProtectionLevel()).get(currentone.getHeightInGroup()) : coveredAreas
						.get(currentone.getProtectionLevel()).get(currentone.getHeightInGroup()));
				HashMap<Float, Area> hRodArea = coveredRodArea.get(currentone
						.getProtectionLevel());
				if (hRodArea.containsKey(currentone
						.getHeightInGroup())) {
					currentArea
							.subtract(hRodArea
									.get(currentone.getHeightInGroup()));
				}
				remainedArea.add(currentArea);
			}
			// Remaining elements are ordered from highest to lowest around the center of their
			// common bounds.
			Area mainArea = new Area(calcFeatures
					.getBoundElements(remainElements));
			elements
					.addAll(calcFeatures.reorderHeightestToLowest(
							remainElements, new Point((int) mainArea
									.getBounds().getCenterX(), (int) mainArea
									.getBounds().getCenterY())));
		} else {
			Area mainArea = new Area(calcFeatures
					.getBoundElements(allElements));
			elements.addAll(calcFeatures.reorderHeightestToLowest(allElements,
					new Point((int) mainArea.getBounds().getCenterX(),
							(int) mainArea.getBounds().getCenterY())));
		}
		// Results are written back through needing, since the caller reads both flags.
		needing[0] = needIcpeManagement;
		needing[1] = needNoIcpeManagement;
	}  //key: paraId;
    
    private void upgradeLighningRoofTypeForFixing(Vector <pSolution> solutions, int elementId) {
        for (pSolution currentOne : solutions) {
            // Automatically placed solutions are always updated. Manual ones are updated only when
            // elementId is not -1 and matches their area.
            if (!currentOne.isManuallyAdded() || (elementId != -1 && currentOne.getAreaId() == elementId)) {
                elementInfo currentParaArea = calcFeatures.getElementInfo(allElements, currentOne.getAreaId());
                int fixingType = 0;
                // Roof type -1 maps to fixing 6, types 0 and 3 to 3, 1 to 1, 2 to 2, and any other
                // value to 0.
                switch (currentParaArea.getElementDesc().getRoofType()) {
                    case -1:
                        fixingType = 6;
                        break;
                    case 0:
                        fixingType = 3;
                        break;
                    case 1:
                        fixingType = 1;
                        break;
                    case 2:
                        fixingType = 2;
                        break;
                    case 3:
                        fixingType = 3;
                        break;
                    default:
                        fixingType = 0;
                        break;
                }
                currentOne.setFixingType(fixingType);
                // Uses the first entry of the fixing list for this type; Vector.firstElement
                // throws on an empty list.
                currentOne.setFixingWith(dataRepository.getFixingList(currentOne.getFixingType()).firstElement().getReferenceWithQty());
                // Fixing 2 keeps the current mast reference, and fixing 1 clears it. Any other
                // type picks one of two references based on helitaVersion and the fixing
                // reference.
                if(fixingType != 2)
                    currentOne.setMastReference(fixingType != 1 ? (helitaVersion || currentOne.getFixedWith().equals("2CTH0HPP4523_1") ? "2CTH0HRI3503" : "2CTH0HRI4204") : "");
                currentOne.setWithFlashCounter(true);
            }
        }
    }
    
    private void drawSolutionV2(boolean groundSearching) {
        refreshAllElementsList();
        if (finalSolution.size() > 0 || manualSetSolution.size() > 0) {
            nbPara = 1;
            
            // Automatic solutions come first and manual ones after, which sets the order of labels
            // and of ground numbering.
            sortedSolution = new Vector <pSolution>(finalSolution.size() + manualSetSolution.size());
            if (finalSolution.size() > 0)
                sortedSolution.addAll(finalSolution);
            if(manualSetSolution.size() > 0)
                sortedSolution.addAll(manualSetSolution);
            // Cleared because every rod gets a new component id below, and the old keys would no
            // longer match.
            paraList.clear();
            for (pSolution currentPara : sortedSolution) {
                manageRadiusSolution(currentPara);
                float finalRp = currentPara.getMaxRadius();
                String label = "";
                // Only empty labels or generated ones containing "Rp:" are rebuilt, so labels
                // typed by the user are kept.
                if(currentPara.getLabel() == null || currentPara.getLabel().equals("") || currentPara.getLabel().indexOf("Rp:") != -1)
                {
                    // finalRp is in plan units. With finalRp 75 and scalePlan 5 the label shows 15
                    // m.
                    String labelRP = String.valueOf(Math.round(finalRp / scalePlan));
                    label = getLightningDesignation(currentPara.getType()) + " Rp: "
                                                                                        + labelRP + " m; H: " + Math.round(currentPara.getParaHeight(helitaVersion)) + " m ("
                                                                                        + (fond.getComponentsInLayer(paratonnerreLayer).length + 1) + ")";
                    currentPara.setLabel(label);
                }
                // Top-left corner of the square around the circle. For example, centre (200, 150)
                // with radius 75 gives (125, 75).
                int pX = (int) (currentPara.getcPosX() - finalRp);
                int pY = (int) (currentPara.getcPosY() - finalRp);
                specParatonnerre para = addParaV2(label, finalRp, pX, pY, currentPara.getRadius(), currentPara.getParaId());

                Area authorizedArea = new Area(formList.get(currentPara.getAreaId()));
                getAuthorizedArea(currentPara.getAreaId(), authorizedArea);
                para.setAuthorizedArea(authorizedArea);
                elementInfo pa = calcFeatures.getElementInfo(allElements, currentPara.getAreaId());
                currentPara.setOnSingleLine(pa.isSingleLine());
                para.setPSolution(currentPara);
                para.setAddedManually(currentPara.isManuallyAdded());
                // The solution takes the new component's id, and that id becomes its paraList key.
                currentPara.setParaId(para.getId());
                paraList.put(currentPara.getParaId(), currentPara);
                nbPara++;
            }
            // Grounds are handled only when checkAllProtection returns false.
            if (!checkAllProtection(sortedSolution)) {
                int groundNum = 1;
                for (pSolution currentPara : sortedSolution) {
                    if (!groundSearching) {
                        if (currentPara.getGroundG1() != null) {
                            // Orientation comes from the last segment of the ground path, which
                            // needs at least two points.
                            int coord1[] = currentPara.getGroundG1().getSegments().get(currentPara.getGroundG1().getSegments().size() - 2);
                            int coord2[] = currentPara.getGroundG1().getSegments().lastElement();
                            double Theta = calcFeatures.getAngle(new Point(coord1[0], coord1[1]), new Point(coord2[0], coord2[1]));
                            specGround sg = addGround(coord2[0], coord2[1], currentPara.getParaId(), true, Theta);
                            if(currentPara.getGroundG1().getLabel().equals(""))
                                currentPara.getGroundG1().setLabel("G_" + groundNum++);
                            sg.setGroundCharac(currentPara.getGroundG1());
                        }
                        if (currentPara.getGroundG2() != null) {
                            int coord1[] = currentPara.getGroundG2().getSegments().get(currentPara.getGroundG2().getSegments().size() - 2);
                            int coord2[] = currentPara.getGroundG2().getSegments().lastElement();
                            double Theta = calcFeatures.getAngle(new Point(coord1[0], coord1[1]), new Point(coord2[0], coord2[1]));
                            specGround sg2 = addGround(coord2[0], coord2[1], currentPara.getParaId(), false, Theta);
                            if(currentPara.getGroundG2().getLabel().equals(""))
                                currentPara.getGroundG2().setLabel("G_" + groundNum++);
                            sg2.setGroundCharac(currentPara.getGroundG2());
                        }
                    } 
                }
                if(groundSearching)
                    findGround(sortedSolution);
                else
                    refresGroundsDrawing(groundSearching);
            }
        }
        refreshTitlePanel();
    }
    
    private void manageRadiusSolution(pSolution currentPara) {
        float finalRp = 0f;
        // Eight slots: 0 to 3 hold normal radii per protection level, 4 to 7 the reduced radii of
        // the same levels. A slot left at 0 means no separate circle is drawn.
        Vector <Float> radius = new Vector <Float> (8);
        for(int i = 0; i < 8; i++)
            radius.add(0f);
        elementInfo paraElement = calcFeatures.getElementInfo(allElements, currentPara.getAreaId());
        if(paraElement == null)
            System.err.println("PARAELEMENT UNKNOWN;;;;;;;;;;;;;;;;;;;;;;;;");
        if (currentPara.getType() > 0) {
            HashMap <Integer, HashMap <Float, Area>> normalAreas = new HashMap <Integer, HashMap <Float, Area>> ();
            HashMap <Integer, HashMap <Float, Area>> icpeAreas = new HashMap <Integer, HashMap <Float, Area>> ();
            for(int i = 0; i < 4; i++)
            {
                normalAreas.put(i, new HashMap <Float, Area> (heightList.size()));
                icpeAreas.put(i, new HashMap <Float, Area> (heightList.size()));
            }
            float heigherFinalRadius = 0f;
            float heigherRadius[] = new float[] {0f, 0f, 0f, 0f};
            float heigherICPERadius[] = new float[] {0f, 0f, 0f, 0f};
            for(int i = 0; i < 4; i++)
            {
                HashMap <Float, Area> currentAreasLevel = normalAreas.get(i);
                for(Float f: heightList) {
                    float currentHeight = (float)f;
                    // Height of the rod tip above the level being tested: the element's height in
                    // its group plus the rod height, minus that level. For example, 10 + 5 - 8
                    // gives 7.
                    float dif = paraElement.getHeightInGroup() + currentPara.getParaHeight(helitaVersion);
                    dif -= currentHeight;
                    float radVal = calcFeatures.getRodRadian(PDAHeight, getRp(i, currentPara.getType()), dif, false);
                    float rp = radVal * scalePlan;
                    Area cArea = null;
                    if((cArea = currentAreasLevel.get(currentHeight)) == null)
                    {
                        cArea = new Area();
                        currentAreasLevel.put(currentHeight, cArea);
                    }
                    cArea.add(calcFeatures.getParaArea(currentPara, rp));

                    // ICPE
                    rp = radVal * 0.6f * scalePlan;
                    if((cArea = icpeAreas.get(i).get(currentHeight)) == null)
                    {
                        cArea = new Area();
                        icpeAreas.get(i).put(currentHeight, cArea);
                    }
                    cArea.add(calcFeatures.getParaArea(currentPara, rp));
                }                
            }
            // We get touched element and trace all arc
            // we order the element by height
            Vector <elementInfo> orderedElements = calcFeatures.reorderHeightestToLowestS(allElements);
            
            boolean found = true;
            for(elementInfo currentElement: orderedElements)
                if(!currentElement.equals(paraElement) && !found)
                    continue;
                else {
                    found = true;
                    Area elementArea = new Area(currentElement.getFormShape());
                    HashMap <Float, Area>  currentArea;
                    // The protection level is used as a key into maps filled only for 0 to 3, and
                    // the element height must be one of the heightList values, or no area is
                    // found.
                    currentArea = currentElement.isICPE() ? icpeAreas.get(currentElement.getProtectionLevel()) :
                                                            normalAreas.get(currentElement.getProtectionLevel());
                    Area cArea = currentArea.get(currentElement.getHeightInGroup());
                    if(calcFeatures.intersect(cArea, elementArea))
                    {
                        float dif = paraElement.getHeightInGroup() + currentPara.getParaHeight(helitaVersion);
                        dif -= currentElement.getHeightInGroup();
                        float radVal = calcFeatures.getRodRadian(PDAHeight, getRp(currentElement.getProtectionLevel(), currentPara.getType()), dif, currentElement.isICPE());
                        float rp = radVal * scalePlan;
                        if(currentElement.isICPE())
                            heigherICPERadius[currentElement.getProtectionLevel()] = Math.max(heigherICPERadius[currentElement.getProtectionLevel()], radVal);
                        else
                            heigherRadius[currentElement.getProtectionLevel()] = Math.max(heigherRadius[currentElement.getProtectionLevel()], radVal);
                        heigherFinalRadius = Math.max(heigherFinalRadius, radVal);
                    }
                }
                    
            Vector <Integer> nbRadius = calcFeatures.getNbRadiusV2(currentPara, normalAreas, icpeAreas, allElements);
            
            finalRp = heigherFinalRadius;
            // When no element is reached, a fallback radius is computed for a fixed 5 m difference
            // at the protection level of the rod's own element.
            if(finalRp == 0f)
            {
                float dif = 5f;
                finalRp = calcFeatures.getRodRadian(PDAHeight, getRp(paraElement.getProtectionLevel(), currentPara.getType()), 
                            dif, false);                
            }
            boolean heigherRadiusManaged = false;
            // A level gets its own radius only if some element of that level was reached and its
            // radius differs from the overall maximum. Levels equal to the maximum stay 0 and are
            // drawn by the main circle.
            for(int i = 3; i >= 0; i--)
                if(!nbRadius.get(i).equals(0))
                    if(heigherRadius[i] != finalRp)
                        radius.set(i, heigherRadius[i] * scalePlan);
            for(int i = 7; i >= 4; i--)
                if(!nbRadius.get(i).equals(0))
                    if(heigherICPERadius[i - 4] != finalRp)
                        radius.set(i, heigherICPERadius[i - 4] * scalePlan);
            // Radii up to here are unscaled, so the comparisons above are made before scaling.
            // Only now is the maximum turned into plan units.
            finalRp *= scalePlan;
        }
        else { // single rod
            HashMap <Integer, HashMap <Float, Area>> rodAreas = new HashMap <Integer, HashMap <Float, Area>> (4);
            for(int i = 0; i < 4; i++)
                rodAreas.put(i, new HashMap <Float, Area> ());
            for(int i = 0; i < 4; i++)
            {
                HashMap <Float, Area> currentAreasLevel = rodAreas.get(i);
                for(Float f: heightList) {
                    float currentHeight = (float)f;
                    float dif = paraElement.getHeightInGroup() + currentPara.getParaHeight(helitaVersion);
                    dif -= currentHeight;
                    float radVal = calcFeatures.getRodRadian(rodHeight, singleRp[i], dif, false);
                    float rp = radVal * scalePlan;
                    Area cArea = null;
                    if((cArea = currentAreasLevel.get(currentHeight)) == null)
                    {
                        cArea = new Area();
                        currentAreasLevel.put(currentHeight, cArea);
                    }
                    cArea.add(calcFeatures.getParaArea(currentPara, rp));
                }
            }
            // We get touched element and trace all arc
            // we order the element by height
            Vector <elementInfo> orderedElements = calcFeatures.reorderHeightestToLowestS(allElements);
            // Holds distinct scaled radii and then replaces the eight-slot vector, so for a single
            // rod the radius list is not indexed by level.
            Vector <Float> rpList = new Vector <Float> ();
            // Elements come highest first, and those before the rod's own element are skipped.
            // Only that element and the ones after it are tested.
            boolean found = false;
            for(elementInfo currentElement: orderedElements)
                if(!currentElement.equals(paraElement) && !found)
                    continue;
                else {
                    found = true;
                    Area elementArea = new Area(currentElement.getFormShape());
                    HashMap <Float, Area> currentRodArea = rodAreas.get(currentElement.getProtectionLevel());
                    Area cArea = currentRodArea.get(currentElement.getHeightInGroup());
                    if(calcFeatures.intersect(cArea, elementArea))
                    {
                        float dif = paraElement.getHeightInGroup() + currentPara.getParaHeight(helitaVersion);
                        dif -= currentElement.getHeightInGroup();
                        float radVal = calcFeatures.getRodRadian(rodHeight, singleRp[currentElement.getProtectionLevel()], dif, false);
                        float rp = radVal * scalePlan;
                        if(!rpList.contains(rp))
                            rpList.add(rp);
                        // Already in plan units in this branch; it stays 0 when no element is
                        // reached.
                        finalRp = Math.max(finalRp, rp);
                    }
                        
                }
            Float rpArrayList[] = new Float[rpList.size()];
            currentPara.setRodRps(rpList.toArray(rpArrayList));
            radius = new Vector <Float> (rpList);
            
        }
        currentPara.setMaxRadius(finalRp);
        currentPara.setRadius(radius);
    }

    private void getAuthorizedArea(int elementId, Area area)
    {
        boolean found = false;
        // Walks layer 0 from last to first. Every component met after the element is subtracted,
        // but not the element itself. An unknown id leaves the area unchanged.
        for(int i = fond.getComponentCountInLayer(0) - 1; i >= 0; i--)
        {
            elementInfo currentOne = (elementInfo)fond.getComponentsInLayer(shapeLayer)[i];
            if(found)
                area.subtract(new Area(currentOne.getFormShape()));
            if(currentOne.getId() == elementId)
                found = true;
        }
    }
    
    public void setDefaultProtectionLevel(int val)
    {
        defaultProtectionLevel = val;
    }
    
    public void setDefaultICPEStatus(boolean val)
    {
        defaultICPEStatus = val;
    }    

    
    public void refresGroundsDrawing(boolean withEquipoTreatment)
    {
        // manageEquipoV2 runs before the grounds panel is rebuilt from paraList.
        if(withEquipoTreatment)
            manageEquipoV2(sortedSolution);
        groundsDrawing.initGP(paraList);
        System.err.println("refresGroundsDrawing inloading="  + inLoading);
        generateNomenclatura(sortedSolution);
    }

    public void refreshNomenclatura() {
        modified();
        generateNomenclatura(sortedSolution);
    }
   private int nbPara = 999;
   private int maxLookingFor = 5000;
   
    /**
     * Search order maps a table index to a para type; tried from the last index down, Helita tries
     * types 3, 2, 1, 4, 0 and OPR tries 3, 2, 1, 0.
     */
   private int paraHelitaTabIndex[] = new int[]{0, 4, 1, 2, 3};
   private int paraOPRTabIndex[] = new int[]{0, 1, 2, 3};

    /**
     * Depth-first search: takes the first allowed element, tries each para type from highest to
     * lowest and each candidate point for it, adds that para's coverage, and recurses on what is
     * still uncovered. A branch ends as a winner when no element is left to cover.
     */
    private void traiteV6(Vector<elementInfo> elementList, int[] plist, boolean needNoICPEChecking, boolean needICPEChecking, HashMap<Integer, HashMap<Float, Area>> coveredAreas, HashMap<Integer, HashMap<Float, Area>> coveredAreaICPE, HashMap<Integer, HashMap<Float, Area>> coveredRodArea, Area forbiddenArea, Vector<pSolution> solutions) {
        int l_Element = 0;
        Vector<elementInfo> newElementListToCheck = null;
        Vector<elementInfo> elementListToCheck = (Vector<elementInfo>) elementList.clone();

        elementInfo element = null;
        
        // Skips elements where lightning protection is forbidden; the stop flag or the try budget
        // can also end the scan early.
        while( l_Element < elementListToCheck.size() && !stopFindSolution && sumOfcurrentTry < maxLookingFor){
            element = elementListToCheck.get(l_Element);
            if(!element.isLightningProtectionForbidden()){
                // stop when the first allowed element is far below or above the first one of the list
                if (l_Element > 0
                        && Math.abs(element.getHeightInGroup() - elementListToCheck.get(0).getHeightInGroup()) > 5.8) {
                    return;
                }
                break;
            }
            element = null;
            l_Element++;
        }
        
        // Null when every element is forbidden or the scan was cut short, so nothing is placed at
        // this depth.
        if(element == null)
            return;

        // Default start is the last table index, which is 4 for Helita and 3 for OPR.
        int paraTabIndex = helitaVersion ? 4 : 3;
        int stopParaTypeAt = 0;

        
	if (element.isPDAForbidden()) {
	    paraTabIndex = 0;
	} else if ((solutions != null) && ((solutions.size() + 1) == totalPara)) {
            int currentScore = calcFeatures.getScore(solutions);
            int v = bestScore - currentScore;
            
            // choose the highest para type the remaining score still allows
            if(helitaVersion){
                if (v > 2305) {
                    paraTabIndex = 4;
                } else if (v - (1400 + 350 + 36) > 0) {
                    paraTabIndex = 3;
                } else if (v - (1000 + 90 + 246) > 0) {
                    paraTabIndex = 2;
                } else if (v - (650) > 0) {
                    paraTabIndex = 1;
                } else if (v - (350) > 0) {
                    paraTabIndex = 0;
                } else {
                    paraTabIndex = -1;
                }
            }else{
                if (v > 2305) {
                    paraTabIndex = 3;
                } else if (v - (1400 + 350 + 36) > 0) {
                    paraTabIndex = 2;
                } else if (v - (1000 + 90 + 246) > 0) {
                    paraTabIndex = 1;
                } else if (v - (350) > 0) {
                    paraTabIndex = 0;
                } else {
                    paraTabIndex = -1;
                }
            }
            
	    // Not even the cheapest type fits under the best score, so this branch is pruned.
	    if (paraTabIndex < 0) {
                sumOfStoppingByCoveringChecking++;
		return;
	    }
	}

	// we found an element to treat
	// let's take into account all covered areas from his level
	HashMap<Integer, HashMap<Float, Area>> areasToCover = calcFeatures.getRodCloned(coveredAreas);
	HashMap<Integer, HashMap<Float, Area>> areasToCoverICPE = calcFeatures.getRodCloned(coveredAreaICPE);
	HashMap<Integer, HashMap<Float, Area>> areasRodToCover = calcFeatures.getRodCloned(coveredRodArea);
	Shape form = formList.get(element.getId());
	// res is the element's form minus what is already covered at its level and height, including
	// rod coverage, which is removed whether or not the element is ICPE.
	Area res = new Area(form);
	if (element.isICPE()) {
	    if (areasToCoverICPE.get(element.getProtectionLevel()) != null
                    &&  !areasToCoverICPE.get(element.getProtectionLevel()).isEmpty()) {
		HashMap<Float, Area> currentLevelAreaList = areasToCoverICPE.get(element.getProtectionLevel());
		Area hArea = currentLevelAreaList.get(element.getHeightInGroup());
		res.subtract(hArea);
	    }
	} else {
	    if (areasToCover.get(element.getProtectionLevel()) != null
                    &&  !areasToCover.get(element.getProtectionLevel()).isEmpty()) {
		HashMap<Float, Area> currentLevelAreaList = areasToCover.get(element.getProtectionLevel());
		Area hArea = currentLevelAreaList.get(element.getHeightInGroup());
		res.subtract(hArea);
	    }
	}

	if (areasRodToCover.get(element.getProtectionLevel()) != null) {
	    HashMap<Float, Area> currentLevelRodAreaList = areasRodToCover.get(element.getProtectionLevel());
            Area hArea = currentLevelRodAreaList.get(element.getHeightInGroup());
            if(hArea != null && !hArea.isEmpty()){
                res.subtract(hArea);
            }
	}

	// move the element to treat to the front of the list
	Vector<elementInfo> elementToTreat = new Vector<elementInfo>(elementListToCheck);
	// At index 0 the element is already in front.
	if (l_Element > 0) {
	    elementToTreat.remove(element);
	    elementToTreat.insertElementAt(element, 0);
	}

	HashMap<Integer, Area> elementNewFormList = new HashMap<Integer, Area>(elementToTreat.size());
	Area remainAreaAllElements = new Area();
        // Walks the full incoming list, forbidden elements included, to get each element's
        // remaining uncovered area and their union. An empty area is only reported, not dropped.
        for (elementInfo currentElementToTreat : elementList) {
            Area currentArea = calcFeatures.getNewForm(formList.get(currentElementToTreat.getId()),
                    currentElementToTreat.isICPE() ? areasToCoverICPE.get(currentElementToTreat.getProtectionLevel()).get(currentElementToTreat.getHeightInGroup())
                    : areasToCover.get(currentElementToTreat.getProtectionLevel()).get(currentElementToTreat.getHeightInGroup()));
            HashMap<Float, Area> hRodArea = areasRodToCover.get(currentElementToTreat.getProtectionLevel());
            if (hRodArea != null && hRodArea.containsKey(currentElementToTreat.getHeightInGroup())){
                currentArea.subtract(hRodArea.get(currentElementToTreat.getHeightInGroup()));
            }
            if(currentArea.isEmpty()){
                System.err.println("Error EMPTY");
            }
            elementNewFormList.put(currentElementToTreat.getId(), currentArea);
            remainAreaAllElements.add(currentArea);
        }
        
        if (!element.isPDAForbidden()) {
            // Rods are excluded when the remaining area's diagonal reaches twice the level's
            // column-0 radius in plan units. At level 0 with scalePlan 5 that is 8 * 2 * 5 = 80.
            double diag = calcFeatures.getDiagonal(res.getBounds().getSize());
            stopParaTypeAt = diag >= (pulsarRp5M[element.getProtectionLevel()][0] * 2 * scalePlan) ? 1 : 0;
        }

        // Candidate positions leave out forbiddenArea, but res keeps it. At the top level (no
        // solutions yet) the loop ignores the try budget.
        Area intersectedArea = new Area(res);
        intersectedArea.subtract(forbiddenArea);
        // now we start to find solution
        while (paraTabIndex >= stopParaTypeAt && !stopFindSolution && (sumOfcurrentTry < maxLookingFor || solutions.size()==0)) {

            //////////////////////////////////////////////////////////////////
            // First we decide of the type of para which will be put there
            /////////////////////////////////////////////////////////////////
            int paraIndex = helitaVersion ? paraHelitaTabIndex[paraTabIndex] : paraOPRTabIndex[paraTabIndex];
	    // Table index 1 is P3S under Helita; without it a rod is used instead. The extra decrement
	    // plus the one at the end of the loop means no lower type follows.
	    if(helitaVersion && paraTabIndex==1 && ! withP3S){
		// without P3S, fall back to a rod
                if((-- paraTabIndex) < stopParaTypeAt){
                    return;
                }
		paraIndex = 0;
	    }

            ArrayList<Area> intersectAreaList = new ArrayList<>();

            // Runs only at the top level. If no solution was added since the last top-level pass,
            // retrying gives nothing new; otherwise the try budget is reset for this type.
            if (solutions.size() == 0) {
                if (lastNbSolution == solutionsList.size()) {
                    // nothing change save of time
                    return;
                }
                sumOfcurrentTry = 0;
                lastNbSolution = solutionsList.size();
                System.err.println("paraIndex" + paraIndex);
            }

            // Method to get all possible area
            long ct = System.currentTimeMillis();
            HashMap<Integer, HashMap<Float, Float>> rodRadianList = new HashMap<Integer, HashMap<Float, Float>>();
            // Fills intersectAreaList and rodRadianList, which start empty here.
            buildIntersectAreaV2(true, paraIndex == 0, element, intersectedArea, res, elementToTreat, elementNewFormList, remainAreaAllElements, paraIndex, intersectAreaList, rodRadianList);
            totalTimeForBuildeInterSectedArea += (System.currentTimeMillis() - ct);
            // With no candidate area, this element gets no lower type either.
            if (intersectAreaList.size() == 0) {
                break;
            }

            ///////////////////////////////////////////////////////////////////////
            // We are looking for the best points on each intersected area
            ///////////////////////////////////////////////////////////////////////
            ct = System.currentTimeMillis();
            Vector<Point2D.Double> pointSolutions = new Vector<Point2D.Double>();
            Vector<Area> interSectedArea = new Vector<Area>();
            Point2D.Double prevRef = new Point2D.Double();
            for (Area currentIntersectedArea : intersectAreaList) {
                Point2D.Double cRef = null;
                // Roof-forbidden elements take a point on the closest side of their segments;
                // others take the best point for the para's radius, falling back to the area's
                // bounding-box centre.
                if (element.isRoofForbidden()) {
                    cRef = calcFeatures.getPointOnClosestSideV2(formSegments.get(element.getId()), currentIntersectedArea, element.isSingleLine());
                    if(cRef == null){
                        continue;
                    }
                } else {
                    float paraTopHeight = calcFeatures.getParaHeight(helitaVersion, paraIndex == 0, element.getRoofType(), null, "");
                    float dif = (paraTopHeight);
                    float radVal = calcFeatures.getRodRadian(paraIndex == 0 ? rodHeight : PDAHeight, getRp(element.getProtectionLevel(), paraIndex), dif, element.isICPE());
                    radVal *= scalePlan;
                    cRef = calcFeatures.getBestPoint(currentIntersectedArea, radVal, remainAreaAllElements, element.isSingleLine());
                    if (cRef == null) {
                        cRef = new Point2D.Double(currentIntersectedArea.getBounds().getCenterX(), currentIntersectedArea.getBounds().getCenterY());
                    }
                }
                // pointSolutions and interSectedArea are added together, so the same index pairs a
                // point with its area; the loop below relies on this.
                if (cRef != null && !prevRef.equals(cRef)) {
                    prevRef = cRef;
                    if (!calcFeatures.pointNotExits(pointSolutions, cRef)) {
                        pointSolutions.add(cRef);
                        interSectedArea.add(currentIntersectedArea);
                    }
                }

            }
            totalTimeForFilterInterectedArea += (System.currentTimeMillis() - ct);

            // No usable point for this type, so the next lower type is tried.
            if (pointSolutions.size() == 0) {
                paraTabIndex--;
                continue;
            }
            if (stopFindSolution) {
                break;
            }

            nbPoints += pointSolutions.size();

            int l_IntersectedAreaIndex = 0;
            /// we are trying all best points on each intersected area
            for (Point2D.Double cRef : pointSolutions) {
                Area currentIntersectedArea = interSectedArea.elementAt(l_IntersectedAreaIndex++);

                ct = System.currentTimeMillis();
                if (stopFindSolution) {
                    break;
                }
                sumOfTry++;
                sumOfcurrentTry++;

                /////////////////////////////////////////////////////////////
                // We include in current Level area the paraLightning Area
                /////////////////////////////////////////////////////////////
                HashMap<Integer, HashMap<Float, Area>> checkingAreas = new HashMap<Integer, HashMap<Float, Area>>(4);
                HashMap<Integer, HashMap<Float, Area>> checkingAreasICPE = new HashMap<Integer, HashMap<Float, Area>>(4);
                HashMap<Integer, HashMap<Float, Area>> checkingCoveredRodArea = new HashMap<Integer, HashMap<Float, Area>>();
                Vector<Float> rodRps = new Vector<Float>();
                // Absolute para top: the para's own height plus the element's height in the group.
                // Covered heights above it are skipped.
                float paraTopHeight = calcFeatures.getParaHeight(helitaVersion, paraIndex == 0, element.getRoofType(), null, "");
                paraTopHeight += element.getHeightInGroup();

                // Four protection levels; plist must have at least 4 entries, and a zero entry
                // skips that level.
                for (int l_I = 0; l_I < 4; l_I++) {
                    if (plist[l_I] == 0) {
                        continue;
                    } // no needs
                    // Rods always go through the rod branch. Other types update non-ICPE coverage
                    // only when needNoICPEChecking is set.
                    if (!needNoICPEChecking && paraIndex > 0) {
                        // only the ICPE coverage below is updated
                    } else {
                        if (paraIndex > 0) {
                            HashMap<Float, Area> currentHeightArea;
                            if (areasToCover.get(l_I) != null) {
                                currentHeightArea = calcFeatures.getClonedFloat(areasToCover.get(l_I));
                            } else {
                                currentHeightArea = new HashMap<Float, Area>();
                            }
                            for (float height : areasToCover.get(l_I).keySet()) {
                                float dif = (paraTopHeight - height);

                                if (dif < 0) {
                                    // this element is higher than the para top
                                    // so we do not care
                                    continue;
                                }

                                float radVal = calcFeatures.getRodRadian(PDAHeight, getRp(l_I, paraIndex), dif, false);
                                float rp = (radVal * scalePlan);
                                // A circle centred on the point. For example, radVal 10 with
                                // scalePlan 5 gives rp 50 and a bounding box of (x-50, y-50, 100,
                                // 100).
                                float areaX = ((float) cRef.x - rp);
                                float areaY = ((float) cRef.y - rp);
                                Ellipse2D.Float sArea = new Ellipse2D.Float(areaX, areaY, rp * 2, rp * 2);
                                Area pArea = new Area(sArea);

                                Area checkingArea;
                                if (currentHeightArea.containsKey(height)) {
                                    checkingArea = currentHeightArea.get(height);
                                } else {
                                    checkingArea = new Area();
                                }
                                checkingArea.add(pArea);
                                currentHeightArea.put(height, checkingArea);
                                checkingAreas.put(l_I, currentHeightArea);
                            }
                        } else {
                            // Rod radii from buildIntersectAreaV2 are used as they are, without
                            // applying scalePlan.
                            HashMap<Float, Float> rodRadians = rodRadianList.get(l_I);
                            if (rodRadians == null) {
                                // no rod radius for this level
                                continue;
                            }
                            HashMap<Float, Area> currentHeightArea;
                            if (areasRodToCover.get(l_I) != null) {
                                currentHeightArea = calcFeatures.getClonedFloat(areasRodToCover.get(l_I));
                            } else {
                                currentHeightArea = new HashMap<Float, Area>();
                            }
                            // Collects radii of every level; they are stored on the solution when
                            // the para is a rod.
                            rodRps.addAll(rodRadians.values());

                            for (float height : rodRadians.keySet()) {

                                float rp = rodRadians.get(height);

                                float areaX = ((float) cRef.x - rp);
                                float areaY = ((float) cRef.y - rp);
                                Ellipse2D.Float sArea = new Ellipse2D.Float(areaX, areaY, rp * 2, rp * 2);
                                Area pArea = new Area(sArea);
                                Area checkingArea;
                                if (currentHeightArea.containsKey(height)) {
                                    checkingArea = currentHeightArea.get(height);
                                } else {
                                    checkingArea = new Area();
                                }
                                checkingArea.add(pArea);
                                currentHeightArea.put(height, checkingArea);
                                checkingCoveredRodArea.put(l_I, currentHeightArea);
                            }
                        }
                    }

                    // ICPE coverage is only added for non-rod paras.
                    if (needICPEChecking && paraIndex != 0) {
                        // for current ICPE we add also the para coverage
                        HashMap<Float, Area> currentHeightAreaICPE;
                        if (areasToCoverICPE.get(l_I) != null) {
                            currentHeightAreaICPE = calcFeatures.getClonedFloat(areasToCoverICPE.get(l_I));
                        } else {
                            currentHeightAreaICPE = new HashMap<Float, Area>();
                        }
                        for (float height : areasToCoverICPE.get(l_I).keySet()) {
                            float dif = (paraTopHeight - height);

                            if (dif < 0) {
                                // this element is higher than the para top
                                // so we do not care
                                continue;
                            }

                            float radVal = calcFeatures.getRodRadian(PDAHeight, getRp(l_I, paraIndex), dif, true);
                            float rp = (radVal * scalePlan);
                            float areaX = ((float) cRef.x - rp);
                            float areaY = ((float) cRef.y - rp);
                            Ellipse2D.Float sArea = new Ellipse2D.Float(areaX, areaY, rp * 2, rp * 2);
                            Area pArea = new Area(sArea);

                            Area checkingAreaICPE;
                            if (currentHeightAreaICPE.containsKey(height)) {
                                checkingAreaICPE = currentHeightAreaICPE.get(height);
                            } else {
                                checkingAreaICPE = new Area();
                            }
                            checkingAreaICPE.add(pArea);
                            currentHeightAreaICPE.put(height, checkingAreaICPE);
                            checkingAreasICPE.put(l_I, currentHeightAreaICPE);
                        }
                    }
                }
                totalTimeToTreatIntersectedArea += (System.currentTimeMillis() - ct);

                // we create a new solution
                pSolution currentPSolution = new pSolution();
                currentPSolution.setcPosX((int) cRef.x);
                currentPSolution.setcPosY((int) cRef.y);
                currentPSolution.setType(paraIndex);
                currentPSolution.setAreaId(element.getId());
                currentPSolution.setOnSingleLine(element.isSingleLine());
                int fixingType = 0;

                // Roof types 0 and 3 share fixing type 3, and unknown types give 0. This uses the
                // element description's roof type, not element.getRoofType().
                switch(element.getElementDesc().getRoofType()){
                    case -1: fixingType = 6;break;
                    case 0: fixingType = 3;break;
                    case 1: fixingType = 1;break;
                    case 2: fixingType = 2;break;
                    case 3: fixingType = 3;break;
                    default:fixingType = 0;
                }
                currentPSolution.setFixingType(fixingType);
                // The fixing list for each fixing type must be non-empty, or firstElement throws.
                currentPSolution.setFixingWith(dataRepository.getFixingList(fixingType).firstElement().getReferenceWithQty());

                Vector<productDetail> mastForFixing = dataRepository.getMastForFixingList(currentPSolution.getFixedWith());
                // No mast gives an empty reference and one mast gives that mast. With more than
                // one, Helita takes the first and OPR the second.
                if(mastForFixing == null || mastForFixing.size() == 0){
                    currentPSolution.setMastReference("");
                }else if(mastForFixing.size() <2){
                    currentPSolution.setMastReference(mastForFixing.firstElement().getReference());
                }else{
                    currentPSolution.setMastReference(helitaVersion ? mastForFixing.firstElement().getReference() : mastForFixing.get(1).getReference());
                }
                
                if (paraIndex == 0) {
                    Float[] tab = new Float[rodRps.size()];
                    currentPSolution.setRodRps(rodRps.toArray(tab));
                }
                // Each candidate extends its own copy, so sibling candidates do not see each
                // other's paras.
                Vector<pSolution> currentSolutions = (Vector<pSolution>) solutions.clone();
                currentSolutions.add(currentPSolution);

                // When no level got new coverage, the incoming coverage is passed on unchanged.
                if (checkingAreas.size() == 0 && coveredAreas.size() > 0) {
                    checkingAreas = calcFeatures.getRodCloned(coveredAreas);
                }

                if (checkingAreasICPE.size() == 0 && coveredAreaICPE.size() > 0) {
                    checkingAreasICPE = calcFeatures.getRodCloned(coveredAreaICPE);
                }

                if (checkingCoveredRodArea.size() == 0 && coveredRodArea.size() > 0) {
                    checkingCoveredRodArea = calcFeatures.getRodCloned(coveredRodArea);
                }

                // for the next elements we are still including all elements
                ct = System.currentTimeMillis();
                newElementListToCheck = calcFeatures.filteredElementsV3(elementList, allElements, formList, currentSolutions, checkingAreas, checkingAreasICPE, checkingCoveredRodArea);
                totalTimeToCreateNewElementList += (System.currentTimeMillis() - ct);

                // Nothing left uncovered. Because recursion only happens below totalPara paras, a
                // winner never has more paras than the previous best, and bestScore is replaced
                // without a comparison.
                if (newElementListToCheck.size() <= 0) {

                    // we have a winner
                    solutionsList.add(currentSolutions);
                    int currentScore = calcFeatures.getScore(currentSolutions);

                    totalPara = currentSolutions.size();
                    bestScore = currentScore;

                    dispSolutionDetails(currentSolutions);

                    System.err.println("Best Record :" + totalPara + "  score:" + bestScore + "   " + ((System.currentTimeMillis() - startOn) / (1000.0f)) + "   nbrTry=" + sumOfcurrentTry);
                    sumOfcurrentTry = 0;
                    // The new budget scales with the para count. For example, 4 paras on a
                    // roof-forbidden element allow 80 tries, and 600 per para otherwise. The break
                    // moves on to the next lower type.
                    maxLookingFor = totalPara * (element.isRoofForbidden() ? 20 : 600);
                    break;
                }

                // Recursion needs coverage entries for every remaining element's level and height
                // in checkingAreas or checkingAreasICPE. Elements are reordered around the centre
                // of the remaining area.
                if (currentSolutions.size() < totalPara) {

                    Area remainedArea = new Area();
                    for (elementInfo currentone : newElementListToCheck) {

                        Area currentArea = calcFeatures.getNewForm(formList.get(currentone.getId()),
                                currentone.isICPE() ? checkingAreasICPE.get(currentone.getProtectionLevel()).get(currentone.getHeightInGroup())
                                : checkingAreas.get(currentone.getProtectionLevel()).get(currentone.getHeightInGroup()));

                        HashMap<Float, Area> hRodArea = checkingCoveredRodArea.get(currentone.getProtectionLevel());
                        if (hRodArea != null && hRodArea.containsKey(currentone.getHeightInGroup())) {
                            currentArea.subtract(hRodArea.get(currentone.getHeightInGroup()));
                        }
                        remainedArea.add(currentArea);
                    }
                    newElementListToCheck = calcFeatures.reorderHeightestToLowest(newElementListToCheck, new Point((int) remainedArea.getBounds().getCenterX(), (int) remainedArea.getBounds().getCenterY()));
                    traiteV6(newElementListToCheck, plist, needNoICPEChecking, needICPEChecking, checkingAreas, checkingAreasICPE, checkingCoveredRodArea, forbiddenArea, currentSolutions);
                } else {
                    // we do not need to test all cRef if we have reach max para
                    if (intersectAreaList.size() == 1) {
                        paraIndex = 0;
                        break;
                    }
                }
            }
            paraTabIndex--;

        }

    }

   /**
    * Counts per type over both the manual and the found paras (0 rod, 1 P30, 2 P45, 3 P60, 4 P3S)
    * and passes them to dAnima.
    */
   private void dispSolutionDetails(Vector<pSolution> solution){
	int nbP60 = 0;
	int nbP45 = 0;
	int nbP30 = 0;
	int nbP3S = 0;
	int nbTige = 0;

	for(pSolution currentOne : manualSetSolution){
	    switch (currentOne.getType()) {
		case 0:nbTige++;break;	
		case 1:nbP30++;break;	
		case 2:nbP45++;break;	
		case 3:nbP60++;break;	
		case 4:nbP3S++;break;	
	    }
	}

	for(pSolution currentOne : solution){
	    switch (currentOne.getType()) {
		case 0:nbTige++;break;	
		case 1:nbP30++;break;	
		case 2:nbP45++;break;	
		case 3:nbP60++;break;	
		case 4:nbP3S++;break;	
	    }
	}
	dAnima.setValues(nbP60, nbP45, nbP30, nbP3S, nbTige);
	
	
    }

    /**
     * Recursively narrows intersectArea with one circle per outline point of each element, taking
     * elements from the head of elementList. Candidate overlaps go into intersectAreaList, and for
     * pIndex 0 radii are recorded in rodRadianList. elementList must not be empty, and its head
     * must have an entry in elementNewFormList.
     */
    private boolean buildIntersectAreaV2(boolean mainTreatment, boolean lowestPara, elementInfo paraArea,
                                         Area intersectArea, Area refElement, Vector<elementInfo> elementList,
                                         HashMap<Integer, Area> elementNewFormList, Area remainAreaAllElements, int pIndex,
                                         ArrayList<Area> intersectAreaList, HashMap<Integer, HashMap<Float, Float>> rodRadianList) {
        boolean found = false;
        Point2D.Float referencePoint = new Point2D.Float((float) refElement.getBounds().getCenterX(),
                (float) refElement.getBounds().getCenterY());

        elementInfo currentElement = elementList.get(0);

        boolean max2Angles = currentElement.isRoofForbidden() && mainTreatment;


        Area currentArea = elementNewFormList.get(currentElement.getId());

        float cRP = 0.0f;

        float paraTopHeight = calcFeatures.getParaHeight(helitaVersion, (pIndex == 0), paraArea.getRoofType(), null, "");
        float dif = paraArea.getHeightInGroup() + paraTopHeight;
        dif -= currentElement.getHeightInGroup();

        // pIndex 0 reads the rodHeight table and any other index reads PDAHeight. The ICPE flag
        // applies only when this is not the lowest para.
        float radVal = calcFeatures.getRodRadian((pIndex == 0 ? rodHeight : PDAHeight),
                getRp(currentElement.getProtectionLevel(), pIndex), dif, (currentElement.isICPE() && !lowestPara));



        // The radius is scaled to plan units and then shrunk by a margin. For example radVal 10
        // with scalePlan 5 gives 50, then 46 when not lowest and 48.5 when lowest.
        cRP = radVal * scalePlan;

        if (!lowestPara)
            cRP -= 4.0f;
        else
            cRP -= 1.5f;



        ArrayList<refPoint> listOfPoint = calcFeatures.getAllPointsV4(currentArea);
        Vector<refPoint> listOfMainPoint = new Vector<refPoint>(2);

        if (!max2Angles) {
            if (mainTreatment) {
                if (listOfPoint.size() == 1)
                    System.err.println("NULL");

                if (currentElement.isPolygon() && currentElement.isSingleLine()) {
                    listOfMainPoint = calcFeatures.getFarthestPointsSingleLine(currentArea,
                            currentElement.getElementDesc().getSegments());
                } else {
                    refPoint firstPoint = calcFeatures.getFarthestPointsV5(referencePoint, currentArea);

                    // Returning here skips both the remaining elements and the radius bookkeeping
                    // below.
                    if (firstPoint == null) {
                        return false;
                    }

                    listOfMainPoint.add(firstPoint);

                    refPoint secondPoint = calcFeatures.getFarthestPointsV5(firstPoint.getPoint(), currentArea);
                    listOfMainPoint.add(secondPoint);
                }
            } else {
                if (currentElement.isPolygon() && currentElement.isSingleLine()) {
                    listOfMainPoint = calcFeatures.getFarthestPointsSingleLine(currentArea,
                            currentElement.getElementDesc().getSegments());
                } else {
                    listOfMainPoint.addAll(calcFeatures.getListOfPoints(referencePoint, currentArea));
                }
            }
        } else {
            listOfMainPoint = new Vector<refPoint>(listOfPoint);
        }

        Area pArea = null;

        int bestNbPoints = 0;

        int nbPoint = 0;

        // Tries each start point in turn and stops at the first one whose chain of circles yields
        // a result, so the order of listOfMainPoint decides which overlap wins.
        for (int l_I = 0; (l_I < listOfMainPoint.size()) && !found; l_I++) {
            refPoint startPoint = listOfMainPoint.get(l_I);

            // A missing start point is only logged; the call on the next line then throws.
            if ((startPoint == null) || (startPoint.getPoint() == null))
                System.err.println("error");

            pArea = getAreaFromPoint(startPoint.getPoint(), cRP);


            // A copy is taken because Area.intersect changes the receiver, and intersectArea must
            // stay intact for the other start points and for the fallback below.
            Area AllIntersectedArea = new Area(intersectArea);
            AllIntersectedArea.intersect(pArea);

            if (!AllIntersectedArea.isEmpty()) {

                nbPoint = 1;

                // With max2Angles, listOfMainPoint is a copy of listOfPoint in the same order, so
                // l_I also indexes listOfPoint. The next index wraps to 0 so the last point pairs
                // with the first and closes the outline.
                if (max2Angles) {
                    int l_J = l_I + 1;

                    if (l_J == listOfPoint.size())
                        l_J = 0;

                    Point2D.Float secondPoint = listOfPoint.get(l_J).getPoint();

                    Line2D.Float currentSegment = new Line2D.Float(
                            (startPoint).getPoint(), (secondPoint));

                    for (l_J = 0; l_J < listOfPoint.size(); l_J++) {
                        Point2D.Float currentPoint = listOfPoint.get(l_J).getPoint();

                        pArea = getAreaFromPoint(currentPoint, cRP);

                        Area potentialArea = new Area(AllIntersectedArea);
                        potentialArea.intersect(pArea);

                        if (!potentialArea.isEmpty()) {
                            Vector<Line2D> listOfSegmentsPotentialArea = calcFeatures.getAllSegments(potentialArea,
                                    false);

                            // A circle only counts here if the narrowed overlap touches the edge
                            // from the start point to its neighbour; any other circle leaves the
                            // overlap unchanged.
                            if (calcFeatures.checkIfIntersectWithSegmentV2(listOfSegmentsPotentialArea,
                                    currentSegment)) {
                                AllIntersectedArea.intersect(pArea);
                                found = true;
                                nbPoint++;
                            }
                        }
                    }
                } else {
                    for (int l_J = 0; l_J < listOfPoint.size(); l_J++) {
                        Point2D.Float currentPoint = listOfPoint.get(l_J).getPoint();


                        pArea = getAreaFromPoint(currentPoint, cRP);

                        // Greedy narrowing: a circle that would empty the overlap is undone. Which
                        // circles are kept therefore depends on the order of listOfPoint.
                        Area previousState = new Area(AllIntersectedArea);

                        AllIntersectedArea.intersect(pArea);

                        if (!AllIntersectedArea.isEmpty()) {
                            nbPoint++;
                            found = true;
                        } else {
                            AllIntersectedArea = new Area(previousState);
                        }
                    }
                }

                // The next elements are tried inside this overlap. If they find nothing, this
                // overlap is still kept as a candidate.
                if (elementList.size() > 1) {
                    Vector newList = new Vector(elementList.subList(1, elementList.size()));

                    found = buildIntersectAreaV2(false, lowestPara, paraArea, AllIntersectedArea, refElement, newList,
                            elementNewFormList, remainAreaAllElements, pIndex, intersectAreaList, rodRadianList);

                    if (!found) {
                        if (!AllIntersectedArea.isEmpty()) {
                            intersectAreaList.add(AllIntersectedArea);
                        }
                    }

                } else {
                    if (!AllIntersectedArea.isEmpty()) {
                        intersectAreaList.add(AllIntersectedArea);
                    }
                }
            }
        }

        // nbPoint stays 0 only when no start circle touched intersectArea. The current element is
        // then skipped and the remaining ones are tried against the unchanged area.
        if (!found && (nbPoint == 0) && (elementList.size() > 1)) {
            Vector newList = new Vector(elementList.subList(1, elementList.size()));
            Area newIntersectArea = new Area(intersectArea);

            found = buildIntersectAreaV2(false, lowestPara, paraArea, newIntersectArea, refElement, newList,
                    elementNewFormList, remainAreaAllElements, pIndex, intersectAreaList, rodRadianList);
        }

        // For pIndex 0 a radius is recorded per protection level and height even when nothing was
        // found. This is skipped only when no circle overlapped and the circle at the reference
        // centre misses the element too.
        if (pIndex == 0) {
            if (nbPoint == 0) {
                pArea = getAreaFromPoint(referencePoint, cRP);

                if (!calcFeatures.intersect(pArea, currentArea))
                    return found;
            }


            dif = paraArea.getHeightInGroup() + paraTopHeight;
            dif -= currentElement.getHeightInGroup();

            // Unlike cRP above, this radius uses the singleRp row for the protection level, with
            // no ICPE flag and no margin. The protection level must therefore be 0 to 3.
            radVal = calcFeatures.getRodRadian(rodHeight, singleRp[currentElement.getProtectionLevel()], dif, false);


            cRP = radVal * scalePlan;


            HashMap<Float, Float> radianList = (HashMap) rodRadianList.get(currentElement.getProtectionLevel());

            if (radianList == null) {
                radianList = new HashMap<Float, Float>();
            }

            // The first radius stored for a height is kept; later calls with the same height do
            // not replace it.
            if (!radianList.containsKey(currentElement.getHeightInGroup())) {
                radianList.put(currentElement.getHeightInGroup(), cRP);
                rodRadianList.put(currentElement.getProtectionLevel(), radianList);
            }
        }

        return found;
    }

    /**
     * Circle centred on point with radius rp, snapped to whole units. Point (100.4, 50) with rp 46
     * gives the box (54, 4) with diameter 92.
     */
    private Area getAreaFromPoint(Point2D.Float point, float rp) {
        double areaX = (double) (Math.round(point.x - rp));
        double areaY = (double) (Math.round(point.y - rp));


        Ellipse2D.Float sArea = new Ellipse2D.Float((float) areaX, (float) areaY, Math.round(rp * 2),
                Math.round(rp * 2));
        Area pArea = new Area(sArea);

        return pArea;

    }

    /**
     * Rebuilds the footprint of every stored ground from its last segment. Its direction gives the
     * angle and its end gives the position, so each ground path needs at least two points.
     */
    private Vector<Area> getListofGroundArea() {
        Vector<Area> groundArea = new Vector<Area>();

        for (pSolution currentOne : sortedSolution) {
            if (currentOne.getGroundG1() != null) {
                int[] coord1, coord2;

                coord1 = currentOne.getGroundG1().getSegments().get(
                        currentOne.getGroundG1().getSegments().size() - 2);

                coord2 = currentOne.getGroundG1().getSegments().lastElement();

                double Theta = calcFeatures.getAngle(new Point(coord1[0], coord1[1]), new Point(coord2[0], coord2[1]));

                groundArea.add(calcFeatures.getGroundArea(coord2[0], coord2[1], Theta, scalePlan));
            }

            if (currentOne.getGroundG2() != null) {
                int[] coord1, coord2;

                coord1 = currentOne.getGroundG2().getSegments().get(
                        currentOne.getGroundG2().getSegments().size() - 2);

                coord2 = currentOne.getGroundG2().getSegments().lastElement();

                double Theta = calcFeatures.getAngle(new Point(coord1[0], coord1[1]), new Point(coord2[0], coord2[1]));

                groundArea.add(calcFeatures.getGroundArea(coord2[0], coord2[1], Theta, scalePlan));
            }
        }

        return groundArea;

    }

    /**
     * Every component in the layer must be an elementInfo, or the cast throws.
     */
    private Vector<elementInfo> getList(int layer) {
        Vector<elementInfo> res = new Vector<elementInfo>(fond.getComponentsInLayer(layer).length);

        for (int l_I = 0; l_I < fond.getComponentsInLayer(layer).length; l_I++) {
            elementInfo currentElement = (elementInfo) fond.getComponentsInLayer(layer)[l_I];

            res.add(currentElement);
        }

        return res;
    }

    /**
     * A single pylon is moved to the front directly; several go through makeReorder so their
     * relative order is handled there.
     */
    private void putPylonOnFront() {
        multiCompselect.clear();


        for (int l_I = 0; l_I < fond.getComponentsInLayer(shapeLayer).length; l_I++) {
            elementInfo currentElement = (elementInfo) fond.getComponentsInLayer(shapeLayer)[l_I];

            if (currentElement.isPylon()) {
                multiCompselect.add(currentElement);
            }

        }

        if (multiCompselect.size() > 0) {
            if (multiCompselect.size() > 1)
                makeReorder(false, true);
            else {
                JComponent currentComp = (JComponent) multiCompselect.firstElement();
                fond.moveToFront(currentComp);
            }
        }
    }

    /**
     * Solutions not marked changed get their stored grounds redrawn. Changed ones are cleared and
     * recomputed. groundArea grows as grounds are placed, so each later search sees all earlier
     * ones.
     */
    private void findGround(Vector<pSolution> list) {
        clearAllGrounds();

        Vector<elementInfo> forbiddenAreaList = getList(1);
        Vector<elementInfo> elemList = getList(0);
        Vector<Area> groundArea = new Vector<Area>();

        int groundNum = 1;
        int[] coord1, coord2;

        try {
            for (pSolution current : list) {
                if (!current.hasBeenChanged() && (current.getGroundG1() != null)) {
                    coord1 = current.getGroundG1().getSegments().get(
                            current.getGroundG1().getSegments().size() - 2);
                    coord2 = current.getGroundG1().getSegments().lastElement();

                    double Theta = calcFeatures.getAngle(new Point(coord1[0], coord1[1]), new Point(coord2[0],
                            coord2[1]));

                    specGround sG1 = addGround(coord2[0], coord2[1], current.getParaId(), true, Theta);
                    sG1.setGroundCharac(current.getGroundG1());

                    groundArea.add(calcFeatures.getGroundArea(coord2[0], coord2[1], Theta, scalePlan));


                    if (current.getGroundG2() != null) {
                        coord1 = current.getGroundG2().getSegments().get(
                                current.getGroundG2().getSegments().size() - 2);
                        coord2 = current.getGroundG2().getSegments().lastElement();

                        Theta = calcFeatures.getAngle(new Point(coord1[0], coord1[1]), new Point(coord2[0], coord2[1]));

                        specGround sG2 = addGround(coord2[0], coord2[1], current.getParaId(), false, Theta);
                        sG2.setGroundCharac(current.getGroundG2());

                        groundArea.add(calcFeatures.getGroundArea(coord2[0], coord2[1], Theta, scalePlan));

                    }
                } else {
                    current.setHasBeenChanged(false);

                    int areaId = current.getAreaId();

                    removeGrounds(current.getParaId());

                    Point paraCoordonnees = new Point(current.getcPosX(), current.getcPosY());

                    elementInfo paraArea = calcFeatures.getElementInfo(allElements, areaId);
                    elementInfo basement = calcFeatures.getBasement(paraArea, allElements);


                    groundInf G1 = null;

                    // G1 is rebuilt unless it was removed and the para is a pylon or can be linked
                    // automatically; G2 below follows the same rule.
                    if (!current.hasBeenGroundG1Removed()
                            || ((!paraArea.isPylon()) && !checkIfCanBeAutomaticallyEquipoLinked(current, list))) {
                        current.setGroundG1Removed(false);



                        G1 = getGroundElementSide(paraArea, basement, paraCoordonnees, null, elemList,
                                forbiddenAreaList, groundArea);

                        // A locked ground keeps its stored end point.
                        if ((current.getGroundG1() != null) && current.getGroundG1().isLocked()) {
                            coord2 = current.getGroundG1().getSegments().lastElement();
                            G1.setPos(new Point(coord2[0], coord2[1]));
                        } else {
                            if ((current.getGroundG2() != null) && current.getGroundG2().isLocked()) {
                                int[] coords = current.getGroundG2().getSegments().lastElement();

                                // If the new G1 ends within 3 plan units of a locked G2 on both
                                // axes, the search is run once more and that result is used as is.
                                if ((Math.abs(coords[0] - G1.getPos().x) / scalePlan < 3.0f)
                                        && (Math.abs(coords[1] - G1.getPos().y) / scalePlan < 3.0f)) {
                                    G1 = getGroundElementSide(paraArea, basement, paraCoordonnees, null, elemList,
                                            forbiddenAreaList, groundArea);
                                }
                            }
                        }

                        Vector<int[]> vG1 = G1.getSegments();

                        // A locked ground keeps its whole stored path, but its first point is
                        // moved to the current para position.
                        if ((current.getGroundG1() != null) && current.getGroundG1().isLocked()) {
                            vG1.clear();
                            vG1.addAll(current.getGroundG1().getSegments());
                            vG1.set(0, new int[]{paraCoordonnees.x, paraCoordonnees.y});
                        }

                        int[] coordP = vG1.get(vG1.size() - 2);

                        double Theta = calcFeatures.getAngle(new Point(coordP[0], coordP[1]), G1.getPos());

                        specGround sg1 = addGround(G1.getPos().x, G1.getPos().y, current.getParaId(), true, Theta);
                        groundArea.add(calcFeatures.getGroundArea(G1.getPos().x, G1.getPos().y, Theta, scalePlan));

                        groundCharac g;

                        if (current.getGroundG1() == null) {
                            g = new groundCharac();
                            g.setMountedSideOn(G1.getSideNum());

                            current.setGroundG1(g);
                        } else {
                            g = current.getGroundG1();
                        }

                        // getGroundG1 is never null here because it was set just above. Labels
                        // count from 1 on each call and are given only to grounds without one.
                        if (current.getGroundG1().getLabel().equals(""))
                            current.getGroundG1().setLabel("G_" + groundNum++);

                        g.setSegments(vG1);

                        sg1.setGroundCharac(g);
                    }

                    if (current.hasBeenGroundG2Removed() && (paraArea.isPylon() || checkIfCanBeAutomaticallyEquipoLinked(current, list))) {
                        continue;
                    }

                    current.setGroundG2Removed(false);


                    // G1's position is passed in so G2 is placed with respect to it. It is null
                    // when G1 was skipped.
                    groundInf G2 = getGroundElementSide(paraArea, basement, paraCoordonnees,
                            ((G1 != null) ? G1.getPos() : null), elemList, forbiddenAreaList, groundArea);

                    if ((current.getGroundG2() != null) && current.getGroundG2().isLocked()) {
                        coord2 = current.getGroundG2().getSegments().lastElement();
                        G2.setPos(new Point(coord2[0], coord2[1]));
                    }


                    Vector<int[]> vG2 = G2.getSegments();



                    if ((current.getGroundG2() != null) && current.getGroundG2().isLocked()) {
                        vG2.clear();
                        vG2.addAll(current.getGroundG2().getSegments());
                        vG2.set(0, new int[]{paraCoordonnees.x, paraCoordonnees.y});
                    }

                    int[] coordP = vG2.get(vG2.size() - 2);

                    double Theta = calcFeatures.getAngle(new Point(coordP[0], coordP[1]), G2.getPos());

                    specGround sg2 = addGround(G2.getPos().x, G2.getPos().y, current.getParaId(), false, Theta);
                    groundArea.add(calcFeatures.getGroundArea(G2.getPos().x, G2.getPos().y, Theta, scalePlan));


                    groundCharac g2;

                    if (current.getGroundG2() == null) {
                        g2 = new groundCharac();
                        g2.setMountedSideOn(G2.getSideNum());

                        current.setGroundG2(g2);
                    } else {
                        g2 = current.getGroundG2();
                    }

                    if (current.getGroundG2().getLabel().equals(""))
                        current.getGroundG2().setLabel("G_" + groundNum++);

                    g2.setSegments(vG2);

                    sg2.setGroundCharac(g2);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();

            JOptionPane.showMessageDialog(null, getLanguagesString("ground_error"), getLanguagesString("error"),
                    JOptionPane.INFORMATION_MESSAGE);
        }

        refresGroundsDrawing(true);

    }

    /**
     * Adds one ground. It fills G1 when that slot is empty and otherwise G2, so G2 must
     * exist whenever G1 is null. The existing ground's end point is given as the reference
     * position.
     */
    private void manageGrounds(pSolution current) {
        Vector<elementInfo> forbiddenAreaList = getList(1);
        Vector<elementInfo> elemList = getList(0);
        Vector<Area> groundArea = getListofGroundArea();

        int areaId = current.getAreaId();

        Point paraCoordonnees = new Point(current.getcPosX(), current.getcPosY());
        elementInfo paraArea = calcFeatures.getElementInfo(allElements, areaId);
        elementInfo basement = calcFeatures.getBasement(paraArea, allElements);

        Vector<int[]> vG = (current.getGroundG1() != null ? current.getGroundG1().getSegments() : current.getGroundG2().getSegments());
        Point pos = new Point(vG.lastElement()[0], vG.lastElement()[1]);

        groundInf G1 = getGroundElementSide(paraArea, basement, paraCoordonnees, pos, elemList, forbiddenAreaList,
                groundArea);

        Vector<int[]> vG1 = G1.getSegments();

        int[] coordP = vG1.get(vG1.size() - 2);
        double Theta = calcFeatures.getAngle(new Point(coordP[0], coordP[1]), G1.getPos());

        specGround sg1 = addGround(G1.getPos().x, G1.getPos().y, current.getParaId(),
                (current.getGroundG1() == null), Theta);

        groundCharac g = new groundCharac();
        g.setMountedSideOn(G1.getSideNum());
        g.setSegments(vG1);

        sg1.setGroundCharac(g);

        if (current.getGroundG1() == null) {
            current.setGroundG1(g);
        } else
            current.setGroundG2(g);
    }

    /**
     * True when some other solution shares this area, or shares the basement within the height
     * tolerance. For example, heights 3.0 and 3.3 differ by 0.3, which is within 0.4, but each
     * element must also be the basement itself or at most 0.4 high.
     */
    private boolean checkIfCanBeAutomaticallyEquipoLinked(pSolution current, Vector<pSolution> list) {
        Vector<pSolution> res = new Vector<pSolution>();

        res.add(current);

        elementInfo currentElementInfo = calcFeatures.getElementInfo(allElements, current.getAreaId());
        elementInfo currentBasement = calcFeatures.getBasement(currentElementInfo, allElements);

        for (pSolution currentChecked : list) {
            // Skips the solution itself so it is not counted against itself.
            if (current.equals(currentChecked))
                continue;


            elementInfo currentCheckedElementInfo = calcFeatures.getElementInfo(allElements,
                    currentChecked.getAreaId());

            // Same area, or same basement with compatible heights
            if ((current.getAreaId() == currentChecked.getAreaId())
                    || (calcFeatures.getBasement(currentCheckedElementInfo, allElements).equals(currentBasement)
                    && (Math.abs(currentElementInfo.getHeightInGroup() - currentCheckedElementInfo.getHeightInGroup()) <= editorPanel.maxHeightEquipo)
                    && (currentElementInfo.equals(currentBasement)
                    || (currentElementInfo.getHeightElem() <= editorPanel.maxHeightEquipo))
                    && (currentCheckedElementInfo.equals(currentBasement)
                    || (currentCheckedElementInfo.getHeightElem() <= editorPanel.maxHeightEquipo)))) {

                res.add(currentChecked);

            }
        }

        return res.size() > 1;
    }

    /**
     * Manage all equipoV2
     *
     * @param list list of solutions
     */
    private void manageEquipoV2(Vector<pSolution> list) {
        if (list == null) {
            return;
        }
        int equipoNum = 0;
        Vector<Vector<pSolution>> equipoList = new Vector<Vector<pSolution>>();
        Vector<pSolution> treated = new Vector<pSolution>();//to store parakoudi already treated
        for (pSolution current : list) {
            // The reset runs before the treated check, so every solution loses its previous
            // equipo, including those already grouped.
            current.resetEquipoList();
            if (treated.contains(current)) {
                continue;
            }
            Vector<pSolution> res = new Vector<pSolution>();
            res.add(current);
            //get the basement
            elementInfo currentElementInfo = calcFeatures.getElementInfo(allElements, current.getAreaId());
            elementInfo currentBasement = calcFeatures.getBasement(currentElementInfo, allElements);
            for (pSolution currentChecked : list) {
                if (current.equals(currentChecked)) {
                    continue;
                }
                elementInfo currentCheckedElementInfo = calcFeatures.getElementInfo(allElements, currentChecked.getAreaId());
                // Same area always groups. Otherwise both need the same basement, group heights
                // within maxHeightEquipo, and each must be the basement itself or no taller than
                // maxHeightEquipo.
                if (current.getAreaId() == currentChecked.getAreaId()
                        || (//same basement, same height, not outofroof or hangingElement
                                calcFeatures.getBasement(currentCheckedElementInfo, allElements).equals(currentBasement)
                                && Math.abs(currentElementInfo.getHeightInGroup() - currentCheckedElementInfo.getHeightInGroup()) <= maxHeightEquipo
                                && (currentElementInfo.equals(currentBasement) || currentElementInfo.getHeightElem() <= maxHeightEquipo)
                                && (currentCheckedElementInfo.equals(currentBasement) || currentCheckedElementInfo.getHeightElem() <= maxHeightEquipo)
                                )) {
                    res.add(currentChecked);
                    treated.add(currentChecked);
                }
            }
            // A solution with no partner forms no group and gets no equipo.
            if (res.size() > 1) {
                equipoList.add(res);
            }
        }
        //manage equipo for each element in equipoList
        Vector<elementInfo> forbiddenAreaList = getList(1);
        Vector<elementInfo> elemList = getList(0);
        for (Vector<pSolution> subList : equipoList) {
            treated.clear();
            Vector<pSolution> mainList = new Vector<pSolution>(subList);
            HashMap<pSolution, Vector<pSolution>> linkEqui = new HashMap<pSolution, Vector<pSolution>>();
            // Each pass removes one member and adds at most one link, so a group of n members gets
            // n - 1 links.
            while (mainList.size() > 1) {
                //get the parakoudi farthest away
                pSolution p1 = null;
                // With more than two left the farthest member links first; of the last two, the
                // one not yet in any link is taken.
                if (mainList.size() > 2) {
                    p1 = calcFeatures.getFarthestPara(mainList);
                } else {
                    p1 = mainList.firstElement();
                    if (isLinked(p1, linkEqui)) {
                        p1 = mainList.lastElement();
                    }
                }
                mainList.remove(p1);
                elementInfo paraElement1 = calcFeatures.getElementInfo(allElements, p1.getAreaId());
                // Any path of this length or more is never selected.
                double cDist1 = 9999999;  //distance of the current link
                pSolution selectedOne = null;
                equipoCharac selectedEquipo = null;
                Vector<pSolution> currentSubList = new Vector<pSolution>(subList);
                //get new sublist
                newSubList(p1, linkEqui, currentSubList);
                for (int l_I = 0; l_I < currentSubList.size(); l_I++) {
                    pSolution currentOne = currentSubList.get(l_I);
                    // A pair linked in either direction is not linked again.
                    if (currentOne.equals(p1) || (isAlreadyLinked(p1, currentOne, linkEqui))) {
                        continue;
                    }
                    elementInfo paraElement2 = calcFeatures.getElementInfo(allElements, currentOne.getAreaId());
                    //get the equipo between two paraKoudi
                    equipoCharac ec = getEquipo(paraElement1, paraElement2, p1.getCArea(), currentOne.getCArea(), elemList, forbiddenAreaList);
                    if (ec.getSegments() == null) {
                        System.err.println("Segments NULL");
                        continue;
                    }
                    double dist = calcFeatures.getPathLength(ec.getSegments());
                    if (dist < cDist1) {
                        cDist1 = dist;
                        selectedOne = currentOne;
                        selectedEquipo = ec;
                    }

                }
                p1.addEquipo(selectedEquipo);
                Vector<pSolution> cv = linkEqui.get(p1);
                if (cv == null) {
                    cv = new Vector<pSolution>();
                    linkEqui.put(p1, cv);
                }
                cv.add(selectedOne);
            }
        }

    }

    /**
     * Manage equipo between two paraKoudi
     *
     * @param firstPara
     * @param secondPara
     */
    private void manageEquipoBetweenTwoPara(pSolution firstPara, pSolution secondPara) {
        Vector<elementInfo> forbiddenAreaList = getList(1);
        Vector<elementInfo> elemList = getList(0);
        pSolution p1 = firstPara;
        elementInfo paraElement1 = calcFeatures.getElementInfo(allElements, p1.getAreaId());
        pSolution p2 = secondPara;
        elementInfo paraElement2 = calcFeatures.getElementInfo(allElements, p2.getAreaId());
        //get the equipo between two paraKoudi
        equipoCharac ec = getEquipo(paraElement1, paraElement2, p1.getCArea(), p2.getCArea(), elemList, forbiddenAreaList);
        // -1 marks an equipo with no ground; it is set even when no path is found.
        ec.setGroundId(-1);// no ground associated
        // Only a found path is kept, but the drawing is refreshed either way.
        if (ec.getSegments() != null) {
            p1.addEquipo(ec);
        }
        refresGroundsDrawing(false);
    }

    /**
     * Manage equipo between a parakoudi and Ground
     *
     * @param firstPara
     * @param groundCoordoonnees The ground position
     * @param gD The ground id
     */
    private void manageEquipoBetweenParaAndGround(pSolution firstPara, Point2D.Float groundCoordoonnees, int gD) {
        Vector<elementInfo> forbiddenAreaList = getList(1);
        Vector<elementInfo> elemList = getList(0);
        pSolution p1 = firstPara;
        elementInfo paraElement1 = calcFeatures.getElementInfo(allElements, p1.getAreaId());

        //get the equipo between parakoudi and ground
        equipoCharac ec = getEquipo(paraElement1, null, p1.getCArea(), groundCoordoonnees, elemList, forbiddenAreaList);
        //confirm ground position
        ec.setGroundId(gD);
        if (ec.getSegments() != null) {
            p1.addEquipo(ec);
        }
        //reset all specGen
        for (int l_I = 0; l_I < fond.getComponentCount(); l_I++) {
            if (fond.getComponent(l_I) instanceof specGen) {
                specGen currentComp = (specGen) fond.getComponent(l_I);
                currentComp.resetSelectingMode();
            }
        }
        refresGroundsDrawing(false);
        currentAction = 0; //selection mode
        setButtonsState(true);
        manageAvailableButtons();
        modified();

    }

    //functions for manageEquipoV2 and link
    /**
     * Return if two paraKoudi are already linked
     *
     * @param p1
     * @param p2
     * @return
     */
    private boolean isAlreadyLinked(pSolution p1, pSolution p2) {
        boolean found = false;
        if (p1.getEquipoList() != null) {
            for (equipoCharac currentLink : p1.getEquipoList()) {
                // Each segment entry is read as int[] with x at 0 and y at 1; an equipo with null
                // or empty segments here would throw. Endpoints must match the position exactly.
                int[] p = currentLink.getSegments().firstElement();
                if (p[0] == p2.getcPosX() && p[1] == p2.getcPosY()) {
                    found = true;
                    break;
                }
                p = currentLink.getSegments().lastElement();
                if (p[0] == p2.getcPosX() && p[1] == p2.getcPosY()) {
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            return true;
        }
        if (p2.getEquipoList() != null) {
            for (equipoCharac currentLink : p2.getEquipoList()) {
                int[] p = currentLink.getSegments().firstElement();
                if (p[0] == p1.getcPosX() && p[1] == p1.getcPosY()) {
                    found = true;
                    break;
                }
                p = currentLink.getSegments().lastElement();
                if (p[0] == p1.getcPosX() && p[1] == p1.getcPosY()) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Return if two paraKoudi are already linked
     *
     * @param sK
     * @param sC
     * @return
     */
    private boolean isAlreadyLinked(pSolution sK, pSolution sC, HashMap<pSolution, Vector<pSolution>> linkEquip) {
        boolean found = false;
        if (linkEquip.containsKey(sK)) {
            Vector<pSolution> list = linkEquip.get(sK);
            for (pSolution currentOne : list) {
                if (currentOne.equals(sC)) {
                    found = true;
                    break;
                }
            }

        }
        if (found) {
            return true;
        }

        if (linkEquip.containsKey(sC)) {
            Vector<pSolution> list = linkEquip.get(sC);
            for (pSolution currentOne : list) {
                if (currentOne.equals(sK)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Return if a paraKoudi already linked to another
     *
     * @param s paraKoudi
     * @return linked or not
     */
    private boolean isLinked(pSolution s, HashMap<pSolution, Vector<pSolution>> linkEqui) {
        // A solution counts as linked whether it started a link (key) or was chosen as a target
        // (value).
        if (linkEqui.containsKey(s)) {
            return true;
        }
        boolean found = false;
        for (Vector<pSolution> currentList : linkEqui.values()) {
            for (pSolution pS : currentList) {
                if (pS.equals(s)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        return found;
    }

    /**
     * Create a new sublist to have oly non linked paraKoudi
     *
     * @param s paraKoudi
     * @param linkEqui the list
     * @param subList the sublist as output
     */
    private void newSubList(pSolution s, HashMap<pSolution, Vector<pSolution>> linkEqui, Vector<pSolution> subList) {
        for (pSolution currentOne : linkEqui.keySet()) {
            Vector<pSolution> subListOne = linkEqui.get(currentOne);
            for (pSolution subOne : subListOne) {
                // Removing before recursing, together with the contains check, stops the recursion
                // when links form a cycle.
                if (subOne.equals(s) && subList.contains(currentOne)) {
                    subList.remove(currentOne);
                    //on va cherche si existé un autre links à ajouter
                    newSubList(currentOne, linkEqui, subList);
                }
            }
        }
    }

    /**
     * Get the list of points (!!!very important !!!!) BETWEEN TWO PARAKOUDI
     *
     * @param paraArea1 first parakoudi
     * @param paraArea2 second parakoudi
     * @param sPoint point of parakoudi1
     * @param dPoint point of parakoudi2
     * @param elementsList all other elements
     * @param forbiddenAreaList the forbidden areas
     *
     * @return the equipo with its segments
     */
    private equipoCharac getEquipo(elementInfo paraArea1, elementInfo paraArea2, Point2D.Float sPoint, Point2D.Float dPoint, Vector<elementInfo> elementsList, Vector<elementInfo> forbiddenAreaList) {
        equipoCharac res = new equipoCharac();
        elementInfo basement = calcFeatures.getBasement(paraArea1, elementsList);
        //get the obstacle list according to the basement
        Vector<elementInfo> obstacleList = calcFeatures.getObstacle(paraArea1, basement, elementsList, forbiddenAreaList, true);
        // Obstacles for the second area are taken from the first area's list, never from the full
        // element list.
        Vector<elementInfo> obstacleList2 = paraArea2 == null ? obstacleList : calcFeatures.getObstacle(paraArea2, basement, obstacleList, forbiddenAreaList, true);
        HashMap<Integer, Vector<Point2D>> formPointsWithMargin = new HashMap<Integer, Vector<Point2D>>();

        //add the basement if one of the two paraKoudi is on this basement
        if (paraArea1.equals(basement)
                || (paraArea2 != null && paraArea2.equals(basement)) && (!obstacleList2.contains(basement))
                ) {
            obstacleList2.add(basement);
        }

        HashMap<Integer, Vector<Point2D>> formPoints = new HashMap<Integer, Vector<Point2D>>();
        //check if the line intersects with any of the obstacles
        if (calcFeatures.checkIfIntersectWithAnyElements(new Line2D.Float(sPoint.x, sPoint.y, dPoint.x, dPoint.y), obstacleList2)) {
            for (elementInfo currentOne : obstacleList2) {
                formPoints.put(currentOne.getId(), calcFeatures.getAllPoints(new Area(currentOne.getFormShape())));
                // Basement and forbidden areas keep their exact outline; other obstacles are
                // widened by a margin of 5.
                if (currentOne.equals(basement) || currentOne.isForbiddenArea()) {
                    //for basement or forbidden area, we dont expand 
                    formPointsWithMargin.put(currentOne.getId(), calcFeatures.getAllPoints(new Area(currentOne.getFormShape())));
                } else {
                    formPointsWithMargin.put(currentOne.getId(), calcFeatures.getAllPoints(calcFeatures.getOutlineElements(new Area(currentOne.getFormShape()), 5)));
                }
            }
            Vector<Point2D> currentPointsList = new Vector<Point2D>();
            Vector<Vector<Point2D>> listOfSolutions = new Vector<Vector<Point2D>>();
            Point2D pointOnSide1 = null, pointOnSide2 = null;

            //RESET BEST WAY
            calcFeatures.bestWay = 9999999;


            // When neither area forbids the roof, the search starts from the solution point
            // itself.
            if (!paraArea1.isRoofForbidden() && (paraArea2 == null || !paraArea2.isRoofForbidden())) {
                currentPointsList.add(sPoint);
                calcFeatures.findEquipoPath(paraArea1, paraArea2, sPoint, dPoint, obstacleList2, currentPointsList, listOfSolutions, formPoints, formPointsWithMargin, null, true);
            } else {
                if (paraArea1.isRoofForbidden()) {
                    // A roof-forbidden area is left from the closest point on its border (offset
                    // 0); the real point is added back after the search.
                    Line2D segment = calcFeatures.getClosestSegment(sPoint, calcFeatures.getAllSegments(paraArea1.getFormShape(), false), true);
                    //get the point of parakoudi on the border
                    pointOnSide1 = calcFeatures.getGroundCoordonnees(segment.getP1(), segment.getP2(), sPoint, 0);
                    currentPointsList.add(pointOnSide1);
                } else {
                    currentPointsList.add(sPoint);
                }

                if (paraArea2 != null && paraArea2.isRoofForbidden()) {
                    Line2D segment = calcFeatures.getClosestSegment(dPoint, calcFeatures.getAllSegments(paraArea2.getFormShape(), false), true);
                    //get the point of parakoudi on the border
                    pointOnSide2 = calcFeatures.getGroundCoordonnees(segment.getP1(), segment.getP2(), dPoint, 0);
                }

                calcFeatures.findEquipoPath(paraArea1, paraArea2, pointOnSide1 != null ? pointOnSide1 : sPoint, pointOnSide2 != null ? pointOnSide2 : dPoint, obstacleList2, currentPointsList, listOfSolutions, formPoints, formPointsWithMargin, null, true);

            }

            //FIND THE SHORTEST PATH
            double shortestDist = 999999;
            for (Vector<Point2D> currentPath : listOfSolutions) {
                if (pointOnSide1 != null) {
                    // The search results are changed in place: the original start is put in front,
                    // unless it already is the border point.
                    if (!sPoint.equals(pointOnSide1)) {
                        currentPath.insertElementAt(sPoint, 0);
                    }
                }
                // Likewise the real destination is appended after the border point.
                if (pointOnSide2 != null) {
                    currentPath.add(dPoint);
                }
                double dist = calcFeatures.getPathLengthP(currentPath);
                if (shortestDist > dist) {
                    shortestDist = dist;
                    res.setSegments(calcFeatures.getSegments(currentPath));
                }
            }
        } else {
            // No obstacle crosses the straight line, so the equipo is the single direct segment.
            Vector<Point2D> segment = new Vector<Point2D>();
            segment.add(sPoint);
            segment.add(dPoint);
            res.setSegments(calcFeatures.getSegments(segment));
        }
        return res; //return the list
    }

    /**
     * Calculate groundElement sides and coordoonees
     *
     * @param paraArea the paraKoudi
     * @param basement The basement
     * @param paraCoordonnees The coordoonees of parakoudi
     * @param posG1 the position of Ground1
     * @param elementsList other elements
     * @return position and side of the ground
     */
    private groundInf getGroundElementSide(elementInfo paraArea, elementInfo basement, Point paraCoordonnees, Point posG1, Vector<elementInfo> elementsList, Vector<elementInfo> forbiddenAreaList, Vector<Area> groundArea) {
        groundInf gf = null;
        Area availSidesForm = new Area(basement.getFormShape());
        Vector<elementInfo> obstacleList = calcFeatures.getObstacle(paraArea, basement, elementsList, forbiddenAreaList, false);
        //get the available segments on the basment
        Vector<Line2D> segments = calcFeatures.getAvailableSidesOnBasement(basement, obstacleList, elementsList, forbiddenAreaList, groundArea, scalePlan);
        //arrange them and get the sideNumber
        Vector<Integer> sideList = getClosestSideNumberV2(segments, paraCoordonnees);
        //the container for all form informations
        HashMap<Integer, Vector<Point2D>> formPoints = new HashMap<Integer, Vector<Point2D>>();
        for (elementInfo currentOne : elementsList) {
            formPoints.put(currentOne.getId(), calcFeatures.getAllPoints(new Area(currentOne.getFormShape())));
        }
        for (elementInfo currentOne : forbiddenAreaList) {
            formPoints.put(currentOne.getId(), calcFeatures.getAllPoints(new Area(currentOne.getFormShape())));
        }
        HashMap<Integer, Vector<Point2D>> formPointsWithMargin = new HashMap<Integer, Vector<Point2D>>();
        for (elementInfo currentOne : elementsList) {
            //get all forms with a margin of 5
            formPointsWithMargin.put(currentOne.getId(), calcFeatures.getAllPoints(calcFeatures.getOutlineElements(new Area(currentOne.getFormShape()), 5)));
        }
        int sideNum = 0, sideIndex = 0;
        Vector<Vector<Point2D>> allResults = new Vector<Vector<Point2D>>();//stack results of all possibles sides
        //RESET BEST WAY
        calcFeatures.bestWay = 999999999;
        
        while (sideIndex < sideList.size()) {
            //test on all possible side
            sideNum = sideList.get(sideIndex);
            Line2D currentSegmentSide = segments.get(sideNum);
            //get the position Pos
            Point2D pos = calcFeatures.getGroundCoordonnees(currentSegmentSide.getP1(), currentSegmentSide.getP2(), paraCoordonnees, 10);
            if (pos == null || !calcFeatures.notInAnyObstacle(pos, obstacleList)) {
                //no ground point or it is in an obstacle -> pass to the next side
                sideIndex++;
                continue;
            } else {
                Vector<Vector<Point2D>> listOfSolutions = new Vector<Vector<Point2D>>();
                Vector<Point2D> IntermediateResSegments = new Vector<Point2D>();
                if (calcFeatures.checkIfIntersectWithAnyElements(new Line2D.Double(pos, paraCoordonnees), obstacleList)) {
                    //there is an obstacle -> need find best way
                    Vector<Point2D> currentPointsList = new Vector<Point2D>();
                    Point2D sPoint = new Point2D.Double(paraCoordonnees.x, paraCoordonnees.y), pointOnSide1 = null;
                    if (paraArea.isRoofForbidden()) {
                        Line2D segment = calcFeatures.getClosestSegment(sPoint, calcFeatures.getSegmentsV2(formPoints.get(paraArea.getId())), true);
                        //get the point of parakoudi on the border
                        pointOnSide1 = calcFeatures.getGroundCoordonnees(segment.getP1(), segment.getP2(), sPoint, 0);
                        currentPointsList.add(pointOnSide1);
                    } else {
                        currentPointsList.add(sPoint);
                    }
                    calcFeatures.findPath(paraArea, currentSegmentSide, availSidesForm, pointOnSide1 != null ? pointOnSide1 : sPoint, obstacleList, currentPointsList, listOfSolutions, formPoints, formPointsWithMargin, null, true);

                    // No path to this side: try the next one.
                    if (listOfSolutions.size() == 0) {
                        sideIndex++;
                        continue;
                    }
                    double shortestLength = 99999;
                    //FIND THE SHORTEST WAY
                    for (int l_I = 0; l_I < listOfSolutions.size(); l_I++) {
                        double length = calcFeatures.getPathLengthP(listOfSolutions.get(l_I));
                        if (length < shortestLength) {
                            shortestLength = length;
                            IntermediateResSegments = listOfSolutions.get(l_I);
                            if (pointOnSide1 != null) {
                               // The chosen path is changed in place by putting the real start in
                               // front of the border point.
                               IntermediateResSegments.insertElementAt(sPoint, 0); //add the parakoudiPoint
                            }
                            // The ground position moves to the path's end, with coordinates cut to
                            // int.
                            pos = new Point((int) IntermediateResSegments.lastElement().getX(), (int) IntermediateResSegments.lastElement().getY());
                        }
                    }
                } else {
                    //no obstacle between the parakoudi coordoonees and the position -> take the direct way
                    IntermediateResSegments.add(paraCoordonnees);
                    IntermediateResSegments.add(pos);
                }
                //add position of the uncovered ground segment
                int sideLength = (Math.round(scalePlan * 3) + 10) / 2;

                double addValue = sideLength;
                Point2D lastPoint = calcFeatures.getG(currentSegmentSide, pos, availSidesForm, 2 * scalePlan + addValue);
                // The ground must fall outside the basement; a point still inside it rules out
                // this side.
                if (availSidesForm.contains(lastPoint)) {
                    //not eligible side
                    sideIndex++;
                    continue;
                }
                IntermediateResSegments.add(lastPoint);
                if (posG1 != null) {
                    double distT = Point.distance(lastPoint.getX(), lastPoint.getY(), posG1.getX(), posG1.getY());
                    double diff = distT / scalePlan;
                    // A ground within 2 plan units of the first ground is refused; with scalePlan
                    // 5 that is any distance up to 10.
                    if (diff <= 2) {
                        sideIndex++;
                        continue;
                    }
                }
                allResults.add(IntermediateResSegments); // final result
            }
            sideIndex++;
        }

        //SELECT THE SHORTEST PATH AND SIDE
        double shortestLength = 999999;
        Vector<Point2D> res = null;
        Point pos = null;
        sideIndex = 0;
        // This counts the position in allResults, so it is the rank among accepted sides, not an
        // index into segments or sideList.
        int currentSelectedSide = 0;
        for (Vector<Point2D> currentSideSolution : allResults) {
            double length = calcFeatures.getPathLengthP(currentSideSolution);
            if (length < shortestLength) {
                shortestLength = length;
                pos = new Point((int) currentSideSolution.lastElement().getX(), (int) currentSideSolution.lastElement().getY());
                res = currentSideSolution;
                currentSelectedSide = sideIndex;
            }
            sideIndex++;

        }
        // With no accepted side, pos and the path passed on are null.
        gf = new groundInf(currentSelectedSide, pos, calcFeatures.getSegments(res));
        return gf;
    }

    /**
     * Sort the sides by the distance between the point and its position on each side;
     * sides without a position are removed from the list
     *
     * @param segments the list of segments
     * @param paraCoordonnees the point
     * @return the side indices, closest first
     */
    private Vector<Integer> getClosestSideNumberV2(Vector<Line2D> segments, Point paraCoordonnees) {
        Vector<Integer> res = new Vector<Integer>();
        Vector<Double> distances = new Vector<Double>();
        double currentDist = 0;
        for (int l_I = 0; l_I < segments.size(); l_I++) {
            Line2D currentSegment = segments.get(l_I);
            Point2D cRef = calcFeatures.getGroundCoordonnees(currentSegment.getP1(), currentSegment.getP2(), paraCoordonnees, 20);
            if(cRef==null){
                // Removing an unusable side here shortens the caller's own vector, and later
                // indices shift down; every index stored in res refers to the shortened vector,
                // which is the one the caller then reads with segments.get.
                segments.remove(l_I);
                l_I--;
                continue;
                
            }
            //distance between paraKoudi Point and the Virtual Point
            currentDist = Point.distance(paraCoordonnees.getX(), paraCoordonnees.getY(), cRef.getX(), cRef.getY());
            int l_J = 0;
            // Insertion sort; using <= puts a side after earlier sides at the same distance.
            while (l_J < distances.size() && distances.get(l_J) <= currentDist) {
                l_J++;
            }
            // distances and res are inserted at the same index so they stay aligned.
            distances.insertElementAt(currentDist, l_J);
            res.insertElementAt(l_I, l_J);
        }
        return res;
    }

    /**
     * cos 45 degrees, about 0.7071.
     */
    private static double coef = Math.cos(Math.toRadians(45));
    pdfPageDrawer currentPdfDrawer;
	/**
	 * Null whenever sortedSolution is empty. Its keys are product references that getCatalogPages
	 * looks up in dataRepository.
	 */
    LinkedHashMap<String, part> partList;

    /**
     * 
     *
     * @return Set Solution and final solution
     */
    private Vector<pSolution> getAllSolutionMixed() {
        Vector<pSolution> res = new Vector<pSolution>();
        // Final solutions come first, then manual ones; a solution present in both appears twice.
        res.addAll(finalSolution);
        res.addAll(manualSetSolution);
        return res;
    }

    public void refreshElementsGroupHeight() {
        // A shallow copy: calcFeatures gets its own vector but the same elements.
        calcFeatures.setElementsGroupHeight((Vector<elementInfo>) allElements.clone());
    }

    private void refreshAllElementsList() {
        formList.clear();
        allElements = new Vector<elementInfo>(fond.getComponentsInLayer(shapeLayer).length);
        for (int l_I = 0; l_I < fond.getComponentCountInLayer(0); l_I++) {
            // Every component in layer 0 must be an elementInfo, or this cast throws.
            elementInfo currentOne = (elementInfo) fond.getComponentsInLayer(shapeLayer)[l_I];
            initFormOutline(currentOne);
            allElements.add(currentOne);
        }

        // Group heights must be set before they are collected below.
        refreshElementsGroupHeight();
        heightList.clear();
        for (elementInfo currentElement : allElements) {
            // Keeps each distinct group height once, in first-seen order; Float equality needs an
            // exact match.
            if (heightList.contains(currentElement.getHeightInGroup())) {
                continue;
            }
            heightList.add(currentElement.getHeightInGroup());
        }
    }

    private Vector<elementInfo> getAllElements() {
        // layer 0 holds the element areas
        Vector<elementInfo> elements = new Vector<elementInfo>(this.fond.getComponentsInLayer(shapeLayer).length);
        for (int i = 0; i < this.fond.getComponentCountInLayer(0); i++) {
            elementInfo currentOne = (elementInfo) this.fond.getComponentsInLayer(shapeLayer)[i];
            this.allElements.add(currentOne);
        }
        return elements;
    }

    private void addParaManually(int paraIndex) {
        pSolution newSol = null;
        boolean manageGrounds = true;
        clearProtectionLayers();
        clearGrounds();
        if (selectedObj != null && selectedObj instanceof specParatonnerre) {
            pSolution currentSolutionToRemove = null;
            manageGrounds = !jButtonShowPartList.isEnabled();
            if (((specParatonnerre) selectedObj).isAddedManually()) {
                for (pSolution currentSolution : manualSetSolution) {
                    if (currentSolution.getParaId() == this.selectedObj.getId()) {
                        currentSolutionToRemove = currentSolution;
                        break;
                    }
                }
                manualSetSolution.remove(currentSolutionToRemove);
                newSol = currentSolutionToRemove;
            } else {
                for (pSolution currentSolution : finalSolution) {
                    if (currentSolution.getParaId() == this.selectedObj.getId()) {
                        currentSolutionToRemove = currentSolution;
                        break;
                    }
                }
                finalSolution.remove(currentSolutionToRemove);
                newSol = currentSolutionToRemove;
            }
        } else {
            Vector<elementInfo> elementsList = new Vector<elementInfo>();
            HashMap<Integer, HashMap<Float, Area>> coveredAreas = new HashMap<Integer, HashMap<Float, Area>>(4);
            HashMap<Integer, HashMap<Float, Area>> coveredICPEAreas = new HashMap<Integer, HashMap<Float, Area>>(4);
            HashMap<Integer, HashMap<Float, Area>> coveredRodArea = new HashMap<Integer, HashMap<Float, Area>>(4);
            Area forbiddenArea = getForbiddenArea();
            boolean needNoIcpeManagement = false;
            boolean needIcpeManagement = false;
            
            int[] plist = {0, 0, 0, 0};
            boolean[] needing = {false, false};
            initStep(elementsList, plist, needing, coveredAreas, coveredICPEAreas, coveredRodArea);
            needNoIcpeManagement = needing[1];
            needIcpeManagement = needing[0];
            
            Vector<elementInfo> elementListToCheck = (Vector<elementInfo>) elementsList.clone();
            getRemaindedArea(getAllSolutionMixed());

            elementInfo element = (elementInfo) selectedObj;
            Shape form = this.formList.get(selectedObj.getId());

            Area res = new Area(form);

            if (element.isICPE()) {
                if (coveredICPEAreas.get(element.getProtectionLevel()) != null && coveredICPEAreas.get(element.getProtectionLevel()).isEmpty() == false) {
                    HashMap<Float, Area> currentLevelAreaList = coveredICPEAreas.get(element.getProtectionLevel());
                    Area hArea = currentLevelAreaList.get(element.getHeightInGroup());
                    res.subtract(hArea);
                }
            } else {
                if (coveredAreas.get(element.getProtectionLevel()) != null && coveredAreas.get(element.getProtectionLevel()).isEmpty() == false) {
                    HashMap<Float, Area> currentLevelAreaList = coveredAreas.get(element.getProtectionLevel());
                    Area hArea = currentLevelAreaList.get(element.getHeightInGroup());
                    res.subtract(hArea);
                }
            }
            if (coveredRodArea.get(element.getProtectionLevel()) != null) {
                HashMap<Float, Area> currentLevelRodAreaList = coveredRodArea.get(element.getProtectionLevel());
                Area hArea = currentLevelRodAreaList.get(element.getHeightInGroup());
                if (hArea != null && hArea.isEmpty() == false) {
                    res.subtract(hArea);
                }
            }

            int paraX = 0;
            int paraY = 0;

            Vector<elementInfo> elementToTreat = new Vector<elementInfo>(elementListToCheck);
            elementToTreat.remove(element);
            elementToTreat.insertElementAt(element, 0);

            HashMap<Integer, Area> elementNewFormList = new HashMap<Integer, Area>(elementToTreat.size());
            Area remainAreaAllElements = new Area();

            for (elementInfo currentElementToTreat : elementsList) {
                Area currentArea = calcFeatures.getNewForm(formList.get(currentElementToTreat.getId()), currentElementToTreat.isICPE() ? coveredICPEAreas.get(currentElementToTreat.getProtectionLevel()).get(currentElementToTreat.getHeightInGroup()) : coveredAreas.get(currentElementToTreat.getProtectionLevel()).get(currentElementToTreat.getHeightInGroup()));
                HashMap<Float, Area> hRodArea = coveredRodArea.get(currentElementToTreat.getProtectionLevel());
                if (hRodArea != null && hRodArea.containsKey(currentElementToTreat.getHeightInGroup())) {
                    currentArea.subtract(hRodArea.get(currentElementToTreat.getHeightInGroup()));
                }
                if (currentArea.isEmpty()) {
                    System.err.println("Error EMPTY");
                }
                elementNewFormList.put(currentElementToTreat.getId(), currentArea);
                remainAreaAllElements.add(currentArea);
            }

            if (!remainAreaAllElements.isEmpty()) {
                if (elementNewFormList.containsKey(element.getId()) == false) {
                    res = new Area(form);
                    res.subtract(remainAreaAllElements);
                    elementNewFormList.put(element.getId(), res);
                }

                Area intersectedArea = new Area(res);
                intersectedArea.subtract(forbiddenArea);

                ArrayList<Area> intersectAreaList = new ArrayList<Area>();
                long start = System.currentTimeMillis();
                HashMap<Integer, HashMap<Float, Float>> rodRadianList = new HashMap<Integer, HashMap<Float, Float>>();

                buildIntersectAreaV2(true, paraIndex == 0, element, intersectedArea, res, elementToTreat, elementNewFormList, remainAreaAllElements, paraIndex, intersectAreaList, rodRadianList);

                Area currentIntersectedArea = intersectAreaList.isEmpty() ? new Area(form) : intersectAreaList.get(0);
                Point2D.Double cRef = null;
                if (element.isRoofForbidden()) {
                    cRef = calcFeatures.getPointOnClosestSideV2(formSegments.get(element.getId()), currentIntersectedArea, element.isSingleLine());
                } else {
                    float paraTopHeight = calcFeatures.getParaHeight(helitaVersion, paraIndex == 0, element.getRoofType(), null, "");
                    float dif = paraTopHeight;
                    float radVal = calcFeatures.getRodRadian(paraIndex == 0 ? rodHeight : PDAHeight, getRp(element.getProtectionLevel(), paraIndex), dif, element.isICPE());
                    radVal *= scalePlan;
                    cRef = calcFeatures.getBestPoint(currentIntersectedArea, radVal, remainAreaAllElements, element.isSingleLine());
                    if (cRef == null) {
                        cRef = new Point2D.Double(currentIntersectedArea.getBounds().getCenterX(), currentIntersectedArea.getBounds().getCenterY());
                    }
                }
                paraX = (int) cRef.getX();
                paraY = (int) cRef.getY();
            } else {
                Shape shape = this.formList.get(selectedObj.getId());
                paraX = (int) shape.getBounds().getCenterX();
                paraY = (int) shape.getBounds().getCenterY();
            }

            newSol = new pSolution();
            newSol.setcPosX(paraX);
            newSol.setcPosY(paraY);
            newSol.setType(paraIndex);
            newSol.setAreaId(this.selectedObj.getId());
            newSol.setOnSingleLine(((elementInfo) selectedObj).isSingleLine());
            newSol.setWithFlashCounter(true);
            newSol.setManuallyAdded(true);


            int fixingType = 0;

            // the fixing type follows the roof type
            switch (this.selectedObj.getElementDesc().getRoofType()) {
                case -1:
                    fixingType = 6;
                    break;
                case 0:
                    fixingType = 3;
                    break;
                case 1:
                    fixingType = 1;
                    break;
                case 2:
                    fixingType = 2;
                    break;
                case 3:
                    fixingType = 3;
                    break;
                default:
                    fixingType = 0;
                    break;
            }

            newSol.setFixingType(fixingType);
            newSol.setFixingWith(dataRepository.getFixingList(fixingType).firstElement().getReferenceWithQty());

            Vector<productDetail> mastForFixing = dataRepository.getMastForFixingList(newSol.getFixedWith());
            if (mastForFixing == null || mastForFixing.size() == 0) {
                newSol.setMastReference("");
            } else {
                if (mastForFixing.size() < 2) {
                    newSol.setMastReference(mastForFixing.firstElement().getReference());
                } else {
                    newSol.setMastReference(helitaVersion ? mastForFixing.firstElement().getReference() : mastForFixing.get(1).getReference());
                }
            }
        }

        if (newSol != null) {
            newSol.setType(paraIndex);
            newSol.setManuallyAdded(true);

            if (manualSetSolution == null) {
                manualSetSolution = new Vector<pSolution>();
            }
            this.manualSetSolution.add(newSol);
            manageUnselectCurrentComponent();
        }
        drawSolutionV2(manageGrounds);
        if (newSol != null) {
            selectedObj = getPara(newSol.getParaId());
            modified();
        }
        takeFocus(new informFocusGainedEvent(selectedObj, false, null));
    }

    private Area getForbiddenArea() {
        Area forbiddenArea = new Area();
        // layer 1 holds the forbidden areas
        for (int i = 0; i < fond.getComponentsInLayer(forbiddenAreaLayer).length; i++) {
            elementInfo currentElement = (elementInfo) fond.getComponentsInLayer(forbiddenAreaLayer)[i];
            Shape currentForm = currentElement.getFormShape();
            forbiddenArea.add(new Area(currentForm));
        }
        for (elementInfo currentElement : this.allElements) {
            if (currentElement.isLightningProtectionForbidden()) {
                Shape currentForm = currentElement.getFormShape();
                forbiddenArea.add(new Area(currentForm));
            }
        }
        return forbiddenArea;
    }

    private boolean checkAllProtection(Vector<pSolution> solutions) {
        return checkProtection(null, false);
    }

    private specParatonnerre addParaV2(String label, float rp, int posX, int posY, Vector<Float> radius, int id) {
        specParatonnerre para = addParatonnerreV2(Math.round(rp), radius);
        para.setLabel(label);
        para.setId(id == 0 ? getNewParaId() : id);
        int fRp = Math.round(rp * 2f) + 10;
        para.setNewSizeAndLocation(posX - 5, posY - 5, fRp, fRp);
        return para;
    }

    private specParatonnerre getPara(int id) {
        specParatonnerre res = null;
        // layer 4 holds the lightning rods
        for (int i = 0; i < fond.getComponentsInLayer(paratonnerreLayer).length; i++) {
            res = (specParatonnerre) fond.getComponentsInLayer(paratonnerreLayer)[i];
            if (res.getId() == id) {
                break;
            }
        }
        return res;
    }

    private pSolution getParaSolution(int paraId) {
        pSolution res = null;
        for (pSolution currentSol : paraList.values()) {
            if (currentSol.getParaId() == paraId) {
                res = currentSol;
                break;
            }
        }
        return res;
    }

    private void addGroundManually() {
        specParatonnerre currentPara = (specParatonnerre) this.selectedObj;
        pSolution currentSolut = getParaSolution(currentPara.getId());
        manageGrounds(currentSolut);
        refresGroundsDrawing(false);
        modified();
        jButtonAddGround.setEnabled(false);
    }

    private void addEquipoManually() {
        setModeSelectObject();
        refresGroundsDrawing(false);
    }

    private specGround addGround(int posX, int posY, int paraId, boolean isG1, double theta) {
        specGround current = new specGround(dimLimit, docMargin);

        current.setElementType(3);
        current.setParaID(paraId);
        current.setIsG1(isG1);
        current.setScale(scale);
        int sideLength = Math.round(scalePlan * 6f);
        System.err.println(sideLength);
        current.setNewSizeAndLocation(posX - ((sideLength + 10) / 2), posY - ((sideLength + 10) / 2), sideLength + 11, sideLength + 11);
        current.setDimensions(sideLength + 11, sideLength + 11);
        current.setTheta(theta);
        current.setLabel("");
        current.setFollowGrigState(false, this.fond.getGridStep());
        current.setTranslucentMode(true);
        current.addSpecListener(new changeSelectListener() {

            @Override
            public void dataChanged(changeSelectEvent e) {
                if (inLoading) {
                    return;
                }
                MoveOrResize(e);
            }

            @Override
            public void needSaveCurrentState(needSaveCurrentStateEvent e) {

            }

            @Override
            public void informFocusGained(informFocusGainedEvent e) {
                takeFocus(e);
            }

            @Override
            public void duplicate(duplicateEvent e) {
            }

            @Override
            public void needRemoving(needRemovingEvent e) {
                if (jButtonRemove.isEnabled()) {
                    removeComp(e);
                }
            }

            @Override
            public void multiSelectForAction(multiSelectForActionEvent e) {
            }

            @Override
            public void needSizeMulti(needSizeMultiEvent e) {
                ReSizeMulti(e);
            }

            @Override
            public void needAlignMulti(needAlignMultiEvent e) {
                AlignMulti(e);
            }

            @Override
            public void needSetHint(setHintEvent e) {
            }

            @Override
            public void needStateMulti(needStateMultiEvent e) {
            }

            @Override
            public void needMoveMulti(needMoveMultiEvent e) {
                MoveMulti(e);
            }

            @Override
            public void setObjectAsChoice(setObjectAsChoiceEvent e) {
            }

            @Override
            public void requestDisplayInfo(requestDisplayInfoEvent e) {
                askShowInfo(e);
            }

            @Override
            public void needEditing(needEditingEvent e) {
                editGroundPath((specGround) e.getSource());
            }

            @Override
            public void askSetLabel(askSetLabelEvent e) {
            }

            @Override
            public void needChangePlaceOrder(needChangePlaceOrderEvent e) {
                setPlaceOrder(e);
            }

            @Override
            public void informMouseMoveOn(informMouseMoveOnEvent e) {
            }

            @Override
            public void informMouseExit(informMouseExitEvent e) {
            }

            @Override
            public void informChangeCursor(informChangeCursorEvent e) {
                arrowsOfUncoveredPart.setCurrentCursor(e.getCursor());
            }

        });
        // layer 5 holds the grounds
        fond.add(current, new Integer(groundLayer));
        fond.moveToFront(current);
        return current;
    }

    public void setLastImportFilePath(String path) {
        lastImportFilePath = path;
    }

    public String getLastImportFilePath() {
        return lastImportFilePath;
    }

    private void importPlan() {
        JFileChooser jFileChooser1 = new JFileChooser(lastImportFilePath);
        jFileChooser1.setDialogType(JFileChooser.OPEN_DIALOG);
        jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
        myFileFilters filters;
        if (isWindowsPlatform) {
            filters = new myFileFilters(new String[]{"jpeg", "jpg", "png"}, "JPG and Png Images");
        } else {
            filters = new myFileFilters(new String[]{"gif", "jpeg", "jpg", "png"}, "Gif, JPG and Png Images");
        }
        jFileChooser1.setFileFilter(filters);

        int result = jFileChooser1.showOpenDialog(this);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String filePath = jFileChooser1.getSelectedFile().getPath().toString();
        lastImportFilePath = jFileChooser1.getSelectedFile().getParent();
        if (!isWindowsPlatform && (filePath.indexOf(".dwg") != -1 || filePath.indexOf(".dxf") != -1 || filePath.indexOf(".pdf") != -1)) {
            JOptionPane.showMessageDialog(null, getLanguagesString("file_not_supported"), getLanguagesString("ground_plan_import"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        Image imgPlan = null;
        imgPlan = divers.getImageFromFile(filePath);
        fond.SetBack(null, imgPlan);
        sliderImgOpacity.setVisible(true);
        drawingWidth = imgPlan.getWidth(null) + 40;
        drawingHeight = imgPlan.getHeight(null) + 40;
        comboScale.setSelectedIndex(5);
        scaleSetting();
    }

    private void load() {
        try {
            JFileChooser jFileChooser1 = new JFileChooser("C:/");
            jFileChooser1.setDialogType(JFileChooser.OPEN_DIALOG); // pour ouvrir
            jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
            myFileFilters filters = new myFileFilters(new String[]{"cad"}, "cad files");
            jFileChooser1.setFileFilter(filters);

            int result = jFileChooser1.showOpenDialog(this);
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File f = new File(jFileChooser1.getSelectedFile().getPath().toString());
            ObjectInputStream oos = null;
            try {
                oos = new projectReader(new FileInputStream(f));
                implantation imp = (implantation) oos.readObject();
                oos.close();
                manageLoading(imp, false);
                saveAction("");
                manageUnselectCurrentComponent();
                jButtonSolution.setEnabled(fond.getComponentCountInLayer(0) > 0);
            } catch (Exception exception) {
            }
        } catch (Exception exception) {
        }
    }

    public void load(implantation imp) {
        try {
            reset(true);
            originalImplantation = imp;
            inLoading = true;
            if (imp.getElementList().size() == 0 && imp.getImage() == null) {
                System.err.println("EMPTY CONFIGURATION");
                comboScale.setSelectedIndex(5);
                scaleIndicator.setScale(scalePlan);
                distanceIndicator.setScale(scalePlan);
                scaleIndicator.setDisplayingScale(scale / 10f);
                setIndicatorsLocation();
                inLoading = false;
            } else {
                manageLoading(imp, false);
                manageUnselectCurrentComponent();
                jButtonSolution.setEnabled(fond.getComponentCountInLayer(0) > 0);
            }
            currentImplantation = imp;
            saveAction("");
        } catch (Exception exception) {
        }
    }

	/**
	 * Rebuilds the editor from imp. An undo/redo load works on a clone of imp and keeps the
	 * current background, undo/redo stacks and modified flag; a full load uses imp directly and
	 * replaces the background.
	 */
	public void manageLoading(implantation imp, boolean forUndoRedo) throws IOException{
		// A full load also clears the background, hasBeenModified and the undo/redo stacks, while
		// an undo/redo load keeps them.
		reset(!forUndoRedo);
		
		inLoading=true;
		this.currentImplantation=(forUndoRedo?(implantation)imp.clone():imp);

		scalePlan=currentImplantation.getScale();
		scaleIndicator.setScale(scalePlan);
		distanceIndicator.setScale(scalePlan);

		// scale is held in tenths, so the default of 10 is shown as 1.0.
		scaleIndicator.setDisplayingScale(scale/(float)10);
		groundsDrawing.setScalePlan(scalePlan);

		// Opacity is stored as 0..1 and the slider runs 1..100. A stored 0 counts as unset and
		// shows as 100; for example 0.35 becomes 35.
		sliderImgOpacity.setValue(currentImplantation.getOpacity()==0?100:(int)(currentImplantation.getOpacity()*100));
		
		if(!forUndoRedo){
			if(imp.getImage()!=null){
				fond.SetBack(null, graphicalFunctions.getBi(imp.getImage()));
				Dimension imgDim=fond.getImgDimension();
				// The drawing area is the image plus a 40-pixel margin, so an 800x600 image gives
				// 840x640.
				drawingWidth=imgDim.width+40;
				drawingHeight=imgDim.height+40;
				sliderImgOpacity.setVisible(true);
			}
			else
				sliderImgOpacity.setVisible(false);	
		}

		Vector<elementInfo> list=new Vector<elementInfo>(currentImplantation.getElementList().size());
		component_Counter=0;
		para_Counter = 0;
		allElements=new Vector<elementInfo>();
			
		for(elementDesc elem:currentImplantation.getElementList()){
			specShape newElement=null;
			// Ends as the highest element id among the loaded elements.
			component_Counter=Math.max(component_Counter, elem.getElementId());
			
			// types from 3 on are polygons, except 5 (forbidden area)
			if(elem.getType()>=3 && elem.getType()!=5){
				newElement = addPolygone(elem.getSegments(), false);

				newElement.setId(elem.getElementId());
				newElement.setLabel(elem.getLabel());
				newElement.setScale(this.scale);
				newElement.setLockedState(elem.isLocked());

				newElement.setLightningProtectionForbidden(elem.isLightningProtectionForbidden());
				newElement.setRoofForbidden(elem.isRoofForbidden());
				newElement.setPDAForbidden(elem.isPDAForbidden());

				newElement.setICPE(elem.isICPE());
				newElement.setProtectionLevel(elem.getProtectionLevel());
				newElement.setRoofType(elem.getRoofType());
				// A null conductor fixing falls back to a fixed default reference.
				newElement.setConductorFixedWith(elem.getConductorFixedWith()==null?"2CTHCHPB2772":elem.getConductorFixedWith());

				newElement.setWallType(elem.getWallType());

				newElement.setGroupId(elem.getGroupId());
				
				newElement.setHeightElem(elem.getHeightElem());
			}
			else{
				// Shapes under 11 on either side, such as 10x50, are dropped and not loaded.
				if(elem.getLengthElem()<11 || elem.getWidthElem()<11)
					continue;
								
				newElement=addShape((int)elem.getLengthElem(), (int)elem.getWidthElem(), getShapeSettings(elem.getType()));
				newElement.setId(elem.getElementId());
				newElement.setGroupId(elem.getGroupId());
				newElement.setLabel(elem.getLabel());
				newElement.setLockedState(elem.isLocked());
				newElement.setScale(this.scale);

				newElement.setLightningProtectionForbidden(elem.isLightningProtectionForbidden());
				newElement.setRoofForbidden(elem.isRoofForbidden());
				newElement.setPDAForbidden(elem.isPDAForbidden());
								
				newElement.setICPE(elem.isICPE());
				newElement.setProtectionLevel(elem.getProtectionLevel());
				newElement.setRoofType(elem.getRoofType());
				newElement.setConductorFixedWith(elem.getConductorFixedWith()==null?"2CTHCHPB2772":elem.getConductorFixedWith());

				newElement.setWallType(elem.getWallType());
				
				newElement.setHeightElem(elem.getHeightElem());
				
				newElement.setNewSizeAndLocation((int)elem.getX(), (int)elem.getY(), elem.getLengthElem(), elem.getWidthElem());
			}

			// Inserting at index 0 leaves allElements in reverse order of the element list.
			allElements.insertElementAt(newElement, 0);
			initFormOutline(newElement);
		}
		
		// Forbidden areas get fresh ids rather than their stored ones. They are not added to
		// allElements, so no solution can match them.
		for(elementDesc elem:currentImplantation.getForbiddenAreaList()){
			specShape newElement=null;

			newElement=addPolygone(elem.getSegments(), true);
			
			newElement.setId(getNewId());
			newElement.setLabel(elem.getLabel());
			newElement.setScale(scale);
			newElement.setGroupId(elem.getGroupId());
			newElement.setCrossingForbidden(elem.isCrossingForbidden());
			newElement.setLockedState(elem.isLocked());
		}

		// The editor keeps its own copy of the map, so group edits do not change the
		// implantation's map.
		groupList=(HashMap<Integer, String>)currentImplantation.getGroupList().clone();
		calcFeatures.setElementsGroupHeight(list);
				
		// Only a full load sets the on-screen scale, so undo/redo keeps the user's current zoom.
		if(!forUndoRedo)
			comboScale.setSelectedIndex(currentImplantation.getScaleOnScreen());

//------ load solution		
		Vector<pSolution> tempo=currentImplantation.getSolution();
		for(pSolution currentSolution:tempo){
			elementInfo paraElement=calcFeatures.getElementInfo(allElements, currentSolution.getAreaId());				

			// A solution is kept only if its area element exists and its point lies inside that
			// element's bounds or its 10x10 box (5 on each side of the point) touches them. All
			// other solutions are dropped.
			if(paraElement!=null && (paraElement.getElementBounds().contains(currentSolution.getcPoint()) || 
					paraElement.getElementBounds().intersects(currentSolution.getcPoint().getX()-5, currentSolution.getcPoint().getY()-5, 10, 10))){
				currentSolution.setParaId(0);
				// An empty fixing falls back to the first entry of the fixing list for its type.
				// That list must not be empty, because firstElement throws on an empty Vector.
				if(currentSolution.getFixedWith()==null || currentSolution.getFixedWith().equals(""))
					currentSolution.setFixingWith(dataRepository.getFixingList(currentSolution.getFixingType()).firstElement().getReference());
				
				if( currentSolution.isManuallyAdded())
					manualSetSolution.add(currentSolution);
				else
					finalSolution.add(currentSolution);
			}
		}

		setIndicatorsLocation();
		drawSolutionV2(false);

		// Solving needs at least one element in layer 0.
		jButtonSolution.setEnabled(fond.getComponentCountInLayer(0)>0);
		inLoading=false;
	}

	/**
	 * Passing true starts a fresh project: it clears the background, the modified flag and
	 * undo/redo. Passing false keeps them for undo/redo reloads.
	 */
	public void reset(boolean withBackgroundManagement){
		reseting=true;
		
		fond.removeAll();
		if(withBackgroundManagement){
			fond.SetBack(new backgroundSettings(fond.getBackground()), null);
			sliderImgOpacity.setVisible(false);	
			hasBeenModified=false;
		}

		// removeAll also drops these overlays, so they are added back at layers 3 and 6.
		fond.add(groundsDrawing, new Integer(groundPathLayer));
		fond.add(arrowsOfUncoveredPart, new Integer(arrowsUncoveredpart));
		currentImplantation=null;
		group_Counter=0;
		groupList.clear();
		component_Counter=0;
		para_Counter=0;
		drawingWidth=-1;
		drawingHeight=-1;
		
		defaultProtectionLevel=3;
		scalePlan=5;
		defaultICPEStatus=false;
		
		jButtonSolution.setEnabled(false);
		setButtonsPEPStatus(false);

		manualSetSolution.clear();
		sortedSolution.clear();

		if(withBackgroundManagement){
			undoVector.clear();
			redoVector.clear();
		}
		
      groundsDrawing.setUncoveredArea(null);
      arrowsOfUncoveredPart.setArrowsOfUncoveredArea(null);
      
      clearSolution(false);

      reseting=false;
   }

	/**
	 * Writes the implantation, with its background image, as a serialized Java object.
	 */
	private void save(){
		try{
			JFileChooser jFileChooser1 = new JFileChooser("C:/");
			jFileChooser1.setDialogType(JFileChooser.SAVE_DIALOG);

			jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY );					// Choosing Files only.
			myFileFilters filters =new myFileFilters(new String[]{"cad"}, "cad files");
			
			jFileChooser1.setFileFilter(filters);
			int result=jFileChooser1.showSaveDialog(this);
			
			if(result!=JFileChooser.APPROVE_OPTION)
				return;
			
			String fileName=jFileChooser1.getSelectedFile().getPath().toString();
			// ".cad" is appended only when the path contains ".cad" nowhere, so "plan.cad.bak" is
			// kept as it is.
			if (fileName.indexOf(".cad") == -1) 
				fileName+=".cad";
			
         File f= new File(fileName);
         FileOutputStream out;
         ObjectOutputStream oos=null;
         
         out = new FileOutputStream(f);
         oos = new ObjectOutputStream(out);
         oos.writeObject(getCurrentImplantation(true, false));
         oos.flush();
         oos.close();
		}
		catch(IOException e1){
			return;
		}
	
	}
	
	/**
	 * With getOriginalOne, originalImplantation itself is reset, refilled and returned, and
	 * hasBeenModified is cleared. Otherwise a new object is built.
	 */
	public implantation getCurrentImplantation(boolean withBackgroundImageManagement, boolean getOriginalOne) {
		implantation n=null;
		if(getOriginalOne){
			hasBeenModified=false;
			n=originalImplantation;
			n.reset();
		}
		else
			n=new implantation();

		n.setDimension(getBoundingBoxPage());

		if(currentImplantation!=null)
			n.setConductorType(currentImplantation.getConductorType());
		n.setScale(scalePlan);
		n.setScaleOnScreen(comboScale.getSelectedIndex());
		// Without a visible slider there is no image, so opacity is 1. Otherwise a slider value of
		// 35 gives 0.35.
		n.setOpacity(sliderImgOpacity.isVisible()?sliderImgOpacity.getValue()/100f:1f);
		
		if(withBackgroundImageManagement && fond.hasBackgroungImage()){
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			try {
				graphicalFunctions.imageToJPG(bos, fond.getImage(false), 100);
				n.setImage(bos.toByteArray());
			} 
			catch (IOException e1) {
			}
		}
		
		// Layer 0 holds the elements and layer 1 the forbidden areas. Both are read from the last
		// index down to the first.
		for(int l_I=fond.getComponentsInLayer(shapeLayer).length-1;l_I>=0;l_I--){
			elementInfo currentComp=(elementInfo)fond.getComponentsInLayer(shapeLayer)[l_I];
			System.err.append("type:"+currentComp.getElementDesc().getType());
			n.addElement(currentComp.getElementDesc());
		}

		for(int l_I=fond.getComponentsInLayer(forbiddenAreaLayer).length-1;l_I>=0;l_I--){
			elementInfo currentComp=(elementInfo)fond.getComponentsInLayer(forbiddenAreaLayer)[l_I];
			n.addForbiddenArea(currentComp.getElementDesc());
		}

		Vector<pSolution> allSolutions=getAllSolutionMixed();
		if(allSolutions.size()>0){
			// Solutions are cloned so the returned implantation does not share solution objects
			// with the editor.
			Vector<pSolution> clonedVersion=new Vector<pSolution>(allSolutions.size()); 
			for(pSolution currentSolution:allSolutions)
				clonedVersion.add((pSolution)currentSolution.clone());
			n.setSolution(clonedVersion);
		}
		
		n.setGroup((HashMap<Integer, String>)groupList.clone());
		return n;
	}
	private void setButtonsState(boolean value){
		jButtonInsertPolygonShape.setEnabled(value);
		jButtonInsertSquareShape.setEnabled(value);
		jButtonInsertCircleShape.setEnabled(value);
		jButtonInsertForbiddenArea.setEnabled(value);
	
		jButtonNewProject.setEnabled(value);
		jButtonQuit.setEnabled(value);
		jButtonSave.setEnabled(value);
		jButtonLoad.setEnabled(value);
		jButtonImportPlan.setEnabled(value);
		jButtonScaleSetting.setEnabled(value);
		
		jButtonGroupElements.setEnabled(value);
		jButtonUngroupElements.setEnabled(value);
		jButtonDuplicate.setEnabled(value);
		jButtonOrder.setEnabled(value);
		jButtonSize.setEnabled(value);
		jButtonAlignment.setEnabled(value);
		
		// Undo needs more than one recorded action and redo needs at least one. Both stay off
		// while jToggleButtonParaRef is selected.
		jButtonUndo.setEnabled(value && !jToggleButtonParaRef.isSelected() && undoVector.size()>1);
		jButtonRedo.setEnabled(value && !jToggleButtonParaRef.isSelected() &&redoVector.size()>0);
		
		// The para buttons are only switched off here, never back on.
		if(!value){
			jButtonPara1.setEnabled(value);
			jButtonPara2.setEnabled(value);
			jButtonPara3.setEnabled(value);
			jButtonPara3S.setEnabled(value);
			jButtonPara4.setEnabled(value);
		}

		jButtonSolution.setEnabled(value && fond.getComponentCountInLayer(0)>0);
	}

	private void loadImageIcons() {
		imgLock = graphicalFunctions.getImageIcon(this, "lock.gif");
		imgGrid = graphicalFunctions.getImageIcon(this, "magnetgrid_med.gif");
		imgRules = graphicalFunctions.getImageIcon(this, "rules_med.gif");
		imgSingleRule = graphicalFunctions.getImageIcon(this, "single_rule.gif");
		animation1 = graphicalFunctions.getImageIcon(this, "ajax-loader.gif");
		logoABB = graphicalFunctions.getImageIcon(this, "logo.jpg");
		imgDuplicate = graphicalFunctions.getImageIcon(this, "dupobjt_med.gif");
		imgTrash = graphicalFunctions.getImageIcon(this, "delobjt_med.gif");
		imgEdit = graphicalFunctions.getImageIcon(this, "edit_med.gif");
		imgArrow = graphicalFunctions.getImageIcon(this, "flecheIn.gif")
				.getImage();
		imgPDFGen = graphicalFunctions.getImageIcon(this, "add_pdf_med.gif");
		imgParlist = graphicalFunctions
				.getImageIcon(this, "nomenclature.gif");
		imgParaC = graphicalFunctions.getImageIcon(this, "paraC.gif");
		imgSingle = graphicalFunctions.getImageIcon(this, "s.gif");
		imgP3S = graphicalFunctions.getImageIcon(this, "p3s.gif");
		imgP30 = graphicalFunctions.getImageIcon(this, "p30.gif");
		imgP45 = graphicalFunctions.getImageIcon(this, "p45.gif");
		imgP60 = graphicalFunctions.getImageIcon(this, "p60.gif");
		imgAddGround = graphicalFunctions.getImageIcon(this, "add_ground.gif");
		imgAddEquipo = graphicalFunctions.getImageIcon(this, "add_equipo.gif");
		imgQuit = graphicalFunctions.getImageIcon(this, "closedoc_med.gif");
		imgNewProject = graphicalFunctions.getImageIcon(this, "new.gif");
		imgSave = graphicalFunctions.getImageIcon(this, "file_save.gif");
		imgLoad = graphicalFunctions.getImageIcon(this, "file_load.gif");
		imgImportPlan = graphicalFunctions.getImageIcon(this,
				"ins_area_med.gif");
		imgExportExcel = graphicalFunctions.getImageIcon(this, "excel.gif");
		imgScaleSetting = graphicalFunctions.getImageIcon(this, "scale.gif");
		imgValidate = graphicalFunctions.getImageIcon(this, "validate_med.gif");
		imgCancel = graphicalFunctions.getImageIcon(this, "cancel_med.gif");
		imgGroupElements = graphicalFunctions.getImageIcon(this,
				"groupelements.gif");
		imgUngroupElements = graphicalFunctions.getImageIcon(this,
				"ungroupelements.gif");
		imageSendToBack = graphicalFunctions.getImageIcon(this,
				"sendback_med.gif");
		imageBringToFront = graphicalFunctions.getImageIcon(this,
				"bringfront_med.gif");
		imgBringForward = graphicalFunctions.getImageIcon(this,
				"bringfwd_med.gif");
		imgSendBackward = graphicalFunctions.getImageIcon(this,
				"sendbwd_med.gif");
		imgTopAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtstop_med.gif");
		imgCenterVerAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtsvctr_med.gif");
		imgBottomAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtsbtm_med.gif");
		imgLeftAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtsleft_med.gif");
		imgCenterHorAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtshctr_med.gif");
		imgRightAlign = graphicalFunctions.getImageIcon(this,
				"alignobjtsright_med.gif");
		imgCenterAlign = graphicalFunctions.getImageIcon(this,
				"centerobj_med.gif");
		imgPageCenterVerAlign = graphicalFunctions.getImageIcon(this,
				"alignpagevctr_med.gif");
		imgPageCenterHorAlign = graphicalFunctions.getImageIcon(this,
				"alignpagehctr_med.gif");
		imgPageCenterBothAlign = graphicalFunctions.getImageIcon(this,
				"alignpagehvctr_med.gif");
		imgSameHorSpace = graphicalFunctions.getImageIcon(this,
				"samehorspace_med.gif");
		imgSameVerSpace = graphicalFunctions.getImageIcon(this,
				"sameverspace_med.gif");
		imgSameHeight = graphicalFunctions.getImageIcon(this,
				"sameheight_med.gif");
		imgSameWidth = graphicalFunctions.getImageIcon(this,
				"samewidth_med.gif");
		imgSameDim = graphicalFunctions.getImageIcon(this, "samesize_med.gif");
		imgFitWidth = graphicalFunctions
				.getImageIcon(this, "fitwidth_med.gif");
		imgResetimgsize = graphicalFunctions.getImageIcon(this,
				"resetimgsize_med.gif");
		imgPolygonShape = graphicalFunctions.getImageIcon(this, "polygon.gif");
		imgSquareShape = graphicalFunctions.getImageIcon(this, "square.gif");
		imgCircleShape = graphicalFunctions.getImageIcon(this, "circle.gif");
		imgPylon = graphicalFunctions.getImageIcon(this, "pylon.gif");
		imgRun = graphicalFunctions.getImageIcon(this, "run.gif");
		imgUndo = graphicalFunctions.getImageIcon(this, "undo_med.gif");
		imgRedo = graphicalFunctions.getImageIcon(this, "redo_med.gif");
		imgPolygonForbiddenArea = graphicalFunctions.getImageIcon(this,
				"forbiddenArea.gif");
		imgEarthGrid = graphicalFunctions.getImageIcon(this, "earthgrid.png");
		imgTriangleEarth = graphicalFunctions.getImageIcon(this,
				"triangleearth.png");
		imgDuckFoot = graphicalFunctions.getImageIcon(this, "duckfoot.png");
	}

	/**
	 * The jar is opened here only when localApplication is set. Otherwise the static jarfile is
	 * handed on as it stands, null included. An IOException is dropped with no output; other
	 * exceptions are printed.
	 */
	private void loadData() {
		try {
			if (localApplication)
				jarfile = new JarFile(currentPath + "/data/data.jar");

			dataRepository.loadData(jarfile); // reload data
		} catch (IOException e) {
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The texture is copied into a TYPE_INT_RGB image, so it has no alpha channel and paints
	 * opaque. A new image starts all black, so transparent pixels of the source come out black.
	 * The anchor rectangle has the image's size, so tiles repeat every image width and height from
	 * the user-space origin.
	 */
	private void createPattern() {
		ImageIcon img = graphicalFunctions.getImageIcon(this, "pat2.png");
		BufferedImage forbiddenAreaBI = new BufferedImage(img.getIconWidth(),
				img.getIconHeight(),
				BufferedImage.TYPE_INT_RGB);
		forbiddenAreaBI.getGraphics().drawImage(img.getImage(), 0, 0, null);
		forbiddenAreaPaint = new TexturePaint(forbiddenAreaBI, new Rectangle(0,
				0, forbiddenAreaBI.getWidth(), forbiddenAreaBI.getHeight()));
	}

	/**
	 * Starts from drawingWidth/drawingHeight. At -1, any component edge wins; with layers 0, 4 and
	 * 5 empty, the result stays (-1, -1). Every component in these layers must be a baseInfo, or
	 * the cast throws.
	 */
	private Dimension getBoundingBoxPage() {
		Dimension boundingBox = new Dimension(drawingWidth, drawingHeight);
		int maxX = drawingWidth;
		int maxY = drawingHeight;
		// On ne construit la boite englobante qu'a partir des composants en 0 et 4 et 5
		for (int i = 0; i < fond.getComponentsInLayer(shapeLayer).length; i++) {
			baseInfo currentComp = (baseInfo) fond
					.getComponentsInLayer(shapeLayer)[i];
			// The right edge is truncated to int: x 10.7 plus width 20.6 gives 31.
			int xR = (int) (currentComp.getElementBounds().getX() + currentComp
					.getElementBounds().getWidth());
			int yR = (int) (currentComp.getElementBounds().getY() + currentComp
					.getElementBounds().getHeight());
			maxX = Math.max(maxX, xR);
			maxY = Math.max(maxY, yR);
		}
		for (int i = 0; i < fond.getComponentsInLayer(paratonnerreLayer).length; i++) {
			baseInfo currentComp = (baseInfo) fond
					.getComponentsInLayer(paratonnerreLayer)[i];
			int xR = (int) (currentComp.getElementBounds().getX() + currentComp
					.getElementBounds().getWidth());
			int yR = (int) (currentComp.getElementBounds().getY() + currentComp
					.getElementBounds().getHeight());
			maxX = Math.max(maxX, xR);
			maxY = Math.max(maxY, yR);
		}
		for (int i = 0; i < fond.getComponentsInLayer(groundLayer).length; i++) {
			baseInfo currentComp = (baseInfo) fond
					.getComponentsInLayer(groundLayer)[i];
			int xR = (int) (currentComp.getElementBounds().getX() + currentComp
					.getElementBounds().getWidth());
			int yR = (int) (currentComp.getElementBounds().getY() + currentComp
					.getElementBounds().getHeight());
			maxX = Math.max(maxX, xR);
			maxY = Math.max(maxY, yR);
		}
		boundingBox = new Dimension(maxX, maxY);
		return boundingBox;
	}
	/**
	 * Returns the last used directory, whether the dialog was cancelled or the file was written.
	 */
	public String print(boolean shapes) {

		// choix du fichier pdf de sortie, en partant du dernier repertoire utilise
		JFileChooser jFileChooser1 = new JFileChooser(defaultOutputPath);
		jFileChooser1.setDialogType(JFileChooser.SAVE_DIALOG);
		jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
		myFileFilters filters = new myFileFilters(new String[] { "pdf" },
				getLanguagesString("pdf_file"));
		jFileChooser1.setFileFilter(filters);
		int result = jFileChooser1.showSaveDialog(this);
		if (result != JFileChooser.APPROVE_OPTION)
			return defaultOutputPath;

		defaultOutputPath = jFileChooser1.getSelectedFile().getParent();
		String fileName = jFileChooser1.getSelectedFile().getPath().toString();

		// The test ignores case and matches ".pdf" anywhere in the path, so "plan.PDF" and
		// "a.pdfx" are kept as they are.
		if (fileName.toLowerCase().indexOf(".pdf") == -1)
			fileName += ".pdf";

		File f = new File(fileName);

		try {
			Document document = new Document();
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(f));
			document.open();

			if (currentImplantation == null) { // pas d'implantation chargee :
				// on prend celle de l'editeur
				currentImplantation = getCurrentImplantation(true, false);
				// pour l'impression, on doit imprimer tous les conducteurs
				// quelle que soit l'option choisie pour l'affichage dans
				// l'editeur
				currentImplantation.setConductorType(0);
			}

			// The drawer is told 3 pages when there is a solution and 1 otherwise.
			int numberOfPage = (currentImplantation.getSolution().size() > 0) ? 3
					: 1;

			initPrintingParameters(document, writer, numberOfPage);
			// Must run before any print call, because it creates the data the drawer prints from.
			setData(currentImplantation, false);
			printLightningCover(false);

			// The part list is printed only when no area is left uncovered.
			if (!groundsDrawing.hasUncoveredArea()) {
				printPartList(false);
			}
			// The document is closed before the file is handed to the shell, so the viewer opens a
			// complete file. The opening happens only when the Ao_pdf setting is on, and a failed
			// launch is ignored.
			document.close();
			if (!currentApplicationSettings.isAo_pdf())
				return defaultOutputPath;
			try
			{
				Runtime.getRuntime().exec("cmd /c " + f.getPath(), null,
						f.getParentFile());
			} catch (IOException ex) {
			}
		} catch (FileNotFoundException exception) {
		} catch (DocumentException exception) {
		} catch (IOException exception) {
		}

		return defaultOutputPath;
	}

	public void initPrintingParameters(Document document, PdfWriter writer,
			int totalPage) throws IOException {
		currentPdfDrawer = new pdfPageDrawer(document, writer, totalPage,
				currentApplicationSettings, author);
	}

	/**
	 * A different implantation is first loaded through manageLoading. From then on
	 * currentImplantation, not impl, supplies the comment and the part list. A null impl gives the
	 * fixed title, the current time and an empty revision.
	 */
	public void setData(implantation impl, boolean oldOne) throws IOException {
		if (currentImplantation != impl)
			manageLoading(impl, false);

		String projectTitle = impl == null ? "Espace Clément Ader" : impl
				.getDesignation();
		long date = impl == null ? System.currentTimeMillis() : impl.getDateToIndicate();
		String revision_number = (impl == null) ? "" : impl
				.getRevisionNumber();
		Dimension pageSize = getBoundingBoxPage();

		if (sortedSolution.size() > 0) {
			// A stored, non-empty part list is used as is. Otherwise one is generated, in the old
			// format when oldOne is set.
			partList = (currentImplantation == null)
					|| (currentImplantation.getPartList() == null)
					|| (currentImplantation.getPartList().size() == 0) ? oldOne ? nomenclatureManager
							.getOldPartList(
									sortedSolution,
									currentImplantation != null ? currentImplantation
											.getConductorType() : 0,
									currentImplantation.getMargin())
							: nomenclatureManager
									.getPartList(
											sortedSolution,
											currentImplantation != null ? currentImplantation
													.getConductorType() : 0,
											currentImplantation.getMargin())
					: currentImplantation.getPartList();
		} else
			partList = null;

		currentPdfDrawer.setData(
				projectTitle,
				(currentImplantation != null) ? currentImplantation
						.getComment() : "", date, revision_number, pageSize,
						scalePlan, allElements, groundsDrawing, sortedSolution, partList,
						fond.getBackgroundImage());
	}

	public void addCover() {
		currentPdfDrawer.addCover();
	}

	public void addNotas() {
		currentPdfDrawer.addNotas();
	}

	/**
	 * Only the detailed variant checks the default reference points of the mixed solutions before
	 * drawing.
	 */
	public void printLightningCover(boolean forDetailedImplementation)
			throws IOException, DocumentException {
		if (forDetailedImplementation) {
			Vector<pSolution> solutionList = getAllSolutionMixed();
			CheckDefaultRefPoints(solutionList);
		}

		currentPdfDrawer.printLightningCover(forDetailedImplementation);
	}

	public void printDetailedPartList(boolean withPrices, boolean oldOne)
			throws IOException, DocumentException {
		// Needs currentImplantation to be set, since its conductor type and margin are read
		// directly.
		currentPdfDrawer
				.printDetailedPartList(nomenclatureManager.getDetailedPartList(
						getAllSolutionMixed(),
						currentImplantation.getConductorType(),
						currentImplantation.getMargin(), oldOne), withPrices);
	}

	public void printPartList(boolean withPrices) throws IOException,
			DocumentException {
		currentPdfDrawer.printPartList(withPrices);
	}

	/**
	 * Adds to the caller's vector and never duplicates an entry. It does nothing while partList is
	 * null. Every reference in partList must exist in the product list.
	 */
	public void getCatalogPages(Vector<String> catalogPages,
			String clanguage) {
		if (partList == null)
			return;

		if (currentImplantation.needIcpe()
				&& !catalogPages.contains("icpe=1"))
			catalogPages.add("icpe=1");

		// referencement des couples ref-page avec la langue
		String language = clanguage;
		for (String currentRef : partList.keySet()) {

			// Reset for each product, so one product's fallback to "en" does not carry over to the
			// next.
			language = clanguage;
			productDetail currentProduct = dataRepository
					.getProductsList().get(currentRef);

			// si la page n'est pas definie dans cette langue, on initialise
			// la langue par defaut
			if ((currentProduct.getPdfPage(language) == null)
					|| currentProduct.getPdfPage(language).equals("<no>"))
				language = "en";

			String docName = "";
			// voir si le catalogue est prefixe, puisque la definition de la
			// page peut contenir deux numeros de page
			StringTokenizer pages = new StringTokenizer(
					currentProduct.getPdfPage(language), ",", false);
			if (pages.countTokens() > 1)
				docName = currentProduct.getPdfPage(language).substring(0,
						currentProduct.getPdfPage(language).indexOf("=") + 1);

			while (pages.hasMoreTokens()) {
				String fp = "";
				String currentPage = pages.nextToken();

				if (!currentPage.contains("=")) {
					fp = docName + currentPage.toString();
				} // si il y a egalite, on prends la chaine dans sa globalite
				else {
					fp = currentPage.toString();

				}

				if (!catalogPages.contains(fp))
					catalogPages.add(fp);
			}
		}
	}

	/**
	 * Draws the plan, the elements, the conductors and the protection zones onto g2. The graphics
	 * object is disposed at the end, so the caller must not use it afterwards. If an exception is
	 * thrown, it is printed and dispose is skipped.
	 */
	private void managePrinting(Dimension pageSize, Graphics2D g2) {
		double ech = 1;
		boolean landscape = false;
		double docWidth = pageSize.getWidth();
		double docHeight = pageSize.getHeight();

		int fontSize = 7;
		// The compound assignment casts back to int, and the max makes the size always 9.
		fontSize *= 1d;
		fontSize = Math.max(9, fontSize);
		
		try {
			g2.setColor(Color.white);
			g2.fillRect(0, 0, (int) docWidth, (int) docHeight);
			g2.setColor(Color.black);
			if (fond.hasBackgroungImage()) {
				// Le fond de plan est decale de 15 pixels
				g2.translate(15, 15);
				g2.drawImage(fond.getBackgroundImage(), 0, 0, this);
				g2.translate(-15, -15);
			}
			// Dessin des elements qui ne sont pas des zones interdites, decale de 5 pixels
			g2.translate(-5, -5);
			g2.setColor(Color.BLUE);
			for (elementInfo currentElement : allElements){
				if (!currentElement.isForbiddenArea()){
					Shape shape = currentElement.getFormShape();
					g2.draw(shape);
				}
			}

			g2.setColor(Color.black);
			// The uncovered area and its arrows are cleared so they are not printed. The print
			// flag and the 1.0 scale are reset to editor values right after printAll.
			groundsDrawing.setUncoveredArea(null);
			arrowsOfUncoveredPart.setArrowsOfUncoveredArea(null);
			// seul les conducteurs sont imprimés
			groundsDrawing.setPrintGroundStatus(true);
			groundsDrawing.setScale(1f);
			groundsDrawing.setScalePlan(scalePlan);
			groundsDrawing.printAll(g2);
			g2.translate(5, 5);// Décallage d'ajustement  pour la régle précedente : 5
			groundsDrawing.setPrintGroundStatus(false);
			groundsDrawing.setScale((float)scale / 10f);
			if (sortedSolution.size() > 0) {
				Area pArea = new Area();// Contour de la solution de l'ensemble
				// des paratonnerres
				for (pSolution currentPara : sortedSolution) {

					int orp = Math.round(currentPara.getMaxRadius());
					// The -5 is applied in coordinates here, because the origin was restored
					// above. A center of (100, 80) with radius 30.4 gives orp 30, a corner at (65,
					// 45) and a diameter of 60.
					int opX = (currentPara.getcPosX()) - (orp + 5);
					int opY = (currentPara.getcPosY()) - (orp + 5);
					Ellipse2D.Float osArea = new Ellipse2D.Float(opX,
							opY, Math.round(orp * 2), Math.round(orp * 2));
					Area oArea = new Area(osArea);

					pArea.add(oArea);
				}
				// 3 px drawn, 3 px gap, then zero-length segments that add nothing visible.
				float[] values = { 3, 3, 0, 0 };
				Stroke saveS = g2.getStroke();
				g2.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 1.0f, values, 0));
				g2.draw(pArea);

				// Trace des zones protégées
				Color g = new Color(0, 0, 0, 20);
				g2.setColor(g);
				Area intersectedPartArea = new Area();
				for (pSolution currentPara : sortedSolution) {
				// Trace de toutes les zones protégées par des paratonnerres
					Area mPara = calcFeatures.getArea(currentPara);
					// Cleared for each rod, so each outline is that rod's own area clipped to the
					// union.
					intersectedPartArea.reset();
					intersectedPartArea.add(mPara);
					intersectedPartArea.intersect(pArea);
					// Dessine la zone qui est effectivement protégée
					g2.draw(intersectedPartArea);
				}

				g2.setStroke(saveS);
				g2.setColor(Color.black);
				g2.setFont(new Font("Arial", Font.BOLD, fontSize));

				for (pSolution currentPara : sortedSolution) {
					// *************************
					// affichage des rayons
					// *************************
					int rp = Math.round(currentPara.getMaxRadius());
					String labelRp = String.valueOf(Math.round(currentPara
							.getMaxRadius()
							/ scalePlan));
					String label = getLightningDesignation(currentPara.getType())
							+ " Rp= " + labelRp + " m; H: "
							+ Math.round(currentPara.getParaHeight(helitaVersion)) + " m";
					
					
					// Uses the same -5 shift as the circles, so icon and circle stay aligned.
					calcFeatures.printParatonnerre(g2,
							currentPara.getcPosX() - 5,
							currentPara.getcPosY() - 5, rp, label,
							imgParaC.getImage());
				}
			}

			g2.dispose();
		} catch (Exception err) {
			err.printStackTrace();
		}
	}


/*----------------------------------------------------------------
public methods for external use --> make a 'plan'
 ----------------------------------------------------------------*/
  public BufferedImage getImplantationAsImage (implantation cImplantation)
  {
    BufferedImage bimg = null;
    try
    {
      System.err.println("Manage loading" + inLoading);
      manageLoading(cImplantation, false);
      System.err.println("next....");
      // a zero width gives a 10 x 10 white placeholder instead of a rendered plan
      if (cImplantation.getWidth() > 0)
      {
        // no alpha channel, so the output is always opaque
        bimg = new BufferedImage(cImplantation.getDimension().width, cImplantation.getDimension().height , BufferedImage.TYPE_3BYTE_BGR );
        Graphics2D g2 = bimg.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        managePrinting(cImplantation.getDimension(), g2);
        g2.dispose();
      }
      else
      {
        bimg = new BufferedImage(10, 10 , BufferedImage.TYPE_3BYTE_BGR );
        Graphics2D g2 = bimg.createGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, 10, 10);
        g2.dispose();
      }
    }
    catch (IOException e)
    {}
    // null if loading throws an IOException before an image was created
    return bimg;
  }




/*----------------------------------------------------------------
 * action processing
 ----------------------------------------------------------------*/

  private void setModeSelectObject ()
  {
    // layers 0, 1 and 5 are cast to specShape and specGround, so they must hold only those types
    currentAction = ca_SelectAnotherPara_or_Ground_Conductor;
    manageAvailableButtons();
    setButtonsState(false);
    /*--- deactivate the events for unselectable elements --------*/
    for (int i = 0; i < fond.getComponentsInLayer(shapeLayer).length; i++)
    {
      ((specShape) fond.getComponentsInLayer(shapeLayer)[i]).setEventsState(false);
    }
    for (int i = 0; i < fond.getComponentsInLayer(forbiddenAreaLayer).length; i++)
    {
      ((specShape) fond.getComponentsInLayer(forbiddenAreaLayer)[i]).setEventsState(false);
    }
    for (int i = 0; i < fond.getComponentsInLayer(groundLayer).length; i++)
    {
      ((specGround) fond.getComponentsInLayer(groundLayer)[i]).setEventsState(false);
    }

    /*--- the other paratonnerres become selectable, the selected one is excluded --------*/
    for (int i = 0; i < fond.getComponentsInLayer(paratonnerreLayer).length; i++)
    {
      specGen currentComp = (specGen) fond.getComponentsInLayer(paratonnerreLayer)[i];
      // the selected paratonnerre cannot choose itself: its events are off and its select mode is
      // -1
      if (currentComp != selectedObj)
      {
        currentComp.setSelectMode(currentAction);
      }
      else
      {
        currentComp.setEventsState(false);
        currentComp.setSelectMode ( -1);
      }
    }
    fond.grabFocus();
  }

  /**
   * links the selected paratonnerre with the chosen one, unless they are already linked
   *
   * @param e setObjectAsChoiceEvent
   */
  private void setCurrentObjectAsSelection(setObjectAsChoiceEvent e)
  {
    // only acts in selection mode; selectedObj must be a specParatonnerre here
    if (currentAction == ca_SelectAnotherPara_or_Ground_Conductor)
    {
      specParatonnerre selection = (specParatonnerre) (e.getSource());
      ((specParatonnerre) selectedObj).setEventsState(true);
      resetSelectingMode();
      specParatonnerre currentPara = (specParatonnerre) selectedObj;
      pSolution currentParaSolution = getParaSolution(currentPara.getId());
      pSolution secondParaSolution = getParaSolution(selection.getId());
      // the equipotential link is created only once per pair, but the plan is marked modified
      // either way
      if (!isAlreadyLinked(currentParaSolution,secondParaSolution))
        manageEquipoBetweenTwoPara(currentParaSolution, getParaSolution( ((specGen) selection).getId()));
      modified();
    }
  }

  private void resetSelectingMode()
  {
    for (int i = 0; i < fond.getComponentCount(); i++)
      if (fond.getComponent(i) instanceof specGen)
      {
        specGen currentComp = (specGen) fond.getComponent(i);
        currentComp.resetSelectingMode();
      }
    // the action is back to 0 before the buttons are recomputed
    currentAction = 0;
    setButtonsState(true);
    manageAvailableButtons();
  }

  /**
   * setRefMode : active ou désactive le mode de pointage des articulation au sol
   *
   * @param status boolean
   */
  private void setRefMode (boolean status)
  {
    int i = 0;
    specGen currentComp;
    for (i = 0; i < fond.getComponentsInLayer(groundLayer).length; i++)
    {
      currentComp = (specGen) fond.getComponentsInLayer(groundLayer)[i];
      currentComp.setVisible(!status);
    }
    for (i = 0; i < fond.getComponentsInLayer(paratonnerreLayer).length; i++)
    {
      specParatonnerre myPara = (specParatonnerre) fond.getComponentsInLayer(paratonnerreLayer)[i];
      myPara.setLineRadiusPainting(!status);      // deactivate the painting for radius;
    }
    groundsDrawing.setVisible(!status);
    titlePanel.setVisible(!status);
    // while reference mode is on, grounds, radius lines, drawings and titles are hidden
    if (status)
    {
      setButtonsPEPStatus(false);
      Vector<pSolution> solutionList=getAllSolutionMixed();
      // defaults are filled before the point panel receives the list
      CheckDefaultRefPoints(solutionList);
      refPointSetting();
      ppanel.setCurrentListRefPoints(solutionList);
    }
    else
    { // cancel
      ppanel.setVisible(false);
      // marked modified only when the point panel reports changed values
      if (ppanel.updateRefPointValues()) modified();
      jButtonRemove.setEnabled(false);
      ppanel.setMode(0);

      setButtonsState(true);
      manageAvailableButtons();
      setButtonsPEPStatus(true);
    }
  }


/*----------------------------------------------------------------
 * element info
 ----------------------------------------------------------------*/
  public elementInfo getElementInfo(int id)
  {
    return calcFeatures.getElementInfo(allElements, id);
  }


  private void CheckDefaultRefPoints(Vector<pSolution> solutionList)
  {
    for (pSolution currentSol : solutionList)
    {
      // a reference point at (0,0) is taken as unset, so a point really placed at the origin is
      // replaced by the defaults
      if (currentSol.getRefPoint1().x == 0 && currentSol.getRefPoint1().y == 0)
      {
        // default reference points on the two sides of the area closest to the paratonnerre
        elementInfo paraArea = calcFeatures.getElementInfo(allElements,currentSol.getAreaId());
        Vector<Line2D> segments = calcFeatures.getAllSegments(paraArea.getFormShape(), false);
        // at least two side indices are needed here, since the second reference point reads index
        // 1
        Vector<Integer>  sideList = getClosestSideNumberV2(segments,currentSol.getcPoint());
        Line2D currentSegmentSide = segments.get((sideList.firstElement()));

        // both default points are built from the paratonnerre centre against one side each, with
        // an offset of 10
        Point2D pos1 = calcFeatures.getGroundCoordonnees(currentSegmentSide.getP1(),currentSegmentSide.getP2(),currentSol.getcPoint(), 10);
        currentSegmentSide = segments.get((sideList.get(1)));
        Point2D pos2 =  calcFeatures.getGroundCoordonnees(currentSegmentSide.getP1(),currentSegmentSide.getP2(),currentSol.getcPoint(), 10);
        // coordinates are truncated to int, e.g. 12.8 becomes 12
        currentSol.setRefPoint1(new Point((int)pos1.getX(),(int)pos1.getY()));
        currentSol.setRefPoint2(new Point((int)pos2.getX(),(int)pos2.getY()));
      }
    }
  }

  /*----------------------------------------------------------------
   * working with calcularion
   ----------------------------------------------------------------*/
  private void generateNomenclatura(Vector<pSolution> solutions)
  {
    // with no solutions nothing is generated and the buttons stay as they are
    if (solutions.size() == 0) return;
    // a missing implantation gives conductor type 0
    nomenclatureManager.generate(solutions, allElements, scalePlan,currentImplantation == null? 0 : currentImplantation.getConductorType());
    setButtonsPEPStatus(true);
  }

  /*----------------------------------------------------------------
   * working with excel
   ----------------------------------------------------------------*/
  public String exportToExcel()
  {
    JFileChooser jFileChooser1 = new JFileChooser(defaultOutputPath);
    jFileChooser1.setDialogType(JFileChooser.SAVE_DIALOG);
    jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
    myFileFilters filters = null;
    filters = new myFileFilters(new String[] {
        "xls"}, getLanguagesString("excel_file"));
    jFileChooser1.setFileFilter(filters);
    int result = jFileChooser1.showSaveDialog(this);
    // on cancel the previous folder is returned unchanged
    if (result != JFileChooser.APPROVE_OPTION)
      return defaultOutputPath;
    // the chosen folder becomes the starting folder of the next dialog
    defaultOutputPath = jFileChooser1.getSelectedFile().getParent();
    String fileName = jFileChooser1.getSelectedFile().getPath().toString();
    // the extension is added only when ".xls" appears nowhere in the path
    if (fileName.toLowerCase().indexOf(".xls") == -1) fileName += ".xls";
    File f = new File(fileName);
    // a stored non-empty part list wins; otherwise one is generated, with conductor type 4 and
    // margin 0 when there is no implantation
    exportToExcel.expToExcel( ((currentImplantation != null) && (currentImplantation.getPartList() != null) && (currentImplantation.getPartList().size() > 0) ? currentImplantation.getPartList(): nomenclatureManager.getPartList(this.sortedSolution,currentImplantation!= null? currentImplantation.getConductorType():4,currentImplantation!= null? currentImplantation.getMargin():0f)), f,priceListFile);
    // the file is opened only when the setting asks for it; a failure to open is ignored
    if (!currentApplicationSettings.isAo_excel())
      return defaultOutputPath;
    try
    {
      Desktop.getDesktop().open(f);
    }
    catch (IOException ex)
    {}
    return defaultOutputPath;
  }

 /*----------------------------------------------------------------
  * getters and setters on implantation and for initialization
  ----------------------------------------------------------------*/
  public void setDefaultOutputPath(String path)
  {
    this.defaultOutputPath = path;
  }

  public LinkedHashMap<String, part> displayPartList(boolean canBeModifed)
  {
    // same part list source as the excel export, but conductor type 0 without implantation;
    // editing is allowed only with an implantation
    diagPartList dPartList = new diagPartList(father, getLanguagesString("partlist"),
                                              true,
                                              
                                              ( (currentImplantation != null) &&
                                               (currentImplantation.getPartList() != null) &&
                                               (currentImplantation.getPartList().size() > 0)
                                               ? currentImplantation.getPartList():nomenclatureManager.getPartList(this.sortedSolution, currentImplantation != null ? currentImplantation.getConductorType() : 0, currentImplantation != null ?currentImplantation.getMargin() : 0f)),(currentImplantation != null && canBeModifed));
    dPartList.setLocationRelativeTo(null);
    dPartList.setVisible(true);
    // null means the dialog left the list unchanged
    if (dPartList.hasChanged)
      return dPartList.getPartList();
    else
      return null;
  }

 /*----------------------------------------------------------------
  * events managing
  ----------------------------------------------------------------*/
  public synchronized void removeSpecListener(EventListener l)
  {
    if (eventListeners != null && eventListeners.contains(l))
    {
      // same copy-then-swap rule as addSpecListener; removing an unknown listener leaves the list
      // untouched
      Vector v = (Vector) eventListeners.clone();
      v.removeElement(l);
      eventListeners = v;
    }
  }

  public synchronized void addSpecListener(EventListener l)
  {
    // copy-on-write: the list is cloned, changed, then swapped in, so a copy taken by fireEvent is
    // never changed under it; a duplicate listener is ignored
    Vector v = eventListeners == null ? new Vector(2) : (Vector) eventListeners.
        clone();
    if (!v.contains(l))
    {
      v.addElement(l);
      eventListeners = v;
    }
  }

  public final void removeAllListener()
  {
    // each call swaps in a shorter copy, so element 0 changes every pass and the loop ends when
    // the list is empty
    while (eventListeners != null && eventListeners.size() > 0)
    {
      removeSpecListener( (EventListener) eventListeners.get(0));
    }
  }

  public final void fireEvent(EventObject e)
  {
    if (eventListeners == null)
      return;
    // dispatch runs on a copy, so a listener may add or remove listeners while being notified
    // without disturbing this loop
    Vector list = (Vector) eventListeners.clone();

    for (int i = 0; i < list.size(); i++)
    {
      // every registered listener must implement editorListener, since this cast throws for any
      // other EventListener accepted by addSpecListener
      editorListener listener = (editorListener) list.elementAt(i);
      {
        if (e instanceof askQuitEditingEvent)
          listener.askQuitEditing( (askQuitEditingEvent) e);
        else
          if (e instanceof informHasBeenModifiedEvent)
            listener.informHasBeenModified( (informHasBeenModifiedEvent) e);
      }
    }
  }

 /*----------------------------------------------------------------
  * MISC
  ----------------------------------------------------------------*/
  public boolean hasBeenModified()
  {
    return hasBeenModified;
  }

 /*----------------------------------------------------------------
  * resources and keyboard
  ----------------------------------------------------------------*/

  public void setResourceBundle(ResourceBundle paratonnerre, boolean withIcpe)
  {
    // both bundles are static, so this call changes them for every editorPanel
    this.designationDB_Bundle = ResourceBundle.getBundle("data.locale.db", Locale.getDefault());
    this.paratonnerreBundle = paratonnerre;
    this.withICPEManagement = withIcpe;
    refreshLabels();
  }

  private boolean manageKeyboardAction (java.awt.event.KeyEvent e)
  {
    if (this.getParent() == null)return false;
    // only presses of non-action keys are handled here; arrows and function keys fall through, and
    // releases go to the branch below
    if (!e.isActionKey() && e.getID() == KeyEvent.KEY_PRESSED)
    {
      if (e.isControlDown())
      {
        switch (e.getKeyCode())
        {
          case 90: // CTRL + Z
           // undo needs at least two stored actions, redo only one
           if (undoVector.size() > 1)
             manageUndoAction();
           break;
          case 89: // CTRL + Y
            if (redoVector.size() > 0)
              manageRedoAction();
            break;
          case 65: // CTRL + A
            multiCompselect.clear();
            // CTRL+A selects only layer 0 components that are specGen; the first one becomes the
            // reference object
            for (int i = 0; i < fond.getComponentsInLayer(shapeLayer).length; i++)
            {
              // pour les zone non autorisées
              if (fond.getComponentsInLayer(shapeLayer)[i] instanceof specGen)
              {
                elementInfo currentComp = (elementInfo) fond.getComponentsInLayer(shapeLayer)[i];
                currentComp.selectForMulti(true);
                multiCompselect.add(currentComp);
              }

            }
            if (!multiCompselect.isEmpty())
            {
              ((specGen) multiCompselect.firstElement()).setRefObject(true);
              ((specGen) multiCompselect.firstElement()).grabFocus();
            }
            manageAvailableButtons();
            break;
          case 76: // CTRL + L
            // with one element or none in the multi-selection, the single selected object is
            // toggled instead
            if (multiCompselect.size() > 1)
            {
              // the new lock state is the inverse of the first selected element's, applied to all,
              // so a mixed selection becomes uniform
              boolean state = !( (specGen) multiCompselect.get(0)).isLocked();

              for (Enumeration<elementInfo> enumera = multiCompselect.elements(); enumera.hasMoreElements(); )
              {
                elementInfo current = enumera.nextElement();
                ( current).setLockedState(state);
              }

              modified();

              if (panelGroupAction.isVisible())
              {
                panelGroupAction.setGroupState(state);
              }
            }
            else if (selectedObj != null)
            {
              ( (elementInfo) selectedObj).setLockedState(!( (specGen) selectedObj).isLocked());
              showInfo(selectedObj);

              modified();
            }
            break;
          case 81: // CTRL + Q
            manageQuit();
            break;
          default:
            break;
        }

      }
      else if (e.isShiftDown())
      {
        // holding shift shows the distance panel in mode 7; repeated presses while it is visible,
        // while another mode is active or while the scale dialog is open are ignored
        if (ppanel.isVisible() || ppanel.getMode() > 0 || ds != null) return false;
        ppanel.reset();
        ppanel.setMode(dragboxPanel.getDistance);
        ppanel.setVisible(true);
      }
      else if (e.getKeyCode() == 27) // esc
      {
        // escape cancels the current editing when idle, and leaves selection mode otherwise
        if (currentAction == 0)
          manageCancelCurrentAction();
        else if (currentAction == ca_SelectAnotherPara_or_Ground_Conductor)
          resetSelectingMode();
      }
      else if (e.getKeyCode() == 10) // enter
      {
        // enter validates only when no action is in progress
        if (currentAction == 0)
          manageValidateCurrentAction();
      }
      else if (e.getKeyCode() == 127)
      {
        // 127 is the delete key; removal only happens while the remove button is enabled and the
        // point panel is visible in mode 4 or 5
        if (jButtonRemove.isEnabled() && ppanel.isVisible() && (ppanel.getMode() == dragboxPanel.ground || ppanel.getMode() == dragboxPanel.equipo ))
          makeRemoveComp();
      }
    }
    else if (e.getID() == KeyEvent.KEY_RELEASED)
    {
      // releasing any key ends the mode 7 display started by shift
      if (ppanel.getMode() == dragboxPanel.getDistance)
      {
        ppanel.setVisible(false);
        ppanel.setMode(0);
        distanceIndicator.setVisible(false);
      }
    }
    // always false, so the key event is never reported as consumed
    return false;
  }

  private void refreshLabels()
  {
    // the current selection is dropped before the info panel is rebuilt
    manageUnselectCurrentComponent();
    sliderImgOpacity.setToolTipText(editorPanel.getLanguagesString("background_opacity"));
    jButtonPara1.setToolTipText(editorPanel.getLanguagesString("add_simple_rod"));
    // outside helitaVersion a fixed word of the translated text is replaced in these tooltips
    jButtonPara2.setToolTipText(helitaVersion?editorPanel.getLanguagesString("add_p30"):editorPanel.getLanguagesString("add_p30").replaceAll("Pulsar", "OPR"));
    jButtonPara3.setToolTipText(helitaVersion?editorPanel.getLanguagesString("add_p45"):editorPanel.getLanguagesString("add_p45").replaceAll("Pulsar", "OPR"));
    jButtonPara3S.setToolTipText(editorPanel.getLanguagesString("add_p3s"));
    jButtonPara4.setToolTipText(helitaVersion?editorPanel.getLanguagesString("add_p60"):editorPanel.getLanguagesString("add_p60").replaceAll("Pulsar", "OPR"));
    jButtonQuit.setToolTipText(getLanguagesString("backtolist"));
    jButtonNewProject.setToolTipText(getLanguagesString("create_new"));
    jButtonPrint.setToolTipText(getLanguagesString("getpdf"));
    jToggleButtonParaRef.setToolTipText(getLanguagesString("setRefPoints"));
    jButtonExportExcel.setToolTipText(getLanguagesString("excel_export"));
    jButtonShowPartList.setToolTipText(getLanguagesString("display_partlist"));
    jButtonImportPlan.setToolTipText(editorPanel.getLanguagesString("ground_plan_import"));
    jButtonScaleSetting.setToolTipText(getLanguagesString("scale_setting"));
    jToggleButtonGrid.setToolTipText(getLanguagesString("grid"));

    jButtonInsertPolygonShape.setToolTipText(getLanguagesString("add_polygonal_shape"));
    jButtonInsertSquareShape.setToolTipText(getLanguagesString("add_rectangular_shape"));
    jButtonInsertCircleShape.setToolTipText(getLanguagesString("add_elliptical_shape"));
    jButtonInsertForbiddenArea.setToolTipText(getLanguagesString("add_forbidden_area"));

    jButtonAddGround.setToolTipText(getLanguagesString("add_earth"));
    jButtonAddEquipo.setToolTipText(getLanguagesString("add_equipotential_line"));

    jButtonDuplicate.setToolTipText(getLanguagesString("dup_element"));
    jButtonRemove.setToolTipText(getLanguagesString("del_element"));
    jButtonGroupElements.setToolTipText(getLanguagesString("group_elements"));
    jButtonUngroupElements.setToolTipText(getLanguagesString("ungroup_elements"));
    jButtonOrder.setToolTipText(getLanguagesString("set_layout_order"));

    menuFront.setText(getLanguagesString("bring_to_front"));
    menubyStepFront.setText(getLanguagesString("bring_forward"));
    menubyStepBack.setText(getLanguagesString("bring_backward"));
    menuBack.setText(getLanguagesString("send_to_back"));

    jButtonSolution.setToolTipText(getLanguagesString("get_solution"));

    jButtonValidateEditing.setToolTipText(getLanguagesString("validate"));
    jButtonCancelEditing.setToolTipText(getLanguagesString("cancel"));

    // the info panel is recreated so it takes the current withICPEManagement and withP3S flags
    jSplitPaneInfo.remove(eInfoPanel);
    eInfoPanel = null;
    eInfoPanel = new elementInfoPanel(this, withICPEManagement, withP3S);
    initDiagAnimProgess();
    jSplitPaneInfo.add(eInfoPanel, javax.swing.JSplitPane.RIGHT);
  }

}
