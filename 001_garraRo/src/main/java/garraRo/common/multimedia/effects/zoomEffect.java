/*
 * Keeps zoom settings: an anchor among five labelled positions, x and y scale factors, a motion
 * type and a flag for keeping reference points while scaling. It also carries transient start data
 * (start scales, a start rectangle and a list of per-component properties), which is set and read
 * through accessors and not written when the object is serialized. getAnimClass chooses between a
 * group zoom part and a single-element zoom part. The tooltip shows the inherited valueToReach as
 * a percentage.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.componentProperties;
import garraRo.common.multimedia.animations.gZoom;
import garraRo.common.multimedia.animations.zoom;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

public class zoomEffect 
extends baseEffect
implements Serializable{
	static final long serialVersionUID = 1L; 
	
	/**
	 * The index order matches zoom_Center through zoom_Upper_Left, 0 to 4.
	 */
	private static final String[] des={"Center","to Down Right","to Upper Right","to Down Left","to Upper Left"};
	/**
	 * Has three identical rows, so only indexes 0 to 2 are valid in getIncValues.
	 */
	public static final int[][] incValues={{2,7},{2,7},{2,7}};

	public static final int zoom_Center=0;
	public static final int zoom_Down_Right=1;
	public static final int zoom_Upper_Right=2;
	public static final int zoom_Down_Left=3;	
	public static final int zoom_Upper_Left=4;	
		
	private int type=zoom_Center;
	private int motionType;
	private float scaleX;
	private float scaleY;
	private boolean keepRefPointsForScaling;
	/**
	 * Transient fields are skipped by serialization and come back as 0 or null, because
	 * initializers do not run on deserialization.
	 */
	private transient float startXValue=0;
	private transient float startYValue=0;
	private transient Rectangle bound; //start bound
	/**
	 * The list is stored by reference, so later changes to the caller's Vector are visible here.
	 */
	private transient Vector<componentProperties> componentsPropertiesList;
	static final transient boolean groupElementManagedIndividualy=false;
	
	
//---------------------------------------------------------------

	public zoomEffect(){
		title="Zoom";
	}

//---------------------------------------------------------------
	public int getPropertyVal(String design){
		int index=0;
		
		// "to Upper Left" gives 4, and an unknown label gives 5.
		for(index=0;index<des.length;index++)
			if (des[index].equals(design))
				break;
	
		return index;
		
	}
	
	public String getDesPropertie(){
		// setProperty stores any int, so a type outside 0 to 4 makes this lookup throw.
		return des[type];
	}

	public int getProperty(){
		return type;
	}
	
	public void setProperty(int val){
		type=val;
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
	
	public void setScaleX(float scale){
		scaleX=scale;
	}	
	
	public float getScaleX(){
		return scaleX;
	}	
	
	public void setScaleY(float scale){
		scaleY=scale;
	}	
	
	public float getScaleY(){
		return scaleY;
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
	
	
	public void setStartBound(Rectangle bound){ 
		// The Rectangle is kept by reference, not copied.
		this.bound=bound;
	}
	
	public Rectangle getStartBound(){
		return bound;
	}	
	


	
	

	public void setStartComponentProperties(Vector<componentProperties> values){
		componentsPropertiesList=values;
	}
	
	public Vector<componentProperties> getStartComponentProperties(){
		return componentsPropertiesList;
		
	}	
	
	//---------------------------------------------
	
	public void setKeepRefPointsForScaling(boolean value){ 
		keepRefPointsForScaling=value;
	}
	
	public boolean getKeepRefPointsForScaling(){
		return keepRefPointsForScaling;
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
		// forGroupAnimation true yields a gZoom and false yields a zoom; forAppletUsage is
		// ignored.
		return forGroupAnimation ? new gZoom() : new zoom();
	}	
	

	public Color getColor(){
		return new Color(255,100,100);
	}	


//----------------------------------------------------------------



	
	public boolean hasToCreateIntermediateImage(){
		return false;
	}	
//---------------------------------------------------------------
	public String getToolTipText(){
		// For example, a valueToReach of 1.5 yields "Zoom to 150%"; the fraction is truncated, not
		// rounded.
		return title+" to "+(int)(valueToReach*100.0)+"%";

	}
	
}
