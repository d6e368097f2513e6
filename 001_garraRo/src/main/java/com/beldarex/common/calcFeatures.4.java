package com.beldarex.common;

import com.beldarex.components.elementInfo;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class calcFeatures
{

	public static elementInfo getClosestIntersectedElement(elementInfo currentStartingElement, Line2D line, Point2D refPoint, Vector<elementInfo> list)
	{
		elementInfo res = null;
		Point2D p;
		double shortestDist = 9999999;
		for (int i = 0; i <= list.size() - 1; i++)
		{
			elementInfo currentElement = list.get(i);
			Shape currentForm = currentElement.getFormShape();
			// An element is a candidate if the line crosses its outline, or if it is the starting
			// element and contains the line's end. It must also be the start, have the start as
			// its base, or share the start's base.
			if (isLineIntersectsWith(line, getAllSegments(currentForm, false)) || (currentStartingElement.equals(currentElement) && currentForm.contains(line.getP2() )))
				if (currentStartingElement.equals(currentElement) || getBaseOfAnElement(currentElement, list, true).equals(currentStartingElement)
						|| (getBaseOfAnElement(currentElement, list, true).equals(getBaseOfAnElement(currentStartingElement, list, true))))
				{
					p = getClosestPointOfIntersection(getAllSegments(currentElement.getFormShape(), false), line);
					// When no intersection point exists, the distance is measured from the origin.
					if (p == null)
						p = new Point2D.Double();
					if (p.distance(refPoint) < shortestDist)
					{
						shortestDist = p.distance(refPoint);
						res = currentElement;
						// Once the starting element is the closest so far, later elements are not
						// examined.
						if (currentElement.equals(currentStartingElement))
							break;
					}
				}
		}

		return res;
	}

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
				// Closeness is measured from the segment's P1. Parallel or collinear overlaps give
				// null and are skipped.
				if (currentIntPoint != null && currentIntPoint.distance(segment.getP1()) < shortestDistance)
				{
					shortestDistance = currentIntPoint.distance(segment.getP1());
					intPoint = currentIntPoint;
				}
			}
		}
		return intPoint;
	}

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

		// Reaching the end of the loop means refPoint was not found. The neighbours wrap around:
		// in [A,B,C], left of A is C and right of C is A.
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

	public static Line2D getClosestSegment(Point2D refPoint, Vector<Line2D> segments, boolean withZeroToo)
	{
		Line2D res = null;
		double dist = 999999;
		double intermedDist;
		for (Line2D currentSegment : segments)
		{
			intermedDist = currentSegment.ptSegDist(refPoint);
			// With <=, the later segment wins on ties. Unless withZeroToo is set, segments passing
			// through refPoint are skipped.
			if ((intermedDist > 0 || withZeroToo) && intermedDist <= dist)
			{
				dist = intermedDist;
				res = currentSegment;
			}

		}
		return res;
	}

	public static Line2D.Float getClosestSegmentOnSameForm(Point2D refPoint, Vector<Line2D.Float> segments)
	{
		Line2D.Float res = null;
		double dist = 999999;
		double intermedDist;
		for (Line2D.Float currentSegment : segments)
		{
			intermedDist = currentSegment.ptSegDist(refPoint);
			// Here the first segment wins on ties, and zero distance is always excluded.
			if (intermedDist > 0 && intermedDist < dist)
			{
				dist = intermedDist;
				res = currentSegment;
			}
		}
		return res;
	}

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
				// Edges sharing an endpoint with the line are ignored. This way a line ending on a
				// vertex does not count as crossing that vertex's edges. Point equality is exact.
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
			// A line lying wholly inside a roof-forbidden element crosses no edge, so containment
			// of both ends is tested separately.
			if (currentElement.isRoofForbidden() && elementShape.contains(line.getP1() ) && elementShape.contains(line.getP2() ) )
			{
				found = true;
				break;
			}
				
				
		}
		return found;
	}

	public static boolean checkIfIntersectWithAnyElements(Line2D line, Vector<elementInfo> list, HashMap<Integer, Vector<Point2D>> formsPoints, HashMap<Integer, Vector<Point2D>> formsPointsWithMargin)
	{
		boolean found = false;
		Vector<Line2D> segments;

		for (int i = 0; i < list.size(); i++)
		{
			elementInfo currentElement = list.get(i);
			// Forbidden areas use their own points and other elements use the margin points. The
			// map used must hold an entry for every element's id.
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
			// Elements with no entry in formsPoints are never tested.
			if ( !currentElement.equals(excludedElement ) && formsPoints.get(currentElement.getId() ) != null  )
			{
				Area cs = getAreaFromPointsList((getSegmentsV2(formsPoints.get(currentElement.getId()))));

				segments = ( formsPoints == null  ) ?
						getAllSegments(cs, false) : getSegmentsV2(formsPoints.get(currentElement.getId()));

				// This quick test excludes no endpoints. The detailed endpoint rules below run
				// only when something is touched.
				if (checkIfIntersectWithSegmentV2(segments, line))
				{
					getNbIntersectionWithPoint(line.getP1(), formsPoints.get(currentElement.getId()));
					getNbIntersectionWithPoint(line.getP2(), formsPoints.get(currentElement.getId()));
					for (Line2D currentSegment : segments)
					{
						if ( line.intersectsLine(currentSegment) )
						{
							// Neither end of the line touches this segment: it counts only if the
							// crossing is not one of the segment's vertices. One end shared: the
							// decision goes to the endpoint-excluding check over all segments.
							// Both ends shared: it always counts.
							if( !line.getP1().equals(currentSegment.getP1()) && !line.getP1().equals(currentSegment.getP2()) )
							{
								if( !line.getP2().equals(currentSegment.getP1()) && !line.getP2().equals(currentSegment.getP2()) )
								{
									Point = getPointOfIntersection(currentSegment, line, false);
									if ( !Point.equals(currentSegment.getP1()) && !Point.equals(currentSegment.getP2()) )
										found = true;
								}
								else
								{
									if (checkIfIntersectWithSegment(segments, line))
										found = true;
								}
							}
							else
							{
								if( !line.getP2().equals(currentSegment.getP1()) && !line.getP2().equals(currentSegment.getP2() ) )
								{
									if (checkIfIntersectWithSegment(segments, line))
										found = true;

								}
								else
									found = true;
							}

							// Only the first segment the line touches is examined for each
							// element.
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

	private static int getNbIntersectionWithPoint(Point2D p, Vector<Point2D> pointsList)
	{
		int nbPoint=0;
		for(Point2D currentPoint:pointsList)
			if (currentPoint.equals(p))
				nbPoint++;
		return nbPoint;
	}


	public static Point2D getPointOfIntersection(Line2D line1, Line2D line2, boolean withChecking)
	{
		Point2D Point;
		// Line AB represented as a1x + b1y = c1
		double a1 = line1.getY2() - line1.getY1();
		double b1 = line1.getX1() - line1.getX2();
		// Line CD represented as a2x + b2y = c2
		double a2 = line2.getY2() - line2.getY1();
		double b2 = line2.getX1() - line2.getX2();
		
		// Both inputs are treated as infinite lines of the form a*x + b*y = c. A zero determinant
		// means they are parallel or collinear, and then there is no single point. For example,
		// (0,0)-(2,2) and (0,2)-(2,0) give a1=2, b1=-2, c1=0, a2=-2, b2=-2, c2=-4 and determinant
		// -8, so the result is (1,1).
		double determinant = a1*b2 - a2*b1;
		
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
			
			// Without checking, the point can lie outside both segments. With checking, it must
			// fall inside each segment's bounding box, endpoints included.
			if (withChecking)
				if ( !checkPointInSegments(line1, x, y) || !checkPointInSegments(line2, x, y))
					return null;
			
			Point = new Point2D.Double(x, y);
			return Point;
		}

	}

	private static boolean checkPointInSegments(Line2D line, double x, double y)
	{
		
		double minX =  Math.min(line.getX1(), line.getX2() );
		double maxX =  Math.max(line.getX1(), line.getX2() );

		double minY =  Math.min(line.getY1(), line.getY2() );
		double maxY =  Math.max(line.getY1(), line.getY2() );

		
		// For a point already on the line through the segment, being inside this box means it lies
		// on the segment.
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
						// This 3x3 box around the line's end point, from X2-1 to X2+2, tests
						// whether the segment passes next to where the line ends.
						if (currentSegment.intersects(line.getX2() - 1, line.getY2() - 1,  3,  3 ) )
						{
							// If the element's segment has the line's start point as a vertex, the
							// line leaves from this element. The result is then null and the scan
							// stops.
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
			// Finding currentOne ends the search. Otherwise the last element hit wins.
			if ((res != null && res.equals(currentOne)) || mExit == true)
				break;
		}
		return res;
	}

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
				// Edges sharing an endpoint with the line are skipped. A later hit replaces an
				// earlier one unless the earlier one is currentOne.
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
		// The count is the number of outline crossings. One more is added when the line's end is
		// within a 3x3 box touching the shape, but only if currentManaged and the element is
		// roof-forbidden or was crossed more than twice.
		if (currentManaged && ( element.isRoofForbidden() || (res>2)  ))
		{
			if (currentShape.intersects(line.getX2() - 1, line.getY2() - 1,  3,  3 ) )
				res++;
		}
		return res;
	}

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

	public static Point2D.Double getPointOnClosestSide(
			Vector<Line2D.Float> segments,
			Area intersectArea )
	{
		Point2D.Double res = null;
		Vector<Line2D> listOfIntersectAreaSegments = getAllSegments(intersectArea, false);
		Line2D currentFormSegment;
		Line2D currentIntersectAreaSegment;

		// The centre is truncated to whole coordinates.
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
				// The form segment must pass through the 1x1 box at each end of the area segment.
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

				// This is a thin band around the segment, offset by one unit each way along the
				// (1,1) diagonal. A horizontal segment from (0,0) to (10,0) gives a band 2 units
				// high.
				Area aSegment = getSegmentArea (currentFormSegment);

				intersectionA = new Area(intersectArea);
				intersectionA.intersect(aSegment);

				// A single line uses the top-left corner of the intersection's bounds and skips
				// the containment test. Otherwise the centre of the bounds is used.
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


	public static Area getSegmentArea (Line2D segment)
	{
		GeneralPath polygon = new GeneralPath( GeneralPath.WIND_EVEN_ODD, 4);
		polygon.moveTo (segment.getX1() - 1, segment.getY1() - 1);
		polygon.lineTo (segment.getX2() - 1, segment.getY2() - 1);
		polygon.lineTo (segment.getX2() + 1, segment.getY2() + 1);
		polygon.lineTo (segment.getX1() + 1, segment.getY1() + 1);
		polygon.closePath();
		Area aSegment = new Area( polygon );
		return aSegment;
	}


	/**
	 * Return all the segments of a given shape
	 */
	public static Vector<Line2D> getAllSegments(Shape s, boolean heightPresicion)
	{
		Vector<Point2D> coordonnees = getCoordonnees(s, heightPresicion);
		Vector<Line2D> res = new Vector<Line2D>();
		Point2D A, B;
		for (int i = 0; i < coordonnees.size() ; i++)
		{
			A = coordonnees.get(i);
			// The last point joins back to the first, so n points give n closed segments. One
			// point gives one zero-length segment, and none gives an empty result.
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

		Vector<Point2D> coordonnees = getCoordonnees(s, false);

		double dist=0;
		Line2D res = null;
		
		Point2D A, B;
		for (int i = 0; i < coordonnees.size() ; i++)
		{
			A = coordonnees.get(i);
			B = coordonnees.get(( i == (coordonnees.size() - 1)) ? 0 : i + 1  );
			// The first longest edge wins. An empty or single-point shape returns null.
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

	public static Vector<Line2D> getSegmentsV3( Vector<int[]> coordonnees )
	{
		Vector<Line2D> res = new Vector<Line2D>();
		int [] currentCoordonnees;
		Point2D A, B;
		// This list is not closed, so n points give n-1 segments. Each int[] needs at least two
		// values, x then y.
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


	public static void getFilteredSegments( Vector<Line2D.Float> segmentList, Area element)
	{
		Line2D.Float currentLine;
		for (int i=0;i<segmentList.size();i++)
		{
			currentLine = segmentList.get(i);
			if (!element.contains(currentLine.getP1() ) || !element.contains(currentLine.getP2()) )
			{
				segmentList.remove(i);
				// The list is edited in place. Stepping back re-checks the entry that shifted into
				// slot i. Only segments with both ends inside the area are kept.
				--i;
			}

		}
	}

	/**
	 * get the intersection between a segment and the a given point
	 */
	public static boolean intersect(Line2D.Float line, Point p)
	{
		// The line counts as hitting p if it passes through the 1x1 box at p.
		return line.intersects(p.x, p.y, 1, 1);
	}

	/**
	 * Return the diagonal size of a given rectangle (sqrt(width * width + height * height))
	 * @param dim
	 * @return the size of the diagonal
	 */
	public static double getDiagonal(Dimension dim)
	{
		double res = 0;
		// For example, 3x4 gives 5.
		res = Math.sqrt( (dim.width * dim.width) +  (dim.height * dim.height) );
		return res;
	}
}
