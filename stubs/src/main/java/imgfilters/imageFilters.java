/*
 * Stand-in for the imgfilters image filter library, which no registry serves. Written from the
 * program's callers: each filter reads packed ARGB pixels, row after row, and hands the pixel work
 * to the matching jhlabs filter. The first argument, the number of threads the library used, is
 * not needed: the jhlabs filters run in the calling thread.
 */
package imgfilters;

import com.jhlabs.image.ContrastFilter;
import com.jhlabs.image.DiffuseFilter;
import com.jhlabs.image.PinchFilter;
import com.jhlabs.image.RGBAdjustFilter;
import com.jhlabs.image.TwirlFilter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;

public class imageFilters {

    /**
     * Changes pixels in place. The red, green and blue values, the brightness and the contrast are
     * percentages: 100 leaves the image unchanged.
     */
    public void threadrgbFilter(int threads, int[] pixels, int redPercent, int greenPercent,
                                int bluePercent, int brightness, int contrast) {
        // Every pixel is handled on its own, so the array is seen as one row.
        BufferedImage image = wrap(pixels, pixels.length, 1);
        RGBAdjustFilter rgbFilter = new RGBAdjustFilter(redPercent / 100f - 1f,
                greenPercent / 100f - 1f, bluePercent / 100f - 1f);
        rgbFilter.filter(image, image);
        ContrastFilter contrastFilter = new ContrastFilter();
        contrastFilter.setBrightness(brightness / 100f);
        contrastFilter.setContrast(contrast / 100f);
        contrastFilter.filter(image, image);
    }

    /**
     * Twirls by angle degrees within radius pixels of the centre, given as fractions of the width
     * and height. edgeAction is that of the jhlabs TransformFilter (0 transparent, 1 clamp, 2 wrap).
     */
    public void threadTwirlFilter(int threads, int[] inPixels, int[] outPixels, int width, int height,
                                  int angle, float centreX, float centreY, int radius, int edgeAction) {
        TwirlFilter filter = new TwirlFilter();
        filter.setAngle((float) Math.toRadians(angle));
        filter.setCentreX(centreX);
        filter.setCentreY(centreY);
        filter.setRadius(radius);
        filter.setEdgeAction(edgeAction);
        filter.filter(wrap(inPixels, width, height), wrap(outPixels, width, height));
    }

    /**
     * Pinches by amount (0 none, 1 full) within radius pixels of the centre of the image.
     */
    public void threadPinchFilter(int threads, int[] inPixels, int[] outPixels, int width, int height,
                                  int radius, float amount) {
        PinchFilter filter = new PinchFilter();
        filter.setRadius(radius);
        filter.setAmount(amount);
        filter.filter(wrap(inPixels, width, height), wrap(outPixels, width, height));
    }

    /**
     * Scatters the pixels up to scale pixels away.
     */
    public void threadDiffuseFilter(int threads, int[] inPixels, int[] outPixels, int width, int height,
                                    float scale, int edgeAction) {
        DiffuseFilter filter = new DiffuseFilter();
        filter.setScale(scale);
        filter.setEdgeAction(edgeAction);
        filter.filter(wrap(inPixels, width, height), wrap(outPixels, width, height));
    }

    /**
     * An ARGB image that works directly on the array, so what a filter writes lands in it.
     */
    private static BufferedImage wrap(int[] pixels, int width, int height) {
        DirectColorModel model = new DirectColorModel(32, 0xff0000, 0xff00, 0xff, 0xff000000);
        SinglePixelPackedSampleModel sampleModel = new SinglePixelPackedSampleModel(
                DataBufferInt.TYPE_INT, width, height, model.getMasks());
        return new BufferedImage(model, Raster.createWritableRaster(sampleModel,
                new DataBufferInt(pixels, width * height), null), false, null);
    }
}
