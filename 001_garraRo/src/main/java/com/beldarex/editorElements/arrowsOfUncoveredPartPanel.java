package com.beldarex.editorElements;

import com.beldarex.editorPanel;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Transparent overlay, above the shapes, rods and grounds, that draws editorPanel.imgArrow at each
 * uncovered part reported by the solution search (calcFeatures.getUncoveredCoordonnees), parts
 * too small to be seen on their own. The points are in plan units; the arrows keep their size
 * whatever the zoom.
 */
public class arrowsOfUncoveredPartPanel extends JPanel
{
private Vector<Point2D> arrows = null;
private float scale = 1f;

    public arrowsOfUncoveredPartPanel()
    {
    setOpaque(false);
    // It only paints.
    setEnabled(false);
    }

    /**
     * null or an empty vector removes the arrows.
     */
    public void setArrowsOfUncoveredArea(Vector<Point2D> value)
    {
    arrows = value;
    repaint();
    }

    /**
     * Being on top, this layer is the one whose cursor shows, so it takes the cursor an element
     * below asks for (null gives back the parent's).
     */
    public void setCurrentCursor(Cursor cursor)
    {
    setCursor(cursor);
    }

    public void setScale(float scale)
    {
    this.scale = scale;
    repaint();
    }

    /**
     * The arrow's tip, at the middle of its right edge, touches the point.
     */
    public void paintComponent(Graphics g)
    {
    super.paintComponent(g);

    if(arrows == null || editorPanel.imgArrow == null)
      return;

    Graphics2D g2 = (Graphics2D) g;
    int width = editorPanel.imgArrow.getWidth(this), height = editorPanel.imgArrow.getHeight(this);

    for(Point2D currentPoint : arrows)
      g2.drawImage(editorPanel.imgArrow, (int) Math.round(currentPoint.getX()*scale) - width,
                   (int) Math.round(currentPoint.getY()*scale) - height/2, this);
    }
}
