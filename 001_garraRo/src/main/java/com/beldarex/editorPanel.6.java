package com.beldarex;
import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.groundCharac;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;
import com.beldarex.components.baseInfo;
import com.beldarex.components.elementInfo;
import com.beldarex.components.events.askSetLabelEvent;
import com.beldarex.components.events.changeSelectEvent;
import com.beldarex.components.events.changeSelectListener;
import com.beldarex.components.events.duplicateEvent;
import com.beldarex.components.events.informChangeCursorEvent;
import com.beldarex.components.events.informFocusGainedEvent;
import com.beldarex.components.events.informMouseExitEvent;
import com.beldarex.components.events.informMouseMoveOnEvent;
import com.beldarex.components.events.multiSelectForActionEvent;
import com.beldarex.components.events.needAlignMultiEvent;
import com.beldarex.components.events.needChangePlaceOrderEvent;
import com.beldarex.components.events.needEditingEvent;
import com.beldarex.components.events.needMoveMultiEvent;
import com.beldarex.components.events.needRemovingEvent;
import com.beldarex.components.events.needSaveCurrentStateEvent;
import com.beldarex.components.events.needSizeMultiEvent;
import com.beldarex.components.events.needStateMultiEvent;
import com.beldarex.components.events.requestDisplayInfoEvent;
import com.beldarex.components.events.setHintEvent;
import com.beldarex.components.events.setObjectAsChoiceEvent;
import com.beldarex.components.infoBullePanel;
import com.beldarex.components.specGen;
import com.beldarex.components.specGround;
import com.beldarex.components.specParatonnerre;
import com.beldarex.components.specShape;
import com.beldarex.editorElements.JPanelGroupActions;
import com.beldarex.editorElements.action;
import com.beldarex.editorElements.arrowsOfUncoveredPartPanel;
import com.beldarex.editorElements.columnHeader;
import com.beldarex.editorElements.elementInfoPanel;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.overPanel;
import com.beldarex.editorElements.planLayer;
import com.beldarex.editorElements.polygone.dragboxPanel;
import com.beldarex.editorElements.rowHeader;
import com.beldarex.events.informHasBeenModifiedEvent;
import garraRo.common.multimedia.serializedObjects.bordersSettings;
import garraRo.common.multimedia.serializedObjects.shapeSettings;
import garraRo.common.myComponents.myJButton;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class editorPanel extends JPanel{

    public static int ca_SelectAnotherPara_or_Ground_Conductor=1;

    private overPanel dragPanel;

    private boolean showRules=false;
    private boolean hasBeenModified=false;

    private int defaultProtectionLevel=3;
    private boolean defaultICPEStatus=false;

    private JScrollPane scrollerEditor = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    private columnHeader scrollPaneColumnHeader;
    private rowHeader scrollPaneRowHeader;
    private planLayer fond;
    private infoBullePanel hPanel = new infoBullePanel();
    JPanelGroupActions panelGroupAction = new JPanelGroupActions(this);
    private JLayeredPane mainLayeredPane = new JLayeredPane();

    private myJButton jButtonUndo;
    private myJButton jButtonRedo;
    private myJButton jButtonSolution;

    dragboxPanel ppanel;
    JPanel titlePanel = new JPanel(null);
    groundsDrawingPanel groundsDrawing;
    arrowsOfUncoveredPartPanel arrowsOfUncoveredPart;

    private elementInfoPanel eInfoPanel ;

    public static int docMargin=0;

    private static int ruleWidth=40;
    public Dimension dimLimit, elementDimLimit;

    private int currentAction=0;
    private int scale = 10;
    private Point mousePos;
    private baseInfo selectedObj;
    private equipoCharac selectedEquipo;

    /**
     * Index 0 is the reference object for multi-component size, align and move.
     */
    protected Vector<elementInfo> multiCompselect = new Vector<elementInfo>();

    /**
     * If en cours de chargement de objets pour eviter Modified() et donc
     * duplication d'actions dans la liste des actions
     */
    private boolean inLoading;
    private boolean reseting=false;
    private Vector<pSolution> finalSolution=new Vector<pSolution>();

    private implantation currentImplantation;// saved info in memory.

    /**
     * The last entry always holds the current state, so undo needs at least two entries and
     * restores the one before the last.
     */
    private Vector<action> undoVector = new Vector<action>();
    private Vector<action> redoVector = new Vector<action>();

    HashMap<Integer,pSolution> paraList= new HashMap<Integer,pSolution>();

    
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
        int[] p=(int[])ec.getSegments().firstElement();
        if (p[0]==pS.getcPosX() && p[1]==pS.getcPosY()) return true;
        p=(int[])ec.getSegments().lastElement();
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
        currentGround=(specGround)fond.getComponentsInLayer(5)[i];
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

 for (int i=0; i< fond.getComponentsInLayer(0).length;i++){
            specShape current = (specShape) fond.getComponentsInLayer(0)[i];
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
    fond.add(current,new Integer(0)); fond.moveToFront(current);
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
}
