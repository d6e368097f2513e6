/*
 * Describes an audio component placed on a page: baseDesc geometry and state plus audio playback
 * settings and border settings, with the constructor copying every argument into its field.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class audioBoxDesc extends baseDesc implements Serializable {
    static final long serialVersionUID = 1L;
    audioSettings settings;
    bordersSettings bs;
    /**
     * Transient with an initializer, so after deserialization it reads false: initializers don't
     * run on read-back.
     */
    transient boolean canManageAnimation = true;

    public audioBoxDesc(int id, int groupId, int internalGroupId, String label,
                        audioSettings settings, bordersSettings bs,
                        int x, int y, int width, int height, boolean actived, boolean isLocked, int position, boolean initState, boolean hide) {
        this.id = id;
        this.groupId = groupId;
        this.internalGroupId = internalGroupId;
        this.label = label;
        this.settings = settings;
        this.bs = bs;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.actived = actived;
        this.isLocked = isLocked;
        this.position = position;
        this.firstState = initState;
        this.hide = hide;
    }

    public audioSettings getSettings() {
        return settings;
    }

    public bordersSettings getBs() {
        return bs;
    }

    /**
     * Counts one resource, against baseDesc's default of zero.
     */
    public int getNbResources() {
        return 1;
    }
}
