/*
 * Rotates a component about a fixed anchor by a total number of degrees, spread over the steps by
 * a motion curve. init takes the starting angle from the component and gets one increment per step
 * from divers.getMotionIncValues. compute adds the increment for the given counter on a forward
 * pass, or subtracts it on a reverse pass, and sets the rounded angle on the component. Drawing is
 * left to the component, so render does nothing.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.rotationEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * 
 * Rotation effect
 *
 */
public class rotation extends animationPart {
	
	private float theta;
	private int axeX,axeY;
	private double[] incValues;
	private int beginAngle;
	private float nbOfDegrees;
		
	public void init(anima _fatherAnima,baseMMedia comp,BufferedImage originalImage,baseEffect effect, boolean firstStep,Dimension canvasDim,int numberOfSteps,int mainInternalCounterValue){
		
		super.init(_fatherAnima,comp,originalImage,effect,firstStep,canvasDim,numberOfSteps,mainInternalCounterValue);

		rotationEffect current = (rotationEffect) effect;
		
		axeX = current.getAnchorX();
		axeY = current.getAnchorY();

		// The component's angle in radians is turned into degrees, negated and truncated; for
		// example, 0.5 rad gives -28.
		beginAngle = -(int)Math.toDegrees(comp.getAngle());

		theta = (float)beginAngle;
			
		nbOfDegrees = current.getValueToReach();
		
		incValues  =  divers.getMotionIncValues(numberOfSteps,effect.getMotionType(),effect.getIncDecParameter(),nbOfDegrees);
	}
	
	public void compute(boolean firstStep, int counter,boolean withRendering){
		
		super.compute(firstStep,counter,withRendering);
		
		// counter must be a valid index into the increments built in init.
		theta += firstStep ? incValues[counter] : -incValues[counter];

		comp.setAnchorX(axeX);
		comp.setAnchorY(axeY);
		
		// theta is rounded to whole degrees before going back to radians, so the component only
		// ever gets integer-degree angles.
		comp.setAngle(Math.toRadians(Math.round(theta)),false,false,false);
	}
		
	public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {

	}
	
	public void destroy(){
		
		// The test area is cleared and parent cleanup runs only when a component is set.
		if(comp  != null){
		
			comp.resetAreaForTest();

			super.destroy();
		}
	}
	
	public boolean isManagedByPaint(){
		
		return false;
	}
}
