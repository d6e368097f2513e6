/*
 * Animates a pinch distortion whose amount runs between 0 and pinchMax, which is 1, over the given
 * number of steps. compute moves the amount toward its end value. render runs the pinch filter
 * from imageFilters over the pixels of src, or of the original image when src is null, into an
 * image returned by getImage; an amount of 0 passes the source through unchanged.
 */
package garraRo.common.multimedia.animations;

import com.jhlabs.image.PinchFilter;

import garraRo.common.functions.graphical_Functions;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import imgfilters.imageFilters;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

public class distort_Pinch extends animationPart 
{
    private float   	pinch=0f;
    protected float 	pinchMax=1f;
    private float 		valInc = 0.1f;

    private BufferedImage big;
    private boolean bigIsSource;
    private PinchFilter gFilter;
    private imageFilters		imgPinchFilter;
    
    public distort_Pinch()
    {
        super();
    }
    
    @Override
    public void init (anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect,  boolean firstStep, Dimension mainPanelDimension, int numberOfSteps, int mainInternalCounterValue)
    {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep,mainPanelDimension , numberOfSteps, mainInternalCounterValue);
        this.needOriginalImage=true;
        // The step is 1 over the step count: 4 steps give 0.25. Zero steps gives an infinite
        // increment, since the division is in float.
        this.valInc = (pinchMax/(float)numberOfSteps);
        // Starts at full pinch and relaxes to 0 when firstStep equals the shown flag; otherwise
        // starts at 0 and pinches.
        pinch=firstStep? (effect.isShownByEffect()? pinchMax: 0f):effect.isShownByEffect()?0f:pinchMax;
        gFilter=new PinchFilter();
        gFilter.setInterpolation(1);
        gFilter.setRadius(width+height);
        imgPinchFilter = new imageFilters();
    }

    public void compute (boolean firstStep, int counter, boolean withRendering) 
    {
        super.compute(firstStep, counter, withRendering);
        pinch+=firstStep?effect.isShownByEffect()?-valInc:valInc:effect.isShownByEffect()?valInc:-valInc;
        if (pinch<0f || pinch >pinchMax)
            pinch=firstStep?effect.isShownByEffect()?0f:pinchMax:effect.isShownByEffect()?pinchMax:0;
        gFilter.setAmount(pinch);
    }

    public void render (boolean firstStep, Graphics2D g2,  BufferedImage src) 
    {
        try
        {
            // Only a strictly positive amount is filtered; exactly 0 takes the pass-through
            // branch.
            if (Float.compare(pinch, 0f)>0)
            {
                BufferedImage bi = src==null?originalImage:src;
                int width = bi.getWidth();
                int height = bi.getHeight();


                int inPixels[] = graphical_Functions.getRGB( bi, 0, 0, width, height, null );
                // A fresh output buffer is allocated on every filtered frame.
                int outPixels[] = new int[inPixels.length];
                // The radius is the sum of the image's width and height: a 200 by 100 image uses
                // 300.
                imgPinchFilter.threadPinchFilter(2,inPixels,outPixels,width,height,width+height,pinch);
                // A new result image is made when none exists or when big aliases the source, so
                // setRGB never writes into the source; otherwise the image is reused, so the
                // source size must stay the same across frames.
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
                System.err.println("Pinch value = 0");
                big= src==null?originalImage:src;
                bigIsSource=true;
            }
        }
        catch (Exception err)
        {
            // Only the amount is printed on failure, and big keeps the previous frame.
            System.err.println(pinch);
        }
    }
    
    public BufferedImage getImage()
    {
        return big;
    }

    @Override
    public boolean isManagedByPaint() {
        return true;
    }
}
