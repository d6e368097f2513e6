package garraRo.common.myComponents.JLCheckboxes;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <p>Description: shows each checkBoxItem of a JListCheckBoxes as a check box</p>
 */
public class checkBoxRenderer extends JCheckBox implements ListCellRenderer
{
	public checkBoxRenderer()
	{
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The title comes from toString, the state from the item.
		setText(value.toString());
		setSelected(((checkBoxItem)value).isChecked());
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		setFont(list.getFont());
		setEnabled(list.isEnabled());
		return this;
	}
}
