package com.beldarex.common;
import com.beldarex.components.elementInfo;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Vector;

public class calcFeatures {

    /**
     * A right angle in radians, about 1.5708, added to the segment angle to get its normal.
     */
    static final double aD = Math.toRadians(90.0);

    private static Line2D getLine(Line2D currentSegment, Area element, Vector<Line2D> segments, int margin) {
        double valAngle90 = aD;
        double theta = getAngle(currentSegment.getP1(), currentSegment.getP2());

        // Each endpoint moves margin units along the segment's normal. With theta 0 and margin 5
        // that is (0, 5); margin 0 returns the segment unchanged.
        double x1 = currentSegment.getX1() + margin * Math.cos(theta + valAngle90);
        double y1 = currentSegment.getY1() + margin * Math.sin(theta + valAngle90);
        double x2 = currentSegment.getX2() + margin * Math.cos(theta + valAngle90);
        double y2 = currentSegment.getY2() + margin * Math.sin(theta + valAngle90);

        // The first side is abandoned when both offset endpoints fall inside the element, or when
        // the joining line from the segment end crosses another segment. The opposite side is then
        // used without being rechecked.
        if ((element.contains(x1, y1) && element.contains(x2, y2))
                || isLineIntersectsWith(new Line2D.Double(currentSegment.getX2(), currentSegment.getY2(), x1, y1), segments)) {
            valAngle90 = -aD;
            x1 = currentSegment.getX1() + margin * Math.cos(theta + valAngle90);
            y1 = currentSegment.getY1() + margin * Math.sin(theta + valAngle90);
            x2 = currentSegment.getX2() + margin * Math.cos(theta + valAngle90);
            y2 = currentSegment.getY2() + margin * Math.sin(theta + valAngle90);
        }
        return new Line2D.Double(x1, y1, x2, y2);
    }


    public static boolean isLineIntersectsWith(Line2D line, Vector<Line2D> segments) {
        boolean res = false;
        // Stops at the first hit. An empty vector gives false.
        for (Line2D currentSegment : segments) {
            if (currentSegment.intersectsLine(line)) {
                res = true;
                break;
            }
        }
        return res;
    }


    public static Vector<elementInfo> getObstacle(elementInfo paraArea, elementInfo basement, Vector<elementInfo> elementList, Vector<elementInfo> forbiddenAreaList, boolean forEquipo) {
        Vector<elementInfo> res = new Vector<elementInfo>();
        Shape currentParaElementForm = paraArea.getFormShape();
        for (int i = 0; i < elementList.size(); i++) {
            elementInfo currentOne = elementList.get(i);
            // Entries are skipped by equals, not by identity.
            if (currentOne.equals(paraArea) || currentOne.equals(basement)) {
                continue;
            }
            Area areaParaElement = new Area(currentParaElementForm);
            Shape resForm = currentOne.getFormShape();
            Area aResform = new Area(resForm);
            areaParaElement.subtract(aResform);
            // An element is kept unless its shape covers the whole para area, since subtracting it
            // then leaves nothing. An empty para area therefore keeps no element here.
            if (!(areaParaElement.isEmpty())) {
                res.add(currentOne);

            }
        }
        // for equipo the area itself comes first
        if (forEquipo) res.insertElementAt(paraArea, 0);
        Shape basementForm = basement.getFormShape();
        Area areaBasementElement = new Area(basementForm);
        for (elementInfo currentForbiddenArea : forbiddenAreaList) {
            if (!(currentForbiddenArea.isCrossingForbidden())) continue;
            Shape fform = currentForbiddenArea.getFormShape();
            Area aform = new Area(fform);
            aform.subtract(areaBasementElement);
            // Area.equals(Area) compares geometry. A crossing-forbidden area is kept when it lies
            // within the basement (the subtraction empties it) or overlaps it (the subtraction
            // changes it). Only areas disjoint from the basement are left out. An empty forbidden
            // shape is also kept.
            if ((aform.isEmpty()) || !(aform.equals(new Area(fform)))) {
                res.add(currentForbiddenArea);
            }
        }
        return res;
    }


    public static Vector<int[]> getSegments(Vector<Point2D> list) {
        Vector<int[]> res = new Vector<int[]>(list.size());
        for (Point2D currentPoint : list) {
            // The cast truncates toward zero: (3.7, -2.4) becomes {3, -2}.
            res.add(new int[]{(int) currentPoint.getX(), (int) currentPoint.getY()});
        }
        return res;
    }


