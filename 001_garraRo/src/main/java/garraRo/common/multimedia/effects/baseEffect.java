/*
 * Holds the state shared by every image effect and leaves the effect-specific parts abstract.
 * Those parts are the property names, increment values, motion type, display colour and the
 * animationPart that plays the effect. Settings such as the target value, the increase/decrease
 * parameter and the visibility flags live here. So does a list of requiredElementStatus entries
 * that an effect may depend on. clone() gives each copy its own list of cloned entries, so editing
 * a copy's requirements leaves the source effect untouched.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.serializedObjects.animationFeatures.requiredElementStatus;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

public abstract class baseEffect implements Serializable,Cloneable
{
	static final long serialVersionUID = 1L;
	
	String title;
	
	/**
	 * Motion type codes; subclasses that keep a motionType field start at 0, which matches
	 * motion_Linear.
	 */
	public final static int
		motion_Linear=0,
		motion_Increasing=1,
		motion_Decreasing=2;
	
	/**
	 * Defaults to 1; clipEffect and clockEffect override the getter to return 0 whatever is set
	 * here.
	 */
	protected float valueToReach=1;
	protected int incDecParameter;
	/**
	 * Transient, so it is not written when the object is serialized; a deserialized instance reads
	 * 0 here, not -1.
	 */
	private transient float startValue=-1;
	private transient boolean startVisible;
	protected boolean shownByEffect,isMadeUnvisibleWhenExit,hasToBePlayOnlyForEntering;
	protected boolean withCompleteReset;
	/**
	 * Transient: not serialized. clipEffect and clockEffect set it to false in their constructors.
	 */
	protected transient boolean isPersistentEffect=true;
	protected transient boolean synchronizedWith=false;
	private boolean parentSynchronized=false;
	
	
	/**
	 * The add and clear methods and clone() all check this list for null before using it.
	 */
	private Vector <requiredElementStatus> requiredElementStatusList=new Vector <requiredElementStatus>();
	
	
	public String getTitle(){return title;}
	
	public String getTitleEffect(){return title;}
	
	
	public abstract String getToolTipText();
	
	public abstract String getDesPropertie();
	public abstract int getProperty();
	public abstract void setProperty(int val);
	public abstract String[] getProperties();
	public abstract int getPropertyVal(String des);
	public abstract boolean canSetIncVal();
	public abstract int getInc();
	public abstract void setInc(int val);
	public abstract int[] getIncValues(int index);
	
	public abstract animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation);
	
	public abstract void setMotionType(int val); 
	public abstract int getMotionType();
	
	public abstract Color getColor();
	public abstract boolean hasToCreateIntermediateImage();

	/**
	 * Returns false here; subclasses may override it.
	 */
	public boolean hasToBePlayedEverytime()
	{
		return false;
	}
	
	public boolean isParentSynchronizedWith()
	{
		return parentSynchronized;
	}

	public void setParentSynchronized(boolean value)
	{
		parentSynchronized=value;
	}
	
	/**
	 * Returns true here; subclasses may override it.
	 */
	public boolean isGroupElementManagedIndividualy()
	{
		return true;
	}


	public boolean isPersistentEffect() {return isPersistentEffect;}
	
	
	public boolean isShownByEffect()
	{
		return shownByEffect;
	}

	public boolean hasToBePlayOnlyForEntering()
	{
		return hasToBePlayOnlyForEntering;
	}

	
	public void setShownByEffect(boolean value)
	{
		shownByEffect=value;
	}

	public void setWithCompleteReset(boolean value)
	{
		withCompleteReset=value;
	}
	
	public boolean isWithCompleteReset()
	{
		return withCompleteReset;
	}
	
	public void setValueToReach(float value)
	{
		valueToReach=value;
	}

	public float getValueToReach()
	{
		return valueToReach;
	}
	
	public void setIncDecParameter(int value)
	{
		incDecParameter=value;
	}
	
	public int getIncDecParameter()
	{
		return incDecParameter;
	}
	
	public void setStartValue(float value)
	{
		startValue=value;
	}
	
	
	public void setStartVisibleStatus(boolean status)
	{
		startVisible=status;
	}

	public void setHasToBePlayOnlyForEntering(boolean value)
	{
		hasToBePlayOnlyForEntering=value;
	}
	
	
	
	public boolean getStartVisibleStatus(){return startVisible;}
	public float getStartValue(){return startValue;}

	/**
	 * 
	 * @return true if the image can be resized by animation 
	 */
	
	public boolean canBeResized(){return true;}
	/**
	 * Defaults that subclasses may override; setEdgeAction stores nothing here.
	 */
	public boolean isImageKey(){return false;}
	public void setEdgeAction(int val){}
	public int getEdgeAction(){return 0;}

	/**
	 * True only when the list exists and holds at least one entry.
	 */
	public boolean hasRequiredElementsStatusList(){return requiredElementStatusList!=null && requiredElementStatusList.size()>0;}
	
	
	public Vector <requiredElementStatus> getRequiredElementStatusList()
	{
		return requiredElementStatusList;
	}

	/**
	 * Recreates the list when it is null, so adding always succeeds.
	 */
	public void addRequiredElement(requiredElementStatus newOne)
	{
		if (requiredElementStatusList==null)requiredElementStatusList=new Vector<requiredElementStatus>();
		requiredElementStatusList.add(newOne);
	}
	
	public void clearRequiredElementsStatusList()
	{
		if (requiredElementStatusList!=null)requiredElementStatusList.clear();
	}

	/**
	 * Used to create a new element of this class with values
	 */
	
	@SuppressWarnings("unchecked")
	public Object clone() 
	{ 
		try 
		{ 
			// call Object.clone() 
			baseEffect copie=(baseEffect)super.clone(); 
			// Replaces the reference that super.clone() copied, so the copy and the original do
			// not share one Vector.
			copie.requiredElementStatusList=new Vector<requiredElementStatus>();
			if (requiredElementStatusList!=null)
			{
				for (requiredElementStatus currentOne:requiredElementStatusList)
				{
					// Each entry is cloned too, so changing an entry in the copy leaves the
					// original's entry as it was.
					copie.addRequiredElement((requiredElementStatus)currentOne.clone());
				}	
			}	
			return copie;
		} 
		catch (Exception ex) 
		{ 
			// Any failure during cloning becomes an Error with an empty message.
			throw new Error("");
		} 
	}

}
