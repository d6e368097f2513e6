package com.beldarex.common;
import com.beldarex.components.elementInfo;
import java.awt.Point;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Vector;

public class calcFeatures {

        /**
         * Shortest complete path length found so far. It is shared by every findPath call and this
         * class only ever lowers it. A candidate whose partial length already exceeds it is
         * dropped, so a value left from an earlier search also prunes a new one.
         */
        public static double bestWay = 9999999.0;

        /**
         * Depth-first search from refPoint toward segmentTarget around the forms in elementList.
         * Each branch that reaches the target adds its own point list to listOfSolutions and
         * lowers bestWay. findNextPointToLeft is the direction passed to getFollowedPoint while
         * walking the outline of previousForm. A branch stops when no form blocks it, when its
         * partial length exceeds bestWay, or when its next corner is already on its path.
         */
        public static void findPath(elementInfo paraElement , Line2D segmentTarget , Area availSidesForm , Point2D refPoint, Vector<elementInfo> elementList
                , Vector<Point2D> pointsList, Vector<Vector<Point2D>> listOfSolutions
                , HashMap<Integer,Vector<Point2D>> formPoints, HashMap<Integer,Vector<Point2D>> formPointsWithMargin, elementInfo previousForm, boolean findNextPointToLeft){

                Point2D dPoint =  getGroundCoordonnees(segmentTarget.getP1(), segmentTarget.getP2(), refPoint, 10);

                Line2D.Float cl =  new Line2D.Float(refPoint,dPoint) ;

                elementInfo closestForm =  getClosestElementFromAPointP(paraElement, null , true, cl, refPoint, elementList, formPoints, formPointsWithMargin, previousForm);

                elementInfo closestFormP2 = closestForm;

                Point2D point1 = null, point2 = null;

                // Each branch works on its own copy, so sibling branches and recursive calls never
                // share a point list.
                Vector<Point2D> currentPointsList = (Vector<Point2D>) pointsList.clone();

                // Nothing blocks the line to dPoint, so the path is finished here.
                if(closestForm == null){

                        currentPointsList.add(dPoint);

                        // The shortcut pass runs before measuring, so bestWay gets the shortened
                        // length.
                        calcFeatures.checkByBassV2( paraElement ,null, currentPointsList , elementList,formPointsWithMargin);

                        double currentLength = getPathLengthP(currentPointsList);

                        bestWay = Math.min(bestWay, currentLength); 

                        listOfSolutions.add(currentPointsList );

                        return ;

                }

                boolean nextPointOfPoint1ToLeft = findNextPointToLeft;

                if(previousForm != closestForm){

                        if(paraElement != closestForm){

                                // Forbidden areas are skirted on their raw outline, other forms on
                                // the outline with margin.
                                Vector<Point2D> currentFormPList = ( closestForm.isForbiddenArea() ? formPoints.get(closestForm.getId()) : formPointsWithMargin.get(closestForm.getId())) ;

                                Line2D segment = getClosestIntersectedSegment(cl, refPoint, calcFeatures.getSegmentsV2(currentFormPList));

                                // point1 is the end of the crossed edge nearer dPoint, and point2
                                // is the other end.
                                if( dPoint.distance(segment.getP1()) < dPoint.distance(segment.getP2())){

                                        point1 =  segment.getP1();

                                        point2 =  segment.getP2();

                                } else
                                {

                                        point1 =  segment.getP2();

                                        point2 =  segment.getP1();

                                }


                                Point2D followedPoint = getFollowedPoint(point1, true, currentFormPList);

                                // The flag is false when point2 is point1's neighbour in the
                                // "true" direction, so the later walk from point1 heads away from
                                // point2.
                                nextPointOfPoint1ToLeft = !( followedPoint.equals(point2) );



                        }
                        else{

                                // Here closestForm is paraElement itself, and the path leaves it
                                // by its nearest edge.
                                Line2D segment = getClosestSegment(refPoint, getSegmentsV2(formPoints.get(closestForm.getId())), true);

                                point1 = getGroundCoordonnees( segment.getP1(), segment.getP2() , refPoint,5);

                                Point2D point1A = calcFeatures.getG2D(segment, point1, new Area ( closestForm.getFormShape()  ), 2);

                                Point2D lastPoint = getGroundCoordonnees(segmentTarget.getP1(), segmentTarget.getP2() , point1A,10);

                                elementInfo intElem = getElementIntersectWithForG(new Line2D.Double(point1A, lastPoint), elementList , closestForm, formPoints, formPointsWithMargin);

                                // paraElement does not block the way from point1A to lastPoint, so
                                // the path leaves through point1 and then either finishes or
                                // recurses around whatever else blocks it.
                                if( intElem == null || ! intElem.equals(closestForm)   ){

                                        currentPointsList.add(point1);

                                        Line2D.Float newLine =  new Line2D.Float(point1A,lastPoint) ;

                                        elementInfo interSectectElement = getElementIntersectWithForG (newLine, elementList , closestForm,formPoints, formPointsWithMargin);

                                        if(interSectectElement != null){

                                                findPath(paraElement,segmentTarget, availSidesForm, point1, new Vector<elementInfo>(elementList), currentPointsList, listOfSolutions
                                                        , formPoints, formPointsWithMargin, closestForm , nextPointOfPoint1ToLeft);
                                        } else {

                                                currentPointsList.add(lastPoint);

                                                calcFeatures.checkByBassV2( paraElement ,null, currentPointsList , elementList,formPointsWithMargin);

                                                double currentLength = getPathLengthP(currentPointsList);

                                                bestWay = Math.min(bestWay, currentLength);

                                                listOfSolutions.add(currentPointsList );

                                        }

                                        // Both cases end here, and no corner of this form is tried
                                        // as point1 or point2.
                                        return ;

                                }
                                else{

                                        // The end of the nearest edge closer to lastPoint is
                                        // taken. point2 stays null, so only one direction is
                                        // tried.
                                        if( lastPoint.distance(segment.getP1()) < lastPoint.distance(segment.getP2())){

                                                point1 =  segment.getP1();
                                                point2 =  null;

                                        } else
                                        {
                                                point1 =  segment.getP2();
                                                nextPointOfPoint1ToLeft = !( getFollowedPoint(point1 , true ,formPoints.get(closestForm.getId())).equals(segment.getP1()));

                                                point2 =  null;

                                        }


                                        Point2D leftPoint = getFollowedPoint(point1, true, formPoints.get(closestForm.getId()));

                                        Point2D rightPoint = getFollowedPoint(point1, false, formPoints.get(closestForm.getId()));

                                        // The walk goes toward whichever outline neighbour of
                                        // point1 is nearer lastPoint.
                                        nextPointOfPoint1ToLeft = ( lastPoint.distance(leftPoint) < lastPoint.distance(rightPoint) ) ;

                                }
                        }

                } else {

                        // The previous step was on this same form, so the walk continues along its
                        // outline. paraElement is walked on its raw outline, like forbidden areas.
                        Vector<Point2D> currentFormPList = ( ( closestForm.isForbiddenArea() || closestForm.equals(paraElement) ) ? formPoints.get(closestForm.getId()) : formPointsWithMargin.get(closestForm.getId()) ) ;

                        // This is the next corner in the current walk direction. point2 is the
                        // corner the other way and is tried as an alternative branch.
                        point1 = calcFeatures.getFollowedPoint(refPoint, findNextPointToLeft , currentFormPList);

                        if(point1 != null){

                                if(!closestForm.equals(paraElement)){

                                        point2 = calcFeatures.getFollowedPoint(refPoint, !findNextPointToLeft , currentFormPList );

                                        // A corner already on the path is not offered again, which
                                        // keeps the alternative branch from going back.
                                        if( checkPoint(pointsList, point2))
                                                point2 = null;
                                }

                        } else {

                                // When no followed corner is found, both ends of the nearest edge
                                // become candidates.
                                Line2D segment = getClosestSegment(refPoint, getAllSegments(closestForm.getFormShape(), false), true);

                                point1 = segment.getP1();
                                point2 = segment.getP2();

                        }

                }

                Vector<Point2D> c = (Vector<Point2D>) pointsList.clone();

                c.add(point1);

                double currentLength = getPathLengthP(c);

                // A partial path already longer than the best complete one cannot win, so it is
                // pruned.
                if(currentLength > bestWay) point1 = null;

                c.remove(point1);

                if(point2 != null){

                        c.add(point2);

                        currentLength = getPathLengthP(c);

                        if(currentLength > bestWay) point2 = null;

                }



                Point2D p = point1;

                // Only corners inside availSidesForm are followed.
                if(point1 != null ) if( availSidesForm.contains(point1)){

                        Line2D.Double newLine = new Line2D.Double(refPoint,p) ;


                        // The straight leg from refPoint to p crosses an element, so the step goes
                        // to a corner of the nearest crossed form instead.
                        if( !( p.equals(refPoint)) && checkIfIntersectWithAnyElements(newLine, elementList, formPoints, formPointsWithMargin) ){

                                 //special case : managing figure in the middle.

                                elementInfo closestFormB =    getClosestElementFromAPointP(paraElement, null , true, newLine, refPoint, elementList, formPoints, formPointsWithMargin, previousForm);

                                if(!closestFormB.equals(closestForm)){

                                        closestForm = closestFormB;

                                        Vector<Point2D> currentPList = ( ( closestFormB.isForbiddenArea() ) ? formPoints.get(closestFormB.getId()) : formPointsWithMargin.get(closestFormB.getId())) ;

                                        // refPoint is a corner of that form, so the step takes a
                                        // neighbour not yet on the path and walks away from
                                        // refPoint.
                                        if( pointIsAPartOfElement(refPoint, currentPList) ){

                                                p = getClosestPointV2( refPoint, pointsList, formPointsWithMargin.get(closestFormB.getId()) );

                                                Point2D followedPoint = getFollowedPoint(p, true, currentPList);

                                                nextPointOfPoint1ToLeft = ( !(followedPoint.equals(refPoint)));


                                        } else {

                                                p = getClosestPoint( refPoint, currentPList  );

                                        }


                                }



                                // A corner already on this path means a loop. This returns from
                                // the whole call, so point2 is not tried either.
                                if(	currentPointsList.contains(p))
                                        return ;

                        }



                        currentPointsList.add(p);

                        Point2D lastPoint = getGroundCoordonnees(segmentTarget.getP1(), segmentTarget.getP2() , p,10);

                        // With no target point for p the branch is dropped, and point2 is not
                        // tried either.
                        if(lastPoint == null)
                                return ;

                        newLine = new Line2D.Double(p,lastPoint) ;


                        elementInfo interSectectElement =  getElementIntersectWithForG (newLine, elementList , closestForm,formPoints, formPointsWithMargin);

                        // Something still blocks the way to the target, so the search recurses
                        // from p with closestForm as the previous form.
                        if(interSectectElement != null){

                                Vector<elementInfo> nElementList =   new Vector<elementInfo>(elementList);

                                findPath(paraElement,segmentTarget, availSidesForm, p, nElementList, currentPointsList, listOfSolutions
                                        , formPoints,formPointsWithMargin,closestForm, nextPointOfPoint1ToLeft );
                        }

                        else {


                                currentPointsList.add(lastPoint);

                                calcFeatures.checkByBassV2( paraElement ,null, currentPointsList , elementList,formPointsWithMargin);

                                currentLength = getPathLengthP(currentPointsList);

                                bestWay = Math.min(bestWay, currentLength);

                                listOfSolutions.add(currentPointsList );


                        }
                }

                if(point2 != null) if(availSidesForm.contains(point2)){

                        // The second branch starts again from the caller's list, not from the list
                        // extended with point1.
                        Vector<Point2D> currentPointsList2 = (Vector<Point2D>) pointsList.clone();

                        Point2D fp2 = point2;

                        Line2D.Double newLine2 = new Line2D.Double(refPoint,fp2) ;

                        if( checkIfIntersectWithAnyElements(newLine2, elementList, formPoints, formPointsWithMargin) ){

                                elementInfo closestFormB = getClosestElementFromAPointP(paraElement, null, true, newLine2, refPoint, elementList, formPoints, formPointsWithMargin, previousForm);

                                if(!closestFormB.equals(closestFormP2)){

                                        closestFormP2 = closestFormB;

                                        Vector<Point2D> currentPList = ( closestFormB.isForbiddenArea() ) ? formPoints.get(closestFormB.getId()) : formPointsWithMargin.get(closestFormB.getId()) ;

                                        if( pointIsAPartOfElement(refPoint, currentPList) ){

                                                fp2 = getClosestPointV2( refPoint, pointsList, currentPList );

                                                Point2D followedPoint = getFollowedPoint(fp2, true, currentPList);

                                                nextPointOfPoint1ToLeft = ( followedPoint.equals(refPoint));


                                        } else {

                                                fp2 = getClosestPoint( refPoint, currentPList  );

                                        }


                                }



                                if(	currentPointsList2.contains(fp2))
                                        return ;

                        }

                        currentPointsList2.add(fp2);

                        Point2D lastPoint2 = getGroundCoordonnees(segmentTarget.getP1(), segmentTarget.getP2() , fp2, 10);

                        if(lastPoint2 == null)
                                return ;

                        Line2D.Double newLine = new Line2D.Double(fp2,lastPoint2) ;

                        elementInfo interSectectElement = getElementIntersectWithForG (newLine, elementList, closestFormP2 ,formPoints, formPointsWithMargin);

                        if(interSectectElement != null){

                                Vector<elementInfo> nElementList =   new Vector<elementInfo>(elementList);

                                // The alternative branch walks the outline in the opposite
                                // direction.
                                findPath(paraElement,segmentTarget, availSidesForm, fp2, nElementList, currentPointsList2, listOfSolutions
                                        , formPoints,formPointsWithMargin,closestFormP2, ! nextPointOfPoint1ToLeft );


                        }
                        else {

                                currentPointsList2.add(lastPoint2);

                                calcFeatures.checkByBassV2( paraElement ,null, currentPointsList2 , elementList,formPointsWithMargin);

                                currentLength = getPathLengthP(currentPointsList2);

                                bestWay = Math.min(bestWay, currentLength);

                                listOfSolutions.add(currentPointsList2 );

                        }
                }
                return ;

        }

