package privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beldarex.editorPanel;

import org.junit.Test;

/** The program starts as PrivaTia.main does, with its two tabs and the plan editor built. */
public class startTest {

    @Test
    public void mainWindowOpensWithBothTabsAndTheEditor() throws Exception {
        mainFrame frame = testApp.start();
        assertTrue(frame.getTitle().contains("Pulsar"));
        assertEquals(2, frame.tabbedPane.getTabCount());
        assertEquals("Project", frame.tabbedPane.getTitleAt(0));
        editorPanel editor = testApp.field(frame.installationsPanel, "editPan");
        assertNotNull(editor);
        assertNotNull(testApp.field(editor, "fond"));
    }
}
