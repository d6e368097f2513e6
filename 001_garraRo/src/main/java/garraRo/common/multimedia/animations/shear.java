/*
 * Moves a component's horizontal and vertical shear toward the values set on a shearEffect,
 * following the effect's motion curve, and can run the same path backwards. On a first pass init
 * stores the component's current shear on the effect as the start. Both passes then build per-step
 * increments for the distance to the target. compute applies the increment at index counter to
 * both accumulators and pushes them to the component.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.shearEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Shear Effect
 *
 */
public class shear extends animationPart {
	
	private float valIncX = 0.0f,valIncY = 0.0f;

	private double[] incValuesX;
	private double[] incValuesY;
	
	public void init(anima _fatherAnima,baseMMedia comp,BufferedImage originalImage,baseEffect effect, boolean firstStep,Dimension canvasDim,int numberOfSteps,int mainInternalCounterValue){
		
		super.init(_fatherAnima,comp,originalImage,effect,firstStep,canvasDim,numberOfSteps,mainInternalCounterValue);
		
		// The accumulators start at the component's present shear.
		valIncX = comp.getShearX();
		valIncY = comp.getShearY();
		
		shearEffect currentEffect = (shearEffect)effect;
		
		if(firstStep ){
			
			currentEffect.setStartXValue(comp.getShearX());
			currentEffect.setStartYValue(comp.getShearY());
		}
		
		// A forward pass measures from the current shear and a reverse pass from the recorded
		// start; for example, start 0 and target 0.5 give a distance of 0.5 either way.
		float currentXShear = firstStep ? comp.getShearX() : currentEffect.getStartXValue();
		float currentYShear = firstStep ? comp.getShearY() : currentEffect.getStartYValue();

		incValuesX  =  divers.getMotionIncValues(numberOfSteps,effect.getMotionType(),effect.getIncDecParameter(),currentEffect.getShearX()-currentXShear);
		incValuesY  =  divers.getMotionIncValues(numberOfSteps,effect.getMotionType(),effect.getIncDecParameter(),currentEffect.getShearY()-currentYShear);
	}
	
	public void compute(boolean firstStep, int counter,boolean withRendering) {
		
		super.compute(firstStep,counter,withRendering);

		// An out-of-range counter, or any failure in setShearValues, is caught and printed with
		// the counter and the array length, and the animation is not stopped.
		try{
			
			if(firstStep){

				valIncX += incValuesX[counter];
				valIncY += incValuesY[counter];
			}
			else{

				valIncX -= incValuesX[counter];
				valIncY -= incValuesY[counter];
			}
			
			comp.setShearValues(valIncX,valIncY);
		}
		catch(Exception err){
			System.err.println("Shear Error counter/length: "+counter+" /"+incValuesX.length);
		}
	}

	public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {
		
	}
	
	public void destroy(){
		
		if(comp  != null){
		
			// The test area is cleared and parent cleanup runs only when a component is set.
			comp.resetAreaForTest();

			super.destroy();
		}
	}
	
	public boolean isManagedByPaint(){
		
		return false;
	}
}
