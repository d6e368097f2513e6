/*
 * Fades a GlowFilter's amount across the animation's steps and keeps the filtered result of the
 * source image for the caller. init picks the starting amount from the run direction and from
 * whether the effect shows the component. compute moves the amount one step per call and snaps it
 * to the end value once it leaves the working range. render filters the current source, or copies
 * it unfiltered when the amount is zero, and getImage hands out that latest frame.
 */
package garraRo.common.multimedia.animations;

import com.jhlabs.image.GlowFilter;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.glowEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class glow extends animationPart
{
    // for default value ...
    protected float radiusMax = 35f;
    /**
     * Output frame, reused as the filter's destination across render calls.
     */
    private BufferedImage big;
    private GlowFilter gFilter;
    private float incRadiusValue = 50f;
    private float incAmountValue;
    private float amountValue = 0f;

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
        // Requests the original image, which render uses as the source whenever it receives null.
        needOriginalImage = true;
        glowEffect currentEffect = (glowEffect) effect;
        // Equal steps over the whole amount, e.g. 20 steps gives 0.05.
        this.incAmountValue = 1.0f / numberOfSteps;
        // A shown effect starts at 1 on a forward run and at 0 on a reverse run; a hidden effect
        // does the opposite.
        this.amountValue = firstStep ?
                           effect.isShownByEffect() ? 1 : 0
                           : effect.isShownByEffect() ? 0 : 1;
        gFilter = new GlowFilter();
        gFilter.setRadius(5);
        gFilter.setUseAlpha(false);
        gFilter.setPremultiplyAlpha(false);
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
        // A forward run on a shown effect counts down and a reverse run counts up; hidden effects
        // go the other way. Each run therefore heads toward the value the other run starts from.
        this.amountValue += firstStep ?
                 effect.isShownByEffect() ? -incAmountValue : incAmountValue
                 : effect.isShownByEffect() ? incAmountValue : -incAmountValue;
        // Only amounts from 0.01 up to just below 1 reach the filter. Outside that range the
        // amount snaps to this run's end value, and the filter keeps the last amount it was given.
        if (Float.compare(amountValue, 0.01f) >= 0 && !(amountValue >= 1))
        {
            try
            {
                gFilter.setAmount(this.amountValue);
            }
            catch (Exception err)
            {
                System.err.println(this.amountValue);
            }
        }
        else
        {
            this.amountValue = firstStep ?
                     effect.isShownByEffect() ? 0 : 1
                     : effect.isShownByEffect() ? 1 : 0;
        }
    }

    /**
     * Render
     * @param firstStep
     * @param g2
     * @param src
     */
    @Override
    public void render(boolean firstStep, Graphics2D g2, BufferedImage src)
    {
        try
        {
            // With a zero amount the filter is skipped, and the source is copied into a
            // transparent frame that is allocated once at the source's size.
            if (Float.compare(this.amountValue, 0) != 0)
            {
                big = gFilter.filter(src == null ? originalImage : src, big);
            }
            else
            {
                if (big == null) {
                    BufferedImage source = src == null ? originalImage : src;
                    big = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
                }
                Graphics2D g2d = big.createGraphics();
                g2d.setBackground(new Color(0, 0, 0, 0));
                // The area cleared is the width and height held by the base class, not the frame's
                // own size.
                g2d.clearRect(0, 0, (int) width, (int) height);
                g2d.drawImage(src == null ? originalImage : src, 0, 0, null);
                g2d.dispose();
            }
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public BufferedImage getImage()
    {
        return big;
    }

    @Override
    public void destroy()
    {
        super.destroy();
        big = null;
    }

    /**
     * True if this animation part manage with the main thread dedicated to the repaint of the JPanel
     * Sometimes, you need to do some clear background (like fading transition or particles management)
     * @return
     */
    @Override
    public boolean isManagedByPaint()
    {
        return true;
    }

}
