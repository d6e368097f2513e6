package garraRo.common.functions;

import com.jhlabs.image.ContrastFilter;
import com.jhlabs.image.RGBAdjustFilter;

import java.awt.image.BufferedImage;

/**
 * Applies red, green and blue factors, then brightness and contrast, to an image. Every value is a
 * factor where 1.0 leaves the image unchanged; the pixel work is done by the jhlabs filters.
 */
public class rgbFilter {

	private RGBAdjustFilter rgbAdjustFilter = new RGBAdjustFilter();
	private ContrastFilter contrastFilter = new ContrastFilter();

	// RGBAdjustFilter multiplies each channel by 1 plus the value it is given.
	public void setRFactor(float factor) {
		rgbAdjustFilter.setRFactor(factor - 1f);
	}

	public void setGFactor(float factor) {
		rgbAdjustFilter.setGFactor(factor - 1f);
	}

	public void setBFactor(float factor) {
		rgbAdjustFilter.setBFactor(factor - 1f);
	}

	public void setBrightness(float brightness) {
		contrastFilter.setBrightness(brightness);
	}

	public void setContrast(float contrast) {
		contrastFilter.setContrast(contrast);
	}

	/**
	 * withRGB applies the three factors, withBrightnessContrast the brightness and contrast. dst
	 * may be null, in which case an image like src is created; it is returned. With neither flag,
	 * src is returned.
	 */
	public BufferedImage filter(BufferedImage src, BufferedImage dst, boolean withRGB,
			boolean withBrightnessContrast) {
		BufferedImage res = src;
		if (withRGB)
			res = rgbAdjustFilter.filter(res, dst);
		if (withBrightnessContrast)
			res = contrastFilter.filter(res, withRGB ? res : dst);
		return res;
	}
}
