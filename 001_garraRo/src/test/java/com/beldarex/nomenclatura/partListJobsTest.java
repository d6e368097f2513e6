/*
 * Builds one priced project that all its tests share: the product template is exported to Excel,
 * priced in a copy with a decimal comma, registered as the project's price list, and an
 * installation with a solution is added to the shared frame. The tests read the part-list dialog,
 * edit it and export it to check the priced lines, the total formula and the packing weight. They
 * also count tape coils straight from nomenclaGenerator and export a hand-made part list to check
 * that packing holds each part once. Later tests reuse the frame and the prices.xls that setup
 * leaves behind.
 */
package com.beldarex.nomenclatura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static privatia.testApp.*;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;

import com.beldarex.data.dataRepository;
import com.beldarex.editorPanel;
import com.common.serializedObjects.groundCharac;
import com.common.serializedObjects.pSolution;
import com.common.serializedObjects.part;
import com.common.serializedObjects.segmentDetail;
import com.common.serializedObjects.pricelist;
import com.syderio.PricingFunctions;

import jxl.Cell;
import jxl.FormulaCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

import privatia.PrivaTia;
import privatia.mainFrame;

/** The part list of an installation with a solution, and its priced Excel export. */
public class partListJobsTest {
    static mainFrame frame;
    static File home = new File(System.getProperty("user.home"));
    /**
     * Holds the expected unit price per reference: each template row gets row + 0.25, so row 5 is
     * written as "5,25" and expected as 5.25f.
     */
    static Map<String, Float> prices = new HashMap<String, Float>();

    @BeforeClass
    public static void pricedProjectWithAnInstallation() throws Exception {
        frame = start();
        File template = new File(home, "ProductsDB.xls");
        PricingFunctions.expToExcel(template);
        // the template priced as a user does: decimal comma, a currency symbol in D1; the mast's
        // row names a product the catalogue does not know
        WritableWorkbook book = Workbook.createWorkbook(new File(home, "prices.xls"), Workbook.getWorkbook(template));
        WritableSheet sheet = book.getSheet(0);
        // Template data begins at row 2, and the loop ends at the first row whose reference cell
        // in column A is empty; prices go in column C.
        for (int row = 2; !sheet.getCell(0, row).getContents().equals(""); row++) {
            prices.put(sheet.getCell(0, row).getContents(), row + 0.25f);
            sheet.addCell(new Label(2, row, row + ",25"));
            // The prices map keeps the mast under its real reference while the price list only
            // knows UNKNOWN, so the export test expects a price of 0 for the mast.
            if (sheet.getCell(0, row).getContents().equals("2CTH0HRI3503"))
                sheet.addCell(new Label(0, row, "UNKNOWN"));
        }
        sheet.addCell(new Label(3, 0, "$"));
        book.write();
        book.close();
        // The list gets a fresh id from the settings, and the project points at that id, which is
        // how the export finds these prices.
        pricelist list = new pricelist("Test prices", new File(home, "prices.xls").getPath());
        list.setId(PrivaTia.currentApplicationSettings.getNewPLId());
        PrivaTia.currentApplicationSettings.getPriceLists().add(list);
        frame.getCurrentProject().setPriceListID(list.getId());
        installationWithSolution(frame, "Warehouse");
    }

