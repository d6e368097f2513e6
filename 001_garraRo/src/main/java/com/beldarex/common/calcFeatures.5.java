package com.beldarex.common;

import com.common.serializedObjects.pSolution;
import com.beldarex.components.elementInfo;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Vector;

public class calcFeatures {
	
	public static HashMap<Integer,HashMap<Float,Area>>  getRodCloned(HashMap<Integer,HashMap<Float,Area>> areas){
		HashMap<Integer,HashMap<Float,Area>> res = new HashMap<Integer, HashMap<Float,Area>>(areas.size());
		// Only levels 0-3 are copied, and other keys are dropped. Each Area is copied, so changes
		// to the result leave the input untouched.
		for(int l_I = 0; l_I< 4;l_I++){
			if(areas.get(l_I) != null){
				HashMap<Float,Area> currentLevel = areas.get(l_I);
				HashMap<Float,Area> clonedLevelList = new HashMap<Float, Area>(currentLevel.size());
				for(Float currentHeight : currentLevel.keySet()){
					clonedLevelList.put(currentHeight, new Area(currentLevel.get(currentHeight)));
				}
				res.put(new Integer(l_I), clonedLevelList);
			}
		}
		return res;
	}
	
	public static HashMap<Integer,Area>  getCloned(HashMap<Integer,Area> areas){
		HashMap<Integer,Area> res = new HashMap<Integer, Area>(areas.size());
		// Only keys 0-3 are copied, and each Area is duplicated.
		for(int l_I = 0; l_I< 4;l_I++){
			if(areas.get(l_I) != null){
				res.put(new Integer(l_I), new Area(areas.get(l_I)));
			}
		}
		return res;
	}
	
	public static HashMap<Float,Area>  getClonedFloat(HashMap<Float,Area> areas){
		HashMap<Float,Area> res = new HashMap<Float, Area>(areas.size());
		for(Float currentHeight : areas.keySet()){
			res.put(currentHeight, new Area(areas.get(currentHeight)));
		}
		return res;
	}

	public static Rectangle2D.Float getBoundElements(Vector<elementInfo> elementsList){
		float xMin = 9999;
		float xMax = 0;
		float yMin = 9999;
		float yMax = 0;
		for(int i = 0; i< elementsList.size(); i++){
			elementInfo current = elementsList.get(i);
			// Each element is inset by 5 on every side. For example, posX 100 with length 40 spans
			// 105 to 135.
			xMin = Math.min(xMin, current.getPosX() + 5);
			xMax = Math.max(xMax, current.getPosX() + 5 + current.getLengthElemF() - 10);
			yMin = Math.min(yMin, current.getPosY() + 5);
			yMax = Math.max(yMax, current.getPosY() + 5 + current.getWidthElemF() - 10);
		}
		// On an empty list the rectangle starts at 9999,9999 with width and height -9999.
		return new Rectangle2D.Float(xMin,yMin, xMax-xMin, yMax-yMin);
	}
	
	public static Rectangle getPolygonBoundingBox(Vector<int[]> segments){
		GeneralPath polygon = new GeneralPath(GeneralPath.WIND_EVEN_ODD, segments.size());
		// Each entry is an x,y pair. An empty vector makes firstElement throw.
		int[] firstPoint = segments.firstElement();
		polygon.moveTo(firstPoint[0], firstPoint[1]);
		for(int l_I = 1; l_I< segments.size(); l_I++){
			int[] point = segments.get(l_I);
			polygon.lineTo(point[0], point[1]);
		}
		polygon.closePath();
		return polygon.getBounds();
	}
	
