/*
 * Drives the Areas tab of one validated project. Installations are added, modified, duplicated and
 * deleted through the panel's buttons and table. A plan is opened from its thumbnail and closed
 * with Ctrl+Q or Quit, and the answer given decides whether the editor's changes are kept. Both
 * tests share the frame, the panel and its editor, so counts are taken relative to what is already
 * there.
 */
package privatia.installations.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static privatia.testApp.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.beldarex.editorPanel;
import com.common.serializedObjects.implantation;

import privatia.mainFrame;
import privatia.testApp;

/** The installations of the Areas tab, and their plan opened in the editor. */
public class installationsJobsTest {
    static mainFrame frame;
    static installationsPanel areas;
    static editorPanel editor;

    @BeforeClass
    public static void projectValidated() throws Exception {
        frame = start();
        testApp.projectValidated(frame);
        areas = field(frame, "installationsPanel");
        editor = field(areas, "editPan");
    }

    /**
     * These helpers reach the panel's components and table by field name through testApp's field.
     */
    static void press(String name) throws Exception {
        click((AbstractButton) field(areas, name));
    }

    static String cell(int row, int column) throws Exception {
        return (String) ((JTable) field(areas, "jtable")).getValueAt(row, column);
    }

    static int rows() throws Exception {
        return ((JTable) field(areas, "jtable")).getRowCount();
    }

