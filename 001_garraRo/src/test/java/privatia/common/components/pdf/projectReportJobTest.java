/*
 * Opens the toolbar's PDF dialog for a project with two installations, toggles options and
 * installations by their text, saves the report, waits for the background worker and reads the PDF
 * back. One test checks that the printed installations follow the list. The other compares each
 * option's report with the defaults in page count, page size and text.
 */
package privatia.common.components.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static privatia.testApp.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.BeforeClass;
import org.junit.Test;

import privatia.mainFrame;
import privatia.common.components.JListCheckBoxes;
import privatia.common.components.waitScreen;

/** The project PDF report through pdfConfigurator, documentWriter and projectWriter. */
public class projectReportJobTest {
    static mainFrame frame;
    static File home = new File(System.getProperty("user.home"));
    /**
     * Counts reports so that each one gets its own file: report1.pdf, report2.pdf and so on.
     */
    static int reports;

    @BeforeClass
    public static void twoInstallationsWithSolutions() throws Exception {
        frame = start();
        installationWithSolution(frame, "Warehouse");
        installationWithSolution(frame, "Workshop");
    }

    /**
     * Runs the toolbar's PDF button: in pdfConfigurator, clicks the named options and the named
     * installations of its list, then saves; returns the report once the worker is done.
     */
    static PdfReader report(final String... clicks) throws Exception {
        final JDialog dialog = clickAndWaitDialog((AbstractButton) field(frame, "jButtonPrint"));
        final File pdf = new File(home, "report" + ++reports + ".pdf");
        onEdt(new Runnable() {
            public void run() {
                JListCheckBoxes list = find(dialog, JListCheckBoxes.class, null);
                for (String click : clicks) {
                    // Each name is looked up both as a check box and as a list entry, so one
                    // argument can be either; a name that no check box carries gives null here.
                    JCheckBox option = find(dialog, JCheckBox.class, click);
                    if (option != null)
                        option.doClick();
                    for (int i = 0; i < list.getModel().getSize(); i++)
                        if (list.getModel().getElementAt(i).toString().equals(click)) {
                            Rectangle cell = list.getCellBounds(i, i);
                            // Press, release and click are sent at x 10, 5 pixels below the cell's
                            // top, the same sequence a real mouse click gives.
                            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                                list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(), 0, 10, cell.y + 5, 1, false, MouseEvent.BUTTON1));
                        }
                }
                JFileChooser chooser = find(dialog, JFileChooser.class, null);
                chooser.setSelectedFile(pdf);
                // approveSelection starts the report with the chosen file, as pressing Save would.
                chooser.approveSelection();
            }
        });
        // the target is created while the wait screen shows; the worker ends by closing it
        for (int i = 0; i < 300 && !pdf.exists(); i++)
            Thread.sleep(50);
        // Each loop waits at most 300 times 50 ms, which is 15 seconds: first for the file to
        // appear, then for the wait screen to close.
        for (int i = 0; i < 300 && working(); i++)
            Thread.sleep(50);
        return new PdfReader(pdf.getPath());
    }

    /**
     * Returns true while any waitScreen window is still displayable, that is, not yet disposed.
     */
    static boolean working() {
        for (Window w : Window.getWindows())
            if (w instanceof waitScreen && w.isDisplayable())
                return true;
        return false;
    }

    static String text(PdfReader pdf) throws Exception {
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs up to getNumberOfPages inclusive.
        for (int page = 1; page <= pdf.getNumberOfPages(); page++)
            text.append(PdfTextExtractor.getTextFromPage(pdf, page)).append('\n');
        return text.toString();
    }

    @Test
    public void theInstallationsTickedInTheListAreTheOnesPrinted() throws Exception {
        String both = text(report());
        assertTrue(both.contains("Project: Warehouse") && both.contains("Project: Workshop"));
        // Both installations are ticked by default, so naming Workshop unticks it and leaves only
        // Warehouse.
        String one = text(report("Workshop"));
        assertTrue(one.contains("Project: Warehouse"));
        assertFalse(one.contains("Project: Workshop"));
    }

    @Test
    public void eachOptionChangesTheDocumentAsItSays() throws Exception {
        // defaults: cover, notes, then per installation its plan and its part list, on A4
        PdfReader defaults = report();
        String text = text(defaults);
        assertTrue(text.contains("Your lightning protection"));
        assertTrue(text.contains("2CTH010004R0000 Rod Simple rod, 2 m 1"));
        assertFalse(text.contains("Down conductor : G_1"));
        assertEquals(595f, defaults.getPageSize(1).getWidth(), 0.1f);
        int pages = defaults.getNumberOfPages();

        // Options toggle too: the part list is on by default, so this click removes it and the
        // report gets shorter.
        PdfReader noPartList = report("Part list for each plan");
        assertFalse(text(noPartList).contains("2CTH010004R0000"));
        assertTrue(noPartList.getNumberOfPages() < pages);

        String detailed = text(report("Detailed part list for each plan"));
        assertTrue(detailed.contains("Lightning rod Tige Rp: 19 m; H: 6 m (1)"));
        assertTrue(detailed.contains("Down conductor : G_2"));
        assertTrue(detailed.contains("Total conductor length"));

        // one rod-location plan more per installation
        assertEquals(pages + 2, report("Add the detailed installation plans").getNumberOfPages());
        // the catalogue pages of the parts, then the certificate's single page
        assertTrue(report("Add the product catalogue pages").getNumberOfPages() > pages + 1);
        assertEquals(pages + 1, report("Add the certificate pages").getNumberOfPages());

        // 792 points is the US Letter height; the page count must stay that of the A4 defaults.
        PdfReader letter = report("US Letter page size");
        assertEquals(pages, letter.getNumberOfPages());
        for (int page = 1; page <= pages; page++)
            assertEquals(792f, letter.getPageSize(page).getHeight(), 0.1f);
    }
}
