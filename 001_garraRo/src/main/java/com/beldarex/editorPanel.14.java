package com.beldarex;
import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.pSolution;
import com.common.serializedObjects.part;
import com.beldarex.common.calcFeatures;
import com.beldarex.common.groundInf;
import com.beldarex.components.elementInfo;
import com.beldarex.components.specGen;
import com.beldarex.editorElements.planLayer;
import com.beldarex.pdf.pdfPageDrawer;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JPanel;

public class editorPanel extends JPanel
{

    /**
     * Ends with a separator so file names can be appended directly.
     */
    public static String currentPath = System.getProperty("user.dir") + "/";
    /**
     * Used both as the largest height difference within a group and the largest height of an
     * element that is not the basement.
     */
    private static float maxHeightEquipo = 0.4f;
    private planLayer fond;
    private int currentAction = 0;
    public float scalePlan = 5;

    /**
     * The currently selected equipo
     */
    private equipoCharac selectedEquipo;
    /**
     * The list of solutions.
     */
    private Vector<pSolution> finalSolution = new Vector<pSolution>();
    /**
     * The set solution
     */
    private Vector<pSolution> manualSetSolution = new Vector<pSolution>();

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
                int[] p = (int[]) currentLink.getSegments().firstElement();
                if (p[0] == p2.getcPosX() && p[1] == p2.getcPosY()) {
                    found = true;
                    break;
                }
                p = (int[]) currentLink.getSegments().lastElement();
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
                int[] p = (int[]) currentLink.getSegments().firstElement();
                if (p[0] == p1.getcPosX() && p[1] == p1.getcPosY()) {
                    found = true;
                    break;
                }
                p = (int[]) currentLink.getSegments().lastElement();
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
        if (calcFeatures.checkIfIntersectWithAnyElements(new Line2D.Float((float) sPoint.x, (float) sPoint.y, (float) dPoint.x, (float) dPoint.y), obstacleList2)) {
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

    Vector<elementInfo> allElements = new Vector<elementInfo>();
    Vector<Float> heightList = new Vector<Float>();
    HashMap<Integer, Shape> formList = new HashMap<Integer, Shape>();

    private void refreshAllElementsList() {
        formList.clear();
        allElements = new Vector<elementInfo>(fond.getComponentsInLayer(0).length);
        for (int l_I = 0; l_I < fond.getComponentCountInLayer(0); l_I++) {
            // Every component in layer 0 must be an elementInfo, or this cast throws.
            elementInfo currentOne = (elementInfo) fond.getComponentsInLayer(0)[l_I];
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

}