    @Test
    public void partListGivesTheRodFixingMastConductorsAndEarthsOfTheSolution() throws Exception {
        final JDialog dialog = clickAndWaitDialog((AbstractButton) field(field(frame, "installationsPanel"), "jButtonShowPartList"));
        // Rows are keyed by the reference in column 0, keeping columns 2 and 3. The LinkedHashMap
        // holds table order, and the dialog is disposed in the same EDT task so it does not stay
        // open for the other tests.
        Map<String, Object[]> rows = onEdt(new java.util.concurrent.Callable<Map<String, Object[]>>() {
            public Map<String, Object[]> call() {
                JTable table = find(dialog, JTable.class, null);
                Map<String, Object[]> rows = new LinkedHashMap<String, Object[]>();
                for (int row = 0; row < table.getRowCount(); row++)
                    rows.put((String) table.getValueAt(row, 0), new Object[] {table.getValueAt(row, 2), table.getValueAt(row, 3)});
                dialog.dispose();
                return rows;
            }
        });
        // one simple rod on a mast and a concrete base (flat roof), two down conductors in tape
        // with a crow-foot earth each
        assertEquals("[Simple rod, 2 m, 1]", java.util.Arrays.toString(rows.get("2CTH010004R0000")));
        assertEquals("[Mast, 3.5 m, 1]", java.util.Arrays.toString(rows.get("2CTH0HRI3503")));
        assertEquals("[Concrete base for flat roof, 1]", java.util.Arrays.toString(rows.get("2CTH0HKH0025")));
        // The coil test counts this reference as the 50 m tape coil; here only its presence is
        // checked.
        assertTrue(rows.containsKey("2CTH040002R0000"));
        assertEquals("[Crow foot earth kit, 2]", java.util.Arrays.toString(rows.get("2CTH0RPO2840")));
        // Only the quantity, the second kept column, is compared for these two references.
        assertEquals(2, rows.get("2CTH0RVH3073")[1]);
        assertEquals(6, rows.get("2CTHCPCS1920")[1]);
    }

    @Test
    public void excelExportPricesTheEditedPartListFromTheProjectsPriceList() throws Exception {
        Object areas = field(frame, "installationsPanel");
        // the list is edited first: three tips, the counter not delivered
        final JDialog dialog = clickAndWaitDialog((AbstractButton) field(areas, "jButtonShowPartList"));
        onEdt(new Runnable() {
            public void run() {
                JTable table = find(dialog, JTable.class, null);
                for (int row = 0; row < table.getRowCount(); row++) {
                    // Column 3 takes the quantity as text and column 4 the delivered flag; the
                    // quantity and exclusion checks after the export depend on these two edits.
                    if (table.getValueAt(row, 0).equals("2CTH010002R0000"))
                        table.setValueAt("3", row, 3);
                    if (table.getValueAt(row, 0).equals("2CTH0CCF2004"))
                        table.setValueAt(false, row, 4);
                }
                find(dialog, AbstractButton.class, "Ok").doClick();
            }
        });
        // The name is chosen without an extension; the file read back afterwards is Warehouse.xls.
        File xls = new File(home, "Warehouse");
        choose(clickAndWaitDialog((AbstractButton) field(areas, "jButtonExportExcel")), xls);
        // the export ends with the button's event, before this one runs
        onEdt(new Runnable() {
            public void run() {
            }
        });
        xls = new File(home, "Warehouse.xls");

        Workbook book = Workbook.getWorkbook(xls);
        Sheet lines = book.getSheet("Part list");
        Map<String, Integer> quantities = new LinkedHashMap<String, Integer>();
        // Lines start at row 4, which is Excel's row 5, and run until an empty reference. The
        // columns are A reference, C designation, D quantity, E unit price and F the formula D*E.
        // Because jxl counts rows from 0 and Excel from 1, row 4 must hold "D5*E5".
        int row = 4;
        for (; !lines.getCell(0, row).getContents().equals(""); row++) {
            String ref = lines.getCell(0, row).getContents();
            quantities.put(ref, (int) ((NumberCell) lines.getCell(3, row)).getValue());
            assertEquals(editorPanel.getDesignation(ref), lines.getCell(2, row).getContents());
            float price = ref.equals("2CTH0HRI3503") ? 0f : prices.get(ref);
            assertEquals(ref, price, ((NumberCell) lines.getCell(4, row)).getValue(), 0.001);
            assertTrue(lines.getCell(4, row).getCellFormat().getFormat().getFormatString().contains("$"));
            assertEquals("D" + (row + 1) + "*E" + (row + 1), ((FormulaCell) lines.getCell(5, row)).getFormula());
        }
        // After the loop, row is the first empty row. With lines in rows 4 to 10, row is 11, and
        // the total one row lower must read SUM(F5:F11), which is Excel rows 5 to 11, exactly the
        // lines.
        assertEquals("SUM(F5:F" + row + ")", ((FormulaCell) lines.getCell(5, row + 1)).getFormula());
        assertEquals(3, (int) quantities.get("2CTH010002R0000"));
        assertEquals(1, (int) quantities.get("2CTH010004R0000"));
        assertFalse(quantities.containsKey("2CTH0CCF2004"));

        // packing: every delivered part is packed, and the total weight adds 6 kg per pallet
        Sheet packing = book.getSheet("Packing");
        // The expected weight is the sum of exported quantity times catalogue weight, taken over
        // the references read from the Part list sheet.
        float weight = 0;
        for (String ref : quantities.keySet())
            weight += quantities.get(ref) * dataRepository.getProductsList().get(ref).getWeight();
        int pallets = 0;
        Cell total = null;
        // Pallets are the rows whose column C starts with "Pallet"; the total weight is the column
        // E cell on the row labelled in column D.
        for (int y = 4; y < packing.getRows(); y++) {
            if (packing.getCell(2, y).getContents().startsWith("Pallet"))
                pallets++;
            if (packing.getCell(3, y).getContents().equals("Total weight (kg)"))
                total = packing.getCell(4, y);
        }
        assertEquals(weight + 6 * pallets, ((NumberCell) total).getValue(), 0.01);
        book.close();
    }

