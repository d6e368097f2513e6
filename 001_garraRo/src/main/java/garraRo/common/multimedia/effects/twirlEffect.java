/*
 * Stores twirl settings: a turning direction picked from two labels and an edge action value. The
 * increment, motion type and tooltip do nothing here. getAnimClass returns a Jtwirl for applet use
 * and a twirl otherwise.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.Jtwirl;
import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.twirl;

import java.awt.Color;
import java.io.Serializable;

public class twirlEffect 
extends baseEffect
implements Serializable{
	static final long serialVersionUID = 1L;
	
	private static final String[] des={"Clockwise","Counter Clockwise"};
	
	public static final int toRight=0;
	public static final int toLeft=1;
	
	/**
	 * type indexes des, so only toRight (0) and toLeft (1) give a valid getDesPropertie result.
	 */
	private int type=toRight;
	/**
	 * Starts at 1; setEdgeAction stores any int without checking it.
	 */
	private int edgeAction=1;
//---------------------------------------------------------------

	public twirlEffect(){
		title="Twirl";
		isPersistentEffect=false;
	}

//---------------------------------------------------------------
	
	public String getToolTipText(){
		return "";
	}
	
	public void setProperty(int val){
		type=val;
	}
	
	public int getPropertyVal(String design){
		int index=0;
		
		// "Counter Clockwise" maps to 1, and an unknown label returns 2.
		for(index=0;index<des.length;index++)
			if (des[index].equals(design))
				break;
	
		return index;
		
	}
		
	public String getDesPropertie(){
		return des[type];
	}


	public int getProperty(){
		return type;
	}
	
	public boolean canSetIncVal(){
		return false;
	}
	
	public int getInc(){
		return 0;
	}	
		
	public void setInc(int val){
		
	}
	
	public int[] getIncValues(int index){
		return null;
	}	

	
	
	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation){
		// Only forAppletUsage is consulted; forGroupAnimation has no effect.
		if (forAppletUsage)
			return new Jtwirl();
		else
			return new twirl();
	}
	
	public void setMotionType(int val){
	}
	
	public int getMotionType() {
		return 0;
	}	
	

	public Color getColor(){
		return Color.cyan;
	}	

	//--------------------------------------------------------------------------------------


	public void setEdgeAction(int val){
		edgeAction=val;
	}
	

	public int getEdgeAction(){
		return edgeAction;
	}

	public boolean hasToCreateIntermediateImage(){
		return false;
	}
	
	public String[] getProperties(){
		return des;
	}	
}
