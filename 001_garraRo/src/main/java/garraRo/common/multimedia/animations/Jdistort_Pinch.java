/*
 * Animates a pinch distortion whose amount moves linearly between 0 and pinchMax across the steps,
 * using the same start, step and clamp scheme by direction and isShownByEffect. compute pushes the
 * amount into the filter, and render filters the source or, at amount 0, hands the source back
 * unchanged through getImage.
 */
package garraRo.common.multimedia.animations;

import com.jhlabs.image.PinchFilter;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Jdistort_Pinch extends animationPart {
    
    private float pinch = 0;
    protected float pinchMax = 1;
    private float valInc = (float) 0.1;
    private BufferedImage big;
    private PinchFilter gFilter;

    @Override
    public void init(anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect, boolean firstStep, Dimension canvasDim, int numberOfSteps, int mainInternalCounterValue) {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep, canvasDim, numberOfSteps, mainInternalCounterValue);
        System.err.println("JPinch");
        this.needOriginalImage = true;
        // With pinchMax 1 and 10 steps the amount changes by 0.1 per compute.
        this.valInc = pinchMax / numberOfSteps;
        this.pinch =  firstStep ? effect.isShownByEffect() ? pinchMax : 0 : effect.isShownByEffect() ? 0 : pinchMax;
        gFilter = new PinchFilter();
        gFilter.setInterpolation(1);
        // Width plus height is never less than the diagonal of the bounds.
        gFilter.setRadius(this.width + this.height);
    }

    @Override
    public void compute(boolean firstStep, int counter, boolean withRendering) {
        super.compute(firstStep, counter, withRendering);
        this.pinch += firstStep ? effect.isShownByEffect() ? -this.valInc : this.valInc : effect.isShownByEffect() ? this.valInc : -this.valInc;
        // Stepping past either bound snaps to this direction's end value instead of leaving the
        // range [0, pinchMax].
        if (this.pinch < 0 || this.pinch>this.pinchMax) {
            this.pinch = firstStep ? effect.isShownByEffect() ? 0 : pinchMax : effect.isShownByEffect() ? pinchMax : 0;
        }
        this.gFilter.setAmount(this.pinch);
    }

    @Override
    public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {
        try {
            if (Float.compare(this.pinch,0)>0) {        
                BufferedImage in = src == null ? this.originalImage : src;
                // A null destination is passed while big still refers to the input or the original
                // image, so the filter allocates a new image instead of writing into its own
                // source.
                this.big = this.gFilter.filter(in, (this.big == in || this.big == this.originalImage) ? null : this.big);
            } else {
                this.big = src == null ? this.originalImage : src ;
            }
        } catch (Exception err) {
            System.err.println(this.pinch);
        }
    }

    @Override
    public BufferedImage getImage() {
        return this.big;
    }

    @Override
    public boolean isManagedByPaint() {
        return true;
    }
    
}
