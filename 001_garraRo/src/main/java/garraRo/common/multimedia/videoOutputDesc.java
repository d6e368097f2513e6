/*
 * Holds video output settings: container, codec, frame rate, bitrate, output folder and file name,
 * with no checks on any value.
 */
package garraRo.common.multimedia;

public class videoOutputDesc {
  private String container;
  private String codec;
  private int framerate;
  private int bitrate;
  private String outputPath;
  private String fileName;

  public videoOutputDesc() {
  }

  public int getBitrate() {
    return bitrate;
  }

  public String getCodec() {
    return codec;
  }

  public String getContainer() {
    return container;
  }

  public String getOutputPath() {
    return outputPath;
  }

  public void setFramerate(int framerate) {
    this.framerate=framerate;
  }

  public int getFramerate() {
    return framerate;
  }

  public void setBitrate(int bitrate) {
    this.bitrate=bitrate;
  }

  public void setContainer(String container) {
    this.container=container;
  }

  public void setCodec(String codec) {
    this.codec=codec;
  }

  public void setFilename(String filename) {
    this.fileName=filename;
  }

  public void setOutputPath(String outputPath) {
    this.outputPath=outputPath;
  }

  public String getOutputFile() {
    // Joins folder, name and container with a backslash and a dot and lowercases all of it, so
    // C:\Out, Clip and MP4 give c:\out\clip.mp4; unset parts appear as the text null.
    return ((outputPath+"\\"+fileName+"."+container).toLowerCase());
  }


}
