/*
 * Reveals or hides a component with a clock-hand wipe. The clip is a pie slice of a circle around
 * the component's bounds, and its sweep angle theta, in degrees, changes each step by amounts from
 * divers.getMotionIncValues spanning 360. init picks the start angle and direction, compute
 * advances theta, and render sets the slice as the clip of the given Graphics2D.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;

public class clock extends animationPart 
{
	private Area clockArea=null;
        private double      theta;
        private boolean     turnToRight;
        private double[]    incValues;
	private int max;
        private double x, y;
        
        public void init (anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect,  boolean firstStep, Dimension mainPanelDimension, int numberOfSteps, int mainInternalCounterValue)
        {
            super.init(_fatherAnima, comp, originalImage, effect, firstStep, mainPanelDimension , numberOfSteps, mainInternalCounterValue);
            
            // property 0 turns to the right
            turnToRight = effect.getProperty()==0;
            max = (int)Math.sqrt(width*width + height*height);
            x = (width-max)/2f;
            y = (height-max)/2f;
            incValues =divers.getMotionIncValues (numberOfSteps, effect.getMotionType (), effect.getIncDecParameter(), 360.0);
            // theta starts at 0 when firstStep equals the shown flag; otherwise it starts a full
            // turn away, +360 on a first step and -360 on a later one for property 0, with the
            // signs reversed for other properties.
            theta=firstStep? (effect.isShownByEffect()? 0: effect.getProperty()==0?360:-360):effect.isShownByEffect()?effect.getProperty()==0?-360:360:0;
        }

        public void compute (boolean firstStep, int counter, boolean withRendering)
        {
            super.compute(firstStep, counter,withRendering);
            double val=incValues[counter];
            // Arc2D treats positive angles as counter-clockwise, so a falling theta sweeps
            // clockwise; property 0 turns clockwise on a first step and the other way on later
            // steps.
            theta+=firstStep?turnToRight?-val:val:turnToRight?val:-val;
        }
        
	public void render(boolean firstStep, Graphics2D g2, BufferedImage src)
	{
            // Size and centre are recomputed from the current bounds each frame, so the wipe
            // follows a moved or resized component; this reads comp, so it must run before
            // destroy.
            Rectangle rect = comp.getBoundsArea(true);
            {
                max = (int)Math.sqrt(rect.width*rect.width + rect.height*rect.height);
                // Negative offsets centre the diagonal-sized circle: 300 by 400 bounds give max
                // 500, x -100 and y -50.
                x = (rect.width-max)/2;
                y = (rect.height-max)/2;
                clockArea = new Area(new Arc2D.Double(rect.x+x, rect.y+y, max,max, 0f, theta, Arc2D.PIE));
            }
            // At theta 0 the existing clip is kept, so the component is drawn through it rather
            // than through an empty slice.
            if (theta != 0f && g2!=null)  g2.setClip (clockArea);
	}

    @Override
    public boolean isManagedByPaint() {
        return true;
    }
        
        
}
