/*
 * Yellow tip panel that sizes itself to its text and is placed inside its parent's visible area.
 * setText hides the panel when the text is null. Otherwise it sets the label, takes the text width
 * plus 4 by 17 pixels as its size and shows it. It then tries the point (x, y) first. If the box
 * would spill out of the parent's visible rectangle, it tries left of the point, then up and to
 * the left, then above. The first position that fits is kept, and if none fits the panel stays at
 * (x, y).
 */
package garraRo.common.myComponents;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class myToolTipText extends JPanel
  {
  JLabel label = new JLabel();
  public myToolTipText()
    {
    label.setOpaque(false);
    setLayout(new BorderLayout());
    add(label, BorderLayout.CENTER);
    setBackground(Color.yellow);
    setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.black), new EmptyBorder(1, 1, 1, 1)));
    setVisible(false);
    }
  public void setText(String text, int x, int y)
    {
    if (text == null) setVisible(false);
    else
      {
      label.setText(text);
      setSize(label.getFontMetrics(label.getFont()).stringWidth(text) + 4, 17);
      setVisible(true);
      }
    Rectangle rect = new Rectangle(x, y, getWidth(), getHeight());
    setLocation(x,y);
    // The parent must be a JPanel, or this cast throws.
    if (((JPanel)getParent()).getVisibleRect().contains(rect)) setLocation(x,y);
    else
      {
      //rechercher des positionnements sans depassement
      //1* possibilite: en x negatif
      rect = new Rectangle(x - getWidth(), y, getWidth(), getHeight());
      if (((JPanel)getParent()).getVisibleRect().contains(rect)) setBounds(rect);
      else
        {
        //2* possibilite: en x negatif et en y negatif
        rect = new Rectangle(x - (getWidth() + 5), y - (getHeight() + 5), getWidth(), getHeight());
        if (((JPanel)getParent()).getVisibleRect().contains(rect)) setBounds(rect);
        else
          {
          //3* possibilite: en y negatif
          rect = new Rectangle(x, y - (getHeight() + 5), getWidth(), getHeight());
          if (((JPanel)getParent()).getVisibleRect().contains(rect)) setBounds(rect);
          }
        }
      }
    validate();
    }
  }
