/*
 * Holds the playback options of a flash box (looping, menu display, a quality level and the flash
 * file id), set once by the constructor and read back through getters; there is no setter.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

/**
 * Options pour les boxes flash
 * <p>Title: eCat</p>
 * <p>Description: eCat</p>
 */
public class flashSettings
    implements Serializable
{
    static final long serialVersionUID = 1L;

    boolean autoLoop;
    boolean showMenu;
    /**
     * Kept as passed, with no range check on the value.
     */
    int quality;
    String ID_flashFile;

    public flashSettings(boolean autoLoop, boolean showMenu, int quality,
                         String ID_flashFile)
    {
        this.autoLoop = autoLoop;
        this.showMenu = showMenu;
        this.quality = quality;
        this.ID_flashFile = ID_flashFile;
    }

    public boolean isAutoLoop()
    {
        return autoLoop;
    }

    public String getID_flashFile()
    {
        return ID_flashFile;
    }

    public int getQuality()
    {
        return quality;
    }

    public boolean isShowMenu()
    {
        return showMenu;
    }

}
