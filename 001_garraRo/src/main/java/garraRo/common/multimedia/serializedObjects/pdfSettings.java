/*
 * Holds how a PDF file is presented: a file identifier, a password string, a view-mode byte, and
 * toolbar, snapshot, download and print flags. The fields are set at construction and are then
 * only read. The short constructor sets the first four values, and the long one chains to it and
 * adds the three permission flags.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class pdfSettings implements Serializable {
    static final long serialVersionUID = 1L;

    String ID_pdfFile;
    boolean showToolbars;
    boolean snapshot;
    boolean downloadable;
    boolean printable;

    byte viewMode;

    String pw;

    /**
     * Leaves downloadable, printable and snapshot at Java's default false, so an object built here
     * reports none of those permissions.
     */
    public pdfSettings(boolean showToolbars, byte viewMode,
                       String ID_pdfFile, String pw) {
        this.showToolbars = showToolbars;
        this.viewMode = viewMode;

        this.ID_pdfFile = ID_pdfFile;
        this.pw = pw;
    }

    public pdfSettings(boolean showToolbars, boolean downloadable,
                       boolean printable, boolean snapshot, byte viewMode,
                       String ID_pdfFile, String pw) {
        // Chaining first keeps the shared four fields in one place, and the three flags are then
        // set on top.
        this(showToolbars, viewMode, ID_pdfFile, pw);
        this.downloadable = downloadable;
        this.printable = printable;
        this.snapshot = snapshot;
    }

    public String getID_pdfFile() {
        return ID_pdfFile;
    }

    public boolean isShowToolbars() {
        return showToolbars;
    }

    public byte getViewMode() {
        return viewMode;
    }

    public String getPw() {
        return pw;
    }

    public boolean isSnapshotAvailable() {
        return snapshot;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public boolean isPrintable() {
        return printable;
    }
}
