package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

/**
 * Description des composants 2D éditables
 * <p>Title: eCat</p>
 * <p>Description: eCat</p>
 */
public class g2dBoxDesc
    extends baseDesc
    implements Serializable
{
    /**
     * Kept at 1 so that boxes serialized earlier still load.
     */
    static final long serialVersionUID = 1L;

    // Paramètres globaux du composant
    g2dSettings settings;

    // Paramètres de bordures
    bordersSettings bs;

    // Paramètres de bordures lorsque la box est 'togglée'
    bordersSettings togglebs;

    // Paramètres d'arrière plan
    backgroundSettings bg;

    /**
     * Unlike flashBoxDesc, this also sets internalGroupId. bs applies normally and togglebs while
     * the box is toggled; both are stored as passed, without copying.
     */
    public g2dBoxDesc(int id, int groupId, int internalGroupId, String label,
                      g2dSettings settings, bordersSettings bs,
                      bordersSettings togglebs, backgroundSettings bg,
                      int x, int y, int width, int height, boolean actived,
                      boolean isLocked, int position,
                      boolean firstState, boolean isSlave, boolean hide)
    {
        super.id = id;
        super.groupId = groupId;
        super.internalGroupId = internalGroupId;
        super.label = label;

        this.settings = settings;
        this.bs = bs;
        this.togglebs = togglebs;
        this.bg = bg;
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

    // Paramètres de bordures normaux
    @Override
    public bordersSettings getBs()
    {
        return bs;
    }

    // Paramètres de bordures lorsque la box est 'togglée'
    @Override
    public bordersSettings getToggleBs()
    {
        return togglebs;
    }

    // Paramètres d'arrière plan
    public backgroundSettings getBg()
    {
        return bg;
    }

    // Options de la box
    public g2dSettings getSettings()
    {
        return settings;
    }

}