    public static Vector<Line2D> getOutlineVersion(elementInfo element, int valueToAdd) {
        Shape form = element.getFormShape();
        // The integer bounding box is grown by valueToAdd on every side: bounds (10, 20, 30x40)
        // with 5 give (5, 15, 40x50). Subtracting the shape leaves the ring between box and shape,
        // whose outline is returned. A negative valueToAdd shrinks the box.
        Rectangle2D.Float r = new Rectangle2D.Float(form.getBounds().x - valueToAdd,
                form.getBounds().y - valueToAdd,
                form.getBounds().width + valueToAdd * 2,
                form.getBounds().height + valueToAdd * 2);
        Area outlineForm = new Area(r);
        Area res = new Area(form);
        outlineForm.subtract(res);
        return getAllSegments(outlineForm, false);
    }

    /**
     * Builds the same ring as getOutlineVersion, returned as points instead of segments.
     */
    public static Vector<Point2D> getOutlineVersionP(elementInfo element, int valueToAdd) {
        Shape form = element.getFormShape();
        Rectangle2D.Float r = new Rectangle2D.Float(form.getBounds().x - valueToAdd,
                form.getBounds().y - valueToAdd,
                form.getBounds().width + valueToAdd * 2,
                form.getBounds().height + valueToAdd * 2);
        Area outlineForm = new Area(r);
        Area res = new Area(form);
        outlineForm.subtract(res);
        return getAllPoints(outlineForm);
    }

    /**
     * Pruning bound shared by every call. In this class it is only ever lowered through Math.min,
     * so it keeps the shortest length recorded by earlier searches.
     */
    public static double bestWay = 9999999;


