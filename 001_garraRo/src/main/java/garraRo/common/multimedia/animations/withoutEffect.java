/*
 * Animation part that changes nothing over time except the component's visibility, which every
 * compute sets to whether the effect shows the component. When the effect asks for a complete
 * reset, init first returns position, opacity and angle to the component's original values. It
 * also sets scale to 1, the peek offset to zero, brightness, contrast and colour percentages to
 * 100 and blur radii to 0, then resets the animation image.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Animation part without Effect
 *
 */
public class withoutEffect extends animationPart {
		
	public void init(anima _fatherAnima,baseMMedia comp,BufferedImage originalImage,baseEffect effect, boolean firstStep,Dimension canvasDim,int numberOfSteps,int mainInternalCounterValue){
		
		super.init(_fatherAnima,comp,originalImage,effect,firstStep,canvasDim,numberOfSteps,mainInternalCounterValue);
		
		// The reset runs only on request, so without it the component keeps whatever earlier
		// effects left on it.
		if(effect.isWithCompleteReset()){
			
			comp.setDefaultPos(comp.getOriginelPositionX(),comp.getOriginelPositionY() );
			
			comp.setScaleValues(1.0f, 1.0f, 0);
			
			comp.setOpacity(comp.getOriginelOpacity());
			
			comp.setPeekValus(new Point(0, 0));
			
			comp.setAngle(comp.getOriginelAngle(), false, false, false);
				
			comp.setBrightness(100);
			comp.setContrast(100);
			comp.setRedPercent(100);
			comp.setGreenPercent(100);
			comp.setBluePercent(100);
			
			comp.setBlurHRadius(0.0f);
			comp.setBlurVRadius(0.0f);

			comp.resetImageForAnimation();
		}
	}
	
	public boolean isManagedByPaint(){
		
		return false;
	}
	
	public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {

	}
	
	public void compute(boolean firstStep, int counter,boolean withRendering) {
	
		super.compute(firstStep,counter,withRendering);
		
		// Visibility is set on every step rather than once, so it stays as the effect wants at
		// each step.
		comp.setVisible(effect.isShownByEffect());
	}
}
