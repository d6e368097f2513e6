/*
 * Turns conductor paths drawn over building elements into per-segment length records, then into
 * part quantity lists keyed by reference. generate must run first: it stores the scale, caches
 * each element's Area and outline segments by element id, and calls updateSegmentDetail for both
 * grounds and every equipotential connection of each solution, which appends segmentDetail records
 * to them. getPartList, getOldPartList and getDetailedPartList later read those records and the
 * solution settings, apply a percentage margin, and round counts into rolls, boxes and packs.
 * Lengths are in drawing units inside updateSegmentDetail and are divided by scale before they are
 * stored.
 */
package com.beldarex.nomenclatura;

import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.pSolution;
import com.common.serializedObjects.part;
import com.common.serializedObjects.segmentDetail;
import com.beldarex.common.calcFeatures;
import com.beldarex.common.nomInterface;
import com.beldarex.components.elementInfo;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorPanel;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Keeps the state of the last generate call: scale, the height-ordered element list and the per-id
 * Area and outline caches. updateSegmentDetail and isInIntersectionWithElementUnder read these
 * caches, so they give meaningful results only after generate has filled them. The part-list
 * methods never read the caches; they work only from the segmentDetail records and settings stored
 * in the solutions.
 */
public class nomenclaGenerator {
    
    /**
     * Hashmap proper productList, first value is the product's reference, the second is the quantity
     */
    private HashMap<String, Integer> listOfMaterial;
    /**
     * A vector of elements which is ordered from heightest to lowest
     */
    private Vector<elementInfo> orderedElements;
    /**
     * To speeding up the calc, hashmap which contains as key the id of the element and as value, its area
     */
    private HashMap<Integer, Area> formElements;
    /**
     * to speeding up the calc, hashmap which contains as key the id of the element and as value, its segments
     */
    private HashMap<Integer, Vector<Line2D>> formSegments;
    /**
     * Scale of the current project
     */
    private double scale;
    /**
     * Set by generate. The part-list methods take their own conductorType argument and do not read
     * this field.
     */
    private int conductorType;

    
    /**
     * Builds the caches first and only then walks the solutions, because updateSegmentDetail looks
     * up formElements and formSegments by element id and would find nothing if the order were
     * reversed. elementsList must be non-null whenever solutions is non-null, since its size sizes
     * both maps.
     */
    public void generate(Vector<pSolution> solutions, Vector<elementInfo> elementsList, double scale, int conductorType)
    {
        this.scale = scale;
        this.conductorType = conductorType;

        // A null solution list returns after scale and conductorType are stored but before the
        // caches are rebuilt, so the caches from any earlier call stay in place.
        if(solutions == null)
            return;
        // The order of this list sets the order in which updateSegmentDetail scans elements along
        // each segment, and it is the list used for the under-element lookups.
        this.orderedElements = calcFeatures.reorderHeightestToLowestS(elementsList);

        // Both maps are keyed by element id, so if two elements share an id, the element that
        // comes later in elementsList replaces the earlier one's cached shape.
        this.formElements = new HashMap<Integer, Area>(elementsList.size());
        this.formSegments = new HashMap<Integer, Vector<Line2D>>(elementsList.size());

        // Each shape is converted once here, so the many intersection tests made later per segment
        // reuse the same Area and segment list instead of rebuilding them.
        for(elementInfo currentElement : elementsList)
        {
            Shape s = currentElement.getFormShape();
            this.formElements.put(currentElement.getId(), new Area(s));
            // The flag passed to getAllSegments is the negation of isPolygon for the element.
            this.formSegments.put(currentElement.getId(), calcFeatures.getAllSegments(s, !currentElement.isPolygon()));
        }

        // Each solution is handled on its own; all records end up on the solution's grounds and
        // equipotential connections.
        for(pSolution currentSolution : solutions)
        {
            // updateSegmentDetail only ever appends records, so this call comes before any path of
            // the solution is walked again.
            currentSolution.clearGroundsDetails();
            // paraElement is the element whose id matches the solution's area id. It supplies the
            // starting record and the single-line roof checks in updateSegmentDetail.
            elementInfo paraElement = calcFeatures.getElementInfo(elementsList, currentSolution.getAreaId());
            //get all segment's detail for the down conductor and the electrical grid
            updateSegmentDetail(currentSolution.getGroundG1(), paraElement, new Vector<elementInfo>(this.orderedElements));
            // Each path gets its own copy of orderedElements because updateSegmentDetail removes
            // elements from the list once their walls are recorded. With one shared list, the G2
            // path and the equipotential paths would no longer see elements that G1 removed.
            updateSegmentDetail(currentSolution.getGroundG2(), paraElement, new Vector<elementInfo>(this.orderedElements));

            // A solution with no equipotential list only gets its two ground paths processed.
            if(currentSolution.getEquipoList() != null)
                //get all segment's detail for the electrical grid only for the equipotential connections
                for(equipoCharac currentEquipo : currentSolution.getEquipoList())
                    updateSegmentDetail(currentEquipo, paraElement, new Vector<elementInfo>(this.orderedElements));
        }
    }