        /**
         * Returns the radius for a height by linear interpolation in a table. lightningHeight must
         * be ascending, and both arrays must have the same length. An empty table throws. Heights
         * below the first entry give the first radius, and heights beyond the last entry give the
         * last radius. Example: heights {10, 20} and radii {30, 40} with height 15 give 30 + 5 *
         * (10 / 10) = 35, or 21 with icpe.
         */
        public static float getRodRadian(int[] lightningHeight , int[] lightningsRadian, float height, boolean icpe){


                float res = 0 ;

                int i ;

                // i becomes the index of the first entry strictly greater than height, or the
                // length if there is none.
                for(i=0; i<lightningHeight.length; i++)
                        if(lightningHeight[i] > height) break;

                if(i>0)	{

                        if(i == lightningHeight.length)

                                res = lightningsRadian[i-1];

                        else{

                                if( lightningHeight[i] == height)

                                        res = lightningsRadian[i];

                                else { //Between two lines

                                        if( i == lightningHeight.length)

                                                res = lightningsRadian[lightningsRadian.length-1] ;

                                        else{

                                                int dH = lightningHeight[i] - lightningHeight[i-1];

                                                float dV =lightningsRadian[i] - lightningsRadian[i-1];

                                                // dV is a float, so this is float division and the
                                                // slope is not truncated.
                                                float rap = dV/dH;

                                                float difHeight = height - lightningHeight[i-1];

                                                res = lightningsRadian[i-1] + (difHeight*rap);

                                        }
                                }
                        }
                }

                else

                        res = lightningsRadian[0];


                // icpe scales the radius to 60%.
                return  (icpe ? res*0.6f : res );


        }


