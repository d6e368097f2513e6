/*
 * Base for component animations: init stores the component, its source image and step settings and
 * caches the bounds returned by getBoundsArea(true) along with their width and height, while
 * subclasses supply rendering, completion checks and cleanup.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.multimedia.components.baseMMedia;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public abstract class animation {
    
    protected baseMMedia comp;
    protected Image originalImage;
    protected double width;
    protected double height;
    protected Rectangle bounds;
   
    protected animation anim;
    protected boolean firstStep;
    protected int numberOfSteps;
    protected Dimension canvasDim;
    
    public void init(baseMMedia comp, BufferedImage originalImage, animation anim, boolean firstStep, Dimension canvasDim, int numberOfSteps) {
        this.comp = comp; 
        this.originalImage = originalImage;
        // Bounds are read once here, so later changes to the component's size do not reach width
        // and height.
        this.bounds = comp.getBoundsArea(true);
        this.width = bounds.getWidth();
        this.height = bounds.getHeight();
        this.anim = anim;
        this.firstStep = firstStep;
        this.canvasDim = canvasDim;
        this.numberOfSteps = numberOfSteps;
    }
    public abstract void render(boolean firstStep, Graphics2D g2);
    public abstract boolean hasBeenDoneCompletely();
    public abstract boolean isManagedByPaint();
    public abstract void destroy();
    
}
