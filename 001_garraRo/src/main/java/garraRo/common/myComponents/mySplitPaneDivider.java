/*
 * Split pane divider holding one narrow button that collapses or restores one side of the pane.
 * The constructor flag picks the side: the left component when true, the right when false.
 * Pressing the button hides that component if it is visible. Otherwise it shows the component and
 * calls resetToPreferredSizes, so the divider moves back to make room for it.
 */
package garraRo.common.myComponents;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class mySplitPaneDivider extends BasicSplitPaneDivider
  {
  JButton myJButton = new JButton();
  private boolean openClose_To_Left;
  public mySplitPaneDivider(BasicSplitPaneUI ui, boolean openClose_To_Left_)
    {
    super(ui);
    openClose_To_Left = openClose_To_Left_;
    // A vertical flow layout with no gaps and no fill keeps the 6x45 button at its preferred size
    // inside the divider.
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    verticalFlowLayout1.setAlignment(1);
    verticalFlowLayout1.setHgap(0);
    verticalFlowLayout1.setVgap(0);
    verticalFlowLayout1.setHorizontalFill(false);
    verticalFlowLayout1.setVerticalFill(false);
    setLayout(verticalFlowLayout1);
    // With a null cursor the divider takes its parent's cursor, while the button itself shows a
    // hand.
    setCursor(null);
    myJButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    myJButton.setPreferredSize(new Dimension(6, 45));
    myJButton.setFocusable(false);
    // The toggle runs on mouse press, not through an action listener.
    myJButton.addMouseListener(new MouseAdapter(){
        public void mousePressed(MouseEvent e)
        {
        manageAction();
        }
    });
    add(myJButton);
   }
  private void manageAction()
    {
    if (openClose_To_Left)
      {
      if (splitPane.getLeftComponent().isVisible())
        {
        splitPane.getLeftComponent().setVisible(false);
        }
      else
        {
        splitPane.getLeftComponent().setVisible(true);
        splitPane.resetToPreferredSizes();
        }
      }
    else
      {
      if (splitPane.getRightComponent().isVisible())
        {
        splitPane.getRightComponent().setVisible(false);
        }
      else
        {
        splitPane.getRightComponent().setVisible(true);
        splitPane.resetToPreferredSizes();
        }
      }
    }
  }
