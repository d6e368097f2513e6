/*
 * Holds the settings for an RGB adjustment: a brightness, a contrast and target percentages for
 * red, green and blue, each paired with a start value. The generic property, increment and
 * motion-type accessors return zero, null or an empty string, and their setters discard their
 * input. All real state therefore moves through the named getters and setters. getAnimClass picks
 * the animation part by whether it will run in an applet, and no intermediate image is requested.
 */
package garraRo.common.multimedia.effects;

import garraRo.common.multimedia.animations.JrgbAdjust;
import garraRo.common.multimedia.animations.animationPart;
import garraRo.common.multimedia.animations.rgbAdjust;

import java.awt.Color;
import java.io.Serializable;

public class rgbAdjustEffect 
extends baseEffect
implements Serializable{
	static final long serialVersionUID = 1L;  
	
	/**
	 * Brightness, contrast and the three colour targets start at 100, while the five start values
	 * keep the int default 0 until their setters are called.
	 */
	private int brightness=100;
	private int contrast=100;
	private int RedPercentValueToReach=100;
	private int GreenPercentValueToReach=100;
	private int BluePercentValueToReach=100;
	private int startBrightness;
	private int startContrast; 
	private int startRedPercent;
	private int startGreenPercent; 
	private int startBluePercent; 
//---------------------------------------------------------------
	
	public rgbAdjustEffect(){
		// getSortedTitle returns this title unchanged.
		title="RGB Adjusting";
	}
	
	public String getSortedTitle() {
		//In default fashion
		return title;
	}	
//---------------------------------------------------------------
	
	public boolean canSetIncVal(){
		// Returns false, which fits with setInc dropping whatever value it receives.
		return false;
	}
	
	
	public animationPart getAnimClass(boolean forAppletUsage, boolean forGroupAnimation){
		// Applet usage gets a JrgbAdjust and any other caller gets an rgbAdjust; forGroupAnimation
		// plays no part in the choice.
		if(forAppletUsage)
			return new JrgbAdjust(); 
		else
			return new rgbAdjust();
	}
	
	public Color getColor(){
		return new Color(255,100,100); 
	} 
	
	
	
	public String getDesPropertie(){
		return "";
	}



	public int getInc(){
		return 0;
	}
	
	
	public int[] getIncValues(int index){
		return null;
	}
	
	
	public int getMotionType(){
		return 0;
	}
	
	
	public String[] getProperties(){
		return null;
	}
	

	public int getProperty(){
		return 0;
	}
	
	
	public int getPropertyVal(String design){
		return 0;
	}
	
	
	public String getToolTipText(){
		// With the defaults this reads "RGB Adjusting: Red: 100 Green: 100 Blue: 100"; brightness
		// and contrast are not shown.
		return title+": Red: "+RedPercentValueToReach+" Green: "+GreenPercentValueToReach+" Blue: "+ BluePercentValueToReach; 		
	}
	
	
	public boolean hasToCreateIntermediateImage(){
		return false;
	}


	public void setInc(int val){
		//val not used
	}
	
	
	public void setMotionType(int val){
		//val not used
	}
	
	
	public void setProperty(int val){
		//val not used
	}

//--------------------------------------------------------------------
	

	public int getBluePercentValueToReach() {
		return BluePercentValueToReach;
	}


	public void setBluePercentValueToReach(int BluePercentValueToReach) {
		// These setters store whatever they are given with no range check, so values above 100 or
		// below 0 are kept as they are.
		this.BluePercentValueToReach = BluePercentValueToReach;
	}


	public int getGreenPercentValueToReach() {
		return GreenPercentValueToReach;
	}


	public void setGreenPercentValueToReach(int GreenPercentValueToReach) {
		this.GreenPercentValueToReach = GreenPercentValueToReach;
	}


	public int getRedPercentValueToReach() {
		return RedPercentValueToReach;
	}


	public void setRedPercentValueToReach(int RedPercentValueToReach) {
		this.RedPercentValueToReach = RedPercentValueToReach;
	}


	public int getBrightness() {
		return brightness;
	}


	public int getContrast() {
		return contrast;
	}


	public int getStartBluePercent() {
		return startBluePercent;
	}


	public int getStartBrightness() {
		return startBrightness;
	}


	public int getStartContrast() {
		return startContrast;
	}


	public int getStartGreenPercent() {
		return startGreenPercent;
	}


	public int getStartRedPercent() {
		return startRedPercent;
	}


	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}


	public void setContrast(int contrast) {
		this.contrast = contrast;
	}


	public void setStartBluePercent(int startBluePercent) {
		this.startBluePercent = startBluePercent;
	}


	public void setStartBrightness(int startBrightness) {
		this.startBrightness = startBrightness;
	}


	public void setStartContrast(int startContrast) {
		this.startContrast = startContrast;
	}


	public void setStartGreenPercent(int startGreenPercent) {
		this.startGreenPercent = startGreenPercent;
	}


	public void setStartRedPercent(int startRedPercent) {
		this.startRedPercent = startRedPercent;
	}
	
}
