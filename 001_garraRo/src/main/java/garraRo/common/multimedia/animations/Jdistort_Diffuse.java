/*
 * Animates a diffuse distortion whose scale moves linearly between 0 and scaleMax over the
 * animation's steps. init picks the start scale from the pass direction and isShownByEffect,
 * compute moves it one step toward the other end and clamps it, and render either filters the
 * source or passes it through when the rounded scale is 0.
 */
package garraRo.common.multimedia.animations;

import com.jhlabs.image.DiffuseFilter;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.diffuseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Jdistort_Diffuse extends animationPart {
    
    private float scale = 0;
    protected float scaleMax = 50;
    private float valInc = (float) 2.5;
    private int edgeAction;
    private BufferedImage big;
    private boolean bigIsSource;
    private DiffuseFilter gFilter;

    @Override
    public void init(anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect, boolean firstStep, Dimension canvasDim, int numberOfSteps, int mainInternalCounterValue) {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep, canvasDim, numberOfSteps, mainInternalCounterValue);
        this.needOriginalImage = true;
        System.err.println("JDIFFUSE");
        // Per-step change that covers the full range in numberOfSteps, e.g. 50 / 20 steps = 2.5.
        this.valInc = scaleMax / numberOfSteps;
        this.edgeAction = ((diffuseEffect) effect).getEdgeAction();
        // Forward with isShownByEffect starts fully diffused at scaleMax and heads to 0; the other
        // cases mirror this, so a reverse pass starts where the matching forward pass ends.
        this.scale =  firstStep ? effect.isShownByEffect() ? scaleMax : 0 : effect.isShownByEffect() ? 0 : scaleMax;
        this.gFilter = new DiffuseFilter();
        this.gFilter.setEdgeAction(this.edgeAction);
    }

    @Override
    public void compute(boolean firstStep, int counter, boolean withRendering) {
        super.compute(firstStep, counter, withRendering);
        // The direction matches the start chosen in init: the scale falls from scaleMax or rises
        // from 0.
        this.scale += firstStep ? effect.isShownByEffect() ? -valInc : valInc : effect.isShownByEffect() ? valInc : -valInc;
        // Overshooting either bound snaps to this direction's end value, e.g. a scale that drops
        // to -1.0 on the way down becomes 0.
        if (this.scale < 0 || this.scale>this.scaleMax) {
            this.scale = firstStep ? effect.isShownByEffect() ? 0 : scaleMax : effect.isShownByEffect() ? scaleMax : 0;
        }
    }

    @Override
    public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {
        try {
            // Scales that round to 0 skip the filter and expose the source image itself;
            // bigIsSource records this so the next filtered frame gets a null destination and does
            // not write over the source.
            if (Math.round(this.scale) > 0) {
                this.gFilter.setScale(this.scale);
                this.big = this.gFilter.filter(src==null ? this.originalImage : src, this.bigIsSource ? null : this.big);
                this.bigIsSource = false;
            } else {
                this.big = src == null ? this.originalImage : src ;
                this.bigIsSource = true;
            }
        } catch (Exception err) {
            err.printStackTrace();
            System.err.println(this.scale);
        }
    }

    @Override
    public BufferedImage getImage() {
         return big;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (big!=null) {
            big.flush();
        }
        big = null;
    }
    
    @Override
    public boolean isManagedByPaint() {
        return true;
    }
    
}