    public static void findEquipoPath(elementInfo paraElement1, elementInfo paraElement2, Point2D refPoint, Point2D dPoint, Vector<elementInfo> elementList, Vector<Point2D> pointsList, Vector<Vector<Point2D>> listOfSolutions, HashMap<Integer, Vector<Point2D>> formPoints, HashMap<Integer, Vector<Point2D>> formPointsWithMargin, elementInfo previousForm, boolean findNextPointToLeft) {
        Line2D.Float probeLine = new Line2D.Float(refPoint, dPoint);
        elementInfo closestForm = getClosestElementFromAPointP(paraElement1, paraElement2, false, probeLine, refPoint, elementList, formPoints, formPointsWithMargin, previousForm);
        // Two independent copies so the point1 and point2 branches extend separate paths. Each
        // copy may be stored in listOfSolutions, so it is not reused afterwards.
        Vector<Point2D> currentPointsList = (Vector<Point2D>) pointsList.clone();
        Vector<Point2D> currentPointsList2 = (Vector<Point2D>) pointsList.clone();

        if (closestForm != null && !(refPoint.equals(dPoint))) {
            // Keeps the form found for refPoint, because the point1 branch may reassign
            // closestForm and the point2 branch must still compare against the original.
            elementInfo closestFormP2 = closestForm;
            Point2D point1 = null;
            Point2D point2 = null;
            boolean nextPointOfPoint1ToLeft = findNextPointToLeft;
            // Identity check: the probe hit the same form the previous step walked along, so the
            // next point follows its outline from refPoint instead of taking a crossed segment.
            if (previousForm == closestForm) {
                point1 = getFollowedPoint(
                        refPoint,
                        findNextPointToLeft,
                        !(closestForm.equals(paraElement1)
                                || closestForm.equals(paraElement2))
                                ? formPointsWithMargin.get(closestForm.getId())
                                : formPoints.get(closestForm.getId()));

                if (point1 != null) {
                    if (!(closestForm.equals(paraElement1))) {
                        point2 = getFollowedPoint(
                                refPoint,
                                !findNextPointToLeft,
                                formPointsWithMargin.get(closestForm.getId()));
                        // point2 is dropped if checkPoint reports it for the path so far.
                        if (checkPoint(pointsList, point2)) point2 = null;
                    }
                } else {
                    // in case of that 'refPoint' is a point of the envelope we got the segment that the ref point is a part of
                    Line2D segment = getClosestSegment(refPoint, getAllSegments(closestForm.getFormShape(), false), true);
                    point1 = segment.getP1();
                    point2 = segment.getP2();
                }
            } else if (closestForm != paraElement1 && closestForm != paraElement2) {
                // here we take the first intersected segment
                Line2D segment = getClosestIntersectedSegment(probeLine, refPoint, getSegmentsV2(formPointsWithMargin.get(closestForm.getId())));
                // point1 becomes the endpoint closer to dPoint, so the first branch tries the more
                // direct way round.
                if (dPoint.distance(segment.getP1()) < dPoint.distance(segment.getP2())) {
                    point1 = segment.getP1();
                    point2 = segment.getP2();
                } else {
                    point2 = segment.getP1();
                    point1 = segment.getP2();
                }
                Point2D followedPoint = getFollowedPoint(point1, true, formPointsWithMargin.get(closestForm.getId()));
                // True when walking from point1 with flag true does not reach point2, meaning
                // point2 lies the other way.
                nextPointOfPoint1ToLeft = !followedPoint.equals(point2);
            } else {
                // here we take the first intersected segment
                Line2D segment = getClosestIntersectedSegment(probeLine, refPoint, getSegmentsV2(formPoints.get(closestForm.getId())));
                point1 = getGroundCoordonnees(segment.getP1(), segment.getP2(), refPoint, 10);
                Point2D lastPoint = dPoint;
                elementInfo intElem = getElementIntersectWith(new Line2D.Float(point1, lastPoint), elementList, previousForm, closestForm);
                // When the line from point1 to dPoint is blocked by another element, the search
                // continues from point1 alone and returns, skipping the two-endpoint branching
                // below.
                if (intElem != null && !(intElem.equals(closestForm))) {
                    currentPointsList.add(point1);
                    Line2D.Float newLine = new Line2D.Float(point1, lastPoint);
                    elementInfo interSectectElement = getElementIntersectWith(newLine, elementList, previousForm, closestForm);
                    if (interSectectElement != null) {
                        findEquipoPath(paraElement1, paraElement2, point1, dPoint, new Vector<elementInfo>(elementList), currentPointsList, listOfSolutions, formPoints, formPointsWithMargin, closestForm, nextPointOfPoint1ToLeft);
                    } else {
                        currentPointsList.add(lastPoint);
                        double currentLength = getPathLengthP(currentPointsList);
                        bestWay = Math.min(bestWay, currentLength);
                        listOfSolutions.add(currentPointsList);
                    }
                    return;
                } else if (segment.getP1().distance(lastPoint) < segment.getP2().distance(lastPoint)) {
                    point1 = segment.getP1();
                    point2 = segment.getP2();
                } else {
                    point1 = segment.getP2();
                    point2 = segment.getP1();
                }
                Point2D followedPoint = getFollowedPoint(point1, true, formPoints.get(closestForm.getId()));
                nextPointOfPoint1ToLeft = !followedPoint.equals(point2);
            }
            // try the 2 points (point1, point2) and see if the length exceeds the best way
            // before exploring it
            Vector<Point2D> candidatePoints = (Vector<Point2D>) pointsList.clone();
            candidatePoints.add(point1);
            double currentLength = getPathLengthP(candidatePoints);
            // A candidate whose partial path is already longer than the best complete path is
            // dropped before recursing. When both candidates are dropped, nothing is recorded.
            if (currentLength > bestWay) point1 = null;
            candidatePoints.remove(candidatePoints.size() - 1);
            if (point2 != null) {
                candidatePoints.add(point2);
                currentLength = getPathLengthP(candidatePoints);
                if (currentLength > bestWay) point2 = null;
            }
            if (point1 != null) {
                Point2D candidatePoint = point1;
                Line2D.Float newLine = new Line2D.Float(refPoint, candidatePoint);
                // If the straight move to the candidate crosses an element, the nearest element on
                // that line takes over and the candidate is replaced by a point on its margin
                // outline.
                if (!(candidatePoint.equals(refPoint)) &&
                        checkIfIntersectWithAnyElements(newLine, elementList)) {
                    elementInfo closestFormB = getClosestElementFromAPointP(paraElement1, paraElement2, false, newLine, refPoint, elementList, formPoints, formPointsWithMargin, previousForm);
                    if (closestFormB != null && !(closestFormB.equals(closestForm))) {
                        closestForm = closestFormB;
                        if (pointIsAPartOfElement(refPoint, formPointsWithMargin.get(closestFormB.getId()))) {
                            candidatePoint = getClosestPointV2(refPoint, pointsList, formPointsWithMargin.get(closestFormB.getId()));
                            Point2D followedPoint = getFollowedPoint(candidatePoint, true, formPointsWithMargin.get(closestFormB.getId()));
                            if (followedPoint.equals(refPoint)) {
                                nextPointOfPoint1ToLeft = false;
                            } else {
                                nextPointOfPoint1ToLeft = true;
                            }
                        } else {
                            candidatePoint = getClosestPoint(refPoint, formPointsWithMargin.get(closestFormB.getId()));
                        }
                    }
                    if (currentPointsList.contains(candidatePoint)) {
                        // This return leaves the whole call, so point2 is not explored when
                        // point1's replacement is already on this path.
                        return;
                    }
                }
                currentPointsList.add(candidatePoint);
                Point2D lastPoint = dPoint;
                newLine = new Line2D.Float(candidatePoint, lastPoint);
                elementInfo interSectectElement = getElementIntersectWith(newLine, elementList, previousForm, closestForm);
                if (interSectectElement != null) {
                    // Each recursive call gets its own copy of the element list.
                    Vector<elementInfo> nElementList = new Vector<elementInfo>(elementList);
                    findEquipoPath(paraElement1, paraElement2, candidatePoint, dPoint, nElementList, currentPointsList, listOfSolutions, formPoints, formPointsWithMargin, closestForm, nextPointOfPoint1ToLeft);
                } else {
                    currentPointsList.add(lastPoint);
                    currentLength = getPathLengthP(currentPointsList);
                    bestWay = Math.min(bestWay, currentLength);
                    listOfSolutions.add(currentPointsList);
                }
            }
            if (point2 != null) {
                Point2D secondCandidate = point2;
                Line2D.Float newLine2 = new Line2D.Float(refPoint, secondCandidate);
                if (checkIfIntersectWithAnyElements(newLine2, elementList)) {
                    elementInfo closestFormB = getClosestElementFromAPointP(paraElement1, paraElement2, false, newLine2, refPoint, elementList, formPoints, formPointsWithMargin, previousForm);
                    if (closestFormB != null && !(closestFormB.equals(closestFormP2))) {
                        closestFormP2 = closestFormB;
                        if (pointIsAPartOfElement(refPoint, formPointsWithMargin.get(closestFormP2.getId()))) {
                            secondCandidate = getClosestPointV2(refPoint, pointsList, formPointsWithMargin.get(closestFormP2.getId()));
                            Point2D followedPoint = getFollowedPoint(secondCandidate, true, formPointsWithMargin.get(closestFormB.getId()));
                            if (followedPoint.equals(refPoint)) {
                                // The flag is set opposite to line 218 because the recursive call
                                // below passes its negation.
                                nextPointOfPoint1ToLeft = true;
                            } else {
                                nextPointOfPoint1ToLeft = false;
                            }
                        } else {
                            secondCandidate = getClosestPoint(refPoint, formPointsWithMargin.get(closestFormP2.getId()));
                        }
                    }
                    if (currentPointsList2.contains(secondCandidate)) {
                        // A point already on the path is rejected so the search does not circle
                        // the same corners.
                        return;
                    }
                }
                currentPointsList2.add(secondCandidate);
                Point2D lastPoint2 = dPoint;
                Line2D.Float newLine = new Line2D.Float(secondCandidate, lastPoint2);
                elementInfo interSectectElement = getElementIntersectWith(newLine, elementList, previousForm, closestFormP2);
                if (interSectectElement != null) {
                    Vector<elementInfo> nElementList = new Vector<elementInfo>(elementList);
                    findEquipoPath(paraElement1, paraElement2, secondCandidate, dPoint, nElementList, currentPointsList2, listOfSolutions, formPoints, formPointsWithMargin, closestFormP2, !nextPointOfPoint1ToLeft);
                } else {
                    currentPointsList2.add(lastPoint2);
                    currentLength = getPathLengthP(currentPointsList2);
                    bestWay = Math.min(bestWay, currentLength);
                    listOfSolutions.add(currentPointsList2);
                }
            }
        } else {
            // Reached when nothing blocks the probe line or refPoint already equals dPoint. The
            // path is closed with dPoint and recorded.
            currentPointsList.add(dPoint);
            double currentLength = getPathLengthP(currentPointsList);
            bestWay = Math.min(bestWay, currentLength);
            listOfSolutions.add(currentPointsList);
        }
    }

    public static final int ft_acroterre_mur = 0;
    public static final int ft_charpente_bois = 1;
    public static final int ft_charpente_metallique = 2;
    public static final int ft_toiture_terrasse = 3;
}
