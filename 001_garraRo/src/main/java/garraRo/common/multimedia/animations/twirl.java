/*
 * Twirls a component's image by an angle that travels between 0 and 720 degrees in equal steps,
 * clockwise or counter-clockwise as the effect property chooses. init picks the starting angle
 * from the pass and from whether the effect shows or hides the component. compute shifts the angle
 * by one step, and render runs the twirl filter on the source pixels into a cached output image.
 * Once the rounded absolute angle reaches 720, render hands back the source image unfiltered.
 * getImage returns whatever render left, and destroy flushes and drops the cache.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.graphical_Functions;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.twirlEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import imgfilters.imageFilters;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * Twirl Effect
 *
 */
public class twirl extends animationPart {
	
	private float radius=1.0f,valInc=2.5f,angle=1.0f;

	private int edgeAction 	= 1,angleMax;
	
	private boolean clockWise;
	
	private BufferedImage big;
	
	private imageFilters imgTwirlFilter;
	
	private int[] outPixels;

	public void init(anima _fatherAnima,baseMMedia comp,BufferedImage originalImage,baseEffect effect, boolean firstStep, Dimension canvasDim,int numberOfSteps,int mainInternalCounterValue){
		
		super.init(_fatherAnima,comp,originalImage,effect,firstStep,canvasDim,numberOfSteps,mainInternalCounterValue);
		
		needOriginalImage = true;
		
		radius = Math.max(originalImage.getWidth()/2,originalImage.getHeight()/2);
		
		radius = (int)Math.sqrt(width*width+height*height);
		
		edgeAction = ((twirlEffect)effect).getEdgeAction();
		
		// Property 0 selects clockwise and any other value counter-clockwise.
		clockWise = effect.getProperty() == 0 ? true : false;
		
		angleMax = 720;
		
		// For example, 36 steps give 20 degrees per step.
		valInc = (float)angleMax/numberOfSteps;	

		// A forward pass that shows starts at 720 when clockwise and -720 otherwise, and one that
		// hides starts at 0. A reverse pass that shows starts at 0, and one that hides starts at
		// -720 when clockwise and 720 otherwise.
		angle = firstStep ? effect.isShownByEffect() ? clockWise ?  angleMax : -angleMax : 0 : effect.isShownByEffect() ? 0 : clockWise ? -angleMax : angleMax;

		imgTwirlFilter = new imageFilters();
	}
	
	public void compute(boolean firstStep, int counter,boolean withRendering) {
		
		super.compute(firstStep,counter,withRendering);
	
		// Both outer branches give the same step: a forward pass subtracts valInc when clockwise
		// and adds it otherwise, and a reverse pass does the opposite. For example, forward
		// clockwise from 720 at 20 per step gives 700 after one call.
		angle += effect.isShownByEffect() ? firstStep ? clockWise ? -valInc : valInc : clockWise ? valInc : -valInc : firstStep ? clockWise ? -valInc : valInc : clockWise ? valInc : -valInc;
	}
	
	public void render(boolean firstStep,Graphics2D g2,BufferedImage src) {

		try{
		
			boolean ok = false;
			
			// Filtering runs only while the rounded absolute angle is below 720, so it still runs
			// at 0.
			ok = Math.round(Math.abs(angle)) < angleMax;
	
			if(ok){
				
				BufferedImage bi = src == null ? originalImage : src;
				
				int width  = bi.getWidth();
				int height = bi.getHeight();
			
				int[] inPixels = graphical_Functions.getRGB(bi,0,0,width,height,null);
				
				if(outPixels == null || outPixels.length != (width+height))
					outPixels = new int[inPixels.length];

				imgTwirlFilter.threadTwirlFilter(2,inPixels,outPixels,width,height,(int)angle,0.5f,0.5f,(int)radius,edgeAction);
				
				// A new output image is made when none exists, when the cache points at an input
				// image (as it does after the pass-through branch), or when the size has changed,
				// so the filter never writes into a source.
				if (big == null || big == bi || big == originalImage || big == src || big.getWidth() != width || big.getHeight() != height) {
					
					ColorModel dstCM = bi.getColorModel();
					
					big = new BufferedImage(dstCM,dstCM.createCompatibleWritableRaster(width,height),dstCM.isAlphaPremultiplied(),null);
				}
				
				graphical_Functions.setRGB(big, 0, 0, width, height,outPixels);
			}
			else
				big = src == null ? originalImage : src;
		}
		catch(Exception err){
			
			// On any failure the radius is printed and big keeps its previous image.
			System.err.println(radius);
		}
	}

	public BufferedImage getImage(){
		
		return big;
	}
	
	public void destroy(){
		
		super.destroy();
		
		if(big != null) big.flush();
		
		big = null;
		
		outPixels = null;
	}
	
	public boolean isManagedByPaint(){
		
		return true;
	}
}
