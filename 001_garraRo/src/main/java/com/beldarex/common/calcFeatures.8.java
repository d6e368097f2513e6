package com.beldarex.common;

import com.common.serializedObjects.pSolution;
import com.beldarex.components.elementInfo;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorPanel;

import en.engf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

public class calcFeatures {

	public static double areaCovered(float x, float y, float rp, Area elementAreaToCover) {
		float areaX = x - rp;
		float areaY = y - rp;
		Ellipse2D.Float sArea = new Ellipse2D.Float(areaX, areaY, Math.round(rp * 2), Math.round(rp * 2));
		Area pArea = new Area(sArea);
		Area checkingArea = new Area(elementAreaToCover);
		// Intersect paratonnerre area with element area to check if they have covered parts
		checkingArea.intersect(pArea);
		double currentSurf = getAreaCovered(checkingArea);
		return currentSurf;
	}
	
	public static boolean checkAreaCovering(float currentRP, float maxRP,
			int remainPara, Area coveredArea) {

		// useful area of the paratonnerres
		float x = currentRP;
		float y = maxRP * 2;

		double areaPara = currentRP * currentRP * Math.PI; 
		
		double maxAreaPara = maxRP * maxRP * Math.PI;
		
		for (int index = 0; index < remainPara - 1; index++) {
			areaPara += maxAreaPara;
		}
		areaPara *= 0.53f;

		// element area to be covered
		double aElement = getAreaCovered(coveredArea);
		return areaPara >= aElement;
	}
	
	public static boolean checkAreaCoveringV2(float currentRP, float maxRP,
			int remainPara, Vector<elementInfo> elementList, HashMap<Integer, Area> elementRemainArea) {

		// useful area of the paratonnerres
		double areaPara = currentRP * currentRP * Math.PI; 
		double areaParaICPE = areaPara * 0.6f;
		
		double maxAreaPara = maxRP * maxRP * Math.PI;
		double maxAreaParaICPE = maxAreaPara * 0.6f;
		
		for (int index = 0; index < remainPara - 1; index++) {
			areaPara += maxAreaPara;
			areaParaICPE += maxAreaParaICPE;
		}
		areaPara *= 0.53f;
		areaParaICPE *= 0.53f;
		
		// element area to be covered
		double aElement = 0;
		
		boolean hasNoICPE = false;
		for (int index = elementList.size()-1; index >= 0; index--) {
			elementInfo currentOne = elementList.get(index);
			elementInfo basement = calcFeatures.getBasement(currentOne, elementList);
			if(basement.equals(currentOne)) {
				if(!basement.isICPE()) {
					hasNoICPE = true;
				}
				aElement += calcFeatures.getAreaCovered(elementRemainArea.get(currentOne.getId()));
			}
		}
	
		return hasNoICPE ? areaPara >= aElement : areaParaICPE >= aElement;
	}
	
	public static Vector<Point2D> getUncoveredCoordonnees(Area a, float scale) {
		Vector<Point2D> subUncoveredElements = new Vector<Point2D>();
		if(a.isSingular()) {
			calcFeatures.getAreaCovered(a);
			if(a.getBounds2D().getWidth()<=5/(scale) 
					|| a.getBounds2D().getHeight()<=5/(scale) ) {
				subUncoveredElements.add(new Point2D.Double(a.getBounds2D().getX(), a.getBounds2D().getY()));
			} 
		} else {
			Vector<descPoint2D> points = calcFeatures.getAllDescPoints(a); 
			GeneralPath gp = null;
			Area newOne = null;
			for (descPoint2D cP : points) {
				switch (cP.getPointType()) {
				case PathIterator.SEG_CLOSE:
					newOne = new Area(gp);
					if(newOne.getBounds2D().getWidth()<=5/(scale) 
							|| newOne.getBounds2D().getHeight()<=5/(scale) ) {
						subUncoveredElements.add(new Point2D.Double(newOne.getBounds2D().getX(), newOne.getBounds2D().getY()));
					} 
					break;
				case PathIterator.SEG_LINETO:
						gp.lineTo(cP.getPoint2D().getX(), cP.getPoint2D().getY());
					break;
				case PathIterator.SEG_MOVETO:
					gp = new GeneralPath();
					gp.moveTo(cP.getPoint2D().getX(), cP.getPoint2D().getY());
					break;
				default:
					break;
				}
			}
		}
		return subUncoveredElements;
	}
	
