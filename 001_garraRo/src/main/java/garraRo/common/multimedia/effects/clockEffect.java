/*
 * Describes a clock effect that turns clockwise or counter-clockwise and has an increment and a
 * motion type. It is marked non-persistent, always reports 0 as its target value, and plays
 * through a new clock animation part.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.clock;

import java.awt.Color;
import java.io.Serializable;

public class clockEffect extends baseEffect implements Serializable
{
	static final long serialVersionUID = 1L;
	
	private static final String[] des={"Clockwise","Counter Clockwise"};
	public final static int[][] incValues={{1,5},{1,5},{1,10}}; 
	public final static int 
		toRight=0,
		toLeft=1;

	
	private int type=0;
	/**
	 * inc starts at 1, and motionType starts at 0, the same value as motion_Linear.
	 */
	private int motionType,inc=1;
	
	public clockEffect()
	{
		super();
		title="Clock";
		isPersistentEffect=false;
	}
	
	/**
	 * Returns the index of the matching name, or 2 when none matches; for example "Clockwise"
	 * gives 0.
	 */
	public int getPropertyVal(String design)
	{
		int index=0;
		for (index=0;index<des.length;index++)
			if (des[index].equals(design))break;
		return index;
	}

	public String getDesPropertie(){return des[type];}
	
	public int getProperty(){return type;}
	
	public void setProperty(int val){type=val;}
	
	public String[] getProperties(){return des;}

	public boolean canSetIncVal(){return true;}
	
	public int getInc(){return inc;}
	
	public void setInc(int val){inc=val;}
	
	public void setMotionType(int val) {motionType =val;}
	
	public int getMotionType() {return motionType;}
	
	/**
	 * The index must be 0 to 2, or the lookup throws.
	 */
	public int[] getIncValues(int index){return incValues[index];}

	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation)
	{
		return new clock();
	}

	public Color getColor(){return Color.cyan;}
	
	public boolean hasToCreateIntermediateImage(){return false;}
	
	/**
	 * Always returns 0, ignoring the inherited valueToReach.
	 */
	public float getValueToReach(){return 0;}
	

	public String getToolTipText() {return title+" to "+(isShownByEffect()?"make visible":"hide");}
}
