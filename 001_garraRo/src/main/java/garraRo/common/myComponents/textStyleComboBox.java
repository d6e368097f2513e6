/*
 * Combo box that lists text styles, each drawn in its own font size and foreground colour.
 * addNewItem keeps the Style objects in StyleList, and the combo's own model holds only numbers.
 * The inner renderer turns each number back into its Style to show the style's name, size and
 * colour.
 */
package garraRo.common.myComponents;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.text.StyleConstants;

public class textStyleComboBox extends JComboBox
{
  Vector StyleList = new Vector();
  public textStyleComboBox()
  {
    myComboBoxRenderer renderer = new myComboBoxRenderer();
    renderer.setPreferredSize(new Dimension(35, 25));
    setRenderer(renderer);
    setMaximumRowCount(3);
  }
  public void addNewItem(javax.swing.text.Style newItem)
  {
    StyleList.add(newItem);
    // The number added matches the Style's position in StyleList because both grow by one on each
    // call, so the first style gets 0.
    addItem(new Integer(getItemCount()));
  }
  public class myComboBoxRenderer extends JLabel implements ListCellRenderer
  {
   public myComboBoxRenderer()
    {
     setOpaque(true);
     setHorizontalAlignment(LEFT);
     setVerticalAlignment(CENTER);
    }
    public Component getListCellRendererComponent(
       JList list,
       Object value,
       int index,
       boolean isSelected,
       boolean cellHasFocus)
    {
    if (value == null) return this;
    // items added by addNewItem are indexes into StyleList
    if (value instanceof Integer) value = StyleList.get((Integer)value);
    setText(((javax.swing.text.Style)value).getName());
    // The row height is the style's font size plus 5, so a 12-point style gives a 17-pixel row.
    int size = StyleConstants.getFontSize(((javax.swing.text.Style)value).copyAttributes());
    setPreferredSize(new Dimension(getWidth(), size + 5));
    Color currentColor = StyleConstants.getForeground(((javax.swing.text.Style)value).copyAttributes());
    // Only the size and colour come from the style; the font is always plain Arial.
    setFont(new Font("Arial", Font.PLAIN, size));
    setForeground(currentColor);
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    return this;
    }
  }
}