	public static double getAreaCovered(Area area) {
		Vector<Point2D> listOfPoints  = getAllPoints(area);
		double vertexSum = 0;
		
		for(int index = 0; index<listOfPoints.size(); index++) {
			Point2D pointA = listOfPoints.get(index);
			Point2D pointB;
			if(index == listOfPoints.size()-1) {
				pointB = (Point2D) listOfPoints.get(0);
			}
			else {
				pointB = (Point2D) listOfPoints.get(index+1);
			}
			
			vertexSum += (pointA.getX()*pointB.getY() - pointB.getX()*pointA.getY());
		}
		
		return Math.abs(0.5*vertexSum);
	}
	
	public static double getCenterX(Area area, double aArea) {
		Vector<Point2D> listOfPoints  = getAllPointsV2(area);
		double vertexSum = 0;
		
		for(int index = 0; index<listOfPoints.size(); index++) {
			Point2D pointA = listOfPoints.get(index);
			Point2D pointB;
			if(index == listOfPoints.size()-1) {
				pointB = (Point2D) listOfPoints.get(0);
			}
			else {
				pointB = (Point2D) listOfPoints.get(index+1);
			}
			
			vertexSum += ((pointA.getX()+pointB.getX())*Math.abs(pointA.getX()*pointB.getY() - pointB.getX()*pointA.getY()));
		}	
		
		return ((float)1/(float)6)*aArea*vertexSum;
	}

	public static Point2D getCenter(Area area, double aArea) {
		Vector<Point2D> listOfPoints  = getAllPointsV2(area);
		double sumX = 0;
		double sumY = 0;
		
		for(int index = 0; index<listOfPoints.size(); index++) {
			Point2D pointA = listOfPoints.get(index);
			Point2D pointB;
			if(index == listOfPoints.size()-1) {
				pointB = (Point2D) listOfPoints.get(0);
			}
			else {
				pointB = (Point2D) listOfPoints.get(index+1);
			}
			
			double fact = (pointA.getX()*pointB.getY() - pointB.getX()*pointA.getY());
			sumX += ((pointA.getX()+pointB.getX())*fact);
			sumY += ((pointA.getY()+pointB.getY())*fact);
		}
		
		//Factor
		double value;
		double factor = (double)6*(double)aArea;
		value = 1/factor;
		
		return new Point2D.Double(Math.abs(value*sumX),Math.abs(value*sumY));
	}
	
	public static Point2D.Double getClosestPoint(Point2D.Double para, Area coveredArea) {
		Point2D.Double res = null;

		Vector<Line2D> segments = getAllSegments(coveredArea, false);
		double last = 99999;
		double currentDist = 0;
		Point2D.Double interPoint;
		
		// Get allsegments of covered area
		for (Line2D currentLine : segments) {
			// Get intersection between a segment and line(from point p to center of group)
			interPoint = calcFeatures.getIntersection(currentLine.getP1(), currentLine.getP2(), para);
			if((currentDist = Point.distance(interPoint.getX(), interPoint.getY(), para.x, para.y)) < last) {
				// intersection point is point with lower distance from point p and one of the segements
				last = currentDist;
				res = interPoint;
			}
		}
		return res;
	}
	
	public static boolean intersectAnySegment(Vector<Line2D.Float> segments, Point p) {
		boolean found = false;
		
		for (Line2D.Float s : segments) {
			
			if(intersect(s, p)) {
				found=true;
				break;
			}
		}
		return found;
	}
	
