/*
 * Holds shear settings: shear amounts along x and y, a motion type and start values for both axes.
 * The direction labels are offered for selection, but the stored property is fixed at index 0, and
 * the property and increment setters discard their input. getAnimClass always builds a new shear
 * part, and the tooltip reports the inherited valueToReach as a percentage.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.shear;

import java.awt.Color;
import java.io.Serializable;

public class shearEffect 
extends baseEffect
implements Serializable{
	static final long serialVersionUID = 1L; 
	
	private static final String[] des={"In","Out"};
	/**
	 * Has three identical rows, so getIncValues accepts indexes 0 to 2.
	 */
	public static final int[][] incValues={{2,7},{2,7},{2,7}};
	private int motionType;
	private float shearX;
	private float shearY;
	/**
	 * These fields are transient, so they are not serialized; after deserialization they hold 0,
	 * because field initializers do not run at that point.
	 */
	private transient float startXValue=0;
	private transient float startYValue=0;
	
//---------------------------------------------------------------

	public shearEffect(){
		title="Shear";
	}

//---------------------------------------------------------------
	public int getPropertyVal(String design){
		// "Out" gives 1, and an unmatched label returns des.length, which is 2.
		int index=0;
		
		for(index=0;index<des.length;index++)
			if (des[index].equals(design))
				break;
	
		return index;
		
	}
	
	public String getDesPropertie(){
		// Always returns "In", whatever getPropertyVal matched, because setProperty keeps nothing.
		return des[0];
	}

	public int getProperty(){
		return 0;
	}
	
	public void setProperty(int val){
		
	}
	
	public String[] getProperties(){
		return des;
	}	
//---------------------------------------------------------------
	
	public boolean canSetIncVal(){
		return true;
	}
	
	public int getInc(){
		return 0;
	}	

	public void setShearX(float x){
		shearX=x;
	}	
	
	public float getShearX(){
		return shearX;
	}		
		
	public void setShearY(float y){
		shearY=y;
	}	
	
	public float getShearY(){
		return shearY;
	}		
	
	public void setStartXValue(float scale){ 
		startXValue=scale;
	}
	
	public float getStartXValue(){
		return startXValue;
	}	
	
	public void setStartYValue(float scale){ 
		startYValue=scale;
	}
	
	public float getStartYValue(){
		return startYValue;
	}		
			
//---------------------------------------------------------------
		
		
	public void setInc(int val){
		
	}
	
	public void setMotionType(int val){
		motionType=val;
	}
	
	public int getMotionType() {
		return motionType;
	}	


	public int[] getIncValues(int index){
		return incValues[index];
	}		

//---------------------------------------------------------------		
	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation){
		return new shear();
	}	
	

	public Color getColor(){
		return new Color(175,175,175);
	}	


//----------------------------------------------------------------

	public boolean hasToCreateIntermediateImage(){
		return false;
	}	
//----------------------------------------------------------------

//---------------------------------------------------------------
	public String getToolTipText(){
		// valueToReach times 100, truncated to int: 0.5 gives "Shear to 50%", and 0.257 gives
		// "Shear to 25%".
		return title+" to "+(int)(valueToReach*100.0)+"%";

	}
	
}
