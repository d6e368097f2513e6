/*
 * Keeps the settings of a rotation: a direction chosen from two labels, a step increment, a degree
 * count, an anchor point and a motion type. A direction label is turned into an index by
 * getPropertyVal and stored with setProperty, and getDesPropertie maps the index back to its
 * label. Each getAnimClass call returns a new rotation part.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.rotation;

import java.awt.Color;
import java.io.Serializable;

public class rotationEffect 
extends baseEffect
implements Serializable{
	static final long serialVersionUID = 1L; 
	/**
	 * The index order must match toRight and toLeft: 0 is "Clockwise" and 1 is "Counter
	 * Clockwise".
	 */
	private static final String[] des={"Clockwise","Counter Clockwise"};
	/**
	 * Has a single row, so getIncValues accepts only index 0; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[][] incValues={{1,10}};
	
	private int type=toRight;
	private int inc=1;
	private int nbOfDegrees=220;
	private int axeX;
	private int axeY;
	private int motionType;
	
	public static final int toRight=0;
	public static final int toLeft=1;
	
//---------------------------------------------------------------

	public rotationEffect(){
		title="Rotation";
	}

//---------------------------------------------------------------
	public int getPropertyVal(String design){
		int index=toRight;
		
		// Linear search by exact, case-sensitive label: "Counter Clockwise" gives 1, and a label
		// not in des leaves index at des.length, which is 2.
		for(index=0;index<des.length;index++)
			if (des[index].equals(design))
				break;
	
		return index;
		
	}
	
	
	
	public String getDesPropertie(){
		// type must be 0 or 1 here; setProperty stores any int, so other values make this lookup
		// throw.
		return des[type];
	}


	public int getProperty(){
		return type;
	}
	
	public void setProperty(int val){
		type=val;
	}

	
	public String[] getProperties(){
		return des;
	}	
//---------------------------------------------------------------
	
	public boolean canSetIncVal(){
		return true;
	}
	
	public int getInc(){
		return inc;
	}	
		
	public void setInc(int val){
		inc=val;
	}
	
	
	public void setNbOfDegrees(int val){
		nbOfDegrees=val;
	}	
	
	public int getNbOfDegrees(){
		return nbOfDegrees;
	}	
//---------------------------------------------------------------
	
	public void setMotionType(int val){
		motionType=val;
	}
	
	public int getMotionType() {
		return motionType;
	}	
//---------------------------------------------------------------
		
		
	public int[] getIncValues(int index){
		return incValues[index];
	}		

//---------------------------------------------------------------		
	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation){
		return new rotation();
	}	
	

	public Color getColor(){
		return Color.darkGray;
	}	


//----------------------------------------------------------------


	
	public boolean hasToCreateIntermediateImage(){
		return false;
	}	
//---------------------------------------------------------------
	public String getToolTipText(){
		// The value to reach is cast to int, so 90.7 is shown as 90.
		return title+": "+(int)getValueToReach()+"\ufffd";

	}
	
	public void setAnchorX(int val){
		axeX=val;
	}
	
	public void setAnchorY(int val){
		axeY=val;
	}
	
	public int getAnchorX(){
		return axeX;
	}
	
	public int getAnchorY(){
		return axeY;
	}
	
}
