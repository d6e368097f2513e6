/*
 * Describes a brightening effect. It has no properties or increments, uses red as its display
 * colour, and plays through a new brightening animation part.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.brightening;

import java.awt.Color;
import java.io.Serializable;

public class brighteningEffect extends baseEffect implements Serializable
{
	static final long serialVersionUID = 1L;
	
	public brighteningEffect()
	{
		super();
		title="Brightening";
	}

	/**
	 * Gives the same string as getTitle().
	 */
	public String getSortedTitle(){return title;}
	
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

	public Color getColor() {return Color.red;}

	public boolean hasToCreateIntermediateImage(){return false;}
	
	/**
	 * For example, with shownByEffect true this gives "Brightening to make visible".
	 */
	public String getToolTipText() {return title+" to "+(isShownByEffect()?"make visible":"hide");}
	
	
	/**
	 * A new brightening instance is built on each call.
	 */
	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation){return new brightening(); }
}
