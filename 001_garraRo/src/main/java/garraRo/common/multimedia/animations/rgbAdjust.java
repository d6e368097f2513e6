/*
 * Animates a component's brightness, contrast and red, green and blue percentages in equal steps
 * toward the values an rgbAdjustEffect asks for, and can replay the same path backwards. init must
 * run before compute: it reads the component's current values and works out one increment per
 * value, and on a first pass it records the starting values on the effect so that a later reverse
 * pass can derive its increments from them. Each compute call moves the float accumulators by one
 * increment and writes them to the component as truncated ints. render passes the current values
 * to a pixel filter and copies the result into a cached image that getImage returns.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.graphical_Functions;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.rgbAdjustEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import imgfilters.imageFilters;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * RGB adjust effect 
 *
 */
public class rgbAdjust extends animationPart {
	
	/**
	 * Output image, created on the first render from the source's color model and reused after
	 * that, so it keeps the size of that first source.
	 */
	private BufferedImage  big;
	
	/**
	 * Change per step for each value, added on a forward pass and subtracted on a reverse pass.
	 */
	private float brightnessInc,contrastInc,redInc,greenInc,blueInc;
	
	/**
	 * Running values are kept as floats so that fractional increments add up across steps instead
	 * of being lost to int truncation.
	 */
	private float brightnessValue,contrastValue,redValue,greenValue,blueValue;
	
	private imageFilters imgRGBFilter;

	public void init(anima _fatherAnima,baseMMedia comp,BufferedImage originalImage,baseEffect effect,boolean firstStep,Dimension canvasDim,int numberOfSteps,int mainInternalCounterValue){
		
		super.init(_fatherAnima,comp,originalImage,effect,firstStep,canvasDim,numberOfSteps,mainInternalCounterValue);
		
		needOriginalImage = true;
		
		rgbAdjustEffect currentEffect = (rgbAdjustEffect) effect;
		
		// A complete reset puts all five values back to 100 before they are read, so the ramp then
		// starts from 100.
		if(currentEffect.isWithCompleteReset()){
			
			comp.setBrightness(100);
			comp.setContrast(100);
			comp.setRedPercent(100);
			comp.setGreenPercent(100);
			comp.setBluePercent(100);
		}
		
		// The accumulators start at the component's current values, so compute moves on from where
		// the component is now.
		redValue = comp.getRedPercent();
		greenValue = comp.getGreenPercent();
		blueValue = comp.getBluePercent();
		brightnessValue = comp.getBrightness();
		contrastValue = comp.getContrast();

		if(firstStep){

			// Start values are recorded only when this effect is not already playing on the
			// component, so restarting a running effect keeps its first recorded start.
			if(!comp.isEffectCurrentlyPlayed(effect)){

				currentEffect.setStartRedPercent(comp.getRedPercent());
				currentEffect.setStartGreenPercent(comp.getGreenPercent());
				currentEffect.setStartBluePercent(comp.getBluePercent());
				
				currentEffect.setStartBrightness(comp.getBrightness());
				currentEffect.setStartContrast(comp.getContrast());
			}

			// Forward increment is (target - current) / steps; for example, red at 100 heading for
			// 40 over 20 steps gives -3 per step. With zero steps the float division gives
			// infinity or NaN rather than an exception.
			redInc = (float) (currentEffect.getRedPercentValueToReach()-comp.getRedPercent())/(float)numberOfSteps;
			greenInc = (float) (currentEffect.getGreenPercentValueToReach()-comp.getGreenPercent())/(float)numberOfSteps;
			blueInc = (float) (currentEffect.getBluePercentValueToReach()-comp.getBluePercent())/(float)numberOfSteps;
			
			brightnessInc = (float) (currentEffect.getBrightness()-comp.getBrightness())/(float)numberOfSteps;
			contrastInc = (float) (currentEffect.getContrast()-comp.getContrast())/(float)numberOfSteps;
		}
		else{

			// Reverse increment is (current - recorded start) / steps and compute subtracts it;
			// for example, current 40, start 100 and 20 steps give -3, so each step adds 3 until
			// the value is back at 100.
			redInc = (float) (comp.getRedPercent()-currentEffect.getStartRedPercent())/(float)numberOfSteps;
			greenInc = (float) (comp.getGreenPercent()-currentEffect.getStartGreenPercent())/(float)numberOfSteps;
			blueInc = (float) (comp.getBluePercent()-currentEffect.getStartBluePercent())/(float)numberOfSteps;
			
			brightnessInc = (float) (comp.getBrightness()-currentEffect.getStartBrightness())/(float)numberOfSteps;
			contrastInc = (float) (comp.getContrast()-currentEffect.getStartContrast())/(float)numberOfSteps;
		}
		
		imgRGBFilter = new imageFilters();
	}
	
	public void compute(boolean firstStep, int counter,boolean withRendering){
		
		super.compute(firstStep,counter,withRendering);
	
		// The sign of the increment already carries the direction of travel, so the pass only
		// chooses between adding and subtracting it.
		redValue += firstStep ? redInc : -redInc;
		greenValue += firstStep ? greenInc : -greenInc;
		blueValue += firstStep ? blueInc : -blueInc;

		// The component gets truncated ints while the float keeps the fraction, so rounding error
		// does not build up from step to step.
		comp.setRedPercent((int)redValue);
		comp.setGreenPercent((int)greenValue);
		comp.setBluePercent((int)blueValue);
				
		brightnessValue += firstStep ? brightnessInc : -brightnessInc;
		contrastValue += firstStep ? contrastInc : -contrastInc;
				
		comp.setBrightness((int)brightnessValue);
		comp.setContrast((int)contrastValue);
	}
	
	public boolean isManagedByPaint(){
		
		return false;
	}
	 
	public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {

		// Falls back to the image given to init when no source is passed, and draws nothing if
		// neither exists.
		BufferedImage bi = src == null ? originalImage : src;
		
		if (bi == null)
			return;
		
		int width  = bi.getWidth();
		int height = bi.getHeight();

		long t = System.currentTimeMillis();
		
		int [] inPixels = graphical_Functions.getRGB(bi,0,0,width,height,null);

		float tt =(float)(System.currentTimeMillis()-t)/1000.0f;
		
		long t2 = System.currentTimeMillis();
		
		// The filter rewrites inPixels in place using the current values cast to int.
		imgRGBFilter.threadrgbFilter(2,inPixels, (int)redValue,(int)greenValue,(int)blueValue,(int)brightnessValue ,(int)contrastValue);
		
		float t22 =(float)(System.currentTimeMillis()-t2)/1000.0f;
		
		if (big == null) {
			
			ColorModel dstCM = bi.getColorModel();

			// Built from the source's color model with a compatible raster so its pixel layout
			// matches what getRGB read.
			big = new BufferedImage(dstCM,dstCM.createCompatibleWritableRaster(width,height),dstCM.isAlphaPremultiplied(),null);
		}

		long t3 = System.currentTimeMillis();
		
		graphical_Functions.setRGB(big, 0, 0, width, height,inPixels);

		float t33 =(float)(System.currentTimeMillis()-t3)/1000.0f;
	}

	/**
	 * Returns null until render has produced an image.
	 */
	public BufferedImage getImage(){
		
		return big;
	}
}
