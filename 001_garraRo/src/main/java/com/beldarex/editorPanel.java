package com.beldarex;

import com.common.serializedObjects.applicationSettings;
import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;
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

/**
 * This is the main editor panel. Its static fields hold the icons, flags and lookup tables that
 * every instance shares, and its instance fields hold the toolbars, menus, layers and editing
 * state of one panel.
 */
public class editorPanel extends JPanel {

    /**
     * These statics are shared by every editorPanel instance, so a change made through one panel
     * is seen by all of them.
     */
    public static JarFile jarfile;
    public static boolean localApplication = false;
    public static boolean independantAppli = false;
    public static String lastImportFilePath = "";
    /**
     * The trailing "/" lets a file name be appended directly to this path.
     */
    public static String currentPath = System.getProperty("user.dir") +"/";
    
    public static ImageIcon logoABB;
    public static ImageIcon animation1 ;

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
    public static int ca_SelectAnotherPara_or_Ground_Conductor = 1;

    private static float maxHeightEquipo = 0.4f;
    /**
     * An alpha of 100 out of 255 gives about 39% opacity, so anything beneath it shows through.
     */
    private final static Color white = new Color(255, 255, 255, 100);

    private overPanel dragPanel;
    private horRule myHorRules;
    private verRule myVerRules;
    private boolean showRules = false, showGuides = true;
    

    //POUR LA PAGE "ELEMENTS"
    private JFrame father;
    public static boolean helitaVersion = true;
    public static boolean withP3S = false;
    public static boolean isABB_Employee = false;
    
    private int heightCharpenteBois = 3;
    private int heightAutreToiture = 5;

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
    private planLayer fond;
    //PANEL D'INFORMATION
    private infoBullePanel hPanel = new infoBullePanel();
    
    //PANEL GRPUPANT TOUTES LES ACTIONS;
    JPanelGroupActions panelGroupAction = new JPanelGroupActions(this);

    //TOOL BAR PRINCIPALE
    private JLayeredPane mainLayeredPane = new JLayeredPane();
    private JPanel panelToolbars = new JPanel();
    private JPanel panelToolbarWest = new JPanel();
    private JToolBar jToolEditorSettings = new JToolBar();
    
    //TOOL BAR POUR LE REGLAGES DE L'EDITEUR
    myJToggleButton jToggleButtonGrid, jToggleButtonRules, jToggleButtonTranslucent, jToggleButtonParaRef;

    private JToolBar jToolBarShapes = new JToolBar();
    private myJButton jButtonInsertPolygonShape, jButtonInsertSquareShape, jButtonInsertCircleShape, jButtonInsertPylonShape, jButtonInsertForbiddenArea;

    //TOOL BAR POUR LES ACTIONS GENERALES
    private myJButton jButtonQuit, jButtonNewProject, jButtonSave, jButtonLoad, jButtonImportPlan, jButtonExportExcel,jButtonShowPartList, jButtonUndo, jButtonRedo, jButtonScaleSetting;
    private JPanel jPanelValCan = new JPanel();
    private myJButton jButtonValidateEditing, jButtonCancelEditing;

    
    //PUR LA PAGE "ELEMENTS"
    private myJButton jButtonPara1, jButtonPara3S, jButtonPara2, jButtonPara3, jButtonPara4, jButtonAddGround, jButtonAddEquipo, jButtonSolution, jButtonPrint;

    private JToolBar jToolBarActions = new JToolBar();
    
    myJButton jButtonGroupElements, jButtonUngroupElements, jButtonRemove, jButtonDuplicate, jButtonOrder, jButtonSize, jButtonAlignment;
    
    
    
    //MENU POUR MISE EN ORDRE
    JPopupMenu JPanelPopupOrder = new JPopupMenu();
    JMenuItem menuFront, menuBack, menubyStepFront, menubyStepBack;
    
    //ALIGNMENT MENU
    JPopupMenu JPanelPopupAlignment = new JPopupMenu();
    JMenuItem menuLeftAlign, menuHorCenterAlign, menuRightAlign, menuCenterAlign, menuTopAlign, menuVerCenterAlign, menuBottomAlign, menuAlignHorOnPage, menuAlignVerOnPage, menuAlignBothOnPage, menuSameHorizontalSpace, menuSameVerticalSpace;

    //DIMENSION MENU
    JPopupMenu JPanelPopupDimension = new JPopupMenu();
    JMenuItem menuSetSameWidth, menuSetSameHeight, menuSetSameSize, menuFitWidth, menuOrigSize;
    
    //COMBO DE SELECTION DE SOLUTION
    JComboBox comboSolutions = new JComboBox();
    JLabel labelLayer = new JLabel();
    JComboBox comboScale = new JComboBox();
    /**
     * The slider runs from 1 to 100 and starts at 100. Because the minimum is 1, the value never
     * reaches 0.
     */
    JSlider sliderImgOpacity = new JSlider(JSlider.HORIZONTAL, 1, 100, 100);
    JComboBox comboProtectionLevel = new JComboBox();
        
