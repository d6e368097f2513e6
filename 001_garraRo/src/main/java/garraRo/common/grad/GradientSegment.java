package garraRo.common.grad;

import java.awt.Color;

/**
 * One part of a gradient: from color1 at the fraction start to color2 at the fraction end (0 to
 * 1 along the gradient), mixed in RGB or, with useHSB, in hue, saturation and brightness.
 */
public class GradientSegment {
	private Color color1, color2;
	private float start, end;
	private boolean useHSB;

	public GradientSegment(Color color1, Color color2, float start, float end, boolean useHSB) {
		this.color1 = color1;
		this.color2 = color2;
		this.start = start;
		this.end = end;
		this.useHSB = useHSB;
	}

	public Color getColor1() {
		return color1;
	}

	public Color getColor2() {
		return color2;
	}

	public boolean getUseHSB() {
		return useHSB;
	}

	boolean contains(float t) {
		return t >= start && t <= end;
	}

	/**
	 * ARGB color at the fraction t, which must lie between start and end.
	 */
	int getRGB(float t) {
		float f = end > start ? (t - start) / (end - start) : 0f;
		int a = mix(color1.getAlpha(), color2.getAlpha(), f);
		if (useHSB) {
			float[] hsb1 = Color.RGBtoHSB(color1.getRed(), color1.getGreen(), color1.getBlue(), null);
			float[] hsb2 = Color.RGBtoHSB(color2.getRed(), color2.getGreen(), color2.getBlue(), null);
			int rgb = Color.HSBtoRGB(hsb1[0] + (hsb2[0] - hsb1[0]) * f, hsb1[1] + (hsb2[1] - hsb1[1]) * f,
					hsb1[2] + (hsb2[2] - hsb1[2]) * f);
			return (a << 24) | (rgb & 0xffffff);
		}
		return (a << 24) | (mix(color1.getRed(), color2.getRed(), f) << 16)
				| (mix(color1.getGreen(), color2.getGreen(), f) << 8) | mix(color1.getBlue(), color2.getBlue(), f);
	}

	private static int mix(int v1, int v2, float f) {
		return Math.round(v1 + (v2 - v1) * f);
	}
}