    /**
     * get nomenclature's informations about the down conductor or electrical grid
     * @param currentConnexion the given connexion ( grounds or equipoCharac instance )
     * @param paraElement the source element (generated from)
     * @param elementList the element's list
     */
    private void updateSegmentDetail(nomInterface currentConnexion, elementInfo paraElement, Vector<elementInfo> elementList) {

        // updateSegmentDetail walks each pair of consecutive path points from P1 toward P2. At
        // each element under the current start point it records roof, hypotenuse or wall fragments
        // as segmentDetail records, moves P1 forward, and either rescans or stops. Whatever
        // remains is stored as a free conductor record. A null connection returns at once, without
        // a refreshTotalLength call.
        if(currentConnexion == null)
            return;

       //store the last element encountered
        elementInfo previousElement = null;
        // Only non-equipotential paths get a starting record. Its length is 2 when paraElement's
        // roof type is 1 and 4 for any other roof type, it uses fixing type -1, an empty
        // fixed-with reference, zero holders and paraElement's id. For these paths the record list
        // is therefore never empty, which the lastElement call after the scan depends on.
        if(!currentConnexion.isForEquipo())
            currentConnexion.addSegmentDetail(new segmentDetail(((paraElement.getRoofType() == 1) ? 2 : 4), false, false, -1, "", 0, paraElement.getId()));

        // The loop stops one point short so that segmentIndex+1 is always valid. A path with fewer
        // than two points adds nothing beyond the starting record.
        for(int segmentIndex = 0; segmentIndex < currentConnexion.getSegments().size() - 1; segmentIndex++)
        {
            //get the current couple of points
            int[] currentPoint = currentConnexion.getSegments().get(segmentIndex);
            int[] secondPoint = currentConnexion.getSegments().get(segmentIndex+1);

            Point2D p1 = new  Point2D.Double(currentPoint[0], currentPoint[1]);
            Point2D p2 = new  Point2D.Double(secondPoint[0], secondPoint[1]);
            // segment is changed in place as fragments are consumed, and it is set to null once
            // nothing remains to store. The block after the element scan checks for null to decide
            // whether to add a trailing free record.
            Line2D.Double segment = new Line2D.Double(p1, p2);
            // The label lets the inner branches end the element scan for this segment with break
            // elementList, while still running the wall-down and leftover handling that follows.
            elementList:
            for(int elementIndex = 0; elementIndex < elementList.size(); elementIndex++)
            {
                // elementList is the working copy for this path, so its size and indices change
                // when processed elements are removed below.
                elementInfo currentElement = elementList.get(elementIndex);

                // Forbidden areas are never matched, so no fragment or wall is recorded against
                // them.
                if(!currentElement.isForbiddenArea())
                {

                    // A 3 by 3 box whose top-left corner is one unit up and to the left of P1 is
                    // tested against the element's Area. With P1 at (10,20) the box spans 9..12 by
                    // 19..22. Elements that do not cover the start point are skipped.
                    if(!this.formElements.get(currentElement.getId()).intersects(segment.getX1() - 1, segment.getY1() - 1, 3, 3))
                        continue;
                    // This runs only when the element at index 0, the first of the ordered working
                    // list, covers P1 and paraElement is a single line. It can run again each time
                    // a restart sets the index back to 0.
                    if(elementIndex == 0 && paraElement.isSingleLine())
                    {
                        //change the roof type for both points
                        paraElement.setP1RoofType(!isInIntersectionWithElementUnder(paraElement, paraElement.getPoint(true)));
                        // Each roof flag is true when the matching end point of paraElement does
                        // not touch the first element under it. isOnRoof later reads these flags.
                        paraElement.setP2RoofType(!isInIntersectionWithElementUnder(paraElement, paraElement.getPoint(false)));

                        //no, down conductor which intersects with the p1 so get the real intersection
                        if(!paraElement.isP1RoofType())
                        {
                            // When paraElement's first end is not a roof point, P1 is replaced by
                            // the point getLineProlongation returns for P1 with arguments 1 and
                            // false, before the closest intersected element is searched.
                            Point2D np1 = calcFeatures.getLineProlongation(segment, segment.getP1(), 1, false);
                            segment.setLine(np1, segment.getP2());
                        }



                    }
                    //find the closest neighbour element of the current one
                    elementInfo closestElement = calcFeatures.getClosestIntersectedElement(currentElement, segment, segment.getP1(), elementList);
                   
                    //if there is no closest element find the most closes one of the element's level
                    if(closestElement != null && !closestElement.equals(currentElement))
                    {
                        // The intersection is searched on the cached outline of the closest
                        // element, not on its Area. A null result skips all fragment recording,
                        // and only the wall-up check for the closest element runs.
                        Point2D intersectionPoint = calcFeatures.getClosestPointOfIntersection(this.formSegments.get(closestElement.getId()), segment);
                        //get length of the fragment of the down conductor which just go down from the element to the element under
                        //if it is a single line no, isLineIntersectsWith from under so done the calculation directly on the shape outline
                        //and the length of the one to the hypotenus
                        boolean manageWallUp = true;
                        // hypotenus marks that this step's fragment was either stored as a
                        // hypotenuse or had zero length, and it blocks the single-line wall-up
                        // below. manageWallUp is cleared when the current element's wall is
                        // recorded here, which also stops the closest element's wall and the scan
                        // restart.
                        boolean hypotenus = false;

                        if(intersectionPoint != null)
                        {
                            Line2D fSegment = new Line2D.Double(segment.getP1(), intersectionPoint);
                            //est-ce que le current element est une ligne seule sans intersection avec la fin du segment ?
                            //alors il est déjà directement vers l'élement suivant, donc sa longueur est prise se face
                            if(currentElement.isSingleLine() && !this.formElements.get(currentElement.getId()).intersects(fSegment.getX2() - 1, fSegment.getY2() - 1, 3, 3))
                            {

                                // The single-line case applies when the fragment end lies off the
                                // current element: the scaled horizontal length is combined with
                                // the element height through getHypotenus. Because the result is
                                // already scaled, getQteHolder receives it as it is, while the
                                // else branch divides by scale first.
                                Double length = getSegmentLength(fSegment);
                                length = calcFeatures.getHypotenus(length / this.scale, currentElement.getHeightElem());
                                //unit is meter so convert unit
                                int qte = getQteHolder(length);
                                currentConnexion.addSegmentDetail(new segmentDetail(length, true, true, currentElement.getRoofType(), currentElement.getConductorFixedWith(), qte, currentElement.getId()));
                                hypotenus = true;
                            }
                            else
                            {
                                //compute the length of this fragment
                                Double length = getSegmentLength(fSegment);
                                // A zero-length fragment stores nothing. It sets hypotenus so that
                                // no wall-up is added for this step either.
                                if(length > 0)
                                {
                                    //compute the number of holder needed for this down conductor
                                    int qte = getQteHolder(length / this.scale);
                                    // Example: 250 drawing units at scale 50 gives a length of 5.
                                    // getQteHolder(5) is round(5 / 0.33), that is round(15.15),
                                    // which gives 15 holders.
                                    currentConnexion.addSegmentDetail(new segmentDetail(length / this.scale, true, true, currentElement.getRoofType(), currentElement.getConductorFixedWith(), qte, currentElement.getId()));
                                }
                                else
                                    hypotenus = true;
                                
                            }                            

                            //change current segment P1 by the point of intersection because the fragment to closestElement is now add to segments details
                            segment.setLine(intersectionPoint, segment.getP2());

                            //if current element is a single line so add a wall up to the intersected position
                            if(currentElement.isSingleLine() && !hypotenus)
                            {
                                // The wall-up uses the current single line's own height. Removing
                                // it from the working list keeps later segments of this path from
                                // recording it again.
                                int qte = getQteHolder(currentElement.getHeightElem());
                                currentConnexion.addSegmentDetail(new segmentDetail(currentElement.getHeightElem(), false, true, currentElement.getWallType(), "", qte, currentElement.getId()));
                                //forbid to treat again the current wall
                                manageWallUp = false;
                                elementList.remove(currentElement);
                                // remove shifts the following elements down by one slot. The
                                // decrement cancels the loop increment, so the element that moved
                                // into this index is checked next.
                                elementIndex--;
                            }
                               
                        }

                        //if the closertElement is not a single line and if it is not above the currentElement
                        //so add a wall up to the intersected position
                        if(!closestElement.isSingleLine() && !calcFeatures.isElementUnder(closestElement, currentElement) && manageWallUp)
                        {
                            // The closest element gets a wall record of its own height when it is
                            // not a single line, isElementUnder does not report it as under the
                            // current element, and no single-line wall was just recorded for this
                            // step.
                            int qte = getQteHolder(closestElement.getHeightElem());
                            currentConnexion.addSegmentDetail(new segmentDetail(closestElement.getHeightElem(), false, false, closestElement.getWallType(), "", qte, closestElement.getId()));

                        }
                        // previousElement holds the last element the path reached. The no-closest
                        // branch and the wall-down block after the scan both read it.
                        previousElement = closestElement;
                        //cannot be under 0.5m
                        if(getSegmentLength(segment) / this.scale <= 0.5)
                        {
                            // If the scaled remainder is 0.5 or less, for example 40 units at
                            // scale 100, which is 0.4, it is dropped. The scan for this segment
                            // stops, and nulling the segment prevents a trailing free record.
                            segment = null;
                            break elementList;
                        }

                        // P1 is moved again through getLineProlongation before the next
                        // containment test runs on the shortened segment.
                        Point2D np1 = calcFeatures.getLineProlongation(segment, segment.getP1(), 1, false);
                        segment.setLine(np1, segment.getP2());                        
                        //restart the loop from the first element if the wall up is managed with the closest element
                        if(manageWallUp)
                            elementIndex = -1;

                    }
                    else
                    {

                        // No element lies ahead along the segment, so the rest of the segment is
                        // recorded against the current element and the scan for this segment ends.
                        if(closestElement == null)
                        {
                            // The length is in drawing units. Each branch below scales it or uses
                            // the element height instead.
                            Double length = getSegmentLength(segment);
                            if(length > 0)
                            {
                                //if the element's height is not 0
                                //means that this element has already created a wall up
                                if(previousElement != null && previousElement != currentElement)
                                {
                                    // When the path came from a different element, the rest of the
                                    // segment is closed with a wall record of the current
                                    // element's height, without the two boolean flags set, and no
                                    // free remainder is stored.
                                    int qte = getQteHolder(currentElement.getHeightElem());
                                    currentConnexion.addSegmentDetail(new segmentDetail(currentElement.getHeightElem(), false, false, currentElement.getWallType(), "", qte, currentElement.getId()));
                                    segment = null;
                                }
                                //if the current element is a single line that there is no intersection between the segment and the element
                                //conclusion : that means that the segment goes directly to the element under
                                else if(currentElement.isSingleLine() && !this.formElements.get(currentElement.getId()).intersects(segment.getX2() - 1, segment.getY2() - 1, 3, 3))
                                {
                                    // isOnRoof reads the roof flag of the single line's end point
                                    // nearest P1. A roof end stores the rest as a hypotenuse with
                                    // the element height, and any other end stores a wall and
                                    // keeps the segment for a trailing free record.
                                    if(isOnRoof(currentElement, segment.getP1()))
                                    {
                                        // The length is scaled first, so the hypotenuse is built
                                        // from the scaled horizontal length and the element
                                        // height. The holder count then uses that already-scaled
                                        // value.
                                        length = calcFeatures.getHypotenus(length / this.scale, currentElement.getHeightElem());
                                        int qte = getQteHolder(length);
                                        currentConnexion.addSegmentDetail(new segmentDetail(length, true, true, currentElement.getRoofType(), currentElement.getConductorFixedWith(), qte, currentElement.getId()));
                                        segment = null;
                                    }
                                    else
                                    {
                                        // The segment is not nulled here, so after the wall record
                                        // the remaining length is still stored as a free record
                                        // once the scan breaks out.
                                        int qte = getQteHolder(currentElement.getHeightElem());
                                        currentConnexion.addSegmentDetail(new segmentDetail(currentElement.getHeightElem(), false, true, currentElement.getWallType(), "", qte, currentElement.getId()));
                                        //forbid to treat again the current wall down
                                        elementList.remove(currentElement);
                                    }

                                }
                                else
                                {
                                    // The plain case stores the scaled remaining length as a roof
                                    // fragment with the first boolean flag set, and then consumes
                                    // the segment.
                                    int qte = getQteHolder(length / this.scale);
                                    currentConnexion.addSegmentDetail(new segmentDetail(length / this.scale, true, false, currentElement.getRoofType(), currentElement.getConductorFixedWith(), qte, currentElement.getId()));
                                    segment = null;
                                }
                                
                            }
                            else
                                segment = null;

                            // Every case in this branch sets previousElement and ends the scan, so
                            // the wall-down pass after the scan starts from this element.
                            previousElement = currentElement;
                            break elementList;
                        }
                        else
                        {                           
                             // The path is leaving the current element. A wall-down is expected
                             // unless paraElement is the closest element and is a single line, the
                             // segment end still lies on the current element, or an earlier record
                             // already holds a wall-down for it.
                             boolean withWallDown = true;
                            //the last element is a single line so the wall down is directly done on the last segment so, do nothing
                            if((paraElement.equals(closestElement) && paraElement.isSingleLine())
                                 //the end of the segment is still on the current element
                                 //so no wall down
                                 || this.formElements.get(currentElement.getId()).intersects(segment.getX2() - 1, segment.getY2() - 1, 3, 3)
                                 || checkIfWallDownIsDone(currentConnexion.getSegmentDetail(), currentElement.getId()))
                                withWallDown = false;
                                 
                            //get length of the segment to the given element
                            Point2D intersectionPoint = calcFeatures.getClosestPointOfIntersection(this.formSegments.get(currentElement.getId()), segment);
                            // fSegment is the part of the segment on the current element. It runs
                            // up to the outline crossing when that crossing is strictly inside the
                            // segment, and is the whole segment otherwise.
                            Line2D fSegment;
                            //orientation vers le bas
                            if(intersectionPoint != null && !intersectionPoint.equals(segment.getP1()) && !intersectionPoint.equals(segment.getP2()))
                            {
                                fSegment = new Line2D.Double(segment.getP1(), intersectionPoint);
                                // This threshold is in drawing units, not scaled: a crossing less
                                // than 0.5 units from P1 makes the whole segment count as the
                                // fragment.
                                if(getSegmentLength(fSegment) < 0.5)
                                    fSegment = segment;
                            }
                            else
                                fSegment = segment;

                            // The length is read from fSegment because the segment can be nulled
                            // further down, while this length is still needed.
                            Double length = getSegmentLength(fSegment); //to avoid conflict because segment must not be null                
                            boolean roofToDown = false;
                            // Pylons record no roof fragment, but the segment is still trimmed and
                            // the wall-down check below still applies.
                            if(length > 0 && !currentElement.isPylon())
                            {
                                //on considére la longeur de la fragment de la en toiture obliqeu car elle va vers un element sans intersection
                                //possible que si on est sur le dernier element et que celui ci est une ligne seule car cet element vers lequel on pointe n'existe pas
                                if((paraElement.equals(closestElement) && paraElement.isSingleLine())
                                    && !this.formElements.get(closestElement.getId()).intersects(fSegment.getX2() - 1, fSegment.getY2() - 1, 3, 3)
                                    && !checkIfWallDownIsDone(currentConnexion.getSegmentDetail(), closestElement.getId()))
                                {
                                    // roofToDown is set only when paraElement is the closest
                                    // element and a single line, the fragment end lies off it, and
                                    // it has no wall-down yet. The fragment is then stored as a
                                    // hypotenuse with paraElement's height and the wall flag set.
                                    roofToDown = true;
                                    length = calcFeatures.getHypotenus(length / this.scale, paraElement.getHeightElem());
                                }
                                //sinon, on continue en descente
                                else
                                {
                                    // Example: 132 drawing units at scale 100 gives 1.32, and
                                    // getQteHolder returns round(4.0), which is 4.
                                    length = length / this.scale;
                                }

                                int qte = getQteHolder(length);
                                // A scaled fragment under 0.33 gives zero holders and stores no
                                // record, although the segment is still trimmed below.
                                if(qte > 0)
                                    currentConnexion.addSegmentDetail(new segmentDetail(length, true, roofToDown, currentElement.getRoofType(), currentElement.getConductorFixedWith(), qte, currentElement.getId()));
                            }
                            //change current segment P1 by the point of intersection because the fragment to closestElement is now add to segments details
                            if(intersectionPoint != null && !intersectionPoint.equals(segment.getP1()) && !intersectionPoint.equals(segment.getP2()))
                                segment.setLine(intersectionPoint, segment.getP2());
                            else //plus de segment à traiter
                                segment = null;

                            // The wall-down record carries the element's fixed-with reference.
                            // Clearing previousElement skips the wall-down pass after the scan for
                            // this segment, since the wall-down is already stored.
                            if(withWallDown)
                            {
                                //the closest element is a single line ( not an horizontal one ) so , do not create a fix with the element
                                int qte = getQteHolder(currentElement.getHeightElem());
                                currentConnexion.addSegmentDetail(new segmentDetail(currentElement.getHeightElem(), false, true, currentElement.getWallType(), currentElement.getConductorFixedWith(), qte, currentElement.getId()));
                                previousElement = null;
                            }
                            else
                                previousElement = currentElement;
                                
                            // The segment ends when it is consumed or when 1.0 drawing unit or
                            // less is left. That leftover is not stored as a free record.
                            if(segment == null || getSegmentLength(segment) <= 1.0)
                            {
                                segment = null;
                                break elementList;
                            }

                            // Unlike the different-element case, the index is not reset: the scan
                            // goes on with the next element in list order from the moved P1.
                            Point2D np1 = calcFeatures.getLineProlongation(segment, segment.getP1(), 1, false);
                            segment.setLine(np1, segment.getP2());
                        }
                    }
                }
            }
            
            // After the scan, non-equipotential paths that stopped on an element get wall-downs
            // for the elements below. These are previousElement, if its wall-down is missing, and
            // then each element under the element of the last record, in list order, up to the
            // first single line.
            if(previousElement != null && !currentConnexion.isForEquipo())
            {
                // The list cannot be empty here, because the starting record is always added for
                // non-equipotential paths.
                segmentDetail lastPath = currentConnexion.getSegmentDetail().lastElement();
                // The lookup uses the full ordered list, not the working copy, so elements already
                // removed are still found. Free records carry element id 0, and if no element has
                // that id the lookup returns null and the pass is skipped.
                elementInfo currentElement = calcFeatures.getElementInfo(this.orderedElements, lastPath.getElementId());

                if(currentElement != null)
                {
                    Vector<elementInfo> elementsUnder = calcFeatures.getAllUnderElements(currentElement, this.orderedElements);
                    if(!checkIfWallDownIsDone(currentConnexion.getSegmentDetail(), previousElement.getId()))
                    {
                        // Putting previousElement first makes its wall-down come before those of
                        // the elements under the last record. Clearing it stops the next segment
                        // from adding it again.
                        elementsUnder.insertElementAt(previousElement, 0);
                        previousElement = null;
                    }

                    for(elementInfo currentSubElement : elementsUnder)
                    {
                        // An element that already has a wall-down is skipped without stopping the
                        // walk, so the walk can pass over it to lower elements.
                        if(checkIfWallDownIsDone(currentConnexion.getSegmentDetail(), currentSubElement.getId()))
                            continue;

                        if(!currentSubElement.isSingleLine())
                        {
                            int qte = getQteHolder(currentSubElement.getHeightElem());
                            // Only pylons pass their fixed-with reference on this wall-down
                            // record. Other elements get an empty reference.
                            currentConnexion.addSegmentDetail(new segmentDetail(currentSubElement.getHeightElem(), false, true, currentSubElement.getWallType(), (currentSubElement.isPylon()) ? currentSubElement.getConductorFixedWith() : "", qte, currentSubElement.getId()));
                            // Removal from the working list keeps later segments of the same path
                            // from matching this element again.
                            elementList.remove(currentSubElement);
                        }
                        else
                            break;
                    }
                }
 
            }
            // A segment still present here holds a leftover that no element covered. It is stored
            // as a free conductor record with fixing type -1 and element id 0.
            if(segment != null)
            {
                //compute the length of this fragment
                Double length = getSegmentLength(segment);
                //cannot have fragment under 1cm ( unambig result )
                if(length > 0.01)
                {

                    // Free records always store zero holders.
                    int qte = 0;

                    // On the last point pair of the path, 15 drawing units are removed from the
                    // end. If the rest is under 2 scaled units, the length is set to 2. Example at
                    // scale 50: 100 units minus 15 is 85, under 100, so the length is 2.0; 200
                    // units minus 15 is 185, and 185 / 50 gives 3.7.
                    if(segmentIndex == currentConnexion.getSegments().size() - 2)
                    {
                       if(length - 15 < (2 * this.scale))
                       {
                           length = 2.0;
                       }
                       else
                       {
                           length = length - 15;
                           length = length / this.scale;
                       }
                    }
                    else
                        length = length / this.scale;


                    // Consecutive free records are merged: when the last record has fixing type -1
                    // and an empty reference, its length is extended instead of adding a record.
                    // The starting record matches this, so a path whose only leftover is 3.7 ends
                    // with one record of 4 + 3.7 = 7.7 when the roof type is not 1.
                    if(!currentConnexion.getSegmentDetail().isEmpty()
                       && currentConnexion.getSegmentDetail().lastElement().getFixingType() == -1
                       && currentConnexion.getSegmentDetail().lastElement().getFixedWith().equals(""))
                    {
                        segmentDetail lastOne = currentConnexion.getSegmentDetail().lastElement();
                        lastOne.setLength(lastOne.getLength() + length );
                    }
                    else
                    {                        
                        // This is the only place where element id 0 and fixing type -1 are stored
                        // together with the first boolean flag set.
                        currentConnexion.addSegmentDetail(new segmentDetail(length, true, false, -1, "", qte, 0));
                    }


                }
               
            }
        }

        // The total is refreshed once, after all records of the path are in place.
        currentConnexion.refreshTotalLength();
    }

