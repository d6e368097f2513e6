package com.beldarex.common;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Static helpers over java.awt shapes. Most methods walk a flattened outline, which only yields
 * MOVETO, LINETO and CLOSE, so a float[2] buffer holds every vertex. A CLOSE writes nothing, so
 * the buffer keeps the previous vertex. ptSegDist on the zero-length segment ref-ref equals the
 * plain distance to ref.
 */
public class calcFeatures {

	
	
	/**
	 * Returns the outline vertex farthest from ref, rounded to integer pixels. It stays (0,0) when
	 * no vertex lies farther than 0 from ref, and ties keep the earlier vertex.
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
	 * Returns the four corners, each with distance 0, starting top-left and going down the left
	 * side in y-down coordinates. ref is not read.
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
	 * Inserts newPoint so the list stays in decreasing distance. An equal distance lands after
	 * existing entries, and an empty list takes it at index 0.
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
	
	public static Vector<Point2D> getAllPoints(Area area) {
		Vector<Point2D> res = new Vector<Point2D>();
		float[] coords = new float[2];
		// Flatness 0 with subdivision limit 0 replaces each curve by the straight line to its end
		// point.
		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		while(!pt.isDone()) {
			pt.currentSegment(coords);
			Point2D p = new Point2D.Float(coords[0], coords[1]) ;

			// Skips a vertex equal to the first or last kept one, which drops the point closing
			// back to the start and consecutive repeats. Other repeats are kept.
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
		// Keeps every segment, including CLOSE entries that repeat the previous vertex. The type
		// is the PathIterator SEG_ constant.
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
		// Each curve is split into at most 2^6 = 64 pieces until within 5 units of the curve.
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
		// The result is sorted by decreasing distance, with coordinates rounded. Equal distances
		// keep the earlier vertex first.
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


			// next() runs before the insert, so the last segment of the path is never inserted.
			pt.next();
			if ( !pt.isDone() ) {
				list.insertElementAt( new refPoint(cDist, Math.round(coords[0]), Math.round(coords[1])), l_I);
			}
		}
		
		// This is a copy of the first nbPoints entries, or of all of them when fewer exist.
		// nbPoints 0 yields an empty vector and a negative value throws IllegalArgumentException.
		Vector<refPoint> res = new Vector<refPoint>(list.subList(0, list.size() < nbPoints ? list.size() : nbPoints));
		return res;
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
		// Only the first two entries of coordonnees are read, as the line ends. Each vertex counts
		// for the end it is strictly nearer to, with ties going to the second end. Both results
		// keep the smallest distance found.
		Vector<refPoint> res = new Vector<refPoint>();

		Point2D.Float p1 = new Point2D.Float(coordonnees.get(0)[0], coordonnees.get(0)[1]);
		Point2D.Float p2 = new Point2D.Float(coordonnees.get(1)[0], coordonnees.get(1)[1]);
		Point2D.Float min=new Point2D.Float();
		// 999999 means none found yet: an end with no vertex assigned to it comes back as (0,0)
		// with that distance.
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
		
		// prevPoint starts at (0,0), so a first vertex rounding to (0,0) is dropped too.
		ArrayList<refPoint> list = new ArrayList<refPoint>();
		float[] coords = new float[2];
		
				
		FlatteningPathIterator pt = new FlatteningPathIterator(area.getPathIterator(null),0,0);
		Point prevPoint=new Point();
		while(!pt.isDone()) {
			pt.currentSegment(coords);			
			
			// Advancing before the repeat check keeps the continue from looping forever and leaves
			// out the last segment.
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
		
		// This is the same walk over area as getAllPointsV4.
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

	public static refPoint getFarthestPointsV5(Point2D.Float ref, Area area) {
		// With >= the first kept vertex is always taken, and among equal distances the last wins.
		// Returns null when no vertex is kept. The distance uses unrounded coordinates; the
		// returned point is rounded.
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
		// Each kept vertex goes to its sorted position, so non-adjacent repeats stay and equal
		// distances keep arrival order. The cost is quadratic in vertex count.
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

	public static Point getFarthestPointsV6(Point ref, Area area) {
		// Here > keeps the first of equal distances. The result is null when every kept vertex
		// coincides with ref.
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
		float[] coords = new float[2];
		Point res = null;
		double cDist;
		double longerDist =0;

		// Flatness 1 uses the default subdivision limit. The CLOSE segment is visited but only
		// repeats a vertex, so it cannot change the maximum.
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
	
	
	
	
	
	public static Area getNewForm(Shape form, Area areaToCover) {

		// Copying into a new Area leaves form unchanged; a null areaToCover returns the plain
		// copy.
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
		// Corners are tried top-left, top-right, bottom-right, bottom-left, and a later one wins
		// only if strictly farther. Example: ref (0,0) and box (10,10,20,5) give 14.1, 31.6, 33.5
		// and 18.0, so the result is (30,15).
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
		// Across the chosen side the coordinate is the outer edge of the two boxes, moved 1 pixel
		// inward; along it, it is the middle of boundingBox, rounded down. Example, side 0: x 50
		// against 20, y 10, height 7 gives (21,13). Any other side returns null.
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
	// Returns both ends of the side, using the same outer-edge rule as getCenterOfSide. An unknown
	// side leaves both entries null.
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
	
	public static Point getCenterOfSideV1( int side, Rectangle boundingBox) {
		// Uses boundingBox alone, 1 pixel inside the chosen side, and an unknown side returns
		// null. Case 3 falls into default, which only breaks.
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

	public static int getNbSides(Shape form) { 
		// Returns the segment count minus two, since the MOVETO and the final segment are not
		// counted. MOVETO, three LINETO and CLOSE give 3. Curves count once because the path is
		// not flattened.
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

	public static Vector<Point2D> getCoordonnees(Shape s, boolean heightPrecision) {
		Vector<Point2D> res = new Vector<Point2D>();
		float cf[] = new float[2];
		float prevX=0f, prevY=0f;

		// heightPrecision gives flatness 1 with up to 2^20 pieces per curve; otherwise each curve
		// becomes its chord.
		FlatteningPathIterator pi =  new FlatteningPathIterator( s.getPathIterator(null), (double) (heightPrecision ? 1 : 0) , heightPrecision ? 20 : 0 );
		if (pi.isDone())
			return res;

		while (true) {
			pi.currentSegment(cf);
			pi.next();
			// The last segment is dropped before the repeat check, so continue cannot loop
			// forever.
			if (pi.isDone() )
				break;
			// prevX and prevY start at 0, so a first vertex at (0,0) is dropped too.
			if( cf[0] == prevX && cf[1] == prevY) {
				continue;
			}
			prevX = cf[0];
			prevY = cf[1];
			res.add( new Point2D.Float(cf[0], cf[1]));
		}

		// Drops a closing vertex equal to the first. Throws NoSuchElementException when nothing
		// was collected.
		if(res.firstElement().equals(res.lastElement())) {
			res.remove(res.size()-1);
		}
		return res;
	}

	public static Point2D getCenterOfSegment(Line2D segment) {
		Point2D res = new Point2D.Double(segment.getBounds2D().getCenterX(), segment.getBounds2D().getCenterY());
		return res;
	}
	
	public static Point getCenterOfSegment(Point2D A, Point2D B) {
		// The sum is cast before halving: x values 1.6 and 2.7 give 4.3, cast to 4, then 2.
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
		// Segment i joins point i to point i+1, the last wrapping to point 0. Any exception, such
		// as an index out of range or a null entry, gives null.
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
	 * Uses the same wrap, but a bad index throws. A horizontal or vertical segment gives zero
	 * height or width.
	 */
	public static Rectangle getBoundingBoxOfSegment(int segmentNum, Vector<Point> coordonnees) {
		Rectangle rect = null;
		Point A = coordonnees.get(segmentNum);
		Point B = coordonnees.get(segmentNum == coordonnees.size() - 1 ? 0 : segmentNum + 1);
		int x = Math.min(A.x, B.x);
		int y = Math.min(A.y, B.y);
		
		int width = Math.max(A.x, B.x) - x;
		int height = Math.max(A.y, B.y) - y;
		rect = new Rectangle(x, y, width, height);
		return rect;
		
	}

	public static Point getClosestPoint(Point ref, Area coveredArea) {

		// A ref inside the area is returned as the same object.
		if(coveredArea.contains(ref.x, ref.y)) {
			return ref;
		}
		
		Point res = new Point();
		System.err.println("----------------------------------------------------------");
		float[] coords = new float[2];
		// Flatness 10 with limit 1 splits each curve at most once, and only vertices are compared,
		// not points along edges.
		FlatteningPathIterator pt = new FlatteningPathIterator(coveredArea.getPathIterator(null),10,1);
		// If no vertex is nearer than 9999, the result stays (0,0).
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

		// Candidates are the bounds centre, when singleLine is false and the centre lies inside,
		// then each distinct vertex. The first highest areaCovered score wins, and the centre wins
		// ties. Without the centre, the result is null unless a vertex scores above 0.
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
				// pointNotExits is true for a point already seen. next() must run before continue,
				// or the loop would not advance.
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
		// Uses exact coordinate equality, and each call scans the whole list.
		boolean found = false;
		for (Point2D.Double currentOne : list) {
			if(currentOne.equals(p)) {
				found = true;
				break;
			}
		}
		return found;
	}



	
	



}
