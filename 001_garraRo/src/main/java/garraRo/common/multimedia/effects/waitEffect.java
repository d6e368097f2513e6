/*
 * Describes a wait condition chosen from four triggers: a timer, a document click, a key press, or
 * either a click or a key press. The trigger is held in type. No animation part, colour, tooltip
 * or increment is provided, so only the type and its label carry meaning.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;

import java.awt.Color;
import java.io.Serializable;

public class waitEffect 
extends baseEffect
implements Serializable{
	
	static final long serialVersionUID = 1L;  
	
	public static final int timer=0;
	public static final int click=1;
	public static final int keyboard=2;
	public static final int clickOrkeyboard=3; 
	
	private int type=timer;
	/**
	 * Indexes line up with timer, click, keyboard and clickOrkeyboard, so a type of click reads as
	 * "Click on Document".
	 */
	private static final String[] des={"Timer","Click on Document","Press a Key","Click on Document or Press a Key"}; 

	public waitEffect(int type){
		title="Wait";
		this.type=type;
	}
	
	/**
	 * The copy carries over only type; every other field takes its constructor or default value,
	 * not the source object's value.
	 */
	public Object clone(){
		
		//Must implement cloning so as to keep the same type value	
		
		return new waitEffect(type);
	}
//---------------------------------------------------------------
	public int getPropertyVal(String design){
		int index=0;
		
		// Returns 0 to 3 for a known label and 4 for anything else.
		for(index=0;index<des.length;index++)
			if (des[index].equals(design))
				break;
	
		return index;
		
	}
	
	
	public boolean canSetIncVal(){
		return false;
	}
	public String getDesPropertie(){
		return des[type];
	}
	public int getInc(){
		return 0;
	}
	
	public int[] getIncValues(int index){
		return null;
	}
	
	
	public int getMotionType() {
		return 0;
	}
	
	public String[] getProperties(){
		return des;
	}
	public int getProperty(){
		return type;
	}
	
	public void setProperty(int val){
		// There is no range check, so a value outside 0 to 3 makes getDesPropertie throw.
		type=val;
	}

	
	public void setInc(int val){
		//val not used
	}
	
	public void setMotionType(int val){
		//val not used
	}	
	
	public String getToolTipText(){
		return "";
	}
	
	public Color getColor(){
		return null;
	}
	
	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation){
		// Returns null, as getColor does, so callers get neither an animation part nor a colour
		// from this effect.
		return null;
	}

	public float getValueToReach(){
		return 0.0f;
	}
//---------------------------------------------------------------------------------

	public boolean hasToCreateIntermediateImage(){
		return false;
	}
	
}
