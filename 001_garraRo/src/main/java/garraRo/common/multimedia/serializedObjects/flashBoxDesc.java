/*
 * Describes a flash box for display: it adds flash options and border settings to the position,
 * size, grouping, lock and visibility fields it inherits from baseDesc, and its constructor fills
 * all of them in one call.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

/**
 * Description de la box d'un flash à afficher
 * <p>Title: eCat</p>
 * <p>Description: eCat</p>
 */
public class flashBoxDesc
    extends baseDesc
    implements Serializable
{
    static final long serialVersionUID = 1L;

    // options du flash
    flashSettings settings;

    // Paramètres de bordures
    bordersSettings bs;

    /**
     * Stores every argument as given, with no null check; settings and bs stay the caller's
     * objects, so later changes to them show through this box.
     */
    public flashBoxDesc(int id, int groupId, String label, flashSettings settings,
                        bordersSettings bs,
                        int x, int y, int width, int height, boolean actived,
                        boolean isLocked, int position,
                        boolean firstState, boolean isSlave, boolean hide)
    {
        super.id = id;
        super.groupId = groupId;
        super.label = label;
        this.settings = settings;
        this.bs = bs;
        super.x = x;
        super.y = y;
        super.width = width;
        super.height = height;
        super.actived = actived;
        super.isLocked = isLocked;
        super.position = position;
        this.firstState = firstState;
        this.isSlave = isSlave;
        this.hide = hide;
    }

    public flashSettings getSettings()
    {
        return settings;
    }

    // Paramètres de bordures
    @Override
    public bordersSettings getBs()
    {
        return bs;
    }

}
