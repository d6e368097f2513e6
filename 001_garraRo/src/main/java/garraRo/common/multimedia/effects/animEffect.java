/*
 * Defines an effect that only toggles an animation. It supplies no property list, no increment
 * values and no animationPart of its own, and it reports itself as not resizable.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;

import java.awt.Color;
import java.io.Serializable;

public class animEffect extends baseEffect implements Serializable
{

	static final long serialVersionUID = 1L;
	
	
	public animEffect()
	{
		super();
		title="animSetting";
	}
	
	/**
	 * Uses the inherited shownByEffect flag: true gives "Start", false gives "Stop Animation".
	 */
	public String getToolTipText(){return (isShownByEffect()?"Start":"Stop Animation");}

	
	public boolean canSetIncVal(){return false;}
	
	/**
	 * Returns null for every flag combination, so callers get no animationPart from this effect.
	 */
	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation)
	{
		return null;
	}
	
	public Color getColor(){return Color.BLUE;}

	public String getDesPropertie(){return "";}

	@Override
	public boolean canBeResized(){return false;}

	@Override
	public int getInc(){return 0;}

	@Override
	public int[] getIncValues(int index){return null;}

	@Override
	public int getMotionType(){return 0;}

	@Override
	public String[] getProperties() {return null;}

	@Override
	public int getProperty() {return 0;}

	@Override
	public int getPropertyVal(String des) {return 0;}

	@Override
	public boolean hasToCreateIntermediateImage(){return false;}

	@Override
	public void setInc(int val) {}

	@Override
	public void setMotionType(int val) {}

	@Override
	public void setProperty(int val) {}
}
