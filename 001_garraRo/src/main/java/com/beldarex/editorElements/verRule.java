/*
 * Implements a translucent vertical guide bar that the user drags sideways over a JLayeredPane. A
 * press stores the local mouse point, and each drag moves the bar by the offset from that point.
 * refresh keeps the bar's top at the visible top, never above margin, and sets its height from the
 * view or from maxHeightFrame. Each paint sends the bar's x to the row header, which draws it as a
 * red marker.
 */
package com.beldarex.editorElements;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;



public class verRule extends JPanel {
    private Point coordMouse;
    private int margin;
    /**
     * -1 makes the bar span the visible height; any other value keeps its bottom at margin plus
     * this value.
     */
    private int maxHeightFrame;
    rowHeader scrollPaneRowHeader;

    public verRule(int _leftBound, int _maxHeightFrame, rowHeader rhd) {
        super();
        margin = _leftBound;
        maxHeightFrame = _maxHeightFrame;
        scrollPaneRowHeader = rhd;
        setOpaque(false);
        enableEvents(MouseEvent.MOUSE_EVENT_MASK | MouseEvent.MOUSE_MOTION_EVENT_MASK);
    }

  public final void setDocMargin(int _leftBound)

  {
        margin = _leftBound;
        refresh();
    }

    public void processMouseMotionEvent(MouseEvent e)
  {
        switch (e.getID())
    {
      case MouseEvent.MOUSE_DRAGGED :
                // The press point is not updated because the bar moves with the cursor, so the
                // local offset from that point is the step to apply.
                moveAtPos(e.getX() - coordMouse.x);
                break;
      default :
                super.processMouseMotionEvent(e);
        }
    }

    public void processMouseEvent(MouseEvent e)
  {
        switch (e.getID())
    {
      case MouseEvent.MOUSE_PRESSED :
                coordMouse = e.getPoint();
                break;
      default :
                super.processMouseEvent(e);
        }
    }

    public void paintComponent(Graphics g)
  {
        super.paintComponent(g);
        g.setColor(Color.red);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.white);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
        g2.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
        scrollPaneRowHeader.traceRepMoveRule(getX());
    }

  public final void moveAtPos(int deplacement) {
        int newX = this.getX() + deplacement;
        // Moves outside the margins are ignored, not clamped. A parent width of 800, a bar width
        // of 10 and a margin of 20 allow x from 20 to 770.
        if (newX >= margin && newX <= getParent().getWidth() - (getWidth() + margin)) {
            this.setLocation(newX, Math.max(margin, ((JLayeredPane) getParent()).getVisibleRect().y));
            refresh();
        }
    }

    public void setMaxHeightFrame(int _maxHeightFrame) {
        maxHeightFrame = _maxHeightFrame;
        refresh();

    }

  public void refresh()
  {
        // Exceptions, such as from a missing or non-layered parent, are swallowed, and the bar is
        // left as it is.
        try
    {
            int newX = getX();
                       if (newX < margin) newX = margin;
            int heightScroller = ((JLayeredPane) getParent()).getVisibleRect().height;
            int current_posscroller = Math.max(margin, ((JLayeredPane) getParent()).getVisibleRect().y);
            // With maxHeightFrame 500, margin 20 and the view scrolled to y 120, the bar starts at
            // 120 with height 400, so its bottom stays at 520.
            setSize(getWidth(), maxHeightFrame == -1 ? heightScroller : maxHeightFrame - (current_posscroller - margin));
            setLocation(newX, current_posscroller);
        }
    catch (Exception nullE)
        {
        }
    }

}
