package com.beldarex;

import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.groundCharac;
import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.baseInfo;
import com.beldarex.components.elementInfo;
import com.beldarex.components.specGround;
import com.beldarex.components.specParatonnerre;
import com.beldarex.dialog.diagAnimation;
import com.beldarex.editorElements.arrowsOfUncoveredPartPanel;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.planLayer;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * 
 *         This class is the main frame panel
 *         This frame is used to display and edit plan
 * */
public class editorPanel extends JPanel  {

	private JFrame father;
	
	public static boolean helitaVersion=true;
	public static boolean isABB_Employee=false;
	
	private planLayer fond;

	/** Height list the rod will use to find coverred area */
	public static int [] PDAHeight = new int[] { 2, 3,4,5,6,8,10,15,20,45,50,55,60};
	public static int [] rodHeight = new int[] { 2, 4,6,8,10,20};
	
	public float scalePlan = 5;
	
	
	private baseInfo selectedObj;
	
	private equipoCharac selectedEquipo;
	
	private boolean inLoading;


	/**
	 * get the remaining area of the form when lighting solution is fixed
	 * */
	private HashMap<Integer, Shape> getRemaindedArea(Vector<pSolution> list) {
		final Vector<elementInfo> elements = new Vector<elementInfo>(fond
				.getComponentsInLayer(0).length);
		HashMap<Integer, Shape> newFormList = new HashMap<Integer, Shape>();
		for (int level = 0; level < fond
				.getComponentsInLayer(0).length; level++) {
			final elementInfo currentElement = (elementInfo) fond
					.getComponentsInLayer(0)[level];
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
		int res = 0;
		return res;
	}

	private boolean checkIfGroundCanBeAdded() {
		boolean canBeAdded;
		specParatonnerre para = (specParatonnerre) selectedObj;
		pSolution paraSol = getParaSolution(para.getId());
		// A para holds at most 4 grounds, so with 4 already present a fifth one is refused.
		canBeAdded = paraSol.getNbrGround() < 4;
		return canBeAdded;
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

	

	long startOn;

	private int bestScore = 9999;

	private int totalPara = 10;

	private int sumOfTry = 0;

	private int sumOfcurrentTry = 0;

	private int lastNbSolution = -1;

	private Thread solutionThread;

	private long totalTimeForBuildeInterSectedArea = 0;

	private long totalTimeForFilterInterectedArea = 0;

	private long totalTimeToTreatIntersectedArea = 0;

	private long totalTimeToCreateNewElementList = 0;

	private diagAnimation dAnima;

	private int nbPoints = 0;

	private int sumOfStoppingByCoveringChecking = 0;

	private boolean stopFindSolution = false;

	private Vector<pSolution> finalSolution = new Vector<pSolution>();

	private Vector<pSolution> manualSetSolution = new Vector<pSolution>();
	
	Vector<elementInfo> allElements=new Vector<elementInfo>();
	Vector<Float>	heightList=new Vector<Float>();
	/** List of solutions founds */
	Vector<Vector<pSolution>> solutionsList = new Vector<Vector<pSolution>>();
	
	/** Stored segments for each point in the element border point */
	HashMap<Integer, Vector<Line2D>>	formSegments=new HashMap<Integer, Vector<Line2D>>();
	
	/** List of area associated to each element*/
	HashMap<Integer, Shape> formList = new HashMap<Integer, Shape>();
	
	/** List of paratonnere by id */
	HashMap<Integer, pSolution> paraList = new HashMap<Integer, pSolution>();
	
	/** ComboBox for solution */
	JComboBox comboSolutions = new JComboBox();

	groundsDrawingPanel groundsDrawing;
	arrowsOfUncoveredPartPanel arrowsOfUncoveredPart;
	
	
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
	}
}
