package garraRo.common.myComponents.layoutManagers;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Gives each child its preferred size and centres it in the container, as specParatonnerre does
 * with the move handle over the rod.
 */
public class centerLayout implements LayoutManager
  {
  public void addLayoutComponent(String name, Component comp)
  {
  }
  public void removeLayoutComponent(Component comp)
  {
  }
  public Dimension preferredLayoutSize(Container parent)
  {
    return parent.getSize();
  }
  public Dimension minimumLayoutSize(Container parent)
  {
    return new Dimension(0, 0);
  }
  public void layoutContainer(Container parent)
  {
    for (Component child : parent.getComponents())
      {
      Dimension d = child.getPreferredSize();
      child.setBounds((parent.getWidth() - d.width) / 2, (parent.getHeight() - d.height) / 2, d.width, d.height);
      }
  }
}
