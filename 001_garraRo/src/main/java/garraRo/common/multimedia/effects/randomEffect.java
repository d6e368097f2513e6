/*
 * Describes a random effect whose only stored setting is a block size. The block size is written
 * through the increment setter and read back by the property getter and the description. Each
 * animation request returns a fresh randomize part, and the effect asks for an intermediate image
 * to be created.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.randomize;

import java.awt.Color;
import java.io.Serializable;

public class randomEffect 
extends baseEffect
implements Serializable {
	
	static final long serialVersionUID = 1L; 
	 
	/**
	 * Defaults to 1, so the description reads "Block Size: 1" until setInc changes it.
	 */
	private int blockSize=1;
//---------------------------------------------------------------

	public randomEffect(){
		title="Random";
		isPersistentEffect=false;
	}

//---------------------------------------------------------------
	
	public int getPropertyVal(String design){
		return 0;
	}
	
	
	public String getDesPropertie(){
		return "Block Size: "+ blockSize;
	}


	public int getProperty(){
		return blockSize;
	}
	
	public void setProperty(int val){
		
	}
	
	public String[] getProperties(){
		return null;
	}
	
	public boolean canSetIncVal(){
		return false;
	}

	public int getInc(){
		return blockSize;
	}	
		
	public void setInc(int val){
		// This is the only place blockSize is written; setProperty ignores its argument even
		// though getProperty returns this same value.
		blockSize = val;
	}
	
	public void setMotionType(int val){
		//val not used
	}
	
	public int getMotionType() {
		return 0;
	}	
		
	public int[] getIncValues(int index){
		return null;
	}
		
	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation){
		return new randomize();
	}
	
	public Color getColor(){
		return Color.lightGray;
	}	


//---------------------------------------------------------------------------------

	public boolean hasToCreateIntermediateImage(){
		return true;
	}

//---------------------------------------------------------------------------------
	public float getValueToReach(){
		return 0.0f;
	}
	
//---------------------------------------------------------------------------------	
	public String getToolTipText(){
		// Gives "Random to make visible" when isShownByEffect is true, otherwise "Random to hide".
		return title+" to "+(isShownByEffect() ? "make visible" : "hide");
	}

//---------------------------------------------------------------------------------	

}
