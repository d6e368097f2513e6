/*
 * Draws a dashed rubber-band rectangle on a transparent, disabled overlay while several components
 * are being selected. beginSelect stores the anchor and turns drawing on. Each givePos call with
 * the current mouse point recomputes the rectangle and repaints. getZone hands the latest
 * rectangle to the caller, and endSelect hides it.
 */
package com.beldarex.editorElements;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;


public class overPanel extends JPanel {
    private int origX = 0, origY = 0;
    private int selectWidth = 0, selectHeight = 0;
    private int posX = 0, posY = 0;
    private int currentX = 0, currentY = 0;
    boolean selectManyComp = false;
    boolean showAsLinked = false;
    private final Color normalColorMargin = new Color(Color.lightGray.getRed() + 15, Color.lightGray.getGreen() + 15, Color.lightGray.getBlue() + 15, 100);
    private final Color showAsLinkedColorMargin = new Color(Color.red.getRed(), 0, 0, 100);
    private Color marginColor;
    public overPanel() {
        super();
        setOpaque(false);
        setEnabled(false);
        marginColor = normalColorMargin;
    }

  public final void setDim(Dimension dim){
    setSize(dim);
    repaint();
  }

    public final void beginSelect(int _origX, int _origY) {
        origX = _origX;
        origY = _origY;
        selectWidth = 0;
        selectHeight = 0;
        selectManyComp = true;

    }


    public final void endSelect() {
        selectManyComp = false;
        repaint();
    }

    /**
     * After endSelect this still returns the last computed zone, until beginSelect resets the
     * width and height to zero.
     */
    public final Rectangle getZone() {
        return new Rectangle(posX, posY, selectWidth, selectHeight);
    }

    public final void givePos(Point mousePos) {
        // The size is the distance to the anchor on each axis, and manageCoord takes the smaller
        // coordinate as the top-left. An anchor at (50,40) and the mouse at (30,70) give a 20 by
        // 30 zone at (30,40).
        selectWidth = Math.abs(mousePos.x - origX);
        selectHeight = Math.abs(mousePos.y - origY);
        currentX = mousePos.x;
        currentY = mousePos.y;
        manageCoord(currentX, currentY);
    }


    public final void manageCoord(int _currentX, int _currentY) {
        if (_currentX > origX) posX = origX;
        else posX = _currentX;
        if (_currentY > origY) posY = origY;
        else posY = _currentY;
        repaint();
    }


    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        if (selectManyComp) {
            g2.setColor(Color.black);
            // One-pixel stroke with 3-pixel dashes and 3-pixel gaps; the stroke is reset
            // afterwards so later drawing on this Graphics is solid.
            g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1f, new float[]{3f, 3f}, 1f));
            g2.drawRect(posX, posY, selectWidth, selectHeight);
            g2.setStroke(new BasicStroke(1f));
        }
    }

}
