/*
 * Immutable, serializable playback options for a video box: auto-run, looping, a visible control
 * panel, muted audio and the id of the video file to play.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class videoSettings implements Serializable {

    static final long serialVersionUID = 1L;
    boolean autoRun; 
    boolean autoLoop; 
    boolean showControlPanel;
    boolean withAudioOff;
    String ID_videoFile;

    public videoSettings(boolean autoRun, boolean autoLoop, boolean showControlPanel,
            boolean withAudioOff, String ID_videoFile) {
        this.autoRun = autoRun;
        this.autoLoop = autoLoop;
        this.showControlPanel = showControlPanel;
        this.withAudioOff = withAudioOff;
        this.ID_videoFile = ID_videoFile;
    }

    public boolean isAutoLoop() {
        return autoLoop;
    }

    public boolean isAutoRun() {
        return autoRun;
    }

    public String getID_videoFile() {
        return ID_videoFile;
    }

    public boolean isShowControlPanel() {
        return showControlPanel;
    }

    public boolean isWithAudioOff() {
        return withAudioOff;
    }

}
