/*
 * Plays a clip component frame by frame by moving its cursor to a frame index for each step. The
 * cursor runs forward or, when the effect property is 1, from the last frame back, wrapping round
 * when the counter passes the frame count. render asks the clip viewer to build the frame, and
 * getImage returns the viewer's current image.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.components.myClip;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.clipImagesEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class clipCursor extends animationPart 
{
    myClip currentClipViewer;
    
    private int    nbFrames=0;
    private boolean fromEnd=false;   // if cursor move back to beginning
    
    @Override
    public void init (anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, 
                      baseEffect effect, boolean firstStep, 
                      Dimension mainPanelDimension, int numberOfSteps, int mainInternalCounterValue)
    {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep, mainPanelDimension , numberOfSteps, mainInternalCounterValue);
        
        // comp must be a myClip and effect a clipImagesEffect, or these casts throw
        // ClassCastException.
        currentClipViewer = (myClip) comp;
        nbFrames = currentClipViewer.getClipImages().getNBFrames();
        fromEnd  = ((clipImagesEffect)effect).getProperty() == 1;
    }

    @Override
    public void compute(boolean firstStep, int counter, boolean withRendering) 
    {
        super.compute(firstStep, counter, withRendering);
        
        int cursorPos = counter;
        if (fromEnd) // in this case we must do the inverse, we move to index 0
        {
            // Backward indexing with wrap: with 10 frames, counter 0 gives 9 and counter 12 gives
            // 10-(2+1)=7.
            cursorPos = nbFrames-(counter+1);
            if (cursorPos<0)
                cursorPos = nbFrames-((counter%nbFrames)+1);
        }
        else if (cursorPos >=nbFrames)
        {
            // Forward wrap: with 10 frames, counter 13 gives 3. A clip with zero frames makes the
            // modulo in either branch throw ArithmeticException.
            cursorPos = counter%nbFrames;
        }
        currentClipViewer.moveCursor(cursorPos);
    }
    
    public void render (boolean firstStep, Graphics2D g2,  BufferedImage src) 
    {
        currentClipViewer.createAnimatedImage2();
    }
    
    public BufferedImage getImage()
    {
            return currentClipViewer.getCurrentImageObject();
    }

    @Override
    public boolean isManagedByPaint() {
        return false;
    }
    
    public void destroy()
    {
        super.destroy();
    }
}
