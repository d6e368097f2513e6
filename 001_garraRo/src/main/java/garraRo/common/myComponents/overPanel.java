/*
 * Transparent overlay panel that setState switches on and off. When on, it is visible, shows a
 * wait cursor, receives mouse events and, if asked, shows an image centred on it. With the
 * translucent effect, paint first covers the whole panel with half-transparent white and then
 * paints normally, so the content underneath looks faded.
 */
package garraRo.common.myComponents;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class overPanel extends JPanel
  {
  boolean withTranslucentEffect;
  boolean withImage;
  Image animImg;
  int widthImg, heightImg;
  public overPanel(boolean withTranslucentEffect)
    {
    setBorder(null);
    setOpaque(false);
    setEnabled(false);
    setDoubleBuffered(true);
    setVisible(false);
    this.withTranslucentEffect = withTranslucentEffect;
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  public void setState(boolean state, boolean withImage)
    {
    this.withImage = withImage;
    setEnabled(state);
    // Mouse events are enabled only while the overlay is shown, so it receives the clicks only
    // during that time.
    if (state) enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    else disableEvents(AWTEvent.MOUSE_EVENT_MASK);
    setVisible(state);
    }
  public void setAnimation(Image anim)
    {
    animImg = anim;
    // anim must not be null; its size is read once here and used to centre it on each paint.
    widthImg = anim.getWidth(null);
    heightImg = anim.getHeight(null);
    repaint();
    }
  public void paint(Graphics g)
    {
    if (withTranslucentEffect)
      {
      g.setColor(new Color(255, 255, 255, 125));
      g.fillRect(0, 0, getWidth(), getHeight());
      }
    super.paint(g);
    }
  public void paintComponent(Graphics g)
    {
    if (withImage)
      {
      if (animImg != null)
        {
        int x = (getWidth() - widthImg) / 2;
        int y = (getHeight() - heightImg) / 2;
        // Passing the panel as the image observer makes it repaint as an animated image delivers
        // new frames.
        g.drawImage(animImg, x, y, this);
        }
      }
    }
  }