	public static Point getCenterOfSideV2(int side, Rectangle boundingBox, Rectangle allElementBoundingBox) {
		Point res = null;
		switch (side) {
		case 0: // West
			// if boundingbox X position is higher than other elements
			// return null because cant contain
			if(boundingBox.x > allElementBoundingBox.x) {
				return null;
			}
			res = new Point((int) (boundingBox.x + 1), (int) (boundingBox.y + boundingBox.height / 2));
			break;
		case 1:// North
			// if boundingbox Y position is higher than other elements
			// return null because cant contain
			if(boundingBox.y > allElementBoundingBox.y) {
				return null;
			}
			res = new Point((int) (boundingBox.x + boundingBox.width / 2),
					(int) (boundingBox.y + 1));
			break;
		case 2:// East
			// if boundingbox maxX position is lower than other elements
			// return null because cant contain
			if(boundingBox.x+boundingBox.width < allElementBoundingBox.x+allElementBoundingBox.width) {
				return null;
			}
			res = new Point((int) (boundingBox.x + boundingBox.width - 1),
					(int) (boundingBox.y + boundingBox.height / 2));
			break;
		case 3:// South
			// if boundingbox maxY position is lower than other elements
			// return null because cant contain
			if(boundingBox.y+boundingBox.height < allElementBoundingBox.y+allElementBoundingBox.height) {
				return null;
			}
			res = new Point((int) (boundingBox.x + boundingBox.width / 2),
					(int) (boundingBox.y + boundingBox.height - 1));
			break;
		default:
			break;
		}
		return res;
	}
	
	public static int getAreaCovered(Area previousCoveredArea, Area newAddedArea, Area mainArea) {
		Area checkingArea = new Area(previousCoveredArea);
		checkingArea.add(newAddedArea);
		Area remainArea = new Area(mainArea);
		remainArea.subtract(checkingArea);
		int areaVal = (remainArea.getBounds().width * remainArea.getBounds().height);
		return areaVal;
	}
	
	public static Vector<elementInfo> reorderHeightestToLowest(
			Vector<elementInfo> elementList, Point mainAreaCenter) {
		Vector<elementInfo> res = new Vector<elementInfo>(elementList.size());
		int insertAt;
		for (int listIndex = elementList.size() - 1; listIndex >= 0; listIndex--) {
			insertAt = 0;
			elementInfo currentElement = (elementInfo) elementList.get(listIndex);
			for (; insertAt < res.size(); insertAt++) {
				if(res.get(insertAt).getHeightInGroup() == currentElement.getHeightInGroup()) {
					Point2D.Float center1 = getAreaCenter(res.get(insertAt).getElementBounds(), mainAreaCenter);
					Point2D.Float center2 = getAreaCenter(currentElement.getElementBounds(), mainAreaCenter);
					
					double d = (java.awt.geom.Line2D.ptSegDist(center1.x, center1.y, center1.x, center1.y, mainAreaCenter.x, mainAreaCenter.y));
					double d2 = (java.awt.geom.Line2D.ptSegDist(center2.x, center2.y, center2.x, center2.y, mainAreaCenter.x, mainAreaCenter.y));
					if(d > d2) {
						break;
					}
				} else if (currentElement.getHeightInGroup() >= res.get(insertAt).getHeightInGroup()) {
					break;
				}
			}

			res.insertElementAt(currentElement, insertAt);
		}
		return res;
	}
	
	public static Vector<elementInfo> reorderHeightestToLowestS(
			Vector<elementInfo> elementList) {
		Vector res = new Vector(elementList.size());
		int insertAt;
		for (int listIndex = elementList.size() - 1; listIndex >= 0; listIndex--) {
			insertAt = 0;
			elementInfo currentElement = (elementInfo) elementList
					.get(listIndex);
			for (; insertAt < res.size(); insertAt++) {
				if (currentElement.getHeightInGroup() >= ((elementInfo) res
						.get(insertAt)).getHeightInGroup()) {
					break;
				}
			}
			res.insertElementAt(currentElement, insertAt);
		}
		return res;
	}
	
	public static Vector<elementInfo> reorderHeightestToLowestBySize(
			Vector<elementInfo> elementList) {
		Vector<elementInfo> res = new Vector<elementInfo>(elementList.size());
		int insertAt;
		for (elementInfo currentElement : elementList) {
			insertAt = 0;
			for (; insertAt < res.size(); insertAt++) {
				if(!res.get(insertAt).getElementBounds().intersects(currentElement
						.getElementBounds()) && Math.abs(res.get(insertAt).getHeightInGroup() - currentElement.getHeightInGroup()) <= 3.5) {
					// Compare Area
					float area1 = res.get(insertAt).getElementBounds().width * res.get(insertAt).getElementBounds().height;
					float area2 = currentElement.getElementBounds().width * currentElement.getElementBounds().height;
					if(area2 > area1) {
						break;
					}
				} else if (currentElement.getHeightInGroup() > (res.get(insertAt).getHeightInGroup())) {
					break;
				}
			}
			res.insertElementAt(currentElement, insertAt);
		}
		return res;
	}
	