    @Test
    public void tapeBeyondWholeCoilsTakesOneMoreCoil() throws Exception {
        // a crow foot earth, 25 m of tape, at the end of a run: 45 + 25 = 70 m, then 22 + 25 = 47 m
        Map<Integer, String> coils = new LinkedHashMap<Integer, String>();
        // Each run becomes the only segment of the earth set as the rod's G1 ground.
        for (int run : new int[] {45, 22}) {
            groundCharac earth = new groundCharac();
            earth.addSegmentDetail(new segmentDetail(run, false, true, 0, "", 0, 1));
            pSolution rod = new pSolution();
            rod.setGroundG1(earth);
            java.util.Vector<pSolution> rods = new java.util.Vector<pSolution>();
            rods.add(rod);
            // The part map is keyed by reference; the 25 m coil may be missing, and the next line
            // then reads it as 0.
            LinkedHashMap<String, part> parts = new nomenclaGenerator().getPartList(rods, 0, 0);
            coils.put(run + 25, parts.get("2CTH040002R0000").getQte() + " x 50 m, " + (parts.containsKey("2CTH040001R0000") ? parts.get("2CTH040001R0000").getQte() : 0) + " x 25 m");
        }
        // 70 m needs one 50 m and one 25 m coil, 75 m in all, while 47 m fits in one 50 m coil
        // alone.
        assertEquals("{70=1 x 50 m, 1 x 25 m, 47=1 x 50 m, 0 x 25 m}", coils.toString());
    }

    /**
     * The export must finish within 20 seconds or the test fails.
     */
    @Test(timeout = 20000)
    public void excelPackingHoldsEachDeliveredPartOnce() throws Exception {
        // a light pallet load (under 20 kg), and more masts than the packets counted for them hold
        LinkedHashMap<String, part> parts = new LinkedHashMap<String, part>();
        // The first constructor argument is the quantity that the packing sheet must add up to.
        parts.put("2CTHCPCS1920", new part(6, true));
        parts.put("2CTH0RPO2840", new part(2, true));
        parts.put("2CTH0HRI3503", new part(41, true));
        File xls = new File(home, "light.xls");
        // Prices come from the prices.xls written in the class setup.
        exportToExcel.expToExcel(parts, xls, new File(home, "prices.xls"));
        Workbook book = Workbook.getWorkbook(xls);
        Sheet packing = book.getSheet("Packing");
        Map<String, Integer> packed = new HashMap<String, Integer>();
        // Packing rows from row 4 carry a count in column A and a reference in column B. Counts
        // are summed per reference, so a part spread over several rows still totals once; rows
        // with other references are skipped.
        for (int y = 4; y < packing.getRows(); y++) {
            String ref = packing.getCell(1, y).getContents();
            if (parts.containsKey(ref))
                packed.put(ref, (packed.containsKey(ref) ? packed.get(ref) : 0) + (int) ((NumberCell) packing.getCell(0, y)).getValue());
        }
        book.close();
        // The TreeMap sorts the references, so the string comparison does not depend on HashMap
        // order.
        assertEquals("{2CTH0HRI3503=41, 2CTH0RPO2840=2, 2CTHCPCS1920=6}", new java.util.TreeMap<String, Integer>(packed).toString());
    }
}
