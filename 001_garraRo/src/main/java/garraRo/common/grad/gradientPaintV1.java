/*
 * Paints shapes with colors sampled from a packed ARGB int array laid out row-major at the given
 * width. The paint context inverts the user-to-device transform, and getRaster maps every device
 * pixel of a tile back to user coordinates, then fills its bands from the four compute methods,
 * which share one index rule.
 */
package garraRo.common.grad;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class gradientPaintV1 implements Paint {
	public int[] pixels;
	public int width;	
	
	public gradientPaintV1(int[] pixels, int width) {
		this.pixels = pixels;
		this.width = width;
	}
	
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, 
			Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
		// Only the transform is used; the requested color model, bounds and hints are ignored, and
		// every tile comes back in the context's own ARGB model.
		return new GenericPaintContext(xform);
	}
	
	public int getTransparency() {
		return TRANSLUCENT;
	}
	
	class GenericPaintContext implements PaintContext {
		ColorModel model = new DirectColorModel(32, 0xff0000, 0xff00,
				0xff, 0xff000000);
		Point2D origin;
		Point2D unitVectorX;
		Point2D unitVectorY;
		
		public GenericPaintContext(AffineTransform userToDevice) {
			try {
				// Origin is where device (0,0) lands in user space, and the two delta vectors are
				// the user-space step for one device pixel right and one down; a singular
				// transform falls back to identity.
				AffineTransform deviceToUser = userToDevice.createInverse();
				origin = deviceToUser.transform(new Point(0, 0), null);
				unitVectorX = deviceToUser.deltaTransform(new Point(1, 0), null);
				unitVectorY = deviceToUser.deltaTransform(new Point(0, 1), null);
			} catch (NoninvertibleTransformException e) {
				origin = new Point(0, 0);
				unitVectorX = new Point(1, 0);
				unitVectorY = new Point(0, 1);
			}
		}
		public void dispose() {}
		
		public ColorModel getColorModel() {
			return model;
		}
		
		public Raster getRaster(int x, int y, int w, int h) {
			WritableRaster raster = model.createCompatibleWritableRaster(w, h);
			int[] colorComponents = new int[4];
			for (int j = 0; j < h; j++) {
				int deviceY = y + j;
				for (int i = 0; i < w; i++) {
					int deviceX = x + i;
					double userX = origin.getX() 
					+ deviceX * unitVectorX.getX()
					+ deviceY * unitVectorY.getX();
					double userY = origin.getY() 
					+ deviceX * unitVectorX.getY()
					+ deviceY * unitVectorY.getY();
					// The component order red, green, blue, alpha follows the band order of the
					// DirectColorModel masks.
					colorComponents[0] = computeRed(userX, userY);
					colorComponents[1] = computeGreen(userX, userY);
					colorComponents[2] = computeBlue(userX, userY);
					colorComponents[3] = computeAlpha(userX, userY);
					raster.setPixel(i, j, colorComponents);
				}
			}
			return raster;
		}
	}
	
	public int computeAlpha(double x, double y) {
		int alpha=0;
		
		try {
		// Example: width 10 at user point (3.7, 2.2) gives 2*10+3 = 23; an index past the array
		// end returns 255 here, while a negative one throws and is caught, leaving 0.
		int pos=(int) y * width + (int) x;
		if (pos >= pixels.length) return 255;
		int val = pixels[pos];		
		// For val 0x80FF4020 this yields alpha 0x80, and the sibling methods use shifts 16, 8 and
		// 0 for red 0xFF, green 0x40 and blue 0x20.
		alpha = (val >> 24) & 0xFF;
		} catch (Exception e) {}
		
		return alpha;
	}
	
	public int computeBlue(double x, double y) {
		int blue=0;

		try {
		int pos=(int) y * width + (int) x;
		if (pos >= pixels.length) return 255;
		int val = pixels[pos];
		blue = (0xFF) & val;
		} catch (Exception e) {}
		return blue;
	}
	
	public int computeGreen(double x, double y) {
		int green=0;
		
		try {
		int pos=(int) y * width + (int) x;
		if (pos >= pixels.length) return 255;
		int val = pixels[pos];
		green = (0xFF) & (val >> 8);
		} catch (Exception e) {}
		return green;
	}
	
	public int computeRed(double x, double y) {
		int red=0;
		
		try {
		int pos=(int) y * width + (int) x;
		if (pos >= pixels.length) return 255;
		int val = pixels[pos];
		red = (0xFF) & (val >> 16);
		} catch (Exception e) {}
		return red;
	}
}
