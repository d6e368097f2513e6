package garraRo.common.multimedia.components;

import java.awt.Graphics;
import java.awt.geom.Area;

/**
 * Elementi che possono essere disegnati sul canvas con un'area di clipping
 */

public interface canvasHandlerInterface {

    /**
     * Restricts where draw is expected to paint.
     */
    public void setClippingArea(Area clippingArea);

    public void draw (Graphics g);

    public boolean isVisible();
}
