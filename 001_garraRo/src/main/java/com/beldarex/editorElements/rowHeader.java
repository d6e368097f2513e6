/*
 * Draws a horizontal ruler strip, shifted by leftPos, with ticks and number labels whose spacing
 * follows scale. It also draws two position markers set by other code: a blue one for a component,
 * scaled by scale/10, and an unscaled red one for a moving rule. Both trace methods subtract the
 * document margin and repaint, and a negative result hides that marker.
 */
package com.beldarex.editorElements;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;


public class rowHeader extends JPanel {
    /**
     * -1 keeps the marker hidden until a trace call sets a position of zero or more.
     */
    private int posXRepComp = -1;
    private int posXRepMRule = -1;
    private int margin = 0;
    private int maxWidth = 0;
    private int leftPos = 0;
    private int startPos = 15;
    private float scale = 10f;
    private boolean showRepere = true; public rowHeader(int leftMargin)

  {
        super();
        margin = leftMargin;
        setBackground(Color.white);
        setOpaque(true);
    }

  public final void setDocMargin(int newMargin)
  {
        // Does not repaint; the new margin takes effect on the next trace call.
        margin = newMargin;
    }

  public final void setLeftPos(int pos)
  {
        leftPos = pos;
        repaint();
    }

  public final void setMaxWidth(int maxW)
  {
        maxWidth = maxW;
        repaint();
    }

  public final void setRepereVisible(boolean v)
  {
        showRepere = v;
        repaint();
    }

  public void setScale(int t)
  {
        scale = (float) t;
        repaint();
    }

  public final void traceRepComp(int posx)
  {
        posXRepComp = posx - margin;
        repaint();
    }

  public final void traceRepMoveRule(int posx)
  {
        posXRepMRule = posx - margin;
        repaint();
    }

    public void paintComponent(Graphics g)
  {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g);
        g2.setColor(Color.lightGray);
        // Light gray band along the bottom 5 pixels.
        g2.fillRect(0, getHeight() - 5, getWidth(), 10);
        g2.setColor(Color.black);
        g.drawRect(-1, 0, getWidth(), getHeight() - 1);
        g2.translate(leftPos, 0);
        // When markers are hidden, the ticks and both markers are skipped, while the border and
        // band are still drawn.
        if (!showRepere) return;

        // There are five steps per scale unit. At scale 10 each step is 2 pixels, major ticks fall
        // every 20 pixels labelled 0, 2, 4, and medium ticks fall on multiples of 10.
        float incX = scale / 5;
        // Below scale 10 only some major ticks get a label: every 25th at scale 2 or less, and
        // every 5th otherwise.
        int chaineLimit = scale <= 2 ? 25 : 5;
        int rep = 0;
        int lng;
        String Chaine;
        int step = 0;
        for (float l_X = 0; l_X < getWidth(); l_X += incX)
        {

            // Every tenth step (scale*2 pixels) is a major tick.
            if (step++ % 10 == 0) {
                g2.setColor(Color.black);
                if (scale >= 10 || rep % chaineLimit == 0) {
                    Chaine = Integer.toString(rep * 2);
                    lng = g2.getFontMetrics().stringWidth(Chaine);
                    g2.drawString(Chaine, l_X - lng / 2, startPos);
                }
                rep++;
                g2.setColor(Color.GRAY);
                g2.drawLine((int) l_X, startPos + 5, (int) l_X, getHeight() - 5);
            }

      else if (l_X % scale == 0)
      {
                // Medium ticks past maxWidth are drawn lighter.
                if (l_X > maxWidth) g2.setColor(Color.lightGray); else g2.setColor(Color.GRAY);
                g2.drawLine((int) l_X, startPos + 10, (int) l_X, getHeight() - 5);
            }
            else
            {
                g2.setColor(Color.lightGray);
                g2.drawLine((int) l_X, startPos + 15, (int) l_X, getHeight() - 5);
            }
        }
        if (posXRepComp >= 0) {
            g2.setColor(Color.BLUE);
            // The component position is converted with scale/10, so at scale 5 a position of 100
            // is drawn at 50.
            int posXRep = Math.round(posXRepComp * (scale / 10));
            g2.drawLine(posXRep, startPos + 5, posXRep, getHeight());
        }

        if (posXRepMRule >= 0) {
            g2.setColor(Color.RED);
            g2.drawLine(posXRepMRule, startPos + 5, posXRepMRule, getHeight());
        }
    }
}
