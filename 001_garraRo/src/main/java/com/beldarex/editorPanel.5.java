package com.beldarex;
import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.groundCharac;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.baseInfo;
import com.beldarex.components.distanceIndicatorPanel;
import com.beldarex.components.elementInfo;
import com.beldarex.components.events.informFocusGainedEvent;
import com.beldarex.components.events.informMouseMoveOnEvent;
import com.beldarex.components.scaleIndicatorPanel;
import com.beldarex.components.specGen;
import com.beldarex.components.specGround;
import com.beldarex.components.specShape;
import com.beldarex.dialogBox.dialogScaleValue;
import com.beldarex.editorElements.columnHeader;
import com.beldarex.editorElements.elementInfoPanel;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.overPanel;
import com.beldarex.editorElements.planLayer;
import com.beldarex.editorElements.polygone.dragboxPanel;
import com.beldarex.editorElements.rowHeader;
import com.beldarex.events.askQuitEditingEvent;
import com.jhlabs.image.GradientFilter;
import garraRo.common.multimedia.serializedObjects.shapeSettings;
import garraRo.common.myComponents.myJButton;
import garraRo.common.myComponents.myJToggleButton;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class editorPanel extends JPanel {

    public static int ca_SelectAnotherPara_or_Ground_Conductor = 1;
    /**
     * White with alpha 100, so preset shape fills stay see-through over the plan.
     */
    private static final Color white = new Color(255, 255, 255, 100);

    private overPanel dragPanel;

    private boolean showRules = false;

    private JFrame father;

    public static boolean helitaVersion = true;
    private boolean hasBeenModified = false;
    private int defaultProtectionLevel = 3;

    private boolean defaultICPEStatus = false;

    public static final String[] paratonnerres = new String[]{"Tige", "Pulsar 30",
            "Pulsar 45", "Pulsar 60", "Pulsar P3S"};
    public static final String[] paratonnerres_OPR = new String[]{"Tige", "OPR 30",
            "OPR 45", "OPR 60"};

    private JScrollPane scrollerEditor = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    private columnHeader scrollPaneColumnHeader;
    private rowHeader scrollPaneRowHeader;
    private planLayer fond;
    myJToggleButton jToggleButtonGrid;

    myJToggleButton jToggleButtonRules;
    private JPanel jPanelValCan = new JPanel();
    private myJButton jButtonValidateEditing;

    myJButton jButtonRemove;
    JPopupMenu JPanelPopupOrder = new JPopupMenu();

    JPopupMenu JPanelPopupAlignment = new JPopupMenu();

    JPopupMenu JPanelPopupDimension = new JPopupMenu();
    dragboxPanel ppanel;

    groundsDrawingPanel groundsDrawing;

    scaleIndicatorPanel scaleIndicator = new scaleIndicatorPanel();
    distanceIndicatorPanel distanceIndicator = new distanceIndicatorPanel();
    private elementInfoPanel eInfoPanel;

    //mode d'action
    private int currentAction = 0;
    private int scale = 10;

    public float scalePlan = 5;

    private baseInfo selectedObj;
    private equipoCharac selectedEquipo;

    protected Vector<elementInfo> multiCompselect = new Vector();

    private boolean inLoading;

    private Vector<pSolution> sortedSolution = new Vector<pSolution>();

    private implantation currentImplantation;

    HashMap<Integer, pSolution> paraList = new HashMap();

    /**
     * Modes: 1 polygon, 2 scale, 3 forbidden area, 4 ground, 5 equipo. Mode 0 and mode 6
     * (reference point) do nothing here.
     */
    private void manageValidateCurrentAction() {
        switch (ppanel.getMode()) {
            case 1:
                endPolygonEditing(false);
                break;
            case 2:
                endScaleSetting(false);
                break;
            case 3:
                endForbiddenAreaEditing(false);
                break;
            case 4:
                endGroundEditing(false);
                break;
            case 5:
                endEquipoEditing(false);
                break;
        }
    }

    /**
     * Same mode mapping as validation, but every end method is told the action was cancelled.
     */
    private void manageCancelCurrentAction() {
        switch (ppanel.getMode()) {
            case 1:
                endPolygonEditing(true);
                break;
            case 2:
                endScaleSetting(true);
                break;
            case 3:
                endForbiddenAreaEditing(true);
                break;
            case 4:
                endGroundEditing(true);
                break;
            case 5:
                endEquipoEditing(true);
                break;
        }
    }

    private void manageQuit() {
        boolean withSaving = false;
        // Unmodified plans never save. Modified plans with no elements save without asking.
        if (hasBeenModified) {
            withSaving = true;
            if (currentImplantation != null && currentImplantation.getElementList().size() > 0) {
                Object[] options = {"Yes", "No"};
                int exitValue = JOptionPane.showOptionDialog(this, getLanguagesString("save_confirmation"),
                        getLanguagesString("modification_done"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE, null, options, options[0]);

                // Closing the dialog without choosing counts as "No".
                withSaving = (exitValue == JOptionPane.YES_OPTION);
            }
        }

        fireEvent(new askQuitEditingEvent(this, withSaving));
    }

    /**
     * Type 0 starts free polygon drawing, with Validate disabled until points exist. Other types
     * insert a preset shape.
     */
    private void insertShape(int shapeType) {
        shapeSettings shape = null;
        clearSolution(false);
        manageUnselectCurrentComponent();
        if (shapeType == 0) {
            setButtonsState(false);
            ppanel.reset();
            ppanel.setMode(1);
            ppanel.setVisible(true);
            jPanelValCan.setVisible(true);
            jButtonValidateEditing.setEnabled(false);
            setPanelValidationStatus(true);
        } else {
            shape = getShapeSettings(shapeType);
            insertShape(shape);
        }
    }

    /**
     * paratonnerres_OPR has one entry fewer, so index 4 is valid only when helitaVersion is true.
     */
    public static String getLightningDesignation(int index) {
        return helitaVersion ? paratonnerres[index] : paratonnerres_OPR[index];
    }

    private void insertForbiddenArea() {
        clearSolution(false);
        setButtonsState(false);
        manageUnselectCurrentComponent();
        ppanel.setMode(3);
        ppanel.reset();
        ppanel.setVisible(true);
        setPanelValidationStatus(true);
        jButtonValidateEditing.setEnabled(false);
    }

    /**
     * Searches every solution and returns the first equipo linked to the ground id, or null if
     * none matches. Solutions with no equipo list are skipped.
     */
    private equipoCharac getEquipoCharac(int groundId) {
        equipoCharac res = null;
        for (pSolution currentSol : paraList.values()) {
            if (currentSol.getEquipoList() != null) {
                for (equipoCharac currentEquipo : currentSol.getEquipoList()) {
                    if (currentEquipo.getGroundId() == groundId) {
                        res = currentEquipo;
                        break;
                    }
                }
            }
            if (res != null) {
                break;
            }
        }
        return res;
    }

    private void manageRemoveEquipo() {
        groundsDrawing.removeEquipo(selectedEquipo);

        // Only when no equipo is left on that id is the link cleared.
        if (selectedEquipo.getGroundId() > 0 && getNbrEquipoOnGround(selectedEquipo.getGroundId()) == 0) {
            groundCharac g = getGroundCharac(selectedEquipo.getGroundId());
            if (g != null) {
                g.resetId();
            } else {
                // The id matched no ground, so it is taken as another equipo's own id, and that
                // equipo is reset instead.
                for (pSolution currentSol : paraList.values()) {
                    if (currentSol.getEquipoList() != null) {
                        for (equipoCharac currentEquipo : currentSol.getEquipoList()) {
                            if (currentEquipo.getId() == selectedEquipo.getGroundId()) {
                                currentEquipo.resetId();
                            }
                        }
                    }
                }
            }
        }
        endEquipoEditing(true);
    }

    /**
     * Counts links across all solutions, not just the one being edited.
     */
    private int getNbrEquipoOnGround(int groundId) {
        int nbLink = 0;
        for (pSolution currentSol : paraList.values()) {
            if (currentSol.getEquipoList() != null) {
                for (equipoCharac currentEquipo : currentSol.getEquipoList()) {
                    if (currentEquipo.getGroundId() == groundId) {
                        nbLink++;
                    }
                }
            }
        }
        return nbLink;
    }

    private void editEquipoPath(equipoCharac equipo) {
        setButtonsState(false);
        if (selectedObj != null) {
            ((specShape) selectedObj).resetSelectingMode();
        }

        Vector<int[]> segments = equipo.getSegments();
        ppanel.reset();
        ppanel.setMode(5);
        ppanel.setCurrentListValues(segments, 0, 0);
        ppanel.setVisible(true);

        jButtonValidateEditing.setEnabled(false);
        setPanelValidationStatus(true);

        jButtonRemove.setEnabled(checkIfEquiCanBeRemoved());

    }

    /**
     * The ground being edited is hidden while its path is redrawn on the drag panel.
     */
    private void editGroundPath(specGround currentGround) {
        setButtonsState(false);
        pSolution current = paraList.get(currentGround.getParaId());

        Vector<int[]> segments = currentGround.isG1() ? current.getGroundG1().getSegments()
                : current.getGroundG2().getSegments();

        currentGround.setVisible(false);
        ppanel.reset();
        ppanel.setMode(4);
        ppanel.setCurrentListValues(segments, 0, 0);
        ppanel.setVisible(true);

        jButtonValidateEditing.setEnabled(false);
        setPanelValidationStatus(true);

        // Removal is offered only when no equipo is linked (id 0) and the removal check passes.
        jButtonRemove.setEnabled(currentGround.getGroundCharac().getId() == 0
                && checkIfGroundCanBeRemoved(true, currentGround.getParaId()));

    }

    private void editPolygon() {
        setButtonsState(false);
        Vector<int[]> segments = ((elementInfo) selectedObj).getElementDesc().getSegments();
        ((specGen) selectedObj).setVisible(false);
        ppanel.reset();
        // The current points are loaded before the mode is set. Mode 3 is used when the selected
        // element is a forbidden area, otherwise mode 1.
        ppanel.setCurrentListValues(segments, 0, 0);
        ppanel.setMode(((elementInfo) selectedObj).isForbiddenArea() ? 3 : 1);
        ppanel.setVisible(true);
        jButtonValidateEditing.setEnabled(false);
        setPanelValidationStatus(true);

    }

    private void scaleSetting() {
        // The mode is set before the instructions dialog is shown. The panel is then reset and
        // shown once the dialog closes.
        ppanel.setMode(2);
        JOptionPane.showMessageDialog(null, getLanguagesString("scalesetting_1") + "\r\n"
                + getLanguagesString("scalesetting_2") + "\r\n"
                + getLanguagesString("scalesetting_3"),
                getLanguagesString("scalesetting"), JOptionPane.INFORMATION_MESSAGE);
        manageUnselectCurrentComponent();
        setButtonsState(false);
        ppanel.reset();
        ppanel.setVisible(true);
        jButtonValidateEditing.setEnabled(false);
        setPanelValidationStatus(true);
    }

    private void refPointSetting() {
        manageUnselectCurrentComponent();
        setButtonsState(false);
        ppanel.reset();
        // Mode 6 shows no validation panel, and validate and cancel have no case for it.
        ppanel.setMode(6);
        ppanel.setVisible(true);

    }

    dialogScaleValue ds = null;

    private void endScaleSetting(boolean canceledAction) {
        // The panel is put back to idle before the early return, so cancelling or drawing nothing
        // still restores the buttons.
        ppanel.setVisible(false);
        ppanel.setMode(0);
        setPanelValidationStatus(false);
        setButtonsState(true);
        manageAvailableButtons();

        if (!ppanel.hasBeenSet()) {
            ppanel.setMode(0);
            return;
        }
        if (!canceledAction) {
            ds = new dialogScaleValue(father, getLanguagesString("scale_setting"), true);
            ds.setLocationRelativeTo(null);
            ds.setVisible(true);

            // The dialog is kept in ds when nothing changed; it is cleared only after a new scale
            // is applied.
            if (ds.hasChanged) {
                float segmentLength = ppanel.getSegmentLength();
                float distance = ds.getDistance();
                //calcul la nouvelle échelle
                scalePlan = (float) (segmentLength / distance);
                //définition de l'échelle pour la règle
                scaleIndicator.setScale(scalePlan);
                distanceIndicator.setScale(scalePlan);
                //Transmission de l'échelle pour la drawpanel
                groundsDrawing.setScalePlan(scalePlan);
                setIndicatorsLocation();
                modified();
                ds = null;
            }
        }
    }

    private void endPolygonEditing(boolean canceledAction) {

        if (!canceledAction) {
            Vector<int[]> segments = ppanel.get_Segment_ListValues();
            if (selectedObj == null) {
                if (segments.size() > 0) {
                    // inLoading stays raised while id, protection level and ICPE are set. The
                    // change is then requested once, after it drops.
                    inLoading = true;
                    specShape newOne = addPolygone(segments, false);
                    newOne.setId(getNewId());
                    newOne.setProtectionLevel(defaultProtectionLevel);
                    newOne.setICPE(defaultICPEStatus);
                    inLoading = false;
                    newOne.requestFireChange();

                    takeFocus(new informFocusGainedEvent(newOne, false, null));
                }
            } else if (segments.size() > 0) {
                specShape current = (specShape) selectedObj;
                // The component is placed 5 left of and above the polygon's bounding box, and is
                // 11 wider and taller. For example, box (100, 50, 200, 80) gives location (95, 45)
                // and size 211 x 91.
                Rectangle boundingBox = calcFeatures.getPolygonBoundingBox(segments);
                current.setNewSizeAndLocation(boundingBox.x - 5, boundingBox.y - 5, boundingBox.width + 5 + 6, boundingBox.height + 5 + 6);
                current.setDimensions(boundingBox.width + 5 + 6, boundingBox.height + 5 + 6);
                current.initShape(segments);
                current.requestFireChange();
            } else {
                // Validating an empty path on an existing shape deletes that shape.
                manageRemoveComp((specGen) selectedObj);
            }
        }

        if (selectedObj != null) {
            ((specShape) selectedObj).resetSelectingMode();
            ((specGen) selectedObj).setVisible(true);
        }
        ppanel.setVisible(false);

        setPanelValidationStatus(false);
        ppanel.setMode(0);
        setButtonsState(true);
        manageAvailableButtons();
    }

    private void endForbiddenAreaEditing(boolean canceledAction) {
        if (!canceledAction) {
            Vector<int[]> segments = ppanel.get_Segment_ListValues();
            if (selectedObj == null) {
                // Forbidden areas get no default protection level or ICPE status, and inLoading is
                // not raised here.
                if (segments.size() > 0) {
                    specShape newOne = addPolygone(segments, true);
                    newOne.setCrossingForbidden(true);
                    newOne.setId(getNewId());
                    newOne.requestFireChange();
                    takeFocus(new informFocusGainedEvent(newOne, false, null));
                }
            } else if (segments.size() > 0) {
                specShape current = (specShape) selectedObj;
                Rectangle boundingBox = calcFeatures.getPolygonBoundingBox(segments);
                current.setNewSizeAndLocation(boundingBox.x - 5, boundingBox.y - 5, boundingBox.width + 5 + 6, boundingBox.height + 5 + 6);
                current.setDimensions(boundingBox.width + 5 + 6, boundingBox.height + 5 + 6);
                current.initShape(segments);
                current.requestFireChange();
            } else {
                // As with polygons, an empty path on an existing area removes it.
                manageRemoveComp((specGen) selectedObj);
            }
        }

        if (selectedObj != null) {
            ((specShape) selectedObj).resetSelectingMode();
            ((specGen) selectedObj).setVisible(true);
        }

        ppanel.setVisible(false);
        setPanelValidationStatus(false);
        ppanel.setMode(0);
        setButtonsState(true);
        manageAvailableButtons();
    }

    private void setPanelValidationStatus(boolean state) {
        jPanelValCan.setVisible(state);
    }

    private void endGroundEditing(boolean canceledAction) {

        specGround currentGround = (specGround) selectedObj;

        if (!canceledAction) {
            Vector<int[]> segments = ppanel.get_Segment_ListValues();
            pSolution current = paraList.get(currentGround.getParaId());

            boolean equipoLinkedOn = false;
            int groundId = 0;

            if (currentGround.isG1()) {
                current.getGroundG1().setSegments(segments);
                equipoLinkedOn = (groundId = current.getGroundG1().getId()) > 0;

            } else {
                current.getGroundG2().setSegments(segments);
                equipoLinkedOn = (groundId = current.getGroundG2().getId()) > 0;
            }
            // The last point of the path is where the ground element sits, so the path needs at
            // least two points: the angle runs from the second-to-last point to the last.
            int lastPosX = segments.lastElement()[0];
            int lastPosY = segments.lastElement()[1];

            Point paraCoordonnees = new Point(segments.get(segments.size() - 2)[0],
                    segments.get(segments.size() - 2)[1]);

            double Theta = calcFeatures.getAngle(paraCoordonnees,
                    new Point(lastPosX,
                            lastPosY));

            currentGround.setTheta(Theta);

            // Centres the element on the last point. For example, last point (300, 200) with
            // element length 20 gives location (290, 190).
            currentGround.setNewLocation((float) (lastPosX) - (currentGround.getLengthElemF() / 2.0F), (float) (lastPosY) - (currentGround.getLengthElemF() / 2.0F));

            // A positive id on the ground means an equipo hangs off it. That equipo's end point is
            // moved onto the nearest side of the new path so the two stay joined.
            if (equipoLinkedOn) {
                equipoCharac equipo = getEquipoCharac(groundId);

                /**
                 * si le dernier point du sol à été déplacé pour empiéter sur
                 * l'équipo, le départ de la courbe d'équipo doit suivre le
                 * bord.
                 */
                Vector<int[]> segm = equipo.getSegments();
                Point2D equipoLastPoint = new Point2D.Double(segm.lastElement()[0], segm.lastElement()[1]);
                Line2D closestSegment = calcFeatures.getClosestSegment(equipoLastPoint, calcFeatures.getSegmentsV3(segments), true);
                Point2D pointOnSide2 = calcFeatures.getGroundCoordonnees(closestSegment.getP1(),
                        closestSegment.getP2(), equipoLastPoint, 0);
                // Replaces only the final point of the equipo path and keeps the rest of its
                // route.
                segm.remove(segm.size() - 1);
                segm.add(new int[]{(int) Math.round(pointOnSide2.getX()), (int) Math.round(pointOnSide2.getY())});

            }

            refresGroundsDrawing(false); 
            generateNomenclatura(sortedSolution);
            modified();
        }

        currentGround.setVisible(true);
        currentGround.resetSelectingMode();

        ppanel.setVisible(false);
        setPanelValidationStatus(false);
        ppanel.setMode(0);
        setButtonsState(true);
        manageAvailableButtons();
        currentGround.repaint();
    }

    private void endEquipoEditing(boolean canceledAction) {
        if (!canceledAction) {
            Vector<int[]> segments = ppanel.get_Segment_ListValues();
            equipoCharac ec = groundsDrawing.getEquipo();
            // The new path goes to the equipo held by groundsDrawing, and selectedEquipo is
            // cleared at the end either way.
            ec.setSegments(segments);
            groundsDrawing.refreshEquipo();
            generateNomenclatura(sortedSolution);
            modified();
        }
        ppanel.setVisible(false);
        jButtonRemove.setEnabled(false);
        setPanelValidationStatus(false);
        ppanel.setMode(0);
        setButtonsState(true);
        manageAvailableButtons();
        selectedEquipo = null;
    }

    /**
     * Only types 1, 2 and 5 have presets; any other type returns null.
     */
    private shapeSettings getShapeSettings(int shapeType) {
        shapeSettings shape = null;
        switch (shapeType) {
            case 1:
                shape = new shapeSettings(2, 1, 0, null, Color.blue, 1, white,
                        (GradientFilter) null, "", false, null);
                break;
            case 2:
                shape = new shapeSettings(4, 1, 0, null, Color.blue, 1, white,
                        (GradientFilter) null, "", true, null);
                break;
            case 5:
                shape = new shapeSettings(5, 2, 0, null, Color.red, 1, Color.yellow,
                        (GradientFilter) null, "", false, null);
                break;
        }
        return shape;
    }

    private void jToggleButtonGrid_actionPerformed(ActionEvent e) {
        manageGrid();
    }

    private void manageGrid() {
        showGrid(jToggleButtonGrid.isSelected());
    }

    private void jToggleButtonRules_actionPerformed(ActionEvent e) {
        showRules = jToggleButtonRules.isSelected();
        manageRules(jToggleButtonRules.isSelected());
    }

    private void showGrid(boolean state) {
        fond.setGridState(state, scale);

        fond.repaint();
    }

    private void manageRules(boolean state) {
        scrollPaneColumnHeader.setRepereVisible(state);
        scrollPaneColumnHeader.traceRepComp(-1);
        scrollPaneRowHeader.setRepereVisible(state);
        scrollPaneRowHeader.traceRepComp(-1);
        scrollerEditor.invalidate();
        MoveOrResize(null);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    private void fond_mousePressed(MouseEvent e) {
        // The plan reacts only when no action is running, or when choosing another lightning rod
        // or ground conductor.
        if (currentAction != 0 && currentAction != ca_SelectAnotherPara_or_Ground_Conductor) {
            return;
        }
        JPanelPopupOrder.setVisible(false);
        JPanelPopupAlignment.setVisible(false);
        JPanelPopupDimension.setVisible(false);

        // While choosing another rod or conductor, the current selection is kept.
        if (currentAction != ca_SelectAnotherPara_or_Ground_Conductor) {
            manageUnselectCurrentComponent();
        }
        dragPanel.beginSelect(e.getX(), e.getY());
        mouseMovedOn(new informMouseMoveOnEvent(fond, e.getPoint(), e.getClickCount()));
    }

    protected void manageUnselectCurrentComponent() {
        fond.grabFocus();
        JPanelPopupOrder.setVisible(false);
        JPanelPopupAlignment.setVisible(false);
        JPanelPopupDimension.setVisible(false);
        groundsDrawing.setIntersectedArea(null);

        deselectMulti();
        if (selectedObj != null) {
            ((specGen) selectedObj).lostFocus(false);
            selectedObj = null;
        }
        manageAvailableButtons();
        setReperes(-1, -1);
        eInfoPanel.setValues(null);
    }

    private void fond_mouseReleased(MouseEvent e) {
        dragPanel.endSelect();
        // With several elements picked, focus goes to the first one and the group stays selected.
        if (multiCompselect.size() > 1) {
            ((JComponent) multiCompselect.elementAt(0)).grabFocus();
        } else if (multiCompselect.size() == 1) {
            // A single pick is turned into a normal selection, and the multi-selection list is
            // emptied.
            selectedObj = multiCompselect.get(0);
            multiCompselect.clear();
            ((specGen) selectedObj).selectForMulti(false);
            ((specGen) selectedObj).setEntered();
            takeFocus(new informFocusGainedEvent(selectedObj, false, null));
        }
        manageAvailableButtons();
    }

}
