/*
 * Holds the options of an editable 2D component: interaction, toolbar, snapshot, printing and
 * download flags plus a file id. The flags are fixed by the constructor; only the file id can be
 * replaced afterwards, through its setter.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

/**
 * Options des composants 2D éditables
 * <p>Title: eCat</p>
 * <p>Description: eCat</p>
 */
public class g2dSettings
    implements Serializable
{
    static final long serialVersionUID = 1L;

    boolean withInterations;
    boolean showToolbars;
    boolean snapshot;
    boolean printable;
    boolean downloadable;
    String ID_File;

    /**
     * The parameter order differs from the field order: printable and downloadable come before
     * snapshot, so callers must pass the snapshot flag fifth.
     */
    public g2dSettings(boolean withInterations, boolean showToolbars,
                       boolean printable, boolean downloadable,
                       boolean snapshot, String ID_File)
    {
        this.withInterations = withInterations;
        this.showToolbars = showToolbars;
        this.printable = printable;
        this.downloadable = downloadable;
        this.snapshot = snapshot;
        this.ID_File = ID_File;
    }

    public void setID_File(String ID_File)
    {
        this.ID_File = ID_File;
    }

    public String getID_File()
    {
        return ID_File;
    }


    public boolean isWithInterations()
    {
        return withInterations;
    }

    public boolean isShowToolbars()
    {
        return showToolbars;
    }

    public boolean isDownloadable()
    {
        return downloadable;
    }

    /**
     * Reads the snapshot flag.
     */
    public boolean isSnapshotAvailable()
    {
        return snapshot;
    }

    public boolean isPrintable()
    {
        return printable;
    }


}
