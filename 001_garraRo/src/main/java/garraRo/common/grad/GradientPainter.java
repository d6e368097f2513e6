package garraRo.common.grad;

import com.jhlabs.image.GradientFilter;

import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Computes the pixels of a gradient made of segments, over a rectangle, around a center and at an
 * angle in degrees, and wraps them in a gradientPaintV1 (int pixels) or gradientPaintV2 (byte
 * pixels). The type numbers are those of the jhlabs GradientFilter (LINEAR, BILINEAR, RADIAL,
 * CONICAL, BICONICAL, SQUARE). A pixel whose fraction no segment covers gets the background color.
 */
public class GradientPainter {
	private Vector<GradientSegment> segments = new Vector<GradientSegment>();
	private int mode = GradientFilter.LINEAR;
	private int defaultAngle = 0;
	/**
	 * null stands for the middle of the painted rectangle.
	 */
	private Point defaultCenter = null;

	public void addSegment(GradientSegment segment) {
		segments.add(segment);
	}

	public GradientSegment getSegment(int index) {
		return segments.elementAt(index);
	}

	public int getMode() {
		return mode;
	}

	public int getDefaultAngle() {
		return defaultAngle;
	}

	public Point getDefaultCenter() {
		return defaultCenter;
	}

	public Paint getGradientPaintV1(Rectangle r, Point center, int angle, int type, int bgRGB) {
		return new gradientPaintV1(computePixels(r, center, angle, type, bgRGB), r.width);
	}

	public Paint getGradientPaintV2(Rectangle r, Point center, int angle, int type, int bgRGB) {
		int[] argb = computePixels(r, center, angle, type, bgRGB);
		// gradientPaintV2 reads red, green, blue, alpha in that order.
		byte[][] pixels = new byte[argb.length][];
		for (int i = 0; i < argb.length; i++)
			pixels[i] = new byte[] { (byte) (argb[i] >> 16), (byte) (argb[i] >> 8), (byte) argb[i],
					(byte) (argb[i] >> 24) };
		return new gradientPaintV2(pixels, r.width);
	}

	/**
	 * ARGB pixels of r, row after row, r.width to a row.
	 */
	private int[] computePixels(Rectangle r, Point center, int angle, int type, int bgRGB) {
		double cx = center != null ? center.x : r.x + r.width / 2.0;
		double cy = center != null ? center.y : r.y + r.height / 2.0;
		double a = Math.toRadians(angle);
		double cos = Math.cos(a), sin = Math.sin(a);
		// Largest distances from the center to the corners, along the angle, across it and
		// straight.
		double maxAlong = 0, maxSquare = 0, maxRadius = 0;
		for (int k = 0; k < 4; k++) {
			double dx = r.x + (k % 2) * r.width - cx;
			double dy = r.y + (k / 2) * r.height - cy;
			double along = Math.abs(dx * cos + dy * sin);
			double across = Math.abs(dy * cos - dx * sin);
			maxAlong = Math.max(maxAlong, along);
			maxSquare = Math.max(maxSquare, Math.max(along, across));
			maxRadius = Math.max(maxRadius, Math.sqrt(dx * dx + dy * dy));
		}
		int[] pixels = new int[r.width * r.height];
		for (int j = 0; j < r.height; j++) {
			for (int i = 0; i < r.width; i++) {
				double dx = r.x + i - cx;
				double dy = r.y + j - cy;
				double along = dx * cos + dy * sin;
				double t;
				switch (type) {
				case GradientFilter.BILINEAR:
					t = Math.abs(along) / maxAlong;
					break;
				case GradientFilter.RADIAL:
					t = Math.sqrt(dx * dx + dy * dy) / maxRadius;
					break;
				case GradientFilter.CONICAL:
					t = conical(dx, dy, a);
					break;
				case GradientFilter.BICONICAL:
					t = 1 - Math.abs(2 * conical(dx, dy, a) - 1);
					break;
				case GradientFilter.SQUARE:
					t = Math.max(Math.abs(along), Math.abs(dy * cos - dx * sin)) / maxSquare;
					break;
				default:
					t = (along + maxAlong) / (2 * maxAlong);
				}
				pixels[j * r.width + i] = colorAt((float) Math.min(1, Math.max(0, t)), bgRGB);
			}
		}
		return pixels;
	}

	/**
	 * Fraction of a turn from the angle a to the point, counted from 0 to 1.
	 */
	private static double conical(double dx, double dy, double a) {
		double t = (Math.atan2(dy, dx) - a) / (2 * Math.PI);
		return t - Math.floor(t);
	}

	private int colorAt(float t, int bgRGB) {
		for (int s = 0; s < segments.size(); s++) {
			GradientSegment segment = segments.elementAt(s);
			if (segment.contains(t))
				return segment.getRGB(t);
		}
		return bgRGB;
	}
}
