/*
 * Flat 29x27 icon toggle button whose border shows only on hover or while selected. Hovering over
 * an enabled, unselected button paints a raised bevel, and leaving hides it again unless the
 * button is selected. Each selection change goes through refresh. refresh paints a lowered bevel
 * while the button is selected; otherwise it hides the border and restores the raised bevel for
 * the next hover.
 */
package garraRo.common.myComponents;

import garraRo.common.functions.divers;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class myJToggleButton extends JToggleButton
  {
  Border mouseOverBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.lightGray, Color.darkGray);
  Border selectedBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.lightGray, Color.darkGray);
  public myJToggleButton(Icon ic, String hint, Color backgroundColor)
  {
    super(ic);
    // The disabled icon is built from the normal icon and the given background colour by
    // divers.getDisableIcon.
    setDisabledIcon(new ImageIcon(divers.getDisableIcon(ic, backgroundColor)));
    setFocusable(false);
    setBorderPainted(false);
    setToolTipText(hint);
    setContentAreaFilled(false);
    setFocusPainted(false);
    setMaximumSize(new Dimension(29, 27));
    setPreferredSize(new Dimension(29, 27));
    setSize(new Dimension(29, 27));
    setBorder(mouseOverBorder);
    addMouseListener(new java.awt.event.MouseAdapter()
      {
      public void mouseEntered(MouseEvent e)
        {
        // A disabled button never shows the hover border.
        if (!isEnabled()) return;
        if (!isSelected())
          {
          setBorder(mouseOverBorder);
          setBorderPainted(true);
          }
        }
      public void mouseExited(MouseEvent e)
        {
        // A selected button keeps its lowered border when the mouse leaves.
        if (!isSelected()) setBorderPainted(false);
        }
      });
   addItemListener(new ItemListener()
     {
     public void itemStateChanged(ItemEvent itemEvent)
       {
       refresh();
       }
     }
     );

  }
  public void refresh()
    {
    if (isSelected())
      {
      setBorder(selectedBorder);
      setBorderPainted(true);
      }
    else
      {
      setBorderPainted(false);
      setBorder(mouseOverBorder);
      }
   }
}
