/*
 * Record of a box that shows a PDF: the constructor fills identity, geometry and state fields
 * inherited from baseDesc, plus one pdfSettings and one bordersSettings, and the two getters read
 * the settings back.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class pdfBoxDesc extends baseDesc implements Serializable {
    static final long serialVersionUID = 1L;

    pdfSettings settings;

    bordersSettings bs;

    /**
     * Stores each argument as given, without copying or checking, so the settings objects are
     * shared with the caller and a null argument comes back unchanged from its getter.
     */
    public pdfBoxDesc(int id, int groupId,
                      String label,
                      pdfSettings _settings, bordersSettings _bs,
                      int _x, int _y, int width, int height,
                      boolean actived, boolean isLocked, int position, boolean firstState,
                      boolean isSlave, boolean hide) {
        this.id = id;
        this.groupId = groupId;
        this.label = label;
        settings = _settings;
        bs = _bs;

        x = _x;
        y = _y;
        this.width = width;
        this.height = height;

        this.actived = actived;
        this.isLocked = isLocked;
        this.position = position;
        this.firstState = firstState;

        this.isSlave = isSlave;
        this.hide = hide;

    }

    @Override
    public bordersSettings getBs() {
        return bs;
    }

    public pdfSettings getSettings() {
        return settings;
    }
}