	public static float getTotalGroupHeight(Vector<elementInfo> elementList) {
		float heighest = 0;
		float currentGroupHeight = 0;
		
		Vector treated = new Vector();
		while (elementList.size() > 0) {
			elementInfo currentElement = (elementInfo) elementList.lastElement();
			Shape currentForm = currentElement.getFormShape();
			currentGroupHeight = currentElement.getHeightElem();
			
			elementInfo lastestSelected = null;
			for (int i = elementList.size() - 1; i >= 0; i--) {
				elementInfo nextOne = (elementInfo) elementList.get(i);
				if (!nextOne.equals(currentElement)) {
					Shape resForm = nextOne.getFormShape();
					Area aResForm = new Area(resForm);
					aResForm.subtract(new Area(currentForm));
					if(aResForm.equals(new Area(resForm)))
						continue;
					
					currentGroupHeight += nextOne.getHeightElem();
					currentElement = nextOne;
					currentForm = currentElement.getFormShape();
					lastestSelected = currentElement; 
					
				}
			}
			if(lastestSelected != null)
				elementList.remove(lastestSelected);
			else{
					elementList.remove(currentElement);
			}
			heighest = Math.max(heighest, currentGroupHeight);
		}
		treated.clear();
		return heighest;
	}
	
	public static elementInfo getHeighestElement(Vector<elementInfo> elementList) {
		float heightest = 0;
		float currentGroupHeight = 0;
		
		elementInfo heighestElement = elementList.get(elementList.size()-1);
		
		Vector treated = new Vector();
		for (int j = elementList.size() - 1; j >= 0; j--) {
			elementInfo currentElement = (elementInfo) elementList.get(j);
			JLayeredPane parent = currentElement.getLayerParent();
			currentGroupHeight = currentElement.getHeightElem();
			int currentPos = parent.getPosition((JComponent) currentElement);
			System.err.println("Layer pos:"+currentPos);
			// Full surround check
			Rectangle2D.Float a = currentElement.getElementBounds();
			for (int i = elementList.size() - 1; i >= 0; i--) {
				if(i!=j) {
					elementInfo nextOne = (elementInfo) elementList.get(i);
					if(treated.contains(nextOne)) 
						continue;
					
					Rectangle2D.Float b = nextOne.getElementBounds();
					if (b.intersects(a)) {
						currentGroupHeight += nextOne.getHeightElem();
						if(currentGroupHeight>=heightest) {
							heighestElement = nextOne;
						}
						a = b;
					} else if(nextOne.getHeightElem()>=currentGroupHeight) {
						// if height higher or equal to current group then keep the highest element
						if(heighestElement!=null) {
							if(heighestElement.getHeightElem() < nextOne.getHeightElem()) {
								heighestElement = nextOne;
							}
						}
						else {
							heighestElement = nextOne;
						}
					}
				}
			}
			heightest = Math.max(heightest, currentGroupHeight);
			treated.add(currentElement);
		}
		treated.clear();
		return heighestElement;
	}

	public static String convert_D2(float val) {
		Locale[] locales = NumberFormat.getAvailableLocales();
		DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(
				locales[0]);
		unusualSymbols.setDecimalSeparator('.');
		DecimalFormat weirdFormatter = new DecimalFormat("# ##0.00",
				unusualSymbols);

		String output = weirdFormatter.format(val);
		return output;
	}
	
	public static float convert_D2(String val) {
		Locale[] locales = NumberFormat.getAvailableLocales();
		DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(
				locales[0]);
		unusualSymbols.setDecimalSeparator(',');
		DecimalFormat weirdFormatter = new DecimalFormat();
		weirdFormatter.setDecimalFormatSymbols(unusualSymbols);

		float value = 0;
		try {
			value = (weirdFormatter.parse(val)).floatValue();
		} catch (Exception e) {
		}
		return value;
	}
	
