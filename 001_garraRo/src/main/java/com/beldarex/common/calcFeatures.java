/*
 * Static geometry and placement helpers for a plan editor in which rods or masts are set on
 * stacked element shapes. Overlaps between elements are read by turning each getFormShape into a
 * java.awt.geom.Area and comparing it before and after subtract or intersect. Vertex lists come
 * from getCoordonnees and become closed segment rings through getAllSegments or getSegmentsV2. On
 * top of these sit a search for free basement edges, two recursive obstacle-avoiding path searches
 * (findPath and findEquipoPath, with findPath passing each finished path through checkByBassV2),
 * and protection-circle bookkeeping that subtracts covered parts from element forms. Both path
 * searches share the mutable static bestWay as a pruning bound, and many loops walk an element
 * Vector from its end back to a given element, so the order of that Vector changes the results.
 */
package com.beldarex.common;

import com.common.serializedObjects.pSolution;
import com.beldarex.components.elementInfo;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;
import java.util.HashMap;
import java.awt.Point;
import java.awt.Dimension;
import java.util.Iterator;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.FlatteningPathIterator;
import java.util.ArrayList;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorPanel;
import en.engf;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;

// Geometry helpers for the editor: angles, point placement along segments, intersection and
// containment tests for areas and shapes, and side detection for bounding boxes.


public class calcFeatures {

	
	/**
	 * Side codes returned by getSideNumber. getCenterOfSide, getCoordonneesSide, getCenterOfSideV1
	 * and getCenterOfSideV2 number sides differently (0 left, 1 top, 2 right, 3 bottom), so these
	 * constants match them only for the left side.
	 */
	public static int leftSide= 0;
	public static int rightSide= 1;
	public static int topSide=2;
	public static int bottomSide=3;

	/**
	 * Assigns each element a cumulative height within its stack of overlapping forms. Each pass
	 * starts from the last element, then walks the list backward and chains every element that
	 * overlaps the current link: its own height is added to a running total, the total is stored
	 * with setHeightInGroup, and that element becomes the new link. If the last element has height
	 * 3 and the next one found overlaps it by half with height 2, that one gets 5, and a further
	 * overlapping element of height 2 gets 7.
	 */
	public static  void setElementsGroupHeight(Vector<elementInfo> elementList){
		float heighest=0f;
		float currentGroupHeight=0f;
		Vector<elementInfo> treated=new Vector<elementInfo>();
		// One element leaves the list per pass, so the loop always ends and leaves the caller's
		// Vector empty; the filtering methods below pass a clone for this reason.
		while(elementList.size()>0){
			elementInfo currentElement=elementList.lastElement();
			currentGroupHeight=currentElement.getHeightElem();
			elementInfo lastestSelected=null;
			Shape currentForm=currentElement.getFormShape();
			for(int i=elementList.size()-1;i>=0;i--){//loop on elements
				elementInfo nextOne=elementList.get(i);
				if(!nextOne.equals(currentElement)){
					Shape resForm=nextOne.getFormShape();
					Area aResForm=new Area(resForm);
					aResForm.subtract(new Area(currentForm));
					// The subtraction tells the overlap kind: an empty result means nextOne lies
					// wholly inside the current form, a changed result means a partial overlap,
					// and an unchanged result means the forms are disjoint, which is the only case
					// skipped here.
					if((aResForm.isEmpty() || !aResForm.equals(new Area(resForm)))){
						if(!aResForm.isEmpty()){
							aResForm=new Area(resForm);
							aResForm.intersect(new Area(currentForm));
							// Covered share of nextOne from integer bounding boxes: an
							// intersection box of 20 by 10 over a 100 by 100 form gives 200 /
							// 10000 = 0.02, below 0.1, so that slight overlap does not join the
							// stack. The numerator is cast to float first, so a zero-sized form
							// gives Infinity or NaN rather than an exception, and neither compares
							// below 0.1, so such a form is chained.
							float percentCovered=(float)(aResForm.getBounds().width*aResForm.getBounds().height)/(resForm.getBounds().width*resForm.getBounds().height);
							if(percentCovered<0.1){
								continue;
							}
						}
						currentGroupHeight+=nextOne.getHeightElem();
						nextOne.setHeightInGroup(currentGroupHeight);
						// Later elements are compared with the newest link rather than the pass's
						// starting element, which is what makes the total grow along a chain of
						// stacked forms.
						currentElement=nextOne;
						currentForm=currentElement.getFormShape();
						lastestSelected=currentElement;
					}

				}
			}
			// Only the last chained element is removed; the other links stay and can start or join
			// later passes, where their stored group height may be overwritten. With no overlap at
			// all, the starting element's group height is just its own height.
			if(lastestSelected!=null){
				elementList.remove(lastestSelected);
			}else{
				currentElement.setHeightInGroup(currentElement.getHeightElem());
				
				elementList.remove(currentElement);
			}
			
			heighest=Math.max(heighest, currentGroupHeight);
			
		}
		treated.clear();
	
	}


	/**
	 * Returns the solution whose cPos point lies farthest from the origin (0,0). The comparison is
	 * strict, so ties keep the earlier one, and null comes back for an empty list or when every
	 * solution sits exactly at the origin.
	 */
	public static pSolution getFarthestPara(Vector<pSolution> mainList){
		pSolution p1=null;
		double distP=0;
		Point2D.Float refP=new Point2D.Float(0,0);
		for(pSolution currentOne:mainList){
			double cDistP=refP.distance(currentOne.getcPosX(), currentOne.getcPosY());
			if(cDistP>distP){
				distP=cDistP;
				p1=currentOne;
			}
		}
		return p1;
	}


	/**
	 * Linear search returning the first element with this id, or null when none carries it; the
	 * filtering methods below call getId and getHeightInGroup on the result directly, so a
	 * solution's areaId must name an element in the list.
	 */
	public static elementInfo getElementInfo(Vector<elementInfo> elementList,int id){
		elementInfo res=null;
		for(elementInfo currentOne:elementList){
			if(currentOne.getId()==id){
				res=currentOne;
				break;
			}
		}
		return res;
	}

