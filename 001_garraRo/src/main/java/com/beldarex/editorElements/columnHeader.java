/*
 * Paints a vertical ruler with a tick every scale/5 pixels from topPos downward, a numbered major
 * tick every tenth step, and up to two horizontal marker lines. Each setter stores its value and
 * repaints. traceRepComp and traceRepMoveRule subtract the document margin first, and a negative
 * result hides that marker.
 */
package com.beldarex.editorElements;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class columnHeader extends JPanel
{
/**
 * In either marker position, -1 means no marker. A maxHeight of -1 means there is no limit on the
 * darker medium ticks.
 */
private int posYRepComp = -1, posYRepMRule = -1, margin, topPos, maxHeight=-1, scale = 10;
private int startPos = 20;
private boolean showRepere = true;

    public columnHeader(int margin, int maxHeight)
    {
    this.margin = margin;
    this.maxHeight = maxHeight;
    setBackground(Color.white);
    setOpaque(true);
    }

    public final void setDocMargin(int value)
    {
    margin = value;
    }

    public final void traceRepComp(int y)
    {
    posYRepComp = y - margin;
    repaint();
    }

    public final void traceRepMoveRule(int y)
    {
    posYRepMRule = y - margin;
    repaint();
    }

    public final void setTopPos(int value)
    {
    topPos = value;
    repaint();
    }

    public void setMaxHeight(int value)
    {
    maxHeight = value;
    repaint();
    }

    public final void setRepereVisible(boolean state)
    {
    showRepere = state;
    repaint();
    }

    public void setScale(int value)
    {
    scale = value;
    repaint();
    }    

    public void paintComponent(Graphics g)
    {
    Graphics2D g2 = (Graphics2D) g;

    super.paintComponent(g);
    
    g2.setColor(Color.lightGray);
    // The strip starts 5 px before the right edge and is 10 px wide, so only its left half is
    // visible.
    g2.fillRect(getWidth()-5, 0, 10, getHeight());
    g2.setColor(Color.black);
    g.drawRect(0, -1, getWidth()-1, getHeight());

    if(!showRepere)
      return;

    g2.translate(0, topPos);
      
    float incY = scale/5f, l_Y = 0f;
    int rep = 0, lng;
    String Chaine;
    // Labels thin out at small scales: at scale 2 or below only every 25th major tick gets a
    // number, and otherwise every 5th does.
    int chaineLimit = scale <= 2 ? 25 : 5;

    for(l_Y = 0f; l_Y < getHeight(); l_Y += incY)
      {
      // At scale 10, incY is 2, so major ticks fall at y 0, 20 and 40 with labels 0, 2 and 4. At y
      // 10 the medium-tick branch below applies, and every other step gets a short tick.
      if(Math.round(l_Y / incY) % 10 == 0)
        {
        g2.setColor(Color.black);

        // At scale 10 or more, every major tick is labeled.
        if(scale >= 10 || rep % chaineLimit == 0)
          {
          Chaine = Integer.toString(rep*2);
          lng = g2.getFontMetrics().stringWidth(Chaine) + 2;
          g2.drawString(Chaine, startPos - lng, l_Y + 5);
          }
        
        rep++;
        g2.setColor(Color.gray);
        g2.drawLine(startPos, (int) l_Y, getWidth()-5, (int) l_Y);
        }
      else
        {
        if(l_Y % 10d == 0)
          {
          g2.setColor((maxHeight == -1 || l_Y <= maxHeight) ? Color.GRAY : Color.lightGray);
          g2.drawLine(startPos+5, (int) l_Y, getWidth()-5, (int) l_Y);
          }
        else
          {
          g2.setColor(Color.lightGray);
          g2.drawLine(startPos+10, (int) l_Y, getWidth()-5, (int) l_Y);
          }
        }
      }

    if(posYRepComp >= 0)
      {
      g2.setColor(Color.BLUE);
      // Converts the stored y by scale/10. At scale 10 the value is used as is, while at scale 5 a
      // stored 40 is drawn at 20.
      int posYRep = Math.round(posYRepComp*(scale/10f));
      g2.drawLine(startPos, posYRep, getWidth(), posYRep);
      }

    if(posYRepMRule >= 0)
      {
      g2.setColor(Color.RED);
      // Unlike the blue marker, this one is drawn at the stored y without scaling.
      g2.drawLine(startPos, posYRepMRule, getWidth(), posYRepMRule);
      }
    }
}
