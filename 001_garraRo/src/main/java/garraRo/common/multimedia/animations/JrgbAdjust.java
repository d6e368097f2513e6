/*
 * Animates the colour settings of a component, its red, green and blue percentages plus brightness
 * and contrast, stepping each linearly between its current value and the effect's target. init
 * optionally resets all five to 100, computes per-step increments and records start values for a
 * later reverse pass. compute advances float accumulators, writes their truncated values back to
 * the component and sets the filter factors, and render applies the filter to the source. Unlike
 * the distortion parts it reports isManagedByPaint as false.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.rgbFilter;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.rgbAdjustEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class JrgbAdjust extends animationPart {

    private BufferedImage big;
    private float brightnessInc, contrastInc, redInc, greenInc, blueInc;
    private float brightnessValue, contrastValue, redValue, greenValue, blueValue;
    
    private rgbFilter myRGBFilter;

    @Override
    public void init(anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect, boolean firstStep, Dimension canvasDim, int numberOfSteps, int mainInternalCounterValue) {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep, canvasDim, numberOfSteps, mainInternalCounterValue);
        this.needOriginalImage = true;
        System.err.println("JRGBAdjust");
        rgbAdjustEffect currentEffect = (rgbAdjustEffect) effect;
        
        // A complete reset puts all five settings at 100 before anything is read, so the
        // increments and recorded start values are measured from 100.
        if (currentEffect.isWithCompleteReset()) {
            comp.setBrightness(100);
            comp.setContrast(100);
            comp.setRedPercent(100);
            comp.setGreenPercent(100);
            comp.setBluePercent(100);
        }
        
        // Float copies hold the running values; the component stores ints, so keeping the
        // fractions here stops small increments being lost, e.g. 0.4 per step still adds up to 4
        // over 10 steps.
        this.redValue = comp.getRedPercent();
        this.greenValue = comp.getGreenPercent();
        this.blueValue= comp.getBluePercent();
        this.brightnessValue = comp.getBrightness();
        this.contrastValue = comp.getContrast();
          
        if (firstStep) {
            // Start values are saved only when the effect is not already playing on the component,
            // so a replay does not overwrite them.
            if (!comp.isEffectCurrentlyPlayed(effect)) {
                currentEffect.setStartRedPercent(comp.getRedPercent());
                currentEffect.setStartGreenPercent(comp.getGreenPercent());
                currentEffect.setStartBluePercent(comp.getBluePercent());
                currentEffect.setStartBrightness(comp.getBrightness());
                currentEffect.setStartContrast(comp.getContrast());
            }
            // Forward increments close the gap to the target, e.g. red at 100 with target 50 over
            // 10 steps gives -5 per step.
            this.redInc = (float) (currentEffect.getRedPercentValueToReach() - comp.getRedPercent()) / numberOfSteps;
            this.greenInc = (float) (currentEffect.getGreenPercentValueToReach() - comp.getGreenPercent()) / numberOfSteps;
            this.blueInc = (float) (currentEffect.getBluePercentValueToReach() - comp.getBluePercent()) / numberOfSteps;
            this.brightnessInc = (float) (currentEffect.getBrightness() - comp.getBrightness()) / numberOfSteps;
            this.contrastInc = (float) (currentEffect.getContrast() - comp.getContrast()) / numberOfSteps;
        } else {
            // Reverse increments span start to current; compute subtracts them, leading back to
            // the recorded start values.
            this.redInc = (float) (comp.getRedPercent() - currentEffect.getStartRedPercent()) / numberOfSteps;
            this.greenInc = (float) (comp.getGreenPercent() - currentEffect.getStartGreenPercent()) / numberOfSteps;
            this.blueInc = (float) (comp.getBluePercent() - currentEffect.getStartBluePercent()) / numberOfSteps;            
            this.brightnessInc = (float) (comp.getBrightness()- currentEffect.getStartBrightness()) / numberOfSteps;
            this.contrastInc = (float) (comp.getContrast() - currentEffect.getStartContrast()) / numberOfSteps;
        }
        this.myRGBFilter = new rgbFilter();
    }

    @Override
    public void compute(boolean firstStep, int counter, boolean withRendering) {
        super.compute(firstStep, counter, withRendering);
        
        this.redValue += firstStep ? this.redInc : -this.redInc;
        this.greenValue += firstStep ? this.greenInc : -this.greenInc;
        this.blueValue += firstStep ? this.blueInc : -this.blueInc;
        // The cast truncates toward zero, so a running 84.9 is stored on the component as 84.
        comp.setRedPercent((int)this.redValue);
        comp.setGreenPercent((int)this.greenValue);
        comp.setBluePercent((int)this.blueValue);
        
        this.brightnessValue += firstStep ? this.brightnessInc : -this.brightnessInc;
        this.contrastValue += firstStep ? this.contrastInc : -this.contrastInc;
        comp.setBrightness((int)this.brightnessValue);
        comp.setContrast((int)this.contrastValue);
        
        // Values are percentages, so 100 maps to a factor of 1.0 and 85 to 0.85.
        this.myRGBFilter.setRFactor(this.redValue/100);
        this.myRGBFilter.setGFactor(this.greenValue/100);
        this.myRGBFilter.setBFactor(this.blueValue/100);
        this.myRGBFilter.setBrightness(this.brightnessValue/100);
        this.myRGBFilter.setContrast(this.contrastValue/100);
    }

    @Override
    public boolean isManagedByPaint() {
        return false;
    }
    
    @Override
    public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {
       final BufferedImage bi = src==null ? this.originalImage : src;
       // Without any image the previous output is kept and nothing is filtered.
       if (bi==null) return;        
       this.big = this.myRGBFilter.filter(bi, this.big, true, true);
    }
    
    @Override
    public BufferedImage getImage() {
        return big;
    }

}
