/*
 * Stores a float position together with a double distance.
 */
package com.beldarex.common;

import java.awt.Point;
import java.awt.geom.Point2D;

public class refPoint {
   private double dist;
   private float posX;
   private float posY;
   public refPoint(double dist,float posX,float posY) {
       this.dist=dist;
       this.posX=posX;
       this.posY=posY;
   }

   /**
    * Copies the integer coordinates into the float fields; dist stays at its default 0.0 until
    * setDist is called.
    */
   public refPoint(Point p){
       posX=p.x;
       posY=p.y;
   }
   
   public void setDist(double dist){
       this.dist=dist;
   }
   
   public void setPosX(int posX){
       this.posX=posX;
   }
   
   public void setPosY(int posY){
       this.posY=posY;
   }
   
   public double getDist(){
       return dist;
   }
   
   public float getPosX(){
       return posX;
   }

   public float getPosY(){
       return posY;
   }

   public Point2D.Float getPoint(){
       return new Point2D.Float(posX,posY);
   }

   /**
    * Exact double equality: a stored 2.0 matches 2.0 but not 1.9999999, so values from separate
    * calculations may fail to match.
    */
   public boolean checkValues(double value){
       return value==dist;
   }
}
