package com.beldarex;
import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.groundCharac;
import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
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
import com.beldarex.editorElements.arrowsOfUncoveredPartPanel;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.planLayer;
import com.beldarex.editorElements.polygone.dragboxPanel;
import garraRo.common.multimedia.serializedObjects.backgroundSettings;
import garraRo.common.myComponents.myJButton;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Editing panel that places shapes, paratonnerres and grounds on layers of fond. It holds either
 * one selected element in selectedObj or several in multiCompselect, where the first one is the
 * reference object.
 */
public class editorPanel extends javax.swing.JPanel {

	static public ImageIcon imgParaC;
	public static boolean helitaVersion = true;

	public static Paint forbiddenAreaPaint;
	
	private planLayer fond;
	private infoBullePanel hPanel = new infoBullePanel();
	JPanelGroupActions panelGroupAction = new JPanelGroupActions(this);
	private myJButton jButtonShowPartList;
	dragboxPanel ppanel;
	groundsDrawingPanel groundsDrawing;
	arrowsOfUncoveredPartPanel arrowsOfUncoveredPart;
	public static int  docMargin = 0;
	public Dimension elementDimLimit;
	private int scale = 10;
	public float scalePlan = 5f;
	private baseInfo selectedObj;
	private equipoCharac selectedEquipo;
	protected Vector<elementInfo> multiCompselect = new Vector<elementInfo>();
	private boolean inLoading = false;
	
	private HashMap<Integer, String> groupList = new HashMap<Integer, String>();
	
	private Vector<pSolution> sortedSolution = new Vector<pSolution>();
	private Vector<pSolution> finalSolution = new Vector<pSolution>();
	/**
	 * Manually placed solutions are kept apart from finalSolution. paraList indexes solutions by
	 * paratonnerre id.
	 */
	private Vector<pSolution> manualSetSolution = new Vector<pSolution>();

	Vector<elementInfo> allElements = new Vector<elementInfo>();
	HashMap<Integer, pSolution> paraList = new HashMap<Integer, pSolution>();
	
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
		fond.add(current, new Integer(forbiddenArea?1:0));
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
								+ Math.round(ps.getParaHeight(helitaVersion)) + " m (" + fond.getComponentsInLayer(4).length+ ")";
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
		
		fond.add(current, new Integer(4));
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
						sortedSolution.remove((pSolution)currentP);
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
		for (int i = 0; i < fond.getComponentsInLayer(5).length; i++){
			specGround currentGround = (specGround)fond.getComponentsInLayer(5)[i];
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

}
