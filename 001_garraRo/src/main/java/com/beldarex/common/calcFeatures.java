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

public class calcFeatures {

	
	public static int leftSide= 0;
	public static int rightSide= 1;
	public static int topSide=2;
	public static int bottomSide=3;

	/**
	 * Consumes elementList: every pass removes one element, so the caller's vector is empty on
	 * return. Starting from the last element, each overlapping element met while walking down the
	 * list joins a chain and becomes the new reference. Its height in group is the running sum: a
	 * start of height 2 followed by heights 3 and 4 gives the followers 5 and 9.
	 */
	public static  void setElementsGroupHeight(Vector<elementInfo> elementList){
		float heighest=0f;
		float currentGroupHeight=0f;
		Vector<elementInfo> treated=new Vector<elementInfo>();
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
					// True when nextOne overlaps the reference at all. Full cover leaves nothing
					// after the subtraction; partial cover leaves a changed area. Shapes touching
					// only along an edge do not count.
					if((aResForm.isEmpty() || !aResForm.equals(new Area(resForm)))){
						if(!aResForm.isEmpty()){
							aResForm=new Area(resForm);
							aResForm.intersect(new Area(currentForm));
							// Coverage compares bounding boxes and is relative to nextOne. A 10x5
							// overlap box on a 20x30 element gives 50/600, about 0.08, below 0.1,
							// so that element is skipped.
							float percentCovered=(float)(aResForm.getBounds().width*aResForm.getBounds().height)/(resForm.getBounds().width*resForm.getBounds().height);
							if(percentCovered<0.1){
								continue;
							}
						}
						currentGroupHeight+=nextOne.getHeightElem();
						nextOne.setHeightInGroup(currentGroupHeight);
						currentElement=nextOne;
						currentForm=currentElement.getFormShape();
						lastestSelected=currentElement;
					}

				}
			}
			// Only the last element of a chain is removed; the start element stays in the list and
			// heads the next pass.
			if(lastestSelected!=null){
				elementList.remove(lastestSelected);
			}else{
				// An element overlapping nothing forms a group of its own.
				currentElement.setHeightInGroup(currentElement.getHeightElem());
				
				elementList.remove(currentElement);
			}
			
			heighest=Math.max(heighest, currentGroupHeight);
			
		}
		treated.clear();
	
	}


	/**
	 * Returns the element farthest from the origin by getcPosX/getcPosY, keeping the first on
	 * ties. Returns null for an empty list or when every element lies at the origin.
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
	 * Returns the first element with this id, or null.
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
	 * Scans from the end of the list down to paraElement and returns the first element overlapping
	 * it, i.e. the highest-indexed one. Returns paraElement itself when none overlaps.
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
	 * With directBasement true this matches getBasement. Otherwise scanning continues and the
	 * overlapping element nearest to mainElement in list order is returned.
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
	 * Coverage here is measured against currentElement's bounds, the reverse of
	 * setElementsGroupHeight, and exactly 0.1 counts. Full cover returns true without computing
	 * the ratio.
	 */
	public static boolean isElementUnder(elementInfo elementToCheck,elementInfo currentElement){
		boolean res=false;
		Shape mainElementForm=currentElement.getFormShape();
		Area mainAreaElement= new Area(mainElementForm);
		Shape resForm=elementToCheck.getFormShape();
		Area aResForm=new Area(resForm);
		mainAreaElement.subtract(aResForm);
		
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
		Shape mainElementForm=mainElement.getFormShape();
		Vector<elementInfo> res =new Vector<elementInfo>();
		int currentPosition=elementsList.indexOf(mainElement);


		// Only elements after mainElement in the list are tested, and results come in reverse list
		// order.
		for(int i=elementsList.size()-1;i>=0;i--){//loop on elements
			elementInfo currentOne=elementsList.get(i);
			if(currentOne.equals(mainElement))
				break;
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
		Vector<Area> intersectedArea=new Vector<Area>();
		Vector<Area> mixedAreaForChecking=new Vector<Area>();

		int marginValue=5;
		// The margin is 5 for pylons and 55 otherwise, then capped at round(6*scale). With scale 2
		// the cap is 12, so a non-pylon gets 12 and a pylon keeps 5.
		marginValue= basement.isPylon()?5:55;
		marginValue=Math.min(marginValue, Math.round(6*scale));//at most 6 units at the plan scale
		boolean noGroundMargin=false;
		Shape basementForm=basement.getFormShape();
		// If the basement is thinner than the margin, the margin becomes its smaller side minus 1;
		// a basement 8 wide gives 7.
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
			// Only obstacles that are also in elementList count. An element lying wholly inside
			// the basement leaves nothing after the subtraction below and is ignored.
			if(!currentElementArea.equals(basement)&& obstacleList.contains(currentElementArea)){

				Area elementArea=new Area(currentElementArea.getFormShape());

				Area elementAreaT=new Area(elementArea);
				elementAreaT.subtract(areaBasementElement);

				if(!elementAreaT.isEmpty()){
					Area outlineElements=getOutlineElements(elementArea, marginValue);
					Area areaBasementElementInt=new Area(areaBasementElement);
					areaBasementElementInt.intersect(outlineElements);
					if(!areaBasementElementInt.isEmpty()){
						// This outline is one unit smaller than the one cut from the basement, so
						// edges produced by that cut do not touch it.
						Area outlineElementsV2=getOutlineElements(elementArea, marginValue-1);

						mixedAreaForChecking.add(outlineElementsV2);
						intersectedArea.add(areaBasementElementInt);
					}
				}
			}
		}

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
		for(Area currentOne:intersectedArea){
			mixedIntersectedArea.add(currentOne);
		}
		// What remains is the basement minus every expanded obstacle, forbidden area and ground
		// area; its edges are the candidate sides.
		areaBasementElement.subtract(mixedIntersectedArea);
		
		
		
		Vector<Vector<Line2D>> mixedIntAreaSegments= new Vector(mixedAreaForChecking.size());
		for(Area currentMixedForChecking:mixedAreaForChecking){
			mixedIntAreaSegments.add(calcFeatures.getAllSegments(currentMixedForChecking, true));
		}

		// If one piece of basement remains, the outline-crossing pass is skipped and only the
		// endpoint test below applies.
		boolean isSingular =areaBasementElement.isSingular();
		Vector<Line2D> segments=getBPAllSegments(areaBasementElement);
		Vector<Integer> filteredNumSegments=new Vector<Integer>();
		Vector<Point2D> returnTreatedPoint=new Vector<Point2D>();
		Point2D p1=null;
		for(int index=0;index<segments.size();index++){

			Line2D currentSegment=segments.get(index);
			if(p1==null)
				p1=currentSegment.getP1();
			boolean found=false;
			if(!isSingular && !found)
				for(Vector<Line2D> currentMixedIntAreaSegments:mixedIntAreaSegments){
					if(isLineIntersectsWith(currentSegment, currentMixedIntAreaSegments)){
						found=true;
						// A segment crossing a tightened outline is kept only if the chord from
						// its start back to p1 (start of the current run) clears that outline. It
						// is then rewritten in place to that chord, and p1 moves on to its old
						// end.
						if(!currentSegment.getP1().equals(p1) && !isLineIntersectsWith(new Line2D.Float (currentSegment.getP1(),p1), currentMixedIntAreaSegments)){

							Point2D ps=currentSegment.getP2();
							currentSegment.setLine(currentSegment.getP1(),p1);
							filteredNumSegments.add(index);
							// Recorded so that a later segment ending on this point is dropped at
							// the final check, because the chord already covers it.
							returnTreatedPoint.add(p1);
							p1=new Point2D.Double(ps.getX(),ps.getY());
							found=true;
						}
						break;


					}
				}
			if(!found)
				for(Area iArea:intersectedArea){
					// If both endpoints of a segment lie within one unit (a 2x2 box) of the same
					// cut-out area, the segment runs along a cut edge and is not returned as a
					// side.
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
		Vector<Line2D> filteredSegments=new Vector<Line2D>();
		for(Integer segNum:filteredNumSegments){
			filteredSegments.add(segments.get(segNum.intValue()));
			Line2D d=segments.get(segNum);
		}
		return filteredSegments;
	}

	/**
	 * 90 degrees in radians, the perpendicular turn used to offset edges.
	 */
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
		// sideLength/2 is integer division, so an odd side sits off centre before rotation: scale
		// 1 gives side 3, spanning x-1 to x+2.
		int sideLength=Math.round(3*scale);
		Rectangle2D r = new Rectangle2D.Double(x-(sideLength/2), y-(sideLength/2), sideLength, sideLength);
		Area area = new Area(r);
		area = area.createTransformedArea(AffineTransform.getRotateInstance(theta, x, y));
		return area;
	}
	

	/*
	 *this method calculate the outline-Area of an element expanded by the margin
	 * @param : element Area
	 * @param : the margin value
	 * @return :Area   */
	public static Area getOutlineElements(Area element,int margin){
		Vector<Line2D> segments=calcFeatures.getAllSegments(element,false);
		Vector<Line2D> newSegmentsList=new Vector<Line2D>();
		for(Line2D currentSegment:segments){
			double valAngle90 = aD;
			double theta = calcFeatures.getAngle(currentSegment.getP1(), currentSegment.getP2()); 
			double x1=currentSegment.getX1()+margin*Math.cos(theta +valAngle90);
			double y1=currentSegment.getY1()+margin*Math.sin(theta +valAngle90);
			// The offset goes to the +90 side unless the line from P2 to the offset start crosses
			// an edge; then the -90 side is used instead.
			if(isLineIntersectsWith(new Line2D.Double(currentSegment.getX2(),currentSegment.getY2(),x1,y1), segments)){
				valAngle90= -aD;
				x1=currentSegment.getX1()+margin*Math.cos(theta +valAngle90);
				y1=currentSegment.getY1()+margin*Math.sin(theta +valAngle90);
			}
			double x2=currentSegment.getX2()+margin*Math.cos(theta +valAngle90);
			double y2=currentSegment.getY2()+margin*Math.sin(theta +valAngle90);
			// Each offset line is stored reversed, from offset P2 to offset P1. The path below
			// walks the list backwards and joins each line's end to the previous line's start with
			// a straight cut across the corner.
			newSegmentsList.add(new Line2D.Double(x2,y2,x1,y1));
		}
		GeneralPath gp=new GeneralPath();
		// At least two segments are needed: with none, lastElement throws; with one, currentLine
		// is still null at the closing lineTo.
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
		Vector<Line2D> segments=calcFeatures.getAllSegments(element,false);
		Vector<Line2D> newSegmentsList=new Vector<Line2D>();
		Vector<Point2D> newPointsList=new Vector<Point2D>();
		int prevIndex=0;
		for(int index=0;index<segments.size();index++){
			Line2D firstLine=segments.get(index);
			// Each vertex gives two points: getLineProlongationV2 at this edge's P1 and at the
			// previous edge's P2, both with margin. Index 0 pairs with the last edge.
			Point2D p1=calcFeatures.getLineProlongationV2(firstLine, firstLine.getP1(),margin, true);
			if(index>0)
				prevIndex=index-1;
			else
				prevIndex=segments.size()-1;
			Line2D secondLine=segments.get(prevIndex);
			Point2D p1P=calcFeatures.getLineProlongationV2(secondLine, secondLine.getP2(),margin, true);
			newPointsList.add(p1);
			newPointsList.add(p1P);
		}
		GeneralPath gp=new GeneralPath();
		gp.moveTo(newPointsList.firstElement().getX(), newPointsList.firstElement().getY());
		Line2D currentLine=null;
		for(int index=1;index<newPointsList.size();index++){
			gp.lineTo(newPointsList.get(index).getX(), newPointsList.get(index).getY());	
		}
		//Close the drawing by going back to the first point
		gp.lineTo(newPointsList.get(0).getX(), newPointsList.get(0).getY());
		gp.closePath();
		Area area=new Area(gp);
		return area;
	}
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
			Point2D p1=null;
			Point2D p2=null;
			for(Line2D currentSegment:prolongatedSegmentsList){
				if(currentSegment.intersectsLine(currentOutline)){
					Point2D intPoint=getPointOfIntersection(currentSegment, currentOutline,true);
					
					// The intersection nearer the outline's start replaces p1, otherwise p2. If
					// several fall on one side, the last one found wins.
					if(intPoint.distance(currentOutline.getP1())<intPoint.distance(currentOutline.getP2())){  
						 p1=intPoint;
					}else{
						 p2=intPoint;
					}
				}

			}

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
		Area area=new Area(gp);
		return area;
	}

	
}
