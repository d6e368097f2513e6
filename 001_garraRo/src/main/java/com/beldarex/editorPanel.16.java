package com.beldarex;
import com.common.serializedObjects.elementDesc;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
import com.beldarex.common.graphicalFunctions;
import com.beldarex.components.distanceIndicatorPanel;
import com.beldarex.components.elementInfo;
import com.beldarex.components.scaleIndicatorPanel;
import com.beldarex.components.specShape;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorElements.action;
import com.beldarex.editorElements.arrowsOfUncoveredPartPanel;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.planLayer;
import garraRo.common.multimedia.serializedObjects.backgroundSettings;
import garraRo.common.myComponents.myFileFilters;
import garraRo.common.myComponents.myJButton;
import garraRo.common.myComponents.myJToggleButton;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class editorPanel extends JPanel{
	private boolean hasBeenModified = false;

	private int defaultProtectionLevel = 3;
	private boolean defaultICPEStatus = false;
//	variable definition
	private planLayer fond;
	myJToggleButton jToggleButtonParaRef;
	
	private myJButton jButtonInsertPolygonShape;
	private myJButton jButtonInsertSquareShape;
	private myJButton jButtonInsertCircleShape;
	private myJButton jButtonInsertForbiddenArea;

	private myJButton jButtonQuit;
	private myJButton jButtonNewProject;
	private myJButton jButtonSave;
	private myJButton jButtonLoad;
	private myJButton jButtonImportPlan;

	private myJButton jButtonUndo;
	private myJButton jButtonRedo;
	private myJButton jButtonScaleSetting;
	
	private myJButton jButtonPara1;
	private myJButton jButtonPara3S;
	private myJButton jButtonPara2;
	private myJButton jButtonPara3;
	private myJButton jButtonPara4;
	
	private myJButton jButtonSolution;
	
	myJButton jButtonGroupElements;
	myJButton jButtonUngroupElements;
	myJButton jButtonDuplicate;
	myJButton jButtonOrder;
	myJButton jButtonSize;
	myJButton jButtonAlignment;
	
	JComboBox comboScale=new JComboBox();
	JSlider sliderImgOpacity=new JSlider(1, 100, 100);
	
	groundsDrawingPanel groundsDrawing;
	arrowsOfUncoveredPartPanel arrowsOfUncoveredPart;

	scaleIndicatorPanel scaleIndicator=new scaleIndicatorPanel();
	distanceIndicatorPanel distanceIndicator=new distanceIndicatorPanel();

	public int drawingWidth=-1;
	public int drawingHeight=-1;
	
	private int component_Counter=0;
	private int para_Counter=0;
	private int group_Counter=0;
	private int scale=10;
	public float scalePlan=5;
	
	private boolean inLoading;
	private boolean reseting=false;
	private HashMap<Integer, String> groupList=new HashMap<Integer, String>();
	
	private Vector<pSolution> sortedSolution=new Vector<pSolution>();
	private Vector<pSolution> finalSolution=new Vector<pSolution>();
	private Vector<pSolution> manualSetSolution=new Vector<pSolution>();
	
	private implantation currentImplantation;
	private implantation originalImplantation;
	private Vector<action> undoVector=new Vector<action>();
	private Vector<action> redoVector=new Vector<action>();

	Vector<elementInfo> allElements=new Vector<elementInfo>();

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
					currentSolution.setFixingWith(((productDetail)dataRepository.getFixingList(currentSolution.getFixingType()).firstElement()).getReference());
				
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
		fond.add(groundsDrawing, new Integer(3));
		fond.add(arrowsOfUncoveredPart, new Integer(6));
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
		for(int l_I=fond.getComponentsInLayer(0).length-1;l_I>=0;l_I--){
			elementInfo currentComp=(elementInfo)fond.getComponentsInLayer(0)[l_I];
			System.err.append("type:"+currentComp.getElementDesc().getType());
			n.addElement(currentComp.getElementDesc());
		}

		for(int l_I=fond.getComponentsInLayer(1).length-1;l_I>=0;l_I--){
			elementInfo currentComp=(elementInfo)fond.getComponentsInLayer(1)[l_I];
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
}