        /**
         * Shortens the path in place, working backward from the last point. An intermediate point
         * is removed when the current end can be joined directly, without crossing any element, to
         * a point two or more places back. Example: with A, B, C, D where D sees B and then A, the
         * path becomes A, D. A path of fewer than three points is left as it is.
         */
        public static void checkByBass(elementInfo paraElement, elementInfo paraElement2, Vector<Point2D> listOfPoints, Vector<elementInfo> elementList){

                int index = listOfPoints.size()-1;

                // The pass is skipped only when both elements are equal and the first is
                // roof-forbidden.
                if(paraElement != null) if(paraElement.equals(paraElement2))

                        if(paraElement.isRoofForbidden())
                                return ;


                while( index - 2 >= 0){

                        Point2D lastAddedPoint = listOfPoints.get(index);

                        int index2 = index-2;

                        boolean found = false;

                        while(index2>=0){

                                Line2D.Double line = new Line2D.Double( lastAddedPoint, listOfPoints.get(index2));


                                if(checkIfIntersectWithAnyElementsV2( null,line , elementList, null)){

                                        index2--;

                                        continue ;

                                }

                                // This removes the points strictly between index2 and index. Each
                                // removal at index-1 shifts the end point down, so index follows
                                // it and the loop then tries to skip further back from the same
                                // end.
                                int max = index - index2-1;

                                for(int j=0; j<max; j++){

                                        listOfPoints.remove(index-1);

                                        index--;
                                }

                                found = true;

                                break;

                        }

                        // No shortcut exists from this end, so the previous point becomes the new
                        // end.
                        if(!found)
                                index--;

                }


        }

