/*
 * Describes an effect that clips a sequence of images either from the beginning or from the end.
 * The direction is held in type and looked up in des. It has no increments or motion type, is not
 * resizable, and plays through a new clipCursor animation part.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.clipCursor;

import java.awt.Color;
import java.io.Serializable;

public class clipImagesEffect extends baseEffect implements Serializable
{
	static final long serialVersionUID = 1L;
	
	/**
	 * This field hides the one in baseEffect: the setter below writes only this copy, and
	 * isWithCompleteReset still returns false.
	 */
	protected boolean withCompleteReset=false;

	private static final String[] des={"From the beginning","From the end"};
	public final static int 
		fromBeginning=0,
		fromEnd=1;

	private int type=0;
	
	public clipImagesEffect()
	{
		super();
		title="ClipImages";
	}

	
	/**
	 * The two strings are joined with a separator, for example "Clip Images - Hide".
	 */
	public String getToolTipText() {return "Clip Images - "+(isShownByEffect()?"Make visible":"Hide");}
	
	
	/**
	 * Returns the matching index, or 2 when the name matches neither entry; for example "From the
	 * end" gives 1.
	 */
	public int getPropertyVal(String design)
	{
		int index=0;
		for (index=0;index<des.length;index++)
			if (des[index].equals(design))break;
		
		return index;
	}

	/**
	 * type must be 0 or 1 for this lookup to succeed.
	 */
	public String getDesPropertie(){return des[type];}
	
	public int getProperty(){return type;}
	
	public void setProperty(int val){type=val;}
	
	public String[] getProperties(){return des;}

	public boolean canSetIncVal(){return false;}
	
	public int getInc(){return 0;}
	
	public void setInc(int val){}
	
	public int[] getIncValues(int index){return null;}
	
	public void setMotionType(int val) {}
	
	public int getMotionType() {return 0;}

	
	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation)
	{
		return new clipCursor();
	}

	public Color getColor(){return Color.black;}
	
	public boolean hasToCreateIntermediateImage(){return false;}
	
	public boolean canBeResized(){return false;}
	
	public void setWithCompleteReset(boolean value)
	{
		withCompleteReset=value;
	}
	
	/**
	 * Always returns false, whatever was set.
	 */
	public boolean isWithCompleteReset()
	{
		return false;
	}
}
