/*
 * Paints a specTree with variable row heights into an image to check the stripe colour of its
 * first row. Also checks that a listDataFieldTableModel behind a JTable row sorter keeps the
 * view's rows in step after a removal and a move.
 */
package garraRo.common.myComponents;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

import garraRo.common.datasource.descDataListDataField;
import garraRo.common.multimedia.serializedObjects.columnDesc;
import garraRo.common.myComponents.Tree.specTree;
import garraRo.common.myComponents.dynamicalTable.listDataFieldTableModel;

/** The striped tree and the table model of a list field. */
public class componentsTest {
    @Test(timeout = 10000)
    public void treeStripesStayUnderTheRowsAlsoWithVariableRowHeights() throws Exception {
        specTree tree = new specTree(false, Color.red, Color.blue);
        // In JTree a row height of 0 or less makes each row take its renderer's height.
        tree.setRowHeight(0);
        tree.setSize(200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        tree.paint(image.getGraphics());
        // the first row is striped in the second colour, right of its label
        assertEquals(Color.blue.getRGB(), image.getRGB(190, 2));
    }

    @Test
    public void aRowRemovedOrMovedKeepsTheSortedTableInStep() throws Exception {
        Vector<columnDesc> columns = new Vector<columnDesc>();
        columns.add(new columnDesc("Name", true, 50, 0));
        listDataFieldTableModel model = new listDataFieldTableModel(columns);
        for (String name : new String[] {"a", "b", "c", "d"}) {
            Vector<descDataListDataField> row = new Vector<descDataListDataField>();
            row.add(new descDataListDataField(name, 1, 0, ""));
            model.getData().add(row);
        }
        JTable table = new JTable(model);
        table.setAutoCreateRowSorter(true);
        // The model rows are a, b, c, d; removing index 0 leaves b, c, d, and moving index 2 up
        // puts d at index 1, which the sorted view must show.
        model.removeObject(0);
        assertEquals(3, table.getRowCount());
        model.moveUp(2);
        assertEquals("d", ((descDataListDataField) table.getValueAt(1, 0)).getValue());
    }
}
