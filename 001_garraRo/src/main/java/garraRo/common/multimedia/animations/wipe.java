/*
 * Reveals or hides a component by clipping its painted area to a rectangle that grows or shrinks
 * from one edge of its bounds. init reads the bounds and the direction from the effect, then
 * setWipeEffectParameters places the moving edge at the start or end of the width or height and
 * gets per-step distances from the motion curve. Each compute call moves the edge by the step for
 * counter and rebuilds the clip rectangle, and render sets that rectangle as the clip on the given
 * graphics.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.wipeEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Wipe effect
 *
 */
public class wipe extends animationPart {
	
	/**
	 * Effect property choosing the side the wipe comes from; the case comments name 0 to 3.
	 */
	private int direction;
	private double[] incValues;
	/**
	 * Offset of the moving edge from the bounds origin: x1 for horizontal directions and y1 for
	 * vertical ones.
	 */
	private double x1;
	private double y1;
	private double val;
	private double distance;
	private boolean shownByEffect;
	
	/**
	 * Stays null until the first compute, and render skips clipping while it is null.
	 */
	Rectangle2D rect = null;
	
	private Rectangle bounds;
	
	public void init(anima _fatherAnima,baseMMedia comp,BufferedImage originalImage,baseEffect effect, boolean firstStep,Dimension canvasDim,int numberOfSteps,int mainInternalCounterValue){
		
		super.init(_fatherAnima,comp,originalImage,effect,firstStep,canvasDim,numberOfSteps,mainInternalCounterValue);
		
		bounds = comp.getBoundsArea(true);
				
		direction = ((wipeEffect)effect).getProperty();
		
		shownByEffect = effect.isShownByEffect();

		setWipeEffectParameters(numberOfSteps);
	}
	
	public void compute(boolean firstStep, int counter,boolean withRendering) {
		
		super.compute(firstStep,counter,withRendering);
	
		// counter must be a valid index into incValues.
		val = incValues[counter];
		
		switch(direction){
		
			// from up to down
			case 0: 	if(firstStep) y1 += val; else y1 -= val;

						if(shownByEffect) rect = new Rectangle2D.Double(bounds.getX(),bounds.getY(),bounds.getWidth(),y1);
						else rect = new Rectangle2D.Double(bounds.getX(),bounds.getY()+y1,bounds.getWidth(),bounds.getHeight()-y1);
						break;
										
			// from right to left
			case 1: 	if(firstStep) x1 -= val; else x1 += val;

						if(shownByEffect) rect = new Rectangle2D.Double(bounds.getX()+x1,bounds.getY(),bounds.getWidth()-x1,bounds.getHeight());
						else rect = new Rectangle2D.Double(bounds.getX(),bounds.getY(),x1,bounds.getHeight());
						break;
												
			// from left to right
			case 2: 	if(firstStep) x1 += val; else x1 -= val;

						if(shownByEffect) rect = new Rectangle2D.Double(bounds.getX(),bounds.getY(),x1,bounds.getHeight());
						else rect = new Rectangle2D.Double(bounds.getX()+x1,bounds.getY(),bounds.getWidth()-x1,bounds.getHeight());
						break;
															
			// from down to up
			case 3: 	if(firstStep) y1 -= val; else y1 += val;

						if(shownByEffect) rect = new Rectangle2D.Double(bounds.getX(),bounds.getY()+y1,bounds.getWidth(),bounds.getHeight()-y1);
						else rect = new Rectangle2D.Double(bounds.getX(),bounds.getY(),bounds.getWidth(),y1);
						break;
		}
	}
	
	public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {

		if(g2 != null && rect != null)
			g2.setClip(rect);
	}
	
	private void setWipeEffectParameters(int numberOfSteps){
		
		switch(direction){
		
			// from up to down
			case 0: 	if(firstStep) y1 = 0; else y1 = height;
						distance = height;
						break;
												
			// from right to left
			case 1: 	if(firstStep) x1 = width; else x1 = 0;
						distance = width;
						break;
														
			// from left to right
			case 2: 	if(firstStep) x1 = 0; else x1 = width;
						distance = width;
						break;	
														
			// from down to up
			case 3: 	if(firstStep) y1 = height; else y1 = 0;
						distance = height;
						break;
		}
		
		// A direction outside 0 to 3 leaves distance at 0 and the edge offsets unset, and compute
		// then never builds a rectangle.
		incValues = divers.getMotionIncValues(numberOfSteps,effect.getMotionType(),effect.getIncDecParameter(),distance);
	}
	
	public void destroy(){
		
		super.destroy();
	}
	
	public boolean isManagedByPaint(){
		
		return true;
	}
}
