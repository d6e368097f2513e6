package com.beldarex;
import com.common.serializedObjects.groundCharac;
import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
import com.beldarex.common.groundInf;
import com.beldarex.common.refPoint;
import com.beldarex.components.elementInfo;
import com.beldarex.components.specGround;
import com.beldarex.editorElements.planLayer;
import java.awt.Point;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class editorPanel extends JPanel {
    /**
     * Height tolerance used when deciding whether two solutions can share grounds.
     */
    private static float maxHeightEquipo = 0.4f;
    public static boolean helitaVersion=true;

    private planLayer fond;

    /**
     * rodHeight and each singleRp row both hold 6 values and are passed together. singleRp has one
     * row per protection level 0 to 3.
     */
    public static int[] PDAHeight = new int[]{2, 3, 4, 5, 6, 8, 10, 15, 20, 45, 50, 55, 60};
    public static int[] rodHeight = new int[]{2, 4, 6, 8, 10, 20};

    public static int[][] singleRp = new int[][]{{5, 8, 10, 10, 10, 10},
            {6, 10, 12, 13, 14, 15},
            {9, 12, 15, 17, 17, 21},
            {11, 15, 20, 21, 22, 29}};

    public float scalePlan = 5.0f;

    protected Vector<elementInfo> multiCompselect = new Vector<elementInfo>();

    private Vector<pSolution> sortedSolution = new Vector<pSolution>();

    Vector<elementInfo> allElements = new Vector<elementInfo>();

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
            refPoint startPoint = (refPoint) listOfMainPoint.get(l_I);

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

                coord1 = (int[]) currentOne.getGroundG1().getSegments().get(
                        currentOne.getGroundG1().getSegments().size() - 2);

                coord2 = (int[]) currentOne.getGroundG1().getSegments().lastElement();

                double Theta = calcFeatures.getAngle(new Point(coord1[0], coord1[1]), new Point(coord2[0], coord2[1]));

                groundArea.add(calcFeatures.getGroundArea(coord2[0], coord2[1], Theta, scalePlan));
            }

            if (currentOne.getGroundG2() != null) {
                int[] coord1, coord2;

                coord1 = (int[]) currentOne.getGroundG2().getSegments().get(
                        currentOne.getGroundG2().getSegments().size() - 2);

                coord2 = (int[]) currentOne.getGroundG2().getSegments().lastElement();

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


        for (int l_I = 0; l_I < fond.getComponentsInLayer(0).length; l_I++) {
            elementInfo currentElement = (elementInfo) fond.getComponentsInLayer(0)[l_I];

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
                    coord1 = (int[]) current.getGroundG1().getSegments().get(
                            current.getGroundG1().getSegments().size() - 2);
                    coord2 = (int[]) current.getGroundG1().getSegments().lastElement();

                    double Theta = calcFeatures.getAngle(new Point(coord1[0], coord1[1]), new Point(coord2[0],
                            coord2[1]));

                    specGround sG1 = addGround(coord2[0], coord2[1], current.getParaId(), true, Theta);
                    sG1.setGroundCharac(current.getGroundG1());

                    groundArea.add(calcFeatures.getGroundArea(coord2[0], coord2[1], Theta, scalePlan));


                    if (current.getGroundG2() != null) {
                        coord1 = (int[]) current.getGroundG2().getSegments().get(
                                current.getGroundG2().getSegments().size() - 2);
                        coord2 = (int[]) current.getGroundG2().getSegments().lastElement();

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
                            coord2 = (int[]) current.getGroundG1().getSegments().lastElement();
                            G1.setPos(new Point(coord2[0], coord2[1]));
                        } else {
                            if ((current.getGroundG2() != null) && current.getGroundG2().isLocked()) {
                                int[] coords = (int[]) current.getGroundG2().getSegments().lastElement();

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
                        coord2 = (int[]) current.getGroundG2().getSegments().lastElement();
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
     * Adds one ground. It fills G1 when that slot is empty and otherwise replaces G2, so G2 must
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
        boolean canBeLinked = false;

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

        canBeLinked = res.size() > 1;

        return canBeLinked;
    }
}
