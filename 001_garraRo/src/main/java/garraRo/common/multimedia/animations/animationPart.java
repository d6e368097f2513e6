/*
 * Base for a sequence of animation steps applied to one multimedia component or a list of them. A
 * caller runs init once with the parent animation, the target, the source image, the effect and
 * the step count. It then calls compute with a step counter and render for each frame, and finally
 * destroy, which sets each target's visibility to its end state. Subclasses either draw into a
 * separate image read through getImage or work on the Graphics2D passed to render, and
 * isManagedByPaint reports which. drawImage is a shared helper that draws an image rotated, faded
 * and clipped.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Vector;

public abstract class animationPart
{
    protected anima 					fatherAnim;
    protected baseMMedia 				comp;
    protected Vector <baseMMedia>       compList;                // List of multimedia components
    protected BufferedImage 			originalImage;
    protected Rectangle 				bounds;
    protected float 					width, height;
    protected baseEffect 				effect;                  // keep current effect description
    protected boolean 					firstStep;
    protected Dimension 				canvasDim;               // the canvas Dimension
    protected int 						numberOfSteps;           // number fo mouvements of this animation
    protected boolean 					needOriginalImage;       // indicate if we need original image for processing
    protected boolean      				playIt = false;          // keep if it has been launch
    protected int 						motionType;              // the motion type
    protected long 						lastTimeAnim;            // keep the time of the last animation step
    
    protected boolean computed; // indicates if the animation development has been done
    static float decreaseFactor     = 1.975f;
    protected int 						mainInternalCounterValue; // counter for clipImages animations
        
    public void init (anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect, 
                      boolean firstStep, Dimension canvasDim, int numberOfSteps,int mainInternalCounterValue)
    {
        fatherAnim = _fatherAnima;
        this.comp= comp;
        this.originalImage = originalImage;
        
        // Only this overload fills bounds, width and height, taken from the component's area with
        // argument true; the list overload leaves them unset, so subclasses that read them need
        // the single-component form.
        bounds = comp.getBoundsArea(true);
        width  = bounds.width;
        height = bounds.height;

        this.effect=effect;
        // Visibility is recorded only on the first step; destroy restores this recorded value when
        // the part ends on a later step.
        if (firstStep)
        {
            this.effect.setStartVisibleStatus(comp.isVisible()); // keep initial state of component
        }
        this.firstStep=firstStep;
        this.canvasDim    = canvasDim;
        this.numberOfSteps= numberOfSteps;
        this.motionType   = effect.getMotionType();
        this.mainInternalCounterValue=mainInternalCounterValue;
    }

    public void init (anima _fatherAnima, Vector <baseMMedia>compList, BufferedImage originalImage, 
                      baseEffect effect, boolean firstStep, 
                      Dimension canvasDim, 
                      int numberOfSteps,int mainInternalCounterValue)
    {
        fatherAnim = _fatherAnima;
        this.compList= compList;
        this.originalImage = originalImage;

        this.effect=effect;
        if (firstStep)
        {
            // compList must hold at least one element when firstStep is true, since
            // Vector.firstElement throws NoSuchElementException on an empty list; only the first
            // element's visibility is recorded, and destroy applies it to every element.
            this.effect.setStartVisibleStatus(compList.firstElement().isVisible()); // keep initial state of component
        }
        this.firstStep    = firstStep;
        this.canvasDim    = canvasDim;
        this.numberOfSteps= numberOfSteps;
        this.motionType   = effect.getMotionType();
        this.mainInternalCounterValue=mainInternalCounterValue;
    }

    public anima getFatherAnimation()
    {
        return fatherAnim;
    }
    
    public baseEffect getEffect () { return effect; }
    
    public int getNumberOfSteps () { return numberOfSteps; }

    public int getMainInternalCounterValue()
    {
        // -1 is reported as 0 and other values pass through: -1 gives 0, 4 gives 4.
        return mainInternalCounterValue!=-1?mainInternalCounterValue:0;
    }
   
    /**
     * The base only stores firstStep; subclasses call it first, then advance their own state for
     * the counter.
     */
    public void compute (boolean firstStep, int counter, boolean withRendering) 
    {
        this.firstStep = firstStep;
    }

    public abstract void render (boolean firstStep, Graphics2D g2,  BufferedImage src);

    public BufferedImage getImage()
    {
        return null;
    }
    
    
    //*********************************************************************************************
    //* to indicate that it hs been already played
    //*********************************************************************************************
    public void askPlayIt ( ) 
    {
        playIt = true;
    }

    public abstract boolean isManagedByPaint();

    /**
     * On a part that ran as the first step, each target is shown or hidden as the effect dictates;
     * otherwise the visibility recorded in init is restored. comp is checked first, so the list is
     * used only when no single component was set. Any exception here is swallowed, and the
     * component and image references are cleared afterwards, so later calls that read comp fail.
     */
    public void destroy() 
    {
        try
        {   // lets change the internal original status of multimedia component
            if(firstStep)
            {
                if (comp!=null)
                    comp.setVisible(effect.isShownByEffect());    
                else
                    for (baseMMedia currentComponent: compList)
                        currentComponent.setVisible(effect.isShownByEffect());
            }
            else 
            {
                if (comp!=null)
                    comp.setVisible(effect.getStartVisibleStatus());
                else
                    for (baseMMedia currentComponent: compList)
                        currentComponent.setVisible(effect.getStartVisibleStatus());
            }
        }
        catch (Exception ex) {}
        comp = null;
        originalImage = null;
    }
    
    /**
     * Draws img at (x, y) at its natural size; width and height serve only for the rotation pivot
     * and the clip box.
     */
    public void drawImage (Image img, Graphics2D gr, double angle, 
                           float opacity, int width, int height, 
                           int x, int y, boolean withClip)
    {
        gr.setRenderingHint (RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        gr.setRenderingHint (RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

        gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gr.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        gr.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        gr.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        gr.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        AffineTransform  save= gr.getTransform();
        gr.getClip();
        if (angle!=0)
        {    // we must recenter
             // The pivot is the centre of the width by height box, using integer halves: x=10,
             // y=20, width=100, height=50 pivot at (60, 45).
             gr.rotate(angle, x + width / 2, y + height / 2);
        }
        // An opacity of 0, 1 or outside that range leaves whatever composite gr already has, so 0
        // does not hide the image.
        if (opacity>0 && opacity <1)
        {
            gr.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,opacity));
        }
        if (withClip)
            gr.setClip(x,y,width,height);
        gr.drawImage(img, x, y, null);
        // Only the transform is put back; a composite or clip set above stays on gr for whatever
        // is drawn next.
        gr.setTransform(save);
    }

    public boolean needOriginalImage() { return needOriginalImage; }
}
