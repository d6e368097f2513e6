package com.beldarex.common;

import com.common.serializedObjects.pSolution;
import com.beldarex.components.elementInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

// Geometry helpers for the editor: angles, point placement along segments, intersection and
// containment tests for areas and shapes, and side detection for bounding boxes.
public class calcFeatures
{
    
    /**
     * Side numbers returned by getSideNumber.
     */
    public static int leftSide = 0, rightSide = 1, topSide = 2, bottomSide = 3;
    
    // right angle, in radians
    final static double aD = Math.toRadians(90); 
    
    
    public static int getTotalPara(Vector<pSolution> solutions)
    {
        int res = 0;
        res = solutions.size();
        return res;
    }
    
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
     * Tests only the outline's vertices, not the edges between them. An element with an empty path
     * counts as inside.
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
            // The 3×3 box around each vertex allows one pixel of tolerance on every side.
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
     * True when removing the covered area changes the element's bounds. A fully covered element
     * leaves an empty area, so it also gives true unless its own bounds are empty.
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
    
    public static boolean intersect(Area coveredArea, Area addedArea)
    {
        // Area.intersect changes the area it is called on, so a copy keeps coveredArea unchanged.
        Area s = new Area(coveredArea);
        s.intersect(addedArea);
        return !s.isEmpty();        
    }
    
    /**
     * True when some part of element is not covered.
     */
    public static boolean isInsideV2(Area coveredArea, Area element)
    {
        Area af = new Area(element);
        af.subtract(coveredArea);
        return !af.isEmpty();
    }
    