	public static Area getArea(pSolution currentPara) {
		int orp = Math.round(currentPara.getMaxRadius());
		int opX = currentPara.getcPosX() - (orp + 5);
		int opY = currentPara.getcPosY() - (orp + 5);
		Ellipse2D.Float osArea = new Ellipse2D.Float(opX, opY, Math
				.round(orp * 2), Math.round(orp * 2));
		Area oArea = new Area(osArea);

		return oArea;
	}
	
	public static void printParatonnerre(Graphics2D g2, int cX, int cY, int rp, String label, Image imgParaC) {
		// Draw paratonnerre	
		g2.drawImage(imgParaC, cX - imgParaC.getWidth(null) / 2, cY - imgParaC.getHeight(null) / 2, null);
		
		int pX = cX-rp;
		int pY = cY-rp;
		
		float[] values = { 3, 3, 0, 0 };
		Stroke saveS = g2.getStroke();
		g2.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 1, values, 0));
		g2.setStroke(saveS);
		if(label.equals("")) {
			return;
		}
		double tetha = -Math.toRadians(45);
		int incYL = 7;
		int incXL = 7;
		
		if(pY<0) {
			tetha = -tetha;
			incYL = 2;
			incXL = 0;
		}
		int x2 = (int)(cX+(rp-2)*Math.cos(tetha));
		int y2 = (int)(cY+(rp-2)*Math.sin(tetha));
		
		g2.drawLine(cX, cY, x2, y2);
		int textWidth = g2.getFontMetrics(g2.getFont()).stringWidth(label)+12;
		int textHeight = g2.getFontMetrics(g2.getFont()).getHeight();
		
		int xT = (cX+x2)/2;
		int yT = (cY+y2)/2;
		g2.setColor(Color.white);
		g2.fillRoundRect(xT-(textWidth+5), yT+incYL -(textHeight-2), 5 + textWidth-incXL, textHeight, 7, 7);
		g2.setColor(Color.black);
		g2.drawRoundRect(xT-(textWidth+5), yT+incYL -(textHeight-2), 5 + textWidth-incXL, textHeight, 7, 7);
		g2.drawString(label, (xT-textWidth), yT+ ((tetha < 0.0d) ? 5 : 0));
	}
	
	public static boolean checkAK(String ak, String an, String em) {
		return ak != null && ak.equals(getAK(an, em));
	}
	
	public static String getAK(String an, String em) {
		String res = "";
		InetAddress localAddress = null;
		try {
			localAddress = InetAddress.getLocalHost();
			String hn = localAddress.getHostName();
			System.out.println("hn :" + hn);
			res = engf.calcMD5(hn + an + em);
		} catch (UnknownHostException e) {
		}
		return res;
	}
	
	public static float getParaHeight(boolean helitaVersion, boolean lowestPara, int roofType, String mastReference, String fixingRef) {
		float lightningLength = helitaVersion ? 3.0f : 2.0f;
		int fixingType = 0;

		switch (roofType) {
		case -1:
			fixingType = 6;
			break;
		case 0:
			fixingType = 3;
			break;
		case 1:
			fixingType = 1;
			break;
		case 2:
			fixingType = 2;
			break;
		case 3:
			fixingType = 3;
			break;
		default:
			fixingType = 0;
			break;
		}

		if(fixingType == 1) {
			return (fixingType == 0 ? 2.0f : lightningLength);
		} else if(mastReference == null) {
			//Set Default fixing to be the first in the list of fixing 
			fixingRef = ((productDetail) dataRepository.getFixingList(fixingType).firstElement()).getReference();
			Vector<productDetail> mastForFixing = dataRepository.getMastForFixingList(fixingRef);
			
			if(mastForFixing == null || mastForFixing.size() == 0) {
				mastReference = "";
			} else if(mastForFixing.size() < 2) {
				mastReference = (mastForFixing.firstElement()).getReference();
			} else {
				mastReference = editorPanel.helitaVersion ? 
						(mastForFixing.firstElement()).getReference()
						: (mastForFixing.get(1)).getReference();
			}	
		}
		float length =  ((mastReference.equals("") ? 0 : dataRepository.getMastHeight(mastReference)) + (lowestPara ? 2.0f : lightningLength))
				- ((fixingType != 0 && !fixingRef.equals("2CTH0HKH0025") ) ? 0 : 1); 
		
		return length;
	}
}