    private boolean isOnRoof(elementInfo currentElement, Point2D refPoint) {
        // The roof flag of the element end nearer to refPoint decides. On a tie, the second end's
        // flag is used.
        if(currentElement.getPoint(true).distance(refPoint) < currentElement.getPoint(false).distance(refPoint))
            return currentElement.isP1RoofType();
        return currentElement.isP2RoofType();
    }

    /**
     * Method specially created for single line and flat roof
     * Test to see if the given point is in intersection with the element under. If so, it is a wall roof otherwise
     * it is a flat roof
     * @param currentElement un element simple
     * @param refPoint point à tester
     * @return renvoi si oui ou non, le point indiqué est en intersection avec l'element par dessous
     */
    private boolean isInIntersectionWithElementUnder(elementInfo currentElement, Point2D refPoint)
    {
        //look for the next element
        Vector<elementInfo> elementsUnder = calcFeatures.getAllUnderElements(currentElement, this.orderedElements);
        // Only the first element that getAllUnderElements returns is checked.
        elementInfo elementUnder = elementsUnder.isEmpty() ? null : elementsUnder.firstElement();
        // When nothing is below, the result is false, so the caller marks that end as a roof
        // point.
        if(elementUnder == null)
            return false;

        //create a segment and check if it intersects
        //a segment to avoid strange point for isPointAbove method
        Line2D segment = new Line2D.Double(refPoint.getX() - 1, refPoint.getY() - 1, refPoint.getX() + 3, refPoint.getY() + 3);

        // The short diagonal from (x-1, y-1) to (x+3, y+3) is tested against the cached outline of
        // the element below, so formSegments must already hold that element's id.
        return calcFeatures.isLineIntersectsWith(segment, this.formSegments.get(elementUnder.getId()));

    }

    
    /**
     * check whether a wall down has been done on the given element Id
     * @param segments the series of segments descriptors which compose the whole connexion
     * @param elementId the searched element Id
     * @return true or false according to the state of the connexion
     */
    private boolean checkIfWallDownIsDone(Vector<segmentDetail> segments, int elementId) {
        // Only records for the element that are not roof records, or that have the wall flag set,
        // are considered, and the last such record decides. A wall-down followed later by a plain
        // wall record for the same element therefore returns false. A null list or no match gives
        // false.
        boolean res = false;
        if(segments == null)
            return false;
        for(segmentDetail currentSegment : segments)
            if(currentSegment.getElementId() == elementId &&
               (!currentSegment.isForRoof() || currentSegment.isWallToDown()) )
            {
                res = currentSegment.isWallToDown();
            }
        return res;
    }

    /**
     * @return a ConductorDetail Vector which contains specific informations about each down conductor
     */
    public Vector<paraNom> getDetailedPartList(Vector<pSolution> solutions, int conductorType, float margin, boolean oldOne) {
        // getDetailedPartList builds one paraNom per deliverable solution, using the same margin
        // factor as the part lists. A margin of 10 gives 1.1. A null solution list throws at
        // size().
        Vector<paraNom> res = new Vector<paraNom>(solutions.size());
        float currentMargin = 1.0f + margin / 100.0f;
        for(pSolution currentPSolution : solutions)
        {

            // Solutions marked as not to be delivered get no entry, so the result can be shorter
            // than the input.
            if(currentPSolution.hasToBeNotDelivered())
                 continue;
            paraNom newOne = new paraNom(currentPSolution, conductorType, currentMargin, oldOne);

            res.add(newOne);
        }
        return res;
    }

    private String getRef(String ref)
    {
        // getRef returns the reference text before the first underscore, or the whole text when
        // there is none. For example, "X_4" gives "X".
        int posSep = -1;
        if((posSep = ref.indexOf("_")) >= 0)
            return ref.substring(0, posSep);
        return ref;
    }

    private int getQteRef(String ref)
    {
        int posSep = -1;
        // The text after the first underscore is parsed as the quantity, so "X_4" gives 4, and a
        // reference without an underscore counts as 1. A suffix that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        if((posSep = ref.indexOf("_")) >= 0)
            return Integer.valueOf(ref.substring(posSep+1));
        return 1;
    }

    private int getQte(int qte, int packageQte)
    {
        // Rounds a count up to whole packages, with at least one package. For example, 45 in packs
        // of 20 gives 2 + 1 = 3, 10 gives 1, and 20 gives 1. A count of 0 also gives 1, so callers
        // only call this with a positive count. A package size of 0 throws ArithmeticException.
        int fQte = (qte / packageQte);
        if(fQte == 0)
            fQte = 1;
        else if(qte > packageQte)
            fQte += ((qte % packageQte) > 0) ? 1 : 0;

        return fQte;
    }