        /**
         * Works like checkByBass, except that formsPoint is passed to the crossing test.
         */
        public static void checkByBassV2(elementInfo paraElement,elementInfo paraElement2, Vector<Point2D> listOfPoints, Vector<elementInfo> elementList,HashMap<Integer,Vector<Point2D>> formsPoint){

                int index = listOfPoints.size()-1;


                if(paraElement != null) if(paraElement.equals(paraElement2))

                        if(paraElement.isRoofForbidden() )
                                return ;



                while( index - 2 >= 0){

                        Point2D lastAddedPoint = listOfPoints.get(index);

                        int index2 = index-2;

                        boolean found = false;

                        while(index2>=0){

                                Line2D.Double line = new Line2D.Double( lastAddedPoint, listOfPoints.get(index2));

                                if(checkIfIntersectWithAnyElementsV2( null,line , elementList, formsPoint)){

                                        index2--;

                                        continue ;

                                }

                                int max = index - index2-1;

                                for(int j=0; j<max; j++){

                                        listOfPoints.remove(index-1);

                                        index--;
                                }

                                found = true;

                                break ;

                        }

                        if(!found)
                                index--;

                }


        }

        /**
         * Returns true when any of the lists holds a point equal to point.
         */
        public static boolean checkPointAllList(Vector<Vector<Point2D>> list, Point2D point){

                boolean found = false;

                for(Vector<Point2D> currentOne : list )
                        if(checkPoint(currentOne, point)){
                                found = true;

                                break;

                        }

                return found;


        }

