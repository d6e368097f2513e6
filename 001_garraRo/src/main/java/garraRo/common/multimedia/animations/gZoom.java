/*
 * Zooms a group of components together about the canvas centre by stepping one scale from its
 * current value toward the zoom effect's target. On a forward run, init stores each component's
 * bounds and scale in the effect, and a reverse run reads that snapshot back, so both directions
 * place components from the same layout. compute moves the scale by the increment for the given
 * counter, and resizeMulti repositions and rescales every stored component. destroy resets each
 * component's area before the base cleanup.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.zoomEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JComponent;

public class gZoom extends animationPart
{

    private float valIncX  = 0.0f;
    private float valIncY  = 0.0f;
    /**
     * Per-step scale increments, indexed by the counter that compute receives.
     */
    private double[] incValuesX;
    private double[] incValuesY;
    private int scaleType;
    private Rectangle bound;

    private Vector<componentProperties> componentsPropertiesList; // remember original properties of the component

    /**
     * Initialisation
     * @param _fatherAnima
     * @param compList
     * @param originalImage
     * @param effect
     * @param firstStep
     * @param canvasDim
     * @param numberOfSteps
     * @param mainInternalCounterValue
     */
    @Override
    public void init(anima _fatherAnima, Vector<baseMMedia> compList, BufferedImage originalImage, baseEffect effect,
                     boolean firstStep, Dimension canvasDim, int numberOfSteps, int mainInternalCounterValue)
    {
        super.init(_fatherAnima, compList, originalImage, effect, firstStep, canvasDim, numberOfSteps, mainInternalCounterValue);
        // Only the first component's scale seeds the running scale for the whole group.
        this.valIncX = compList.firstElement().getScaleX();
        this.valIncY = compList.firstElement().getScaleY();
        zoomEffect currentEffect = (zoomEffect) effect;
        this.bound = getBoundElements();
        if(firstStep)
        {
            currentEffect.setStartXValue(valIncX);
            currentEffect.setStartYValue(valIncY);
            currentEffect.setStartBound(this.bound);
            // The snapshot goes into the effect so that a later reverse run reuses these bounds
            // and scales rather than the zoomed ones.
            componentsPropertiesList = new Vector<>(compList.size());
            for (baseMMedia element : compList)
            {
                componentsPropertiesList.add(new componentProperties(element.getBounds(), element.getScaleX(),
                                    element.getScaleY(), element));
            }
            ((zoomEffect) effect).setStartComponentProperties(componentsPropertiesList);
        }
        else
        {
            // A reverse run takes the bound and the snapshot that the forward run saved in the
            // effect.
            this.bound = currentEffect.getStartBound();
            componentsPropertiesList = ((zoomEffect) effect).getStartComponentProperties();
        }
        System.err.println("x=" + this.bound.x + "  y=" + this.bound.y);
        // The increments span from a start scale to the target. A forward run starts from the
        // current scale; a reverse run starts from the scale saved at the forward start.
        float currentXScale = firstStep ? valIncX : currentEffect.getStartXValue();
        float currentYScale = firstStep ? valIncY : currentEffect.getStartYValue();
        incValuesX = divers.getMotionIncValues(numberOfSteps, effect.getMotionType(), effect.getIncDecParameter(),
                            currentEffect.getScaleX() - currentXScale);
        incValuesY = divers.getMotionIncValues(numberOfSteps, effect.getMotionType(), effect.getIncDecParameter(),
                            currentEffect.getScaleY() - currentYScale);
        scaleType = ((zoomEffect) effect).getProperty();
    }

    /**
     * Scale all components around the canvas centre
     * @param valueX
     * @param valueY
     */
    public void resizeMulti(float valueX, float valueY)
    {
        float valX = valueX;
        float valY = valueY;
        // The new canvas size at this scale; half the size difference recentres it. For example, a
        // width of 800 at 1.5 gives 1200, so deltaX is -200.
        float newWidth = this.canvasDim.width * valX;
        float newHeight = this.canvasDim.height * valY;
        float deltaW = this.canvasDim.width - newWidth;
        float deltaH = this.canvasDim.height - newHeight;
        float deltaX = deltaW / 2;
        float deltaY = deltaH / 2;

        for(componentProperties element : componentsPropertiesList)
        {
            baseMMedia currentObj = element.getCurrentComponent();
            Rectangle dim  = element.getCurrentDim();
            float oldXpos = dim.x;
            float oldYpos = dim.y;
            // Positions come from the snapshot rather than the current bounds, so scaling does not
            // compound across steps: an x of 100 at 1.5 with deltaX -200 lands at -50.
            float ratioX = Math.round(oldXpos * valX) + deltaX;
            float ratioY = Math.round(oldYpos * valY) + deltaY;
            currentObj.setDefaultPos(Math.round(ratioX), Math.round(ratioY));
            currentObj.setScaleValues(valX, valY, 1);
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
        try
        {
            if (firstStep)
            {
                // A forward run adds this step's increment; a reverse run subtracts it, walking
                // the scale back.
                valIncX += incValuesX[counter];
                valIncY += incValuesY[counter];
            }
            else
            {
                valIncX = (float)(valIncX - incValuesX[counter]);
                valIncY = (float)(valIncY - incValuesY[counter]);
            }
            resizeMulti(valIncX, valIncY);
        }
        catch (Exception err)
        {
            System.err.println("ZOOM Error counter/length: " + counter + " /" + incValuesX.length);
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
    }

    /**
     * Destroy the current animation
     */
    @Override
    public void destroy()
    {
        if (compList != null)
        {
            for (baseMMedia element : compList)
            {
                element.resetAreaForTest();
            }
        }
        super.destroy();
    }

/**
 * Returns the union of all component bounds, from the smallest x and y to the largest right and
 * bottom edges. The minimums start at 9999 and the maximums at 0, so an empty list gives x and y
 * of 9999 with a negative size.
 */
private Rectangle getBoundElements() {
        int x1 = 9999;
        int x2 = 0;
        int y1 = 9999;
        int y2 = 0;
        for (int i = 0; i < compList.size(); i++) {
            JComponent current = compList.get(i);
            x1 = Math.min(x1, current.getX());
            x2 = Math.max(x2, current.getX() + current.getWidth());
            y1 = Math.min(y1, current.getY());
            y2 = Math.max(y2, current.getY() + current.getHeight());
        }
        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }


    /**
     * True if this animation part manage with the main thread dedicated to the repaint of the JPanel
     * Sometimes, you need to do some clear background (like fading transition or particles management)
     * @return
     */
    @Override
    public boolean isManagedByPaint()
    {
        return false;
    }


}
