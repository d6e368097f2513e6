/*
 * Mutable holder for a side number, a position and a Vector of int-array segments. The constructor
 * and setSegments store the given Vector itself, so later changes made by the caller through that
 * Vector are seen here as well.
 */
package com.beldarex.common;

import java.awt.Point;
import java.util.Vector;

public class groundInf {
    private int sideNum;
    private Point pos;
    private Vector<int[]> segments;
    public groundInf(int sideNum,Point pos,Vector<int[]> segments){
        this.sideNum=sideNum;
        this.pos=pos;
        this.segments=segments;
    }

    public void setPos(Point pos){
        this.pos=pos;
    }

    public void setSideNum(int sideNum){
        this.sideNum=sideNum;
    }

    public void setSegments(Vector<int []> values){
        segments=values;
    }

    public Vector<int[]> getSegments(){
        return segments;
    }

    public Point getPos(){
        return pos;
    }

    public int getSideNum(){
        return sideNum;
    }
}