    /**
     * @return Hashmap which contains products devided into different categories ( easy soucring for a better presentation )
     */
    public LinkedHashMap<String, part> getPartList(Vector<pSolution> solutions, int conductorType, float margin) {
        // A LinkedHashMap keeps the insertion order for presentation. A later put on the same key
        // replaces the part but keeps the first position, while addProduct adds to the existing
        // quantity.
        LinkedHashMap<String, part> partList = new  LinkedHashMap<String, part>();
        // The margin is a percentage turned into a factor. Example: 5 gives 1.05, applied to every
        // segment length before rounding.
        float currentMargin = 1.0f + margin / 100.0f;

        // totalLengthRuban sums the rounded, margin-adjusted lengths of the counted segment
        // records across all solutions.
        float totalLengthRuban = 0;

        //first bulk with fixing
        int nbP60 = 0;
        int nbP45 = 0;
        int nbP30 = 0;
        int nbP3S = 0;
        int nbRod = 0;

        //first compute the number of PCR
        for(pSolution currentPSolution : solutions)            
        {
            if(currentPSolution.hasToBeNotDelivered())
                 continue;
            // Solution types outside 0 to 4 are not counted in this pass.
            switch(currentPSolution.getType())
            {
                case 1 : nbP30++; break;
                case 2 : nbP45++; break;
                case 3 : nbP60++; break;
                case 4 : nbP3S++; break;
                case 0 : nbRod++; break;
            }
        }

        // Each rod solution adds one of each of the two references.
        if(nbRod > 0)
        {
             partList.put("2CTH010004R0000", new part(nbRod));
             partList.put("2CTH010002R0000", new part(nbRod));
        }

        if(nbP3S > 0)
             partList.put("2CTH030007R0000", new part(nbP3S));
        if(nbP30 > 0)
             partList.put((editorPanel.helitaVersion) ? "2CTH030002R0000" : "2CTB899800R7000", new part(nbP30));
        if(nbP45 > 0)
             partList.put((editorPanel.helitaVersion) ? "2CTH030003R0000" : "2CTB899800R7500", new part(nbP45));
        if(nbP60 > 0)
             partList.put((editorPanel.helitaVersion) ? "2CTH030004R0000" : "2CTB899800R7100", new part(nbP60));

        // The last entry here counts every solution of types 1 to 4 together.
        if(nbP3S + nbP60 + nbP30 + nbP45 > 0)
             partList.put("2CTH070002R0000", new part(nbP3S + nbP60 + nbP30 + nbP45)); //kit bip


        //second bulk with fixing 
        int nbAccroterre_Mur = 0;
        int nbCharpenteBois = 0;
        int nbCharpenteMetallique = 0;
        int nbToitTerrasse = 0;
        int nbSupportCirculaire = 0;
        int nbSupportCarreRectangle = 0;
        int nbProfileVertical = 0;
        int nbProfileHorizontal = 0;
        

        // qte is a boxed Integer reused as scratch space by the accumulation loops below.
        Integer qte;

        // fixingQty is keyed by the short reference, addProductQty counts sub-nomenclature items
        // of the fixings, and mastQty counts sub-nomenclature items of the masts.
        HashMap<String, Integer> fixingQty = new HashMap<String, Integer>();
        HashMap<String, Integer> addProductQty = new HashMap<String, Integer>();
        HashMap<String, Integer> mastQty = new HashMap<String, Integer>();

        for(pSolution currentPSolution : solutions)
        {
            if(currentPSolution.hasToBeNotDelivered())
                 continue;

            //if there is no fixing for a down conductor, get the first one in the list
            if(currentPSolution.getFixedWith() == null || currentPSolution.getFixedWith().equals(""))
                currentPSolution.setFixingWith(dataRepository.getFixingList(currentPSolution.getFixingType()).firstElement().getReference());

            //analyse and extract fixing
            //take care of the single quantity fixing part
            String shorRef = getRef(currentPSolution.getFixedWith());
            // Before this split, an empty fixed-with reference was replaced by the first entry of
            // the catalogue list for the solution's fixing type, and that reference is written
            // back into the solution. For example, two solutions fixed with "R_2" give fixingQty
            // "R" = 4.
            int currentQte = getQteRef(currentPSolution.getFixedWith());
            qte = currentQte;
            if(fixingQty.get(shorRef) != null)
                qte = fixingQty.get(shorRef) + currentQte;
            fixingQty.put(shorRef, qte);


            //directly complete common product to optain
            qte = 1;
            // Each reference in the sub-nomenclature adds one per solution. A null list adds
            // nothing.
            Vector<String> subProductsRef = dataRepository.getSubNomenclatura(shorRef);
            if(subProductsRef != null)
                for(String currentRef : subProductsRef)
                {
                    if(addProductQty.get(currentRef) != null)
                        qte = addProductQty.get(currentRef) + 1;
                    else
                        qte = 1;
                    addProductQty.put(currentRef, qte);
                }

            //analyse and extract mast
            if(!currentPSolution.getMastReference().equals(""))
            {
                qte = 1;
                // Mast parts are counted the same way: one per reference per solution that has a
                // non-empty mast reference.
                Vector<String> productsRef = dataRepository.getSubNomenclatura(currentPSolution.getMastReference());
                for(String currentRef : productsRef)
                {
                    if(mastQty.get(currentRef) != null)
                        qte = mastQty.get(currentRef) + 1;
                    else
                        qte = 1;
                    mastQty.put(currentRef, qte);
                }
            }
           

            // Fixing types outside 0 to 7 are not counted, so their fixings are never merged into
            // the list below.
            switch(currentPSolution.getFixingType())
            {
                case 0 : nbAccroterre_Mur++; break;
                case 1 : nbCharpenteBois++; break;
                case 2 : nbCharpenteMetallique++; break;
                case 3 : nbToitTerrasse++; break;
                case 4 : nbSupportCirculaire++; break;
                case 5 : nbSupportCarreRectangle++; break;
                case 6 : nbProfileVertical++; break;
                case 7 : nbProfileHorizontal++; break;
            }
        }


        // The sub-products and masts are written before the fixings, so a fixing with the same
        // reference replaces these quantities.
        for(String ref : addProductQty.keySet())
            partList.put(ref, new part(addProductQty.get(ref)));
        //on y va avec les mats
        for(String ref : mastQty.keySet())
            partList.put(ref, new part(mastQty.get(ref)));

        //merge fixings into the list
        if(nbAccroterre_Mur > 0)
            for(String ref : fixingQty.keySet())
            {
                // For each fixing type present, a fixingQty key is kept only if it equals a
                // reference in that type's catalogue list. Its quantity is then multiplied by the
                // underscore quantity of the key.
                Vector<productDetail> currentFixing = dataRepository.getFixingList(0);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        String cRef = getRef(ref);
                        int cQte = getQteRef(ref);
                        partList.put(cRef, new part(fixingQty.get(ref) * cQte));
                    }
            }