    @Test
    public void installationsAreAddedModifiedDuplicatedAndDeletedEachWithItsPlan() throws Exception {
        // The table may already hold installations that the other test added, so every index below
        // is relative to n.
        int n = rows();
        press("jButtonAdd");
        JTextField designation = field(areas, "textFieldDesignation");
        AbstractButton ok = field(areas, "jButtonValider");
        // the designation needs more than 3 characters, blanks not counted
        type(designation, " abc ");
        assertFalse(ok.isEnabled());
        type(designation, "Hall");
        assertTrue(ok.isEnabled());

        // validating opens the plan editor with all its toolbars, and nothing goes wrong on the way
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // stderr is captured with autoflush during validation and is put back in finally, even if
        // the click throws.
        System.setErr(new PrintStream(err, true));
        try {
            click(ok);
            // The empty EDT task lets the events queued by the click run before stderr is checked.
            onEdt(new Runnable() {
                public void run() {
                }
            });
        } finally {
            System.setErr(stderr);
        }
        assertFalse(err.toString(), err.toString().contains("Exception"));
        assertTrue(areas.isEditingImplantation());
        for (String button : new String[] {"jButtonQuit", "jButtonNewProject", "jButtonPrint", "jButtonImportPlan",
                "jButtonScaleSetting", "jToggleButtonGrid", "jButtonInsertPolygonShape", "jButtonInsertSquareShape",
                "jButtonInsertCircleShape", "jButtonInsertPylonShape", "jButtonInsertForbiddenArea", "jButtonPara1",
                "jButtonPara2", "jButtonPara3", "jButtonPara4", "jButtonAddGround", "jButtonAddEquipo", "jButtonUndo",
                "jButtonRedo", "jButtonDuplicate", "jButtonRemove", "jButtonGroupElements", "jButtonUngroupElements",
                "jButtonOrder", "jButtonSolution", "comboScale", "jToggleButtonParaRef"})
            assertTrue(button, ((Component) field(editor, button)).isShowing());
        // With the settings that start() leaves, the P3S button is not visible, unlike in
        // editorWithP3STest after withP3S is set.
        assertFalse(((Component) field(editor, "jButtonPara3S")).isVisible());

        // A square shape is inserted so that the new installation holds one element when the
        // editor is quit.
        click((AbstractButton) field(editor, "jButtonInsertSquareShape"));
        click((AbstractButton) field(editor, "jButtonQuit"));
        assertFalse(areas.isEditingImplantation());
        assertEquals(n + 1, rows());
        assertEquals("Hall", cell(n, 0));
        // The table and getListOfImplantation keep the same order, with the new installation at
        // index n.
        implantation hall = areas.getListOfImplantation().get(n);
        assertEquals(1, hall.getElementList().size());
        JLabel thumbnail = field(areas, "miniatureLabel");
        // The thumbnail icon is as wide as the plan's dimension, which must exceed 10.
        assertEquals(hall.getDimension().width, thumbnail.getIcon().getIconWidth());
        assertTrue(hall.getDimension().width > 10);

        press("jButtonMod");
        type(designation, "Hall A");
        type((JTextField) field(areas, "textFieldRevisionNumber"), "B");
        press("jButtonValider");
        assertEquals("Hall A", cell(n, 0));
        assertEquals("B", cell(n, 1));
        // Column 3 is filled after a modification; the duplicate's column 3 is expected to be
        // empty further down.
        assertFalse(cell(n, 3).isEmpty());

        press("jButtonDup");
        type(designation, "Hall B");
        press("jButtonValider");
        assertEquals(n + 2, rows());
        assertEquals("Hall A", cell(n, 0));
        assertEquals("Hall B", cell(n + 1, 0));
        implantation copy = areas.getListOfImplantation().get(n + 1);
        assertEquals(1, copy.getElementList().size());
        // The duplicate's element is a different object from the original's: the elements are
        // copied, not shared by reference.
        assertTrue(copy.getElementList().get(0) != hall.getElementList().get(0));
        assertEquals("", cell(n + 1, 3));

        // a cancelled modification gives the row's values back
        press("jButtonMod");
        type(designation, "Nothing");
        press("jButtonAnnuler");
        assertEquals("Hall B", designation.getText());
        assertEquals("Hall B", cell(n + 1, 0));

        // The answering thread is set up before the button, because the confirmation dialog it
        // answers appears during the press.
        clickInNextDialog("No");
        press("jButtonSup");
        assertEquals(n + 2, rows());
        // answered No, the installation stays shown and selected
        assertEquals("Hall B", designation.getText());
        final JTable table = field(areas, "jtable");
        // After No, the selection stays on the duplicate's row, n + 1; it is set again on the EDT
        // before the second delete.
        assertEquals(n + 1, table.getSelectedRow());
        final int row = n + 1;
        onEdt(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(row, row);
            }
        });
        clickInNextDialog("Yes");
        press("jButtonSup");
        assertEquals(n + 1, rows());
        // Only the duplicate is removed, and the original stays in the list.
        assertTrue(areas.getListOfImplantation().contains(hall));
        assertFalse(areas.getListOfImplantation().contains(copy));
    }

    @Test
    public void thePlanOpensFromItsThumbnailAndStaysInTheInstallation() throws Exception {
        final implantation store = installationWithSolution(frame, "Store");
        assertEquals(1, store.getSolution().size());
        final Component thumbnail = field(areas, "miniatureLabel");
        Runnable doubleClick = new Runnable() {
            public void run() {
                // The MouseEvent has a click count of 2: a double-click at (5, 5) in the
                // thumbnail.
                thumbnail.dispatchEvent(new MouseEvent(thumbnail, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
            }
        };
        onEdt(doubleClick);
        assertTrue(areas.isEditingImplantation());
        // Layer 4 of the editor's fond pane is expected to hold one component, as many as the
        // store's solutions.
        assertEquals(1, ((javax.swing.JLayeredPane) field(editor, "fond")).getComponentCountInLayer(4));

        // Ctrl+Q, keeping the changes
        click((AbstractButton) field(editor, "jButtonInsertCircleShape"));
        // clickInNextDialog returns its thread, and join waits until Yes has been given before the
        // checks.
        Thread answer = clickInNextDialog("Yes");
        onEdt(new Runnable() {
            public void run() {
                editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Q, KeyEvent.CHAR_UNDEFINED));
            }
        });
        answer.join();
        assertFalse(areas.isEditingImplantation());
        // The changes were kept, so the circle joins the one element the store already had, giving
        // two.
        assertEquals(2, store.getElementList().size());

        // Quit, dropping the changes
        onEdt(doubleClick);
        click((AbstractButton) field(editor, "jButtonInsertPylonShape"));
        answer = clickInNextDialog("No");
        // The same path through Quit with No drops the pylon, and the count stays at two.
        click((AbstractButton) field(editor, "jButtonQuit"));
        answer.join();
        assertFalse(areas.isEditingImplantation());
        assertEquals(2, store.getElementList().size());
    }
}