        /**
         * Point2D.equals compares coordinates exactly, with no tolerance. A Float point and a
         * Double point with the same values match.
         */
        public static boolean checkPoint(Vector<Point2D> pointList, Point2D point){

                boolean found = false;

                for(Point2D currentOne : pointList ){

                        if(currentOne.equals(point)){

                                found = true;

                                break;

                        }

                }

                return found;
        }

        /**
         * Returns the sum of the leg lengths, or 0 for fewer than two points. Example: (0,0),
         * (3,4), (3,10) gives 5 + 6 = 11.
         */
        public static double getPathLengthP(Vector<Point2D> listOfPoint){
                double totalLength = 0.00;

                for(int i=1; i<listOfPoint.size(); i++)
                        totalLength += listOfPoint.get(i).distance(listOfPoint.get(i-1) );

                return totalLength;
        }

        /**
         * Works like getPathLengthP on {x, y} arrays. Each array needs at least two entries.
         */
        public static double getPathLength(Vector<int[]> listOfPoint){

                double totalLength = 0.00;

                for(int i=1; i<listOfPoint.size(); i++){

                        Point p1 =  new Point( listOfPoint.get(i)[0] , listOfPoint.get(i)[1] ) ;

                        Point p2 = new Point(listOfPoint.get(i-1)[0] , listOfPoint.get(i-1)[1] );

                        totalLength += p1.distance(p2);

                }

                return totalLength;

        }

