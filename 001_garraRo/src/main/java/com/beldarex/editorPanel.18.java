package com.beldarex;

import com.common.serializedObjects.applicationSettings;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;
import com.common.serializedObjects.part;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.baseInfo;
import com.beldarex.components.distanceIndicatorPanel;
import com.beldarex.components.elementInfo;
import com.beldarex.components.events.setObjectAsChoiceEvent;
import com.beldarex.components.specGen;
import com.beldarex.components.specGround;
import com.beldarex.components.specParatonnerre;
import com.beldarex.components.specShape;
import com.beldarex.dialog.diagPartList;
import com.beldarex.dialogBox.dialogScaleValue;
import com.beldarex.editorElements.JPanelGroupActions;
import com.beldarex.editorElements.action;
import com.beldarex.editorElements.elementInfoPanel;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.planLayer;
import com.beldarex.editorElements.polygone.dragboxPanel;
import com.beldarex.events.askQuitEditingEvent;
import com.beldarex.events.editorListener;
import com.beldarex.events.informHasBeenModifiedEvent;
import com.beldarex.nomenclatura.exportToExcel;
import com.beldarex.nomenclatura.nomenclaGenerator;
import garraRo.common.myComponents.myFileFilters;
import garraRo.common.myComponents.myJButton;
import garraRo.common.myComponents.myJToggleButton;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;

public class editorPanel extends javax.swing.JPanel
{


/*----------------------------------------------------------------
 * Variables
 ----------------------------------------------------------------*/
  private JFrame father = null;

//----------------------- flag for restrictive functionalities -------------
  public static boolean helitaVersion = true;
  public static boolean withP3S = false;

  /**
   * value 1 marks the selection mode; currentAction 0 means no action in progress
   */
  public static int ca_SelectAnotherPara_or_Ground_Conductor = 1;                                   // choice a area_Protect or a ground electrode

  private boolean hasBeenModified = false;
  private boolean withICPEManagement = true;
  applicationSettings currentApplicationSettings = new applicationSettings();

//----------------------- main frame element
  private planLayer fond;

  JPanelGroupActions panelGroupAction = new JPanelGroupActions(this);

  myJToggleButton jToggleButtonGrid;             // show or hide the grid
  myJToggleButton jToggleButtonParaRef;          // reference points setting mode

  private myJButton jButtonInsertPolygonShape;   // insert a polygone shape
  private myJButton jButtonInsertSquareShape;    // insert a rectangle shape
  private myJButton jButtonInsertCircleShape;    // insert a circle shape
  private myJButton jButtonInsertForbiddenArea;  // insert a forbidden area
  
  private myJButton jButtonQuit;                 // return to main panel
  private myJButton jButtonNewProject;           // create a new project
  private myJButton jButtonImportPlan;           // import a 1st background image
  private myJButton jButtonExportExcel;          // export the part list in excel
  private myJButton jButtonShowPartList;         // show the part list
  private myJButton jButtonScaleSetting;         // specify the scale
  private myJButton jButtonValidateEditing;
  private myJButton jButtonCancelEditing;
  private myJButton jButtonPara1;
  private myJButton jButtonPara3S;
  private myJButton jButtonPara2;
  private myJButton jButtonPara3;
  private myJButton jButtonPara4;
  private myJButton jButtonAddGround;
  private myJButton jButtonAddEquipo;
  private myJButton jButtonSolution;
  private myJButton jButtonPrint;
  
  myJButton jButtonGroupElements;          // group selected elements
  myJButton jButtonUngroupElements;        // ungroup selected elements
  myJButton jButtonRemove;                 // remove all selected elements
  myJButton jButtonDuplicate;              // copy the selected elements
  myJButton jButtonOrder;                  // display a dialog box with different ordering for selected items

  JMenuItem  menuFront;        // bring to front, forward on level, backward on level, to back
  JMenuItem  menuBack;
  JMenuItem  menubyStepFront;
  JMenuItem  menubyStepBack;
  /**
   * range 1..100 starting at 100, so the image never becomes fully transparent
   */
  JSlider sliderImgOpacity = new JSlider(1, 100, 100);   // the opacity of the ground plan image

