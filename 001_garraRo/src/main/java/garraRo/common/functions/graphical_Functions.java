package garraRo.common.functions;

import imgfilters.imageFilters;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.net.URL;

/*
 * Classe qui contiens les fonctions liees à l'image
 * 
 */
public class graphical_Functions {
	
	/**
	 * Returns an array of integer pixels in the default RGB color model (TYPE_INT_ARGB) and
	 * default sRGB color space, from a portion of the image data. It should ne used instead of the getRGB of the Buff img 
	 */
	public static int[] getRGB(BufferedImage image, int x, int y, int width, int height, int[] pixels){
		int type = image.getType();
		// For TYPE_INT_ARGB and TYPE_INT_RGB the raster's packed ints are copied directly, which
		// avoids BufferedImage.getRGB's per-pixel colour conversion. pixels may be null to get a
		// new array.
		if ( type == BufferedImage.TYPE_INT_ARGB|| type == BufferedImage.TYPE_INT_RGB )
			return (int [])image.getRaster().getDataElements( x, y, width, height, pixels );
		else
			return image.getRGB( x, y, width, height, pixels, 0, width );
	}
	
	
	/**
	 * Returns the whole backing int array of an int-packed image, or null for
	 * other image types
	 */
	public static int[] getRGB2(BufferedImage image, int x, int y, int width, int height){
		int type = image.getType();
		// The returned array is the image's own storage, so writing to it changes the image.
		// TYPE_INT_ARGB_PRE is accepted here but not in getRGB or setRGB.
		if ( type == BufferedImage.TYPE_INT_ARGB|| type == BufferedImage.TYPE_INT_RGB || type == BufferedImage.TYPE_INT_ARGB_PRE){
			WritableRaster wr = image.getRaster();
			DataBufferInt dataBuffer = (DataBufferInt) wr.getDataBuffer();
			return dataBuffer.getData();
		}
		
		return null;
	}
	
		
	/**
	 * Sets a portion of the image data from data in the specified bufferedimage.
	 */
	public static void setRGB(BufferedImage image, int x, int y, int width, int height,int[] pixels){
		int type = image.getType();
		// Mirrors getRGB. pixels must hold at least width*height values, one row of width ints
		// after another.
		if ( type == BufferedImage.TYPE_INT_ARGB || type == BufferedImage.TYPE_INT_RGB )
			image.getRaster().setDataElements( x, y, width, height, pixels );
		else
			image.setRGB( x, y, width, height, pixels, 0, width );
	}
	 
	
	
	/**
	 * Function used for creating a BufferedImage from an Array of integr
	 * 
	 * @param dstCM
	 * @param pixels
	 * @param w
	 * @param h
	 * @return The Bufferedimage created from the pixels
	 */
	public static BufferedImage getBI(ColorModel dstCM, int[] pixels, int w, int h) {
		// The masks place red, green, blue and alpha in each int in that band order, matching the
		// default ARGB packing.
		int[] bitMasks = new int[]{0xFF0000,0xFF00,0xFF,0xFF000000};
		// 3 is DataBuffer.TYPE_INT. The scanline stride is w, so pixels must hold at least w*h
		// ints.
		SinglePixelPackedSampleModel sampleModel = new SinglePixelPackedSampleModel(3,w,h,bitMasks);
		// The array is wrapped rather than copied, so the returned image shares pixels with the
		// caller.
		DataBufferInt d = new DataBufferInt(pixels,pixels.length);
		
		dstCM.getColorSpace();
		WritableRaster destRaster=Raster.createWritableRaster(sampleModel,d,null);
		// dstCM must have four components that fit these masks, or the BufferedImage constructor
		// throws.
		return new BufferedImage(dstCM,destRaster,true,null);
	}

