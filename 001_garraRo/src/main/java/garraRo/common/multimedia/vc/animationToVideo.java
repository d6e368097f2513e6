package garraRo.common.multimedia.vc;

import garraRo.common.multimedia.videoOutputDesc;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.jcodec.api.awt.AWTSequenceEncoder;

/**
 * Records the frames a canvas renders into the video file of a videoOutputDesc, at its frame rate.
 * The encoding (H.264 in an MP4 container) is handed to jcodec's AWTSequenceEncoder.
 */
public class animationToVideo {

	private AWTSequenceEncoder encoder;

	public animationToVideo(videoOutputDesc desc) throws IOException {
		encoder = AWTSequenceEncoder.createSequenceEncoder(new File(desc.getOutputFile()), desc.getFramerate());
	}

	public void encodeImage(BufferedImage image) throws IOException {
		encoder.encodeImage(image);
	}

	/**
	 * Writes the end of the file and closes it.
	 */
	public void closeStreams() {
		try {
			encoder.finish();
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
	}
}