  dragboxPanel ppanel;
  JPanel titlePanel = new JPanel(null);
  groundsDrawingPanel groundsDrawing;
  distanceIndicatorPanel distanceIndicator = new distanceIndicatorPanel();
  private elementInfoPanel eInfoPanel;    // 3rd column. the panel with informations about the selected element on the plan
  JSplitPane jSplitPaneInfo = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

  private String defaultOutputPath = "C:/";   // store the path where to retrieve or create different files

//----------------------- global parameters
  private Vector eventListeners;
  private nomenclaGenerator nomenclatureManager = new nomenclaGenerator();   // class for generating the appropriate nomenclatur in regard with the set of rules

//----------------------- actions parameters
  private int currentAction = 0;                         // type of current action
  public float scalePlan = 5f;
  private baseInfo selectedObj ;                         // specref / specParatonnerre / specGround /specArea // simple selected element
  protected Vector<elementInfo> multiCompselect = new Vector();  // selection of a multiple elements
  private boolean inLoading;

  private Vector<pSolution> sortedSolution = new Vector();                                // List of solutions as defined before
  private File priceListFile;
  private implantation currentImplantation;                                               // current implantation to be loaded or to be saved
  private static ResourceBundle paratonnerreBundle;                                       // resource bundle for gettings translation
  private static ResourceBundle designationDB_Bundle;                                     // part designations, from data.locale.db

  private Vector<action> undoVector = new Vector();
  private Vector<action> redoVector = new Vector();

  dialogScaleValue ds = null;

  Vector<elementInfo> allElements = new Vector<>();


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
      }
      else
      {
        bimg = new BufferedImage(10, 10 , BufferedImage.TYPE_3BYTE_BGR );
        Graphics2D g2 = bimg.createGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, 10, 10);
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
    for (int i = 0; i < fond.getComponentsInLayer(0).length; i++)
    {
      ((specShape) fond.getComponentsInLayer(0)[i]).setEventsState(false);
    }
    for (int i = 0; i < fond.getComponentsInLayer(1).length; i++)
    {
      ((specShape) fond.getComponentsInLayer(1)[i]).setEventsState(false);
    }
    for (int i = 0; i < fond.getComponentsInLayer(5).length; i++)
    {
      ((specGround) fond.getComponentsInLayer(5)[i]).setEventsState(false);
    }

    /*--- the other paratonnerres become selectable, the selected one is excluded --------*/
    for (int i = 0; i < fond.getComponentsInLayer(4).length; i++)
    {
      specGen currentComp = (specGen) fond.getComponentsInLayer(4)[i];
      // the selected paratonnerre cannot choose itself: its events are off and its select mode is
      // -1
      if (currentComp != selectedObj)
      {
        ((specGen) currentComp).setSelectMode(currentAction);
      }
      else
      {
        ((specGen) currentComp).setEventsState(false);
        ((specGen) currentComp).setSelectMode ( -1);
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
    for (i = 0; i < fond.getComponentsInLayer(5).length; i++)
    {
      currentComp = (specGen) fond.getComponentsInLayer(5)[i];
      currentComp.setVisible(!status);
    }
    for (i = 0; i < fond.getComponentsInLayer(4).length; i++)
    {
      specParatonnerre myPara = (specParatonnerre) fond.getComponentsInLayer(4)[i];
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
    if (fileName.indexOf(".xls") == -1) fileName += ".xls";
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
            for (int i = 0; i < fond.getComponentsInLayer(0).length; i++)
            {
              // pour les zone non autorisées
              if (fond.getComponentsInLayer(0)[i] instanceof specGen)
              {
                elementInfo currentComp = (elementInfo) fond.getComponentsInLayer(0)[i];
                currentComp.selectForMulti(true);
                multiCompselect.add(currentComp);
              }

            }
            if (!multiCompselect.isEmpty())
            {
              ((specGen) multiCompselect.firstElement()).setRefObject(true);
              ((specGen) multiCompselect.firstElement()).grabFocus();
            }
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
                elementInfo current = (elementInfo) enumera.nextElement();
                ( (elementInfo) current).setLockedState(state);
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
        ppanel.setMode(7);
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
        if (jButtonRemove.isEnabled() && ppanel.isVisible() && (ppanel.getMode() == 4 || ppanel.getMode() == 5 ))
          makeRemoveComp();
      }
    }
    else if (e.getID() == KeyEvent.KEY_RELEASED)
    {
      // releasing any key ends the mode 7 display started by shift
      if (ppanel.getMode() == 7)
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
