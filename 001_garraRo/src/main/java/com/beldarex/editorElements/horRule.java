/*
 * Implements a translucent horizontal guide bar that the user drags up and down over a
 * JLayeredPane; moveAtPos and refresh place it at x = margin. A press records the local mouse
 * point and checks whether it lies over the linked verRule. If it does, the same drag also shifts
 * that verRule sideways, and an opaque intersection marker is painted. Each paint reports the
 * bar's current y to the column header. moveAtPos and refresh expect the parent to be a
 * JLayeredPane.
 */
package com.beldarex.editorElements;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;



public class horRule extends JPanel {
    private int coordMouse_X;
    private int coordMouse_Y;
    private boolean showInterSection=false;
    /**
     * Left offset of the bar inside its parent: adding it to a local x gives the parent x, and
     * subtracting it does the reverse.
     */
    int margin;
    /**
     * Lower limit for the bar, measured from margin; -1 turns that limit off in moveAtPos.
     */
    int maxHeightFrame;
    verRule myVerRules;
    columnHeader scrollPaneColumnHeader;

    public horRule(int _leftBound, int _maxHeightFrame, columnHeader chd, verRule _myVerRules) {
        super();
        margin = _leftBound;
        maxHeightFrame = _maxHeightFrame;
        scrollPaneColumnHeader = chd;
        myVerRules = _myVerRules;
        setOpaque(false);
        enableEvents(MouseEvent.MOUSE_EVENT_MASK | MouseEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void processMouseMotionEvent(MouseEvent e) {
        switch (e.getID()) {
        case MouseEvent.MOUSE_DRAGGED :
            // The y delta stays relative to the press point, which is not updated, because the bar
            // moves with the cursor. The x point is updated after each step because the bar itself
            // never moves sideways, so verRule receives only the change since the last event.
            moveAtPos(e.getY() - coordMouse_Y);
            if (showInterSection) {
                myVerRules.moveAtPos(e.getX() - coordMouse_X);
                coordMouse_X = e.getPoint().x;
            }
            break;
        case MouseEvent.MOUSE_MOVED :
            break;
        default :
            super.processMouseMotionEvent(e);
        }
    }


    public void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
        case MouseEvent.MOUSE_PRESSED :
            coordMouse_X = e.getPoint().x;
            coordMouse_Y = e.getPoint().y;
            // Local x plus margin gives the parent x. With margin 20 and a verRule at x 100 of
            // width 10, a press at local x 85 gives 105, which lies inside 100..110, so the
            // intersection is shown. The exact edges do not count.
            if (e.getX() + margin > myVerRules.getX() && e.getX() + margin < myVerRules.getX() + myVerRules.getWidth()) showInterSection = true; else showInterSection = false;
            repaint();
            break;
        case MouseEvent.MOUSE_RELEASED :
            showInterSection = false;
            repaint();
            break;
        default :
            super.processMouseEvent(e);
        }
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.red);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.white);
        Composite save = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
        g2.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
        // Reports the bar's top to the column header on every repaint.
        scrollPaneColumnHeader.traceRepMoveRule(getY());
        if (showInterSection) {
            // Restores the composite saved before the translucent fill so the intersection marker
            // is drawn fully opaque.
            g2.setComposite(save);
            g2.setColor(Color.RED);
            g2.fillRect(myVerRules.getX() - margin, 0, myVerRules.getWidth(), myVerRules.getHeight());
            g2.setColor(Color.BLUE);
            g2.drawRect(myVerRules.getX() - margin + 1, 1, myVerRules.getWidth() - 3, getHeight() - 3);
        }
    }

    public final void setDocMargin(int _leftBound) {
        margin = _leftBound;
        refresh();
    }

    public void setMaxHeightFrame(int _maxHeightFrame) {
        maxHeightFrame = _maxHeightFrame;

    }

    public final void moveAtPos(int deplacement) {

        // Moves are rejected, not clamped. With margin 20, maxHeightFrame 500 and height 10, any
        // newY above 510 is ignored, as is any position above the view top or one that would put
        // the bar's bottom below the visible area.
        int newY = this.getY() + deplacement;
        int heightScroller = ((JLayeredPane)getParent()).getVisibleRect().height;
        Rectangle currentView = ((JLayeredPane)getParent()).getVisibleRect();
        if (newY >= currentView.y && newY >= margin) {
            if ( maxHeightFrame != -1 && newY > maxHeightFrame + margin - getHeight() || newY > currentView.y + heightScroller - getHeight()) return;
            setLocation(margin, newY);
        }
    }

    public final void refresh() {
        // Any exception, such as from a missing or non-layered parent, is swallowed, and the bar
        // stays where it is.
        try {
            int newY;
            Rectangle currentView = ((JLayeredPane)getParent()).getVisibleRect();
            int heightScroller = ((JLayeredPane)getParent()).getVisibleRect().height;
            newY = this.getY();
            // Only the first matching rule applies: the bar goes back to margin, pulls in from
            // past the view height, or drops to the view top; x is then reset to margin.
            if (getY() < margin) newY = margin;
            else if (getY() > heightScroller) newY = heightScroller - getHeight();
            else if (getY() < currentView.y) newY = currentView.y;
            setLocation(margin, newY);
        }
        catch (Exception nulle) {}
    }
}
