/*
 * Paints shapes with colors taken from a table of per-pixel byte arrays, indexed row-major at the
 * given width, each holding four components. Its paint context inverts the user-to-device
 * transform once, and getRaster maps each device pixel of a tile back to user coordinates and
 * writes the four values computeAllColor returns.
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

public class gradientPaintV2 implements Paint {
	/**
	 * The outer index is the pixel position; computeAllColor copies inner entries 0 to 3 into
	 * raster bands red, green, blue and alpha.
	 */
	public byte[][] pixels;
	public int width;	
	
	public gradientPaintV2(byte[][] pixels, int width) {
		this.pixels = pixels;
		this.width = width;
	}
	
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, 
			Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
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
				// A non-invertible transform falls back to identity, so device pixels are sampled
				// as user pixels.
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
					
					int[] col=computeAllColor(userX, userY);
					
					raster.setPixel(i, j, col);
				}
			}
			return raster;
		}
	}
	
	public int computeAlpha(double x, double y) {
		int alpha=0;
		
		try {
		// Any exception, such as an index outside the table, leaves the result 0.
		alpha = pixels[(int) y * width + (int) x][0];
		} catch (Exception e) {}
		
		return alpha;
	}
		
	public int[] computeAllColor(double x, double y) {
		// Default is opaque black; if the index or an inner array is out of range, entries already
		// copied stay and the rest keep these defaults.
		int[] col = {0,0,0,255};
		try {
		// The index is row-major; each coordinate is truncated, so a fractional user point reads
		// the pixel that contains it.
		int pos=(int) y * width + (int) x;
		col[0] =  pixels[pos][0];
		col[1] =  pixels[pos][1];		
		col[2] =  pixels[pos][2];
		col[3] =  pixels[pos][3];		
		} catch (Exception e) {}
		return col;
	}
}
