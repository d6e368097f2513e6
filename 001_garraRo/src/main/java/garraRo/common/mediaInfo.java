/*
 * Parses a multi-line media description into duration, bitrate and audio and video codec names,
 * and tests the codecs against fixed allow-lists. The constructor fills the fields from lines
 * containing "duration:", "audio:" or "video:". The getters derive numbers from those stored
 * strings, so they need a parsed or set value first. The frame rate comes only from setFrameRate.
 */
package garraRo.common;

import java.util.StringTokenizer;

public class mediaInfo {
	private String videoFile ;
	private String duration ;
	private String bitrate ;
	private String videoFormat ;
	private String audioFormat ;
	private float frameRate ;
	/**
	 * Names are matched as substrings of the parsed codec text, not as whole values.
	 */
	private static final String[] authorizedVideoFormat = {"theora","mpeg1video","indeo"} ;
	private static final String[] authorizedAudioFormat = {"vorbis"} ;
	
	public mediaInfo(String videoFile,String info) {
		super();
		this.videoFile = videoFile ;	
		// Lines are split on CR, LF or form feed and lowercased so the keys match regardless of case.
		StringTokenizer st = new StringTokenizer(info,"\r\n\f");
		while (st.hasMoreElements()) {
			String currentLine = st.nextToken().toLowerCase();
			if (currentLine.indexOf("duration:")!=-1) {
				// +10 skips "duration:" and its space, and text up to the next '.' is kept, e.g.
				// "duration: 00:01:30.50, start" gives "00:01:30".
				int startPos = currentLine.indexOf("duration:")+10; 
                                String time=currentLine.substring(startPos, currentLine.indexOf(".", startPos));
                                duration = time;
                                // +9 skips "bitrate:" and a space, and the value ends before the
                                // space preceding "kb/s", e.g. "bitrate: 512 kb/s" gives "512". A
                                // line without "kb/s" sets "2000".
                                startPos = currentLine.indexOf("bitrate:")+9; 
                                if (currentLine.indexOf("kb/s")==-1)
                                    bitrate="2000";
                                else    
                                    bitrate =  currentLine.substring(startPos, currentLine.indexOf("kb/s", startPos)-1);
                                
			}else {				
					if (currentLine.indexOf("audio:")!=-1) {
						// A line is tested for "video:" only when it has no "audio:". The codec
						// runs to the next comma, e.g. "audio: vorbis, 44100 hz" gives "vorbis".
						int startPos = currentLine.indexOf("audio:")+7; 
						audioFormat = currentLine.substring(startPos, currentLine.indexOf(",", startPos));
					}else { 
						if (currentLine.indexOf("video:")!=-1) {
							int startPos = currentLine.indexOf("video:")+7; 
							videoFormat = currentLine.substring(startPos, currentLine.indexOf(",", startPos));
						}					
					}
				}
			}		
	}
	
	public void setDuration(int value) {
		duration = String.valueOf(value);
	}
	public void setFrameRate(float value) {
		frameRate = value;
	}
	public float getFrameRate() {
		return frameRate;
	}
	public boolean isCurrentVideoFormatAuthorized() {
		// False when no video line was parsed; true when the codec text contains any listed name.
		boolean isOk = false;
		if (videoFormat!=null) {
			//is in array
			int l_I=0;
			for (; l_I<authorizedVideoFormat.length && videoFormat.indexOf(authorizedVideoFormat[l_I])==-1; l_I++) 
				;
			isOk = (l_I < authorizedVideoFormat.length);
		}			
		return isOk;
	}
	
	public boolean isCurrentAudioFormatAuthorized() {
		// Starts true, so input with no audio line passes; otherwise the codec text must contain a
		// listed name.
		boolean isOk = true;
		if (audioFormat!=null) {
			//is in array
			int l_I=0;
			for (; l_I<authorizedAudioFormat.length && audioFormat.indexOf(authorizedAudioFormat[l_I])==-1; l_I++) 
				;
			isOk = (l_I < authorizedAudioFormat.length);
		}			
		return isOk;
	}
	public String getVideoFile() {
		return videoFile;
	}

	public String getVideoFormat() {
		return videoFormat;
	}

	public String getAudioFormat() {
		return audioFormat;
	}

	public String getDuration() {
		return duration;
	}

	
	public String getBitRate() {
            // Integer.valueOf throws NumberFormatException on non-numeric text; the absolute value
            // gets a "k" suffix, e.g. "512" gives "512k".
            int currentBitRate =  Math.abs(Integer.valueOf(bitrate));
            return String.valueOf(currentBitRate)+"k";
	}
	
        public int getBitRateValue() {
            return Math.abs(Integer.valueOf(bitrate));
	}
        
	/**
	 * Expects h:m:s, so "01:02:03" gives 3723. A value set through setDuration has one field and
	 * is returned as seconds.
	 */
	public int getTotalDuration() {
		int total = 0 ;
		StringTokenizer st = new StringTokenizer(duration,":") ;
		if (st.countTokens() == 1)
			return Integer.valueOf(duration);
		int h = Integer.valueOf(st.nextToken());
		total = h*60*60;
		int m = Integer.valueOf(st.nextToken());
		total+=m*60;
		int s = Integer.valueOf(st.nextToken());
		total+=s;

		return total ;
	}
}