    /**
     * Each element is shrunk by 5 on every side. Example: position (100,50), size 40×20 gives
     * (105,55,30,10). A size under 10 gives a negative extent and so an empty form.
     */
    public static Area getBoundElements2(Vector<elementInfo> elementsList, Area coveredArea)
    {
       Area ma = new Area();
       
       for(int i = 0; i < elementsList.size(); i++)
        {
            elementInfo current = elementsList.get(i);                        
            // Type 1 is a rectangle; any other type is an ellipse.
            if(current.getElementDesc().getType() == 1)
            {                                
                Rectangle2D.Float form = new Rectangle2D.Float((current.getPosX()+5.0f),(current.getPosY()+5.0f),(current.getLengthElemF()-10.0f),(current.getWidthElemF()-10.0f));                
                Area af = new Area(form);
                if(coveredArea != null)
                {
                    if(!coveredArea.contains(form))
                    {
                        
                         // Only the uncovered part of a rectangle is added.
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
                    // An ellipse is added whole unless its bounding box is fully covered.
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
     * Picks among four candidates on the box's sides the one nearest mainAreaCenter. Each
     * candidate takes the center's y or x when it falls within the box, otherwise the side's
     * midpoint. On a tie the earlier candidate wins: left, right, top, bottom.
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
     * Allows a tolerance of 1 pixel. Corners count as left or right first, and any point matching
     * no other side, even off the box, counts as bottom.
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
     * Searches one coordinate of a point at distance rp from dest, with the other offset widened
     * by 7. Example: rp 25, x offset 13 gives b 20 and d 15. The result lies on the side of dest
     * facing ref, -1 when rp < b.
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
     * Returns the angle of the vector from lastPoint to firstPoint, in (-π, π]. Example: first
     * (0,0), last (10,0) gives acos(-10/10) = π. Equal points give 0/0, so the result is NaN.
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
     * Evaluates the line through A and B at x = inc. Example: A (0,2), B (4,10) give slope 2,
     * offset 2, so inc 3 yields 8. A vertical line is given slope 1. A result of exactly 0 is
     * replaced by A's y.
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
     * Inverse of getY: with the same A and B, inc 8 yields 3. A horizontal line has slope 0 and
     * divides by zero. A result of exactly 0 is replaced by A's x.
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
     * Finds the foot of the perpendicular from c on ab by the law of cosines. Example: a (0,0), b
     * (10,0), c (4,3) give CA 5, AB 10, CB √45, HA (25+100-45)/20 = 4, so (4,0). AB of 0 divides
     * by zero.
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
        
        // A projection past b is replaced by whichever endpoint is nearer to c.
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
     * An empty list gives true.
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
     * Returns the closer to c of two candidates: the foot of the perpendicular on ab, or a point m
     * along ab from the endpoint nearer to c.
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
            // A segment shorter than m gets half its length instead, truncated to an int.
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
            // With m of 0 or less, the nearest endpoint itself is the second candidate.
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
     * Places a point m away from pos, at right angles to the segment. The first try is at Theta +
     * 90°. The point is cast to int, which truncates toward zero.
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
           // Crossing any edge of the form also forces the other side, not only landing inside it.
           if(elementForm.contains(x1, y1) || checkIfIntersectWithSegment(segments,new Line2D.Float((float)pos.getX(),(float)pos.getY(),(float)x1,(float)y1)))
           {
                    valAngle90 = -aD;
                    x1 = pos.getX() + (m) * Math.cos(Theta+valAngle90);
                    y1 = pos.getY() + (m) * Math.sin(Theta+valAngle90);
           } 
        } 
        
        return new Point((int) x1,(int) y1 );
    }
    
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
    
    public static Point getG2D(Line2D currentSegmentSide, Point2D pos, Shape elementForm, int m)
    {   
        double valAngle90 = aD;        
        double Theta = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());        
        double x1 = pos.getX() + (m) * Math.cos(Theta+valAngle90);
        double y1 = pos.getY() + (m) * Math.sin(Theta+valAngle90);
                                    
        if(elementForm != null )        
        {            
           // Only containment decides the side here; a path crossing the form's edges does not.
           if(elementForm.contains(x1, y1))
           {
                    valAngle90 = -aD;
                    x1 = pos.getX() + (m) * Math.cos(Theta+valAngle90);
                    y1 = pos.getY() + (m) * Math.sin(Theta+valAngle90);
           } 
        } 
        
        return new Point((int) x1,(int) y1 );
    }
    
    
    public static Point2D getP(Line2D currentSegmentSide, Point2D pos, int m)
    {
        // Theta points from P2 toward P1, so a positive m first steps away from P2. The reverse
        // step is taken only when that lands outside the segment's bounding box.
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
     * Consecutive entries are polyline vertices as {x, y}. Fewer than two give null, and ties keep
     * the first segment.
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
            // With notIn, the reverse step is taken as soon as either bound test passes.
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
            // With notIn, the reverse step is taken when the point lands strictly within the
            // segment's x range or y range.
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
        double angleCSS = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());
        double angleMS = getAngle(mouseLine.getP1(), mouseLine.getP2());
        double difAngle = (angleCSS-angleMS);
        Point2D r, startingPoint = new Point2D.Double(0,0);
        startingPoint = mouseLine.getP1(); 
        double distance = mouseLine.getP1().distance(mouseLine.getP2()); 
        // The rotation angle cancels the mouse line's own angle. The result lies at the mouse
        // line's length from its start, in the direction of currentSegmentSide's P1 to P2.
        r = getRotatedNewPoint(mouseLine,startingPoint,distance,difAngle);
        return r;
    }
    
    /**
     * With angle 0, pos at P1 and m equal to the segment length, subtracting the direction from P2
     * to P1 lands on P2. The result is truncated to whole pixels.
     */
    public static Point2D getRotatedNewPoint(Line2D currentSegmentSide, Point2D pos, double m, double angle)
    {
        double Theta = getAngle(currentSegmentSide.getP1(),currentSegmentSide.getP2());
        
        double x1 = pos.getX() - m * Math.cos(Theta + (angle));
        double y1 = pos.getY() - m * Math.sin(Theta + (angle));
        
        return new Point2D.Double((int) x1,(int) y1);
    }
    
    /**
     * Finds a point on line ab at distance rp from c. HC is c's distance from the line, HP the
     * distance along the line from the foot. Returns null when rp is shorter than HC.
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
        // If stepping toward b overshoots b, it steps back toward a instead.
        if(AP > AB) {AP = HA - HP; }
        
        Point res = new Point();
        double x = ((AP * (b.x - a.x)) / AB) + a.x;                
        double y = ((AP * (b.y - a.y)) / AB) + a.y; 
        
        res.setLocation(Math.round(x), Math.round(y));
        
        return res;        
    }
}
