/*
 * Pairs a 2D point with an integer type code; toString prints both as "x y ->type", for example
 * "1.0 2.0 ->3".
 */
package com.beldarex.common;

import java.awt.geom.Point2D;

public class descPoint2D {
    Point2D p;
    int pointType;

    public descPoint2D(Point2D p,int pointType) {
        this.p=p;
        this.pointType=pointType;
    }

    public Point2D getPoint2D(){
        return p;
    }
    
    public int getPointType(){
        return pointType;
    }

    public String toString(){
        return p.getX()+" "+p.getY()+" ->"+pointType;
    }
}
