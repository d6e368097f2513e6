/*
 * Table cell editor that edits a cell by choosing one of the given strings from a combo box.
 */
package garraRo.common.myComponents.tableCellEditors;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class JComboBoxTableCellEditor extends DefaultCellEditor
{
	public JComboBoxTableCellEditor(String[] items) {
		super(new JComboBox(items));
	}
}
