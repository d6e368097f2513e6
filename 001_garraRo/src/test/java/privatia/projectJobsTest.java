/*
 * Checks the project form and the File menu of the running application: creating, describing and
 * validating a project, opening serialized .lps files (including refused and old ones), the
 * recent-projects menu, saving and save as. writeProject builds project files directly with
 * ObjectOutputStream, and read reads files back with ObjectInputStream, so each test compares what
 * the window shows or writes with objects the test controls. All tests share one frame started in
 * start. Each test begins with newProject, or with open, which calls newProject, to discard what
 * the previous test left. Fields are looked up through testApp.field by component name, and clicks
 * run on the event thread.
 */
package privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import privatia.serialiazedObjects.project;

/** New project, describe it, open (and open recent), save and save as. */
public class projectJobsTest {

    /**
     * Shared by every test in this class and set only in start.
     */
    static mainFrame frame;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        frame = testApp.start();
    }

    static <T> T projectField(String name) throws Exception {
        // T is decided by the caller's target type, such as JButton or JTextField, so a name bound
        // to a component of another type fails with ClassCastException where the result is
        // assigned.
        return testApp.field(frame.projectPanel, name);
    }

    static <T> T areasField(String name) throws Exception {
        // Same lookup on the installations panel, which holds the areas form.
        return testApp.field(frame.installationsPanel, name);
    }

    static void click(final AbstractButton button) throws Exception {
        // Runs doClick on the event thread, so the button's listeners run there as they do for a
        // real click.
        testApp.onEdt(() -> button.doClick());
    }

    /** Clicks the button of a dialog that is showing. */
    static void answer(final JDialog dialog, final String buttonText) throws Exception {
        // The dialog must already be showing; the button is found inside it by its text.
        testApp.onEdt(() -> testApp.find(dialog, AbstractButton.class, buttonText).doClick());
    }

    /** File > New; a modified project is left unsaved. */
    static void newProject() throws Exception {
        // The unsaved-changes question appears only for a modified project, so only then is a
        // dialog awaited and answered No.
        if (frame.hasBeenModified)
            answer(testApp.clickAndWaitDialog(frame.jMenuNewProject), "No");
        else
            click(frame.jMenuNewProject);
        testApp.onEdt(() -> { });
    }

    static void describe(String author, String designation) throws Exception {
        testApp.type(projectField("textFieldAuteurOffre"), author);
        testApp.type(projectField("textFieldDesignation"), designation);
        // The validation takes effect only for an author of two characters or more; with one
        // character the button stays disabled and nothing is committed.
        click(projectField("jButtonValidation"));
    }

    /** File > Open on the file; answer, when given, goes to the conversion question. */
    static void open(File file, String answer) throws Exception {
        // Starting from a new project keeps a save question from coming before the file chooser.
        newProject();
        testApp.choose(testApp.clickAndWaitDialog(frame.jMenuOpenProject), file);
        // An answer is passed only for files whose datePrice is 0, which raise the conversion
        // question; join blocks until that click is done.
        if (answer != null)
            testApp.clickInNextDialog(answer).join();
        testApp.onEdt(() -> { });
    }

    File writeProject(String designation, long datePrice, String fixing) throws Exception {
        // Builds a project with one area that holds one solution fixed with the given reference.
        // datePrice set to PrivaTia.dateTarif gives a current file, and 0 gives an old one that
        // raises the conversion question. Because TemporaryFolder.newFile refuses an existing
        // name, each designation can be used only once per test.
        project p = new project();
        p.setAuthor("Al");
        p.setQuotationReference("Q-" + designation);
        p.setDesignation(designation);
        p.setDatePrice(datePrice);
        implantation area = new implantation();
        area.setDesignation("Hall of " + designation);
        area.setCreatedOn(1);
        pSolution rod = new pSolution();
        rod.setFixingWith(fixing);
        area.getSolution().add(rod);
        p.setImplantationList(new Vector<implantation>());
        p.getImplantationList().add(area);
        File file = tmp.newFile(designation + ".lps");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(p);
        out.close();
        return file;
    }

    static project read(File file) throws Exception {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            // The finally block closes the stream even when the object read is not a project and
            // the cast throws.
            return (project) in.readObject();
        } finally {
            in.close();
        }
    }

    @Test(timeout = 60000)
    public void newProjectAsksToSaveTheModifiedOneThenShowsAnEmptyForm() throws Exception {
        newProject();
        describe("Al", "Tower");
        // describe left unsaved changes, so the New button on the toolbar raises the save
        // question, which is answered No.
        assertTrue(frame.hasBeenModified);
        project before = frame.getCurrentProject();
        JButton toolbarNew = testApp.field(frame, "jButtonNewProject");
        answer(testApp.clickAndWaitDialog(toolbarNew), "No");
        testApp.onEdt(() -> { });
        // A different project object replaces the old one.
        assertNotSame(before, frame.getCurrentProject());
        assertEquals("", ((JTextField) projectField("textFieldDesignation")).getText());
        // The author carries over to the new project, while the designation is cleared.
        assertEquals("Al", ((JTextField) projectField("textFieldAuteurOffre")).getText());
        // Tab 1, the areas, stays disabled until the new project is validated.
        assertFalse(frame.tabbedPane.isEnabledAt(1));
        assertFalse(frame.hasBeenModified);
    }

    @Test(timeout = 60000)
    public void authorNeedsTwoCharactersValidationOpensTheAreasTabAndCancelRestores() throws Exception {
        newProject();
        JButton validate = projectField("jButtonValidation");
        describe("A", "Tower");
        // With a one-character author, the button is disabled, the designation is not committed
        // and the areas tab stays closed.
        assertFalse(validate.isEnabled());
        assertNotEquals("Tower", frame.getCurrentProject().getDesignation());
        assertFalse(frame.tabbedPane.isEnabledAt(1));

        describe("Bo", "Tower");
        assertEquals("Bo", frame.getCurrentProject().getAuthor());
        assertEquals("Tower", frame.getCurrentProject().getDesignation());
        // A valid description switches to tab 1 and stores the author in PrivaTia.author, which is
        // where the next new project takes its author from.
        assertEquals(1, frame.tabbedPane.getSelectedIndex());
        assertEquals("Bo", PrivaTia.author);

        testApp.onEdt(() -> frame.tabbedPane.setSelectedIndex(0));
        testApp.type(projectField("textFieldDesignation"), "Changed");
        // Editing after validation closes the areas tab again until the project is validated or
        // the edit is cancelled.
        assertFalse(frame.tabbedPane.isEnabledAt(1));
        click(projectField("jButtonCancel"));
        // Cancel reloads the field from the committed project and reopens the tab.
        assertEquals("Tower", ((JTextField) projectField("textFieldDesignation")).getText());
        assertEquals("Tower", frame.getCurrentProject().getDesignation());
        assertTrue(frame.tabbedPane.isEnabledAt(1));
    }

    @Test(timeout = 60000)
    public void openShowsTheSavedProjectAndOpenRecentReopensIt() throws Exception {
        File file = writeProject("Warehouse", PrivaTia.dateTarif, "2CTH0HCC5002_1");
        open(file, null);
        assertEquals("Warehouse", ((JTextField) projectField("textFieldDesignation")).getText());
        assertEquals("Hall of Warehouse", frame.installationsPanel.getListOfImplantation().get(0).getDesignation());
        assertTrue(frame.tabbedPane.isEnabledAt(1));
        // Opening a file records its folder as the last folder used.
        assertEquals(file.getParent(), PrivaTia.lastFolderPath);

        newProject();
        // The opened file heads the recent menu by its full path; clicking that item reopens the
        // project after newProject cleared the form.
        assertEquals(file.getPath(), frame.jMenuOpenRecentProject.getItem(0).getText());
        click(frame.jMenuOpenRecentProject.getItem(0));
        assertEquals("Warehouse", frame.getCurrentProject().getDesignation());
        assertEquals(1, frame.installationsPanel.getListOfImplantation().size());
    }

    @Test(timeout = 60000)
    public void openRecentKeepsTheLastFiveProjects() throws Exception {
        File first = writeProject("P1", PrivaTia.dateTarif, "2CTH0HCC5002_1");
        open(first, null);
        File last = first;
        // Six different files are opened one after another. The menu has room for five, so the
        // first file drops out: item 0 is P6 and no item is P1.
        for (int i = 2; i <= 6; i++)
            open(last = writeProject("P" + i, PrivaTia.dateTarif, "2CTH0HCC5002_1"), null);
        assertEquals(5, frame.jMenuOpenRecentProject.getItemCount());
        assertEquals(last.getPath(), frame.jMenuOpenRecentProject.getItem(0).getText());
        for (int i = 0; i < 5; i++)
            assertNotEquals(first.getPath(), frame.jMenuOpenRecentProject.getItem(i).getText());
    }

    @Test(timeout = 60000)
    public void aFileThatIsNoProjectIsNotOpenedNorListedAndSaveKeepsTheProjectsOwnFile() throws Exception {
        File depot = writeProject("Depot", PrivaTia.dateTarif, "2CTH0HCC5002_1");
        open(depot, null);
        File text = tmp.newFile("notes.txt");
        java.nio.file.Files.write(text.toPath(), "not a project".getBytes("UTF-8"));
        // A plain text file fails to open: Depot stays the current project, and the text file is
        // not added to the recent menu, whose head is still Depot's file.
        testApp.choose(testApp.clickAndWaitDialog(frame.jMenuOpenProject), text);
        testApp.onEdt(() -> { });
        assertEquals("Depot", frame.getCurrentProject().getDesignation());
        assertEquals(depot.getPath(), frame.jMenuOpenRecentProject.getItem(0).getText());
        // nor a file that holds an object no project holds
        project holder = new project();
        holder.setDesignation("Foreign");
        holder.setImplantationList(new Vector<implantation>());
        ((Vector) holder.getImplantationList()).add(new java.util.Date());
        File foreign = tmp.newFile("foreign.lps");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(foreign));
        out.writeObject(holder);
        out.close();
        testApp.choose(testApp.clickAndWaitDialog(frame.jMenuOpenProject), foreign);
        testApp.onEdt(() -> { });
        assertEquals("Depot", frame.getCurrentProject().getDesignation());

        describe("Al", "Depot 2");
        // Save without a chooser writes to the file the project came from, not to the last file
        // chosen, so the text file keeps its bytes.
        click(frame.jMenuSaveProject);
        assertEquals("not a project", new String(java.nio.file.Files.readAllBytes(text.toPath()), "UTF-8"));
        assertEquals("Depot 2", read(depot).getDesignation());
    }

    @Test(timeout = 60000)
    public void oldProjectOpensReadOnlyWhenNotConvertedAndGetsTheNewFixingsWhenConverted() throws Exception {
        File old = writeProject("Old", 0, "2CTH0HCC5001");
        // datePrice 0 marks the file as old; No opens it read-only, with the form and the area
        // buttons disabled and the stored fixing unchanged.
        open(old, "No");
        assertFalse(frame.canBeModified);
        assertFalse(((JTextField) projectField("textFieldDesignation")).isEnabled());
        assertFalse(((JButton) areasField("jButtonAdd")).isEnabled());
        assertEquals("2CTH0HCC5001", frame.getCurrentProject().getImplantationList().get(0).getSolution().get(0).getFixedWith());

        // Yes converts the file: the fixing is replaced by the reference the other tests write,
        // and the project counts as modified, so it still needs saving.
        open(old, "Yes");
        assertTrue(frame.canBeModified);
        assertTrue(((JTextField) projectField("textFieldDesignation")).isEnabled());
        assertTrue(((JButton) areasField("jButtonAdd")).isEnabled());
        assertEquals("2CTH0HCC5002_1", frame.getCurrentProject().getImplantationList().get(0).getSolution().get(0).getFixedWith());
        assertTrue(frame.hasBeenModified);
    }

    @Test(timeout = 60000)
    public void saveAndSaveAsWriteFilesThatReadBackToTheProjectWithItsInstallations() throws Exception {
        newProject();
        describe("Al", "Tower");
        click(areasField("jButtonAdd"));
        testApp.type(areasField("textFieldDesignation"), "Roof north");
        click(areasField("jButtonValider"));

        File folder = tmp.newFolder();
        // The chosen name has no extension; the save adds .lps, which is the file read back below.
        testApp.choose(testApp.clickAndWaitDialog(frame.jMenuSaveProject), new File(folder, "tower"));
        testApp.onEdt(() -> { });
        project saved = read(new File(folder, "tower.lps"));
        assertEquals("Tower", saved.getDesignation());
        assertEquals("Al", saved.getAuthor());
        // The saved project carries PrivaTia.dateTarif, the same value that the current files
        // written by writeProject carry.
        assertEquals(PrivaTia.dateTarif, saved.getDatePrice());
        assertEquals(1, saved.getImplantationList().size());
        assertEquals("Roof north", saved.getImplantationList().get(0).getDesignation());
        // After a successful save, no unsaved changes remain.
        assertFalse(frame.hasBeenModified);

        File copy = new File(folder, "copy.lps");
        testApp.choose(testApp.clickAndWaitDialog(frame.jMenuSaveUnderProject), copy);
        testApp.onEdt(() -> { });
        saved = read(copy);
        assertEquals("Tower", saved.getDesignation());
        assertEquals("Roof north", saved.getImplantationList().get(0).getDesignation());
        // Save As writes the copy and puts its path at the top of the recent menu.
        assertEquals(copy.getPath(), frame.jMenuOpenRecentProject.getItem(0).getText());
    }

    @Test(timeout = 60000)
    public void aSaveThatFailsIsReported() throws Exception {
        newProject();
        describe("Al", "Tower");
        java.util.List<java.awt.Window> before = testApp.windows();
        // The folder named missing does not exist, so writing fails; the error message is answered
        // OK, and the project stays marked as modified.
        testApp.choose(testApp.clickAndWaitDialog(frame.jMenuSaveProject), new File(tmp.getRoot(), "missing/tower.lps"));
        answer(testApp.waitNewDialog(before), "OK");
        assertTrue(frame.hasBeenModified);
    }

    @Test(timeout = 60000)
    public void enterInTheCommentStartsANewLineAndValidatesNothing() throws Exception {
        newProject();
        testApp.type(projectField("textFieldAuteurOffre"), "Al");
        // The newline in the comment is typed as text: the form stays on tab 0, and validation
        // remains available.
        testApp.type(projectField("textFieldComment"), "North\nSouth");
        assertEquals(0, frame.tabbedPane.getSelectedIndex());
        assertTrue(((JButton) projectField("jButtonValidation")).isEnabled());
    }
}
