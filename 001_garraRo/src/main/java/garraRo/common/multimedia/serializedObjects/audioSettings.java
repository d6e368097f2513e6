/*
 * Serializable holder of an audio component's playback settings: whether it starts automatically,
 * whether it loops, and the id of its audio file, all fixed at construction.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class audioSettings implements Serializable {
    static final long serialVersionUID = 1L;
    boolean autoRun;
    boolean autoLoop;
    String ID_audioFile;

    public audioSettings(boolean autoRun, boolean autoLoop, String ID_audioFile) {
        this.autoRun = autoRun;
        this.autoLoop = autoLoop;
        this.ID_audioFile = ID_audioFile;
    }

    public boolean isAutoRun() {
        return autoRun;
    }

    public String getID_audioFile() {
        return ID_audioFile;
    }

    public boolean isAutoLoop() {
        return autoLoop;
    }
}
