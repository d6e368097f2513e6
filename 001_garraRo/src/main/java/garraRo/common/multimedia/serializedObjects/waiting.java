/*
 * Serializable wait step in an animation. It holds the effect that decides what ends the wait,
 * built from one of the four int constants, and a duration. setTypeWaiting turns a display label
 * into that effect.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.animations.baseAnim;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.waitEffect;

import java.io.Serializable;

public class waiting implements Serializable, Cloneable , baseAnim{

	
	static final long serialVersionUID = 1L;
	//////////////// constant values definition
	//////////////////////////////////////////
	public static final int timer 	= 0;
	public static final int click 	= 1;
	public static final int keyboard= 2;
	public static final int clickOrkeyboard= 3;
	//////////////////////////////////////////
	private baseEffect typeWaiting;
	private int duration; // duration of the waiting effect
	
	/////// public constructor
	public waiting(baseEffect typeWaiting, int duration){
		this.typeWaiting = typeWaiting;
		this.duration = duration;
	}
	
	///////////
	/////////// CLONE 
	/////////////////////////// 
	public Object clone(){
		try {
			waiting copie = (waiting)super.clone();
			// This repeats what super.clone already did. The copy shares the same effect object as
			// the original.
			copie.typeWaiting 		= this.typeWaiting; 
			return copie;
		} catch (CloneNotSupportedException ex) {
			throw new Error("");
		}
	}
	
	public int getDuration() {
		return duration;
	}

	public baseEffect getTypeWaiting() {
		return typeWaiting;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	/**
	 * The label is matched exactly, case included, against "Timer", "Click on Document" and "Press
	 * a Key". Any other value, such as "press a key", falls through to click-or-keyboard. A null
	 * argument throws.
	 */
	public void setTypeWaiting(Object typeWait){
		if(typeWait.toString().equals("Timer"))
			this.typeWaiting =new waitEffect(timer);


		else if(typeWait.toString().equals("Click on Document"))
			this.typeWaiting = new waitEffect(click);


		else if(typeWait.toString().equals("Press a Key"))
			this.typeWaiting =new waitEffect(keyboard);

		else
			this.typeWaiting =new waitEffect(clickOrkeyboard);


	}

}
