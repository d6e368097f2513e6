/*
 * Pairs a point with an angle theta; there are no setters, so both are fixed after construction.
 */
package com.beldarex.components;

import java.awt.geom.Point2D;

public class groundCoordonnees {
    private Point2D p;
    private double theta;
    public groundCoordonnees(Point2D p,double theta) {
        this.p=p;
        this.theta=theta;
    }

    public Point2D getPoint(){
        return p;
    }

    public double getTheta(){
        return theta;
    }

}
