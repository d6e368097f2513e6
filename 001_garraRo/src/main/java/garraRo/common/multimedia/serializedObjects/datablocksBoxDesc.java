/*
 * Describes one datablocks box for serialization. The constructor stores identity, geometry and
 * state values, keeps the border and background settings as given, and takes its own clone of the
 * datablocks settings, which the getters then return.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class datablocksBoxDesc extends baseDesc implements Serializable {

    /**
     * serialVersionUID
     */
    static final long serialVersionUID = 1L;
    bordersSettings bs;
    backgroundSettings bg;
    datablocksSettings dbs;
    String masterDatasource_Id;

    public datablocksBoxDesc(int id, int groupId, String label, backgroundSettings bg, bordersSettings bs, datablocksSettings dbs, String masterDatasource_Id, int x, int y, int width, int height, boolean actived, boolean isLocked, int position, boolean firstState, float opacity, boolean isSlave, boolean hide) {
        this.id = id;
        this.groupId = groupId;
        this.label = label;
        this.bg = bg;
        this.bs = bs;
        // Cloning here means later changes to the caller's settings object, including its field
        // list, do not reach this box, while bg and bs stay shared with the caller.
        this.dbs = (datablocksSettings) dbs.clone();
        this.masterDatasource_Id = masterDatasource_Id;
        this.isSlave = isSlave;

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        this.actived = actived;
        this.isLocked = isLocked;
        this.position = position;

        this.firstState = firstState;
        this.opacity = opacity;

        this.hide = hide;
    }

    @Override
    public bordersSettings getBs() {
        return bs;
    }

    public backgroundSettings getBg() {
        return bg;
    }

    public datablocksSettings getDatablockSettings() {
        return dbs;
    }

    public String getMasterDatasource_Id() {
        return masterDatasource_Id;
    }

    /**
     * Lets the slave flag be changed after construction; it is the one value here with a setter.
     */
    public void setSlaveStatus(boolean value) {
        this.isSlave = value;
    }
}