	/**
	 * @return 0 if not covered, 1 if need rp, 2 if need rp_icpe, 3 if need rp and rp_icpe
	 */
	public static int checkIfCoverICPE_Element(Area pArea,Area pAreaICPE,Vector<elementInfo> elementList){
		// Bit 0 marks a normal element touched by pArea and bit 1 an ICPE element touched by
		// pAreaICPE, so both together give 1 + 2 = 3.
		int res = 0;
		boolean needIcpe = false;
		boolean needNormal = false;
		Area aForm;
		Shape form;
		for(elementInfo currentElement : elementList){
			form = currentElement.getFormShape();
			aForm = new Area(form);
			if(!currentElement.isICPE() && intersect(pArea,aForm)){
				needNormal = true;
			}
			if(currentElement.isICPE() && intersect(pAreaICPE,aForm)){
				needIcpe = true;
			}
			// Once both flags are set, later elements cannot change the result, so the scan stops.
			if(needIcpe && needNormal){
				break;
			}

		}
		if(needNormal){
			res = 1;
		}
		if(needIcpe){
			res += 2;
		}
		return res;
	}
	//okay for both type
	public static Vector<Integer> getNbRadius(HashMap<Integer,Area> pAreas,HashMap<Integer,Area> pAreasICPE,Vector<elementInfo> elementList){
		// Eight slots: 0-3 are normal elements by protection level and 4-7 are ICPE elements at
		// level + 4. A slot holds 1 when at least one element of that kind and level is touched. A
		// level outside 0-3 makes set throw.
		Vector<Integer> res = new Vector<Integer>(8);
		for(int l_I = 0; l_I< 8; l_I++){
			res.add(0);
		}
		Area pArea;
		Shape form;
		Area aForm;
		for(elementInfo currentElement : elementList){
			form = currentElement.getFormShape();
			aForm = new Area(form);
			if(currentElement.isICPE()){
				pArea = pAreasICPE.get(currentElement.getProtectionLevel());
				if(intersect(pArea, aForm)){
					res.set(currentElement.getProtectionLevel()+4, 1);
				}
			}else{
				pArea = pAreas.get(currentElement.getProtectionLevel());
				if(intersect(pArea, aForm)){
					res.set(currentElement.getProtectionLevel(), 1);
				}
			}
		}
		return res;
	}
	
	//okay for both type
		public static Vector<Integer> getNbRadiusV2(pSolution currentSol,HashMap<Integer,HashMap<Float,Area>> pAreas,HashMap<Integer,HashMap<Float,Area>> pAreasICPE,Vector<elementInfo> elementList){
			// Same eight-slot layout as getNbRadius.
			Vector<Integer> res = new Vector<Integer>(8);
			for(int l_I = 0; l_I< 8; l_I++){
				res.add(0);
			}
			
			Shape form;
			Area aForm;
			float difHeight;
			// This is the element the solution stands on. Elements higher in the group than it are
			// skipped.
			elementInfo paraElement = getElementInfo(elementList, currentSol.getAreaId());
			for(elementInfo currentElement : elementList){
				if(paraElement.getHeightInGroup() < currentElement.getHeightInGroup()){
					//no solution on top of
					continue;
				}
				
				// The element's own group height is the key into the per-height maps. Float keys
				// match only on exact equality, so the height must be the same float that the map
				// was filled with.
				difHeight = currentElement.getHeightInGroup();
				
				form = currentElement.getFormShape();
				aForm = new Area(form);
				if(currentElement.isICPE()){
					if(checkIfElementCoveredInPart(pAreasICPE.get(currentElement.getProtectionLevel()),difHeight ,aForm)){
						res.set(currentElement.getProtectionLevel()+4, 1);
					}
				}else{
					if(checkIfElementCoveredInPart(pAreas.get(currentElement.getProtectionLevel()),difHeight, aForm)){
						res.set(currentElement.getProtectionLevel(), 1);
					}
				}
			}
			return res;
		}
	
	public static boolean checkAllRadiusCovering(int[] pulsar,float radius){
		boolean found = false;
		for(int l_I = 0; l_I< pulsar.length; l_I++){
			// The radius is rounded half up, so 12.5 matches 13. An empty array gives false.
			if(pulsar[l_I] == Math.round(radius)){
				found = true;
				break;
			}
		}
		return found;
	}
	
	public static float  getHigherProtectionLevelRP(Vector<Integer> list, int[][] pulsar, int paraType){
		float res = 0;
		float rp;
		int dec = 0;
		// The list must use the eight-slot layout from getNbRadius. Slots 4-7 read row l_I - 4, so
		// pulsar needs rows 0-3. The column is paraType.
		for(int l_I = 0; l_I< 8 ; l_I++){
			if(list.get(l_I).equals(1)){
				if(l_I>3){
					// dec stays 4 once l_I passes 3. That is correct here because l_I only counts
					// up.
					dec = 4;
				}
				rp = pulsar[l_I-dec][paraType];
				if(l_I > 3 && paraType>0 ){
					//force proportion of Rp for ICPE to the 0.6 ratio rule
					rp = rp * 0.6f ;
				}
				// For example, an ICPE slot with 30 and paraType 1 gives 18. The result is 0 when
				// no slot is set.
				res = Math.max(res, rp);
			}
		}
		return res;
	}
	
