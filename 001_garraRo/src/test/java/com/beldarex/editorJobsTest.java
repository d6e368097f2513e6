/*
 * Drives the plan editor through its own Swing components, each test starting on the empty plan of
 * a newly added installation. The application frame is started and its project validated once,
 * then newPlan closes the previous plan and fetches the editor, its layered pane and its
 * drawing-tool panel into static fields that every helper shares. The helpers find widgets by
 * field name and send synthetic mouse and key events, or set widget values, on the event dispatch
 * thread. The tests then check the layers of the pane: 0 for drawn elements, 1 for forbidden
 * areas, 4 for rods and 5 for earths. They also check the editor's rod lists, drawing-tool modes
 * and part list.
 */
package com.beldarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static privatia.testApp.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.beldarex.components.elementInfo;
import com.beldarex.components.specGen;
import com.beldarex.components.specGround;
import com.beldarex.editorElements.JPanelGroupActions;
import com.beldarex.editorElements.polygone.dragboxPanel;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;

import privatia.installations.panels.installationsPanel;
import privatia.mainFrame;
import privatia.testApp;

/** The plan editor, each case on a new installation's plan. */
public class editorJobsTest {
    /**
     * Created once in projectValidated and shared by every test; no test closes it.
     */
    static mainFrame frame;
    static installationsPanel areas;
    /**
     * editor, fond and points are fetched again by newPlan before each test, so the helpers always
     * act on the current test's plan.
     */
    static editorPanel editor;
    /**
     * Layered pane whose layers the assertions count: 0 for buildings, shapes and pylons, 1 for
     * forbidden areas, 4 for rods and 5 for earths.
     */
    static JLayeredPane fond;
    /**
     * Receives the clicks of the drawing tools; its mode (scaleSetting, getDistance, refPoint, or
     * 0 when idle) is what several tests assert.
     */
    static dragboxPanel points;
    /**
     * Pre-incremented when a plan is named, so the first plan is "Plan 1" and each installation
     * gets its own designation.
     */
    static int plans;

    @BeforeClass
    public static void projectValidated() throws Exception {
        // Each step needs the one before it: the frame is started, then its project is validated,
        // and only then is its installations panel fetched.
        frame = start();
        testApp.projectValidated(frame);
        areas = field(frame, "installationsPanel");
    }

    /** Closes the last plan and adds an installation, whose empty plan the editor opens. */
    @Before
    public void newPlan() throws Exception {
        // Ends editing of the plan left by the previous test before a new installation is added;
        // this runs on the event dispatch thread like every other change to the UI.
        onEdt(new Runnable() {
            public void run() {
                areas.endImplantationEditing(false, false);
            }
        });
        // Add, designation, then validate: the editor fields are read only after validation, once
        // the new plan is open.
        click((AbstractButton) field(areas, "jButtonAdd"));
        type((JTextField) field(areas, "textFieldDesignation"), "Plan " + ++plans);
        click((AbstractButton) field(areas, "jButtonValider"));
        editor = field(areas, "editPan");
        fond = field(editor, "fond");
        points = field(editor, "ppanel");
    }

    /**
     * Clicks a button of the editor, found by its field name.
     */
    static void use(String button) throws Exception {
        click((AbstractButton) field(editor, button));
    }

    /**
     * Sends a left press followed by a release at (x, y) in c's own coordinates. The press carries
     * BUTTON1_DOWN_MASK on top of the given modifiers, and the release carries only the modifiers
     * because the button is then up. No MOUSE_CLICKED event is sent.
     */
    static void press(final Component c, final int x, final int y, final int modifiers) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Both events go in one Runnable, so no other event on the dispatch thread can
                // come between them.
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** Clicks an element near its top left corner, away from the rods' down conductors. */
    static void press(Component c) throws Exception {
        // The point (8, 8) lies inside even the smallest elements the tests draw, such as the
        // 40-pixel building of an 8 m square.
        press(c, 8, 8, 0);
    }

    /** Clicks on the plan's point (x, y) while a drawing tool is on. */
    static void point(int x, int y) throws Exception {
        // The coordinates are pixels of the points panel, which the drawing tools read as plan
        // positions.
        press(points, x, y, 0);
    }

