package garraRo.common.myComponents.layoutManagers;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the children out as stacked layers: each one covers the whole container, inside its
 * insets when withInsets is set (specGen's 5-pixel border), over its full size otherwise.
 */
public class layerLayout implements LayoutManager
  {
  private boolean withInsets;
  public layerLayout(boolean withInsets)
  {
    this.withInsets = withInsets;
  }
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
    Insets in = withInsets ? parent.getInsets() : new Insets(0, 0, 0, 0);
    int width = parent.getWidth() - in.left - in.right, height = parent.getHeight() - in.top - in.bottom;
    for (Component child : parent.getComponents())
      child.setBounds(in.left, in.top, width, height);
  }
}
