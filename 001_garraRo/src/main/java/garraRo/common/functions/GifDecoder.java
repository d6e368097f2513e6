package garraRo.common.functions;

/**
 * GIF decoder of the animated-gif-lib library, with resetFrame made public for
 * graphical_Functions, which resets the decoder after counting the frames.
 */
public class GifDecoder extends com.madgag.gif.fmsware.GifDecoder {

	public void resetFrame() {
		super.resetFrame();
	}
}
