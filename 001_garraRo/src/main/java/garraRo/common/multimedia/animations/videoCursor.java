/*
 * Animation part with no per-step work of its own: compute only defers to the parent, render draws
 * nothing and getImage returns null. Its init takes an extra flag. When that flag is set and the
 * media effect's property is 2, the parent animation is told to wait for the video to load.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.mediaEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Video cursor effect
 *
 */
public class videoCursor extends animationPart {
	
	public void init(anima _fatherAnima,baseMMedia comp,BufferedImage originalImage,baseEffect effect, boolean firstStep,Dimension canvasDim,int numberOfSteps,int mainInternalCounterValue,boolean withCompleteInit){
		
		super.init(_fatherAnima,comp,originalImage,effect,firstStep,canvasDim,numberOfSteps,mainInternalCounterValue);
		
		// Without a complete init only the parent setup runs.
		if(!withCompleteInit) return;
		
		// property 2: set the video cursor position
		if(((mediaEffect)effect).getProperty()  == 2)
			fatherAnim.setWaitingVideoLoading(true);
	}
	
	public void compute(boolean firstStep, int counter,boolean withRendering){
		
		super.compute(firstStep,counter,withRendering);
	}
	
	public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {

	}
	
	public BufferedImage getImage(){
		
		return null;
	}
	
	public boolean isManagedByPaint(){
		
		return false;
	}
	
	public void destroy(){
		
		super.destroy();
	}
}
