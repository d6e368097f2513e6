/*
 * Animates a component's brightness by scaling the red, green and blue channels of its image, step
 * by step, from the component's current brightness toward the effect's target value. Each compute
 * advances the factor and builds a RescaleOp. render applies it into an offscreen image sized like
 * the original, and getImage hands that image out; the Graphics2D passed to render is not drawn
 * on.
 */
package garraRo.common.multimedia.animations;

import com.jhlabs.image.ContrastFilter;

import garraRo.common.functions.graphical_Capabilities;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

public class brightening extends animationPart 
{
    float brightness = 0f, 
          incValue;
    RescaleOp brighterOp;
   
    private BufferedImage big;
    
    public brightening()
    {
        
    }
    
    public void init (anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect,  boolean firstStep, Dimension mainPanelDimension, int numberOfSteps, int mainInternalCounterValue)
    {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep,mainPanelDimension , numberOfSteps, mainInternalCounterValue);
        big = graphical_Capabilities.getBufferedImage(originalImage.getWidth(),originalImage.getHeight());
        brightness = comp.getBrightness();
        // The increments are equal steps from start to target: start 1.0, target 2.0 and 4 steps
        // give 0.25, so compute yields 1.25, 1.5, 1.75 and 2.0. The division is in float, so zero
        // steps gives an infinite or NaN increment instead of an exception.
        this.incValue = (effect.getValueToReach()-brightness)/numberOfSteps;
        
        ContrastFilter bc = new ContrastFilter();
        
    }
    
    public void compute (boolean firstStep, int counter, boolean withRendering) 
    {
        super.compute(firstStep, counter, withRendering);
        
        brightness += incValue;
        
        // The alpha factor of 1 keeps transparency as it is.
        float[] scaleFactors = {brightness,brightness,brightness, 1.0f};
        float[] offsets = {0.0f, 0.0f, 0.0f, 0.0f};
       
        brighterOp = new RescaleOp(scaleFactors, offsets, null);
        
    }
    
    public void render (boolean firstStep, Graphics2D g2, BufferedImage src) 
    {
        Graphics2D gbi= big.createGraphics();
        Composite currentComposite = gbi.getComposite();
        // SRC with alpha 0 writes fully transparent pixels, wiping the previous frame instead of
        // blending over it.
        gbi.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC, 0.0f ) ); 
        gbi.fillRect(0, 0,(int)width, (int)height);
        gbi.setComposite(currentComposite);
        // Falls back to the original image when src is null; brighterOp comes from compute, which
        // must run before the first render.
        gbi.drawImage(src==null?originalImage:src,brighterOp,0,0);
        gbi.dispose();
    }
    
    public BufferedImage getImage()
    {
        return big;
    }

    @Override
    public boolean isManagedByPaint() {
        return false;
    }
}
