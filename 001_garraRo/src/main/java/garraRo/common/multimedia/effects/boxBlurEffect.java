/*
 * Describes a blur effect by a horizontal and a vertical radius and keeps matching start radii for
 * playback. It has no selectable properties or increments. It asks for an intermediate image, and
 * it builds no animationPart itself.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;

import java.awt.Color;
import java.io.Serializable;

public class boxBlurEffect extends baseEffect implements Serializable
{
	static final long serialVersionUID = 1L;
	
	private float hRadius,vRadius;
	/**
	 * The start radii are transient: they are not serialized, and a deserialized object reads 0
	 * for both.
	 */
	private transient float startHRadiusValue=0;
	private transient float startVRadiusValue=0;
	
	public boxBlurEffect()
	{
		super();
		title="Blur";
	}
	
	public void setHRadius(float value){hRadius=value;}

	public float getHRadius(){return hRadius;}
	
	public void setVRadius(float value){vRadius=value;}

	public float getVRadius(){return vRadius;}
	 
	
	public void setStartHRadiusValue(float value)
	{
		startHRadiusValue=value;
	}
	
	public float getStartHRadiusValue()
	{
		return startHRadiusValue;
	}
	
	public void setStartVRadiusalue(float value)
	{
		startVRadiusValue=value;
	}
	
	public float getStartVRadiusValue()
	{
		return startVRadiusValue;
	}

	public String getDesPropertie() {return "";}

	public int getProperty() {return 0;}

	public void setProperty(int val) {}

	public String[] getProperties() {return null;}

	public int getPropertyVal(String des) {return 0;}

	public boolean canSetIncVal() {return false;}

	public int getInc() {return 0;}

	public void setInc(int val) {}

	public void setMotionType(int val) {}

	public int getMotionType() {return 0;}

	public int[] getIncValues(int index) {return null;}

	public Color getColor() {return Color.BLUE;}

	/**
	 * Returns true, unlike the other effects shown here.
	 */
	public boolean hasToCreateIntermediateImage(){return true;}
	
	/**
	 * For example, with shownByEffect false this gives "Blur to hide".
	 */
	public String getToolTipText() {return title+" to "+(isShownByEffect()?"make visible":"hide");}

	/**
	 * Returns null, so no animationPart is built here.
	 */
	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation)
	{
		return null;
	}

}
