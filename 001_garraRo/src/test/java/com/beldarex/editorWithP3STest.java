/*
 * Stores settings that allow the P3S rod, starts the application on them and creates a first
 * installation. The editor must then show the P3S button, and clicking it after a square shape
 * places a rod whose type and label the test checks.
 */
package com.beldarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static privatia.testApp.*;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Test;

import com.common.serializedObjects.applicationSettings;
import com.common.serializedObjects.pSolution;

import privatia.PrivaTia;
import privatia.mainFrame;
import privatia.testApp;

/** Rods placed where the settings allow the P3S rod (withP3S): its button shows and places a P3S. */
public class editorWithP3STest {

    @Test
    public void p3sRodIsPlacedWhereTheSettingsAllowIt() throws Exception {
        // The stored settings carry withP3S 2, and the in-memory reference is then cleared, so the
        // start that follows is left with the stored copy only.
        PrivaTia.currentApplicationSettings = new applicationSettings();
        PrivaTia.currentApplicationSettings.setWithP3S(2);
        PrivaTia.storeApplicationSettings();
        PrivaTia.currentApplicationSettings = null;
        mainFrame frame = startKeepingSettings();
        testApp.projectValidated(frame);
        Object areas = field(frame, "installationsPanel");
        click((AbstractButton) field(areas, "jButtonAdd"));
        type((JTextField) field(areas, "textFieldDesignation"), "Tower");
        click((AbstractButton) field(areas, "jButtonValider"));

        editorPanel editor = field(areas, "editPan");
        AbstractButton p3s = field(editor, "jButtonPara3S");
        assertTrue(p3s.isShowing());
        click((AbstractButton) field(editor, "jButtonInsertSquareShape"));
        click(p3s);
        // The rod read back is the first entry of the editor's sortedSolution vector, and type 4
        // is the value this test expects for a P3S.
        pSolution rod = ((Vector<pSolution>) field(editor, "sortedSolution")).get(0);
        assertEquals(4, rod.getType());
        // 5 m high at protection level IV: 42 m
        assertTrue(rod.getLabel(), rod.getLabel().startsWith("Pulsar P3S Rp: 42 m; H: 5 m"));
    }
}
