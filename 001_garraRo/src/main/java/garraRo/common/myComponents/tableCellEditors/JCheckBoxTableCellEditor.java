/*
 * Edits a table cell holding a descDataListDataField as a row of optional icon, checkbox and
 * label, laid out like JCheckBoxTableRenderer. getTableCellEditorComponent loads the field into
 * these widgets and keeps it as currentDesc. The checkbox listeners write the new selection
 * straight into that field and stop editing, which hands the same object back through
 * getCellEditorValue. Clicks elsewhere in the cell are passed on to the table before editing ends,
 * so the table still receives them.
 */
package garraRo.common.myComponents.tableCellEditors;

import com.borland.jbcl.layout.VerticalFlowLayout;

import garraRo.common.datasource.descDataListDataField;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class JCheckBoxTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
	JPanel jPanelElement = new JPanel(new VerticalFlowLayout(1,0,0, true, false));
	JPanel subPanel = new JPanel();
	JCheckBox checkbox;
	JLabel labelIcon;
	JLabel label;
	descDataListDataField currentDesc;
	protected static final String EDIT = "edit";

	Icon pdfIcon;

	public JCheckBoxTableCellEditor(Icon pdfIcon, int alignment)
	{
		this.pdfIcon = pdfIcon;

		subPanel.setLayout(new FlowLayout(alignment, 0, 0));
		subPanel.setOpaque(false);

		labelIcon = new JLabel(pdfIcon);
		checkbox = new JCheckBox();
		checkbox.setOpaque(false);
		checkbox.setFocusable(false);

		
		
		label = new JLabel();

		MouseAdapter ml = new MouseAdapter(){
		    public void mouseClicked(MouseEvent e)
		    {
		    	// Takes the first registered editor listener as the table, relying on the table
		    	// having registered itself when editing began, then converts the click into table
		    	// coordinates and redispatches it there.
		    	JTable table =(JTable)getCellEditorListeners()[0];
		    	Point componentPoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), table);
		    	e.translatePoint(componentPoint.x - e.getX(), componentPoint.y - e.getY());
		    	table.dispatchEvent(e);
		    	fireEditingStopped();
		    }
		};
			
		MouseAdapter mlDrag = new MouseAdapter(){
		    public void mouseDragged(MouseEvent e)
		    {
	    		fireEditingStopped();
		    }
		};

		jPanelElement.addMouseListener(ml);
		jPanelElement.addMouseMotionListener(mlDrag);
		
		subPanel.addMouseListener(ml);
		subPanel.addMouseMotionListener(mlDrag);
		
		label.addMouseListener(ml);
		label.addMouseMotionListener(mlDrag);
		
		labelIcon.addMouseListener(ml);
		labelIcon.addMouseMotionListener(mlDrag);
		
		// Dragging from the checkbox commits its current state and ends editing, as a drag
		// anywhere else in the cell ends editing.
		checkbox.addMouseMotionListener(new MouseAdapter()
		{
		    public void mouseDragged(MouseEvent e)
		    {
		    	currentDesc.setSelected(checkbox.isSelected());
	    		fireEditingStopped();
		    }
		});

		checkbox.addMouseListener(new MouseAdapter() {
		    public void mouseClicked(MouseEvent passedMouseEvent)
		    {
				// Clicks on the box itself toggle the selection, clicks on the text end editing
				if (passedMouseEvent.getX() < 19)
				{
					// By the time mouseClicked runs the button has already toggled itself, so
					// isSelected holds the new state.
					currentDesc.setSelected(checkbox.isSelected());
		    		fireEditingStopped();
				}
				else
				{
					JTable table = (JTable) getCellEditorListeners()[0]; 
					Point componentPoint = SwingUtilities.convertPoint(checkbox, passedMouseEvent.getPoint(), table);
					passedMouseEvent.translatePoint(componentPoint.x - passedMouseEvent.getX(), componentPoint.y - passedMouseEvent.getY());
			        // Ending the edit is deferred to a later event, so the click now being handled
			        // finishes first.
			        SwingUtilities.invokeLater(new Runnable()
			        {
			            public void run()
			            {
			                try
			                {
			            		fireEditingStopped();
			                }
			                catch(Exception exception)
			                {
			                	
			                }
			            }
			        });
				}
		    }
		});

		label.setOpaque(false);

		jPanelElement.setOpaque(false);
		jPanelElement.add(subPanel);

		subPanel.add(labelIcon);
		subPanel.add(checkbox);
		subPanel.add(label);
		
	}

	// Sets the value of the current item
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// The value must be a descDataListDataField, or the cast throws.
		currentDesc=(descDataListDataField)value;

		checkbox.setSelected( currentDesc.isSelected());

		label.setFont(table.getFont());
		label.setText(currentDesc.toString());
		
		// The icon shows only for elements whose type is 4.
		labelIcon.setVisible(((descDataListDataField)value).getTypeOfElement() == 4);

		// An edited cell always uses the table's selection colours, whatever isSelected says.
		jPanelElement.setOpaque(true);
		jPanelElement.setBackground(table.getSelectionBackground());
		label.setForeground(table.getSelectionForeground());

		return jPanelElement;
	}

	// Returns the value of this cell
	@Override
	public Object getCellEditorValue() {
		return currentDesc;
	}

}
