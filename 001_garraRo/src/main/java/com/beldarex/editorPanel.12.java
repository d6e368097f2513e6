package com.beldarex;
import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.elementInfo;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.dialog.diagAnimation;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * Panel that searches for placements of lightning protection devices ("para" types) over the plan
 * forms, keeping the best complete solution found in solutionsList, bestScore and totalPara.
 */
public class editorPanel extends JPanel {

    public static boolean helitaVersion = true;
    public static boolean withP3S = false;
    /**
     * Rows are indexed by protection level, so levels must be 0 to 3; column 0 sets the area size
     * below which only a rod is tried (see stopParaTypeAt).
     */
    public static int[][] pulsarRp5M
            = {
                {8, 48, 63, 79},
                {10, 55, 71, 86},
                {12, 63, 81, 97},
                {15, 71, 89, 107}};
    public static int[] PDAHeight
            = {
                2, 3, 4, 5, 6, 8, 10, 15, 20, 45, 50, 55, 60};
    public static int[] rodHeight
            = {
                2, 4, 6, 8, 10, 20};
    public float scalePlan = 5.0f;
    private diagAnimation dAnima;
    private boolean stopFindSolution = false;
    private Vector<pSolution> manualSetSolution = new Vector<pSolution>();

    Vector<elementInfo> allElements = new Vector<elementInfo>();
    Vector<Vector<pSolution>> solutionsList = new Vector<Vector<pSolution>>();
    HashMap<Integer, Vector<Line2D>> formSegments = new HashMap<Integer, Vector<Line2D>>();
    HashMap<Integer, Shape> formList = new HashMap<Integer, Shape>();
    long startOn;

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
    private int maxLookingFor = 5000;
    private int sumOfStoppingByCoveringChecking = 0;
    
    /**
     * Search order maps a table index to a para type; tried from the last index down, Helita tries
     * types 3, 2, 1, 4, 0 and OPR tries 3, 2, 1, 0.
     */
    private int[] paraHelitaTabIndex = {0, 4, 1, 2, 3};
    private int[] paraOPRTabIndex = {0, 1, 2, 3};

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
                currentPSolution.setFixingWith(((productDetail) dataRepository.getFixingList(fixingType).firstElement()).getReferenceWithQty());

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
}