	/**
	 * Same computation as getHigherProtectionLevelRP.
	 */
	public static float  getHigherProtectionLevelRPV2(Vector<Integer> list, int[][] pulsar, int paraType){
		float res = 0;
		float rp;
		int dec = 0;
		for(int l_I = 0; l_I< 8 ; l_I++){
			if(list.get(l_I).equals(1)){
				if(l_I>3){
					dec = 4;
				}
				rp = pulsar[l_I-dec][paraType];
				if(l_I > 3 && paraType>0 ){
					//force proportion of Rp for ICPE to the 0.6 ratio rule
					rp = rp * 0.6f ;
				}
				res = Math.max(res, rp);
			}
		}
		return res;
	}
	
	public static Vector<elementInfo> filteredElementsFromManualAdded(Vector<elementInfo> elements,Vector<pSolution> manual,int[] pulsar,float scalePlan){
			Vector<elementInfo> res = new Vector<elementInfo>();
			
			Area checkingArea =new Area(); //trq zone of normal protection Area
			Area checkingAreaICPE =new Area(); //trq zone of icpe radius

			for(pSolution currentS : manual){				
				addToCoveredArea(checkingArea,currentS, false,pulsar, scalePlan);
				addToCoveredArea(checkingAreaICPE,currentS, true,pulsar, scalePlan);
			}

			//maintain a list of form by element
			HashMap<Integer,Shape> newFormList = new HashMap<Integer, Shape>();
			for(elementInfo currentElement : elements){
				addToFormList(currentElement,newFormList);	
			}
			// The clone is shallow, so whatever this call changes on the element objects is also
			// seen through elements. Only the list itself is shielded.
			setElementsGroupHeight((Vector<elementInfo>) elements.clone());
			Vector<elementInfo> orderedElements = reorderHeightestToLowestS(elements);
			// res starts as a copy of every element. Removals from it leave elements untouched.
			res = new Vector<elementInfo>(elements);
			// Elements are handled from highest to lowest.
			for(elementInfo currentElement : orderedElements){
				Area elementArea = new Area( newFormList.get(currentElement.getId()));
				Area remainPartOfElement;
				for(pSolution currentS : manual){
					Area currentParaArea = new Area();
					// The disc is rebuilt for each element because the 0.6 reduction depends on
					// the element's ICPE flag.
					addToCoveredArea(currentParaArea,currentS, currentElement.isICPE(),pulsar, scalePlan);
					// The intersect test uses the form from before this loop, while the
					// subtraction below uses the latest stored form.
					if(intersect(currentParaArea, elementArea)){
						//a protection or poteau was lying on it
						elementInfo paraElementLocatedOn = getElementInfo(elements, currentS.getAreaId());
						//if parallele element or if element is on the top so it will fall
						if(paraElementLocatedOn.getId() == currentElement.getId() || ( paraElementLocatedOn.getHeightInGroup() - currentElement.getHeightInGroup()  > -3.5) ){
							remainPartOfElement = getNewForm(newFormList.get(currentElement.getId()), currentParaArea);
							
							if(!remainPartOfElement.isEmpty()){
								//update form
								newFormList.put(currentElement.getId(),remainPartOfElement);
							}else{
								//no more need so remove it from list
								res.remove(currentElement);
								newFormList.remove(currentElement.getId());
								// The element is fully covered, so the remaining solutions need
								// not be checked.
								break;
							}
									
						}
							
					}
				}
			}

			return res;
	}
	
