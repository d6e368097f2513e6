/*
 * Drives the running application through its Swing dialogs to check price lists end to end:
 * exporting the product catalogue to a workbook, adding a price list from a priced copy of that
 * workbook, renaming and deleting it, checking workbooks directly through PricingFunctions, and
 * choosing the price list of a project. One application window, started once for the class, is
 * shared by the tests. That is why they record the current number of lists or start a new project
 * rather than assume an empty state. The static helpers wrap testApp calls: open clicks a dialog
 * button and returns the dialog it raises, selectRow picks a table row, and priced fills in a copy
 * of the exported template.
 */
package privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.common.serializedObjects.pricelist;
import com.syderio.PricingFunctions;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The project's price list, the price list manager and its Excel files. */
public class priceListJobsTest {

    /**
     * Shared by the tests of this class and set only in start, so the projects and settings one
     * test leaves behind are seen by the next.
     */
    static mainFrame frame;

    /**
     * Gives each test its own files and folders and removes them afterwards; newFile fails on a
     * name already used within the same test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        frame = testApp.start();
    }


    static JDialog open(JDialog dialog, String buttonText) throws Exception {
        // Finds the button with that text inside the dialog, clicks it and returns the dialog the
        // click opens, so calls chain into nested dialogs such as the manager's file chooser.
        return testApp.clickAndWaitDialog(testApp.find(dialog, AbstractButton.class, buttonText));
    }

    /** File > New; a modified project is left unsaved. */
    static void newProject() throws Exception {
        // The save question is awaited and answered No only when the frame reports unsaved
        // changes; otherwise the menu item is clicked without expecting any dialog.
        if (frame.hasBeenModified)
            testApp.click(testApp.clickAndWaitDialog(frame.jMenuNewProject), "No");
        else
            testApp.onEdt(() -> frame.jMenuNewProject.doClick());
        // The empty task adds no action of its own; it only makes callers pass through the event
        // thread once more before they read the new project.
        testApp.onEdt(() -> { });
    }

    static void selectRow(final JDialog dialog, final int row) throws Exception {
        // Selects exactly one row of the dialog's first table on the event thread; Edit, Delete
        // and OK act on that row.
        testApp.onEdt(() -> testApp.find(dialog, JTable.class, null).setRowSelectionInterval(row, row));
    }

    /** Copy of the template with a unit price in column C of each product row. */
    static File priced(File template, File priced) throws Exception {
        Workbook read = Workbook.getWorkbook(template);
        WritableWorkbook copy = Workbook.createWorkbook(priced, read);
        // The sheet must be named productlist: isValidExcelFile returns 1 for a workbook that
        // lacks it.
        WritableSheet sheet = copy.getSheet("productlist");
        // Rows 0 and 1 are skipped because the export puts two rows before the products, as the
        // row count check shows; with 40 products the sheet has 42 rows and this loop writes a
        // price into rows 2 to 41.
        for (int row = 2; row < sheet.getRows(); row++)
            sheet.addCell(new Label(2, row, "12,5"));
        // The copy is written before either workbook is closed, and the template stays open until
        // the end because the writable copy was created from it.
        copy.write();
        copy.close();
        read.close();
        return priced;
    }

    /**
     * Counts the products still marked available; the export writes one row for each of them, and
     * this count is what the sheet's row count is checked against.
     */
    static int availableProducts() {
        int count = 0;
        for (productDetail product : dataRepository.getProductsList().values())
            if (product.isStillAvailable())
                count++;
        return count;
    }

    @Test(timeout = 90000)
    public void exportedCatalogueOncePricedIsAddedThenEditedAndDeleted() throws Exception {
        File folder = tmp.newFolder();
        // The number of lists before the test is the index the new list takes, both in the
        // manager's table and in the settings vector; with 3 lists already there, the new one is
        // row 3.
        final int kept = PrivaTia.currentApplicationSettings.getPriceLists().size();
        // The added list is expected to get the counter's next value as its id.
        int id = PrivaTia.currentApplicationSettings.getPLCount() + 1;
        JDialog manager = testApp.clickAndWaitDialog(frame.jMenuPriceListManager);
        testApp.choose(open(manager, "Export DB"), folder);
        testApp.onEdt(() -> { });
        File template = new File(folder, "ProductsDB.xls");
        Workbook book = Workbook.getWorkbook(template);
        Sheet sheet = book.getSheet("productlist");
        // Two rows more than the available products, and the first product row, index 2, holds in
        // column A a key of the products list that names an available product.
        assertEquals(availableProducts() + 2, sheet.getRows());
        assertTrue(dataRepository.getProductsList().get(sheet.getCell(0, 2).getContents()).isStillAvailable());
        book.close();
        File prices = priced(template, new File(folder, "prices.xls"));

        JDialog definition = open(manager, "Add");
        testApp.type(testApp.find(definition, JTextField.class, null), "Main prices");
        // A semicolon-separated text file given an .xls name; it is not a workbook, so choosing it
        // must bring up the file_not_valid message.
        File wrong = tmp.newFile("wrong.xls");
        FileWriter text = new FileWriter(wrong);
        text.write("reference;price");
        text.close();
        // The open windows are recorded so waitNewDialog can tell the message apart from the
        // dialogs already showing.
        List<java.awt.Window> before = testApp.windows();
        testApp.choose(open(definition, "Choose the file"), wrong);
        JDialog message = testApp.waitNewDialog(before);
        assertEquals(PrivaTia.getLanguagesString("file_not_valid", PrivaTia.softwareBundle), testApp.find(message, JOptionPane.class, null).getMessage());
        testApp.click(message, "OK");
        // With the invalid file refused, Ok stays disabled even though a name was typed.
        assertFalse(testApp.find(definition, AbstractButton.class, "Ok").isEnabled());
        testApp.choose(open(definition, "Choose the file"), prices);
        testApp.click(definition, "Ok");
        // The added list is appended after the existing ones, at row kept.
        assertEquals("Main prices", testApp.find(manager, JTable.class, null).getValueAt(kept, 0));

        selectRow(manager, kept);
        definition = open(manager, "Edit");
        // the name differs from the kept one by its last key alone
        testApp.type(testApp.find(definition, JTextField.class, null), "Main prices2");
        assertTrue(testApp.find(definition, AbstractButton.class, "Ok").isEnabled());
        testApp.click(definition, "Ok");
        testApp.click(manager, "Exit");
        // Read after Exit: the edited list keeps its file path and id, and only its designation
        // changes.
        Vector<pricelist> lists = PrivaTia.currentApplicationSettings.getPriceLists();
        assertEquals(kept + 1, lists.size());
        assertEquals("Main prices2", lists.get(kept).getDesignation());
        assertEquals(prices.getPath(), lists.get(kept).getFilePath());
        assertEquals(id, lists.get(kept).getId());

        manager = testApp.clickAndWaitDialog(frame.jMenuPriceListManager);
        selectRow(manager, kept);
        // Delete raises a confirmation, answered Yes; once the manager is closed, the settings are
        // back to the count recorded at the start.
        testApp.click(open(manager, "Delete"), "Yes");
        testApp.click(manager, "Exit");
        assertEquals(kept, PrivaTia.currentApplicationSettings.getPriceLists().size());
    }

