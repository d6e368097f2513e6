/*
 * Extends baseInfo with what a placed element exposes: group id, width, length, own height and
 * height within its group, roof and wall types, and protection level. It also covers an ICPE flag
 * and the roof, PDA, crossing and lightning-protection forbidden flags with their setters. Further
 * methods ask for the element's points, the CArea point, multi-selection and a change
 * notification.
 */
package com.beldarex.components;

import java.awt.Point;
import java.awt.geom.Point2D;

public interface elementInfo extends baseInfo{
   /**
    * Same values 0 to 3 as the constants in baseInfo, so a type from getElementType compares equal
    * under either name.
    */
   public static final int singleElement = 0;
   public static final int group = 1;
   public static final int lightningProtection = 2;
   public static final int ground = 3;

   public int getGroupId();
   public float getWidthElemF(); 
   public float getLengthElemF();
   public void setHeightElem(float height);
   public float getHeightElem();
   public void setHeightInGroup(float heightInGroup);
   public float getHeightInGroup();
   public void requestFireChange();
   public boolean isPolygon();
   public boolean isSingleLine();
   public void setP1RoofType(boolean roofType); 
   public void setP2RoofType(boolean roofType);
   public boolean isP1RoofType();
   public boolean isP2RoofType();
   public Point getPoint(boolean mainPoint);
   public boolean isLightningProtectionForbidden();
   public boolean isRoofForbidden(); 
   public boolean isPDAForbidden();
   public boolean isCrossingForbidden() ;
   public boolean isNotDelivered();
   public boolean isICPE();
   public void setICPE(boolean isICPE);
   public int getProtectionLevel();
   public void setProtectionLevel(int protectionLevel);
   public void setRoofForbidden(boolean forbidden);
   public void setLightningProtectionForbidden(boolean forbidden);
   public void setPDAForbidden(boolean forbidden);
   public void setRoofType(int roofType);
   public void setConductorFixedWith(String value);
   public void setCrossingForbidden(boolean forbidden);
   public int getRoofType();
   public void setWallType(int wallType);
   public int getWallType();
   public String getConductorFixedWith();
   public Point2D getCArea();
   public void selectForMulti(boolean value);
}
