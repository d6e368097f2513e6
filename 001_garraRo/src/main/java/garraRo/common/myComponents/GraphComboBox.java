/*
 * A combo box whose items are just their own indices, stored as Integer 0, 1, 2 and so on, while
 * icons and tooltips live in two parallel vectors. The renderer maps each index back to its icon
 * and hint. addNewItem appends to both vectors before addItem, so the renderer finds the entries
 * whenever it looks up the new index. clearItems empties all three together to keep them aligned.
 */
package garraRo.common.myComponents;

import garraRo.common.functions.divers;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class GraphComboBox extends JComboBox {
  Vector ImagesBank=new Vector();
  Vector HintList=new Vector();

  public GraphComboBox(){
    GraphComboBoxRenderer renderer = new GraphComboBoxRenderer(this);
    renderer.setPreferredSize(new Dimension(35,25));
    this.setRenderer(renderer);
    this.setMaximumRowCount(3);
  }

  public void addNewItem(String hint, ImageIcon img){
    ImagesBank.add(img);
    HintList.add(hint);
    // The new item's value equals the count before adding. For example, the third item gets
    // Integer 2, matching its position in both vectors.
    this.addItem(new Integer(this.getItemCount()));
  }

  public void clearItems(){
    this.removeAllItems();
    ImagesBank.clear();
    HintList.clear();
  }

  public class GraphComboBoxRenderer extends JLabel implements ListCellRenderer {
    private JComponent father;

    public GraphComboBoxRenderer(JComponent father) {
        this.father=father;
        setOpaque(true);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
    }

    public Component getListCellRendererComponent(
    JList list,
    Object value,
    int index,
    boolean isSelected,
    boolean cellHasFocus){
      // A null value, such as the display of an empty combo, clears the label instead of failing
      // on the Integer cast.
      if (value == null) { setIcon(null); setToolTipText(null); return this; }
      int selectedIndex = ((Integer)value).intValue();
      setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
      setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
      ImageIcon icon;
      if (father.isEnabled()){
        icon=(ImageIcon)ImagesBank.elementAt(selectedIndex);
      }
      else{
        // When the combo is disabled, divers.getDisableIcon builds a greyed copy of the icon
        // against the current background, and it does so on every render.
        icon=new ImageIcon(divers.getDisableIcon(((ImageIcon)ImagesBank.elementAt(selectedIndex)),getBackground()));
      }
      String hintText;
      // An empty hint string gives no tooltip at all rather than an empty one.
      if (!(hintText=(String)HintList.elementAt(selectedIndex)).equals("")) setToolTipText(hintText);
      else setToolTipText(null);
      setIcon(icon);
      if (icon != null) {
        setFont(list.getFont());
      }
      return this;
    }
  }
}