	/**
	 * Walks the list backward and stops on reaching paraElement, so only elements stored after it
	 * are examined. The first of those whose area changes when paraElement is subtracted, that is,
	 * any overlap at all, is returned; with no overlap paraElement itself comes back, which
	 * checkAreaCoveringV2 tests with equals. If paraElement is absent from the list, every element
	 * is examined.
	 */
	public static elementInfo getBasement(elementInfo paraElement,Vector<elementInfo> elementList){
		elementInfo res = paraElement;
		Shape currentParaElementForm=paraElement.getFormShape();
		Area areaParaElement= new Area(currentParaElementForm);
		for(int i=elementList.size()-1;i>=0;i--){//loop on elements
			elementInfo currentOne=elementList.get(i);
			if(currentOne.equals(paraElement))
				break;
			Shape resForm=currentOne.getFormShape();
			Area aResForm=new Area(resForm);
			aResForm.subtract(areaParaElement);
			if(!aResForm.equals(new Area(resForm))){
				res=currentOne;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Same backward scan as getBasement. With directBasement true the first overlapping element
	 * met from the end is returned; with false the scan continues and returns the last one met,
	 * the overlapping element stored nearest after mainElement. mainElement comes back when
	 * nothing overlaps.
	 */
	public static elementInfo getBaseOfAnElement(elementInfo mainElement,Vector<elementInfo> elementsList,boolean directBasement){
		Shape mainElementForm=mainElement.getFormShape();
		Area mainAreaElement= new Area(mainElementForm);
		elementInfo res = mainElement;
		int currentPosition=elementsList.indexOf(mainElement);


		for(int i=elementsList.size()-1;i>=0;i--){//loop on elements
			elementInfo currentOne=elementsList.get(i);
			if(currentOne.equals(mainElement))
				break;
			Shape resForm=currentOne.getFormShape();
			Area aResForm=new Area(resForm);
			aResForm.subtract(mainAreaElement);
			if(!aResForm.equals(new Area(resForm))){
				res=currentOne;
				if(directBasement)//check only if we want to directly use the next basement
					return res;
			}
		}
		return res;
	}
	
	/**
	 * Tests whether elementToCheck covers enough of currentElement; note that it is elementToCheck
	 * that is subtracted from currentElement's area, so the roles are the reverse of the parameter
	 * order.
	 */
	public static boolean isElementUnder(elementInfo elementToCheck,elementInfo currentElement){
		boolean res=false;
		Shape mainElementForm=currentElement.getFormShape();
		Area mainAreaElement= new Area(mainElementForm);
		Shape resForm=elementToCheck.getFormShape();
		Area aResForm=new Area(resForm);
		mainAreaElement.subtract(aResForm);
		
		// True when the subtraction empties currentElement, or, for a partial overlap, when the
		// intersection's bounding box is at least a tenth of currentElement's box: 30 by 40
		// against 100 by 100 gives 0.12 and true, 20 by 40 gives 0.08 and false. Disjoint forms
		// leave the area unchanged and give false.
		if(!mainAreaElement.equals(new Area(mainElementForm))){
			if(!mainAreaElement.isEmpty()){
			 mainAreaElement=new Area(mainElementForm);
			 mainAreaElement.intersect(aResForm);
			 float percentCovered=(float)(mainAreaElement.getBounds().width*mainAreaElement.getBounds().height)/(mainElementForm.getBounds().width*mainElementForm.getBounds().height);
			 if(percentCovered>=0.1){
				 res=true;
			 }
			}else{
				res=true;
			}
			
		}
		return res;
	}
	
	//returns all elements below the element that cover at least 10% of its bounds
	public static Vector<elementInfo> getAllUnderElements(elementInfo mainElement,Vector<elementInfo> elementsList){
		// Only elements stored after mainElement are tested, because the backward scan breaks on
		// reaching it, and they are returned in that backward order.
		Shape mainElementForm=mainElement.getFormShape();
		Vector<elementInfo> res =new Vector<elementInfo>();
		int currentPosition=elementsList.indexOf(mainElement);


		for(int i=elementsList.size()-1;i>=0;i--){//loop on elements
			elementInfo currentOne=elementsList.get(i);
			if(currentOne.equals(mainElement))
				break;
			// A new Area is built on each pass because subtract and intersect change the Area they
			// are called on; reusing one would test later elements against an already trimmed
			// form.
			Area mainAreaElement= new Area(mainElementForm);
			Shape resForm=currentOne.getFormShape();
			Area aResForm=new Area(resForm);
			mainAreaElement.subtract(aResForm);
			
			if(!mainAreaElement.equals(new Area(mainElementForm))){
				if(!mainAreaElement.isEmpty()){
				 mainAreaElement=new Area(mainElementForm);
				 mainAreaElement.intersect(aResForm);
				 float percentCovered=(float)(mainAreaElement.getBounds().width*mainAreaElement.getBounds().height)/(mainElementForm.getBounds().width*mainElementForm.getBounds().height);
				 if(percentCovered>=0.1){
					 res.add(currentOne);
				 }
				}else{
					res.add(currentOne);
				}
				
			}
		}
		return res;
	}
	

	//this method find all the segments that support a para element on a given basement.
	public static Vector<Line2D> getAvailableSidesOnBasement(elementInfo basement,Vector<elementInfo> obstacleList ,Vector<elementInfo> elementList ,Vector<elementInfo> forbiddenAreaList,Vector<Area> groundArea,float scale){
		// Finds the edges of the basement on which a para element may stand. Obstacles, forbidden
		// areas and ground areas that reach outside the basement are grown by a margin, and
		// wherever a grown form touches the basement that part is cut away. The outline of what
		// remains is split into segments; those lying against a cut are dropped, and a run of
		// edges cut by an obstacle may be closed by a chord back to its start.
		Vector<Area> intersectedArea=new Vector<Area>();
		Vector<Area> mixedAreaForChecking=new Vector<Area>();

		// Margin: 5 around a pylon basement and 55 otherwise, then capped at round(6 * scale); at
		// scale 4 a normal basement gets min(55, 24) = 24 while a pylon keeps 5.
		int marginValue=5;
		marginValue= basement.isPylon()?5:55;
		marginValue=Math.min(marginValue, Math.round(6*scale));//at most 6 units at the plan scale
		boolean noGroundMargin=false;
		Shape basementForm=basement.getFormShape();
		// A basement thinner than the margin would be cut away entirely, so the margin drops to
		// one less than its smaller side, rounded: a 10 by 40 basement with margin 24 uses 9.
		if(basementForm.getBounds().getWidth()<marginValue ||
				basementForm.getBounds().getHeight()<marginValue){
			float p=(float)Math.min(basementForm.getBounds().getWidth(),basementForm.getBounds().getHeight());
			p=p-1;
			marginValue=Math.round(p);
			noGroundMargin=false;
		}
		Area areaBasementElement= new Area(basementForm);
		/*
		 * check the elements and forbidden areas that intersect with the basement and save them
		 */
		for(elementInfo currentElementArea:elementList){
			if(!currentElementArea.equals(basement)&& obstacleList.contains(currentElementArea)){

				Area elementArea=new Area(currentElementArea.getFormShape());

				Area elementAreaT=new Area(elementArea);
				elementAreaT.subtract(areaBasementElement);

				if(!elementAreaT.isEmpty()){
					Area outlineElements=getOutlineElements(elementArea, marginValue);
					Area areaBasementElementInt=new Area(areaBasementElement);
					areaBasementElementInt.intersect(outlineElements);
					if(!areaBasementElementInt.isEmpty()){
						// A second outline one unit tighter is kept for the edge-crossing test
						// below, while the overlap with the full-margin outline is what gets cut
						// from the basement.
						Area outlineElementsV2=getOutlineElements(elementArea, marginValue-1);

						mixedAreaForChecking.add(outlineElementsV2);
						intersectedArea.add(areaBasementElementInt);
					}
				}
			}
		}

		// Forbidden areas follow the same rule, but the whole grown outline is stored for removal
		// rather than its overlap with the basement; the basement subtraction comes out the same
		// either way, though the end-point test below then sees the whole outline.
		for(elementInfo currentForbiddenArea:forbiddenAreaList){
			Area polygonArea=new Area(currentForbiddenArea.getFormShape());
			Area polygonAreaT=new Area(polygonArea);
			polygonAreaT.subtract(areaBasementElement);
			if(!polygonAreaT.isEmpty()){
				Area outlineElements=getOutlineElements(polygonArea, marginValue);
				Area areaBasementElementInt=new Area(areaBasementElement);
				areaBasementElementInt.intersect(outlineElements);
				if(!areaBasementElementInt.isEmpty()){
					Area outlineElementsV2=getOutlineElements(polygonArea, marginValue-1);
					mixedAreaForChecking.add(outlineElementsV2);
					intersectedArea.add(outlineElements);
				}
			}
		}
		// Ground areas are handled exactly like forbidden areas.
		if(!noGroundMargin)
		for(Area currentGround:groundArea){
			Area polygonArea=new Area(currentGround);
			Area polygonAreaT=new Area(polygonArea);
			polygonAreaT.subtract(areaBasementElement);
			if(!polygonAreaT.isEmpty()){
				Area outlineElements=getOutlineElements(polygonArea, marginValue);
				Area areaBasementElementInt=new Area(areaBasementElement);
				areaBasementElementInt.intersect(outlineElements);
				if(!areaBasementElementInt.isEmpty()){
					Area outlineElementsV2=getOutlineElements(polygonArea, marginValue-1);
					mixedAreaForChecking.add(outlineElementsV2);
					intersectedArea.add(outlineElements);
				}
			}
		}

		/*
		 * remove all the intersected areas from the basement
		 * 
		 */
		Area mixedIntersectedArea=new Area();
		// All recorded overlaps are united and removed in one step, leaving the free part of the
		// basement, which may fall into several pieces.
		for(Area currentOne:intersectedArea){
			mixedIntersectedArea.add(currentOne);
		}
		areaBasementElement.subtract(mixedIntersectedArea);
		
		
		
		Vector<Vector<Line2D>> mixedIntAreaSegments= new Vector(mixedAreaForChecking.size());
		// Each tightened outline is turned into a segment list once, with high-precision
		// flattening, so the loop below does not rebuild them for every basement edge.
		for(Area currentMixedForChecking:mixedAreaForChecking){
			mixedIntAreaSegments.add(calcFeatures.getAllSegments(currentMixedForChecking, true));
		}

		// When the free part is still one closed piece, the crossing test is skipped and only the
		// end-point test below can drop an edge.
		boolean isSingular =areaBasementElement.isSingular();
		Vector<Line2D> segments=getBPAllSegments(areaBasementElement);
		Vector<Integer> filteredNumSegments=new Vector<Integer>();
		Vector<Point2D> returnTreatedPoint=new Vector<Point2D>();
		Point2D p1=null;
		// p1 holds the start of the current run of edges. When an edge crosses a tightened
		// obstacle outline and the chord from its start back to p1 is clear of that outline, the
		// edge is rewritten into that chord and kept, p1 moves to the edge's old end, and the old
		// p1 is remembered so that an edge ending there is not kept again.
		for(int index=0;index<segments.size();index++){

			Line2D currentSegment=segments.get(index);
			if(p1==null)
				p1=currentSegment.getP1();
			boolean found=false;
			if(!isSingular && !found)
				for(Vector<Line2D> currentMixedIntAreaSegments:mixedIntAreaSegments){
					if(isLineIntersectsWith(currentSegment, currentMixedIntAreaSegments)){
						found=true;
						if(!currentSegment.getP1().equals(p1) && !isLineIntersectsWith(new Line2D.Float (currentSegment.getP1(),p1), currentMixedIntAreaSegments)){

							Point2D ps=currentSegment.getP2();
							// setLine changes the Line2D stored in segments, so the chord, not the
							// original edge, is what the result returns for this index.
							currentSegment.setLine(currentSegment.getP1(),p1);
							filteredNumSegments.add(index);
							returnTreatedPoint.add(p1);
							p1=new Point2D.Double(ps.getX(),ps.getY());
							found=true;
						}
						break;


					}
				}
			if(!found)
				for(Area iArea:intersectedArea){
					// An edge whose two end points both lie within one unit of the same removed
					// area runs along a cut and is dropped.
					if(iArea.intersects(currentSegment.getP1().getX()-1,currentSegment.getP1().getY()-1,2,2) &&
							iArea.intersects(currentSegment.getP2().getX()-1,currentSegment.getP2().getY()-1,2,2)){
						found=true;
						break;
					}
				}

			if(!found){
				if(!returnTreatedPoint.contains(currentSegment.getP2()))
					filteredNumSegments.add(index);

			}
		}
		// Kept indices are turned back into segments in the order they were accepted.
		Vector<Line2D> filteredSegments=new Vector<Line2D>();
		for(Integer segNum:filteredNumSegments){
			filteredSegments.add(segments.get(segNum.intValue()));
			Line2D d=segments.get(segNum);
		}
		return filteredSegments;
	}

    /**
     * A right angle in radians, about 1.5708, added to the segment angle to get its normal.
     */
    // right angle, in radians
	static final double aD = Math.toRadians( 90 );
	/**
	 * 
	 * @param x: centre x
	 * @param y  centre y
	 * @param theta : angle of rotation
	 * @param scale : plan scale, the square side is 3*scale
	 * @return: square Area centred on (x, y) rotated by theta
	 */
	public static Area getGroundArea(double x, double y, double theta,float scale) {
		// Side length is round(3 * scale) and its half uses integer division: scale 2.2 gives 7
		// and half 3, so before rotation the square spans x-3 to x+4, half a unit off centre for
		// any odd side.
		int sideLength=Math.round(3*scale);
		Rectangle2D r = new Rectangle2D.Double(x-(sideLength/2), y-(sideLength/2), sideLength, sideLength);
		Area area = new Area(r);
		// The rotation pivots around (x, y) itself, so the square's centre stays at the requested
		// point.
		area = area.createTransformedArea(AffineTransform.getRotateInstance(theta, x, y));
		return area;
	}
	

	/*
	 *this method calculate the outline-Area of an element expanded by the margin
	 * @param : element Area
	 * @param : the margin value
	 * @return :Area   */
	public static Area getOutlineElements(Area element,int margin){
		// Builds a polygon around the element at distance margin: one offset copy per edge, joined
		// at each vertex by a straight connector. At least two edges are required: an empty Area
		// makes lastElement throw NoSuchElementException, and the closing lineTo reads the line
		// set inside the loop.
		Vector<Line2D> segments=calcFeatures.getAllSegments(element,false);
		Vector<Line2D> newSegmentsList=new Vector<Line2D>();
		for(Line2D currentSegment:segments){
			double valAngle90 = aD;
			// getAngle gives the direction from the edge's end back to its start: for the edge
			// (0,0)-(10,0) it is pi, so theta plus 90 degrees is 3pi/2 and margin 5 moves the
			// start to (0,-5).
			double theta = calcFeatures.getAngle(currentSegment.getP1(), currentSegment.getP2()); 
			double x1=currentSegment.getX1()+margin*Math.cos(theta +valAngle90);
			double y1=currentSegment.getY1()+margin*Math.sin(theta +valAngle90);
			// If the connector from the edge's end to the trial point crosses any edge of the
			// element, the opposite normal is used instead.
			if(isLineIntersectsWith(new Line2D.Double(currentSegment.getX2(),currentSegment.getY2(),x1,y1), segments)){
				valAngle90= -aD;
				x1=currentSegment.getX1()+margin*Math.cos(theta +valAngle90);
				y1=currentSegment.getY1()+margin*Math.sin(theta +valAngle90);
			}
			double x2=currentSegment.getX2()+margin*Math.cos(theta +valAngle90);
			double y2=currentSegment.getY2()+margin*Math.sin(theta +valAngle90);
			// Each offset edge is stored reversed, from the offset end to the offset start, which
			// the path below relies on.
			newSegmentsList.add(new Line2D.Double(x2,y2,x1,y1));
		}
		// The path visits the offset edges from last to first: for each it draws to the offset
		// copy of that edge's start, then to the offset copy of the previous edge's end, which is
		// the connector across their shared vertex.
		GeneralPath gp=new GeneralPath();
		gp.moveTo(newSegmentsList.lastElement().getX1(), newSegmentsList.lastElement().getY1());
		Line2D currentLine=null;
		for(int index=newSegmentsList.size()-1;index>0;index--){
			currentLine=newSegmentsList.get(index);
			gp.lineTo(currentLine.getX2(), currentLine.getY2());	
			currentLine=newSegmentsList.get(index-1);
			gp.lineTo(currentLine.getX1(), currentLine.getY1());
		}
		//Close the drawing by adding the first line
		gp.lineTo(currentLine.getX2(), currentLine.getY2());
		gp.closePath();
		Area area=new Area(gp);

		return area;

	}
	
	/*
	 *this method calculate one single outline of an element.
	 * @param : segment the element to expand
	 * @param : segments all the segments of the polygon
	 * @param : the margin value
	 * @return :the outline representing a segments 
	 */
	public static Line2D getOutlineLine(Line2D segment ,Vector<Line2D> segments,Area a,int margin){
		// Offsets one edge by margin on the side whose connector does not cross the polygon's
		// edges, as getOutlineElements does, then lengthens the offset line by 10 at each end so
		// that getOutlineElementsV3 can clip it against the lengthened original edges.
		double valAngle90 = aD;
		
		double theta = calcFeatures.getAngle(segment.getP1(), segment.getP2()); 
		double x1=segment.getX1()+margin*Math.cos(theta +valAngle90);
		double y1=segment.getY1()+margin*Math.sin(theta +valAngle90);
		if(isLineIntersectsWith(new Line2D.Double(segment.getX2(),segment.getY2(),x1,y1), segments)){
			valAngle90= -aD;
			x1=segment.getX1()+margin*Math.cos(theta +valAngle90);
			y1=segment.getY1()+margin*Math.sin(theta +valAngle90);
		}
		double x2=segment.getX2()+margin*Math.cos(theta +valAngle90);
		double y2=segment.getY2()+margin*Math.sin(theta +valAngle90);
		Line2D newLine=new Line2D.Double(x2,y2,x1,y1);
		//the line must be extended in both sides
		Point2D p1=calcFeatures.getLineProlongationV2(newLine, newLine.getP1(),10, true);
		Point2D p2=calcFeatures.getLineProlongationV2(new Line2D.Double(p1,newLine.getP2()), newLine.getP2(),10, true);
		return new Line2D.Double(p1,p2);
	}
	
	/*
	 *this method calculate the outline-Area of an element expanded by the margin
	 * @param : element Area A
	 * @param : the margin value
	 * @return :Area   */
	public static Area getOutlineElementsV2(Area element,int margin){
		// Replaces each vertex with two points: the current edge's start pushed margin units
		// beyond that edge, and the previous edge's end pushed margin units beyond the previous
		// edge. The points are joined in order, so each corner becomes a short cut between the two
		// extended edges.
		Vector<Line2D> segments=calcFeatures.getAllSegments(element,false);
		Vector<Line2D> newSegmentsList=new Vector<Line2D>();
		Vector<Point2D> newPointsList=new Vector<Point2D>();
		int prevIndex=0;
		for(int index=0;index<segments.size();index++){
			Line2D firstLine=segments.get(index);
			Point2D p1=calcFeatures.getLineProlongationV2(firstLine, firstLine.getP1(),margin, true);
			// The ring is closed, so the edge before the first one is the last one.
			if(index>0)
				prevIndex=index-1;
			else
				prevIndex=segments.size()-1;
			Line2D secondLine=segments.get(prevIndex);
			Point2D p1P=calcFeatures.getLineProlongationV2(secondLine, secondLine.getP2(),margin, true);
			newPointsList.add(p1);
			newPointsList.add(p1P);
		}
		// An element with no vertices leaves the point list empty and firstElement throws
		// NoSuchElementException.
		GeneralPath gp=new GeneralPath();
		gp.moveTo(newPointsList.firstElement().getX(), newPointsList.firstElement().getY());
		Line2D currentLine=null;
		for(int index=1;index<newPointsList.size();index++){
			gp.lineTo(newPointsList.get(index).getX(), newPointsList.get(index).getY());	
		}
		//Close the drawing by going back to the first point
		gp.lineTo(newPointsList.get(0).getX(), newPointsList.get(0).getY());
		gp.closePath();
		return new Area(gp);
	}
	/**
	 * Builds a clipped offset outline: every edge gets an offset line lengthened at both ends,
	 * every original edge is lengthened by 10 at both ends, and each offset line is then cut back
	 * to the points where lengthened original edges cross it before the lines are joined into a
	 * polygon.
	 */
	public static Area getOutlineElementsV3(Area element,int margin){
		Vector<Line2D> segmentsList=calcFeatures.getAllSegments(element, false);
		Vector<Line2D> prolongatedSegmentsList=new Vector<Line2D>();
		Vector<Line2D> outlinedSegments=new Vector<Line2D>();
		/*
		 * create the list of outlined segment
		 */
		for (Line2D currentSegment:segmentsList){
			outlinedSegments.add(getOutlineLine(currentSegment,segmentsList,element,margin));
		}

		//prolong each original segment on both sides
		for (Line2D currentSegment:segmentsList){
			Point2D p1=calcFeatures.getLineProlongationV2(currentSegment, currentSegment.getP1(),10, true);
			Point2D p2=calcFeatures.getLineProlongationV2(new Line2D.Double(p1,currentSegment.getP2()), currentSegment.getP2(),10, true);
			prolongatedSegmentsList.add(new Line2D.Double(p1,p2));
		}
		Vector<Point2D> intersectedPoints=new Vector<Point2D>();
		Vector<Line2D> intersectedSegments=new Vector<Line2D>();
		
		//try to clip the polygon 
		for(Line2D currentOutline:outlinedSegments){
			boolean firstPointTreated=false;
			Point2D p1=currentOutline.getP1();
			Point2D p2=currentOutline.getP2();
			for(Line2D currentSegment:prolongatedSegmentsList){
				// For each crossing, the end of the offset line nearer the crossing point is moved
				// onto it; with several crossings near the same end, the last in segment order
				// wins.
				if(currentSegment.intersectsLine(currentOutline)){
					Point2D intPoint=getPointOfIntersection(currentSegment, currentOutline,true);
					
					if(intPoint.distance(currentOutline.getP1())<intPoint.distance(currentOutline.getP2())){  
						 p1=intPoint;
					}else{
						 p2=intPoint;
					}
				}

			}

			// setLine updates the Line2D inside outlinedSegments, and those updated lines are
			// joined into the path below the same way getOutlineElements joins its offset edges.
			currentOutline.setLine(p1, p2);
		}
		/*
		 * return the final area
		 */
		GeneralPath gp=new GeneralPath();
		gp.moveTo(outlinedSegments.lastElement().getX1(), outlinedSegments.lastElement().getY1());
		Line2D currentLine=null;
		for(int index=outlinedSegments.size()-1;index>0;index--){
			currentLine=outlinedSegments.get(index);
			gp.lineTo(currentLine.getX2(), currentLine.getY2());	
			currentLine=outlinedSegments.get(index-1);
			gp.lineTo(currentLine.getX1(), currentLine.getY1());
		}
		//Close the drawing by adding the first line
		gp.lineTo(currentLine.getX2(), currentLine.getY2());
		gp.closePath();
		Area area=new Area(gp);

		return area;
	}
	
	/**
	 * Closes a path through the segments in reverse order, drawing to each segment's end and then
	 * to the previous segment's start. For rings from getSegmentsV2, where each end equals the
	 * next start, this visits every vertex once. At least two segments are required, since the
	 * closing lineTo reads the line set inside the loop.
	 */
	private static Area getAreaFromPointsList(Vector<Line2D> segmentsList) {
		GeneralPath gp=new GeneralPath();
		gp.moveTo(segmentsList.lastElement().getX1(), segmentsList.lastElement().getY1());
		Line2D currentLine=null;
		for(int index=segmentsList.size()-1;index>0;index--){
			currentLine=segmentsList.get(index);
			gp.lineTo(currentLine.getX2(), currentLine.getY2());	
			currentLine=segmentsList.get(index-1);
			gp.lineTo(currentLine.getX1(), currentLine.getY1());
		}
		//Close the drawing by adding the first line
		gp.lineTo(currentLine.getX2(), currentLine.getY2());
		gp.closePath();
		return new Area(gp);
	}

    /**
     * Offsets a whole segment by margin along its normal, switching to the other normal when both
     * offset ends fall inside the element or the connector from the segment's end to the first
     * offset point crosses any edge; unlike getOutlineLine it keeps the original direction and
     * does not lengthen the line.
     */
    private static Line2D getLine(Line2D currentSegment, Area element, Vector<Line2D> segments, int margin) {
        double valAngle90 = aD;
        double theta = getAngle(currentSegment.getP1(), currentSegment.getP2());

        double x1 = currentSegment.getX1() + margin * Math.cos(theta + valAngle90);
        double y1 = currentSegment.getY1() + margin * Math.sin(theta + valAngle90);
        double x2 = currentSegment.getX2() + margin * Math.cos(theta + valAngle90);
        double y2 = currentSegment.getY2() + margin * Math.sin(theta + valAngle90);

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


    /**
     * Line2D.intersectsLine also reports segments that only touch at an end point or overlap along
     * a line, so sharing a vertex counts as an intersection here; an empty list gives false.
     */
    public static boolean isLineIntersectsWith(Line2D line, Vector<Line2D> segments) {
        boolean res = false;
        for (Line2D currentSegment : segments) {
            if (currentSegment.intersectsLine(line)) {
                res = true;
                break;
            }
        }
        return res;
    }


    /**
     * Collects what can block paths from paraArea: every element other than paraArea and the
     * basement that does not fully cover paraArea, which includes elements that do not touch it at
     * all, followed by crossing-forbidden areas tied to the basement.
     */
    public static Vector<elementInfo> getObstacle(elementInfo paraArea, elementInfo basement, Vector<elementInfo> elementList, Vector<elementInfo> forbiddenAreaList, boolean forEquipo) {
        Vector<elementInfo> res = new Vector<elementInfo>();
        Shape currentParaElementForm = paraArea.getFormShape();
        for (int i = 0; i < elementList.size(); i++) {
            elementInfo currentOne = elementList.get(i);
            if (currentOne.equals(paraArea) || currentOne.equals(basement)) {
                continue;
            }
            Area areaParaElement = new Area(currentParaElementForm);
            Shape resForm = currentOne.getFormShape();
            Area aResform = new Area(resForm);
            areaParaElement.subtract(aResform);
            // areaParaElement becomes empty only when currentOne covers paraArea completely, and
            // such elements are left out.
            if (!(areaParaElement.isEmpty())) {
                res.add(currentOne);

            }
        }
        // for equipo the area itself comes first
        if (forEquipo) res.insertElementAt(paraArea, 0);
        Shape basementForm = basement.getFormShape();
        Area areaBasementElement = new Area(basementForm);
        // A crossing-forbidden area is kept when it lies wholly inside the basement, so the
        // subtraction empties it, or when it overlaps the basement; one entirely outside is
        // dropped, and areas without the crossing-forbidden flag never join.
        for (elementInfo currentForbiddenArea : forbiddenAreaList) {
            if (!(currentForbiddenArea.isCrossingForbidden())) continue;
            Shape fform = currentForbiddenArea.getFormShape();
            Area aform = new Area(fform);
            aform.subtract(areaBasementElement);
            if ((aform.isEmpty()) || !(aform.equals(new Area(fform)))) {
                res.add(currentForbiddenArea);
            }
        }
        return res;
    }


    /**
     * Casting to int truncates toward zero: (3.7, -2.9) becomes (3, -2).
     */
    public static Vector<int[]> getSegments(Vector<Point2D> list) {
        Vector<int[]> res = new Vector<int[]>(list.size());
        for (Point2D currentPoint : list) {
            res.add(new int[]{(int) currentPoint.getX(), (int) currentPoint.getY()});
        }
        return res;
    }


    /**
     * Grows the form's integer bounding box by valueToAdd on every side and removes the form,
     * leaving a ring between box and form. getCoordonnees flattens every subpath of that ring into
     * one vertex list, so the returned segments also contain joins between the subpaths.
     */
    public static Vector<Line2D> getOutlineVersion(elementInfo element, int valueToAdd) {
        Shape form = element.getFormShape();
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
     * Same ring as getOutlineVersion, returned as the vertices from getAllPoints rather than as
     * segments.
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
     * Length of the shortest complete path recorded by findPath or findEquipoPath. This class only
     * ever lowers it with Math.min, and both searches drop candidates that would exceed it, so it
     * has to be set back to a large value before an unrelated search starts.
     */
    public static double bestWay = 9999999;


    /**
     * Depth-first search for a route from refPoint to dPoint around the forms in elementList,
     * between two para elements. Each call probes the straight line, finds the nearest blocking
     * form, picks up to two vertices on it (point1 one way round and point2 the other), drops any
     * that would make the path longer than bestWay, and for each survivor either recurses from it
     * or, when the leg to dPoint is clear, appends dPoint and records the path. formPoints and
     * formPointsWithMargin map element ids to raw and margin-grown vertex rings.
     */
    public static void findEquipoPath(elementInfo paraElement1, elementInfo paraElement2, Point2D refPoint, Point2D dPoint, Vector<elementInfo> elementList, Vector<Point2D> pointsList, Vector<Vector<Point2D>> listOfSolutions, HashMap<Integer, Vector<Point2D>> formPoints, HashMap<Integer, Vector<Point2D>> formPointsWithMargin, elementInfo previousForm, boolean findNextPointToLeft) {
        Line2D.Float probeLine = new Line2D.Float(refPoint, dPoint);
        elementInfo closestForm = getClosestElementFromAPointP(paraElement1, paraElement2, false, probeLine, refPoint, elementList, formPoints, formPointsWithMargin, previousForm);
        // Separate copies for the point1 and point2 branches, so the two routes never share a list
        // and the caller's pointsList is never changed.
        Vector<Point2D> currentPointsList = (Vector<Point2D>) pointsList.clone();
        Vector<Point2D> currentPointsList2 = (Vector<Point2D>) pointsList.clone();

        // Recursion stops when nothing blocks the probe or refPoint has reached dPoint; the final
        // else then records the path.
        if (closestForm != null && !(refPoint.equals(dPoint))) {
            elementInfo closestFormP2 = closestForm;
            Point2D point1 = null;
            Point2D point2 = null;
            boolean nextPointOfPoint1ToLeft = findNextPointToLeft;
            // Reference comparison: the walk is still going round the form reached on the previous
            // step. It moves to the neighbouring vertex in the current direction, on raw vertices
            // for the two para elements and margin vertices otherwise, with the neighbour the
            // other way as a second candidate unless it was already visited.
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
                if (dPoint.distance(segment.getP1()) < dPoint.distance(segment.getP2())) {
                    point1 = segment.getP1();
                    point2 = segment.getP2();
                } else {
                    point2 = segment.getP1();
                    point1 = segment.getP2();
                }
                Point2D followedPoint = getFollowedPoint(point1, true, formPointsWithMargin.get(closestForm.getId()));
                // If point2 is point1's left neighbour in the ring, going left would lead straight
                // back to point2, so the walk from point1 continues rightward, and the other way
                // round.
                nextPointOfPoint1ToLeft = !followedPoint.equals(point2);
            } else {
                // here we take the first intersected segment
                Line2D segment = getClosestIntersectedSegment(probeLine, refPoint, getSegmentsV2(formPoints.get(closestForm.getId())));
                // The blocker is one of the para elements: point1 is the getGroundCoordonnees
                // point on its crossed edge for refPoint, with margin 10 from the edge ends.
                point1 = getGroundCoordonnees(segment.getP1(), segment.getP2(), refPoint, 10);
                Point2D lastPoint = dPoint;
                elementInfo intElem = getElementIntersectWith(new Line2D.Float(point1, lastPoint), elementList, previousForm, closestForm);
                // Another element lies between point1 and dPoint, so point1 becomes a waypoint and
                // the search carries on from it; this call then returns without trying a second
                // candidate.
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
                // If the straight leg to the candidate is cut by any form, the nearest form along
                // that leg supplies the candidate instead: its unvisited ring neighbour of
                // refPoint when refPoint is one of its margin vertices, with the walking direction
                // set from which side refPoint lies, otherwise its vertex nearest refPoint.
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
                    // Reaching an already visited point would loop, so the whole call returns
                    // here, which also skips the point2 branch.
                    if (currentPointsList.contains(candidatePoint)) {
                        return;
                    }
                }
                currentPointsList.add(candidatePoint);
                Point2D lastPoint = dPoint;
                newLine = new Line2D.Float(candidatePoint, lastPoint);
                // With the candidate appended, a clear leg to dPoint completes the path; otherwise
                // the search continues from the candidate with a fresh copy of elementList.
                elementInfo interSectectElement = getElementIntersectWith(newLine, elementList, previousForm, closestForm);
                if (interSectectElement != null) {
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
                // The point2 branch mirrors the point1 branch on its own list copy and its own
                // blocker, and recurses with the walking direction inverted.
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
                                nextPointOfPoint1ToLeft = true;
                            } else {
                                nextPointOfPoint1ToLeft = false;
                            }
                        } else {
                            secondCandidate = getClosestPoint(refPoint, formPointsWithMargin.get(closestFormP2.getId()));
                        }
                    }
                    if (currentPointsList2.contains(secondCandidate)) {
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
            // No blocker, or refPoint already equals dPoint: appending dPoint completes this path,
            // with a zero-length last leg when the two are equal.
            currentPointsList.add(dPoint);
            double currentLength = getPathLengthP(currentPointsList);
            bestWay = Math.min(bestWay, currentLength);
            listOfSolutions.add(currentPointsList);
        }
    }

    /**
     * Fixed integer codes 0 to 3; getParaHeight compares its roofType with literal values in the
     * same range rather than with these names.
     */
    public static final int ft_acroterre_mur = 0;
    public static final int ft_charpente_bois = 1;
    public static final int ft_charpente_metallique = 2;
    public static final int ft_toiture_terrasse = 3;

        /**
         * Depth-first search like findEquipoPath, but for one para element toward a target
         * segment. The goal of each step is the point of segmentTarget that getGroundCoordonnees
         * gives for the current point with margin 10, candidates are followed only when
         * availSidesForm contains them, forbidden areas are walked on their raw vertices and other
         * forms on their margin vertices, and each completed path is shortened by checkByBassV2
         * before its length updates bestWay and it is recorded.
         */
        public static void findPath(elementInfo paraElement , Line2D segmentTarget , Area availSidesForm , Point2D refPoint, Vector<elementInfo> elementList
                , Vector<Point2D> pointsList, Vector<Vector<Point2D>> listOfSolutions
                , HashMap<Integer,Vector<Point2D>> formPoints, HashMap<Integer,Vector<Point2D>> formPointsWithMargin, elementInfo previousForm, boolean findNextPointToLeft){

                Point2D dPoint =  getGroundCoordonnees(segmentTarget.getP1(), segmentTarget.getP2(), refPoint, 10);

                Line2D.Float cl =  new Line2D.Float(refPoint,dPoint) ;

                // Nearest form cutting the probe line, with ground mode on, which changes how
                // getClosestElementFromAPointP treats a form crossed exactly three times.
                elementInfo closestForm =  getClosestElementFromAPointP(paraElement, null , true, cl, refPoint, elementList, formPoints, formPointsWithMargin, previousForm);

                elementInfo closestFormP2 = closestForm;

                Point2D point1 = null, point2 = null;

                Vector<Point2D> currentPointsList = (Vector<Point2D>) pointsList.clone();

                // No form blocks the direct line, so the target point finishes the path at once.
                if(closestForm == null){

                        currentPointsList.add(dPoint);

                        calcFeatures.checkByBassV2( paraElement ,null, currentPointsList , elementList,formPointsWithMargin);

                        double currentLength = getPathLengthP(currentPointsList);

                        bestWay = Math.min(bestWay, currentLength); 

                        listOfSolutions.add(currentPointsList );

                        return ;

                }

                boolean nextPointOfPoint1ToLeft = findNextPointToLeft;

                if(previousForm != closestForm){

                        // A form other than the previous one and other than the para element: take
                        // the nearest crossed edge of its ring (raw for forbidden areas), order
                        // the ends so that point1 is nearer the target, and derive the walking
                        // direction as findEquipoPath does.
                        if(paraElement != closestForm){

                                Vector<Point2D> currentFormPList = ( closestForm.isForbiddenArea() ? formPoints.get(closestForm.getId()) : formPointsWithMargin.get(closestForm.getId())) ;

                                Line2D segment = getClosestIntersectedSegment(cl, refPoint, calcFeatures.getSegmentsV2(currentFormPList));

                                if( dPoint.distance(segment.getP1()) < dPoint.distance(segment.getP2())){

                                        point1 =  segment.getP1();

                                        point2 =  segment.getP2();

                                } else
                                {

                                        point1 =  segment.getP2();

                                        point2 =  segment.getP1();

                                }


                                Point2D followedPoint = getFollowedPoint(point1, true, currentFormPList);

                                nextPointOfPoint1ToLeft = !( followedPoint.equals(point2) );



                        }
                        else{

                                // The para element blocks its own route: start from the nearest
                                // edge of its raw ring, zero distance included.
                                Line2D segment = getClosestSegment(refPoint, getSegmentsV2(formPoints.get(closestForm.getId())), true);

                                // point1 is the getGroundCoordonnees point on that edge for
                                // refPoint with margin 5; point1A is point1 moved 2 units along
                                // the edge's normal to the side outside the form, and the target
                                // is re-aimed from point1A.
                                point1 = getGroundCoordonnees( segment.getP1(), segment.getP2() , refPoint,5);

                                Point2D point1A = calcFeatures.getG2D(segment, point1, new Area ( closestForm.getFormShape()  ), 2);

                                Point2D lastPoint = getGroundCoordonnees(segmentTarget.getP1(), segmentTarget.getP2() , point1A,10);

                                elementInfo intElem = getElementIntersectWithForG(new Line2D.Double(point1A, lastPoint), elementList , closestForm, formPoints, formPointsWithMargin);

                                // If the leg from point1A to the target is not blocked by the para
                                // element itself, point1 becomes a waypoint and the search carries
                                // on from it; this call then returns without a second candidate.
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

                                        return ;

                                }
                                else{

                                        // The para element itself blocks that leg: point1 becomes
                                        // the end of its edge nearer the target and no second
                                        // candidate is tried.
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

                                        // The direction is finally set by which ring neighbour of
                                        // point1 lies closer to the target, replacing the value
                                        // set just above.
                                        nextPointOfPoint1ToLeft = ( lastPoint.distance(leftPoint) < lastPoint.distance(rightPoint) ) ;

                                }
                        }

                } else {

                        // Same form as the previous step: keep walking its ring, raw for forbidden
                        // areas and the para element and margin vertices otherwise. If refPoint is
                        // not a ring vertex, the two ends of the nearest edge of the element's own
                        // outline become the candidates.
                        Vector<Point2D> currentFormPList = ( ( closestForm.isForbiddenArea() || closestForm.equals(paraElement) ) ? formPoints.get(closestForm.getId()) : formPointsWithMargin.get(closestForm.getId()) ) ;

                        point1 = calcFeatures.getFollowedPoint(refPoint, findNextPointToLeft , currentFormPList);

                        if(point1 != null){

                                if(!closestForm.equals(paraElement)){

                                        point2 = calcFeatures.getFollowedPoint(refPoint, !findNextPointToLeft , currentFormPList );

                                        // The opposite neighbour is a candidate only if the path
                                        // has not visited it yet.
                                        if( checkPoint(pointsList, point2))
                                                point2 = null;
                                }

                        } else {

                                Line2D segment = getClosestSegment(refPoint, getAllSegments(closestForm.getFormShape(), false), true);

                                point1 = segment.getP1();
                                point2 = segment.getP2();

                        }

                }

                // Candidates are pruned against bestWay exactly as in findEquipoPath.
                Vector<Point2D> c = (Vector<Point2D>) pointsList.clone();

                c.add(point1);

                double currentLength = getPathLengthP(c);

                if(currentLength > bestWay) point1 = null;

                c.remove(c.size() - 1);

                if(point2 != null){

                        c.add(point2);

                        currentLength = getPathLengthP(c);

                        if(currentLength > bestWay) point2 = null;

                }



                Point2D p = point1;

                // A candidate outside availSidesForm is never followed.
                if(point1 != null ) if( availSidesForm.contains(point1)){

                        Line2D.Double newLine = new Line2D.Double(refPoint,p) ;


                        // If the straight leg to the candidate is cut by a form (edges sharing an
                        // end with the leg ignored), the nearest such form supplies the candidate
                        // instead, and a point already on the path ends the whole call.
                        if( !( p.equals(refPoint)) && checkIfIntersectWithAnyElements(newLine, elementList, formPoints, formPointsWithMargin) ){

                                 //special case : managing figure in the middle.

                                elementInfo closestFormB =    getClosestElementFromAPointP(paraElement, null , true, newLine, refPoint, elementList, formPoints, formPointsWithMargin, previousForm);

                                if(closestFormB != null && !closestFormB.equals(closestForm)){

                                        closestForm = closestFormB;

                                        Vector<Point2D> currentPList = ( ( closestFormB.isForbiddenArea() ) ? formPoints.get(closestFormB.getId()) : formPointsWithMargin.get(closestFormB.getId())) ;

                                        if( pointIsAPartOfElement(refPoint, currentPList) ){

                                                p = getClosestPointV2( refPoint, pointsList, formPointsWithMargin.get(closestFormB.getId()) );

                                                Point2D followedPoint = getFollowedPoint(p, true, currentPList);

                                                nextPointOfPoint1ToLeft = ( !(followedPoint.equals(refPoint)));


                                        } else {

                                                p = getClosestPoint( refPoint, currentPList  );

                                        }


                                }



                                if(	currentPointsList.contains(p))
                                        return ;

                        }



                        currentPointsList.add(p);

                        // The goal on segmentTarget is re-aimed from the new waypoint p.
                        Point2D lastPoint = getGroundCoordonnees(segmentTarget.getP1(), segmentTarget.getP2() , p,10);

                        if(lastPoint == null)
                                return ;

                        newLine = new Line2D.Double(p,lastPoint) ;


                        elementInfo interSectectElement =  getElementIntersectWithForG (newLine, elementList , closestForm,formPoints, formPointsWithMargin);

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

                // The point2 branch mirrors the one above on its own copy of pointsList, with the
                // direction flag computed the opposite way and inverted again when recursing.
                if(point2 != null) if(availSidesForm.contains(point2)){

                        Vector<Point2D> currentPointsList2 = (Vector<Point2D>) pointsList.clone();

                        Point2D fp2 = point2;

                        Line2D.Double newLine2 = new Line2D.Double(refPoint,fp2) ;

                        if( checkIfIntersectWithAnyElements(newLine2, elementList, formPoints, formPointsWithMargin) ){

                                elementInfo closestFormB = getClosestElementFromAPointP(paraElement, null, true, newLine2, refPoint, elementList, formPoints, formPointsWithMargin, previousForm);

                                if(closestFormB != null && !closestFormB.equals(closestFormP2)){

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
         * Looks up a radius for a height in a table sorted by ascending height, interpolating
         * linearly between neighbouring rows. For heights {2, 4, 6} and radii {20, 30, 40}, height
         * 5 finds the first taller row at index 2 and returns 30 + (5 - 4) * 10 / 2 = 35, which
         * icpe scales to 21. A height below the first row returns the first radius, and one at or
         * above the last row the last radius.
         */
        public static float getRodRadian(int[] lightningHeight , int[] lightningsRadian, float height, boolean icpe){


                float res = 0 ;

                int i ;

                // Strict comparison, so a height equal to a row other than the last is
                // interpolated from that row with zero offset, which still yields that row's
                // radius.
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

                                                float rap = dV/dH;

                                                float difHeight = height - lightningHeight[i-1];

                                                res = lightningsRadian[i-1] + (difHeight*rap);

                                        }
                                }
                        }
                }

                else

                        res = lightningsRadian[0];


                // The ICPE radius is 60 percent of the table value.
                return  (icpe ? res*0.6f : res );


        }


        /**
         * Shortens a path in place by cutting corners. From the last point it looks back, starting
         * two points earlier, for a point reachable in a straight line without crossing any
         * element shape, removes every point in between and keeps going from the same end point;
         * when no shortcut exists it moves one point back. For A, B, C, D with D to B clear, C is
         * removed; if D to A is then clear, B goes too.
         */
        public static void checkByBass(elementInfo paraElement, elementInfo paraElement2, Vector<Point2D> listOfPoints, Vector<elementInfo> elementList){

                int index = listOfPoints.size()-1;

                // Nothing is shortened when both para elements are the same roof-forbidden
                // element; with paraElement2 null, equals is false and shortening runs.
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

                                // Removing at index - 1 repeatedly deletes the points between
                                // index2 and index; index follows each removal, so it still points
                                // at the same end point, now at index2 + 1.
                                int max = index - index2-1;

                                for(int j=0; j<max; j++){

                                        listOfPoints.remove(index-1);

                                        index--;
                                }

                                found = true;

                                break;

                        }

                        if(!found)
                                index--;

                }


        }

        /**
         * Same shortening as checkByBass, but the straight-line test uses the vertex rings in
         * formsPoint, so an element without an entry there is not tested at all.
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
         * True if any of the listed paths contains a point with exactly the same coordinates.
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
         * Point2D.equals compares coordinates across Float and Double points, but exactly, so a
         * point off by rounding is not found.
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
         * Sum of consecutive distances: (0,0), (3,4), (3,10) gives 5 + 6 = 11; fewer than two
         * points give 0.
         */
        public static double getPathLengthP(Vector<Point2D> listOfPoint){
                double totalLength = 0.00;

                for(int i=1; i<listOfPoint.size(); i++)
                        totalLength += listOfPoint.get(i).distance(listOfPoint.get(i-1) );

                return totalLength;
        }

        /**
         * Same as getPathLengthP for int pairs, with index 0 as x and index 1 as y.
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
         * Returns the segment end nearer refPoint unless that end is refPoint itself, in which
         * case the other end; on a tie the second end is preferred.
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
         * Nearest element by perpendicular distance to the infinite line through its nearest
         * segment, ignoring segments that pass through refPoint. Every element needs an entry in
         * formSegments, and an element 999999 or more away is never chosen.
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
         * Finds the form that blocks line cl first, with special rules for currentManaged, the
         * form reached on the previous step. Forbidden areas and the para elements are tested on
         * their raw rings, others on their margin rings. Forms that cl crosses at most once are
         * passed over. currentManaged is returned at once when its crossing count shows cl running
         * through it; any other form is ranked by the distance from refPoint to where cl crosses
         * its nearest crossed edge.
         */
        public static elementInfo getClosestElementFromAPointP(elementInfo currentParaElement, elementInfo secondParaElement, boolean forGroundManagement, Line2D cl, Point2D refPoint, Vector<elementInfo> list, HashMap<Integer,Vector<Point2D>> formPoints, HashMap<Integer, Vector<Point2D>> formWithMarginPoints, elementInfo currentManaged){

                //currentManaged : the cl intersected by this one is not taken into consideration ( same as paraElement))

                elementInfo res = null;

                double shortestDist = 999999;

                for(elementInfo currentOne: list){

                        Vector<Point2D> pointsFormList = ( ( currentOne.isForbiddenArea() || currentOne.equals(currentParaElement)||currentOne.equals(secondParaElement) ) ? formPoints.get(currentOne.getId()) : formWithMarginPoints.get(currentOne.getId()) ) ;

                        // Crossings of cl with the ring, plus one when currentManaged is set, the
                        // form is roof-forbidden or crossed more than twice, and its actual shape
                        // meets the 3 by 3 box at cl's end.
                        int nbIntersection = checkIfIntersectWith(currentOne, pointsFormList,cl, currentOne.equals(currentManaged) );

                        Vector<Line2D> segments = getSegmentsV2(pointsFormList) ;

                        Area area = getAreaFromPointsList(segments);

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

                                        // A crossing-forbidden area reached before is returned
                                        // unless cl starts on one of its ring vertices and crosses
                                        // it exactly twice.
                                        if( ( ! (  ( nbIntersection == 2 ) && checkPoint(pointsFormList,cl.getP1()) ) )    ) {

                                                res = currentOne;

                                                break;
                                        }
                                }


                                else  if( ! (( nbIntersection < 3  ) || (( nbIntersection == 3 ) && ( !forGroundManagement && (area.intersects(cl.getX2()-1,cl.getY2()-1,3,3)))) ) ) {


                                        // For other forms reached before: four or more crossings,
                                        // or exactly three when ground mode is on or cl's end lies
                                        // away from the ring area, mean cl runs through the form,
                                        // and it is returned at once.
                                        res = currentOne;

                                        break;
                                }


                        } else {

                                // Other forms are ranked by the distance from refPoint to the
                                // crossing on their crossed edge nearest refPoint, falling back to
                                // their vertex nearest refPoint when no crossing point can be
                                // computed.
                                Line2D closestSegment = getClosestIntersectedSegment(cl , refPoint, segments) ;

                                if( closestSegment == null)
                                        continue ;

                                Point2D pointOfIntersection = getPointOfIntersection(closestSegment,cl,true);

                                //Mean we use the closest point from the ptOfIntersection
                                if(pointOfIntersection == null)
                                        pointOfIntersection = getClosestPoint(refPoint, pointsFormList);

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
         * Nearest point other than refPoint itself; distances of 9999 or more are never accepted,
         * so null comes back when every point is that far or the list holds only refPoint.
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
         * Exact coordinate membership, the same test as checkPoint.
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
         * Returns refPoint's left ring neighbour, or its right neighbour when the left one is
         * already in solutionPoints; no distance is compared. Both are null when refPoint is not a
         * ring vertex.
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
         * Among segments the line touches or crosses, the one whose nearest point is closest to
         * refPoint; ties keep the first, and null comes back when none is crossed.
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

	/**
	 * Among elements whose outline the line crosses, plus the starting element when it contains
	 * the line's end, only those related to the starting element count: itself, elements whose
	 * direct basement it is, and elements sharing its direct basement. The one whose first
	 * crossing lies nearest refPoint wins, and reaching the starting element with a new best
	 * distance ends the scan.
	 */
	public static elementInfo getClosestIntersectedElement(elementInfo currentStartingElement, Line2D line, Point2D refPoint, Vector<elementInfo> list)
	{
		elementInfo res = null;
		Point2D p;
		double shortestDist = 9999999;
		for (int i = 0; i <= list.size() - 1; i++)
		{
			elementInfo currentElement = list.get(i);
			Shape currentForm = currentElement.getFormShape();
			if (isLineIntersectsWith(line, getAllSegments(currentForm, false)) || (currentStartingElement.equals(currentElement) && currentForm.contains(line.getP2() )))
				if (currentStartingElement.equals(currentElement) || getBaseOfAnElement(currentElement, list, true).equals(currentStartingElement)
						|| (getBaseOfAnElement(currentElement, list, true).equals(getBaseOfAnElement(currentStartingElement, list, true))))
				{
					p = getClosestPointOfIntersection(getAllSegments(currentElement.getFormShape(), false), line);
					// A missing crossing point falls back to the origin, so such an element is
					// ranked by refPoint's distance from (0,0).
					if (p == null)
						p = new Point2D.Double();
					if (p.distance(refPoint) < shortestDist)
					{
						shortestDist = p.distance(refPoint);
						res = currentElement;
						if (currentElement.equals(currentStartingElement))
							break;
					}
				}
		}

		return res;
	}

	/**
	 * Nearest crossing to segment's first end. Pairs are pre-filtered with intersectsLine, so the
	 * unchecked line intersection lies on both; collinear overlaps give null from
	 * getPointOfIntersection and are skipped.
	 */
	public static Point2D getClosestPointOfIntersection(Vector<Line2D> segments, Line2D segment)
	{
		Point2D intPoint = null;
		Point2D currentIntPoint;
		double shortestDistance = 99999;
		for (Line2D currentSegment : segments)
		{
			if (currentSegment.intersectsLine(segment))
			{
				currentIntPoint = getPointOfIntersection(currentSegment, segment, false);
				if (currentIntPoint != null && currentIntPoint.distance(segment.getP1()) < shortestDistance)
				{
					shortestDistance = currentIntPoint.distance(segment.getP1());
					intPoint = currentIntPoint;
				}
			}
		}
		return intPoint;
	}

	/**
	 * Ring neighbour of refPoint: toLeft gives the previous vertex, otherwise the next, wrapping
	 * at both ends, so in [A, B, C] the left of A is C and the right of C is A. The first matching
	 * vertex is used, and null comes back when refPoint is not in the list.
	 */
	public static Point2D getFollowedPoint(Point2D refPoint, boolean toLeft, Vector<Point2D> listOfPoints)
	{
		int i=0;
		Point2D currentPoint;
		currentPoint = null;

		for (i = 0; i < listOfPoints.size(); i++)
		{
			currentPoint = listOfPoints.get(i);
			if (currentPoint.equals(refPoint))
				break;
		}

		if (i < listOfPoints.size())
		{
			if (toLeft)
			{
				if (i > 0)
					return listOfPoints.get(i - 1);
				else return listOfPoints.get(listOfPoints.size() - 1);
			}
			else
			{
				if (i < listOfPoints.size() - 1)
					return listOfPoints.get(i + 1);
				else return listOfPoints.get(0);
			}
		}
		else
			return null;

	}

	/**
	 * With <=, ties keep the last segment. withZeroToo false skips segments passing through
	 * refPoint, so a point on the outline gets its nearest other edge.
	 */
	public static Line2D getClosestSegment(Point2D refPoint, Vector<Line2D> segments, boolean withZeroToo)
	{
		Line2D res = null;
		double dist = 999999;
		double intermedDist;
		for (Line2D currentSegment : segments)
		{
			intermedDist = currentSegment.ptSegDist(refPoint);
			if ((intermedDist > 0 || withZeroToo) && intermedDist <= dist)
			{
				dist = intermedDist;
				res = currentSegment;
			}

		}
		return res;
	}

	/**
	 * Strict < with zero excluded: ties keep the first segment, and segments through refPoint
	 * never win.
	 */
	public static Line2D.Float getClosestSegmentOnSameForm(Point2D refPoint, Vector<Line2D.Float> segments)
	{
		Line2D.Float res = null;
		double dist = 999999;
		double intermedDist;
		for (Line2D.Float currentSegment : segments)
		{
			intermedDist = currentSegment.ptSegDist(refPoint);
			if (intermedDist > 0 && intermedDist < dist)
			{
				dist = intermedDist;
				res = currentSegment;
			}
		}
		return res;
	}

	/**
	 * Blocking test on element outlines. Edges sharing an end point with the line are skipped, so
	 * a leg starting at a vertex is not stopped by that vertex's own edges. A roof-forbidden
	 * element also blocks when it contains both ends of the line, even without any crossing.
	 */
	public static boolean checkIfIntersectWithAnyElements(Line2D line, Vector<elementInfo> list)
	{
		boolean found = false;
		Vector<Line2D> segments;
		
		for (int i = 0; i < list.size(); i++)
		{
			elementInfo currentElement = list.get(i);
			Shape elementShape = currentElement.getFormShape();
			segments = getAllSegments(elementShape, false);
			for (Line2D currentSegment : segments)
			{
				if( !line.getP1().equals(currentSegment.getP1()) && !line.getP1().equals(currentSegment.getP2()) &&
						!line.getP2().equals(currentSegment.getP1()) && !line.getP2().equals(currentSegment.getP2()) )
				{
					if (line.intersectsLine(currentSegment))
					{
						found = true;
						break;
					}
				}
			}
			if (found) break;
			if (currentElement.isRoofForbidden() && elementShape.contains(line.getP1() ) && elementShape.contains(line.getP2() ) )
			{
				found = true;
				break;
			}
				
				
		}
		return found;
	}

	/**
	 * Same test on the vertex rings from the maps, raw for forbidden areas and margin rings
	 * otherwise; the roof-forbidden containment check still uses the element's actual shape.
	 */
	public static boolean checkIfIntersectWithAnyElements(Line2D line, Vector<elementInfo> list, HashMap<Integer, Vector<Point2D>> formsPoints, HashMap<Integer, Vector<Point2D>> formsPointsWithMargin)
	{
		boolean found = false;
		Vector<Line2D> segments;

		for (int i = 0; i < list.size(); i++)
		{
			elementInfo currentElement = list.get(i);
			segments = getSegmentsV2((currentElement.isForbiddenArea()) ? formsPoints.get(currentElement.getId()) : formsPointsWithMargin.get(currentElement.getId()));
			for (Line2D currentSegment : segments)
			{
				if( !line.getP1().equals(currentSegment.getP1()) && !line.getP1().equals(currentSegment.getP2()) &&
						!line.getP2().equals(currentSegment.getP1()) && !line.getP2().equals(currentSegment.getP2()) )
				{
					if (line.intersectsLine(currentSegment))
					{
						found = true;
						break;
					}
				}
			}
			if (found) break;
			Shape elementShape = currentElement.getFormShape();
			if (currentElement.isRoofForbidden() && elementShape.contains(line.getP1() ) && elementShape.contains(line.getP2() ) )
			{
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Stricter blocking test that tolerates touching. excludedElement is skipped; with formsPoints
	 * null each element's shape is used, otherwise its ring, and elements missing from the map are
	 * not tested. Only the first edge of an element that the line meets decides for that element.
	 */
	public static boolean checkIfIntersectWithAnyElementsV2(elementInfo excludedElement, Line2D line, Vector<elementInfo> list, HashMap<Integer, Vector<Point2D>> formsPoints )
	{
		boolean found = false;
		Vector<Line2D> segments;
		Point2D Point;
		int nb;

		for ( int i=0; i<list.size(); i++ )
		{
			elementInfo currentElement = list.get(i);
			nb=0;
			// When formsPoints is given, elements with no entry in it are never tested.
			if ( !currentElement.equals(excludedElement ) && ( formsPoints == null || formsPoints.get(currentElement.getId() ) != null ) )
			{
				Area cs = ( formsPoints == null ) ? new Area(currentElement.getFormShape()) : getAreaFromPointsList((getSegmentsV2(formsPoints.get(currentElement.getId()))));

				segments = ( formsPoints == null  ) ?
						getAllSegments(cs, false) : getSegmentsV2(formsPoints.get(currentElement.getId()));

				if (checkIfIntersectWithSegmentV2(segments, line))
				{
					if (formsPoints != null) getNbIntersectionWithPoint(line.getP1(), formsPoints.get(currentElement.getId()));
					if (formsPoints != null) getNbIntersectionWithPoint(line.getP2(), formsPoints.get(currentElement.getId()));
					for (Line2D currentSegment : segments)
					{
						if ( line.intersectsLine(currentSegment) )
						{
							// The line shares no end with this edge: it blocks only if the
							// crossing point is not one of the edge's ends, so passing exactly
							// through a vertex is allowed.
							if( !line.getP1().equals(currentSegment.getP1()) && !line.getP1().equals(currentSegment.getP2()) )
							{
								if( !line.getP2().equals(currentSegment.getP1()) && !line.getP2().equals(currentSegment.getP2()) )
								{
									Point = getPointOfIntersection(currentSegment, line, false);
									if ( Point != null && !Point.equals(currentSegment.getP1()) && !Point.equals(currentSegment.getP2()) )
										found = true;
								}
								else
								{
									// The line ends on one of this edge's vertices: it blocks only
									// if it also crosses some edge with which it shares no end
									// point.
									if (checkIfIntersectWithSegment(segments, line))
										found = true;
								}
							}
							else
							{
								// The line starts on one of this edge's vertices: same rule, and
								// when both line ends are vertices of this edge it counts as
								// blocking.
								if( !line.getP2().equals(currentSegment.getP1()) && !line.getP2().equals(currentSegment.getP2() ) )
								{
									if (checkIfIntersectWithSegment(segments, line))
										found = true;

								}
								else
									found = true;
							}

							break;
						}
					}
					if (found)
						break;
				}
			}
		}
		return found;
	}

	/**
	 * Counts exact occurrences of p in the list.
	 */
	private static int getNbIntersectionWithPoint(Point2D p, Vector<Point2D> pointsList)
	{
		int nbPoint=0;
		for(Point2D currentPoint:pointsList)
			if (currentPoint.equals(p))
				nbPoint++;
		return nbPoint;
	}


	/**
	 * Intersection of the infinite lines through both segments by Cramer's rule, each line written
	 * as a*x + b*y = c. For (0,0)-(4,4) and (0,4)-(4,0): a1 = 4, b1 = -4, c1 = 0, a2 = -4, b2 =
	 * -4, c2 = -16, determinant -32, giving (2, 2).
	 */
	public static Point2D getPointOfIntersection(Line2D line1, Line2D line2, boolean withChecking)
	{
		Point2D Point;
		// Line AB represented as a1x + b1y = c1
		double a1 = line1.getY2() - line1.getY1();
		double b1 = line1.getX1() - line1.getX2();
		// Line CD represented as a2x + b2y = c2
		double a2 = line2.getY2() - line2.getY1();
		double b2 = line2.getX1() - line2.getX2();
		
		double determinant = a1*b2 - a2*b1;
		
		// Only an exact zero counts: parallel or collinear lines give null, while nearly parallel
		// ones give a very distant point.
		if (determinant == 0)
		{
			// The lines are parallel
			return null;
		}
		else
		{
			double c1 = a1*line1.getX1()+b1*line1.getY1();
			double c2 = a2*line2.getX1()+b2*line2.getY1();

			double x = (b2*c1 - b1*c2)/determinant;
			double y = (a1*c2 - a2*c1)/determinant;
			
			// With checking, the point must also fall inside both segments' bounding boxes; since
			// it already lies on both lines, that means lying on both segments.
			if (withChecking)
				if ( !checkPointInSegments(line1, x, y) || !checkPointInSegments(line2, x, y))
					return null;
			
			Point = new Point2D.Double(x, y);
			return Point;
		}

	}

	/**
	 * Inclusive bounding-box test, meant for points already known to lie on the line.
	 */
	private static boolean checkPointInSegments(Line2D line, double x, double y)
	{
		
		double minX =  Math.min(line.getX1(), line.getX2() );
		double maxX =  Math.max(line.getX1(), line.getX2() );

		double minY =  Math.min(line.getY1(), line.getY2() );
		double maxY =  Math.max(line.getY1(), line.getY2() );

		
		return (x>=minX && x<=maxX && y>=minY && y<=maxY );
	}
	/**
	 * Check if a given point is an end point of a segment of a given list of segments
	 * */
	private static boolean checkPoint(Point2D point, Vector<Line2D> listOfSegments)
	{
		boolean found = false;
		for (Line2D currentSegment : listOfSegments)
		{
			if (currentSegment.getP1() .equals(point) || currentSegment.getP2() .equals(point)  )
			{
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * return the element which is intersected by a given segment (it can't be the first element from which the line start)
	 */
	public static elementInfo getElementIntersectWith(Line2D.Float line, Vector<elementInfo> list, elementInfo previousOne, elementInfo currentOne)
	{
		// Returns an element whose outline the line crosses. The result is overwritten by each
		// later element that the line crosses, so it is the last such element in list order,
		// except that meeting currentOne stops the scan with currentOne.
		elementInfo res = null;
		Vector<Line2D> segments;
		Shape currentShape;
		boolean mExit = false;

		for (int i = 0; i < list.size(); i++)
		{
			elementInfo currentElement = list.get(i);
			currentShape = currentElement.getFormShape();
			segments = getAllSegments(currentShape, false);
			for (Line2D currentSegment : segments)
				if (line.intersectsLine(currentSegment))
				{
					if ( currentElement.isRoofForbidden() || currentElement.isCrossingForbidden())
					{
						// For roof- or crossing-forbidden elements, an edge passing through the 3
						// by 3 box at the line's end is recorded as usual unless it also touches
						// the line's start, in which case the whole method ends with null.
						if (currentSegment.intersects(line.getX2() - 1, line.getY2() - 1,  3,  3 ) )
						{
							if( !currentSegment.getP1().equals(line.getP1() ) && !currentSegment.getP2().equals(line.getP1()) )
							{
								res = currentElement;
								if (!currentElement.equals(currentOne))
									continue;
							}
							else
								//cover the case where the element from which we follow is also the one which is intersected
							{
								res = null;
								mExit = true;
							}
						}
						else
						{
							res = currentElement;
							continue;
						}
					}
					else
					{
						res = currentElement;
						if (!currentElement.equals(currentOne))
							continue;
					}
					break;
				}
			if ((res != null && res.equals(currentOne)) || mExit == true)
				break;
		}
		return res;
	}

	/**
	 * Variant on the vertex rings: edges sharing an end point with the line are ignored, the
	 * result is the last crossing element in list order, and meeting currentOne stops the scan
	 * with currentOne.
	 */
	public static elementInfo getElementIntersectWithForG(Line2D line, Vector<elementInfo> list, elementInfo currentOne, HashMap<Integer, Vector<Point2D>> formsPoints, HashMap<Integer,  Vector<Point2D>> formsPointsWithMargin)
	{
		elementInfo res = null;
		Vector<Line2D> segments;

		for (int i = 0; i < list.size(); i++)
		{
			elementInfo currentElement = list.get(i);
			segments = getSegmentsV2((currentElement.isForbiddenArea()) ? formsPoints.get(currentElement.getId()) : formsPointsWithMargin.get(currentElement.getId()));
			for (Line2D currentSegment : segments)
			{
				if( line.getP1().equals(currentSegment.getP1()) || line.getP1().equals(currentSegment.getP2()) ||
						line.getP2().equals(currentSegment.getP1()) || line.getP2().equals(currentSegment.getP2()) ) continue;
				if (line.intersectsLine(currentSegment))
				{
					res = currentElement;
					if (currentElement.equals(currentOne))
						break;
				}
			}
			if ((res != null && res.equals(currentOne)))
				break;
		}
		return res;
	}


	/**
	 * Counts the ring edges the line touches or crosses. For the form being followed, a
	 * roof-forbidden one or one crossed more than twice gets one more when its actual shape meets
	 * the 3 by 3 box at the line's end, which moves it across the thresholds used in
	 * getClosestElementFromAPointP.
	 */
	public static  int checkIfIntersectWith(
			elementInfo element,
			Vector<Point2D> formPoints,
			Line2D line,
			boolean currentManaged )
	{
		int res=0;

		Vector<Line2D> segments;
		Shape currentShape;

		currentShape = element.getFormShape();
		segments = calcFeatures.getSegmentsV2(formPoints);
		for (Line2D currentSegment : segments)
		{
			if (line.intersectsLine(currentSegment))
			{
				res++;
			}
		}
		if (currentManaged && ( element.isRoofForbidden() || (res>2)  ))
		{
			if (currentShape.intersects(line.getX2() - 1, line.getY2() - 1,  3,  3 ) )
				res++;
		}
		return res;
	}

	/**
	 * True if the line crosses an edge with which it shares no end point.
	 */
	public static boolean checkIfIntersectWithSegment(
			Vector<Line2D> segments,
			Line2D line )
	{
		boolean res = false;
		
		for (Line2D currentSegment : segments)
			if( !line.getP1().equals(currentSegment.getP1()) && !line.getP1().equals(currentSegment.getP2()) &&
					!line.getP2().equals(currentSegment.getP1()) && !line.getP2().equals(currentSegment.getP2()) )
				if (line.intersectsLine(currentSegment))
				{
					res = true;
					break;
				}
		
		return res;
	}


	/**
	 * True if the line touches or crosses any edge, shared end points included.
	 */
	public static boolean checkIfIntersectWithSegmentV2(
			Vector<Line2D> segments,
			Line2D line )
	{
		boolean res = false;

		for (Line2D currentSegment : segments)
			if( line.intersectsLine(currentSegment) )
			{
				res = true;
				break;
			}
		return res;
	}

	/**
	 * Among edges of intersectArea lying along one of the form segments (both ends within a 1 by 1
	 * box of it), picks the edge whose midpoint is nearest the centre of intersectArea's integer
	 * bounding box and returns that centre projected onto the edge by getIntersection; null when
	 * no such edge exists.
	 */
	public static Point2D.Double getPointOnClosestSide(
			Vector<Line2D.Float> segments,
			Area intersectArea )
	{
		Point2D.Double res = null;
		Vector<Line2D> listOfIntersectAreaSegments = getAllSegments(intersectArea, false);
		Line2D currentFormSegment;
		Line2D currentIntersectAreaSegment;

		Point centerOfIntersectArea =  new Point((int) intersectArea.getBounds().getCenterX() , (int) intersectArea.getBounds().getCenterY() );
		double cDist;
		double shortest=99999;
		double shortestForMainSegment = 99999;

		Line2D.Float selectedIntersectAreaSegment = null;
		Point2D centerOfSegment;
		Iterator<Line2D> it;

		for (it=listOfIntersectAreaSegments.iterator();it.hasNext();)
		{
			currentIntersectAreaSegment = it.next();
			centerOfSegment = getCenterOfSegment(currentIntersectAreaSegment);
			for (Iterator<Line2D.Float> it2=segments.iterator();it2.hasNext();)
			{
				currentFormSegment = it2.next() ;
				if (	currentFormSegment.intersects(
						currentIntersectAreaSegment.getX1(),
						currentIntersectAreaSegment.getY1(),
						1,
						1)	&&
						currentFormSegment.intersects(
								currentIntersectAreaSegment.getX2(),
								currentIntersectAreaSegment.getY2(),
								1,
								1)	&&
								shortestForMainSegment == 99999
						)
				{
					// distance from the center of the intersect area to the center of the current area segment
					cDist = Line2D.ptSegDist(
							centerOfIntersectArea.x, centerOfIntersectArea.y,
							centerOfIntersectArea.x, centerOfIntersectArea.y,
							centerOfSegment.getX() , centerOfSegment.getY() );
					// cDist uses ptSegDist on a zero-length segment, which is plain point-to-point
					// distance; strict < keeps the first edge on ties.
					if (cDist < shortest)
					{
						shortest = cDist;
						res = getIntersection(
								currentIntersectAreaSegment.getP1(),
								currentIntersectAreaSegment.getP2(),
								centerOfIntersectArea);
					}
				}

			}
		}
		return res;
	}




	/**
	 * For each form segment crossing intersectArea's outline, intersects intersectArea with a thin
	 * band around the segment and takes the band piece's bounding-box centre, or its top-left
	 * corner when isSingleLine. A candidate must be non-empty and, unless isSingleLine, lie inside
	 * intersectArea; the one nearest the centre of intersectArea's bounding box is returned, or
	 * null.
	 */
	public static Point2D.Double getPointOnClosestSideV2(
			Vector<Line2D> segments,
			Area intersectArea,
			boolean isSingleLine )
	{
		Point2D.Double res = null;
		Vector<Line2D> listOfIntersectAreaSegments = getAllSegments(intersectArea, true);
		Line2D currentFormSegment;

		Point centerOfIntersectArea =  new Point((int) intersectArea.getBounds().getCenterX() , (int) intersectArea.getBounds().getCenterY() );
		double cDist;
		double shortest=99999;

		Area intersectionA;
		Iterator<Line2D> it;

		for (it=segments.iterator();it.hasNext();)
		{
			currentFormSegment =  it.next() ;

			if (checkIfIntersectWithSegmentV2 ( listOfIntersectAreaSegments, currentFormSegment ) )
			{

				Area aSegment = getSegmentArea (currentFormSegment);

				intersectionA = new Area(intersectArea);
				intersectionA.intersect(aSegment);

				Point2D.Double centerOfIntersectionA =  ( !isSingleLine ) ?
						new Point2D.Double((intersectionA.getBounds().getCenterX() ) , intersectionA.getBounds().getCenterY()) :
						new Point2D.Double( intersectionA.getBounds2D().getX() , intersectionA.getBounds2D().getY() );

				if (!intersectionA.isEmpty() &&  ( isSingleLine || intersectArea.contains(  centerOfIntersectionA  )  ) )
				{
					
					// get the center of intersect between the area and the current segment
					cDist = Line2D.ptSegDist(
							centerOfIntersectArea.x, centerOfIntersectArea.y,
							centerOfIntersectArea.x, centerOfIntersectArea.y,
							centerOfIntersectionA.x , centerOfIntersectionA.y );
					if (cDist < shortest)
					{
						shortest = cDist;
						res = centerOfIntersectionA;
					}
				}
			}
		}

		return res;
	}


	/**
	 * Band around a segment with corners at its ends shifted by (-1,-1) and (+1,+1), a
	 * parallelogram about two units wide. The shift is diagonal, so for a segment running in the
	 * (1,1) direction all four corners are collinear and the Area is empty.
	 */
	public static Area getSegmentArea (Line2D segment)
	{
		GeneralPath polygon = new GeneralPath( GeneralPath.WIND_EVEN_ODD, 4);
		polygon.moveTo (segment.getX1() - 1, segment.getY1() - 1);
		polygon.lineTo (segment.getX2() - 1, segment.getY2() - 1);
		polygon.lineTo (segment.getX2() + 1, segment.getY2() + 1);
		polygon.lineTo (segment.getX1() + 1, segment.getY1() + 1);
		polygon.closePath();
		return new Area( polygon );
	}


	/**
	 * Return all the segments of a given shape
	 */
	public static Vector<Line2D> getAllSegments(Shape s, boolean heightPresicion)
	{
		// Vertices from getCoordonnees joined into a closed ring, the last vertex linked back to
		// the first; heightPresicion flattens curves finely, otherwise each curve becomes one
		// chord.
		Vector<Point2D> coordonnees = getCoordonnees(s, heightPresicion);
		Vector<Line2D> res = new Vector<Line2D>();
		Point2D A, B;
		for (int i = 0; i < coordonnees.size() ; i++)
		{
			A = coordonnees.get(i);
			B = coordonnees.get(( i == (coordonnees.size() - 1)) ? 0 : i + 1  );
			res.add(new Line2D.Double(A.getX(), A.getY(), B.getX(), B.getY() ) );
		}
		return res;
	}

	/**
	 * Return the longest segment of a given shape
	 */
	public static Line2D getLongestSegment(Shape s)
	{

		// Longest edge of the closed ring, closing edge included; ties keep the first, and null
		// comes back when no edge has positive length.
		Vector<Point2D> coordonnees = getCoordonnees(s, false);

		double dist=0;
		Line2D res = null;
		
		Point2D A, B;
		for (int i = 0; i < coordonnees.size() ; i++)
		{
			A = coordonnees.get(i);
			B = coordonnees.get(( i == (coordonnees.size() - 1)) ? 0 : i + 1  );
			if (A.distance(B) > dist)
			{
				dist = A.distance(B);
				res = new Line2D.Double(A.getX(), A.getY(), B.getX(), B.getY() );
			}
		}
		return res;
	}

	/**
	 * Return all the segments of a given shape, using high precision coordinates
	 */
	public static Vector<Line2D> getBPAllSegments(Shape s)
	{
		// Same result as getAllSegments with heightPresicion true.
		Vector<Point2D> coordonnees = getCoordonnees(s, true);
		Vector<Line2D> res = new Vector<Line2D>();
		Point2D A, B;
		for (int i = 0; i < coordonnees.size() ; i++)
		{
			A = coordonnees.get(i);
			B = coordonnees.get(( i == (coordonnees.size() - 1)) ? 0 : i + 1  );
			res.add(new Line2D.Double(A.getX(), A.getY(), B.getX(), B.getY() ) );
		}
		return res;
	}

	/**
	 * Closed ring from a vertex list: one vertex gives one zero-length segment and an empty list
	 * gives none.
	 */
	public static Vector<Line2D> getSegmentsV2(Vector<Point2D> coordonnees)
	{
		Vector<Line2D> res = new Vector<Line2D>();
		Point2D A, B;
		for (int i = 0; i < coordonnees.size() ; i++)
		{
			A = coordonnees.get(i);
			B = coordonnees.get(( i == (coordonnees.size() - 1)) ? 0 : i + 1  );
			res.add(new Line2D.Double(A.getX(), A.getY(), B.getX(), B.getY() ) );
		}
		return res;
	}

	/**
	 * Open polyline from int pairs: n points give n - 1 segments and no closing edge.
	 */
	public static Vector<Line2D> getSegmentsV3( Vector<int[]> coordonnees )
	{
		Vector<Line2D> res = new Vector<Line2D>();
		int [] currentCoordonnees;
		Point2D A, B;
		for (int i=0; i <coordonnees.size()-1; i++)
		{
			currentCoordonnees =  coordonnees.get(i);
			A = new Point2D.Double( currentCoordonnees [0], currentCoordonnees [1] );
			currentCoordonnees =  coordonnees.get(i+1);
			B = new Point2D.Double( currentCoordonnees [0], currentCoordonnees [1] );
			res.add(new Line2D.Double(A.getX(), A.getY(), B.getX(), B.getY() ) );
		}
		return res;
	}


	/**
	 * Removes in place every segment with an end outside element by Area.contains; --i keeps the
	 * loop on the element that slid into the removed slot.
	 */
	public static void getFilteredSegments( Vector<Line2D.Float> segmentList, Area element)
	{
		Line2D.Float currentLine;
		for (int i=0;i<segmentList.size();i++)
		{
			currentLine = segmentList.get(i);
			if (!element.contains(currentLine.getP1() ) || !element.contains(currentLine.getP2()) )
			{
				segmentList.remove(i);
				--i;
			}

		}
	}

	/**
	 * get the intersection between a segment and the a given point
	 */
	public static boolean intersect(Line2D.Float line, Point p)
	{
		// True if the segment crosses the 1 by 1 square whose top-left corner is p, used as a
		// point hit test.
		return line.intersects(p.x, p.y, 1, 1);
	}

	/**
	 * Return the diagonal size of a given rectangle (sqrt(width * width + height * height))
	 * @param dim
	 * @return the size of the diagonal
	 */
	public static double getDiagonal(Dimension dim)
	{
		// width * width is int arithmetic, so sides above 46340 overflow before the square root.
		return Math.sqrt( (dim.width * dim.width) +  (dim.height * dim.height) );
	}
	
	/**
	 * Deep copy of the per-level maps: each Area is copied, so subtracting from the copy leaves
	 * the original intact. Only protection levels 0 to 3 are copied, other keys are dropped, and
	 * the Float height keys are reused.
	 */
	public static HashMap<Integer,HashMap<Float,Area>>  getRodCloned(HashMap<Integer,HashMap<Float,Area>> areas){
		HashMap<Integer,HashMap<Float,Area>> res = new HashMap<Integer, HashMap<Float,Area>>(areas.size());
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
	
	/**
	 * Same copy for one Area per level, levels 0 to 3 only.
	 */
	public static HashMap<Integer,Area>  getCloned(HashMap<Integer,Area> areas){
		HashMap<Integer,Area> res = new HashMap<Integer, Area>(areas.size());
		for(int l_I = 0; l_I< 4;l_I++){
			if(areas.get(l_I) != null){
				res.put(new Integer(l_I), new Area(areas.get(l_I)));
			}
		}
		return res;
	}
	
	/**
	 * Copies every height key with a new Area.
	 */
	public static HashMap<Float,Area>  getClonedFloat(HashMap<Float,Area> areas){
		HashMap<Float,Area> res = new HashMap<Float, Area>(areas.size());
		for(Float currentHeight : areas.keySet()){
			res.put(currentHeight, new Area(areas.get(currentHeight)));
		}
		return res;
	}

	/**
	 * Union of element boxes, each inset by 5 on every side from its position and size. The start
	 * values 9999 and 0 assume coordinates between them; an empty list gives a rectangle at (9999,
	 * 9999) of size -9999 by -9999.
	 */
	public static Rectangle2D.Float getBoundElements(Vector<elementInfo> elementsList){
		float xMin = 9999;
		float xMax = 0;
		float yMin = 9999;
		float yMax = 0;
		for(int i = 0; i< elementsList.size(); i++){
			elementInfo current = elementsList.get(i);
			xMin = Math.min(xMin, current.getPosX() + 5);
			xMax = Math.max(xMax, current.getPosX() + 5 + current.getLengthElemF() - 10);
			yMin = Math.min(yMin, current.getPosY() + 5);
			yMax = Math.max(yMax, current.getPosY() + 5 + current.getWidthElemF() - 10);
		}
		return new Rectangle2D.Float(xMin,yMin, xMax-xMin, yMax-yMin);
	}
	
	/**
	 * Bounding box of the closed polygon through the int pairs; an empty Vector makes firstElement
	 * throw NoSuchElementException.
	 */
	public static Rectangle getPolygonBoundingBox(Vector<int[]> segments){
		GeneralPath polygon = new GeneralPath(GeneralPath.WIND_EVEN_ODD, segments.size());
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
		// Bit flags: 1 when a non-ICPE element meets pArea, 2 when an ICPE element meets
		// pAreaICPE, so 3 means both; the scan stops once both are set.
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
		// Eight 0/1 flags: index level marks a covered non-ICPE element at that protection level
		// and index level + 4 an ICPE one, so an ICPE element at level 2 sets index 6. Levels must
		// lie from 0 to 3 and each needs an entry in its map.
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
			// Same eight flags for one solution, but elements whose group height exceeds that of
			// the element the solution stands on are skipped, and coverage is read from the circle
			// map entry for each element's own group height.
			Vector<Integer> res = new Vector<Integer>(8);
			for(int l_I = 0; l_I< 8; l_I++){
				res.add(0);
			}
			
			Shape form;
			Area aForm;
			float difHeight;
			elementInfo paraElement = getElementInfo(elementList, currentSol.getAreaId());
			for(elementInfo currentElement : elementList){
				if(paraElement.getHeightInGroup() < currentElement.getHeightInGroup()){
					//no solution on top of
					continue;
				}
				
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
	
	/**
	 * True if any table value equals the radius rounded to the nearest int, so 34.5 matches 35.
	 */
	public static boolean checkAllRadiusCovering(int[] pulsar,float radius){
		boolean found = false;
		for(int l_I = 0; l_I< pulsar.length; l_I++){
			if(pulsar[l_I] == Math.round(radius)){
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Largest radius over the flagged entries of a getNbRadius vector, read from
	 * pulsar[level][paraType]. ICPE entries, indices 4 to 7, map back to levels 0 to 3 and are
	 * scaled by 0.6 when paraType is above 0: flags at 1 and 5 with paraType 1 and pulsar[1][1] =
	 * 40 give 40 and 24, so 40 is returned.
	 */
	public static float  getHigherProtectionLevelRP(Vector<Integer> list, int[][] pulsar, int paraType){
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
	
	/**
	 * Returns the elements still not fully covered by manually placed solutions. Elements are
	 * taken from highest to lowest group height; for each, every solution whose circle meets the
	 * element is subtracted from its remaining form when the solution stands on that element or on
	 * one at most 3.5 lower. An element whose form becomes empty is dropped and its remaining
	 * solutions are not examined.
	 */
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
			// setElementsGroupHeight empties the list it receives, so a clone is passed; the
			// ordering and the height test below read the group heights it stores.
			setElementsGroupHeight((Vector<elementInfo>) elements.clone());
			Vector<elementInfo> orderedElements = reorderHeightestToLowestS(elements);
			res = new Vector<elementInfo>(elements);
			for(elementInfo currentElement : orderedElements){
				// The test area is taken once, before any subtraction, so each solution is matched
				// against the element's original form while being subtracted from the updated one.
				Area elementArea = new Area( newFormList.get(currentElement.getId()));
				Area remainPartOfElement;
				for(pSolution currentS : manual){
					Area currentParaArea = new Area();
					addToCoveredArea(currentParaArea,currentS, currentElement.isICPE(),pulsar, scalePlan);
					if(intersect(currentParaArea, elementArea)){
						//a protection or poteau was lying on it
						elementInfo paraElementLocatedOn = getElementInfo(elements, currentS.getAreaId());
						//if parallele element or if element is on the top so it will fall
						if(paraElementLocatedOn.getId() == currentElement.getId() || ( paraElementLocatedOn.getHeightInGroup() - currentElement.getHeightInGroup()  > -3.5) ){
							// A solution at group height 10 still counts for an element at 12,
							// since 10 - 12 = -2 is above -3.5, but not for one at 15, where the
							// difference is -5.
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
	
	/**
	 * Same filtering as filteredElementsFromManualAdded, with each element tested against circles
	 * sized from the pulsar row of its own protection level.
	 */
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
			// Same walk as filteredElementsFromManualAdded, returning each element's remaining
			// form by id; fully covered elements are absent from the map.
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
	
	/**
	 * Same as getNewForms, with circles sized per protection level as in
	 * filteredElementsFromManualAddedV2.
	 */
	public static HashMap<Integer,Shape> getNewFormsV2(Vector<elementInfo> elements,Vector<pSolution> manual,int[][] pulsar,float scalePlan){
			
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
	 * Stores the shape returned by getFormShape under the element's id; no copy is made here.
	 */
	private static Shape addToFormList(elementInfo element,HashMap<Integer,Shape> list){
			Shape form = element.getFormShape();
			list.put(element.getId(),form);
			return form;
	}
	
	/**
	 * Adds a solution's protection circle. The radius is pulsar[type], times 0.6 for ICPE when the
	 * type is above 0, times scalePlan: table value 25 at scale 2 gives 50, so a solution at (200,
	 * 300) adds the circle in the box (150, 250, 100, 100). The corner is truncated and the
	 * diameter rounded.
	 */
	private static void addToCoveredArea(Area checkingArea,pSolution p,boolean forICPE, int[] pulsar, float scalePlan){
		float rp = pulsar[p.getType()];
		float cRp = rp *(forICPE && p.getType() > 0 ? 0.6f : 1f ) * scalePlan;
		int pX = (int)(p.getcPosX()- cRp);
		int pY = (int)(p.getcPosY()- cRp);
		Shape sArea = new Ellipse2D.Float(pX,pY,Math.round(cRp*2f),Math.round(cRp*2f));
		Area pArea = new Area(sArea);
		checkingArea.add(pArea);
	}
	
	/**
	 * Same body as addToCoveredArea; the V2 callers pass the pulsar row of one protection level.
	 */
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
	 * Circle of radius rp around the solution, corner truncated to int and diameter rounded.
	 */
	public static Area getParaArea(pSolution p,float rp){
		int pX = (int)(p.getcPosX()- rp);
		int pY = (int)(p.getcPosY()- rp);
		Shape sArea = new Ellipse2D.Float(pX,pY,Math.round(rp*2),Math.round(rp*2));
		return new Area(sArea);
	}
	
	
	/**
	 * Keeps elements that the covered area does not fully contain, since isInsideV2 is true when
	 * something remains after subtraction; ICPE elements are tested against the ICPE area.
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

	/**
	 * Keeps elements that still have an uncovered part. The rod area for the element's level and
	 * exact group height is subtracted first, and an element it covers fully is dropped; otherwise
	 * the remainder is tested against the covered area for its level, and an element whose level
	 * has no covered area is kept.
	 */
	public static Vector<elementInfo> filteredElementsV2(Vector<elementInfo> elements,HashMap<Integer,Shape> formList,HashMap<Integer,Area> coveredAreas,HashMap<Integer,Area> coveredAreasICPE,HashMap<Integer,HashMap<Float,Area>> coveredRodAreas){
		Vector<elementInfo> res = new Vector<elementInfo>();
		Shape form;
		for(elementInfo currentElement : elements){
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
						if(isInsideV2(coveredAreasICPE.get(currentElement.getProtectionLevel()) ,fArea)){
							res.add(currentElement);
						}
					}else{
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
	
	/**
	 * Like filteredElementsV2, but coverage after the rod step is read per height through
	 * checkIfElementCovered.
	 */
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

	/**
	 * The map must hold an Area under exactly this Float height: a missing key makes intersect
	 * build an Area from null, which throws NullPointerException.
	 */
	private static boolean checkIfElementCoveredInPart(HashMap<Float,Area> coveredAreas,float height,Area elementArea){
		//check only on this height donc surface of element is enought to make the difference
		Area currentParaArea = coveredAreas.get(height) ;
		if(intersect(currentParaArea, elementArea)){
			return true;
		}
		return false;
	}
	/**
	 * True when part of the element stays uncovered after subtracting the area stored for its
	 * group height; with no entry for that height getNewForm subtracts nothing, so the element
	 * counts as uncovered.
	 */
	private static boolean checkIfElementCovered(HashMap<Float,Area> coveredAreas,elementInfo currentElement,Area elementArea){
		Area remainPartOfElement = elementArea;
		
		//check only on this height donc surface of element is enought to make the difference
		Area ca = coveredAreas.get(currentElement.getHeightInGroup()) ;
		remainPartOfElement = getNewForm(remainPartOfElement,ca);
		
		//if is fully covered so we filtered it
		return !remainPartOfElement.isEmpty();
	} 
    
    
    public static int getTotalPara(Vector<pSolution> solutions)
    {
        return solutions.size();
    }
    
    /**
     * Sum of the solutions' scores; an empty list scores 0.
     */
    public static int getScore(Vector<pSolution> solutions)
    {
        int res = 0;
        for(pSolution current : solutions)
        {
            res+=current.getScore();
        }        
        return res;
    }
    
    /**
     * Tests every vertex of the element's outline, flattened at flatness 0: each must lie inside
     * the covered area or have the 3 by 3 box around it touch that area. A SEG_CLOSE step leaves
     * coords unchanged, so the last vertex is tested twice.
     */
    public static boolean isInside(Area coveredArea, Area element)
    {
        boolean res = true;
        float[] coords = new float[2];
        
        // every point of the element's outline must be inside or next to the covered area
        PathIterator pt = element.getPathIterator(null, 0);
        double highest = 0;
        while (!pt.isDone())
        {                        
            pt.currentSegment(coords);
            if (!coveredArea.contains(coords[0],coords[1]) && !coveredArea.intersects(coords[0]-1,coords[1]-1, 3 , 3))
            {
                res = false;
                break;  
            }                                        
            pt.next();
        }
        return res;
    }
    
    /**
     * True when subtracting the covered area changes the element's integer bounding box. Coverage
     * that leaves the bounds intact, such as a hole in the middle, gives false, while full
     * coverage gives empty bounds and true.
     */
    public static boolean isInsideV3(Area coveredArea, Area element)
    {
        boolean res = false;
        Area af = new Area(element);
        af.subtract(coveredArea);
        if(element.getBounds().equals(af.getBounds()))
        {
           return false;
        } 
        return true;
    }
    
    /**
     * Works on a copy, so neither argument changes; true when the two share any area.
     */
    public static boolean intersect(Area coveredArea, Area addedArea)
    {
        Area s = new Area(coveredArea);
        s.intersect(addedArea);
        return !s.isEmpty();        
    }
    
    /**
     * True when some of element lies outside coveredArea, that is, when it is not fully covered.
     */
    public static boolean isInsideV2(Area coveredArea, Area element)
    {
        Area af = new Area(element);
        af.subtract(coveredArea);
        return !af.isEmpty();
    }
    
    /**
     * Union of the parts of elements not yet covered. Type 1 elements are rectangles and all
     * others ellipses, both inset by 5 on every side. A rectangle adds only its uncovered
     * remainder, an ellipse adds its whole shape unless coveredArea contains its bounding box, and
     * with coveredArea null every form is added whole.
     */
    public static Area getBoundElements2(Vector<elementInfo> elementsList, Area coveredArea)
    {
       Area ma = new Area();
       
       for(int i = 0; i < elementsList.size(); i++)
        {
            elementInfo current = elementsList.get(i);                        
            if(current.getElementDesc().getType() == 1)
            {                                
                Rectangle2D.Float form = new Rectangle2D.Float((current.getPosX()+5.0f),(current.getPosY()+5.0f),(current.getLengthElemF()-10.0f),(current.getWidthElemF()-10.0f));                
                Area af = new Area(form);
                if(coveredArea != null)
                {
                    if(!coveredArea.contains(form))
                    {
                        
                         af.subtract(coveredArea);
                         if(!af.isEmpty())
                         {
                            ma.add(af);
                         }
                    } 
                }
                else
                {
                    ma.add(af);
                }
            }
            else
            {
                Ellipse2D.Float form = new Ellipse2D.Float((current.getPosX()+5.0f),(current.getPosY()+5.0f),(current.getLengthElemF()-10.0f),(current.getWidthElemF()-10.0f));
                if(coveredArea != null)
                {
                    if (!coveredArea.contains(form.getBounds2D()))        
                    {
                        ma.add(new Area(form));
                    }
                }
                else
                  {ma.add(new Area(form));}
            }
        }
        return ma;
    }
    
    /**
     * Candidate points on the box's sides: left and right at height posY, top and bottom at posX,
     * where each coordinate follows mainAreaCenter when it lies within the box's span and
     * otherwise the box centre. The candidate nearest mainAreaCenter wins, earlier ones winning
     * ties in the order left, right, top, bottom; for box (0, 0, 100, 50) and centre (150, 20),
     * the right point (100, 20) is returned.
     */
    public static Point2D.Float getAreaCenter(Rectangle2D.Float boundingBox, Point mainAreaCenter)
    {
        Point2D.Float res = new Point2D.Float();
        
        float posY = boundingBox.y + (boundingBox.height/2);
        if(mainAreaCenter.y >= boundingBox.y  &&
           mainAreaCenter.y <= boundingBox.y + boundingBox.height
           ) posY = mainAreaCenter.y;
        
        double d = Line2D.ptSegDist(boundingBox.x ,posY,boundingBox.x ,posY, mainAreaCenter.x, mainAreaCenter.y);
        res = new Point2D.Float(boundingBox.x, posY);
        
        double d2 = Line2D.ptSegDist(boundingBox.x + boundingBox.width ,posY,boundingBox.x + boundingBox.width,posY, mainAreaCenter.x, mainAreaCenter.y);
        if(d2 < d)
        {
            d = d2;
            res = new Point2D.Float(boundingBox.x  +  boundingBox.width,posY);
        }
        
        float posX = boundingBox.x  +  (boundingBox.width/2);
        if(mainAreaCenter.x >= boundingBox.x  &&
           mainAreaCenter.x <= boundingBox.x + boundingBox.width
           ) posX = mainAreaCenter.x;
        
        d2 = Line2D.ptSegDist(posX, boundingBox.y ,  posX, boundingBox.y ,mainAreaCenter.x, mainAreaCenter.y);
        if(d2 < d)
        {
            d = d2;
            res = new Point2D.Float(posX, boundingBox.y );
        }
        
        d2 = Line2D.ptSegDist(posX, boundingBox.y + boundingBox.height ,  posX, boundingBox.y + boundingBox.height,mainAreaCenter.x, mainAreaCenter.y);
        if(d2 < d)
        {
            d = d2;
            res = new Point2D.Float(posX,boundingBox.y + boundingBox.height);
        }
        return res;
    }
    
    /**
     * Side of the box on which p lies, with a tolerance of 1: left and right are tested first,
     * then top, and any other point, even one far from the box, counts as bottom.
     */
    public static int getSideNumber(Point p, Rectangle boundingBox)
    {
        int res = leftSide;    
        
        if(Math.abs((p.getX() - boundingBox.x)) <= 1)
        {
            res = leftSide;            
        }
        
        else if(Math.abs((p.getX() - (boundingBox.x+ boundingBox.width))) <= 1)
        {
            res = rightSide;
            
        }
        
        else if(Math.abs((p.getY() - boundingBox.y)) <= 1)
        {
            res = topSide;            
        }
        else
        {
            res = bottomSide;            
        }
        
        return res;
    }
    
    
    /**
     * Finds, along one axis, the point at distance rp from ref by Pythagoras: b is the offset on
     * the other axis plus 7, and d = sqrt(rp^2 - b^2) is placed from dest toward ref. With rp 25,
     * ref (0, 0), dest (17, 40) and searchY, b = 24, d = 7 and the result is 40 - 7 = 33. When b
     * exceeds rp the root is NaN and -1 is returned.
     */
    public static float getCoordonnee(double rp, Point ref, Point dest, boolean searchY)
    {
        double b = searchY ? (double)Math.abs(ref.x - dest.x) : (double)Math.abs(ref.y - dest.y);
        b+=7.0;
        double d = Math.sqrt(rp*rp - b*b);
        if(Double.isNaN(d))
            return -1.0f;
        return (float) (searchY ? (ref.y < dest.y ? dest.y - d : dest.y + d) :
                   (ref.x < dest.x ? dest.x - d : dest.x + d)
               );
    }
    
    /**
     * Direction in radians of the vector from lastPoint to firstPoint, equal to atan2 of that
     * vector: acos gives 0 to pi and the sign follows the y difference, so first (0, 0) and last
     * (10, 0) give pi. Adding this angle to a point moves it toward firstPoint. Coincident points
     * divide zero by zero and give NaN.
     */
    public static double getAngle(Point firstPoint, Point lastPoint)
    {
       double rayon = Line2D.ptSegDist(firstPoint.x,firstPoint.y,firstPoint.x,firstPoint.y,lastPoint.x,lastPoint.y);
        double res, xCalc;
        xCalc = firstPoint.x - lastPoint.x;
        double val = xCalc/rayon;
                
        res = Math.acos(val);
        
        if(firstPoint.y < lastPoint.y)
        {
            res = -res;
        }

        return res;
    }
    
    /**
     * Same as the Point version, for Point2D.
     */
    public static double getAngle(Point2D firstPoint, Point2D lastPoint)
    {
       double rayon = Line2D.ptSegDist(firstPoint.getX(),firstPoint.getY(),firstPoint.getX(),firstPoint.getY(),lastPoint.getX(),lastPoint.getY());
        double res, xCalc;
        xCalc = firstPoint.getX() - lastPoint.getX();
        double val = xCalc/rayon;
                
        res = Math.acos(val);
        
        if(firstPoint.getY() < lastPoint.getY())
        {
            res = -res;
        }

        return res;
    }
    
    /**
     * y on the line through A and B at x = inc. An infinite slope is replaced by 1 and an exact 0
     * result by A's y. For A (0, 2) and B (4, 10), slope 2 and intercept 2, inc 3 gives 8.
     */
    public static double getY(Point2D A, Point2D B, int inc)
    {
        double y = 0;
        double t = (B.getY() - A.getY())/(B.getX()-A.getX());
        if(Double.isInfinite(t)) t = 1;
        double u = A.getY() - t*A.getX();
        y = (t*inc)+u;
        if(y == 0) y = A.getY();
        return y;
    }
    
    /**
     * Inverse of getY: x where the line reaches y = inc, so the same line with inc 8 gives 3; an
     * exact 0 result is replaced by A's x.
     */
    public static double getX(Point2D A, Point2D B, int inc)
    {
        double x = 0;
        double t = (B.getY() - A.getY())/(B.getX()-A.getX());
        double u = A.getY() - t*A.getX();
        x = (inc-u)/t;
        if(x == 0) x = A.getX();
        return x;
    }
    
    /**
     * Foot of the perpendicular from c onto segment ab. HA, the distance from a to the foot, comes
     * from the law of cosines: for a (0, 0), b (10, 0), c (4, 3), CA = 5, AB = 10 and CB =
     * sqrt(45), so HA = (25 + 100 - 45) / 20 = 4 and the result is (4, 0).
     */
    public static Point2D.Double getIntersection(Point2D a, Point2D b, Point2D c)
    {
        double x,y;
        double  CA = Line2D.ptSegDist(a.getX(),a.getY(),a.getX(),a.getY(),c.getX(),c.getY()),
                AB = Line2D.ptSegDist(a.getX(),a.getY(),a.getX(),a.getY(),b.getX(),b.getY()),
                CB = Line2D.ptSegDist(c.getX(),c.getY(),c.getX(),c.getY(),b.getX(),b.getY()),
                HA;        
        
        // distance from a to the projection of c on line ab
        HA = (CA*CA + AB*AB - CB*CB) / (2 * AB);            
        
        // A foot beyond b is replaced by whichever end lies nearer c.
        if(HA > AB)
        {  
            if(CA < CB){
                x = a.getX();
                y = a.getY();
            } else{
                x = b.getX();
                y = b.getY();
            }                
        }
        else
        {
            HA = Math.abs(HA);
            x = ((HA * (b.getX() - a.getX())) / AB) + a.getX();                
            y = ((HA * (b.getY() - a.getY())) / AB) + a.getY();
        }
        
        return new Point2D.Double(x,y);
    }
    
    /**
     * True when no element's form contains the point; an empty list gives true.
     */
    public static boolean notInAnyObstacle(Point2D a, Vector<elementInfo> elementList)
    {
       boolean found = true;
       for(elementInfo currentOne : elementList)
       {
           Shape resForm =  currentOne.getFormShape();
           Area aResForm =  new Area(resForm);
           if(aResForm.contains(a))
           {
               found = false;
               break;
           }
       }
        
       return found;
    }    
    public static double getHypotenus(double ab, double bc)
    {
        return Math.sqrt(ab*ab + bc*bc);
    }
    
    /**
     * Picks a point on segment ab for c. When the projection lies beyond b, the point m units in
     * from the end nearer c is taken, with m halved when the segment is shorter than m. Otherwise
     * the projection and the point m units in from the nearer end compete, and the one nearer c
     * wins: for a (0, 0), b (100, 0), c (50, 20) and m 10, the projection (50, 0) at distance 20
     * beats (90, 0).
     */
    public static Point2D getGroundCoordonnees(Point2D a, Point2D b, Point2D c, int m)
    {
        double CA = Line2D.ptSegDist(a.getX(),a.getY(),a.getX(),a.getY(),c.getX(),c.getY()),
                AB = Line2D.ptSegDist(a.getX(),a.getY(),a.getX(),a.getY(),b.getX(),b.getY()),                
                CB = Line2D.ptSegDist(c.getX(),c.getY(),c.getX(),c.getY(),b.getX(),b.getY()),
                HA;        
        HA = (CA*CA + AB*AB - CB*CB) / (2 * AB);     
        HA = Math.abs(HA);
        double HC =  Math.sqrt(CA*CA - HA*HA) ; 
        double hX = ((HC * (Math.abs(b.getX() - a.getX()))) / AB) + a.getX();  
        double hY = ((HC * (Math.abs(b.getY() - a.getY()))) / AB) + a.getY();  
        Line2D.Double lineAB = new Line2D.Double(a,b);
        Point2D sol = null;
        
        // projection falls outside the segment: step m from the nearest end along ab
        if(HA > AB || (HA <= 0 && !lineAB.contains(hX,hY) ))
        {  
            Point2D p = new Point2D.Double(); 
            if(CA < CB) p.setLocation(a);  else p.setLocation(b);                                    
            if(a.distance(b) < m)
            {
                m = (int)a.distance(b)/2; 
                
            }                
            sol = getP(lineAB, p, m);
        }
        else
        {
            double x = ((HA * (b.getX() - a.getX())) / AB) + a.getX();                
            double y = ((HA * (b.getY() - a.getY())) / AB) + a.getY();            
            Point2D.Double res1 = new Point2D.Double(x, y);
            double dist1 = res1.distance(c);
                        
            Point2D res2 = new Point2D.Double();
            double dist2 = 0;
            if(m > 0)
                res2 = getBestPoint(a, b, CA, CB, m);                
            else 
            {
                if(CA < CB) res2.setLocation(a);  else res2.setLocation(b);                
            } 
            
            dist2 = res2.distance(c);
            sol = dist1 < dist2 ? res1 : res2;
        }
                        
        return sol;
    }
    
    /**
     * Point m units in from the end of ab nearer c, with m halved by int division when the segment
     * is shorter than m.
     */
    private static Point2D getBestPoint(Point2D a, Point2D b, double CA, double CB, int m)
    {
        Point2D p = new Point2D.Double(); 
        if(CA < CB) p.setLocation(a); else p.setLocation(b);            
        if(a.distance(b) < m) m = (int)a.distance(b)/2;
        Line2D.Double lineAB = new Line2D.Double(a,b);
        Point2D r = getP(lineAB, p, m);
        
        return r;                 
    }
    
    /**
     * Point m units from pos along the normal of the side segment, truncated to int. The +90
     * degree normal is tried first and swapped for the other when the point lands inside
     * elementForm or the line from pos to it crosses an edge with which it shares no end.
     */
    public static Point getG(Line2D currentSegmentSide, Point2D pos, Shape elementForm, double m)
    {   
        double valAngle90 = aD; 
        double Theta = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());        
        double x1 = pos.getX() + (m) * Math.cos(Theta+valAngle90);
        double y1 = pos.getY() + (m) * Math.sin(Theta+valAngle90);
                                    
        // switch to the other side of the segment if the point falls into the form
        if(elementForm != null )        
        {
           Vector<Line2D> segments = getAllSegments(elementForm,false);
           if(elementForm.contains(x1, y1) || checkIfIntersectWithSegment(segments,new Line2D.Float((float)pos.getX(),(float)pos.getY(),(float)x1,(float)y1)))
           {
                    valAngle90 = -aD;
                    x1 = pos.getX() + (m) * Math.cos(Theta+valAngle90);
                    y1 = pos.getY() + (m) * Math.sin(Theta+valAngle90);
           } 
        } 
        
        return new Point((int) x1,(int) y1 );
    }
    
    /**
     * As getG, but the side is chosen by probing at distance v and the returned point is placed at
     * distance m on that side, so a short probe decides the side for a far point.
     */
    public static Point getG3(Line2D currentSegmentSide, Point2D pos, Shape elementForm, double v, double m)
    {   
        double valAngle90 = aD; 
        
        double Theta = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());        
        double x1 = pos.getX() + (v) * Math.cos(Theta+valAngle90);
        double y1 = pos.getY() + (v) * Math.sin(Theta+valAngle90);
                                    
        // the side is chosen with distance v, the point is placed at distance m
        if(elementForm != null )        
        {
           Vector<Line2D> segments = getAllSegments(elementForm,false);
           if(elementForm.contains(x1, y1) || checkIfIntersectWithSegment(segments,new Line2D.Float((float)pos.getX(),(float)pos.getY(),(float)x1,(float)y1)))
           {
                    valAngle90 = -aD;                    
           } 
        } 
        
         x1 = pos.getX() + (m) * Math.cos(Theta+valAngle90);
         y1 = pos.getY() + (m) * Math.sin(Theta+valAngle90);
        
        return new Point((int) x1,(int) y1 );
    }
    
    /**
     * As getG, deciding the side only by whether the point lands inside elementForm.
     */
    public static Point getG2D(Line2D currentSegmentSide, Point2D pos, Shape elementForm, int m)
    {   
        double valAngle90 = aD;        
        double Theta = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());        
        double x1 = pos.getX() + (m) * Math.cos(Theta+valAngle90);
        double y1 = pos.getY() + (m) * Math.sin(Theta+valAngle90);
                                    
        if(elementForm != null )        
        {            
           if(elementForm.contains(x1, y1))
           {
                    valAngle90 = -aD;
                    x1 = pos.getX() + (m) * Math.cos(Theta+valAngle90);
                    y1 = pos.getY() + (m) * Math.sin(Theta+valAngle90);
           } 
        } 
        
        return new Point((int) x1,(int) y1 );
    }
    
    
    /**
     * Steps m units from pos along the segment toward its first end, and the other way when that
     * leaves the segment's bounding box. For (0, 0)-(10, 0) with m 3: from (10, 0) the result is
     * (7, 0); from (0, 0) the first try (-3, 0) is outside, giving (3, 0).
     */
    public static Point2D getP(Line2D currentSegmentSide, Point2D pos, int m)
    {
        double Theta = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());
        double x1 = pos.getX() + m * Math.cos(Theta);
        double y1 = pos.getY() + m * Math.sin(Theta);
        
        double p1x,p2x,p1y,p2y;
        if(currentSegmentSide.getP1().getX() <= currentSegmentSide.getP2().getX())
        {
            p1x = currentSegmentSide.getP1().getX();
            p2x = currentSegmentSide.getP2().getX();
        }
        else
        {
            p2x = currentSegmentSide.getP1().getX();
            p1x = currentSegmentSide.getP2().getX();
        }
        
        if(currentSegmentSide.getP1().getY() <= currentSegmentSide.getP2().getY())
        {
            p1y = currentSegmentSide.getP1().getY();
            p2y = currentSegmentSide.getP2().getY();
        }
        else
        {
            p2y = currentSegmentSide.getP1().getY();
            p1y = currentSegmentSide.getP2().getY();
        }
        
        // step the other way if the point left the segment's bounds
        if(x1 < p1x || x1 > p2x || y1 < p1y || y1 > p2y)
        {
           
           x1 = pos.getX() - (m) * Math.cos(Theta);
           y1 = pos.getY() - (m) * Math.sin(Theta);
           
        }           
        return new Point2D.Double(x1,y1);
    }
    
    /**
     * Longest edge of the open polyline of int pairs, without a closing edge; null for fewer than
     * two points, and ties keep the first.
     */
    public static Line2D getLongestSegment(Vector<int[]> segments)
    {
        Line2D res = null;
        double longest = -1;
        for (int l_I=0; l_I<segments.size()-1; l_I++)
        {
            Line2D l = new Line2D.Double(segments.get(l_I)[0],segments.get(l_I)[1],segments.get(l_I+1)[0],segments.get(l_I+1)[1]);
            if(l.getP1().distance(l.getP2()) > longest)
            {
                longest = l.getP1().distance(l.getP2());
                res = new Line2D.Double(l.getP1(),l.getP2());
            }
        }

        return res;
    }
    
    /**
     * Steps m units from pos along the segment's direction toward its first end; with notIn false
     * the step reverses when it leaves the segment's bounding box, as in getP.
     */
    public static Point2D getLineProlongation(Line2D currentSegmentSide, Point2D pos, int m, boolean notIn)
    {
        double Theta = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());
        double x1 = pos.getX() + m * Math.cos(Theta);
        double y1 = pos.getY() + m * Math.sin(Theta);
        
        double p1x,p2x,p1y,p2y;
        if(currentSegmentSide.getP1().getX() <= currentSegmentSide.getP2().getX())
        {
            p1x = currentSegmentSide.getP1().getX();
            p2x = currentSegmentSide.getP2().getX();
        }
        else
        {
            p2x = currentSegmentSide.getP1().getX();
            p1x = currentSegmentSide.getP2().getX();
        }
        
        if(currentSegmentSide.getP1().getY() <= currentSegmentSide.getP2().getY())
        {
            p1y = currentSegmentSide.getP1().getY();
            p2y = currentSegmentSide.getP2().getY();
        }
        else
        {
            p2y = currentSegmentSide.getP1().getY();
            p1y = currentSegmentSide.getP2().getY();
        }
        if(notIn)
        {
            if(x1 > p1x || x1 < p2x || y1 > p1y || y1 < p2y)
            {
           
               x1 = pos.getX() - (m) * Math.cos(Theta);
               y1 = pos.getY() - (m) * Math.sin(Theta);
                
            }
        }
        else
        {
            if(x1 < p1x || x1 > p2x || y1 < p1y || y1 > p2y)
            {
           
               x1 = pos.getX() - (m) * Math.cos(Theta);
               y1 = pos.getY() - (m) * Math.sin(Theta);
                
            }
        }
        
        return new Point2D.Double(x1,y1);
    }
    
    /**
     * With notIn true the step reverses when it lands strictly inside the segment's x or y range,
     * so the point ends up beyond the segment, extending it past pos. For (0, 0)-(10, 0) and m 5:
     * from (0, 0) the step gives (-5, 0) and is kept; from (10, 0) it gives (5, 0), inside, so it
     * becomes (15, 0). With notIn false it behaves like getP.
     */
    public static Point2D getLineProlongationV2(Line2D currentSegmentSide, Point2D pos, int m, boolean notIn)
    {
        double Theta = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());
        double x1 = pos.getX() + m * Math.cos(Theta);
        double y1 = pos.getY() + m * Math.sin(Theta);
        
        double p1x,p2x,p1y,p2y;
        if(currentSegmentSide.getP1().getX() <= currentSegmentSide.getP2().getX())
        {
            p1x = currentSegmentSide.getP1().getX();
            p2x = currentSegmentSide.getP2().getX();
        }
        else
        {
            p2x = currentSegmentSide.getP1().getX();
            p1x = currentSegmentSide.getP2().getX();
        }
        
        if(currentSegmentSide.getP1().getY() <= currentSegmentSide.getP2().getY())
        {
            p1y = currentSegmentSide.getP1().getY();
            p2y = currentSegmentSide.getP2().getY();
        }
        else
        {
            p2y = currentSegmentSide.getP1().getY();
            p1y = currentSegmentSide.getP2().getY();
        }
        if(notIn)
        {            
            if((x1 > p1x && x1 < p2x) || (y1 > p1y && y1 < p2y))
            {           
               x1 = pos.getX() - (m) * Math.cos(Theta);
               y1 = pos.getY() - (m) * Math.sin(Theta);        
               
            }
        }
        else
        {
            if(x1 < p1x || x1 > p2x || y1 < p1y || y1 > p2y)
            {           
               x1 = pos.getX() - (m) * Math.cos(Theta);
               y1 = pos.getY() - (m) * Math.sin(Theta);            
            }
        }
        
        return new Point2D.Double(x1,y1);
    }
    
    /**
     * 
     * Rotates the end of mouseLine around its start by the angle between
     * currentSegmentSide and mouseLine.
     * 
     * @param currentSegmentSide
     * @param mouseLine
     * @return the point found
     */
    public static Point2D getPointOnSegment(Line2D currentSegmentSide, Line2D mouseLine)
    {
        // Net effect: the point at the mouse line's length from its start, in the direction from
        // the side segment's first end to its second. angleMS cancels inside getRotatedNewPoint,
        // leaving angleCSS, and subtracting reverses getAngle's end-to-start sense. For side (0,
        // 0)-(0, 10) and mouse line (5, 5)-(8, 9), length 5, the result is (5, 10).
        double angleCSS = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());
        double angleMS = getAngle(mouseLine.getP1(), mouseLine.getP2());
        double difAngle = (angleCSS-angleMS);
        Point2D r, startingPoint = new Point2D.Double(0,0);
        startingPoint = mouseLine.getP1(); 
        double distance = mouseLine.getP1().distance(mouseLine.getP2()); 
        r = getRotatedNewPoint(mouseLine,startingPoint,distance,difAngle);
        return r;
    }
    
    public static Point2D getRotatedNewPoint(Line2D currentSegmentSide, Point2D pos, double m, double angle)
    {
        double Theta = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());
        
        // Coordinates are truncated to int even though a Point2D.Double is returned.
        double x1 = pos.getX() - m * Math.cos(Theta + (angle));
        double y1 = pos.getY() - m * Math.sin(Theta + (angle));
        
        return new Point2D.Double((int) x1,(int) y1);
    }
    
    /**
     * Point on ab at distance rp from c by Pythagoras around the foot of the perpendicular: HA
     * from the law of cosines, HC the perpendicular distance, HP = sqrt(rp^2 - HC^2), and the
     * point lies HA + HP from a, or HA - HP when that passes b. Both distances to c are first
     * lengthened by 1. For a (0, 0), b (100, 0), c (50, 30) and rp 45: HA = 50, HC is about 31.9
     * and HP about 31.7, giving (82, 0).
     */
    public static Point getCoordonneeV2(double rp, Point a, Point b, Point c)
    {
        double CA = Line2D.ptSegDist(a.x,a.y,a.x,a.y,c.x,c.y),
                AB = Line2D.ptSegDist(a.x,a.y,a.x,a.y,b.x,b.y),                
                CB = Line2D.ptSegDist(c.x,c.y,c.x,c.y,b.x,b.y),
                HA, HC, HP, AP;        
        CA+=1;
        CB+=1;
        HA = (CA*CA + AB*AB - CB*CB) / (2 * AB);    
        
        HC =  Math.sqrt(CA*CA - HA*HA) ; 
        HP = Math.sqrt(rp*rp - HC*HC);
        
        // no point on ab lies at distance rp from c
        if(Double.isNaN(HP)) return null;
                
        AP = HA + HP;
        if(AP > AB) {AP = HA - HP; }
        
        Point res = new Point();
        double x = ((AP * (b.x - a.x)) / AB) + a.x;                
        double y = ((AP * (b.y - a.y)) / AB) + a.y; 
        
        res.setLocation(Math.round(x), Math.round(y));
        
        return res;        
    }

	
	
	/**
	 * Farthest vertex of the area's path from ref, curves flattened at flatness 0; (0, 0) is
	 * returned when no vertex lies farther than 0.
	 */
	public static Point getFarthestPointV2(Point ref, Area area) {
		Point res = new Point(0,0);
		float[] coords = new float[2];
		PathIterator pt = area.getPathIterator(null, 0);
		double highest = 0;
		while(!pt.isDone()) {
			pt.currentSegment(coords);
			double cDist=Line2D.ptSegDist(ref.x, ref.y, ref.x, ref.y, coords[0], coords[1]);
			if(cDist>highest) {
				highest = cDist;
				res.setLocation(coords[0], coords[1]);
			}

			pt.next();
		}

		return res;
	}
	

	/**
	 * Ignores ref and returns the rectangle's four corners with distance 0, in the order top-left,
	 * bottom-left, bottom-right, top-right in screen coordinates.
	 */
	public static Vector<refPoint> getFarthestPointsV3(Point ref, Rectangle rect) {
		Vector<refPoint> list = new Vector<refPoint>();
		int x1 = rect.x;
		int y1 = rect.y;
		list.add(new refPoint(0.0, x1, y1));
		list.add(new refPoint(0.0, x1, y1+rect.height));
		list.add(new refPoint(0.0, x1+rect.width, y1+rect.height));
		list.add(new refPoint(0.0, x1+rect.width, y1));
		return list;
	}

	/**
	 * Inserts before the first entry with a smaller distance, keeping the list in descending order
	 * with equal distances in arrival order.
	 */
	private static void sort(Vector<refPoint> list, refPoint newPoint) {
		int l_I;
		for (l_I = 0; l_I < list.size(); l_I++) {
	       if (list.get(l_I).getDist() < newPoint.getDist()){
	           break;
	       }
		}

		list.insertElementAt(newPoint, l_I);
	}

	public static double getDistance(Point2D a, Point2D b) {
		return a.distance(b);
	}
	
	/**
	 * Vertices of the area's path. A recursion limit of 0 replaces each curve by a single chord. A
	 * point equal to the first or last stored one is skipped, which drops the repeated start when
	 * a path closes.
	 */
	public static Vector<Point2D> getAllPoints(Area area) {
		Vector<Point2D> res = new Vector<Point2D>();
		float[] coords = new float[2];
		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		while(!pt.isDone()) {
			pt.currentSegment(coords);
			Point2D p = new Point2D.Float(coords[0], coords[1]) ;

			if (res.size()==0 || !(res.firstElement().equals(p) || res.lastElement().equals(p) ) ) {
				res.add(new Point2D.Float(coords[0], coords[1]));
			}
			pt.next();
		}

		return res;
	}
	
	/**
	 * contient les points qui definissent une forme,
	 * avec pour chaque point le type de segment renvoye par le pathIterator
	 */
	public static Vector<descPoint2D> getAllDescPoints(Area area) {
		// Each step keeps its segment type; a SEG_CLOSE entry carries the coordinates left from
		// the previous step, and getUncoveredCoordonnees uses the types to rebuild each subpath.
		Vector<descPoint2D> res = new Vector<descPoint2D>();
		float[] coords = new float[2];
		int pointType = 0;
		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		while(!pt.isDone()) {
			pointType=pt.currentSegment(coords);
			Point2D p = new Point2D.Float(coords[0], coords[1]) ;
			res.add(new descPoint2D( p, pointType));
			pt.next();
		}

		return res;
	}
	
	/**
	 * Redonne une version de la forme discretisée par des points
	 * (planéité 5, limite de subdivision 6)
	 */
	public static Vector<Point2D> getAllPointsV2(Area area) {
		Vector<Point2D> res = new Vector<Point2D>();
		float[] coords = new float[2];
		// Unlike getAllPoints, curves are subdivided here; getCenterX and getCenter use this list
		// for their centroid sums.
		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),5,6);
		while(!pt.isDone()) {
			pt.currentSegment(coords);
			Point2D p = new Point2D.Float(coords[0], coords[1]) ;
			if (res.size()==0 || !(res.firstElement().equals(p) || res.lastElement().equals(p) ) )
			{
				res.add(new Point2D.Float(coords[0], coords[1]));
			}
			pt.next();
		}
		

		return res;
	}

	/**
	 * return always the nbPoint farthest
	 * @param ref
	 * @param area
	 * @param nbPoints
	 * @return
	 */
	public static Vector<refPoint> getFarthestPointsV2(Point2D.Float ref, Area area, int nbPoints) {
		// All vertices in descending order of distance to ref, cut to the first nbPoints. A point
		// is stored only if the iterator is not done after advancing, so the final segment of the
		// path is left out.
		Vector<refPoint> list = new Vector<refPoint>();
		float[] coords = new float[2];

		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		while(!pt.isDone()) {
			pt.currentSegment(coords);
			double cDist=Line2D.ptSegDist(ref.x, ref.y, ref.x, ref.y, coords[0], coords[1]);
			int l_I;
			for (l_I = 0; l_I < list.size(); l_I++) {
		       if (list.get(l_I).getDist() < cDist){
		           break;
		       }
			}


			pt.next();
			if ( !pt.isDone() ) {
				list.insertElementAt( new refPoint(cDist, Math.round(coords[0]), Math.round(coords[1])), l_I);
			}
		}
		
		return new Vector<refPoint>(list.subList(0, list.size() < nbPoints ? list.size() : nbPoints));
	}

	
	/**
	 * for each end of the single line, returns the point of the area
	 * closest to it
	 *   
	 * @param area
	 * @param coordonnees
	 * @return
	 */
	public static Vector<refPoint> getFarthestPointsSingleLine(Area area, Vector<int[]> coordonnees) {
		// Each vertex is assigned to the nearer end of the line given by the first two
		// coordinates, ties going to the second end, and the nearest vertex of each group is
		// returned. An end with no vertex keeps (0, 0) with distance 999999, and at least two
		// coordinates are required.
		Vector<refPoint> res = new Vector<refPoint>();

		Point2D.Float p1 = new Point2D.Float(coordonnees.get(0)[0], coordonnees.get(0)[1]);
		Point2D.Float p2 = new Point2D.Float(coordonnees.get(1)[0], coordonnees.get(1)[1]);
		Point2D.Float min=new Point2D.Float();
		double distMin=999999;
		Point2D.Float max=new Point2D.Float();
		double distMax=999999;

		float[] coords = new float[2];

		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		while(!pt.isDone()) {
			pt.currentSegment(coords);
			Point2D.Float p = new Point2D.Float(coords[0], coords[1]) ;

			double distP1 = p.distance(p1);
			double distP2 = p.distance(p2);

			if(distP1 < distP2) {
				if(distP1 < distMin) {
					distMin=distP1;
					min=p;
				}
			}
			else {
				if(distP2 < distMax) {
					distMax=distP2;
					max=p;
				}

			}
			pt.next();
		}

		 res = new Vector<refPoint>();
		res.add(new refPoint(distMin,min.x,min.y));
		res.add(new refPoint(distMax,max.x,max.y));
		return res;
	}

	/**
	 * ignore les points consecutifs identiques (arrondis) et le dernier segment
	 * @param area
	 * @return
	 */
	public static ArrayList<refPoint> getAllPointsV4(Area area) {
		
		// Vertices rounded to int, skipping consecutive duplicates and the final path segment.
		// prevPoint starts at (0, 0), so a first vertex that rounds to the origin is skipped as
		// well.
		ArrayList<refPoint> list = new ArrayList<refPoint>();
		float[] coords = new float[2];
		
				
		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		Point prevPoint=new Point();
		while(!pt.isDone()) {
			pt.currentSegment(coords);			
			
			pt.next();
			if ( !pt.isDone() ) {
				Point point= new Point(Math.round(coords[0]), Math.round(coords[1]));

				if(point.x==prevPoint.x && point.y==prevPoint.y) {
					continue;
				}

				list.add(new refPoint(point));
				prevPoint = new Point(point);
			}
		}
		
		return list;
	}

	/**
	 * ignore les points consecutifs identiques (arrondis) et le dernier segment
	 * @param area
	 * @return
	 */
	public static ArrayList<refPoint> getAllPointsV4WithCheckBorder(Area area, Area originalForm) {
		
		// Same traversal and output as getAllPointsV4.
		ArrayList<refPoint> list = new ArrayList<refPoint>();
		float[] coords = new float[2];
		
				
		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		Point prevPoint=new Point();
		while(!pt.isDone()) {
			pt.currentSegment(coords);			
			
			pt.next();
			if ( !pt.isDone() ) {
				Point point= new Point(Math.round(coords[0]), Math.round(coords[1]));

				if(point.x==prevPoint.x && point.y==prevPoint.y) {
					continue;
				}

				list.add(new refPoint(point));
				prevPoint = new Point(point);
			}
		}
		
		return list;
	}

	/**
	 * Farthest rounded vertex from ref, measured on the unrounded coordinates. With >=, ties go to
	 * the later vertex, and null comes back only when no vertex is visited.
	 */
	public static refPoint getFarthestPointsV5(Point2D.Float ref, Area area) {
		refPoint res = null;
		double cDist;
		double lastDist = 0;
		
		float[] coords = new float[2];
		
				
		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		Point prevPoint=new Point();
		while(!pt.isDone()) {
			pt.currentSegment(coords);			
			
			pt.next();
			if ( !pt.isDone() ) {
				Point point= new Point(Math.round(coords[0]), Math.round(coords[1]));

				if(point.x==prevPoint.x && point.y==prevPoint.y) {
					continue;
				}

				cDist=Line2D.ptSegDist(ref.x, ref.y, ref.x, ref.y, coords[0], coords[1]);
				if(cDist>=lastDist) {
					res = new refPoint(point);
					lastDist=cDist;
				}
				prevPoint = new Point(point);
			}
		}
		
		return res;
	}

	/**
	 * points of the area sorted by decreasing distance to ref
	 */
	public static Vector<refPoint> getListOfPoints(Point2D.Float ref, Area area) {
		// Rounded vertices, deduplicated as in getAllPointsV4, inserted in descending order of
		// distance to ref; each stored refPoint keeps the unrounded coordinates, and equal
		// distances stay in arrival order.
		Vector<refPoint> pointsList =  new Vector<refPoint>();
		double cDist;
		
		float[] coords = new float[2];
		
				
		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		Point prevPoint=new Point();
		while(!pt.isDone()) {
			pt.currentSegment(coords);			
			
			pt.next();
			if ( !pt.isDone() ) {
				Point point= new Point(Math.round(coords[0]), Math.round(coords[1]));

				if(point.x==prevPoint.x && point.y==prevPoint.y) {
					continue;
				}

				cDist=Line2D.ptSegDist(ref.x, ref.y, ref.x, ref.y, coords[0], coords[1]);
				refPoint currentPoint = new refPoint(cDist, coords[0] , coords[1]);
				int l_I;
				for (l_I = 0; l_I < pointsList.size(); l_I++) {
			       if (pointsList.get(l_I).getDist() < cDist){
			    	   break;
			       }
				}

				pointsList.insertElementAt(currentPoint, l_I);
			}
		}
		
		return pointsList;
	}

	/**
	 * As getFarthestPointsV5, but strict > keeps the earlier vertex on ties and null comes back
	 * when every vertex lies at distance 0.
	 */
	public static Point getFarthestPointsV6(Point ref, Area area) {
		Point res = null;
		double cDist;
		double lastDist = 0;
		
		float[] coords = new float[2];
		
				
		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		Point prevPoint=new Point();
		while(!pt.isDone()) {
			pt.currentSegment(coords);			
			
			pt.next();
			if ( !pt.isDone() ) {
				Point point= new Point(Math.round(coords[0]), Math.round(coords[1]));

				if(point.x==prevPoint.x && point.y==prevPoint.y) {
					continue;
				}

				cDist=Line2D.ptSegDist(ref.x, ref.y, ref.x, ref.y, coords[0], coords[1]);
				if(cDist>lastDist) {
					res = point;
					lastDist=cDist;
				}
				prevPoint = new Point(point);
			}
		}
		
		return res;
	}

	/**
	 * la distance ne prend pas en compte les obstacles
	 * 
	 * @param ref
	 * @param area
	 * @return
	 */
	public static Point getFarthestPointsV3(Point ref, Area area) {
		// Farthest vertex with curves flattened at flatness 1; ties keep the first, and a
		// SEG_CLOSE step re-tests the previous coordinates.
		float[] coords = new float[2];
		Point res = null;
		double cDist;
		double longerDist =0;

		PathIterator pt = area.getPathIterator(null,1);
		while(!pt.isDone()) {
			pt.currentSegment(coords);
			cDist=Line2D.ptSegDist(ref.x, ref.y, ref.x, ref.y, coords[0], coords[1]);
			if (cDist > longerDist) {
				res = new Point( Math.round( coords[0] ) , Math.round( coords[1] ) );
				longerDist = cDist;
			}
			
			pt.next();
		}
		
		return res;
	}
	
	
	
	
	
	/**
	 * Copy of form minus areaToCover, or the whole copy when areaToCover is null; the input form
	 * is never changed.
	 */
	public static Area getNewForm(Shape form, Area areaToCover) {

		Area res = new Area( form );
		if( areaToCover != null) 
		{	
			res.subtract(areaToCover);
		}
		return res;
	}

	/**
	 * prend les 4 points du cadre
	 * ne prends pas en compte les charactéristiques de la forme
	 * 
	 * @param ref
	 * @param boundingBox
	 * @return
	 */
	public static Point getFarthestPoint(Point ref, Rectangle boundingBox) {
		// Corner of the box farthest from ref, testing top-left, top-right, bottom-right,
		// bottom-left; strict > keeps the earlier corner on ties.
		Point res = new Point(boundingBox.x, boundingBox.y);
		double d = Line2D.ptSegDist(ref.x, ref.y, ref.x, ref.y, boundingBox.x, boundingBox.y);
		double d2 = Line2D.ptSegDist(ref.x, ref.y, ref.x, ref.y, boundingBox.x + boundingBox.width, boundingBox.y);
		if(  d2 > d) {
			d=d2;
			res = new Point(boundingBox.x+boundingBox.width, boundingBox.y);
		}
		d2 = Line2D.ptSegDist(ref.x, ref.y, ref.x, ref.y, boundingBox.x + boundingBox.width, boundingBox.y + boundingBox.height);
		if(  d2 > d) {
			d=d2;
			res = new Point(boundingBox.x+boundingBox.width, boundingBox.y + boundingBox.height);
		}

		d2 = Line2D.ptSegDist(ref.x, ref.y, ref.x, ref.y, boundingBox.x, boundingBox.y + boundingBox.height);
		if(  d2 > d) {
			d=d2;
			res = new Point(boundingBox.x, boundingBox.y + boundingBox.height);
		}

		return res;
	}

	/**
	 * 
	 * @param side
	 * 			0->left,1->top,2->right,3-> bottom
	 * @param boundingBox
	 * @param allElementBoundingBox
	 * @return
	 */
	public static Point getCenterOfSide(int side, Rectangle boundingBox, Rectangle allElementBoundingBox) {
		// The chosen side is pushed out to the matching edge of allElementBoundingBox when that
		// lies further out, then moved one unit inward: for side 0 with boxes at x 50 and x 20,
		// the point is at x 21, halfway down boundingBox. Other side values give null.
		Point res = null;

		switch (side) {
		case 0: res = new Point( (boundingBox.x > allElementBoundingBox.x) ? 
				allElementBoundingBox.x + 1 : boundingBox.x + 1, boundingBox.y + (boundingBox.height / 2));
			break;
		case 1 : res = new Point(boundingBox.x+(boundingBox.width / 2), (boundingBox.y > allElementBoundingBox.y) ? 
				allElementBoundingBox.y + 1 : boundingBox.y + 1 );
			break;
		case 2: res = new Point( ( ( (boundingBox.x + boundingBox.width) < (allElementBoundingBox.x + allElementBoundingBox.width) ) ? 
				( allElementBoundingBox.x + allElementBoundingBox.width ) : (boundingBox.x + boundingBox.width) ) - 1, boundingBox.y + (boundingBox.height / 2));
			break ;
		case 3: res = new Point(boundingBox.x+(boundingBox.width / 2), ( ( (boundingBox.y + boundingBox.height) < (allElementBoundingBox.y + allElementBoundingBox.height) ) ? 
				(allElementBoundingBox.y + allElementBoundingBox.height) : (boundingBox.y + boundingBox.height) ) - 1 );
			break ;
		default:
			break;
		}
		return res;
	}

/**
 * 
 * @param side
 * 			0->left,1->top,2->right,3-> bottom
 * @param boundingBox
 * @param allElementBoundingBox
 * @return
 */
public static Point[] getCoordonneesSide(int side, Rectangle boundingBox, Rectangle allElementBoundingBox) {
	// End points of the side, pushed out to allElementBoundingBox as in getCenterOfSide; for other
	// side values both entries stay null.
	Point[] res = new Point[2];
	switch (side) {
	case 0:
		res[0] = new Point( (boundingBox.x > allElementBoundingBox.x) ? 
				allElementBoundingBox.x + 1 : boundingBox.x + 1, boundingBox.y);
		res[1] = new Point( (boundingBox.x > allElementBoundingBox.x) ? 
				allElementBoundingBox.x + 1 : boundingBox.x + 1, boundingBox.y + boundingBox.height);
		break;
	case 1 : 		
		res[0] = new Point(boundingBox.x, (boundingBox.y>allElementBoundingBox.y)?
				allElementBoundingBox.y+1 : boundingBox.y+1);
		res[1] = new Point(boundingBox.x+boundingBox.width, (boundingBox.y>allElementBoundingBox.y)?
				allElementBoundingBox.y+1 : boundingBox.y+1);
		break;
	case 2: 
		res[0] = new Point( ( ( (boundingBox.x + boundingBox.width) < (allElementBoundingBox.x + allElementBoundingBox.width) ) ? 
				( allElementBoundingBox.x + allElementBoundingBox.width ) : (boundingBox.x + boundingBox.width) ) - 1, boundingBox.y);
		res[1] = new Point( ( ( (boundingBox.x + boundingBox.width) < (allElementBoundingBox.x + allElementBoundingBox.width) ) ? 
				( allElementBoundingBox.x + allElementBoundingBox.width ) : (boundingBox.x + boundingBox.width) ) - 1,
	 			boundingBox.y + boundingBox.height - 1);
		break ;
	case 3: 
		res[0] = new Point(boundingBox.x, ( ( (boundingBox.y + boundingBox.height) < (allElementBoundingBox.y + allElementBoundingBox.height) ) ? 
				(allElementBoundingBox.y + allElementBoundingBox.height) : (boundingBox.y + boundingBox.height) ) - 1 );
		res[1] = new Point(boundingBox.x + boundingBox.width, ( ( (boundingBox.y + boundingBox.height) < (allElementBoundingBox.y + allElementBoundingBox.height) ) ? 
				(allElementBoundingBox.y + allElementBoundingBox.height) : (boundingBox.y + boundingBox.height) ) - 1 );
		break ;
	default:
		break;
	}
	return res;
}
	
	/**
	 * Side midpoint one unit inside the box, without reference to other elements; case 3 lacks a
	 * break but only falls into the empty default.
	 */
	public static Point getCenterOfSideV1( int side, Rectangle boundingBox) {
		Point res = null;
	
		switch (side) {
		case 0: res = new Point( boundingBox.x + 1, boundingBox.y + (boundingBox.height / 2));
			break;
		case 1 : res = new Point(boundingBox.x + (boundingBox.width) / 2 , boundingBox.y + 1);
			break;
		case 2: res = new Point( ( boundingBox.x + boundingBox.width ) - 1 , boundingBox.y + (boundingBox.height / 2));
			break ;
		case 3: res= new Point(boundingBox.x+(boundingBox.width / 2), ( boundingBox.y +boundingBox.height) -1);
		default:
			break;
		}
		return res;
	}

	/**
	 * Number of path segments minus two: a Rectangle2D's own iterator yields a move, four lines
	 * and a close, so 4.
	 */
	public static int getNbSides(Shape form) { 
		int nbSides=0;
		PathIterator pi = form.getPathIterator(null);
		pi.next();
		while (true) {
			pi.next();
			if (pi.isDone() )
				return nbSides;
			nbSides++;
		}
	}

	/**
	 * Vertex list of a shape. With heightPrecision curves are flattened at flatness 1 with up to
	 * 20 subdivisions; otherwise a limit of 0 turns each curve into one chord. Each step's end
	 * point is recorded except consecutive duplicates and the very last step, which for a closed
	 * Area is its SEG_CLOSE, while for an open path such as a Line2D it is the final point.
	 */
	public static Vector<Point2D> getCoordonnees(Shape s, boolean heightPrecision) {
		Vector<Point2D> res = new Vector<Point2D>();
		float cf[] = new float[2];
		float prevX=0f, prevY=0f;

		FlatteningPathIterator pi =  new FlatteningPathIterator( s.getPathIterator(null), (double) (heightPrecision ? 1 : 0) , heightPrecision ? 20 : 0 );
		if (pi.isDone())
			return res;

		while (true) {
			pi.currentSegment(cf);
			pi.next();
			if (pi.isDone() )
				break;
			// prevX and prevY start at 0, so a first vertex at exactly (0, 0) is dropped as a
			// duplicate.
			if( cf[0] == prevX && cf[1] == prevY) {
				continue;
			}
			prevX = cf[0];
			prevY = cf[1];
			res.add( new Point2D.Float(cf[0], cf[1]));
		}

		// A repeated start at the end is removed so the ring holds no zero-length closing edge. A
		// path with a single step leaves the list empty, and firstElement then throws
		// NoSuchElementException.
		if(res.firstElement().equals(res.lastElement())) {
			res.remove(res.size()-1);
		}
		return res;
	}

	/**
	 * Midpoint taken as the centre of the segment's bounding box.
	 */
	public static Point2D getCenterOfSegment(Line2D segment) {
		return new Point2D.Double(segment.getBounds2D().getCenterX(), segment.getBounds2D().getCenterY());
	}
	
	/**
	 * Coordinates are summed, truncated, then halved by int division: x values 3.9 and 4.9 give 8
	 * / 2 = 4.
	 */
	public static Point getCenterOfSegment(Point2D A, Point2D B) {
		int x = ((int) (A.getX() + B.getX() )) / 2;
		int y = ((int) (A.getY() + B.getY() )) / 2;
		return new Point(x,y);
	}

	/**
	 * 
	 * @param segmentNum
	 * @param coordonnees
	 * @return null if the segment does not exist
	 */
	public static Point getCenterOfSegment(int segmentNum, Vector<Point> coordonnees) {
		// Midpoint of the edge from vertex segmentNum to the next, wrapping to vertex 0 after the
		// last; any exception, such as an index out of range, gives null.
		try {
			Point A = coordonnees.get(segmentNum);
			Point B = coordonnees.get(segmentNum == coordonnees.size() - 1 ? 0 : segmentNum + 1);
			int x = (A.x + B.x) / 2;
			int y = (A.y + B.y) / 2;
			return new Point(x,y);
		} catch (Exception err) {
			return null;
		}
	}

	/**
	 * Box spanned by the same edge; unlike getCenterOfSegment, a bad index throws here.
	 */
	public static Rectangle getBoundingBoxOfSegment(int segmentNum, Vector<Point> coordonnees) {
		Point A = coordonnees.get(segmentNum);
		Point B = coordonnees.get(segmentNum == coordonnees.size() - 1 ? 0 : segmentNum + 1);
		int x = Math.min(A.x, B.x);
		int y = Math.min(A.y, B.y);
		
		int width = Math.max(A.x, B.x) - x;
		int height = Math.max(A.y, B.y) - y;
		return new Rectangle(x, y, width, height);
		
	}

	/**
	 * Returns ref itself when the area contains it, otherwise the nearest vertex of the outline
	 * flattened at flatness 10 with recursion limit 1. Vertices 9999 or more away are never taken,
	 * in which case (0, 0) is returned, and a separator line goes to standard error on every call
	 * that reaches the search.
	 */
	public static Point getClosestPoint(Point ref, Area coveredArea) {

		if(coveredArea.contains(ref.x, ref.y)) {
			return ref;
		}
		
		Point res = new Point();
		System.err.println("----------------------------------------------------------");
		float[] coords = new float[2];
		FlatteningPathIterator pt = new FlatteningPathIterator(coveredArea.getPathIterator(null),10,1);
		double dist = 9999;
		double currentDist = 0;
		while(!pt.isDone()) {
			pt.currentSegment(coords);
			if( (currentDist = Point.distance(coords[0], coords[1], ref.x, ref.y)) < dist) {
				dist = currentDist;
				res.setLocation(coords[0], coords[1]);
			}
			pt.next();
		}
		return res;
	}

	public static Point2D.Double getBestPoint(Area coveredArea, float rp
			, Area elementAreaToCover, boolean singleLine) {

		// Searches for the position whose circle of radius rp covers most of elementAreaToCover:
		// the bounding-box centre of coveredArea is tried first when it lies inside coveredArea
		// and singleLine is false, then each distinct outline vertex. Only a strictly larger
		// covered surface replaces the best, so null comes back when the centre was not tried and
		// no vertex covers anything.
		Vector<Point2D.Double> pointSolutions = new Vector<Point2D.Double>();
		
		Point2D.Double res = null;
		double surf=0;
		
		float x=(float)coveredArea.getBounds().getCenterX();
		float y=(float)coveredArea.getBounds().getCenterY();

		if(!singleLine && coveredArea.contains(x, y)) {

			surf=areaCovered(x, y, rp, elementAreaToCover);
			res= new Point2D.Double(coveredArea.getBounds().getCenterX(), coveredArea.getBounds().getCenterY());
		}

		float[] coords = new float[2];
		FlatteningPathIterator pt = new FlatteningPathIterator(coveredArea.getPathIterator(null),10,1);
		while(!pt.isDone()) {
			pt.currentSegment(coords);
			Point2D.Double cRef = new Point2D.Double(coords[0], coords[1]);
				// pointNotExits is true for points already seen, so repeated vertices are skipped.
				if( pointNotExits(pointSolutions, cRef) ) {
				pt.next();
				continue;
			} else {
				pointSolutions.add(cRef);
			}
			
			double currentSurf=areaCovered(coords[0], coords[1], rp, elementAreaToCover);
			if( currentSurf > surf ) {
				surf= currentSurf;
				res = new Point2D.Double(coords[0], coords[1]);
			}
			pt.next();
		}
		
		return res;
	}

	/**
	 * @return true if p is already in list
	 */
	public static boolean pointNotExits(Vector<Point2D.Double> list,
			Point2D.Double p) {
		boolean found = false;
		for (Point2D.Double currentOne : list) {
			if(currentOne.equals(p)) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Surface of the element inside a circle of radius rp at (x, y), measured by getAreaCovered;
	 * the circle's corner stays float while its diameter is rounded.
	 */
	public static double areaCovered(float x, float y, float rp, Area elementAreaToCover) {
		float areaX = x - rp;
		float areaY = y - rp;
		Ellipse2D.Float sArea = new Ellipse2D.Float(areaX, areaY, Math.round(rp * 2), Math.round(rp * 2));
		Area pArea = new Area(sArea);
		Area checkingArea = new Area(elementAreaToCover);
		// Intersect paratonnerre area with element area to check if they have covered parts
		checkingArea.intersect(pArea);
		return getAreaCovered(checkingArea);
	}
	
	/**
	 * Rough feasibility test: one circle of currentRP plus remainPara - 1 circles of maxRP, times
	 * 0.53, must reach the element's polygon area. With currentRP 10, maxRP 20 and remainPara 3:
	 * (314.2 + 2 * 1256.6) * 0.53 is about 1498.
	 */
	public static boolean checkAreaCovering(float currentRP, float maxRP,
			int remainPara, Area coveredArea) {

		// useful area of the paratonnerres
		float x = currentRP;
		float y = maxRP * 2;

		double areaPara = currentRP * currentRP * Math.PI; 
		
		double maxAreaPara = maxRP * maxRP * Math.PI;
		
		for (int index = 0; index < remainPara - 1; index++) {
			areaPara += maxAreaPara;
		}
		areaPara *= 0.53f;

		// element area to be covered
		double aElement = getAreaCovered(coveredArea);
		return areaPara >= aElement;
	}
	
	/**
	 * As checkAreaCovering, with the element area summed over elements that getBasement reports as
	 * their own base, read from elementRemainArea, which needs an entry for each. The ICPE totals,
	 * every circle at 60 percent, apply only when all such elements are ICPE; one non-ICPE element
	 * switches the test to the normal totals.
	 */
	public static boolean checkAreaCoveringV2(float currentRP, float maxRP,
			int remainPara, Vector<elementInfo> elementList, HashMap<Integer, Area> elementRemainArea) {

		// useful area of the paratonnerres
		double areaPara = currentRP * currentRP * Math.PI; 
		double areaParaICPE = areaPara * 0.6f;
		
		double maxAreaPara = maxRP * maxRP * Math.PI;
		double maxAreaParaICPE = maxAreaPara * 0.6f;
		
		for (int index = 0; index < remainPara - 1; index++) {
			areaPara += maxAreaPara;
			areaParaICPE += maxAreaParaICPE;
		}
		areaPara *= 0.53f;
		areaParaICPE *= 0.53f;
		
		// element area to be covered
		double aElement = 0;
		
		boolean hasNoICPE = false;
		for (int index = elementList.size()-1; index >= 0; index--) {
			elementInfo currentOne = elementList.get(index);
			elementInfo basement = calcFeatures.getBasement(currentOne, elementList);
			if(basement.equals(currentOne)) {
				if(!basement.isICPE()) {
					hasNoICPE = true;
				}
				aElement += calcFeatures.getAreaCovered(elementRemainArea.get(currentOne.getId()));
			}
		}
	
		return hasNoICPE ? areaPara >= aElement : areaParaICPE >= aElement;
	}
	
	/**
	 * Collects the top-left corners of thin pieces of a, those with width or height at most 5 /
	 * scale, which is 2.5 at scale 2. A single-piece area is tested whole; otherwise each subpath
	 * is rebuilt from getAllDescPoints and tested on its own.
	 */
	public static Vector<Point2D> getUncoveredCoordonnees(Area a, float scale) {
		Vector<Point2D> subUncoveredElements = new Vector<Point2D>();
		if(a.isSingular()) {
			calcFeatures.getAreaCovered(a);
			if(a.getBounds2D().getWidth()<=5/(scale) 
					|| a.getBounds2D().getHeight()<=5/(scale) ) {
				subUncoveredElements.add(new Point2D.Double(a.getBounds2D().getX(), a.getBounds2D().getY()));
			} 
		} else {
			Vector<descPoint2D> points = calcFeatures.getAllDescPoints(a); 
			GeneralPath gp = null;
			Area newOne = null;
			for (descPoint2D cP : points) {
				switch (cP.getPointType()) {
				// A close ends a subpath begun by the preceding move, and line steps add its
				// vertices; curves cannot appear since getAllDescPoints flattens them.
				case PathIterator.SEG_CLOSE:
					newOne = new Area(gp);
					if(newOne.getBounds2D().getWidth()<=5/(scale) 
							|| newOne.getBounds2D().getHeight()<=5/(scale) ) {
						subUncoveredElements.add(new Point2D.Double(newOne.getBounds2D().getX(), newOne.getBounds2D().getY()));
					} 
					break;
				case PathIterator.SEG_LINETO:
						gp.lineTo(cP.getPoint2D().getX(), cP.getPoint2D().getY());
					break;
				case PathIterator.SEG_MOVETO:
					gp = new GeneralPath();
					gp.moveTo(cP.getPoint2D().getX(), cP.getPoint2D().getY());
					break;
				default:
					break;
				}
			}
		}
		return subUncoveredElements;
	}
	
	/**
	 * Shoelace formula over the vertices from getAllPoints, closing from the last back to the
	 * first: the square (0,0), (4,0), (4,4), (0,4) gives |0.5 * 32| = 16. The absolute value makes
	 * the vertex order irrelevant.
	 */
	public static double getAreaCovered(Area area) {
		Vector<Point2D> listOfPoints  = getAllPoints(area);
		double vertexSum = 0;
		
		for(int index = 0; index<listOfPoints.size(); index++) {
			Point2D pointA = listOfPoints.get(index);
			Point2D pointB;
			if(index == listOfPoints.size()-1) {
				pointB = listOfPoints.get(0);
			}
			else {
				pointB = listOfPoints.get(index+1);
			}
			
			vertexSum += (pointA.getX()*pointB.getY() - pointB.getX()*pointA.getY());
		}
		
		return Math.abs(0.5*vertexSum);
	}
	
	/**
	 * x of the polygon centroid, the sum of (xa + xb) times the cross product over 6 * area; aArea
	 * must be nonzero, and the absolute value assumes a centroid at non-negative x.
	 */
	public static double getCenterX(Area area, double aArea) {
		Vector<Point2D> listOfPoints  = getAllPointsV2(area);
		double vertexSum = 0;
		
		for(int index = 0; index<listOfPoints.size(); index++) {
			Point2D pointA = listOfPoints.get(index);
			Point2D pointB;
			if(index == listOfPoints.size()-1) {
				pointB = listOfPoints.get(0);
			}
			else {
				pointB = listOfPoints.get(index+1);
			}
			
			vertexSum += ((pointA.getX()+pointB.getX())*(pointA.getX()*pointB.getY() - pointB.getX()*pointA.getY()));
		}	
		
		return Math.abs(vertexSum/(6*aArea));

	}

	/**
	 * Centroid of the polygon from getAllPointsV2 with the same sign handling as getCenterX: the
	 * square from (0,0) to (4,4) with aArea 16 gives (192 / 96, 192 / 96) = (2, 2).
	 */
	public static Point2D getCenter(Area area, double aArea) {
		Vector<Point2D> listOfPoints  = getAllPointsV2(area);
		double sumX = 0;
		double sumY = 0;
		
		for(int index = 0; index<listOfPoints.size(); index++) {
			Point2D pointA = listOfPoints.get(index);
			Point2D pointB;
			if(index == listOfPoints.size()-1) {
				pointB = listOfPoints.get(0);
			}
			else {
				pointB = listOfPoints.get(index+1);
			}
			
			double fact = (pointA.getX()*pointB.getY() - pointB.getX()*pointA.getY());
			sumX += ((pointA.getX()+pointB.getX())*fact);
			sumY += ((pointA.getY()+pointB.getY())*fact);
		}
		
		//Factor
		double value;
		double factor = (double)6*aArea;
		value = 1/factor;
		
		return new Point2D.Double(Math.abs(value*sumX),Math.abs(value*sumY));
	}
	
	/**
	 * Nearest point of the area's outline to para: para is projected onto each edge with
	 * getIntersection and the closest projection is kept; projections 99999 or more away are never
	 * chosen.
	 */
	public static Point2D.Double getClosestPoint(Point2D.Double para, Area coveredArea) {
		Point2D.Double res = null;

		Vector<Line2D> segments = getAllSegments(coveredArea, false);
		double last = 99999;
		double currentDist = 0;
		Point2D.Double interPoint;
		
		// Get allsegments of covered area
		for (Line2D currentLine : segments) {
			// Get intersection between a segment and line(from point p to center of group)
			interPoint = calcFeatures.getIntersection(currentLine.getP1(), currentLine.getP2(), para);
			if((currentDist = Point.distance(interPoint.getX(), interPoint.getY(), para.x, para.y)) < last) {
				// intersection point is point with lower distance from point p and one of the segements
				last = currentDist;
				res = interPoint;
			}
		}
		return res;
	}
	
	/**
	 * True if any segment crosses the 1 by 1 square at p.
	 */
	public static boolean intersectAnySegment(Vector<Line2D.Float> segments, Point p) {
		boolean found = false;
		
		for (Line2D.Float s : segments) {
			
			if(intersect(s, p)) {
				found=true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Side midpoint one unit inside the box, or null when another element's box reaches further
	 * out on that side, so only outermost sides yield a point.
	 */
	public static Point getCenterOfSideV2(int side, Rectangle boundingBox, Rectangle allElementBoundingBox) {
		Point res = null;
		switch (side) {
		case 0: // West
			// if boundingbox X position is higher than other elements
			// return null because cant contain
			if(boundingBox.x > allElementBoundingBox.x) {
				return null;
			}
			res = new Point((boundingBox.x + 1), (boundingBox.y + boundingBox.height / 2));
			break;
		case 1:// North
			// if boundingbox Y position is higher than other elements
			// return null because cant contain
			if(boundingBox.y > allElementBoundingBox.y) {
				return null;
			}
			res = new Point((boundingBox.x + boundingBox.width / 2),
					(boundingBox.y + 1));
			break;
		case 2:// East
			// if boundingbox maxX position is lower than other elements
			// return null because cant contain
			if(boundingBox.x+boundingBox.width < allElementBoundingBox.x+allElementBoundingBox.width) {
				return null;
			}
			res = new Point((boundingBox.x + boundingBox.width - 1),
					(boundingBox.y + boundingBox.height / 2));
			break;
		case 3:// South
			// if boundingbox maxY position is lower than other elements
			// return null because cant contain
			if(boundingBox.y+boundingBox.height < allElementBoundingBox.y+allElementBoundingBox.height) {
				return null;
			}
			res = new Point((boundingBox.x + boundingBox.width / 2),
					(boundingBox.y + boundingBox.height - 1));
			break;
		default:
			break;
		}
		return res;
	}
	
	/**
	 * Integer bounding-box area of what remains of mainArea after removing both covered areas; 0
	 * when nothing remains, and otherwise at least the real remaining surface.
	 */
	public static int getAreaCovered(Area previousCoveredArea, Area newAddedArea, Area mainArea) {
		Area checkingArea = new Area(previousCoveredArea);
		checkingArea.add(newAddedArea);
		Area remainArea = new Area(mainArea);
		remainArea.subtract(checkingArea);
		return (remainArea.getBounds().width * remainArea.getBounds().height);
	}
	
	/**
	 * Insertion sort into descending group height, walking the input from its end. Elements of
	 * equal group height are ordered by how near their getAreaCenter point lies to mainAreaCenter,
	 * nearest first, and on equal distance the later-processed element goes after.
	 */
	public static Vector<elementInfo> reorderHeightestToLowest(
			Vector<elementInfo> elementList, Point mainAreaCenter) {
		Vector<elementInfo> res = new Vector<elementInfo>(elementList.size());
		int insertAt;
		for (int listIndex = elementList.size() - 1; listIndex >= 0; listIndex--) {
			insertAt = 0;
			elementInfo currentElement = elementList.get(listIndex);
			for (; insertAt < res.size(); insertAt++) {
				if(res.get(insertAt).getHeightInGroup() == currentElement.getHeightInGroup()) {
					Point2D.Float center1 = getAreaCenter(res.get(insertAt).getElementBounds(), mainAreaCenter);
					Point2D.Float center2 = getAreaCenter(currentElement.getElementBounds(), mainAreaCenter);
					
					double d = (java.awt.geom.Line2D.ptSegDist(center1.x, center1.y, center1.x, center1.y, mainAreaCenter.x, mainAreaCenter.y));
					double d2 = (java.awt.geom.Line2D.ptSegDist(center2.x, center2.y, center2.x, center2.y, mainAreaCenter.x, mainAreaCenter.y));
					if(d > d2) {
						break;
					}
				} else if (currentElement.getHeightInGroup() >= res.get(insertAt).getHeightInGroup()) {
					break;
				}
			}

			res.insertElementAt(currentElement, insertAt);
		}
		return res;
	}
	
	/**
	 * Insertion sort into descending group height: each element goes before the first one of equal
	 * or lower height, and because the input is walked from its end, elements of equal height keep
	 * their original relative order.
	 */
	public static Vector<elementInfo> reorderHeightestToLowestS(
			Vector<elementInfo> elementList) {
		Vector res = new Vector(elementList.size());
		int insertAt;
		for (int listIndex = elementList.size() - 1; listIndex >= 0; listIndex--) {
			insertAt = 0;
			elementInfo currentElement = elementList
					.get(listIndex);
			for (; insertAt < res.size(); insertAt++) {
				if (currentElement.getHeightInGroup() >= ((elementInfo) res
						.get(insertAt)).getHeightInGroup()) {
					break;
				}
			}
			res.insertElementAt(currentElement, insertAt);
		}
		return res;
	}
	
	public static Vector<elementInfo> reorderHeightestToLowestBySize(
			Vector<elementInfo> elementList) {
		Vector<elementInfo> res = new Vector<elementInfo>(elementList.size());
		int insertAt;
		for (elementInfo currentElement : elementList) {
			insertAt = 0;
			for (; insertAt < res.size(); insertAt++) {
				if(!res.get(insertAt).getElementBounds().intersects(currentElement
						.getElementBounds()) && Math.abs(res.get(insertAt).getHeightInGroup() - currentElement.getHeightInGroup()) <= 3.5) {
					// Compare Area
					float area1 = res.get(insertAt).getElementBounds().width * res.get(insertAt).getElementBounds().height;
					float area2 = currentElement.getElementBounds().width * currentElement.getElementBounds().height;
					if(area2 > area1) {
						break;
					}
				} else if (currentElement.getHeightInGroup() > (res.get(insertAt).getHeightInGroup())) {
					break;
				}
			}
			res.insertElementAt(currentElement, insertAt);
		}
		return res;
	}
	
	public static float getTotalGroupHeight(Vector<elementInfo> elementList) {
		float heighest = 0;
		float currentGroupHeight = 0;
		
		Vector treated = new Vector();
		while (elementList.size() > 0) {
			elementInfo currentElement = elementList.lastElement();
			Shape currentForm = currentElement.getFormShape();
			currentGroupHeight = currentElement.getHeightElem();
			
			elementInfo lastestSelected = null;
			for (int i = elementList.size() - 1; i >= 0; i--) {
				elementInfo nextOne = elementList.get(i);
				if (!nextOne.equals(currentElement)) {
					Shape resForm = nextOne.getFormShape();
					Area aResForm = new Area(resForm);
					aResForm.subtract(new Area(currentForm));
					if(aResForm.equals(new Area(resForm)))
						continue;
					
					currentGroupHeight += nextOne.getHeightElem();
					currentElement = nextOne;
					currentForm = currentElement.getFormShape();
					lastestSelected = currentElement; 
					
				}
			}
			if(lastestSelected != null)
				elementList.remove(lastestSelected);
			else{
					elementList.remove(currentElement);
			}
			heighest = Math.max(heighest, currentGroupHeight);
		}
		treated.clear();
		return heighest;
	}
	
	public static elementInfo getHeighestElement(Vector<elementInfo> elementList) {
		float heightest = 0;
		float currentGroupHeight = 0;
		
		elementInfo heighestElement = elementList.get(elementList.size()-1);
		
		Vector treated = new Vector();
		for (int j = elementList.size() - 1; j >= 0; j--) {
			elementInfo currentElement = elementList.get(j);
			JLayeredPane parent = currentElement.getLayerParent();
			currentGroupHeight = currentElement.getHeightElem();
			int currentPos = parent.getPosition((JComponent) currentElement);
			System.err.println("Layer pos:"+currentPos);
			// Full surround check
			Rectangle2D.Float a = currentElement.getElementBounds();
			for (int i = elementList.size() - 1; i >= 0; i--) {
				if(i!=j) {
					elementInfo nextOne = elementList.get(i);
					if(treated.contains(nextOne)) 
						continue;
					
					Rectangle2D.Float b = nextOne.getElementBounds();
					if (b.intersects(a)) {
						currentGroupHeight += nextOne.getHeightElem();
						if(currentGroupHeight>=heightest) {
							heighestElement = nextOne;
						}
						a = b;
					} else if(nextOne.getHeightElem()>=currentGroupHeight) {
						// if height higher or equal to current group then keep the highest element
						if(heighestElement!=null) {
							if(heighestElement.getHeightElem() < nextOne.getHeightElem()) {
								heighestElement = nextOne;
							}
						}
						else {
							heighestElement = nextOne;
						}
					}
				}
			}
			heightest = Math.max(heightest, currentGroupHeight);
			treated.add(currentElement);
		}
		treated.clear();
		return heighestElement;
	}

	public static String convert_D2(float val) {
		Locale[] locales = NumberFormat.getAvailableLocales();
		DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(
				locales[0]);
		unusualSymbols.setDecimalSeparator('.');
		DecimalFormat weirdFormatter = new DecimalFormat("# ##0.00",
				unusualSymbols);

		return weirdFormatter.format(val);
	}
	
	public static float convert_D2(String val) {
		Locale[] locales = NumberFormat.getAvailableLocales();
		DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(
				locales[0]);
		unusualSymbols.setDecimalSeparator(',');
		DecimalFormat weirdFormatter = new DecimalFormat();
		weirdFormatter.setDecimalFormatSymbols(unusualSymbols);

		float value = 0;
		try {
			value = (weirdFormatter.parse(val)).floatValue();
		} catch (Exception e) {
		}
		return value;
	}
	
	public static Area getArea(pSolution currentPara) {
		int orp = Math.round(currentPara.getMaxRadius());
		int opX = currentPara.getcPosX() - (orp + 5);
		int opY = currentPara.getcPosY() - (orp + 5);
		Ellipse2D.Float osArea = new Ellipse2D.Float(opX, opY, Math
				.round(orp * 2), Math.round(orp * 2));
		Area oArea = new Area(osArea);

		return oArea;
	}
	
	public static void printParatonnerre(Graphics2D g2, int cX, int cY, int rp, String label, Image imgParaC) {
		// Draw paratonnerre	
		g2.drawImage(imgParaC, cX - imgParaC.getWidth(null) / 2, cY - imgParaC.getHeight(null) / 2, null);
		
		int pX = cX-rp;
		int pY = cY-rp;
		
		float[] values = { 3, 3, 0, 0 };
		Stroke saveS = g2.getStroke();
		g2.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 1, values, 0));
		g2.setStroke(saveS);
		if(label.equals("")) {
			return;
		}
		double tetha = -Math.toRadians(45);
		int incYL = 7;
		int incXL = 7;
		
		if(pY<0) {
			tetha = -tetha;
			incYL = 2;
			incXL = 0;
		}
		int x2 = (int)(cX+(rp-2)*Math.cos(tetha));
		int y2 = (int)(cY+(rp-2)*Math.sin(tetha));
		
		g2.drawLine(cX, cY, x2, y2);
		int textWidth = g2.getFontMetrics(g2.getFont()).stringWidth(label)+12;
		int textHeight = g2.getFontMetrics(g2.getFont()).getHeight();
		
		int xT = (cX+x2)/2;
		int yT = (cY+y2)/2;
		g2.setColor(Color.white);
		g2.fillRoundRect(xT-(textWidth+5), yT+incYL -(textHeight-2), 5 + textWidth-incXL, textHeight, 7, 7);
		g2.setColor(Color.black);
		g2.drawRoundRect(xT-(textWidth+5), yT+incYL -(textHeight-2), 5 + textWidth-incXL, textHeight, 7, 7);
		g2.drawString(label, (xT-textWidth), yT+ ((tetha < 0.0d) ? 5 : 0));
	}
	
	public static boolean checkAK(String ak, String an, String em) {
		return ak != null && ak.equals(getAK(an, em));
	}
	
	public static String getAK(String an, String em) {
		String res = "";
		InetAddress localAddress = null;
		try {
			localAddress = InetAddress.getLocalHost();
			String hn = localAddress.getHostName();
			System.out.println("hn :" + hn);
			res = engf.calcMD5(hn + an + em);
		} catch (UnknownHostException e) {
		}
		return res;
	}
	
	public static float getParaHeight(boolean helitaVersion, boolean lowestPara, int roofType, String mastReference, String fixingRef) {
		float lightningLength = helitaVersion ? 3.0f : 2.0f;
		int fixingType = 0;

		switch (roofType) {
		case -1:
			fixingType = 6;
			break;
		case 0:
			fixingType = 3;
			break;
		case 1:
			fixingType = 1;
			break;
		case 2:
			fixingType = 2;
			break;
		case 3:
			fixingType = 3;
			break;
		default:
			fixingType = 0;
			break;
		}

		if(fixingType == 1) {
			return (lowestPara ? 2.0f : lightningLength);
		} else if(mastReference == null) {
			//Set Default fixing to be the first in the list of fixing 
			fixingRef = ((productDetail) dataRepository.getFixingList(fixingType).firstElement()).getReference();
			Vector<productDetail> mastForFixing = dataRepository.getMastForFixingList(fixingRef);
			
			if(mastForFixing == null || mastForFixing.size() == 0) {
				mastReference = "";
			} else if(mastForFixing.size() < 2) {
				mastReference = (mastForFixing.firstElement()).getReference();
			} else {
				mastReference = editorPanel.helitaVersion ? 
						(mastForFixing.firstElement()).getReference()
						: (mastForFixing.get(1)).getReference();
			}	
		}
		float length =  ((mastReference.equals("") ? 0 : dataRepository.getMastHeight(mastReference)) + (lowestPara ? 2.0f : lightningLength))
				- ((fixingType != 0 && !fixingRef.equals("2CTH0HKH0025") ) ? 0 : 1); 
		
		return length;
	}

	
}
