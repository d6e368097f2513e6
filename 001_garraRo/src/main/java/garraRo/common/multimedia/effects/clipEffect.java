/*
 * Describes a clip effect with a shape property, an increment and a motion type. The shape names
 * map to indexes through des. It is marked non-persistent, always reports 0 as its target value,
 * and plays through a new clip animation part.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.clip;

import java.awt.Color;
import java.io.Serializable;

public class clipEffect extends baseEffect implements Serializable
{
	static final long serialVersionUID = 1L;
	
	private static final String[] des={"Circle","Square"};
	/**
	 * getIncValues returns a row of this table; an index below 0 or above 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final static int[][] incValues={{1,5},{1,5},{1,10}}; 
	public final static int 
		circle=0,
		square=1,
		plus=2,
		triangle=5;

	
	private int type=0;
	private int inc=1;
	private int motionType;
	
	public clipEffect()
	{
		super();
		title="Clip";
		isPersistentEffect=false;
	}
	
	/**
	 * Linear search: "Square" gives 1, and an unknown name such as "Oval" runs off the end and
	 * gives des.length, which is 2.
	 */
	public int getPropertyVal(String design)
	{
		int index=0;
		for (index=0;index<des.length;index++)
			if (des[index].equals(design))break;
		return index;
	}

	/**
	 * type must be 0 or 1 here, or the array access throws.
	 */
	public String getDesPropertie(){return des[type];}
	
	public int getProperty(){return type;}
	
	public void setProperty(int val){type=val;}
	
	public String[] getProperties(){return des;}

	public boolean canSetIncVal(){return true;}
	
	public int getInc(){return inc;}
	
	public void setInc(int val){inc=val;}
	
	public void setMotionType(int val) {motionType =val;}
	
	public int getMotionType() {return motionType;}
	
	public int[] getIncValues(int index){return incValues[index];}

	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation)
	{
		return new clip();
	}

	public Color getColor(){return Color.orange;}
	
	public boolean hasToCreateIntermediateImage(){return false;}
	
	/**
	 * Always returns 0, ignoring any value passed to setValueToReach.
	 */
	public float getValueToReach(){return 0;}
	

	public String getToolTipText() {return title+" to "+(isShownByEffect()?"make visible":"hide");}
}