	public static Vector<elementInfo> filteredElementsFromManualAddedV2(Vector<elementInfo> elements,Vector<pSolution> manual,int[][] pulsar,float scalePlan){
			Vector<elementInfo> res = new Vector<elementInfo>();
			
			HashMap<Integer, Area> checkingAreas = new HashMap<Integer, Area>(); //trq zone of normal protection Area
			HashMap<Integer, Area> checkingICPEAreas = new HashMap<Integer, Area>(); //trq zone of icpe radius

			Area checkingArea,checkingAreaICPE;
			for(pSolution currentS : manual){				
				for(int l_I = 0; l_I< 4; l_I++){
					//area of normal protection
					checkingArea =new Area();
					addToCoveredAreaV2(checkingArea,currentS, false,pulsar[l_I], scalePlan);
					checkingAreas.put(new Integer(l_I), checkingArea);
					
					//area of icpe protection
					checkingAreaICPE =new Area(); 
					addToCoveredAreaV2(checkingAreaICPE,currentS, true,pulsar[l_I], scalePlan);
					checkingICPEAreas.put(new Integer(l_I), checkingAreaICPE);
				}
			}
			
			//maintain a list of form by element
			HashMap<Integer,Shape> newFormList = new HashMap<Integer, Shape>();
			for(elementInfo currentElement : elements){
				addToFormList(currentElement,newFormList);	
			}
			// Must run before the ordering and before the group-height comparison below.
			setElementsGroupHeight((Vector<elementInfo>) elements.clone());
			Vector<elementInfo> orderedElements = reorderHeightestToLowestS(elements);
			
			res = new Vector<elementInfo>(elements);
			for(elementInfo currentElement : orderedElements){
				Area elementArea = new Area( newFormList.get(currentElement.getId()));
				Area remainPartOfElement;
				for(pSolution currentS : manual){
					Area currentParaArea = new Area();
					//force the area for the good level
					addToCoveredAreaV2(currentParaArea,currentS, currentElement.isICPE(),pulsar[currentElement.getProtectionLevel()], scalePlan);
					if(intersect(currentParaArea, elementArea)){
						//a protection or poteau was lying on it
						elementInfo paraElementLocatedOn = getElementInfo(elements, currentS.getAreaId());
						//if parallele element or if element is on the top so it will fall
						if(paraElementLocatedOn.getId() == currentElement.getId() || ( paraElementLocatedOn.getHeightInGroup() - currentElement.getHeightInGroup()  > -3.5) ){
							remainPartOfElement = getNewForm(newFormList.get(currentElement.getId()), currentParaArea);
							
							if(!remainPartOfElement.isEmpty()){
								//update form
								newFormList.put(currentElement.getId(),remainPartOfElement);
							}else{
								//no more need so remove it from list
								res.remove(currentElement);
								newFormList.remove(currentElement.getId());
								break;
							}
									
						}
							
					}
				}
			}
			
			return res;
	}
	
	//same as filteredElementsFromManualAdded but returns the remaining form of each element
	public static HashMap<Integer,Shape> getNewForms(Vector<elementInfo> elements,Vector<pSolution> manual,int[] pulsar,float scalePlan){
			
			//maintain a list of form by element
			HashMap<Integer,Shape> newFormList = new HashMap<Integer, Shape>();
			for(elementInfo currentElement : elements){
				addToFormList(currentElement,newFormList);	
			}
			setElementsGroupHeight((Vector<elementInfo>) elements.clone());
			Vector<elementInfo> orderedElements = reorderHeightestToLowestS(elements);
			Area elementArea,remainPartOfElement,currentParaArea;
			elementInfo paraElementLocatedOn;
			for(elementInfo currentElement : orderedElements){
				elementArea = new Area( newFormList.get(currentElement.getId()));
				for(pSolution currentS : manual){
					currentParaArea = new Area();
					addToCoveredArea(currentParaArea,currentS, currentElement.isICPE(),pulsar, scalePlan);
					if(intersect(currentParaArea, elementArea)){
						//a protection or poteau was lying on it
						paraElementLocatedOn = getElementInfo(elements, currentS.getAreaId());
						//if parallele element or if element is on the top so it will fall
						if(paraElementLocatedOn.getId() == currentElement.getId() || ( paraElementLocatedOn.getHeightInGroup() - currentElement.getHeightInGroup()  > -3.5) ){
							remainPartOfElement = getNewForm(newFormList.get(currentElement.getId()), currentParaArea);
							
							if(!remainPartOfElement.isEmpty()){
								//update form
								newFormList.put(currentElement.getId(),remainPartOfElement);
							}else{
								//no more need so remove it from list
								newFormList.remove(currentElement.getId());
								break;
							}
									
						}
							
					}
				}
			}
			return newFormList;
	}
	