        /**
         * Returns the nearer end of the segment, unless that end lies on refPoint, in which case
         * it returns the other end. On a tie P2 is preferred.
         */
        public static Point2D getClosestPoint(Line2D segment, Point2D refPoint){

                double distP1 = segment.getP1().distance( refPoint  );
                double distP2 = segment.getP2().distance( refPoint  );

                if( distP1 < distP2 ){

                        if(distP1 > 0)
                                return segment.getP1();
                        else
                                return segment.getP2();

                } else{

                        if(distP2 > 0)
                                return segment.getP2();
                        else
                                return segment.getP1();


                }
        }


        /**
         * Ranks elements by the distance from refPoint to the infinite line through their closest
         * segment (ptLineDist, not ptSegDist). Elements without a segment are skipped. Returns
         * null when the list is empty or nothing is closer than 999999.
         */
        public static elementInfo getClosestElementFromAPoint(Point2D refPoint, Vector<elementInfo> list, HashMap<Integer,Vector<Line2D>> formSegments ){

                elementInfo res = null;

                double shortestDist = 999999;

                for(elementInfo currentOne: list){

                        Line2D closestSegment = getClosestSegment(refPoint, formSegments.get(currentOne.getId()),false  );

                        if(closestSegment == null)
                                continue;

                        double dist = closestSegment.ptLineDist(refPoint) ;

                        if(dist < shortestDist){
                                res = currentOne;
                                shortestDist = dist;

                        }


                }


                return res;


        }

        /**
         * Returns the element that cl runs into first, measured from refPoint. Forbidden areas and
         * the two para elements use raw outlines, and other elements use the margin outline.
         * currentManaged is chosen only when cl crosses it enough times, and it is then returned
         * at once.
         */
        public static elementInfo getClosestElementFromAPointP(elementInfo currentParaElement, elementInfo secondParaElement, boolean forGroundManagement, Line2D cl, Point2D refPoint, Vector<elementInfo> list, HashMap<Integer,Vector<Point2D>> formPoints, HashMap<Integer, Vector<Point2D>> formWithMarginPoints, elementInfo currentManaged){

                //currentManaged : the cl intersected by this one is not taken into consideration ( same as paraElement))

                elementInfo res = null;

                double shortestDist = 999999;

                for(elementInfo currentOne: list){

                        Vector<Point2D> pointsFormList = ( ( currentOne.isForbiddenArea() || currentOne.equals(currentParaElement)||currentOne.equals(secondParaElement) ) ? formPoints.get(currentOne.getId()) : formWithMarginPoints.get(currentOne.getId()) ) ;

                        int nbIntersection = checkIfIntersectWith(currentOne, pointsFormList,cl, currentOne.equals(currentManaged) );

                        Vector<Line2D> segments = getSegmentsV2(pointsFormList) ;

                        Area area = getAreaFromPointsList(segments);

                        // With forGroundManagement set, an element crossed at most once is always
                        // skipped.
                        if(nbIntersection <= 1){

                                if( forGroundManagement || (  nbIntersection <= 0 || ( !( area.contains(cl.getP1()))  || ! area.contains(cl.getP2()) )  ) || ! area.equals(currentParaElement)){

                                        continue;

                                } else

                                        res = currentOne;



                        }

                        if( currentOne.equals(currentManaged)){

                                //If cl is first added and the second added is outside the app form ( forbidden area)
                                //If cl is first added and the second added is  within the app form
                                //For non forbidden area, if 3 line of the 4 intersect : Banana case ( current figure the middle
                                //If the middle has more than 1 intersection (the line previously used to access the middle

                                if( currentOne.isForbiddenArea() && currentOne.isCrossingForbidden()){

                                        // A forbidden area that cannot be crossed is chosen unless
                                        // cl starts on one of its corners and crosses it exactly
                                        // twice.
                                        if( ( ! (  ( nbIntersection == 2 ) && checkPoint(pointsFormList,cl.getP1()) ) )    ) {

                                                res = currentOne;

                                                break;
                                        }
                                }


                                else  if( ! (( nbIntersection < 3  ) || (( nbIntersection == 3 ) && ( !forGroundManagement && (area.intersects(cl.getX2()-1,cl.getY2()-1,3,3)))) ) ) {


                                        // The element is chosen when crossed more than three
                                        // times. At exactly three crossings it is chosen too,
                                        // unless ground management is off and the form touches a 3
                                        // by 3 box at cl's end.
                                        res = currentOne;

                                        break;
                                }


                        } else {

                                // Other elements are ranked by the distance from refPoint to where
                                // cl meets the nearest crossed edge.
                                Line2D closestSegment = getClosestIntersectedSegment(cl , refPoint, segments) ;

                                if( closestSegment == null)
                                        continue ;

                                Point2D pointOfIntersection = getPointOfIntersection(closestSegment,cl,true);

                                //Mean we use the closest point from the ptOfIntersection
                                if(pointOfIntersection == null)
                                        pointOfIntersection = getClosestPoint(refPoint, pointsFormList);

                                // The element is skipped when neither an intersection nor a corner
                                // other than refPoint is found.
                                if(pointOfIntersection == null)
                                        continue;

                                double dist = pointOfIntersection.distance(refPoint);

                                if(dist < shortestDist){

                                        res = currentOne;

                                        shortestDist = dist;

                                        if(currentOne.equals(currentManaged)){

                                                break;
                                        }


                                }

                        }

                }

                return res;
        }