        if(nbCharpenteBois > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(1);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        String cRef = getRef(ref);
                        partList.put(cRef, new part(qte));
                        // Wood frame fixings add a second reference with the same quantity. If
                        // several keys match, the last one written sets it.
                        partList.put("2CTHCCRE2700", new part(qte));
                    }
            }

        if(nbCharpenteMetallique > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(2);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        String cRef = getRef(ref);
                        partList.put(cRef, new part(qte));
                        partList.put("2CTHCCRE2700", new part(qte));

                    }
            }

        if(nbToitTerrasse > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(3);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        String cRef = getRef(ref);
                        partList.put(cRef, new part(qte));
                    }
            }

        if(nbSupportCirculaire > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(4);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        String cRef = getRef(ref);
                        int cQte = getQteRef(ref);
                        partList.put(cRef, new part(qte * cQte));
                        // Circular supports also add one unit of another reference for each
                        // circular-support solution, and shape parts packed five to a unit.
                        // Example: qte 3 gives 6 pieces, 6 / 5 is 1 with a remainder, so 2.
                        partList.put("2CTHCHFP2650", new part(nbSupportCirculaire));
                        int nbShape = qte * 2;
                        int qteShape = (nbShape / 5) + (((nbShape % 5) > 0) ? 1 : 0);
                        partList.put("2CTH0HCP2651", new part(qteShape));
                    }         
            }

        if(nbSupportCarreRectangle > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(5);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        String cRef = getRef(ref);
                        int cQte = getQteRef(ref);
                        partList.put(cRef, new part(qte * cQte));
                        // Square or rectangular supports add one extra reference per such
                        // solution, with no shape parts.
                        partList.put("2CTHCHFC4002", new part(nbSupportCarreRectangle));
                    }
            }

        if(nbProfileVertical > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(6);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        String cRef = getRef(ref);
                        int cQte = getQteRef(ref);
                        // Profile fixings, vertical here and horizontal below, add only the
                        // matched reference times its underscore quantity.
                        partList.put(cRef, new part(qte * cQte));
                    }
            }

        if(nbProfileHorizontal > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(7);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        String cRef = getRef(ref);
                        int cQte = getQteRef(ref);
                        partList.put(cRef, new part(qte * cQte));
                    }
            }

        //third bulk with ground parts
        int flashCounter = 0;
        // These counters collect ground hardware, inspection box types, and wall fixing counts for
        // the conductor records.
        int nbRegardPolyester = 0;
        int nbRegardPVC = 0;
        int nbRegardFonte = 0;
        int nbBoitierInterconnexion = 0;
        int nbJointControle = 0;
        int nbPatteOie = 0;
        int nbTriangle= 0;
        int nbGrilleTerre = 0;
        int nbBarrette= 0;
        int nbrElectricalGroundConnectionKIT=0;
        int total30x2= 0;
        int nbPiquets = 0;
        int nbCollars = 0;
        int nbFixMurBeton = 0;
        int nbFixMurBardageMetallique = 0;
        int nbFixMurBois = 0;



        // conductorFixingQty collects roof-record fixings by reference. conductorFixingCollarQty
        // collects non-roof records with fixing type -1 that carry a reference.
        HashMap<String, Integer> conductorFixingQty = new HashMap<String, Integer>();
        HashMap<String, Integer> conductorFixingCollarQty = new HashMap<String, Integer>();

        // This loop visits every solution, including those skipped above. Whether ground parts and
        // lengths count depends on each ground's getDelivering value.
        for(pSolution currentPSolution : solutions)
        {
            if(currentPSolution.isWithFlashCounter())
                    flashCounter++;

            if(currentPSolution.getGroundG1() != null)
            {

                // Ground hardware is counted when getDelivering is 0 or 1.
                if(currentPSolution.getGroundG1().getDelivering() <= 1)
                {
                    //only if we have to deliver the ground part
                    switch(currentPSolution.getGroundG1().getGroungType())
                    {
                        case 0 : nbPatteOie++; break;
                        case 1 : nbTriangle++; break;
                        // An earth grid adds the ground's grid count rather than one.
                        case 2 : nbGrilleTerre += currentPSolution.getGroundG1().getNbEarthGrid(); break;
                        case 3 : nbPiquets++; break;
                    }

                    if(currentPSolution.getGroundG1().getWithGroundConnection())
                            nbrElectricalGroundConnectionKIT++;


                    switch(currentPSolution.getGroundG1().getRegard().getType())
                    {
                        case 0 : nbRegardPolyester++; break;
                        case 1 : nbRegardPVC++; break;
                        case 2 : nbRegardFonte++; break;
                    }

                    if(currentPSolution.getGroundG1().getRegard().isWithBarreEqui())
                        nbBoitierInterconnexion++;

                    if(currentPSolution.getGroundG1().getRegard().isWithJoint())
                        nbJointControle++;
                }

                // The last record of the ground path is counted apart from the others: its
                // margin-adjusted length goes to total30x2 whenever getDelivering is below 2.
                segmentDetail lastPath = currentPSolution.getGroundG1().getSegmentDetail().lastElement();
                if(currentPSolution.getGroundG1().getDelivering() < 2)
                    total30x2 += (int)Math.round(lastPath.getLength() * currentMargin);
                //cumul only if we have to deliver the part of it
                if(currentPSolution.getGroundG1().getDelivering() == 0 ||
                   currentPSolution.getGroundG1().getDelivering() == 2)
                {
                    

                    // Records are counted when getDelivering is 0 or 2, stopping at the first one
                    // equal to the last record, so the last record's length is never added twice.
                    for(segmentDetail currentSegment : currentPSolution.getGroundG1().getSegmentDetail())
                    {
                        //the distance between the last point and the intersection point is not counted because the fixing
                        //is done on the last and open endded conductor segment
                        if(lastPath.equals(currentSegment))
                            break;


                        // Example: 4.3 times a factor of 1.1 is 4.73, which rounds to 5. Fixings
                        // are three per rounded unit, so 15.
                        double length = Math.round(currentSegment.getLength() * currentMargin);
                        totalLengthRuban += length;
                        double nbFix =  length * 3;
                        //conductors //some are to put there because we have also oblique roof
                        if(currentSegment.isForRoof())
                        {
                            qte = (int)nbFix;
                            // A roof record with no reference falls back to a default that depends
                            // on conductorType 4.
                            String ref = (currentSegment.getFixedWith() != null && !currentSegment.getFixedWith().equals("")) ? currentSegment.getFixedWith() : ( (conductorType == 4) ? "7TCA083580R0107" : "2CTHCHPB2772");
                            if(conductorFixingQty.get(ref) != null)
                                qte += conductorFixingQty.get(ref);
                            conductorFixingQty.put(ref, qte);
                        }
                        else
                        {
                            // Non-roof records are sorted by fixing type. Type -1 records with a
                            // reference go to the collar map, and types 0 to 2 add to the wall
                            // fixing counts.
                            switch(currentSegment.getFixingType())
                            {
                                case -1 :
                                if(!currentSegment.getFixedWith().equals(""))
                                {
                                    qte = (int)nbFix;
                                    if(conductorFixingCollarQty.get(currentSegment.getFixedWith()) != null)
                                        qte += conductorFixingCollarQty.get(currentSegment.getFixedWith());
                                    conductorFixingCollarQty.put(currentSegment.getFixedWith(), qte);
                                }
                                break;

                                // Compound assignment of a double into an int casts the sum back
                                // to int. Since nbFix is always a whole multiple of 3, nothing is
                                // lost.
                                case 0 : nbFixMurBeton += nbFix; break;
                                case 1 : nbFixMurBardageMetallique += nbFix; break;
                                case 2 : nbFixMurBois += nbFix; break;
                            }

                        }

                    }

                }

            }

            // The second ground is counted with the same rules as the first.
            if(currentPSolution.getGroundG2() != null)
            {

                if(currentPSolution.getGroundG2().getDelivering() <= 1)
                {
                    //only if we have to deliver the ground part
                    switch(currentPSolution.getGroundG2().getGroungType())
                    {
                        case 0 : nbPatteOie++; break;
                        case 1 : nbTriangle++; break;
                        case 2 : nbGrilleTerre += currentPSolution.getGroundG2().getNbEarthGrid(); break;
                        case 3 : nbPiquets++; break;
                    }

                    if(currentPSolution.getGroundG2().getWithGroundConnection())
                            nbrElectricalGroundConnectionKIT++;

                    switch(currentPSolution.getGroundG2().getRegard().getType())
                    {
                        case 0 : nbRegardPolyester++; break;
                        case 1 : nbRegardPVC++; break;
                        case 2 : nbRegardFonte++; break;
                    }

                    if(currentPSolution.getGroundG2().getRegard().isWithBarreEqui())
                        nbBoitierInterconnexion++;

                    if(currentPSolution.getGroundG2().getRegard().isWithJoint())
                        nbJointControle++;
                }

                // As for G1, the last record's length goes to total30x2 when getDelivering is
                // below 2.
                segmentDetail lastPath = currentPSolution.getGroundG2().getSegmentDetail().lastElement();
                if(currentPSolution.getGroundG2().getDelivering() < 2)
                    total30x2 += (int)Math.round(lastPath.getLength() * currentMargin);
                //cumul only if we have to deliver the part of it
                if(currentPSolution.getGroundG2().getDelivering() == 0 ||
                   currentPSolution.getGroundG2().getDelivering() == 2)
                {
                    

                    for(segmentDetail currentSegment : currentPSolution.getGroundG2().getSegmentDetail())
                    {
                        //the distance between the last point and the intersection point is not counted because the fixing
                        //is done on the last and open endded conductor segment
                        if(lastPath.equals(currentSegment))
                            break;


                        double length = Math.round(currentSegment.getLength() * currentMargin);
                        totalLengthRuban += length;
                        double nbFix =  length * 3;
                        //conductors
                        if(currentSegment.isForRoof())
                        {
                            qte = (int)nbFix;
                            String ref = (currentSegment.getFixedWith() != null && !currentSegment.getFixedWith().equals("")) ? currentSegment.getFixedWith() : ( (conductorType == 4) ? "7TCA083580R0107" : "2CTHCHPB2772");
                            if(conductorFixingQty.get(ref) != null)
                                qte += conductorFixingQty.get(ref);
                            conductorFixingQty.put(ref, qte);
                        }
                        else
                        {
                            switch(currentSegment.getFixingType())
                            {
                                case -1 :
                                if(!currentSegment.getFixedWith().equals(""))
                                {
                                    qte = (int)nbFix;
                                    if(conductorFixingCollarQty.get(currentSegment.getFixedWith()) != null)
                                        qte += conductorFixingCollarQty.get(currentSegment.getFixedWith());
                                    conductorFixingCollarQty.put(currentSegment.getFixedWith(), qte);
                                }
                                break;

                                case 0 : nbFixMurBeton += nbFix; break;
                                case 1 : nbFixMurBardageMetallique += nbFix; break;
                                case 2 : nbFixMurBois += nbFix; break;
                            }

                        }

                    }

                }

            }
            //grille et puis terre
            if(currentPSolution.getEquipoList() != null)
                for(equipoCharac currentEquipo : currentPSolution.getEquipoList())
                {
                    // Equipotential connections marked as not to be delivered are skipped. For the
                    // others, every record counts, including the last, and there is no collar case
                    // for fixing type -1.
                    if(currentEquipo.hasToBeNotDelivered())
                        continue;
                    for(segmentDetail currentSegment : currentEquipo.getSegmentDetail())
                    {
                        double length = Math.round(currentSegment.getLength() * currentMargin);
                        totalLengthRuban += length;
                        double nbFix =  length * 3;
                        //conductors
                        if(currentSegment.isForRoof())
                        {
                            qte = (int)nbFix;
                            String ref = (currentSegment.getFixedWith() != null && !currentSegment.getFixedWith().equals("")) ? currentSegment.getFixedWith() : ( (conductorType == 4) ? "7TCA083580R0107" : "2CTHCHPB2772");
                            if(conductorFixingQty.get(ref) != null)
                                qte += conductorFixingQty.get(ref);
                            conductorFixingQty.put(ref, qte);
                        }
                        else
                        {
                            switch(currentSegment.getFixingType())
                            {

                                case 0 : nbFixMurBeton += nbFix; break;
                                case 1 : nbFixMurBardageMetallique += nbFix; break;
                                case 2 : nbFixMurBois += nbFix; break;
                            }

                        }

                    }
                }
        }

        // Each ground type adds a fixed length to its own total: 25 per patte d'oie, 10 per
        // triangle and 4 per earth grid unit.
        int totalLengthRubanTerre = 0;
        //adjusting electrical grid ruban
        if(nbPatteOie > 0)
             totalLengthRubanTerre = nbPatteOie * 25;

        if(nbTriangle > 0)
             totalLengthRubanTerre += nbTriangle * 10;
        if(nbGrilleTerre > 0)
             totalLengthRubanTerre += nbGrilleTerre * 4;

         int nb50;
         int nb25;
         int nb1;


        // Conductor types 0 and 4 add the rounded roof and wall length to total30x2. For the other
        // types it is left out here and sized by the type-specific blocks below.
        if((totalLengthRuban > 0) || (total30x2 > 0))
        {               
            //adjusting down conductor ruban
            if(conductorType != 0 && conductorType != 4)
                total30x2 += totalLengthRubanTerre;
            else
                total30x2 += Math.round(totalLengthRuban) + totalLengthRubanTerre;

            if(conductorType == 4)
            {
                // Copper uses only 50-unit rolls, rounded up by getNBRouleau.
                nb50 = getNBRouleau(total30x2, 50);
                partList.put("7TCA083010R0097", new part(nb50));

            }
            else
            {

                nb50 = 0;
                nb25 = 0;
                nb1 = 0;

                // Roll split. Above 46 m, rolls of 50 come first, at least one, and a remainder
                // above 21 adds 25 m rolls. For 120: two 50s, and the remainder 20 goes to nb1.
                // For 47 the one 50 is enough. From 22 to 46, 25 m rolls are used, at least
                // one; 30 gives one 25 and nb1 = 5. Up to 21 everything goes to nb1.
                if(total30x2 > 46)
                {
                    nb50 = total30x2 / 50;
                    nb50 = Math.max(1, nb50);
                    // Example: 72 gives one roll of 50 and a remainder of 22. That is above 21, so
                    // nb25 is forced to 1, and because 22 / 25 is 0, nb1 stays 0. A total of 75
                    // likewise gives one 50 and one 25.
                    int modq = total30x2 - nb50 * 50;
                    if(modq > 21)
                    {
                        nb25 = modq / 25;
                        nb25 = Math.max(1, nb25);
                        if(modq / 25 > 0)
                           nb1 = modq % 25 ;
                    }
                    else
                        nb1 = modq;
                }
                else if(total30x2 > 21)
                {
                    nb25 = total30x2 / 25;
                    nb25 = Math.max(1, nb25);
                    if(total30x2 / 25 > 0)
                       nb1 = total30x2 % 25 ;
                }
                else
                    nb1 = total30x2;

                // A remainder left in nb1 takes one more 25 m roll.
                if(nb50 > 0)
                     partList.put("2CTH040002R0000", new part(nb50));
                if(nb25 > 0 || nb1 > 0)
                 {
                    if(nb1 > 0)
                        nb25++;

                     // Example: 120 ends with nb25 = 0 and nb1 = 20, so nb25 becomes 1. The result
                     // is two rolls of 50 and one of 25.
                     partList.put("2CTH040001R0000", new part(nb25));
                 }
            }
        }

        


        
        // Collar fixings are added for every conductor type, with the second constructor argument
        // set to true.
        for(String ref : conductorFixingCollarQty.keySet())
            partList.put(ref, new part(conductorFixingCollarQty.get(ref), true));

        if(conductorType == 0)
        {
            // This count is the full solution list size, including solutions marked as not to be
            // delivered.
            partList.put("2CTH0BRH2779", new part(solutions.size()));

            for(String ref : conductorFixingQty.keySet())
                partList.put(ref, new part(conductorFixingQty.get(ref), true));
            if(nbFixMurBeton > 0)
            {
                // Concrete wall fixings come in packs of 20 and add two references with the same
                // pack count. Example: 45 gives 3.
                int fQte= getQte(nbFixMurBeton, 20);

                partList.put("2CTH050032Z0000", new part(fQte));
                partList.put("2CTH050030Z0000", new part(fQte));
            }
            if(nbFixMurBardageMetallique > 0)
            {
                int fQte = getQte(nbFixMurBardageMetallique, 20);
                partList.put("2CTH050031Z0000", new part(fQte));
                int nb500 = 0;
                int nb100 = 0;

                // Metal cladding fixings use boxes of 500 and 100. Example: 1250 gives two 500s,
                // and the remainder 250 gives 2 + 1 = 3 boxes of 100. 950 gives one 500, and its
                // remainder 450 is at least 400, so a second 500. Below 400, only 100s are used:
                // 250 gives 3.
                if(nbFixMurBardageMetallique >= 400)
                {
                    nb500 = nbFixMurBardageMetallique / 500;
                    int modq = nbFixMurBardageMetallique % 500;
                    if(modq > 0)
                    {
                        if(modq >= 400)
                            nb500++;
                        else
                        {
                            if(modq / 100 > 0)
                                 nb100 = modq / 100 ;

                           
                           nb100 += (modq % 100 > 0) ? 1 : 0;
                      
                        }
                        
                    }
                }
                else
                {
                    nb100 = nbFixMurBardageMetallique / 100;

                    nb100 += (nbFixMurBardageMetallique % 100 > 0) ? 1 : 0;
                    
                }

                if(nb500 > 0)
                     partList.put("2CTH050012Z0000", new part(nb500));
                if(nb100 > 0)
                     partList.put("2CTH050011Z0000", new part(nb100));
            }

            if(nbFixMurBois > 0)
                partList.put("2CTH0HIS6000", new part(nbFixMurBois));

        }
        else if(conductorType == 1)
        {
            // Rolls are sized from the truncated conductor length. The roll entry is added only
            // when no patte d'oie, triangle or grid ground is present.
            nb50 = getNBRouleau((int)totalLengthRuban, 50);
            if(nbPatteOie == 0 && nbTriangle == 0 && nbGrilleTerre == 0 && nb50 > 0)
            {
                partList.put("2CTH040005R0000", new part(nb50));
            }
            partList.put("2CTH0BRC2780", new part(solutions.size()));
            for(String ref : conductorFixingQty.keySet())
                partList.put(ref, new part(conductorFixingQty.get(ref)));
           if(nbFixMurBeton > 0)
            addProduct(partList, "2CTH0HAR2845", nbFixMurBeton);
            if(nbFixMurBardageMetallique > 0)
            addProduct(partList, "2CTH0HAR2845", nbFixMurBardageMetallique);
            if(nbFixMurBois > 0)
                partList.put("2CTH0HAR2645", new part(nbFixMurBois));
            

        }
        else if(conductorType == 2)
        {
            nb50 = getNBRouleau((int)totalLengthRuban, 50);
            if(nb50 > 0)
                 partList.put("2CTH040006R0000", new part(nb50));

            partList.put("2CTH0BRC2780", new part(solutions.size()));

            for(String ref : conductorFixingQty.keySet())
                partList.put(ref.replaceAll("2CTH0HAA2673","2CTH0FDT0046"), new part(conductorFixingQty.get(ref)));

            if(nbFixMurBeton > 0 )
                partList.put("2CTHCSCP3000", new part(nbFixMurBeton));

            if(nbFixMurBardageMetallique>0)
                addProduct(partList, "2CTH0HAR2846", nbFixMurBardageMetallique);
            if(nbFixMurBois > 0)
                partList.put("2CTH0HAR2646", new part(nbFixMurBois));
        }
        
        else if(conductorType == 3) //bandfer strip
            {
                
                // The strip length is written directly as an integer quantity, with no roll
                // rounding.
                if(totalLengthRuban > 0)
                    partList.put("2CTHCCPG3035", new part((int)totalLengthRuban));

                partList.put("2CTH0BRH2779", new part(solutions.size()));

                for(String ref : conductorFixingQty.keySet())
                    partList.put(ref, new part(conductorFixingQty.get(ref), true));

                if(nbFixMurBeton > 0)
                {
                    partList.put("2CTH0HCL2642", new part(nbFixMurBeton));
                    // The pack count of 20 is computed inline with the same rounding as getQte.
                    int fQte = nbFixMurBeton / 20;
                    if(fQte == 0)
                        fQte = 1;
                    else
                        fQte += (nbFixMurBeton % 20 > 0) ? 1 : 0;
                    partList.put("2CTH050030Z0000", new part(fQte));

                }
                if(nbFixMurBardageMetallique > 0)
                    partList.put("2CTH0FDT0045", new part(nbFixMurBardageMetallique));

                if(nbFixMurBois > 0)
                    partList.put("2CTH0HIS6000", new part(nbFixMurBois));
            }
        else if(conductorType == 4) //cuivre
        {
                partList.put("7TCA083610R0010", new part(solutions.size()));
                partList.put("7TCA083210R0018", new part(solutions.size()));

                for(String ref : conductorFixingQty.keySet())
                    partList.put(ref, new part(conductorFixingQty.get(ref), true));

                if(nbFixMurBeton > 0)
                {
                    // Copper fixings are rounded up to a multiple of 10. Example: 23 gives 3
                    // packs, or 30.
                    int fQte = getQte(nbFixMurBeton, 10) * 10;
                    partList.put("7TCA083510R0005", new part( fQte));
                }
                if(nbFixMurBardageMetallique > 0)
                {
                    int fQte = getQte(nbFixMurBardageMetallique, 10) * 10;
                    partList.put("7TCA083510R0005", new part(fQte));
                }

                if(nbFixMurBois > 0)
                {
                    partList.put("7TCA083540R0015", new part(nbFixMurBois));
                    partList.put("7TCA083510R0005", new part(nbFixMurBois));
                }

        }
        
        

        //fourth parts of the nomenclature which are not already accounted
        int nbDescente = nbRegardPolyester + nbRegardPVC + nbRegardFonte;
        // nbDescente counts the inspection boxes of delivered grounds. Conductor type 3 has no
        // case in the switch, but it still gets the shared entries below.
        if(nbDescente > 0)
        {
            switch(conductorType)
            {
                case 0 : //strip
                    partList.put("2CTH0TPH2705", new part(nbDescente)); break;
                case 1 : //petit ruban
                    partList.put("2CTH0TPH2768", new part(nbDescente)); break;
                case 2 : //grand ruban
                    partList.put("2CTH0TPH2768", new part(nbDescente)); break;
                case 4 : //cuivre
                    partList.put("7TCA083870R0018", new part(nbDescente)); break;


            }

            // addProduct adds to the per-solution entry that types 1 and 2 already wrote under the
            // same reference.
            addProduct(partList, (conductorType == 4) ? "7TCA083620R0007" : "2CTH0BRC2780", nbDescente);

            partList.put("2CTH0PSH2009", new part(nbDescente));
        }

        if(flashCounter > 0)
             partList.put("2CTH0CCF2004", new part(flashCounter));

        if(nbRegardPolyester > 0)
             partList.put((conductorType == 4) ? "2CTH130002R0000" : "2CTH0RVH3073", new part(nbRegardPolyester));
        if(nbRegardPVC > 0)
             partList.put("2CTH0RVH3074", new part(nbRegardPVC));
        if(nbRegardFonte > 0)
             partList.put("2CTH0RVH3071", new part(nbRegardFonte));
        
        if(nbJointControle > 0)
             partList.put("2CTH0JCH2708", new part(nbJointControle));
        if(nbBoitierInterconnexion > 0)
             partList.put("2CTH0BLH2707", new part(nbBoitierInterconnexion));

        // Each patte d'oie adds one of the first one or two references, and three of each of the
        // last two. Copper uses its own references.
        if(nbPatteOie > 0)
        {
            partList.put((conductorType == 4) ? "7TCA083610R0010" : "2CTH0RPO2840", new part(nbPatteOie));
            
            if(conductorType != 4)
                partList.put("2CTH0BMA0020", new part(nbPatteOie));

            partList.put((conductorType == 4) ? "7TCA083110R0024" : "2CTHCPCS1920", new part(nbPatteOie * 3));
            partList.put((conductorType == 4) ? "7TCA083220R0016" : "2CTH0CRH4020", new part(nbPatteOie * 3));

        }

        // addProduct is used here so that triangle quantities add to the patte d'oie entries of
        // the same references.
        if(nbTriangle > 0)
        {
            if(conductorType != 4)
                addProduct(partList, "2CTH0BMA0020", nbTriangle * 2);
            if(conductorType == 4)
                addProduct(partList, "7TCA083110R0024", nbTriangle * 3);
            else
                addProduct(partList, "2CTHCPVB2010", nbTriangle * 6);
            
            addProduct(partList, (conductorType == 4) ? "7TCA083220R0016" : "2CTH0CRH4020", nbTriangle* 3);

        }
        if(nbGrilleTerre > 0)
        {
            partList.put((conductorType == 4) ? "7TCA083150R0023" : "2CTHCGMD1020", new part(nbGrilleTerre));
            // The grid count is added to the per-solution entry of the same reference, where one
            // exists.
            addProduct(partList, (conductorType == 4) ? "7TCA083610R0010" : "2CTH0BRH2779", nbGrilleTerre);

        }

        // Each ground connection kit adds 2 and 30 of two references. The roll length is then the
        // kit length added to the running total for type 1, and the kit length alone for other
        // types, written with put over any earlier entry.
        if(nbrElectricalGroundConnectionKIT > 0)
        {
            //add ruban with protection
            addProduct(partList, "2CTHCPRC8000", nbrElectricalGroundConnectionKIT * 2);
            addProduct(partList, "2CTH0HAR2845", nbrElectricalGroundConnectionKIT * 30);

            //add ruban
            if(conductorType == 1)
                totalLengthRuban+=nbrElectricalGroundConnectionKIT*10;
            else
                totalLengthRuban =nbrElectricalGroundConnectionKIT * 10;

            partList.put("2CTH040005R0000", new part(getNBRouleau((int)totalLengthRuban, 50)));
        }

        return partList;
    }

    private void addProduct(LinkedHashMap<String, part> partList, String productRef, int qte) {
        // addProduct adds to the quantity of an existing part instead of replacing it, and creates
        // the part when the reference is new.
        if(partList.containsKey(productRef))
        {
            part cPart = partList.get(productRef);
            cPart.setQte(cPart.getQte() + qte);
        }
        else
           partList.put(productRef,new part(qte));
    }

    private int getNBRouleau(int length, int lengthRouleau)
    {
        // Rounds up to whole rolls, with at least one roll. Examples with rolls of 50: 0 gives 1,
        // 50 gives 1, 51 gives 2, and 120 gives 3.
        int nb = 0;
        nb = (length / lengthRouleau);
        nb = Math.max(1, nb);
        if(length > lengthRouleau)
        {
            int modq = length % lengthRouleau;
            if(modq > 0)
                nb++;
        }
        return nb;
    }

    public LinkedHashMap<String, part> getOldPartList(Vector<pSolution> solutions, int conductorType, float margin) {
        
        // getOldPartList produces the older list. Fixings are counted by full reference with no
        // underscore split and no sub-nomenclature, type 4 solutions are not counted, and ground
        // lengths feed totalLengthRuban directly.
        LinkedHashMap<String, part> partList = new  LinkedHashMap<String, part>();
        float currentMargin = 1.0f + margin / 100.0f;

        float totalLengthRuban = 0;

        //first bulk with fixing
        int nbP60 = 0;
        int nbP45 = 0;
        int nbP30 = 0;
        int nbRod = 0;

        //first compute the number of PCR
        for(pSolution currentPSolution : solutions)
        {
            if(currentPSolution.hasToBeNotDelivered())
                 continue;
            switch(currentPSolution.getType())
            {
                case 1 : nbP30++; break;
                case 2 : nbP45++; break;
                case 3 : nbP60++; break;
                case 0 : nbRod++; break;
            }
        }

        // Only solution types 0 to 3 have entries here, and there is no shared entry for all of
        // them.
        if(nbRod > 0)
             partList.put("2CTH0HPF2001", new part(nbRod));
        if(nbP30 > 0)
             partList.put((editorPanel.helitaVersion) ? "2CTH0IMH3013" : "2CTB899800R7300", new part(nbP30));
        if(nbP45 > 0)
             partList.put("2CTH0IMH4513", new part(nbP45));
        if(nbP60 > 0)
             partList.put((editorPanel.helitaVersion) ? "2CTH0IMH6013" : "2CTB899800R7400", new part(nbP60));


        //second bulk with fixing
        int nbAccroterre_Mur = 0;
        int nbCharpenteBois = 0;
        int nbCharpenteMetallique = 0;
        int nbToitTerrasse = 0;
        int nbSupportCirculaire = 0;
        int nbSupportCarreRectangle = 0;
        int nbProfileVertical = 0;
        int nbProfileHorizontal = 0;


        Integer qte;

        HashMap<String, Integer> fixingQty = new HashMap<String, Integer>();
        HashMap<String, Integer> mastQty = new HashMap<String, Integer>();

        for(pSolution currentPSolution : solutions)
        {
            if(currentPSolution.hasToBeNotDelivered())
                 continue;

            //if there is no fixing for a down conductor, get the first one in the list
            if(currentPSolution.getFixedWith() == null || currentPSolution.getFixedWith().equals(""))
                currentPSolution.setFixingWith(dataRepository.getFixingList(currentPSolution.getFixingType()).firstElement().getReference());


            //analyse and extract fixing
            qte = 1;
            // One unit per solution is counted under the full fixed-with reference, already
            // defaulted above when empty.
            if(fixingQty.get(currentPSolution.getFixedWith()) != null)
                qte = fixingQty.get(currentPSolution.getFixedWith()) + 1;
            fixingQty.put(currentPSolution.getFixedWith(), qte);

            //analyse and extract mast
            if(!currentPSolution.getMastReference().equals(""))
            {
                // Each mast reference is counted once per solution, as itself and not expanded.
                qte = 1;
                if(mastQty.get(currentPSolution.getMastReference()) != null)
                    qte = mastQty.get(currentPSolution.getMastReference()) + 1;
                mastQty.put(currentPSolution.getMastReference(), qte);
            }


            switch(currentPSolution.getFixingType())
            {
                case 0 : nbAccroterre_Mur++; break;
                case 1 : nbCharpenteBois++; break;
                case 2 : nbCharpenteMetallique++; break;
                case 3 : nbToitTerrasse++; break;
                case 4 : nbSupportCirculaire++; break;
                case 5 : nbSupportCarreRectangle++; break;
                case 6 : nbProfileVertical++; break;
                case 7 : nbProfileHorizontal++; break;
            }
        }



            //on y va avec les mats
            for(String ref : mastQty.keySet())
                partList.put(ref, new part(mastQty.get(ref)));


        //merge fixings into the list
        if(nbAccroterre_Mur > 0)
            for(String ref : fixingQty.keySet())
            {
                // A fixing reference is written only when it appears in the catalogue list of a
                // fixing type present among the solutions.
                Vector<productDetail> currentFixing = dataRepository.getFixingList(0);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                        partList.put(ref, new part(fixingQty.get(ref)));
            }

        if(nbCharpenteBois > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(1);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        partList.put(ref, new part(qte));
                        partList.put("2CTHCCRE2700", new part(qte));
                    }
            }

        if(nbCharpenteMetallique > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(2);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        partList.put(ref, new part(qte));
                        partList.put("2CTHCCRE2700", new part(qte));

                    }
            }

        if(nbToitTerrasse > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(3);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        partList.put(ref, new part(qte));
                    }
            }

        if(nbSupportCirculaire > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(4);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        partList.put(ref, new part(qte));
                        partList.put("2CTHCHFP2650", new part(qte));
                        // Shape parts are doubled for one specific reference and equal the fixing
                        // count for any other.
                        partList.put("2CTH0HCP2651", new part(qte * ((ref.equals("2CTH0HCC5001")) ? 2 : 1) ));
                    }
            }

        if(nbSupportCarreRectangle > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(5);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        partList.put(ref, new part(qte));
                        partList.put("2CTHCHFP2650", new part(qte));
                        partList.put("2CTH0HCP2651", new part(qte * ((ref.equals("2CTHCHCC4001")) ? 2 : 1)));
                    }
            }

        if(nbProfileVertical > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(6);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        partList.put(ref, new part(qte));
                    }
            }

        if(nbProfileHorizontal > 0)
            for(String ref : fixingQty.keySet())
            {
                Vector<productDetail> currentFixing = dataRepository.getFixingList(7);
                for(productDetail currentProduct : currentFixing)
                    if(currentProduct.getReference().equals(ref))
                    {
                        qte = fixingQty.get(ref);
                        partList.put(ref, new part(qte));
                    }
            }

        //third bulk with ground parts
        int flashCounter = 0;
        int nbRegardPolyester = 0;
        int nbRegardPVC = 0;
        int nbRegardFonte = 0;
        int nbBoitierInterconnexion = 0;
        int nbJointControle = 0;
        int nbPatteOie = 0;
        int nbTriangle= 0;
        int nbGrilleTerre = 0;
        int nbBarrette= 0;
        int nbPiquets = 0;
        int nbFixMurBeton = 0;
        int nbFixMurBardageMetallique = 0;
        int nbFixMurBois = 0;

        HashMap<String, Integer> conductorFixingQty = new HashMap<String, Integer>();

        // As in the newer list, every solution is visited here, and delivery is decided per
        // ground.
        for(pSolution currentPSolution : solutions)
        {
            if(currentPSolution.isWithFlashCounter())
                    flashCounter++;

            if(currentPSolution.getGroundG1() != null)
            {

                if(currentPSolution.getGroundG1().getDelivering() <= 1)
                {
                      //only if we have to deliver the ground part
                    switch(currentPSolution.getGroundG1().getGroungType())
                    {
                        case 0 : nbPatteOie++; break;
                        case 1 : nbTriangle++; break;
                        case 2 : nbGrilleTerre += currentPSolution.getGroundG1().getNbEarthGrid(); break;
                        case 3 : nbPiquets++; break;
                    }

                    switch(currentPSolution.getGroundG1().getRegard().getType())
                    {
                        case 0 : nbRegardPolyester++; break;
                        case 1 : nbRegardPVC++; break;
                        case 2 : nbRegardFonte++; break;
                    }

                    if(currentPSolution.getGroundG1().getRegard().isWithBarreEqui())
                        nbBoitierInterconnexion++;

                    if(currentPSolution.getGroundG1().getRegard().isWithJoint())
                        nbJointControle++;
                }

                if(currentPSolution.getGroundG1().getDelivering() == 0 ||
                   currentPSolution.getGroundG1().getDelivering() == 2)
                {
                    // Here the last record is read only when records are counted, and it is
                    // excluded from them.
                    segmentDetail lastPath = currentPSolution.getGroundG1().getSegmentDetail().lastElement();
                    for(segmentDetail currentSegment : currentPSolution.getGroundG1().getSegmentDetail())
                    {
                         //the distance between the last point and the intersection point is not counted because the fixing
                         //is done on the last and open endded conductor segment
                         if(lastPath.equals(currentSegment))
                             break;

                         double length = Math.round(currentSegment.getLength() * currentMargin);
                         totalLengthRuban += length;
                         double nbFix =  length * 3;
                         //conductors
                         if(currentSegment.isForRoof())
                         {
                              qte = (int)nbFix;
                              String ref = (currentSegment.getFixedWith() != null && !currentSegment.getFixedWith().equals("")) ? currentSegment.getFixedWith() : "2CTHCHPB2772";
                              if(conductorFixingQty.get(ref) != null)
                                  qte += conductorFixingQty.get(ref);
                              conductorFixingQty.put(ref, qte);
                         }
                         else
                         {
                              switch(currentSegment.getFixingType())
                              {
                                   case 0 : nbFixMurBeton += nbFix; break;
                                   case 1 : nbFixMurBardageMetallique += nbFix; break;
                                   case 2 : nbFixMurBois += nbFix; break;
                              }

                         }

                    }

                }

            }

            if(currentPSolution.getGroundG2() != null)
            {

                if(currentPSolution.getGroundG2().getDelivering() <= 1)
                {
                    //only if we have to deliver the ground part
                    switch(currentPSolution.getGroundG2().getGroungType())
                    {
                        case 0 : nbPatteOie++; break;
                        case 1 : nbTriangle++; break;
                        case 2 : nbGrilleTerre += currentPSolution.getGroundG2().getNbEarthGrid(); break;
                        case 3 : nbPiquets++; break;
                    }

                    switch(currentPSolution.getGroundG2().getRegard().getType())
                    {
                        case 0 : nbRegardPolyester++; break;
                        case 1 : nbRegardPVC++; break;
                        case 2 : nbRegardFonte++; break;
                    }

                    if(currentPSolution.getGroundG2().getRegard().isWithBarreEqui())
                        nbBoitierInterconnexion++;

                    if(currentPSolution.getGroundG2().getRegard().isWithJoint())
                        nbJointControle++;
                }

                if(currentPSolution.getGroundG2().getDelivering() == 0 ||
                   currentPSolution.getGroundG2().getDelivering() == 2)
                {
                    segmentDetail lastPath = currentPSolution.getGroundG2().getSegmentDetail().lastElement();
                    for(segmentDetail currentSegment : currentPSolution.getGroundG2().getSegmentDetail())
                    {
                         //the distance between the last point and the intersection point is not counted because the fixing
                         //is done on the last and open endded conductor segment
                         if(lastPath.equals(currentSegment))
                             break;

                         double length = Math.round(currentSegment.getLength() * currentMargin);
                         totalLengthRuban += length;
                         double nbFix =  length * 3;
                         //conductors
                         if(currentSegment.isForRoof())
                         {
                              qte = (int)nbFix;
                              String ref = (currentSegment.getFixedWith() != null && !currentSegment.getFixedWith().equals("")) ? currentSegment.getFixedWith() : "2CTHCHPB2772";
                              if(conductorFixingQty.get(ref) != null)
                                  qte += conductorFixingQty.get(ref);
                              conductorFixingQty.put(ref, qte);
                         }
                         else
                         {
                              switch(currentSegment.getFixingType())
                              {
                                   case 0 : nbFixMurBeton += nbFix; break;
                                   case 1 : nbFixMurBardageMetallique += nbFix; break;
                                   case 2 : nbFixMurBois += nbFix; break;
                              }

                         }

                    }

                }

            }

            //grille et puis terre
            if(currentPSolution.getEquipoList() != null)
                for(equipoCharac currentEquipo : currentPSolution.getEquipoList())
                {
                    if(currentEquipo.hasToBeNotDelivered())
                        continue;
                    for(segmentDetail currentSegment : currentEquipo.getSegmentDetail())
                     {
                         double length = Math.round(currentSegment.getLength() * currentMargin);
                         totalLengthRuban += length;
                         double nbFix =  length * 3;
                         //conductors
                         if(currentSegment.isForRoof())
                         {
                              qte = (int)nbFix;
                              String ref = (currentSegment.getFixedWith() != null && !currentSegment.getFixedWith().equals("")) ? currentSegment.getFixedWith() : "2CTHCHPB2772";
                              if(conductorFixingQty.get(ref) != null)
                                  qte += conductorFixingQty.get(ref);
                              conductorFixingQty.put(ref, qte);
                         }
                         else
                         {
                              switch(currentSegment.getFixingType())
                              {
                                   case 0 : nbFixMurBeton += nbFix; break;
                                   case 1 : nbFixMurBardageMetallique += nbFix; break;
                                   case 2 : nbFixMurBois += nbFix; break;
                              }

                         }

                     }
                }
        }

        //adjusting electrical grid ruban
        if(nbPatteOie > 0)
             totalLengthRuban += nbPatteOie * 25;

        if(nbTriangle > 0)
             totalLengthRuban += nbTriangle * 10;
        if(nbGrilleTerre > 0)
             totalLengthRuban += nbGrilleTerre * 2;

        // Conductor lengths are written as integer quantities per type, with no roll rounding.
        if(conductorType == 0)
        {
            if(totalLengthRuban > 0)
                partList.put("2CTHCCPC2712", new part((int)totalLengthRuban));

            partList.put("2CTH0BRH2779", new part(solutions.size()));

            for(String ref : conductorFixingQty.keySet())
                partList.put(ref, new part(conductorFixingQty.get(ref), true));

            if(nbFixMurBeton > 0)
            {
                partList.put("2CTH0HCM2704", new part(nbFixMurBeton));
                partList.put("2CTH0HCC2696", new part(nbFixMurBeton));
            }
            if(nbFixMurBardageMetallique > 0)
            {
                partList.put("2CTH0HBI2703", new part(nbFixMurBardageMetallique));
                // Metal cladding boxes hold 50. Example: 120 gives 2 boxes plus 1 for the
                // remainder, so 3.
                int nbBox = nbFixMurBardageMetallique / 50;
                if(nbFixMurBardageMetallique % 50 > 0)
                    nbBox++;

                partList.put("2CTH0HRP2705", new part(nbBox));
            }

            if(nbFixMurBois > 0)
                partList.put("2CTH0HIS6000", new part(nbFixMurBois));

        }
        else if(conductorType == 1)
        {

            // Type 1 writes the conductor length with no zero check.
            partList.put("2CTHCCRC8000", new part((int)totalLengthRuban));
            partList.put("2CTH0BRH2779", new part(solutions.size()));
            

            for(String ref : conductorFixingQty.keySet())
                partList.put(ref, new part(conductorFixingQty.get(ref)));

            if(nbFixMurBois > 0)
            {
                partList.put("2CTH0HAR2645", new part(nbFixMurBois));
            }

        }
        else if(conductorType == 2)
        {
            partList.put("2CTH040006R0000", new part((int)totalLengthRuban));
            partList.put("2CTH0BRH2779", new part(solutions.size()));
            
            for(String ref : conductorFixingQty.keySet())
                partList.put(ref.replaceAll("2CTH0HAA2673","2CTH0FDT0046"), new part(conductorFixingQty.get(ref)));

            // Concrete and metal cladding fixings are summed into one entry.
            if(nbFixMurBeton > 0 || nbFixMurBardageMetallique > 0)
                    partList.put("2CTHCSCP3000", new part(nbFixMurBeton + nbFixMurBardageMetallique));

            if(nbFixMurBois > 0)
                partList.put("2CTH0HAR2646", new part(nbFixMurBois));

        }
        else if(conductorType == 3) //bandfer strip
        {

            if(totalLengthRuban > 0)
                partList.put("2CTHCCPG3035", new part((int)totalLengthRuban));

            partList.put("2CTH0BRH2779", new part(solutions.size()));

            for(String ref : conductorFixingQty.keySet())
                partList.put(ref, new part(conductorFixingQty.get(ref), true));

            if(nbFixMurBeton > 0)
            {
                partList.put("2CTH0HCL2642", new part(nbFixMurBeton));
                partList.put("2CTH0HCC2696", new part(nbFixMurBeton));
            }
            if(nbFixMurBardageMetallique > 0)
                partList.put("2CTH0FDT0045", new part(nbFixMurBardageMetallique));

            if(nbFixMurBois > 0)
                partList.put("2CTH0HIS6000", new part(nbFixMurBois));
            
        }

        //fourth parts of the nomenclature which are not already accounted
        int nbDescente = nbRegardPolyester + nbRegardPVC + nbRegardFonte;
        if(nbDescente > 0)
        {
            switch(conductorType)
            {
                case 0 : //strip
                    partList.put("2CTH0TPH2705", new part(nbDescente)); break;
                case 1 : //petit ruban
                    partList.put("2CTH0TPH2768", new part(nbDescente)); break;
                case 2 : //grand ruban
                    partList.put("2CTH0TPH2768", new part(nbDescente)); break;

            }
            // addProduct adds the inspection box count to any earlier entry of this reference.
            addProduct(partList, "2CTH0BRC2780", nbDescente);
            partList.put("2CTH0PSH2009", new part(nbDescente));
        }

       

        if(flashCounter > 0)
             partList.put("2CTH0CCF2004", new part(flashCounter));

        if(nbRegardPolyester > 0)
             partList.put("2CTH0RVH3073", new part(nbRegardPolyester));
        if(nbRegardPVC > 0)
             partList.put("2CTH0RVH3074", new part(nbRegardPVC));
        if(nbRegardFonte > 0)
             partList.put("2CTH0RVH3071", new part(nbRegardFonte));

        if(nbJointControle > 0)
             partList.put("2CTH0JCH2708", new part(nbJointControle));
        if(nbBoitierInterconnexion > 0)
             partList.put("2CTH0BLH2707", new part(nbBoitierInterconnexion));

        if(nbPatteOie > 0)
        {
            // The ground blocks use put, so for references written by more than one of the patte
            // d'oie, triangle and grid blocks, the last block run sets the quantity.
            partList.put("2CTH0RPO2840", new part(nbPatteOie));
            partList.put("2CTH0BMA0019", new part(nbPatteOie));
            partList.put("2CTHCPCS1920", new part(nbPatteOie * 3));
            partList.put("2CTH0CRH4020", new part(nbPatteOie * 3));
            partList.put("2CTHCCRC8000", new part(nbPatteOie * 10));
            partList.put("2CTHCPRC8000", new part(nbPatteOie * 2));
            partList.put("2CTH0HAR2845", new part(nbPatteOie * 30));


        }

        if(nbTriangle > 0)
        {
            partList.put("2CTH0BMA0019", new part(nbTriangle * 2));
            partList.put("2CTHCPVB2010", new part(nbTriangle * 6));
            partList.put("2CTH0CRH4020", new part(nbTriangle * 3));
            partList.put("2CTHCCRC8000", new part(nbTriangle * 10));
            partList.put("2CTHCPRC8000", new part(nbTriangle * 2));
            partList.put("2CTH0HAR2845", new part(nbTriangle * 30));


        }
        if(nbGrilleTerre > 0)
        {
            partList.put("2CTHCGMD1020", new part(nbGrilleTerre));
            addProduct(partList, "2CTH0BRH2779", nbGrilleTerre);
            partList.put("2CTHCCRC8000", new part(nbGrilleTerre * 10));
            partList.put("2CTHCPRC8000", new part(nbGrilleTerre * 2));
            partList.put("2CTH0HAR2845", new part(nbGrilleTerre * 30));
        }


        

        return partList;
    }

    /**
     * return the length of the given segment, in drawing units
     * @param segment
     * @return the distance between both ends of the segment
     */
    private double getSegmentLength(Line2D segment) {
        // Returns the distance in drawing units. Callers divide by scale when they need a scaled
        // length.
        return calcFeatures.getDistance(segment.getP1(), segment.getP2());
    }

   


    /**
     * return the quantity of fixing for down conductor needed for the given length
     * @param length each 33cm we have to add a fixing
     * @return the necessary number of fixing for the given length
     */
    private int getQteHolder(double length) {
        // One holder per 0.33 of scaled length, rounded to nearest, with none under 0.33.
        // Examples: 0.33 gives 1, 0.5 gives round(1.515), which is 2, and 1 gives round(3.03),
        // which is 3.
        return (length < 0.33) ? 0 : Math.round((float)(length / 0.33));
    }

}
