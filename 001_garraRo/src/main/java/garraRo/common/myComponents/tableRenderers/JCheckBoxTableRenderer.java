/*
 * Renders a descDataListDataField cell as an icon, checkbox and label laid out like
 * JCheckBoxTableCellEditor, so a cell looks the same whether shown or being edited. One panel is
 * reused for every cell, so each call resets the checkbox, text, icon visibility and colours.
 */
package garraRo.common.myComponents.tableRenderers;

import com.borland.jbcl.layout.VerticalFlowLayout;

import garraRo.common.datasource.descDataListDataField;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JCheckBoxTableRenderer extends JPanel implements TableCellRenderer
{

	Icon pdfIcon;
	JCheckBox checkbox;
	JLabel labelIcon;
	JLabel label;
	JPanel subPanel;

	public JCheckBoxTableRenderer(Icon pdfIcon, int alignment)
	{

		checkbox = new JCheckBox();
		labelIcon = new JLabel();
		label = new JLabel();
		subPanel = new JPanel();

		setOpaque(true);

		this.pdfIcon = pdfIcon;

		setLayout(new VerticalFlowLayout(1,0,0, true, false));
		add(subPanel);

		subPanel.setLayout(new FlowLayout(alignment, 0, 0));
		subPanel.setOpaque(false);

		subPanel.add(labelIcon);
		labelIcon.setIcon(pdfIcon);

		checkbox.setOpaque(false);
		checkbox.setFocusable(false);
		subPanel.add(checkbox);
		subPanel.add(label);
	}

	// Displays the given cell value
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		descDataListDataField currentValue = (descDataListDataField)value;
		checkbox.setSelected(currentValue.isSelected());

		// For type 4 elements the label shows only the text before the first "=", so "abc=xyz"
		// shows "abc"; text without "=" is shown whole.
		if(((descDataListDataField)value).getTypeOfElement() == 4)
		{
			int pos = currentValue.toString().indexOf("=");
		    if(pos == -1)
		    	label.setText(currentValue.toString());
		    else
		    	label.setText(currentValue.toString().substring(0, pos));
		}
		else
			label.setText(currentValue.toString());

  // An empty text leaves the checkbox greyed out.
  checkbox.setEnabled(currentValue.toString().length() > 0);

		labelIcon.setVisible(((descDataListDataField)value).getTypeOfElement() == 4);
		
		label.setFont(table.getFont());

		if (isSelected)
		{
			setOpaque(true);
			setBackground(table.getSelectionBackground());
			label.setForeground(table.getSelectionForeground());
		}
		else
		{
			// Unselected cells are transparent so the table's own background shows through.
			setOpaque(false);
			label.setForeground(table.getForeground());
		}

		return this;
	}
}
