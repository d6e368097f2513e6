/*
 * Animates a diffuse distortion whose strength, scale, runs between 0 and scaleMax over the given
 * number of steps. compute moves scale toward its end value. render runs the diffuse filter from
 * imageFilters on the pixels of src, or of the original image when src is null, and writes the
 * result into an image that getImage returns. A scale that rounds to 0 makes render hand the
 * source image through unchanged, and destroy drops the result image and pixel buffer after the
 * base clean-up.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.graphical_Functions;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.diffuseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import imgfilters.imageFilters;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

public class distort_Diffuse extends animationPart 
{
    private float   	scale=0f;
    protected float 	scaleMax=50f;
    private float 		valInc = 2.5f;

    private int 		edgeAction;
    
    private BufferedImage big;
    private boolean bigIsSource;
    
    private imageFilters		imgDiffuseFilter;
    private int                 outPixels[];
    
    public distort_Diffuse()
    {
        
    }
    
    @Override
    public void init (anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect,  boolean firstStep, Dimension mainPanelDimension, int numberOfSteps, int mainInternalCounterValue)
    {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep,mainPanelDimension , numberOfSteps, mainInternalCounterValue);
        // Marks this part as working from the unprocessed image.
        needOriginalImage=true;
        // The range is split into equal steps: scaleMax 50 with 10 steps gives 5 per step. Zero
        // steps gives an infinite increment, since the division is in float.
        this.valInc = (scaleMax/numberOfSteps);
        
        edgeAction =((diffuseEffect)effect).getEdgeAction();
        
        // Starts fully diffused and sharpens when firstStep equals the shown flag; otherwise
        // starts at 0 and diffuses.
        scale=firstStep? (effect.isShownByEffect()? scaleMax: 0f):effect.isShownByEffect()?0f:scaleMax;
        
        imgDiffuseFilter = new imageFilters();
    }

    public void compute (boolean firstStep, int counter, boolean withRendering) 
    {
        super.compute(firstStep, counter,withRendering);
        scale+=firstStep?effect.isShownByEffect()?-valInc:valInc:effect.isShownByEffect()?valInc:-valInc;
        // Any value outside 0 to scaleMax snaps to the motion's end value, so accumulated float
        // error cannot carry it past the range.
        if (scale<0f || scale >scaleMax)
            scale=firstStep?effect.isShownByEffect()?0f:scaleMax:effect.isShownByEffect()?scaleMax:0f;
    }

    public void render (boolean firstStep, Graphics2D g2,  BufferedImage src) 
    {
        try
        {
            // Values under 0.5 round to 0 and take the pass-through branch: 0.4 passes the source
            // through, while 0.6 is filtered.
            if (Math.round(scale)>0)
            {    
                BufferedImage bi = src==null?originalImage:src;
                int width = bi.getWidth();
                int height = bi.getHeight();

                int inPixels[] = graphical_Functions.getRGB( bi, 0, 0, width, height, null );
                if ( outPixels == null || outPixels.length != width+height )
                        outPixels = new int[inPixels.length];
                imgDiffuseFilter.threadDiffuseFilter(2,inPixels,outPixels,width,height,scale,edgeAction);

                // big is created with the source's color model and size (again after a pass-through
                // frame), and later frames reuse it. The source size must stay the same across frames.
                if (big ==null || bigIsSource)
                {
                    ColorModel dstCM = bi.getColorModel();
                    big= new BufferedImage(dstCM, dstCM.createCompatibleWritableRaster(width, height), dstCM.isAlphaPremultiplied(), null);
                    bigIsSource=false;
                }
                graphical_Functions.setRGB( big, 0, 0, width, height, outPixels );
            }
            else
            {
                // big now aliases the source image; bigIsSource makes the next filtered frame
                // allocate a fresh image, so setRGB never writes into the source.
                big= src==null?originalImage:src;
                bigIsSource=true;
            }
        }
        catch (Exception err)
        {
            // On failure the error and scale are printed, and big keeps the previous frame.
            err.printStackTrace();
            System.err.println(scale);
        }
    }
    
    public BufferedImage getImage()
    {
        return big;
    }
    
    @Override
    public void destroy()
    {
        // Base clean-up runs first and restores visibility; only then are the result image and
        // buffer dropped.
        super.destroy();
        if (big!=null)
        	big.flush();
        big=null;
        outPixels = null;
    }
    
    @Override
    public boolean isManagedByPaint() {
        return true;
    }
}