    @Test(timeout = 60000)
    public void isValidExcelFileRefusesAWorkbookWithoutTheSheetOrWithAProductMissing() throws Exception {
        File template = tmp.newFile("ProductsDB.xls");
        PricingFunctions.expToExcel(template);
        // 0 is the result for an untouched export.
        assertEquals(0, PricingFunctions.isValidExcelFile(template));

        File other = tmp.newFile("other.xls");
        WritableWorkbook book = Workbook.createWorkbook(other);
        // A workbook whose only sheet is named prices gives 1, since the productlist sheet is
        // missing.
        book.createSheet("prices", 0).addCell(new Label(0, 2, "2CTH0HCC5002"));
        book.write();
        book.close();
        assertEquals(1, PricingFunctions.isValidExcelFile(other));

        File outdated = tmp.newFile("outdated.xls");
        Workbook read = Workbook.getWorkbook(template);
        book = Workbook.createWorkbook(outdated, read);
        // Removing row 2 drops the first product, which gives 2, a product missing.
        book.getSheet("productlist").removeRow(2);
        book.write();
        book.close();
        read.close();
        assertEquals(2, PricingFunctions.isValidExcelFile(outdated));
    }

    @Test(timeout = 60000)
    public void projectPriceListIsChosenAmongTheListsOfTheSettingsAndCancelRestoresIt() throws Exception {
        // Two lists with ids from getNewPLId replace the lists in the settings, so the rows 0 and
        // 1 of the selection table are known.
        Vector<pricelist> lists = new Vector<pricelist>();
        for (String name : new String[] {"List A", "List B"}) {
            pricelist list = new pricelist(name, "/prices/" + name + ".xls");
            list.setId(PrivaTia.currentApplicationSettings.getNewPLId());
            lists.add(list);
        }
        PrivaTia.currentApplicationSettings.setPriceLists(lists);
        // Starts from a new project, which has no price list: id 0 and an empty field, as checked
        // at the end.
        newProject();
        AbstractButton setPriceList = testApp.field(frame.projectPanel, "jButtonSetPL");
        JTextField shown = testApp.field(frame.projectPanel, "textFieldCurrentPL");
        // An author of at least two characters, so that the later validation is accepted.
        testApp.type(testApp.field(frame.projectPanel, "textFieldAuteurOffre"), "Al");

        JDialog selection = testApp.clickAndWaitDialog(setPriceList);
        selectRow(selection, 1);
        testApp.click(selection, "OK");
        testApp.onEdt(() -> { });
        // Choosing a row applies the list's id to the current project at once, and the field shows
        // the list's designation.
        assertEquals(lists.get(1).getId(), frame.getCurrentProject().getPriceListID());
        assertEquals("List B", shown.getText());
        final AbstractButton validate = testApp.field(frame.projectPanel, "jButtonValidation");
        final AbstractButton cancel = testApp.field(frame.projectPanel, "jButtonCancel");
        // Validation commits List B, which the later cancel goes back to.
        testApp.onEdt(() -> validate.doClick());

        selection = testApp.clickAndWaitDialog(setPriceList);
        // Reopening the selection preselects row 1, the project's current list.
        assertEquals(1, testApp.find(selection, JTable.class, null).getSelectedRow());
        selectRow(selection, 0);
        testApp.click(selection, "OK");
        testApp.onEdt(() -> { });
        assertEquals(lists.get(0).getId(), frame.getCurrentProject().getPriceListID());
        // Cancel undoes the choice of row 0, which was not validated, and brings back the id and
        // name of List B.
        testApp.onEdt(() -> cancel.doClick());
        assertEquals(lists.get(1).getId(), frame.getCurrentProject().getPriceListID());
        assertEquals("List B", shown.getText());

        newProject();
        assertEquals(0, frame.getCurrentProject().getPriceListID());
        assertEquals("", shown.getText());
    }
}
