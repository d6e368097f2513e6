package garraRo.common.multimedia.myjavax.swing.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * An interface for drawing borders around components.
 * The Border interface describes an object which is responsible
 * for painting a Border around a Component
 * as well as reporting the size of the Border and whether
 * or not it is opaque or not.
 */
public interface Border {
    /**
     * Paints the border for the specified component with the
     * specified position and size.
     * @param c the component for which this border is being painted
     * @param g the paint graphics
     * @param x the x position of the painted border
     * @param y the y position of the painted border
     * @param width the width of the painted border
     * @param height the height of the painted border
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height);

    /**
     * Returns the insets of the border.
     * @param c the component for which this border insets value applies
     */
    public Insets getBorderInsets(Component c);

    /**
     * Reports whether this border is opaque.
     */
    public boolean isBorderOpaque();
}
