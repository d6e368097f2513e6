/*
 * Table model whose rows are built from records: each row is a vector with one
 * descDataListDataField per entry of the column list given at construction, in the same order.
 * updateData fills a row from a record and feeds the column totals, resetData clears rows and
 * totals, and the move and remove methods reorder rows and notify the table. Methods that change
 * rows are synchronized, while the read methods the table calls are not.
 */
package garraRo.common.myComponents.dynamicalTable;

import garraRo.common.datasource.dataRecord;
import garraRo.common.datasource.descDataListDataField;
import garraRo.common.multimedia.serializedObjects.columnDesc;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class listDataFieldTableModel extends AbstractTableModel
{
    protected Vector data = new Vector();
    private Vector columnList;

    public listDataFieldTableModel(Vector columnList)
    {
        this.columnList=columnList;
    }

    synchronized public Vector getData()
    {
        return data;
    }

    synchronized public void resetData()
    {
        data.removeAllElements();
        fireTableDataChanged();
        // Each column's total is reset along with the rows.
        Enumeration enumera=columnList.elements();
        while(enumera.hasMoreElements())
            ((columnDesc)enumera.nextElement()).resetTotal();
    }

    /**
     * record must be a dataRecord; each column's value is looked up by field name, added to the
     * column total when the column needs one, and preselected when it has a value and the column's
     * element is selectable with a selected default. No table event is fired here.
     */
    synchronized public void updateData(Object record) // dataRecord
    {
        Vector values=new Vector(columnList.size());
        Enumeration enumera=columnList.elements();
        while(enumera.hasMoreElements())
        {
            columnDesc currentColumn=(columnDesc)enumera.nextElement();
            String currentValue=((dataRecord)record).getValue(currentColumn.getFieldName());
            if (currentColumn.needTotal()) currentColumn.Sum(currentValue);
            descDataListDataField newDescDataListDataField=new descDataListDataField(currentValue,currentColumn);
			values.add(newDescDataListDataField);
            // on selectionne les différents elements s'il le faut et c'est possible
            if (newDescDataListDataField.hasValue() && currentColumn.getDescElement().isSelectable() && currentColumn.getDescElement().getSelectableDefaultValue())
                newDescDataListDataField.setSelected(true);
        }
        data.add(values);
    }

    synchronized public int moveUp(int row)
    {
        // row must be at least 1; the row trades places with the one above and the new index is
        // returned so the caller can reselect it, so row 3 becomes row 2. moveDown below needs a
        // row before the last one.
        Object obj=data.remove(row);
        data.insertElementAt(obj,row-1);
        fireTableRowsUpdated(row-1,row);
        return(row-1);
    }
    synchronized public int moveDown(int row)
    {
        Object obj=data.remove(row);
        data.insertElementAt(obj,row+1);
        fireTableRowsUpdated(row,row+1);
        return(row+1);
    }
    synchronized public void removeObject(int row)
    {
        data.remove(row);
        fireTableRowsDeleted(row,row);
    }

    public int getColumnCount()
    {
        return columnList.size();
    }

    public int getRowCount()
    {
        return data.size();
    }

    public String getColumnName(int col)
    {
        return ((columnDesc)columnList.get(col)).getTitle();
    }

    public Object getValueAt(int row, int col)
    {
        try
        {
            // A failed lookup, such as a row beyond the data, yields a blank placeholder field
            // instead of an exception.
            return ((Vector)data.elementAt(row)).get(col);
        }
        catch (Exception err)
        {
            return new descDataListDataField("",1,0,"");
        }
    }

    public Class getColumnClass(int c)
    {
        // Takes the class from row 0; on an empty table getValueAt returns the placeholder, so the
        // answer is still descDataListDataField.
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
        descDataListDataField currentCellDescription=(descDataListDataField)(((Vector)data.elementAt(row)).get(col));
        // les cellules éditables sont d'un type 6 ou 4
        if ((currentCellDescription.getTypeOfElement()==6 || currentCellDescription.getTypeOfElement()==4)
            // et des que l'on a quelque chose de selectionnable
            && (currentCellDescription.getCurrentDesc().getDescElement().isSelectable()))
            return(!currentCellDescription.getValue().equals("<no>"));
        return(false);
    }

    public void setValueAt(Object value, int row, int col)
    {
        fireTableCellUpdated(row, col);
    }
}
