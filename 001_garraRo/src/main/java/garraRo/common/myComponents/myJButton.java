package garraRo.common.myComponents;

import garraRo.common.functions.divers;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Toolbar button, the twin of myJToggleButton: fixed at 29x27 unless it shows its text, and a
 * raised border only while the mouse is over it.
 */
public class myJButton extends JButton
  {
  Border mouseOverBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.lightGray, Color.darkGray);
  /**
   * With withText the hint is also written on the button, which then takes its natural size.
   */
  public myJButton(ImageIcon ic, String hint, boolean withText, Color backgroundColor)
  {
    super(ic);
    // The disabled look comes from the same icon, derived against backgroundColor.
    setDisabledIcon(new ImageIcon(divers.getDisableIcon(ic, backgroundColor)));
    setFocusable(false);
    setBorderPainted(false);
    setToolTipText(hint);
    setContentAreaFilled(false);
    setFocusPainted(false);
    if (withText) setText(hint);
    else
      {
      setMaximumSize(new Dimension(29, 27));
      setPreferredSize(new Dimension(29, 27));
      setSize(new Dimension(29, 27));
      }
    setBorder(mouseOverBorder);
    addMouseListener(new java.awt.event.MouseAdapter()
      {
      public void mouseEntered(MouseEvent e)
        {
        // No hover border while disabled.
        if (isEnabled()) setBorderPainted(true);
        }
      public void mouseExited(MouseEvent e)
        {
        setBorderPainted(false);
        }
      });
  }
}
