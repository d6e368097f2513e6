/*
 * Animates a component's opacity toward the effect's target value in equal steps, and back toward
 * the recorded start value when run in reverse. init derives a per-step increment from the current
 * opacity, and each compute call adds or subtracts it, clamps the result to 0..1 and writes it
 * back to the component.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class fading extends animationPart
{

    /**
     * Working opacity; init overwrites it with the component's opacity, so -1 only holds before
     * init.
     */
    private float fade = -1;
    protected float incValue = 0.05f;

    /**
     * Initialisation
     * @param _fatherAnima
     * @param comp
     * @param originalImage
     * @param effect
     * @param firstStep
     * @param canvasDim
     * @param numberOfSteps
     * @param mainInternalCounterValue
     */
    @Override
    public void init(anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect,
                     boolean firstStep, Dimension canvasDim, int numberOfSteps, int mainInternalCounterValue)
    {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep, canvasDim, numberOfSteps, mainInternalCounterValue);
        float currentOpacity = comp.getOpacity();
        fade = comp.getOpacity();
        if (firstStep)
        {
            // Forward run: equal steps from the current opacity to the target, e.g. 0.2 to 1.0
            // over 4 steps gives 0.2 per step.
            incValue = (effect.getValueToReach() - currentOpacity) / numberOfSteps;
            if (!comp.isEffectCurrentlyPlayed(effect))
            {
                // The start value is recorded only when the effect is not already playing on the
                // component, so a restart keeps the value to return to.
                effect.setStartValue(fade);
            }
        }
        else
        {
            // Reverse run: equal steps from the current opacity back to the saved start value,
            // subtracted in compute.
            incValue = (currentOpacity - effect.getStartValue()) / numberOfSteps;
        }
    }

    /**
     * Compute
     * @param firstStep
     * @param counter
     * @param withRendering
     */
    @Override
    public void compute(boolean firstStep, int counter, boolean withRendering)
    {
        super.compute(firstStep, counter, withRendering);
        this.firstStep = firstStep;
        fade += firstStep ? incValue : -incValue;
        // Clamping keeps rounding drift from pushing the opacity outside 0..1.
        if (fade < 0)
        {
            fade = 0;
        }
        else if (fade > 1)
        {
            fade = 1;
        }
        comp.setOpacity(fade);
    }

    @Override
    public void render(boolean firstStep, Graphics2D g2, BufferedImage src)
    {
    }

    @Override
    public boolean isManagedByPaint()
    {
        return true;
    }
}
