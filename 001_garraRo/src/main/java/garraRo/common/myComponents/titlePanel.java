/*
 * Panel that shows several lines of text, each centred horizontally, with the block centred
 * vertically. setText breaks the text into lines through divers.prepareText, passing the given
 * separator code and -1 as the width. It then sizes the panel from the widest line and the line
 * count. paintComponent draws each line centred on a stored width, one font height below the one
 * before.
 */
package garraRo.common.myComponents;

import garraRo.common.functions.divers;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.JPanel;

public class titlePanel extends JPanel
  {
  private int l_widthPere;
  Vector<String> texteLines = new Vector<>();
  public titlePanel()
    {
    setOpaque(false);
    }
  public void setText(String val, String SepLineCode, int maxHeight)
    {
    texteLines.clear();
    // divers.checkTextFont runs before the font metrics are read, so the metrics match the font
    // the panel draws with.
    divers.checkTextFont(this, val);
    FontMetrics fm = getFontMetrics(getFont());
    texteLines = divers.prepareText(val, -1, SepLineCode, fm);
    		// The width starts at 200, so a short title still gets a preferred width of 225.
    		int larger = 200;
    		for (String currentLine : texteLines) larger = Math.max(larger, fm.stringWidth(currentLine));
    		l_widthPere = larger + 10;
    // With more than three lines the height is 27 per line, otherwise it is maxHeight: five lines
    // give 135.
    setPreferredSize(new Dimension(larger + 25, texteLines.size() > 3 ? 27 * texteLines.size() : maxHeight));
    setSize(getPreferredSize());
    revalidate();
    }
   public void paintComponent(Graphics g) {
     super.paintComponent(g);
     Graphics2D g2 = (Graphics2D)g;
     g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,	RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
     g.setFont(getFont());
     g.setColor(getForeground());
     int l_height = getFontMetrics(getFont()).getHeight();
     int l_descent = getFontMetrics(getFont()).getDescent();
     // This centres the block of lines vertically; adding the line height minus the descent moves
     // down to the first baseline.
     int l_y = getHeight() / 2 - (texteLines.size() * l_height) / 2;
     l_y += l_height - l_descent;
     for(int l_I = 0; l_I < texteLines.size(); l_I++)
       {
			 String currentString = texteLines.get(l_I);
	     // Lines are centred on half of l_widthPere, which is the widest line plus 10, not on the
	     // panel's own width.
	     int l_x = l_widthPere / 2 - getFontMetrics(getFont()).stringWidth(currentString) / 2;
	     g.drawString(currentString, l_x, l_y);
	     l_y += l_height;
       }
    }
  }