    /** Drags a point of the drawing tool (a dragBox) by dx, dy. */
    static void drag(final Component handle, final int dx, final int dy) throws Exception {
        // Presses at (4, 4), drags once to (4 + dx, 4 + dy) and releases there. A handle sits 4
        // pixels up and left of its point, as the reference-point test shows when it finds one at
        // (25 - 4, 5 - 4), so (4, 4) grabs the handle exactly on its point.
        onEdt(new Runnable() {
            public void run() {
                handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 4, 4, 1, false, MouseEvent.BUTTON1));
                handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 4 + dx, 4 + dy, 1, false, MouseEvent.BUTTON1));
                // The release has no button mask, just as the button is up after a real drag.
                handle.dispatchEvent(new MouseEvent(handle, MouseEvent.MOUSE_RELEASED, 0, 0, 4 + dx, 4 + dy, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /**
     * Sends the key event to the editor itself with CHAR_UNDEFINED, so only the key code and the
     * modifiers count.
     */
    static void key(final int id, final int code, final int modifiers) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                editor.dispatchEvent(new KeyEvent(editor, id, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }

    /**
     * Sends a key press and then its release with the same modifiers; Shift is sent through the
     * three-argument form when it must stay held.
     */
    static void key(int code, int modifiers) throws Exception {
        key(KeyEvent.KEY_PRESSED, code, modifiers);
        key(KeyEvent.KEY_RELEASED, code, modifiers);
    }

    /**
     * Returns the components of one layer of the pane, in their stacking order within that layer.
     */
    static Component[] layer(int layer) {
        return fond.getComponentsInLayer(layer);
    }

    /** Sets a value in the properties panel of the selected element. */
    static void set(String widget, final Object value) throws Exception {
        // The widget is looked up in the properties panel from the test thread, and only the value
        // change is made on the event dispatch thread.
        final Component c = field(field(editor, "eInfoPanel"), widget);
        onEdt(new Runnable() {
            public void run() {
                // The type of value must match the widget: a spinner takes the object as given (a
                // Float or an Integer), a combo box takes an Integer index, and anything else is
                // treated as a check box that takes a Boolean. A mismatch throws
                // ClassCastException on the event dispatch thread.
                if (c instanceof JSpinner)
                    ((JSpinner) c).setValue(value);
                else if (c instanceof JComboBox)
                    ((JComboBox<?>) c).setSelectedIndex((Integer) value);
                else
                    ((JCheckBox) c).setSelected((Boolean) value);
            }
        });
    }

    /** A rectangular building of the given size in metres, selected. */
    static specGen building(float length, float width) throws Exception {
        // The square that was just inserted is the element the properties panel shows, so the two
        // set calls size it. Every test that calls this does so first on a fresh plan, so the
        // square is the only component of layer 0.
        use("jButtonInsertSquareShape");
        set("jSpinnerLength", length);
        set("jSpinnerWidth", width);
        return (specGen) layer(0)[0];
    }

    /**
     * The editor's live vector of rods, not a copy taken at call time.
     */
    static Vector<pSolution> rods() throws Exception {
        return field(editor, "sortedSolution");
    }

    /**
     * Selects a rod by clicking its own mouse panel at (5, 5) rather than the rod's drawing.
     */
    static void selectRod(int index) throws Exception {
        press((Component) field(layer(4)[index], "jPanelMouse"), 5, 5, 0);
    }

    /** References and quantities of the editor's part list dialog. */
    static Map<String, Integer> partList() throws Exception {
        // The dialog is opened from the test thread and waited for, and then its table is read and
        // the dialog closed on the event dispatch thread. Column 0 holds the reference and column
        // 3 the quantity, parsed through toString so any numeric cell type works. When a reference
        // appears on two rows, the later row's quantity is kept. Disposing the dialog lets the
        // next call open a new one.
        final JDialog dialog = clickAndWaitDialog((AbstractButton) field(editor, "jButtonShowPartList"));
        final Map<String, Integer> parts = new HashMap<String, Integer>();
        onEdt(new Runnable() {
            public void run() {
                JTable table = find(dialog, JTable.class, null);
                for (int row = 0; row < table.getRowCount(); row++)
                    parts.put((String) table.getValueAt(row, 0), Integer.valueOf(table.getValueAt(row, 3).toString()));
                dialog.dispose();
            }
        });
        return parts;
    }

    /** Answers the scale dialog with the distance in metres. */
    static Thread distance(final String metres) {
        // Returns the answering thread before the click that opens the modal scale dialog, so the
        // caller can join it after the click. Example: 20 m typed for the 40-pixel default segment
        // gives a scale of 2 pixels per metre.
        return answerNextDialog(new dialogAnswer() {
            public void answer(JDialog dialog) {
                find(dialog, JTextField.class, null).setText(metres);
                find(dialog, AbstractButton.class, "Ok").doClick();
            }
        });
    }

    @Test
    public void drawingToolsPutBuildingsPylonsAndForbiddenAreasOnThePlan() throws Exception {
        // Three points make a triangle, and Enter ends the drawing.
        use("jButtonInsertPolygonShape");
        point(100, 100);
        point(300, 100);
        point(300, 250);
        key(KeyEvent.VK_ENTER, 0);
        assertFalse(points.isVisible());
        assertEquals(1, layer(0).length);
        // The points (100,100), (300,100) and (300,250) span 200 by 150 from (100,100).
        assertEquals(new java.awt.Rectangle(100, 100, 200, 150), ((elementInfo) layer(0)[0]).getFormShape().getBounds());
        // Each insert button adds one element to layer 0. Integer hash codes are the values
        // themselves, so a HashSet of these small types prints in ascending order, "[1, 2, 3, 5]".
        use("jButtonInsertSquareShape");
        use("jButtonInsertCircleShape");
        use("jButtonInsertPylonShape");
        Set<Integer> types = new HashSet<Integer>();
        for (Component c : layer(0))
            types.add(((elementInfo) c).getElementDesc().getType());
        assertEquals("[1, 2, 3, 5]", types.toString());

        // A forbidden area of two points goes into layer 1, not layer 0.
        use("jButtonInsertForbiddenArea");
        point(400, 400);
        point(500, 450);
        use("jButtonValidateEditing");
        assertEquals(1, layer(1).length);
        assertTrue(((elementInfo) layer(1)[0]).isForbiddenArea());

        // cancelled with Esc, or with the floating cancel button
        use("jButtonInsertPolygonShape");
        point(600, 600);
        point(700, 600);
        key(KeyEvent.VK_ESCAPE, 0);
        use("jButtonInsertForbiddenArea");
        point(600, 600);
        use("jButtonCancelEditing");
        assertFalse(points.isVisible());
        assertEquals(4, layer(0).length);
        assertEquals(1, layer(1).length);
    }

    @Test
    public void importedPlanPictureIsKeptBehindTheDrawingWithItsOpacity() throws Exception {
        // A plain 400 by 300 picture written into the user's home folder stands for the imported
        // plan.
        BufferedImage picture = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = picture.getGraphics();
        g.setColor(Color.green);
        g.fillRect(0, 0, 400, 300);
        final File png = new File(System.getProperty("user.home"), "plan.png");
        ImageIO.write(picture, "png", png);
        // the file chooser, then the scale instructions
        choose(clickAndWaitDialog((AbstractButton) field(editor, "jButtonImportPlan")), png);
        clickInNextDialog("OK").join();
        // An empty Runnable on the dispatch thread returns only after the events queued before it
        // have run, so the mode is checked after the import has finished.
        onEdt(new Runnable() {
            public void run() {
            }
        });
        assertEquals(dragboxPanel.scaleSetting, points.getMode());
        point(100, 100);
        // The default segment is 40 pixels long, so 20 m gives 40 / 20 = 2 pixels per metre.
        Thread answer = distance("20");
        use("jButtonValidateEditing");
        answer.join();
        assertEquals(2f, editor.scalePlan, 0.001);
        final JSlider opacity = field(editor, "sliderImgOpacity");
        assertTrue(opacity.isVisible());
        assertEquals(440, editor.drawingWidth);
        onEdt(new Runnable() {
            public void run() {
                // The slider runs in hundredths, so 40 becomes an opacity of 0.4.
                opacity.setValue(40);
            }
        });
        assertEquals(0.4f, (Float) field(fond, "imgOpacity"), 0.001);

        // The installation is taken before quitting so that its saved image, opacity and scale can
        // be checked after the editor closes.
        implantation plan = areas.getListOfImplantation().lastElement();
        use("jButtonQuit");
        assertNotNull(plan.getImage());
        assertEquals(0.4f, plan.getOpacity(), 0.001);
        assertEquals(2f, plan.getScale(), 0.001);
    }

    @Test
    public void scaleFromADrawnSegmentZoomGridAndMeasuredDistances() throws Exception {
        building(8, 8);
        // Not joined: it answers the instructions dialog that the scale button opens, and is
        // prepared before the click.
        clickInNextDialog("OK");
        use("jButtonScaleSetting");
        point(100, 100);
        // the segment starts 40 pixels long; its end is dragged to 100 pixels
        drag(points.getComponent(0), 60, 0);
        Thread answer = distance("50");
        use("jButtonValidateEditing");
        answer.join();
        assertEquals(2f, editor.scalePlan, 0.001);
        press(layer(0)[0]);
        assertEquals(20f, ((Number) ((JSpinner) field(field(editor, "eInfoPanel"), "jSpinnerLength")).getValue()).floatValue(), 0.001);

        final JComboBox<?> zoom = field(editor, "comboScale");
        onEdt(new Runnable() {
            public void run() {
                // Index 6 is 200%: the 3000-pixel page becomes 6000 wide and the building's 40
                // pixels become 80.
                zoom.setSelectedIndex(6);
            }
        });
        assertEquals("200%", zoom.getSelectedItem());
        assertEquals(6000, fond.getWidth());
        assertEquals(2 * 40 + 10, layer(0)[0].getWidth());
        use("jToggleButtonGrid");
        assertTrue((Boolean) field(fond, "withGrid"));
        onEdt(new Runnable() {
            public void run() {
                // Back to index 5, the zoom at which the other distances are measured.
                zoom.setSelectedIndex(5);
            }
        });

        // Shift held: a measured segment of 100 pixels is 50 m at this scale
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(dragboxPanel.getDistance, points.getMode());
        point(200, 300);
        drag(points.getComponent(0), 60, 0);
        Component indicator = field(editor, "distanceIndicator");
        assertTrue(indicator.isVisible());
        // 100 pixels at 2 pixels per metre reads 50.00 m; the label itself is the failure message.
        assertTrue((String) field(indicator, "distanceLabel"), ((String) field(indicator, "distanceLabel")).startsWith("50.00"));
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_SHIFT, 0);
        assertFalse(points.isVisible());
        assertFalse(indicator.isVisible());

        // a scale dialog cancelled keeps the scale, and Shift still shows distances
        clickInNextDialog("OK");
        use("jButtonScaleSetting");
        point(100, 100);
        // Cancel on the scale dialog leaves scalePlan at 2, and Shift still switches to measuring
        // afterwards.
        Thread cancel = clickInNextDialog("Cancel");
        use("jButtonValidateEditing");
        cancel.join();
        assertEquals(2f, editor.scalePlan, 0.001);
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(dragboxPanel.getDistance, points.getMode());
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_SHIFT, 0);
    }

    @Test
    public void rodsPlacedByHandCoverAsTheirHeightAndTheProtectionLevelGive() throws Exception {
        specGen hall = building(40, 20);
        // On a new plan that has no rod yet, the jButtonPara3S button is hidden.
        assertFalse(((Component) field(editor, "jButtonPara3S")).isVisible());
        press(hall);
        // The first rod comes with no earth, and its add-earth button stays disabled.
        use("jButtonPara1");
        // the hall is not yet covered: the rod has no earth, and none can be added from it
        assertEquals(0, layer(5).length);
        selectRod(0);
        assertFalse(((AbstractButton) field(editor, "jButtonAddGround")).isEnabled());
        String[] buttons = {"jButtonPara2", "jButtonPara3", "jButtonPara4"};
        for (String button : buttons) {
            press(hall);
            use(button);
        }
        // protection level IV: a 4 m rod covers 15 m, 5 m high ESE rods 71, 89 and 107 m
        Map<Integer, pSolution> byType = new HashMap<Integer, pSolution>();
        // Keyed by rod type, one rod for each of the four buttons; the radii are in pixels at 5
        // pixels per metre, for example 15 m becomes 75.
        for (pSolution rod : rods())
            byType.put(rod.getType(), rod);
        assertTrue(byType.get(0).getLabel(), byType.get(0).getLabel().startsWith("Tige Rp: 15 m; H: 4 m"));
        assertTrue(byType.get(1).getLabel(), byType.get(1).getLabel().startsWith("Pulsar 30 Rp: 71 m; H: 5 m"));
        assertEquals(15 * 5f, byType.get(0).getMaxRadius(), 0.01);
        assertEquals(71 * 5f, byType.get(1).getMaxRadius(), 0.01);
        assertEquals(89 * 5f, byType.get(2).getMaxRadius(), 0.01);
        assertEquals(107 * 5f, byType.get(3).getMaxRadius(), 0.01);
        assertEquals(4, layer(4).length);

        // level I
        press(hall);
        set("comboProtectionLevel", 0);
        byType.clear();
        for (pSolution rod : rods())
            byType.put(rod.getType(), rod);
        assertEquals(4, byType.size());
        assertEquals(8 * 5f, byType.get(0).getMaxRadius(), 0.01);
        assertEquals(48 * 5f, byType.get(1).getMaxRadius(), 0.01);
        assertEquals(63 * 5f, byType.get(2).getMaxRadius(), 0.01);
        assertEquals(79 * 5f, byType.get(3).getMaxRadius(), 0.01);
    }

    @Test
    public void earthsAndEquipotentialLinksArePlacedByHand() throws Exception {
        // a rod on each of two buildings apart
        use("jButtonInsertPolygonShape");
        point(300, 300);
        point(400, 300);
        point(400, 400);
        use("jButtonValidateEditing");
        use("jButtonPara2");
        use("jButtonInsertSquareShape");
        use("jButtonPara2");
        assertEquals(2, layer(4).length);
        assertEquals(4, layer(5).length);
        selectRod(0);
        // each rod has its two earths: no third one
        assertFalse(((AbstractButton) field(editor, "jButtonAddGround")).isEnabled());
        assertTrue(((AbstractButton) field(editor, "jButtonAddEquipo")).isEnabled());
        int first = ((specGen) layer(4)[0]).getId();
        // Keyed by rod id; the equipotential list stays null until a first link is made.
        Map<Integer, pSolution> byRod = field(editor, "paraList");
        assertNull(byRod.get(first).getEquipoList());
        use("jButtonAddEquipo");
        // After jButtonAddEquipo, clicking the second rod's mouse panel links it to the first rod.
        press((Component) field(layer(4)[1], "jPanelMouse"), 5, 5, 0);
        assertEquals(1, byRod.get(first).getEquipoList().size());

        // linked, the rod may lose an earth, and get it back by hand
        for (Component earth : layer(5))
            if (((specGround) earth).getParaId() == first) {
                press(earth);
                break;
            }
        use("jButtonRemove");
        assertEquals(1, byRod.get(first).getNbrGround());
        assertEquals(3, layer(5).length);
        selectRod(0);
        // Checks that the click selected the rod under test before an earth is added back to it.
        assertEquals(first, ((specGen) field(editor, "selectedObj")).getId());
        use("jButtonAddGround");
        assertEquals(2, byRod.get(first).getNbrGround());
        assertEquals(4, layer(5).length);
    }

    @Test
    public void aRodBetweenRoofStructuresTwoMetresApartGetsBothEarths() throws Exception {
        specGen hall = building(40, 20);
        // two roof structures 2 m apart: the margins the earths keep round them meet in a line
        int[][] structures = {{100, 40, 115, 50}, {125, 55, 135, 75}};
        for (int[] s : structures) {
            use("jButtonInsertPolygonShape");
            point(s[0], s[1]);
            point(s[2], s[1]);
            point(s[2], s[3]);
            point(s[0], s[3]);
            use("jButtonValidateEditing");
        }
        press(hall);
        // an earth that cannot be laid shows a message, which would hold the click: it is sent later
        java.util.List<java.awt.Window> before = windows();
        final AbstractButton rod = field(editor, "jButtonPara2");
        // The click is queued instead of made from the test, so a modal message would not hold the
        // test thread.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                rod.doClick();
            }
        });
        // If a modal message shows, the dispatch thread keeps pumping events beneath it, so this
        // empty Runnable still runs and returns.
        onEdt(new Runnable() {
            public void run() {
            }
        });
        for (final java.awt.Window w : windows())
            if (w.isShowing() && !before.contains(w)) {
                // The message is closed before the failure, so it does not block the cases that
                // follow.
                onEdt(new Runnable() {
                    public void run() {
                        w.dispose();
                    }
                });
                throw new AssertionError("a message came up");
            }
        assertEquals(2, layer(5).length);
    }

    @Test
    public void aRodOnASingleLineGetsItsPartList() throws Exception {
        use("jButtonInsertPolygonShape");
        // A single point validated gives the line on which the rod is placed.
        point(300, 300);
        use("jButtonValidateEditing");
        press(layer(0)[0], 5, 5, 0);
        use("jButtonPara1");
        assertEquals(1, (int) partList().get("2CTH010004R0000"));
    }

    @Test
    public void automaticSolutionFindsRodsEarthsAndCoverageAndPointsAtWhatStaysUncovered() throws Exception {
        // a 200 m long strip, half a metre wide
        building(200, 0.5f);
        use("jButtonSolution");
        int found = rods().size();
        assertTrue(found > 1);
        assertEquals(found, layer(4).length);
        assertEquals(2 * found, layer(5).length);
        for (pSolution rod : rods())
            assertTrue(rod.getMaxRadius() > 0);
        Object uncovered = field(editor, "arrowsOfUncoveredPart");
        // arrows stays null while nothing is left uncovered.
        assertNull(field(uncovered, "arrows"));
        assertTrue(((AbstractButton) field(editor, "jButtonShowPartList")).isEnabled());

        // without one of its rods, the strip's uncovered end is too thin to be seen: an arrow shows it
        selectRod(0);
        use("jButtonRemove");
        assertEquals(found - 1, layer(4).length);
        assertFalse(((Vector<Point2D>) field(uncovered, "arrows")).isEmpty());
        assertNotNull(field(field(editor, "groundsDrawing"), "uncoveredArea"));
    }

    @Test
    public void rodsFoundForATiledRoofAreAsHighAsTheSearchCountedThemAndCoverIt() throws Exception {
        building(60, 30);
        set("comboRoofMaterial", 1);
        set("jCheckboxPDAForbidden", true);
        use("jButtonSolution");
        assertTrue(rods().size() > 1);
        for (pSolution rod : rods())
            assertEquals(2f, rod.getParaHeight(true), 0.001);
        assertNull(field(field(editor, "groundsDrawing"), "uncoveredArea"));
        assertEquals(2 * rods().size(), layer(5).length);
    }

    @Test
    public void solutionSearchSaysSoWhenNoRodMayBePlaced() throws Exception {
        building(8, 8);
        set("jCheckboxLightningProtectionForbidden", true);
        // the message comes over the search's progress dialog
        JDialog message = clickAndWaitDialog((AbstractButton) field(editor, "jButtonSolution"));
        JDialog progress = field(editor, "dAnima");
        assertEquals("No solution was found for this plan.", find(message, javax.swing.JOptionPane.class, null).getMessage());
        click(find(message, AbstractButton.class, "OK"));
        while (progress.isShowing())
            Thread.sleep(20);
        assertEquals(0, layer(4).length);
    }

    @Test
    public void aRodAddedByHandWhereNoneMayStandGoesOnTheBuilding() throws Exception {
        specGen hall = building(8, 8);
        set("jCheckboxLightningProtectionForbidden", true);
        press(hall);
        use("jButtonPara1");
        assertEquals(1, layer(4).length);
    }

    @Test
    public void cancelStopsTheSolutionSearch() throws Exception {
        // nine buildings far apart and of different heights: a long search
        for (int i = 0; i < 9; i++) {
            // A 3 by 3 grid 900 pixels apart: for example i = 4 gives (950, 950), a width of 190
            // pixels and a height of 7 m.
            int x = 50 + 900 * (i % 3), y = 50 + 900 * (i / 3);
            use("jButtonInsertPolygonShape");
            point(x, y);
            point(x + 150 + 10 * i, y);
            point(x + 150 + 10 * i, y + 100);
            point(x, y + 100);
            use("jButtonValidateEditing");
            set("jSpinnerHeight", 3f + i);
        }
        // the search's progress dialog is modal: its Cancel is clicked from another thread
        Thread cancel = answerNextDialog(new dialogAnswer() {
            public void answer(JDialog progress) {
                find(progress, AbstractButton.class, "Cancel").doClick();
            }
        });
        long start = System.currentTimeMillis();
        use("jButtonSolution");
        cancel.join();
        // Cancelling must end the search within three seconds and keep none of the rods found so
        // far.
        assertTrue(System.currentTimeMillis() - start < 3000);
        assertEquals(0, layer(4).length);
        assertTrue(rods().isEmpty());
    }

    @Test
    public void propertiesChangeTheElementAndItsPartList() throws Exception {
        specGen hall = building(8, 8);
        use("jButtonSolution");
        // the new building shows the roof conductor holder that its part list counts
        press(hall);
        JComboBox<?> holder = field(field(editor, "eInfoPanel"), "comboConductorFixedWith");
        // The holder shown for the new building is the one its part list counts.
        assertEquals("2CTHCHPB2772", ((com.beldarex.data.productDetail) holder.getSelectedItem()).getReference());
        Map<String, Integer> parts = partList();
        assertTrue(parts.containsKey("2CTHCHPB2772"));
        assertEquals(1, (int) parts.get("2CTH0HRI3503"));
        assertEquals(1, (int) parts.get("2CTH0HKH0025"));
        assertEquals(2, (int) parts.get("2CTH0RPO2840"));
        int wallFixings = parts.get("2CTH050032Z0000");

        // the rod without its mast is 2 m high and covers 11 m; then fixed on a wall
        selectRod(0);
        JComboBox<?> mast = field(field(editor, "eInfoPanel"), "comboMastType");
        set("comboMastType", mast.getItemCount() - 1);
        assertTrue(rods().get(0).getLabel(), rods().get(0).getLabel().startsWith("Tige Rp: 11 m; H: 2 m"));
        set("comboFixingType", 0);
        parts = partList();
        assertFalse(parts.containsKey("2CTH0HRI3503"));
        assertFalse(parts.containsKey("2CTH0HKH0025"));
        assertEquals(1, (int) parts.get("2CTH0HPP4523"));

        // a triangle earth
        press(layer(5)[0]);
        set("comboGroundType", 1);
        assertEquals(1, (int) partList().get("2CTH0RPO2840"));

        // a metal roof and a higher building
        press(hall);
        set("comboRoofMaterial", 2);
        set("jSpinnerHeight", 12f);
        assertEquals(12f, ((elementInfo) hall).getHeightElem(), 0.001);
        parts = partList();
        assertTrue(parts.containsKey("2CTH0HAA2673"));
        assertFalse(parts.containsKey("2CTHCHPB2772"));
        assertTrue(parts.get("2CTH050032Z0000") > wallFixings);
    }

    @Test
    public void anEarthGridKeepsItsCountWhenSelectedAgain() throws Exception {
        building(8, 8);
        use("jButtonSolution");
        press(layer(5)[0]);
        set("comboGroundType", 2);
        set("jSpinnerQteGrid", 3);
        press(layer(5)[1]);
        press(layer(5)[0]);
        assertEquals(3, (int) partList().get("2CTHCGMD1020"));
    }

    @Test
    public void icpeInFrenchShrinksTheEseRodCoverage() throws Exception {
        specGen hall = building(40, 20);
        JCheckBox icpe = field(field(editor, "eInfoPanel"), "jCheckBoxICPE");
        // In English the ICPE check box is not in the panel; in French it is.
        assertNull(icpe.getParent());
        frame.setLanguage("fr");
        // The finally block puts the language back to English for the cases that follow.
        try {
            press(hall);
            icpe = field(field(editor, "eInfoPanel"), "jCheckBoxICPE");
            assertNotNull(icpe.getParent());
            use("jButtonPara2");
            assertEquals(71 * 5f, rods().get(0).getMaxRadius(), 0.01);
            press(hall);
            set("jCheckBoxICPE", true);
            assertTrue(((elementInfo) hall).isICPE());
            // ICPE scales the coverage by 0.6: 71 m becomes 42.6 m, which is 213 pixels.
            assertEquals(71 * 0.6f * 5f, rods().get(0).getMaxRadius(), 0.01);
        } finally {
            frame.setLanguage("en");
        }
    }

    @Test
    public void editingCommandsChangeThePlanAndAreUndone() throws Exception {
        // Undo and redo are read once; they are the same buttons for the whole case.
        AbstractButton undo = field(editor, "jButtonUndo"), redo = field(editor, "jButtonRedo");
        assertFalse(undo.isEnabled());
        use("jButtonInsertSquareShape");
        // Ctrl+Z undoes the insert and turns on redo; Ctrl+Y puts the square back.
        key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
        assertEquals(0, layer(0).length);
        assertTrue(redo.isEnabled());
        key(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
        assertEquals(1, layer(0).length);

        press(layer(0)[0]);
        use("jButtonDuplicate");
        use("jButtonInsertPolygonShape");
        point(300, 300);
        point(400, 300);
        point(400, 400);
        use("jButtonValidateEditing");
        assertEquals(3, layer(0).length);
        // The triangle was added last and is at the front of the layer, the square is next, and
        // the copy is at the back.
        specGen polygon = (specGen) layer(0)[0], rectangle = (specGen) layer(0)[1], copy = (specGen) layer(0)[2];

        // two grouped, centred on the page as a group, then ungrouped
        press(polygon);
        // Shift adds the square to the selection, so both are grouped.
        press(rectangle, 10, 10, InputEvent.SHIFT_DOWN_MASK);
        use("jButtonGroupElements");
        assertTrue(polygon.getGroupId() > 0);
        assertEquals(polygon.getGroupId(), rectangle.getGroupId());
        assertEquals(0, copy.getGroupId());
        click((AbstractButton) field(field(editor, "panelGroupAction"), "menuAlignBothOnPage"));
        // the group spans 0 to 406 across: centred on 3000 it starts at 1297
        assertEquals(1297f, rectangle.getPosX(), 0.01);
        assertEquals(1297f + 295, polygon.getPosX(), 0.01);
        use("jButtonUngroupElements");
        assertEquals(0, polygon.getGroupId());

        // stacking order of the copy, at the back
        press(fond, 2900, 2900, 0);
        press(copy, 10, 10, 0);
        // Position 2 is the back of the three; Front moves the copy to 0 and one step back moves
        // it to 1.
        assertEquals(2, fond.getPosition(copy));
        click((AbstractButton) field(editor, "menuFront"));
        assertEquals(0, fond.getPosition(copy));
        click((AbstractButton) field(editor, "menubyStepBack"));
        assertEquals(1, fond.getPosition(copy));

        // same size as the first one picked
        press(fond, 2900, 2900, 0);
        // The first element picked sets the size the other one takes.
        press(polygon);
        press(copy, 10, 10, InputEvent.SHIFT_DOWN_MASK);
        click((AbstractButton) field(editor, "menuSetSameSize"));
        assertEquals(polygon.getLengthElemF(), copy.getLengthElemF(), 0.01);
        assertEquals(polygon.getWidthElemF(), copy.getWidthElemF(), 0.01);

        // all selected and locked, then unlocked
        press(fond, 2900, 2900, 0);
        // Ctrl+A selects all three elements; Ctrl+L locks them all, and a second Ctrl+L unlocks
        // them.
        key(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK);
        assertEquals(3, ((Vector<?>) field(editor, "multiCompselect")).size());
        assertTrue(((AbstractButton) field(editor, "jButtonGroupElements")).isEnabled());
        key(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK);
        assertTrue(polygon.isLocked() && rectangle.isLocked() && copy.isLocked());
        key(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK);
        assertFalse(polygon.isLocked() || rectangle.isLocked() || copy.isLocked());

        // deleted, undone, redone; a new action drops what could be redone
        press(fond, 2900, 2900, 0);
        press(rectangle, 10, 10, 0);
        use("jButtonRemove");
        assertEquals(2, layer(0).length);
        // Undo, then redo, then undo again: once a new insert is made, the redo is dropped, and
        // the circle makes 4 elements.
        use("jButtonUndo");
        assertEquals(3, layer(0).length);
        use("jButtonRedo");
        assertEquals(2, layer(0).length);
        use("jButtonUndo");
        assertTrue(redo.isEnabled());
        use("jButtonInsertCircleShape");
        assertFalse(redo.isEnabled());
        assertEquals(4, layer(0).length);
    }

    @Test
    public void shiftArrowResizesABuildingByOneUnitWhenZoomed() throws Exception {
        final specGen hall = building(20, 20);
        final JComboBox<?> zoom = field(editor, "comboScale");
        // At index 6, that is 200%, a Shift+Right on the selected building adds 1 to its length
        // and leaves its x and width unchanged.
        onEdt(new Runnable() {
            public void run() {
                zoom.setSelectedIndex(6);
            }
        });
        try {
            float x = hall.getPosX(), length = hall.getLengthElemF(), width = hall.getWidthElemF();
            onEdt(new Runnable() {
                public void run() {
                    hall.dispatchEvent(new KeyEvent(hall, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
                }
            });
            assertEquals(x, hall.getPosX(), 0.001);
            assertEquals(length + 1, hall.getLengthElemF(), 0.001);
            assertEquals(width, hall.getWidthElemF(), 0.001);
        } finally {
            // The zoom goes back even when an assertion fails, so the following cases run at index
            // 5.
            onEdt(new Runnable() {
                public void run() {
                    zoom.setSelectedIndex(5);
                }
            });
        }
    }

    @Test
    public void aDraggedGroupMovesItsPolygonsPoints() throws Exception {
        use("jButtonInsertPolygonShape");
        point(300, 300);
        point(400, 300);
        point(400, 400);
        use("jButtonValidateEditing");
        use("jButtonInsertSquareShape");
        final elementInfo polygon = (elementInfo) layer(0)[1];
        press(layer(0)[1]);
        press(layer(0)[0], 10, 10, InputEvent.SHIFT_DOWN_MASK);
        use("jButtonGroupElements");
        final JPanelGroupActions group = field(editor, "panelGroupAction");
        // The group's own handlers are called directly: a press, then 30 drags of one pixel, then
        // a release.
        onEdt(new Runnable() {
            public void run() {
                group.processMouseEvent(new MouseEvent(group, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 20, 20, 1, false, MouseEvent.BUTTON1));
                // x is kept in the parent's coordinates and turned into the group's coordinates on
                // each step, since the group moves under the mouse while it is dragged.
                int x = group.getX() + 20;
                for (int dx = 1; dx <= 30; dx++)
                    group.processMouseMotionEvent(new MouseEvent(group, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x + dx - group.getX(), 20, 1, false, MouseEvent.BUTTON1));
                group.processMouseEvent(new MouseEvent(group, MouseEvent.MOUSE_RELEASED, 0, 0, x + 30 - group.getX(), 20, 1, false, MouseEvent.BUTTON1));
            }
        });
        java.awt.Rectangle outline = polygon.getFormShape().getBounds();
        int[] first = polygon.getElementDesc().getSegments().firstElement();
        // The first point of the triangle must follow the move, ending at the top left of its new
        // outline.
        assertEquals(outline.x + "," + outline.y, first[0] + "," + first[1]);
    }

    @Test
    public void referencePointsAreMovedWhereTheDownConductorsReachTheGround() throws Exception {
        building(8, 8);
        use("jButtonSolution");
        pSolution rod = rods().get(0);
        // The reference points stay at (0, 0) until the reference tool is first turned on, which
        // places them.
        assertEquals(new java.awt.Point(0, 0), rod.getRefPoint1());
        use("jToggleButtonParaRef");
        assertEquals(dragboxPanel.refPoint, points.getMode());
        // by default on the two sides of the building closest to the rod
        assertEquals(new java.awt.Point(25, 5), rod.getRefPoint1());
        assertEquals(new java.awt.Point(45, 25), rod.getRefPoint2());
        Component handle = null;
        // A handle is drawn 4 pixels up and left of its point, so the handle of (25, 5) is at (21,
        // 1).
        for (Component c : points.getComponents())
            if (c.getX() == 25 - 4 && c.getY() == 5 - 4)
                handle = c;
        // Dragging it by (20, 10) moves the first reference point from (25, 5) to (45, 15).
        drag(handle, 20, 10);
        // Turning the toggle off returns the drawing panel to mode 0, and the move marks the plan
        // as modified.
        use("jToggleButtonParaRef");
        assertEquals(0, points.getMode());
        assertEquals(new java.awt.Point(45, 15), rod.getRefPoint1());
        assertTrue(editor.hasBeenModified());
    }
}
