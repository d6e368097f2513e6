/*
 * Animates a component's scale: init builds per-step increments from the component's current scale
 * to the effect's target scale, and each compute call applies one step and pushes the running
 * value to the component. The running values and increment arrays are filled by init, so init must
 * run before compute. The component applies the scale itself, so render is empty and
 * isManagedByPaint returns false.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.zoomEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Rappresenta l'effetto ZOOM
 */
public class zoom extends animationPart {

    /**
     * Running horizontal scale, seeded from the component in init and updated by every compute
     * step.
     */
    private float valIncX = 0;

    private float valIncY = 0;

    /**
     * One increment per internal counter step, indexed by internalCounter in compute.
     */
    private double incValuesX [];
    private double incValuesY [];

    private int scaleType;

    public zoom(){}

    public void init(anima _fatherAnima, baseMMedia comp, BufferedImage wrkImg,
                     baseEffect effect, boolean animationIsInOut, Dimension canvasDim,
                     int internalCounterLength, int grandTotalAddup){

        super.init(_fatherAnima, comp, wrkImg, effect, animationIsInOut, canvasDim,
                   internalCounterLength, grandTotalAddup);
        valIncX = comp.getScaleX();
        valIncY = comp.getScaleY();

        zoomEffect currentEffect = (zoomEffect)effect;
        // On the in pass the component's current scale is stored as the effect's start value, so
        // the out pass, which reads getStartXValue, measures its change from the same origin.
        if (animationIsInOut){
            currentEffect.setStartXValue(comp.getScaleX());
            currentEffect.setStartYValue(comp.getScaleY());
        }

        float currentXScale = (animationIsInOut ? comp.getScaleX() : currentEffect.getStartXValue());
        float currentYScale = (animationIsInOut ? comp.getScaleY() : currentEffect.getStartYValue());

        // The total change is target minus current scale, e.g. target 2.0 from 1.0 gives 1.0,
        // shaped by the motion type and its parameter.
        this.incValuesX = divers.getMotionIncValues(internalCounterLength, effect.getMotionType(),
            effect.getIncDecParameter(), (currentEffect.getScaleX() - currentXScale));
        this.incValuesY = divers.getMotionIncValues(internalCounterLength, effect.getMotionType(),
            effect.getIncDecParameter(), (currentEffect.getScaleY() - currentYScale));

        scaleType = ((zoomEffect)effect).getProperty();
    }


    public void compute(boolean animationIsInOut, int internalCounter, boolean paintingExecuted) {
        super.compute(animationIsInOut, internalCounter, paintingExecuted);
        try {
            if (animationIsInOut) {
                valIncX = (float)(valIncX + incValuesX[internalCounter]);
                valIncY = (float)(valIncY + incValuesY[internalCounter]);

            } else {
                // The out pass subtracts the same increments, walking the scale back.
                valIncX = (float)(valIncX - incValuesX[internalCounter]);
                valIncY = (float)(valIncY - incValuesY[internalCounter]);
            }
            comp.setScaleValues(valIncX, valIncY, scaleType);
        } catch (Exception err){
            System.err.println("ZOOM Error counter/length: " + internalCounter +
                " /" + incValuesX.length);
        }
    }


    public void render (boolean animationIsInOut, Graphics2D g2, BufferedImage result){}

    /**
     * Both calls are skipped when no component is attached.
     */
    public void destroy(){
        if (this.comp != null){
            this.comp.resetAreaForTest();
            super.destroy();
        }
    }


    public boolean isManagedByPaint(){
        return false;
    }

}
