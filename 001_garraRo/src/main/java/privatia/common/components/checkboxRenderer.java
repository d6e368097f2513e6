package privatia.common.components;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows each checkBoxItem of a JListCheckBoxes as a check box: its title, its checked state, and
 * greyed out when the item is disabled.
 */
public class checkboxRenderer extends JCheckBox implements ListCellRenderer {
    public checkboxRenderer() {
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        checkBoxItem item = (checkBoxItem) value;
        setText(item.toString());
        setSelected(item.isChecked());
        setEnabled(item.isEnabled());
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        setFont(list.getFont());
        return this;
    }
}