	public static HashMap<Integer,Shape> getNewFormsV2(Vector<elementInfo> elements,Vector<pSolution> manual,int[][] pulsar,float scalePlan){
			
		//maintain a list of form by element
		HashMap<Integer,Shape> newFormList = new HashMap<Integer, Shape>();
		for(elementInfo currentElement : elements){
			addToFormList(currentElement,newFormList);	
		}
		// The clone is shallow, so changes to the element objects are seen by the caller.
		setElementsGroupHeight((Vector<elementInfo>) elements.clone());
		Vector<elementInfo> orderedElements = reorderHeightestToLowestS(elements);
		Area elementArea,remainPartOfElement,currentParaArea;
		elementInfo paraElementLocatedOn;
		for(elementInfo currentElement : orderedElements){
			elementArea = new Area( newFormList.get(currentElement.getId()));
			for(pSolution currentS : manual){
				currentParaArea = new Area();
				//force the area for the good level
				addToCoveredAreaV2(currentParaArea,currentS, currentElement.isICPE(),pulsar[ currentElement.getProtectionLevel()], scalePlan);
				if(intersect(currentParaArea, elementArea)){
					//a protection or poteau was lying on it
					paraElementLocatedOn = getElementInfo(elements, currentS.getAreaId());
					//if parallele element or if element is on the top so it will fall
					if(paraElementLocatedOn.getId() == currentElement.getId() || ( paraElementLocatedOn.getHeightInGroup() - currentElement.getHeightInGroup()  > -3.5) ){
						remainPartOfElement = getNewForm(newFormList.get(currentElement.getId()), currentParaArea);
						
						if(!remainPartOfElement.isEmpty()){
							//update form
							newFormList.put(currentElement.getId(),remainPartOfElement);
						}else{
							//no more need so remove it from list
							newFormList.remove(currentElement.getId());
							break;
						}
								
					}
						
				}
			}
		}
		return newFormList;
 }
	
	/**
	 * Forms are keyed by element id, so a later element with the same id overwrites the earlier
	 * form.
	 */
	private static Shape addToFormList(elementInfo element,HashMap<Integer,Shape> list){
			Shape form = element.getFormShape();
			list.put(element.getId(),form);
			return form;
	}
	
	private static void addToCoveredArea(Area checkingArea,pSolution p,boolean forICPE, int[] pulsar, float scalePlan){
		// pulsar is indexed by the solution's type.
		float rp = pulsar[p.getType()];
		// The 0.6 factor applies only to ICPE checks with type > 0. For example, rp 20, type 1,
		// ICPE and scalePlan 0.5 give cRp 6.
		float cRp = rp *(forICPE && p.getType() > 0 ? 0.6f : 1f ) * scalePlan;
		int pX = (int)(p.getcPosX()- cRp);
		int pY = (int)(p.getcPosY()- cRp);
		// The corner is truncated to int and the diameter rounded. With a centre at (100,100) and
		// cRp 6, the disc box is 94,94 with size 12x12.
		Shape sArea = new Ellipse2D.Float(pX,pY,Math.round(cRp*2f),Math.round(cRp*2f));
		Area pArea = new Area(sArea);
		checkingArea.add(pArea);
	}
	
	private static void addToCoveredAreaV2(Area checkingArea,pSolution p,boolean forICPE, int[] pulsar, float scalePlan){
		float rp = pulsar[p.getType()];
		float cRp = rp *(forICPE && p.getType() > 0 ? 0.6f : 1f ) * scalePlan;
		int pX = (int)(p.getcPosX()- cRp);
		int pY = (int)(p.getcPosY()- cRp);
		Shape sArea = new Ellipse2D.Float(pX,pY,Math.round(cRp*2f),Math.round(cRp*2f));
		Area pArea = new Area(sArea);
		checkingArea.add(pArea);
	}
	
	/**
	 * rp is used as given, with no 0.6 factor or scale applied.
	 */
	public static Area getParaArea(pSolution p,float rp){
		int pX = (int)(p.getcPosX()- rp);
		int pY = (int)(p.getcPosY()- rp);
		Shape sArea = new Ellipse2D.Float(pX,pY,Math.round(rp*2),Math.round(rp*2));
		Area pArea = new Area(sArea);
		return pArea;
	}
	
	
	/**
	 * Keeps the elements for which isInsideV2 holds against the covered area matching their ICPE
	 * flag.
	 */
	public static Vector<elementInfo> filteredElements(Vector<elementInfo> elements,Area coveredArea,Area coveredAreaICPE){
		Vector<elementInfo> res = new Vector<elementInfo>();
		Shape form;
		for(elementInfo currentElement : elements){
			form = currentElement.getFormShape();
			if(isInsideV2(currentElement.isICPE() ? coveredAreaICPE :coveredArea , new Area(form))){
				res.add(currentElement);
			}
		}
		return res;
	}

