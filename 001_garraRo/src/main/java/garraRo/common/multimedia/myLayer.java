package garraRo.common.multimedia;

import java.awt.Graphics2D;

import javax.swing.JLayeredPane;

/**
 * Page layer holding the multimedia components. A child such as myCanvas asks it to paint the
 * page background and border into its own graphics.
 */
public abstract class myLayer extends JLayeredPane {
    public abstract void askPaintBackground(Graphics2D g2);

    public abstract void askPaintBorder(Graphics2D g2);
}
