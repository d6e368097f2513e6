/*
 * Holds wipe settings: a direction chosen from four labels, a step increment and a motion type.
 * The direction constants also serve as indexes into the label table, so setProperty and
 * getDesPropertie stay in step with them. Each getAnimClass call makes a new wipe part whatever
 * the flags are. The tooltip depends on whether the inherited isShownByEffect reports showing or
 * hiding.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.wipe;

import java.awt.Color;
import java.io.Serializable;

public class wipeEffect extends baseEffect
implements Serializable{
	static final long serialVersionUID = 1L; 
	
	
	public static final int moveTo_Left=1;
	public static final int moveTo_Right=2;
	public static final int moveTo_Up=3;
	public static final int moveTo_Down=0;
	/**
	 * Holds three pairs, so getIncValues accepts indexes 0 to 2; the last row differs from the
	 * first two.
	 */
	public static final int[][] incValues={{1,5},{1,5},{1,10}};

//---------------------------------------------------------------

	private int direction=moveTo_Left;
	private int inc=1;
	private int motionType;
	
	
	
//---------------------------------------------------------------

	public wipeEffect(){
		title="Wipe";
		isPersistentEffect=false;
	}

	/**
	 * The order follows the constants (Down 0, Left 1, Right 2, Up 3), so the default direction
	 * reads "Move to Left".
	 */
	private static final String[] des={"Move to Down","Move to Left","Move to Right","Move to Up"};
//---------------------------------------------------------------
	public int getPropertyVal(String design){
		int index=0;
		
		for(index=0;index<des.length;index++)
			if (des[index].equals(design))
				break;
	
		// An unmatched label returns 4, one past the last valid direction.
		return index;
		
	}	
	//---------------------------------------------------------------
	
	public String getTitle() {
		return title;
	}
	public String getDesPropertie(){
		return des[direction];
	}


	public int getProperty(){
		return direction;
	}
	
	public void setProperty(int val){
		// The value is stored without checking, so anything outside 0 to 3 makes getDesPropertie
		// throw.
		direction=val;
	}

	//---------------------------------------------------------------
	
	
	public void setInc(int val){
		inc=val;
	}
	
	public int getInc(){
		return inc;
	}
		
	public String[] getProperties(){
		return des;
	}	
//---------------------------------------------------------------
	
	public boolean canSetIncVal(){
		return true;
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
		return new wipe();
	}	
	

	public Color getColor(){
		return Color.blue;
	}	


//----------------------------------------------------------------



	
	public boolean hasToCreateIntermediateImage(){
		return false;
	}	
//----------------------------------------------------------------

	public float getValueToReach(){
		return 0.0f;
	}

//---------------------------------------------------------------
	public String getToolTipText(){
		// Reads "Wipe to make visible" or "Wipe to hide".
		return title+" to "+ (isShownByEffect() ? "make visible" : "hide");

	}
	
	
}
