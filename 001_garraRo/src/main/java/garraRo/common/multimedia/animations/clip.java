/*
 * Reveals or hides a component through a circle or square clip centred on its bounds that grows or
 * shrinks each step. inc is the half-size of the shape. It starts at 0 or at half the bounds
 * diagonal, depending on the first-step and shown flags, and compute moves it by per-step amounts
 * from divers.getMotionIncValues. render installs the shape as the clip of the Graphics2D it is
 * given, so the caller then draws the component through it.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class clip extends animationPart 
{
    private float inc;
    private float max;               // Maximum limit
    private double[] 				 incValues;
    /**
     * Hides the inherited bounds field; init fills both from the same call.
     */
    private Rectangle bounds;
    
    public clip()
    {
        
    }
    
    public void init (anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect,  boolean firstStep, Dimension mainPanelDimension, int numberOfSteps, int mainInternalCounterValue)
    {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep, mainPanelDimension , numberOfSteps, mainInternalCounterValue);
        bounds =comp.getBoundsArea(true);
        // The bounds diagonal, so max/2 reaches the corners from the centre: 300 by 400 gives 500
        // and a largest half-size of 250.
        max=(int)Math.sqrt(width*width + height*height);
        setClipEffectParameters(numberOfSteps);
    }
    
    public void compute (boolean firstStep, int counter, boolean withRendering) 
    {
        super.compute(firstStep, counter, withRendering);
        // counter indexes incValues directly and must stay within the array built in init.
        double val = incValues[counter];
        inc+= firstStep?effect.isShownByEffect()?val:-val:effect.isShownByEffect()?-val:val;
        // On overshoot, inc snaps to the motion's end value; the check is against max, so a value
        // between max/2 and max is kept.
        if (inc<0f || inc >max)
            inc=firstStep?effect.isShownByEffect()?max/2:0f:effect.isShownByEffect()?0f:max/2;
    }
    
    public void render (boolean firstStep, Graphics2D g2,  BufferedImage src) 
    {
        if (g2 == null) return;
        Rectangle rect = this.bounds;
        // property: 0 = circle, 1 = rectangle, 5 = triangle
        switch (effect.getProperty())
        {
            case 0:
                // The radius inc is measured around the centre, with integer half sizes: bounds
                // (10, 20, 300, 400) and inc 100 give a 200 by 200 ellipse at (60, 120).
                g2.setClip(new Ellipse2D.Double (rect.x+(rect.width/2   -inc), rect.y+(rect.height/2-inc),
                                                 inc+inc, inc+inc));
                break;
            case 1:
                g2.setClip(new Rectangle2D.Double (rect.x+(rect.width/2-inc), rect.y+(rect.height/2 -inc), inc+inc, inc+inc));
                break;
            case 5:
                    double Sin60= 0.8660254037844386;
                    double Cos60= 0.5;
                    double x1 = (width/2)-inc;
                    double y1 = (height/2)+inc/2;
                    double x2 = (width/2)+inc;
                    double y2 = y1;
                    double x = x2-x1;
                    double y = y2-y1;
                    double x3 = x*Cos60 + x1;
                    double y3 = y1 - x*Sin60;
        }
    }
    
    private void setClipEffectParameters (int numberOfSteps)
    {
        // max/2 is passed as the span the increments cover, so max must be set before this runs.
        incValues= divers.getMotionIncValues (numberOfSteps, effect.getMotionType (), effect.getIncDecParameter(), max/2);
        // The shape grows from 0 when firstStep equals the shown flag and otherwise shrinks from
        // max/2, matching the sign chosen in compute.
        inc = firstStep?effect.isShownByEffect()?0f:max/2:effect.isShownByEffect()?max/2:0f;
    }

    @Override
    public boolean isManagedByPaint() {
        return true;
    }
}