	public static Vector<elementInfo> filteredElementsV2(Vector<elementInfo> elements,HashMap<Integer,Shape> formList,HashMap<Integer,Area> coveredAreas,HashMap<Integer,Area> coveredAreasICPE,HashMap<Integer,HashMap<Float,Area>> coveredRodAreas){
		Vector<elementInfo> res = new Vector<elementInfo>();
		Shape form;
		for(elementInfo currentElement : elements){
			form = formList.get(currentElement.getId());
			// fArea is a fresh Area, so subtracting from it leaves the form in formList unchanged.
			Area fArea = new Area(form);
			boolean stillNotCover = true ;
			
			if(coveredRodAreas.get(currentElement.getProtectionLevel()) != null ){
				// The rod area is looked up by exact float group height. A missing or empty area
				// leaves the element as it is.
				Area rArea = coveredRodAreas.get(currentElement.getProtectionLevel()).get(currentElement.getHeightInGroup());
				if(rArea != null && !rArea.isEmpty()){
					fArea.subtract(rArea);
					// An element fully covered by rods is dropped here.
					stillNotCover = !fArea.isEmpty();
				}
			}
			if(stillNotCover){
				if(currentElement.isICPE()){
					if(coveredAreasICPE.get(currentElement.getProtectionLevel()) != null){
						if(isInsideV2(coveredAreasICPE.get(currentElement.getProtectionLevel()) ,fArea)){
							res.add(currentElement);
						}
					}else{
						// A level with no covered area keeps the element.
						res.add(currentElement);
					}
				}else{
					if(coveredAreas.get(currentElement.getProtectionLevel()) != null){
						if(isInsideV2(coveredAreas.get(currentElement.getProtectionLevel()) ,fArea)){
							res.add(currentElement);
						}
					}else{
						res.add(currentElement);
					}
				}
			}
		}
		return res;
	}
	
	public static Vector<elementInfo> filteredElementsV3(Vector<elementInfo> remainElements, Vector<elementInfo> allElements,HashMap<Integer,Shape> formList,Vector<pSolution> currentSolutions,HashMap<Integer,HashMap<Float,Area>> coveredAreas,HashMap<Integer,HashMap<Float,Area>> coveredAreasICPE,HashMap<Integer,HashMap<Float,Area>> coveredRodAreas){
		Vector<elementInfo> res = new Vector<elementInfo>();
		Shape form;
		HashMap<Float,Area> coveredAreasPl;
		for(elementInfo currentElement : remainElements){
			form = formList.get(currentElement.getId());
			Area fArea = new Area(form);
			boolean stillNotCover = true ;
			
			if(coveredRodAreas.get(currentElement.getProtectionLevel()) != null ){
				Area rArea = coveredRodAreas.get(currentElement.getProtectionLevel()).get(currentElement.getHeightInGroup());
				if(rArea != null && !rArea.isEmpty()){
					fArea.subtract(rArea);
					stillNotCover = !fArea.isEmpty();
				}
			}
			if(stillNotCover){
				if(currentElement.isICPE()){
					if(coveredAreasICPE.get(currentElement.getProtectionLevel()) != null){
						coveredAreasPl = coveredAreasICPE.get(currentElement.getProtectionLevel());
						// checkIfElementCovered returns true when part stays uncovered, so
						// elements kept here are those not fully covered.
						if(checkIfElementCovered(coveredAreasPl,currentElement,fArea)){
							res.add(currentElement);
						}
					}else{
						res.add(currentElement);
					}
				}else{
					if(coveredAreas.get(currentElement.getProtectionLevel()) != null){
						coveredAreasPl = coveredAreas.get(currentElement.getProtectionLevel());
						if(checkIfElementCovered(coveredAreasPl,currentElement,fArea)){
							res.add(currentElement);
						}
					}else{
						res.add(currentElement);
					}
					
				}
			}
		}
		return res;
	}

	private static boolean checkIfElementCoveredInPart(HashMap<Float,Area> coveredAreas,float height,Area elementArea){
		//check only on this height donc surface of element is enought to make the difference
		Area currentParaArea = coveredAreas.get(height) ;
		// True as soon as the element touches the covered area at that exact height.
		if(intersect(currentParaArea, elementArea)){
			return true;
		}
		return false;
	}
	/**
	 * Returns true when part of the element is left uncovered at its group height.
	 */
	private static boolean checkIfElementCovered(HashMap<Float,Area> coveredAreas,elementInfo currentElement,Area elementArea){
		Area remainPartOfElement = elementArea;
		
		//check only on this height donc surface of element is enought to make the difference
		Area ca = coveredAreas.get(currentElement.getHeightInGroup()) ;
		remainPartOfElement = getNewForm(remainPartOfElement,ca);
		
		//if is fully covered so we filtered it
		return !remainPartOfElement.isEmpty();
	}
	
}
