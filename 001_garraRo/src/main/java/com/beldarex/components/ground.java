/*
 * Swing shape drawing a red marker in one of three styles chosen by initShape. patte_oie is a
 * horizontal line with two strokes from its right end to the left corners, triangle is a filled
 * triangle pointing right, and grilleTerre is a filled rectangle inset 5 pixels. The path is built
 * from the current size, so initShape must run after sizing and again after a resize. Until it
 * runs, nothing is painted.
 */
package com.beldarex.components;

import garraRo.common.multimedia.components.myShape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.Vector;

public class ground extends myShape{
    private Vector<int[]> segments;
    private Shape s;
    private GeneralPath polygon;
    private boolean isForbiddenArea;
    private Color white=new Color(255,255,255,100);
    private Paint painter;
    public static final int toLeft=1;
    public static final int toRight=2;
    public static final int toUp=3;
    public static final int toDown=4;
    public static final int patte_oie=0;
    public static final int triangle=1;
    public static final int grilleTerre=2;
    private int direction=toRight;
    private double theta=0;
    private int groundType;

    public void setDirection(int value){
        direction=value;
    }
    
    /**
     * For a 20x10 component of type triangle, the integer half height 5 gives vertices (3,3),
     * (20,5) and (3,7).
     */
    public void initShape(double theta, int typeTerre){
        this.theta=theta;
        groundType=typeTerre;
        polygon=new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        // A typeTerre other than the three constants leaves the path empty, so nothing visible is
        // painted.
        if(groundType==patte_oie){ 
            polygon.moveTo(0,getHeight()/2);
            polygon.lineTo(getWidth(),getHeight()/2);
            polygon.lineTo(0,0);
            polygon.moveTo(getWidth(),getHeight()/2);
            polygon.lineTo(0,getHeight());
        }else if(groundType==triangle){
            polygon.moveTo(3,3);
            polygon.lineTo(getWidth(),getHeight()/2);
            polygon.lineTo(3,getHeight()-3);
            polygon.lineTo(3,3);
        }else if(groundType==grilleTerre){
            polygon.moveTo(5,5);
            polygon.lineTo(getWidth()-5,5);
            polygon.lineTo(getWidth()-5,getHeight()-5);
            polygon.lineTo(5,getHeight()-5);
            polygon.lineTo(5,5);
        }
    }

    public Vector<int[]> getSegments(){
        return segments;
    }

    /**
     * Shifts indices 0 and 1 of each segment array in place by (dX,dY), and does nothing while
     * segments is null.
     */
    public void upgradeSegments(int dX,int dY){
        if(segments==null) return;
        for(int[] current:segments){
            current[0]+=dX;
            current[1]+=dY;
        }
    }

    public void paintComponent(Graphics g){
        Graphics2D g2=(Graphics2D)g;
        if(polygon==null) return;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // Theta is in radians about the component centre, so the marker turns in place.
        g2.rotate(theta,getWidth()/2,getHeight()/2);
        g2.setStroke(new BasicStroke(2));
        g2.setColor(Color.red);
        // patte_oie is stroked because its path is open lines; the other two are closed outlines
        // and are filled.
        if(groundType!=patte_oie) g2.fill(polygon);
        else g2.draw(polygon);
    }
    public ground(boolean forEditing){
        super(forEditing);
    }

}
