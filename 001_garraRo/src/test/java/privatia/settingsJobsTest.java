/*
 * Checks the preferences dialog, the about box, the help command and exit with a modified project,
 * all on the shared running frame. The tests that change process-wide state put it back where they
 * can. The help test restores java.io.tmpdir, the edition flag and the language in a finally
 * block. The exit test installs a SecurityManager, so that the application's exit throws instead
 * of ending the JVM, and removes it afterwards. Written results are checked by reading the files
 * back with ObjectInputStream.
 */
package privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.common.serializedObjects.applicationSettings;
import com.common.serializedObjects.pricelist;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.security.Permission;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import privatia.common.misc.streams;
import privatia.serialiazedObjects.project;

/** Preferences, about, help document and exit. */
public class settingsJobsTest {

    static mainFrame frame;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        frame = testApp.start();
    }


    @Test(timeout = 60000)
    public void preferencesChangeTheLanguageRelabelTheWindowAndKeepTheOtherSettings() throws Exception {
        // Known price lists, a counter of 7 and a stale menu label are set first, so the test can
        // see that Ok keeps the first two and relabels the window.
        Vector<pricelist> lists = new Vector<pricelist>();
        lists.add(new pricelist("Kept", "/prices/kept.xls"));
        PrivaTia.currentApplicationSettings.setPriceLists(lists);
        PrivaTia.currentApplicationSettings.setPLCount(7);
        testApp.onEdt(() -> frame.jMenuFile.setText("stale"));

        JDialog preferences = testApp.clickAndWaitDialog(frame.jMenuGeneralSettings);
        // Index 1 of the language combo gives French, as the assertions that follow expect.
        testApp.onEdt(() -> testApp.find(preferences, JComboBox.class, null).setSelectedIndex(1));
        testApp.type(testApp.field(preferences, "textFieldEmail"), "me@corp.example");
        testApp.type(testApp.field(preferences, "textFieldCompanyName"), "New company");
        testApp.click(preferences, "Ok");

        applicationSettings settings = PrivaTia.currentApplicationSettings;
        assertEquals("fr", settings.getDefaultLanguage());
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertTrue(PrivaTia.withIcpe);
        assertEquals("File", frame.jMenuFile.getText());
        assertEquals("New company", settings.getCompanyName());
        assertTrue(settings.isWithP3S());
        // The settings still hold the very same vector, and the counter is still 7.
        assertSame(lists, settings.getPriceLists());
        assertEquals(7, settings.getPLCount());
    }

    @Test(timeout = 60000)
    public void aboutShowsTheVersionAndTheLegalText() throws Exception {
        JDialog about = testApp.clickAndWaitDialog(frame.jMenuAboutUs);
        assertEquals("Version : 2.0", ((JLabel) testApp.field(about, "jLabelVersion")).getText());
        String legal = ((JTextPane) testApp.field(about, "jTextPaneLegalMention")).getText();
        // The legal text comes from the notas bundle under the key juri; the comparison with the
        // key itself shows that a value was found rather than the key echoed.
        assertEquals(PrivaTia.getLanguagesString("juri", PrivaTia.notasBundle), legal);
        assertFalse(legal.equals("juri"));
        final JButton ok = testApp.field(about, "jButtonOk");
        // The OK button is closed by a MOUSE_CLICKED event, one click at (5,5) without modifiers,
        // dispatched straight to it; this reaches mouse listeners, which doClick does not call.
        testApp.onEdt(() -> ok.dispatchEvent(new java.awt.event.MouseEvent(ok, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, false)));
        testApp.onEdt(() -> { });
        assertFalse(about.isShowing());
    }

    @Test(timeout = 60000)
    public void helpCopiesTheDocumentOfTheEditionAndLanguageIntoTheTempFolder() throws Exception {
        File temp = tmp.newFolder();
        // The temp folder property and the language are saved for the finally block before tmpdir
        // is pointed at the test folder, where the copied document can be looked up.
        String tempDir = System.getProperty("java.io.tmpdir");
        String language = PrivaTia.currentApplicationSettings.getDefaultLanguage();
        System.setProperty("java.io.tmpdir", temp.getPath());
        try {
            PrivaTia.currentApplicationSettings.setDefaultLanguage("en");
            testApp.onEdt(() -> frame.jMenuShowDoc.doClick());
            File pulsar = new File(temp, "docpulsar_en.pdf");
            // The length of the copy must equal the size of the bundled resource, reported by
            // streams.getRscSize.
            assertEquals(streams.getRscSize("data/doc/docpulsar_en.pdf"), pulsar.length());

            // With the other edition and Spanish, a differently named document is expected, with
            // the suffix sp.
            PrivaTia.helitaVersion = false;
            PrivaTia.currentApplicationSettings.setDefaultLanguage("es");
            testApp.onEdt(() -> frame.jMenuShowDoc.doClick());
            assertTrue(new File(temp, "docopr_sp.pdf").exists());
        } finally {
            System.setProperty("java.io.tmpdir", tempDir);
            PrivaTia.helitaVersion = true;
            PrivaTia.currentApplicationSettings.setDefaultLanguage(language);
        }
    }

    @Test(timeout = 60000)
    public void exitAsksToSaveTheModifiedProjectAndWritesTheSettings() throws Exception {
        if (frame.hasBeenModified)
            testApp.click(testApp.clickAndWaitDialog(frame.jMenuNewProject), "No");
        else
            testApp.onEdt(() -> frame.jMenuNewProject.doClick());
        // Author, designation and validation make the project modified, so exit asks whether to
        // save it.
        testApp.type(testApp.field(frame.projectPanel, "textFieldAuteurOffre"), "Al");
        testApp.type(testApp.field(frame.projectPanel, "textFieldDesignation"), "Tower");
        final AbstractButton validate = testApp.field(frame.projectPanel, "jButtonValidation");
        testApp.onEdt(() -> validate.doClick());
        File settingsFile = new File(System.getProperty("user.home"), "POsettings");
        // The settings file in the home folder is deleted, so the file read at the end can only be
        // the one this exit writes.
        settingsFile.delete();
        File saved = new File(tmp.getRoot(), "tower.lps");

        // checkPermission allows everything, so the run goes on, while checkExit throws, so a
        // System.exit call by the application raises SecurityException instead of stopping the
        // tests.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            JDialog question = testApp.clickAndWaitDialog(frame.jMenuItemExit);
            List<java.awt.Window> before = testApp.windows();
            testApp.onEdt(() -> testApp.find(question, AbstractButton.class, "Yes").doClick());
            // a cancelled save asks again instead of exiting without the project
            JDialog chooser = testApp.waitNewDialog(before);
            before = testApp.windows();
            testApp.onEdt(() -> testApp.find(chooser, JFileChooser.class, null).cancelSelection());
            // The cancelled chooser is followed by the same question, and the second Yes opens the
            // chooser again, where the file is given this time.
            JDialog again = testApp.waitNewDialog(before);
            before = testApp.windows();
            testApp.onEdt(() -> testApp.find(again, AbstractButton.class, "Yes").doClick());
            testApp.choose(testApp.waitNewDialog(before), saved);
            testApp.onEdt(() -> { });
        } finally {
            // The manager is removed in finally, so the blocked exit has no effect on anything run
            // afterwards.
            System.setSecurityManager(null);
        }

        ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved));
        assertEquals("Tower", ((project) in.readObject()).getDesignation());
        in.close();
        in = new ObjectInputStream(new FileInputStream(settingsFile));
        applicationSettings written = (applicationSettings) in.readObject();
        in.close();
        assertEquals("Al", written.getAuthor());
        // The saved file heads the written recent list, and its folder is stored as the last
        // folder.
        assertEquals(saved.getPath(), written.getRecentProjects().get(0));
        assertEquals(tmp.getRoot().getPath(), written.getLastFolderPath());
    }
}
