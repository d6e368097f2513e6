/*
 * Stores a set of settings through PrivaTia.storeApplicationSettings, clears the matching statics,
 * then starts the OPR edition without deleting ~/POsettings, so every checked value must come back
 * from what was stored. It checks the title, logo, company, author field, last folder, conductor
 * type, import path and recent-project menu. A Ctrl+Shift+Alt press on the logo must then switch
 * to the Pulsar edition.
 */
package privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.common.serializedObjects.applicationSettings;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.Test;

import privatia.common.data.dataRepository;

/** The OPR edition starts with its title and logo and reads ~/POsettings back. */
public class startSettingsTest {

    /**
     * startKeepingSettings polls for the window up to 300 times at 100 ms, about 30 s, so the 60 s
     * limit leaves room for the rest.
     */
    @Test(timeout = 60000)
    public void oprEditionShowsItsTitleAndLogoAndReadsTheSettingsBack() throws Exception {
        new java.io.File(System.getProperty("user.home")).mkdirs();
        PrivaTia.currentApplicationSettings = new applicationSettings();
        PrivaTia.currentApplicationSettings.setCompanyName("Stored company");
        PrivaTia.currentApplicationSettings.setLastImportFilePath("/plans");
        PrivaTia.author = "Stored author";
        PrivaTia.lastFolderPath = "/projects";
        PrivaTia.defaultConductorType = 2;
        PrivaTia.recentProject = new Vector<String>(Arrays.asList("/projects/a.lps", "/projects/b.lps"));
        PrivaTia.storeApplicationSettings();
        // Resetting these after storing means the asserts below pass only if startup restores
        // them.
        PrivaTia.currentApplicationSettings = null;
        PrivaTia.author = "";
        PrivaTia.lastFolderPath = "";
        PrivaTia.defaultConductorType = 0;
        PrivaTia.recentProject = null;

        // Unlike testApp.start, this keeps ~/POsettings in place.
        final mainFrame frame = testApp.startKeepingSettings("opr");
        assertTrue(frame.getTitle().startsWith("Contoso OPR Designer"));
        assertSame(dataRepository.imgOPR, frame.labelLogo.getIcon());
        assertEquals("Stored company", PrivaTia.currentApplicationSettings.getCompanyName());
        // The author field is private, so it is read by reflection through testApp.field.
        JTextField author = testApp.field(frame.projectPanel, "textFieldAuteurOffre");
        assertEquals("Stored author", author.getText());
        assertEquals("/projects", PrivaTia.lastFolderPath);
        assertEquals(2, PrivaTia.defaultConductorType);
        assertEquals("/plans", frame.installationsPanel.getLastImportFilePath());
        // Two paths were stored, so two menu items are expected, the first in stored order.
        assertEquals(2, frame.jMenuOpenRecentProject.getItemCount());
        assertEquals("/projects/a.lps", frame.jMenuOpenRecentProject.getItem(0).getText());

        // Ctrl+Shift+Alt-click on the logo switches to the other edition
        testApp.onEdt(() -> frame.labelLogo.dispatchEvent(new MouseEvent(frame.labelLogo, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK | InputEvent.ALT_DOWN_MASK, 5, 5, 1, false)));
        // onEdt uses invokeAndWait, so the press has been handled before this check runs.
        assertTrue(frame.getTitle().startsWith("Contoso Pulsar Designer"));
        assertSame(dataRepository.imgPulsar, frame.labelLogo.getIcon());
    }
}