    dragboxPanel ppanel;  
    JPanel titlePanel = new JPanel(null);
    
    //AJOUT DE LA MISE EN EVIDENCE DES PIEDS DE MISE A LA TERRE
    groundsDrawingPanel groundsDrawing;
    //et DE LA PARTIE DESCOUVERTE DU BATIMENT
    arrowsOfUncoveredPartPanel arrowsOfUncoveredPart;
    
    //INDICATEURS POUR LES DISTMAX ET LE RAPPEL D'ECHELLE
    scaleIndicatorPanel scaleIndicator = new scaleIndicatorPanel();
    distanceIndicatorPanel distanceIndicator = new distanceIndicatorPanel();
    
    //TOOL BAR POUR UTILISATION HELITA
    private elementInfoPanel eInfoPanel;

    //SPLIT PANE GLOBAL
    JSplitPane jSplitPaneInfo = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    
    private String defaultOutputPath = "C:/";

    //DIVERS
    public static Color backgroundColorJToolbar = Color.white;
    public static int docMargin = 0;// MARGE NULLE POUR L'INSTANT
    /**
     * This is computed once, when the class is initialised, from the docMargin value declared just
     * above (0 * 2 = 0). Reassigning docMargin later does not update it, and moving this line
     * above docMargin would still read the default 0.
     */
    public static int totWidthMargin = editorPanel.docMargin * 2;
    private static int ruleWidth = 40;
    public static int maxWidthFrame = 3000;
    public static int maxHeightFrame = 3000;
    /**
     * Both dimensions start at -1, which is not a usable size, until a real drawing size is
     * assigned.
     */
    public int drawingWidth = -1;
    public int drawingHeight = -1;
    public Dimension dimLimit;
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
    public static int[] PDAHeight = {2, 3, 4, 5, 6, 8, 10, 15, 20, 45, 50, 55, 60};
    /**
     * This array has six heights, one for each column of singleRp.
     */
    public static int[] rodHeight = {2, 4, 6, 8, 10,20};
    /**
     * Four rows of six entries, the same count as rodHeight. Both arrays have to change together
     * so that a rod height index stays in range here.
     */
    public static int[][] singleRp = {{5, 8, 10, 10, 10, 10},{6, 10, 12, 13, 14, 15},{9, 12, 15, 17, 17, 21},{11, 15, 20, 21, 22, 29}};
    private int physicalHeight = 1500;
    private int bottomMargin = 10;
    

    /**
     * Starting at 0 means the editor begins on the polygon action.
     */
    private int currentAction = 0;
    /**
     * All three counters start at 0 for a new panel.
     */
    private int component_Counter = 0,  para_Counter = 0, group_Counter = 0;

    private int scale = 10;
    //LES DIFFERENTES TAILLES DE CARACTERES POUR LES TITRES
    private int titleFontSize = 12;

    /**
     * This is the same 100/255 alpha as white, so title backgrounds stay partly see-through.
     */
    private static Color titleBckg = new Color(255, 255, 255, 100);

    //L' ECHELLE DU PLAN EN POURCENTAGE
    public float scalePlan = 5;
    
    private int protectionLevel = 1;
    
    private Point mousePos;
    private baseInfo selectedObj;
    private equipoCharac selectedEquipo;

    
    /**
     * Vector methods are synchronized, so a single call on this selection list is atomic. A
     * sequence of calls, such as a check followed by a get, is not.
     */
    protected Vector<elementInfo> multiCompselect = new Vector<elementInfo>();
    private boolean inLoading;
    private boolean reseting = false;
    private HashMap<Integer, String> groupList = new HashMap<Integer, String>();
    private Thread solutionThread;
    //LE DIALOG INDIQUE LE TEMPS DE RECHERCHE DE SOLUTIONS
    private diagAnimation dAnima;
    private boolean stopFindSolution = false;

    private Vector<pSolution> sortedSolution = new Vector<pSolution>();
    private Vector<pSolution> finalSolution = new Vector<pSolution>();
    private Vector<pSolution> manualSetSolution = new Vector<pSolution>();
    
    private String author;
    
    private File priceListFile;
    private implantation currentImplantation;
    private implantation originalImplantation;
    
    //BUNDLE DE PREFERENCES
    private static ResourceBundle paratonnerreBundle;
    private static ResourceBundle designationDB_Bundle;
    private static ResourceBundle notasBundle;

    //LE VECTEUR D'ACTIONS EFFECTUEES
    private Vector<action> undoVector = new Vector<action>();
    /**
     * Kept separate from undoVector so that undo and redo each have their own history.
     */
    private Vector<action> redoVector = new Vector<action>();

    //DETECTION DU SYSTEME
    public static boolean isWindowsPlatform = true;

}