	/**
	 * Objectif de la fonction : on va appliquer un certain nombre de
	 * transformations au niveaau RGB (facteurs rouge, vert, bleu, luminosite
	 * et contraste)
	 * 
	 * @return
	 */
	public final static BufferedImage rgbFilter(boolean forAppletUsage, BufferedImage src,
			int redPercentValue, int greenPercentValue, int bluePercentValue,
			int brighteness, int contrast) {
		BufferedImage resImage = null;
		if (!forAppletUsage) {
			rgbFilter myRGBFilter = new rgbFilter();
			// Percent values become factors: 100 gives 1.0 and 150 gives 1.5.
			myRGBFilter.setRFactor(redPercentValue / 100.0f);
			myRGBFilter.setGFactor(greenPercentValue / 100.0f);
			myRGBFilter.setBFactor(bluePercentValue / 100.0f);
			myRGBFilter.setBrightness(brighteness / 100.0f);
			myRGBFilter.setContrast(contrast / 100.0f);
			resImage = myRGBFilter.filter(src, resImage, true, true);
		} else {

			int width = src.getWidth();
			int height = src.getHeight();

			/*
			 * -----------------------------opérations sur les pixels
			 * ---------------------
			 */
			int[] inPixels = graphical_Functions.getRGB(src, 0, 0, width, height,	null);

			imageFilters imgRGBFilter = new imageFilters();			
			// This path receives the raw percent values. inPixels is both input and output, since
			// setRGB below writes this same array into the result.
			imgRGBFilter.threadrgbFilter(2, inPixels, redPercentValue,
					greenPercentValue, bluePercentValue, brighteness, contrast);

			/*
			 * ------------------------------------------image
			 * ---------------------------------------
			 */
			if (resImage == null) {
				// The result gets the source's colour model and a new raster, so src is left
				// unchanged.
				ColorModel dstCM = src.getColorModel();
				resImage = new BufferedImage(dstCM, dstCM
						.createCompatibleWritableRaster(width, height), dstCM
						.isAlphaPremultiplied(), null);
			}
			graphical_Functions.setRGB(resImage, 0, 0, width, height, inPixels);
		}
		return resImage;
	}
	
	/**
	 * Checks if this gif is animated, using the GifDecoder
	 */
	public static boolean isGifAnimated(String fileName){
		
		GifDecoder d = new GifDecoder();
		d.read(fileName);
		int n = d.getFrameCount();
		d.resetFrame();
		d=null;
		return n>1;
	}
	
	/**
	 * Checks if this gif is animated, using the GifDecoder
	 */
	public static boolean isGifAnimated(URL file){
		// Any exception leaves n at 1, so an unreadable URL is reported as not animated.
		int n=1;
		try {
			GifDecoder d = new GifDecoder();
			d.read(divers.getStream(file));
			n = d.getFrameCount();
			d.resetFrame();
			d = null;
		} catch (Exception e) {
		}
		
		
		return n>1;
	}

	/**
	 * Returns a GifDecoder from an file or an URL
	 */
	public static GifDecoder getGifDecoder(Object file){
		GifDecoder d = new GifDecoder();
		// Exceptions are swallowed, including the ClassCastException for an argument that is
		// neither String nor URL, and the decoder is still returned.
		try{
			if (file instanceof String){
				d.read(file.toString());
			}
			else{
				d.read(divers.getStream((URL)file));
			}
		}
		catch(Exception e){
		}
		
		return d;
	}
	
	
	/**
	 * Returns true if fileName contains .jpg or .jpeg or .gif or .png
	 * Beware the omission of .bmp
	 * @param fileName String
	 * @return boolean
	 */
	public static boolean checkIfImage(String fileName){
		String lowerName = fileName.toLowerCase();
		// This is a substring match anywhere in the name, so "a.jpg.txt" also counts. A null name
		// throws.
		return (lowerName.indexOf(".jpg")!=-1
				||lowerName.indexOf(".jpeg")!=-1
				||lowerName.indexOf(".gif")!=-1
				||lowerName.indexOf(".png")!=-1
		);	
	}
	
	
	
}
