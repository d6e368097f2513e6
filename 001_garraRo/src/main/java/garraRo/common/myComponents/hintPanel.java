/*
 * Renders hint text into an off-screen image sized to fit it, then paints that image as the
 * panel's content. setText measures the text with the panel's font and wraps it into lines when it
 * is wider than 480 pixels. It then resizes the panel and draws the panel's background, border and
 * each line into a new RGB image held in currentImageObject. paintComponent copies that image onto
 * the panel. getClipArea and setClippingArea let a canvas remove the panel's bounds, one pixel
 * larger at the right and bottom, from a screen area while the panel is visible.
 */
package garraRo.common.myComponents;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.canvasHandlerInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class hintPanel extends JPanel implements canvasHandlerInterface
  {
  protected java.awt.image.BufferedImage currentImageObject;

  public hintPanel()
    {
    try
      {
      jbInit();
      }
    catch(Exception e)
      {
      e.printStackTrace();
      }
    }
  private void jbInit() throws Exception
    {
    setBorder(new LineBorder(Color.black));
    setBackground(new Color(255,255,165));
    setFont(new Font("Bitstream Cyberbit",Font.PLAIN,12));
    }
  public void setText(String text)
    {
    int l_Y = 0, maxWidth;

    // The 15 added pixels are padding: a text measuring 100 pixels gives a width of 115, which
    // stays under the 480 limit and so keeps one line.
    int length = getFontMetrics(getFont()).stringWidth(text) + 15;
    Vector<String> textLines = new Vector<>();
    maxWidth = 480;
    if (length > maxWidth)
    {
		textLines = divers.prepareText(text, maxWidth, "<br>", getFontMetrics(getFont()));
		int larger = 0;
		for (String currentLine : textLines) larger = Math.max(larger, getFontMetrics(getFont()).stringWidth(currentLine));
		// After wrapping, the width becomes the widest wrapped line plus 10, and setSize uses it
		// because length has already exceeded 480.
		maxWidth = larger + 10;
    }
	else textLines.add(text);
    // Height is 20 for one line and 32 for two, growing 14 per further line. Lines are drawn 14
    // pixels apart, starting at baseline 14, 5 pixels from the left.
    setSize(length > maxWidth ? maxWidth : length, textLines.size() > 1 ? 4 + 14 * textLines.size() : 20);
    // The previous image is flushed to release its resources before it is replaced.
    if (currentImageObject != null) currentImageObject.flush();
    currentImageObject = new java.awt.image.BufferedImage(getWidth(), getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
    Graphics2D g = currentImageObject.createGraphics();
    updateUI();
    // print draws the panel's background and border into the image first, so the text lines are
    // drawn on top of them.
    print(g);
    g.setColor(Color.black);
    l_Y = 14;
    for (String currentLine : textLines)
    {
	    g.drawString(currentLine, 5, l_Y);
	    l_Y += 14;
	}
    g.dispose();
    }

   public void setClippingArea(Area screenArea)
    {
    if (isVisible()) screenArea.subtract(new Area(getClipArea()));
    }
   public Shape getClipArea()
    {
    Rectangle rect = getBounds();
    return new Rectangle2D.Double(rect.getX(), rect.getY(), rect.getWidth() + 1, rect.getHeight() + 1);
    }
   public void paintComponent(Graphics g)
   {
   super.paintComponent(g);
   if (currentImageObject != null) g.drawImage(currentImageObject, 0, 0, null);
   }
  public void draw(Graphics g)
    {
    }
  public BufferedImage getImageForPrinting()
    {
    return null;
    }

}
