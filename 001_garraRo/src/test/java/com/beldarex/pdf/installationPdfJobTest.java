/*
 * Adds an installation with a solution, reopens its plan by double-clicking the thumbnail, prints
 * from the editor's button into a chosen file and reads the PDF back. Page 1 must be A4 wide and
 * carry the project, the author, the rod label and both down conductors; page 2 must carry the
 * part list lines.
 */
package com.beldarex.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static privatia.testApp.*;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;

import privatia.mainFrame;

/** The PDF of one installation, from the editor's button, without %SystemRoot%'s font. */
public class installationPdfJobTest {

    @Test
    public void editorPdfHoldsThePlanAndItsPartList() throws Exception {
        mainFrame frame = start();
        installationWithSolution(frame, "Warehouse");
        // the plan's thumbnail, double-clicked, opens the editor again
        final Object areas = field(frame, "installationsPanel");
        final JLabel thumbnail = field(areas, "miniatureLabel");
        onEdt(new Runnable() {
            public void run() {
                // A click count of 2 makes this a double-click, sent on the EDT straight to the
                // label.
                thumbnail.dispatchEvent(new MouseEvent(thumbnail, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
            }
        });
        File home = new File(System.getProperty("user.home"));
        // The chooser gets "plan" without an extension, and the file read back is plan.pdf.
        choose(clickAndWaitDialog((AbstractButton) field(field(areas, "editPan"), "jButtonPrint")), new File(home, "plan"));
        // the file is written within the button's event, before this one runs
        onEdt(new Runnable() {
            public void run() {
            }
        });

        PdfReader pdf = new PdfReader(new File(home, "plan.pdf").getPath());
        // 595 points is the A4 width, checked on page 1 with a tolerance of 0.1.
        assertEquals(595f, pdf.getPageSize(1).getWidth(), 0.1f);
        String plan = PdfTextExtractor.getTextFromPage(pdf, 1);
        assertTrue(plan, plan.contains("Project: Warehouse"));
        assertTrue(plan, plan.contains("Made by Tester"));
        assertTrue(plan, plan.contains("Tige Rp: 19 m; H: 6 m (1)"));
        assertTrue(plan, plan.contains("G_1") && plan.contains("G_2"));
        String parts = PdfTextExtractor.getTextFromPage(pdf, 2);
        assertTrue(parts, parts.contains("2CTH010004R0000 Rod Simple rod, 2 m 1"));
        assertTrue(parts, parts.contains("2CTH0HKH0025 Fixing Concrete base for flat roof 1"));
        assertTrue(parts, parts.contains("2CTH0RPO2840 Earth Crow foot earth kit 2"));
    }
}
