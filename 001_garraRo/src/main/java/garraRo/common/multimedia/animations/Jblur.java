/*
 * Animates a box blur on a component by moving its horizontal and vertical blur radii a fixed
 * amount per step between the component's current radii and the radii set on the effect. init
 * works out the per-step increments and, on a forward pass, records the starting radii on the
 * effect so a reverse pass can step back to them. compute then advances both radii and writes them
 * to the component and the filter, and render blurs the source into a cached image that getImage
 * returns. The component's blur radii are shared state that is read at init and updated on each
 * compute.
 */
package garraRo.common.multimedia.animations;

import com.jhlabs.image.BoxBlurFilter;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.boxBlurEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Jblur extends animationPart {

    private float hradius = 0;
    private float vradius = 0;
    /**
     * Upper bound for both radii: compute replaces a radius that reaches this value with an end
     * value, so a stepped radius stays below 35.
     */
    protected float radiusMax = 35;
    private BufferedImage big;
    private BoxBlurFilter gFilter;
    private float incHValue;
    private float incVValue;

    @Override
    public void init(anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect, boolean firstStep, Dimension canvasDim, int numberOfSteps, int mainInternalCounterValue) {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep, canvasDim, numberOfSteps, mainInternalCounterValue);
        this.needOriginalImage = true;
        final float currentBlurHRadius = this.hradius = comp.getBlurHRadius();
        final float currentBlurVRadius = this.vradius = comp.getBlurVRadius();
        final boxBlurEffect currentEffect = (boxBlurEffect) effect;
        
        // Forward pass: the increment covers the gap from the component's current radius to the
        // effect's target in numberOfSteps steps, e.g. current 0, target 10 and 20 steps give 0.5
        // per step.
        if (firstStep) {
            this.incHValue = (currentEffect.getHRadius() - currentBlurHRadius) / numberOfSteps;
            this.incVValue = (currentEffect.getVRadius() - currentBlurVRadius) / numberOfSteps;
            // Start radii are recorded only when the effect is not already playing on the
            // component, so stored start values are not overwritten mid-play.
            if (!comp.isEffectCurrentlyPlayed(effect)) {
                currentEffect.setStartHRadiusValue(this.hradius);
                currentEffect.setStartVRadiusalue(this.vradius);
            }
        } else {
            // Reverse pass: the increment spans the recorded start radius to the current one, and
            // compute subtracts it each step, walking back to the start.
            this.incHValue = (currentBlurHRadius - currentEffect.getStartHRadiusValue()) / numberOfSteps;
            this.incVValue = (currentBlurVRadius - currentEffect.getStartVRadiusValue()) / numberOfSteps;
        }
        
        this.gFilter = new BoxBlurFilter(this.hradius, this.vradius, 1);
        this.gFilter.setPremultiplyAlpha(false); // pas de premultiplicatioN de l'alpha !
    }

    @Override
    public void compute(boolean firstStep, int counter, boolean withRendering) {
        super.compute(firstStep, counter, withRendering);
        // firstStep adds the increment and otherwise subtracts it, matching the sign init gave it
        // for each pass.
        this.hradius += firstStep ? incHValue : - incHValue;
        this.vradius += firstStep ? incVValue : - incVValue;

        // Radii in [0.01, radiusMax) are applied as they are; outside that range the radius is
        // replaced by 0 or radiusMax, chosen from firstStep and isShownByEffect alone rather than
        // from which bound was crossed.
        if (Float.compare(this.hradius, (float)0.01) >= 0 && !(this.hradius >= radiusMax)) {
            try {
                this.gFilter.setHRadius(this.hradius);
                comp.setBlurHRadius(this.hradius);
            } catch (Exception err) {
                System.err.println(this.hradius);
            }
        } else {
            this.hradius = firstStep ? effect.isShownByEffect() ? 0 : radiusMax : effect.isShownByEffect() ? radiusMax : 0;
            comp.setBlurHRadius(this.hradius);
            this.gFilter.setHRadius(this.hradius);
        }

        if (Float.compare(this.vradius, (float)0.01) >= 0 && !(this.vradius >= radiusMax)) {
            try {
                this.gFilter.setVRadius(this.vradius);
                comp.setBlurVRadius(this.vradius);
            } catch (Exception err) {
                System.err.println(this.vradius);
            }
        } else {
            this.vradius = firstStep ? effect.isShownByEffect() ? 0 : radiusMax : effect.isShownByEffect() ? radiusMax : 0;
             comp.setBlurVRadius(this.vradius);
           this.gFilter.setVRadius(this.vradius);
        }

    }

    @Override
    public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {
        try {
            // With both radii at exactly zero the source is copied unblurred into the cached ARGB
            // image, which is created once from the source size and cleared to transparent before
            // each copy.
            if (Float.compare(this.hradius, (float)0) == 0 && Float.compare(this.vradius, (float)0) == 0) {
                if (this.big == null) {
                    BufferedImage source = (src == null) ? this.originalImage : src;
                    this.big = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
                }
                Graphics2D g2d = this.big.createGraphics();
                g2d.setBackground(new Color(0, 0, 0, 0));
                g2d.clearRect(0, 0, (int) this.width, (int) this.height);
                g2d.drawImage((src == null) ? this.originalImage : src, 0, 0, null);
                g2d.dispose();
            } else {
                // The cached image is passed as the destination, so after the first frame the
                // filter can write into it instead of allocating a new one.
                this.big = this.gFilter.filter(src == null ? this.originalImage : src, this.big);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public BufferedImage getImage() {
        return this.big;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.big = null;
    }

    @Override
    public boolean isManagedByPaint() {
        return true;
    }
    
    
}