        /**
         * Returns the nearest point in the list other than refPoint itself, matched exactly.
         * Returns null for an empty list or when every point is 9999 or farther away.
         */
        public static Point2D getClosestPoint(Point2D refPoint, Vector<Point2D> listOfPoints ){

                Point2D res = null;


                double dist = 9999;


                for(Point2D currentPoint : listOfPoints){

                        if(currentPoint.equals(refPoint))
                                continue;

                        double intermDist = refPoint.distance(currentPoint);

                        if(dist > intermDist){

                                dist = intermDist;

                                res = currentPoint;

                        }


                }


                return res;

        }


        /**
         * Uses the same exact coordinate match as checkPoint.
         */
        public static boolean pointIsAPartOfElement(Point2D refPoint, Vector<Point2D> listOfPoints){

                boolean res = false;

                for(Point2D currentPoint : listOfPoints )
                        if(currentPoint.equals(refPoint)){
                                res = true;
                                break;

                        }


                return res;


        }


        /**
         * Chooses by path membership, not by distance. It returns the "true" neighbour of
         * refPoint, or the "false" neighbour when the first one is already in solutionPoints. The
         * second neighbour is returned even if it is on the path too.
         */
        public static Point2D getClosestPointV2(Point2D refPoint , Vector<Point2D> solutionPoints, Vector<Point2D> listOfPoints){


                Point2D res=null ;


                double dist=9999;

                Point2D point1 =  calcFeatures.getFollowedPoint(refPoint, true , listOfPoints);

                Point2D point2 =  calcFeatures.getFollowedPoint(refPoint, false , listOfPoints);

                res =  point1 ;

                if( checkPoint(solutionPoints, res)) res= point2;


                return res;


        }




        /**
         * Returns, among the segments that cross line, the one whose nearest point is closest to
         * refPoint. Returns null when none crosses.
         */
        public static Line2D getClosestIntersectedSegment(Line2D line, Point2D refPoint, Vector<Line2D> listOfSegments ){

                Line2D res  = null;

                double dist = 99999 ;


                for(Line2D currentSegment : listOfSegments){

                        if( currentSegment.intersectsLine(line)){

                                double intermedDist = currentSegment.ptSegDist(refPoint);

                                if( intermedDist   < dist ){

                                        dist = intermedDist;

                                        res =  currentSegment;
                                }
                        }

                }


                return res;

        }



}
