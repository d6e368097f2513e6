package com.beldarex;
import com.beldarex.editorElements.JPanelGroupActions;
import com.beldarex.nomenclatura.exportToExcel;

import garraRo.common.functions.divers;
import garraRo.common.myComponents.myJButton;
import garraRo.common.myComponents.myJToggleButton;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class editorPanel extends JPanel {

    /**
     * Set this before initButtons runs, because the toolbar reads it while it is built.
     */
    public static boolean independantAppli = false;    //if true, the load and save project buttons are shown


    /**
     * Shared by every instance and handed to each button when it is created, so they must be
     * loaded before initButtons runs.
     */
    public static ImageIcon imgDuplicate, imgTrash, imgPDFGen, imgParlist, imgQuit, imgNewProject, imgSave, imgLoad, imgImportPlan, imgExportExcel, imgSingle, imgP3S, imgP30, imgP45, imgP60,
            imgAddGround, imgAddEquipo, imgRun, imgUndo, imgRedo, imgValidate, imgCancel,
            imgGroupElements, imgUngroupElements, imageBringToFront, imageSendToBack, imgBringForward, imgSendBackward,
            imgTopAlign, imgCenterVerAlign, imgBottomAlign, imgLeftAlign, imgCenterHorAlign, imgRightAlign, imgCenterAlign,
            imgPageCenterVerAlign, imgPageCenterHorAlign, imgPageCenterBothAlign, imgSameHorSpace, imgSameVerSpace,
            imgSameHeight, imgSameWidth, imgSameDim, imgFitWidth,
            imgPolygonShape, imgSquareShape, imgCircleShape, imgPylon, imgPolygonForbiddenArea, imgGrid, imgRules, imgScaleSetting;

    private JFrame father;

    // ============= GUI ===================

    public static boolean helitaVersion = true;
    /**
     * Both this and helitaVersion must be true for the P3S button to be visible. Both are read
     * when initButtons runs.
     */
    public static boolean withP3S = false;

    /**
     * Created during field initialisation with this panel as owner. Its visibility acts as a mode
     * switch: it changes what duplicate does and disables element-to-element alignment and equal
     * spacing.
     */
    JPanelGroupActions panelGroupAction = new JPanelGroupActions(this);
    private JToolBar jToolEditorSettings = new JToolBar();
    myJToggleButton jToggleButtonGrid, jToggleButtonRules, jToggleButtonParaRef;


    private JToolBar jToolBarShapes = new JToolBar();
    private myJButton jButtonInsertPolygonShape, jButtonInsertSquareShape, jButtonInsertCircleShape, jButtonInsertPylonShape, jButtonInsertForbiddenArea;
    private myJButton jButtonQuit, jButtonNewProject, jButtonSave, jButtonLoad, jButtonImportPlan, jButtonExportExcel, jButtonShowPartList;
    private myJButton jButtonUndo, jButtonRedo;
    private myJButton jButtonScaleSetting;
    private JPanel jPanelValCan = new JPanel();
    private myJButton jButtonValidateEditing, jButtonCancelEditing, jButtonPara1, jButtonPara3S, jButtonPara2, jButtonPara3, jButtonPara4, jButtonAddGround, jButtonAddEquipo, jButtonSolution, jButtonPrint;

    private JToolBar jToolBarActions = new JToolBar();
    myJButton jButtonGroupElements, jButtonUngroupElements, jButtonRemove, jButtonDuplicate, jButtonOrder, jButtonSize, jButtonAlignment;

    /**
     * Both popups are filled in initButtons and opened from their toolbar buttons.
     */
    JPopupMenu JPanelPopupOrder = new JPopupMenu();
    JMenuItem menuFront, menuBack, menubyStepFront, menubyStepBack;
    JPopupMenu JPanelPopupAlignment = new JPopupMenu();
    JMenuItem menuLeftAlign, menuHorCenterAlign, menuRightAlign, menuCenterAlign, menuTopAlign, menuVerCenterAlign, menuBottomAlign,
            menuAlignHorOnPage, menuAlignVerOnPage;


    /**
     * Builds every toolbar button, the popup menus and the floating validate/cancel panel, and
     * wires each one to its handler. It reads father, comboScale, sliderImgOpacity,
     * scaleIndicator, distanceIndicator and comboSolutions, so they and the static icons must
     * exist before it runs. independantAppli, helitaVersion and withP3S must also be set by then,
     * because their values are read while the toolbars are built.
     */
    private void initButtons() {
        jButtonPara1 = new myJButton(imgSingle, getLanguagesString("add_simple_rod"), false, backgroundColorJToolbar);
        jButtonPara1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addParaManually(0);
            }
        });

        // The index passed to addParaManually does not follow toolbar order. P3S sits second on
        // the toolbar but passes 4, after the 0 to 3 used by the other four buttons.
        jButtonPara3S = new myJButton(imgP3S, getLanguagesString("add_p3s"), false, backgroundColorJToolbar);
        jButtonPara3S.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addParaManually(4);
            }
        });

        jButtonPara2 = new myJButton(imgP30, getLanguagesString("add_p30"), false, backgroundColorJToolbar);
        jButtonPara2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addParaManually(1);
            }
        });

        jButtonPara3 = new myJButton(imgP45, getLanguagesString("add_p45"), false, backgroundColorJToolbar);
        jButtonPara3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addParaManually(2);
            }
        });

        jButtonPara4 = new myJButton(imgP60, getLanguagesString("add_p60"), false, backgroundColorJToolbar);
        jButtonPara4.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addParaManually(3);
            }
        });

        jButtonQuit = new myJButton(imgQuit, getLanguagesString("backtolist"), false, backgroundColorJToolbar);
        jButtonQuit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manageQuit();
            }
        });

        jButtonNewProject = new myJButton(imgNewProject, getLanguagesString("create_new"), false, backgroundColorJToolbar);
        jButtonNewProject.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                reset(true);
                // The scale is set after reset, so the new project starts on scale entry 5.
                // comboScale needs at least six entries, since setSelectedIndex throws
                // IllegalArgumentException for an index past the end.
                comboScale.setSelectedIndex(5);
                saveAction("");
            }
        });

        jButtonLoad = new myJButton(imgLoad, "Charger un projet existant", false, backgroundColorJToolbar);
        jButtonLoad.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                load();
            }
        });

        jButtonSave = new myJButton(imgSave, "Sauvegarder", false, backgroundColorJToolbar);
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                save();
            }
        });


        jButtonPrint = new myJButton(imgPDFGen, getLanguagesString("getpdf"), false, backgroundColorJToolbar);
        jButtonPrint.setEnabled(false);
        jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                print(false);
            }
        });


        // A leading 32-pixel gap comes before the first button. Each later group is set off by a
        // 4-by-20 gap, a separator and another gap.
        jToolEditorSettings.addSeparator(new Dimension(32, 0));
        jToolEditorSettings.add(divers.createSeparator());
        jToolEditorSettings.add(jButtonQuit);
        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        jToolEditorSettings.add(divers.createSeparator());

        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        jToolEditorSettings.add(jButtonNewProject);
        jToolEditorSettings.addSeparator(new Dimension(4, 20));

        jToolEditorSettings.add(divers.createSeparator());
        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        // Load and save appear only in standalone mode. Print, export and part list are added in
        // both modes and follow whatever this block adds.
        if (independantAppli) {
            jToolEditorSettings.add(jButtonLoad);
            jToolEditorSettings.add(jButtonSave);
        }

        jToolEditorSettings.add(jButtonPrint);
        jButtonExportExcel = new myJButton(imgExportExcel, getLanguagesString("excel_export"), false, backgroundColorJToolbar);
        jButtonExportExcel.setEnabled(false);
        jButtonExportExcel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                exportToExcel();
            }
        });
        jToolEditorSettings.add(jButtonExportExcel);

        jButtonShowPartList = new myJButton(imgParlist, getLanguagesString("display_partlist"), false, backgroundColorJToolbar);
        jButtonShowPartList.setEnabled(false);
        jButtonShowPartList.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                displayPartList(false);
            }
        });
        jToolEditorSettings.add(jButtonShowPartList);


        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        jToolEditorSettings.add(divers.createSeparator());
        jToolEditorSettings.addSeparator(new Dimension(4, 20));

        jButtonImportPlan = new myJButton(imgImportPlan, getLanguagesString("ground_plan_import"), false, backgroundColorJToolbar);
        jButtonImportPlan.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                importPlan();
            }
        });
        jToolEditorSettings.add(jButtonImportPlan);

        jButtonScaleSetting = new myJButton(imgScaleSetting, getLanguagesString("scale_setting"), false, backgroundColorJToolbar);
        jButtonScaleSetting.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                scaleSetting();
            }
        });
        jToolEditorSettings.add(jButtonScaleSetting);

        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        jToolEditorSettings.add(divers.createSeparator());
        jToolEditorSettings.addSeparator(new Dimension(4, 20));

        jToggleButtonGrid = new myJToggleButton(imgGrid, getLanguagesString("grid"), backgroundColorJToolbar);
        jToggleButtonGrid.setSelected(false);
        jToggleButtonGrid.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                jToggleButtonGrid_actionPerformed(e);
            }
        });
        jToolEditorSettings.add(jToggleButtonGrid);

        jToolEditorSettings.addSeparator(new Dimension(4, 20));
        jToolEditorSettings.add(divers.createSeparator());
        jToolEditorSettings.addSeparator(new Dimension(4, 20));

        // the rules toggle is created but not placed on a toolbar
        jToggleButtonRules = new myJToggleButton(imgRules, "Rules", backgroundColorJToolbar);
        // This toggle starts selected, unlike the grid toggle.
        jToggleButtonRules.setSelected(true);
        jToggleButtonRules.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                jToggleButtonRules_actionPerformed(e);
            }
        });

        jButtonInsertPolygonShape = new myJButton(imgPolygonShape, getLanguagesString("add_polygonal_shape"), false, backgroundColorJToolbar);
        jButtonInsertPolygonShape.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertShape(0);
            }
        });
        jToolBarShapes.add(jButtonInsertPolygonShape);

        jButtonInsertSquareShape = new myJButton(imgSquareShape, getLanguagesString("add_rectangular_shape"), false, backgroundColorJToolbar);
        jButtonInsertSquareShape.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertShape(1);
            }
        });
        jToolBarShapes.add(jButtonInsertSquareShape);

        jButtonInsertCircleShape = new myJButton(imgCircleShape, getLanguagesString("add_elliptical_shape"), false, backgroundColorJToolbar);
        jButtonInsertCircleShape.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertShape(2);
            }
        });
        // A null constraint adds the button just as add(component) would.
        jToolBarShapes.add(jButtonInsertCircleShape, null);

        jButtonInsertPylonShape = new myJButton(imgPylon, getLanguagesString("add_pylon_shape"), false, backgroundColorJToolbar);
        jButtonInsertPylonShape.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertShape(5);

            }
        });
        jToolBarShapes.add(jButtonInsertPylonShape, null);

        jButtonInsertForbiddenArea = new myJButton(imgPolygonForbiddenArea, getLanguagesString("add_forbidden_area"), false, backgroundColorJToolbar);
        jButtonInsertForbiddenArea.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                insertForbiddenArea();
            }
        });
        jToolBarShapes.add(jButtonInsertForbiddenArea, null);

        jToolBarShapes.addSeparator();

        jToolBarShapes.add(jButtonPara1);
        jToolBarShapes.add(jButtonPara3S);
        jToolBarShapes.add(jButtonPara2);
        jToolBarShapes.add(jButtonPara3);
        // The P3S button is hidden rather than left out, so it keeps its place between P1 and P30.
        // It shows only when both helitaVersion and withP3S are true.
        jButtonPara3S.setVisible(helitaVersion && withP3S);
        jToolBarShapes.add(jButtonPara4);

        jToolBarShapes.addSeparator();
        jButtonAddGround = new myJButton(imgAddGround, getLanguagesString("add_earth"), false, backgroundColorJToolbar);
        jButtonAddGround.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addGroundManually();

            }
        });
        jButtonAddEquipo = new myJButton(imgAddEquipo, getLanguagesString("add_equipotential_line"), false, backgroundColorJToolbar);
        jButtonAddEquipo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addEquipoManually();

            }
        });
        jToolBarShapes.add(jButtonAddGround);
        jToolBarShapes.add(jButtonAddEquipo);

        jButtonUndo = new myJButton(imgUndo, getLanguagesString("undo"), false, backgroundColorJToolbar);
        jButtonUndo.setEnabled(false);
        jButtonUndo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manageUndoAction();

            }
        });
        jButtonRedo = new myJButton(imgRedo, getLanguagesString("redo"), false, backgroundColorJToolbar);
        jButtonRedo.setEnabled(false);
        jButtonRedo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manageRedoAction();

            }
        });

        jToolBarActions.add(jButtonUndo, null);
        jToolBarActions.add(jButtonRedo, null);
        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));

        jButtonDuplicate = new myJButton(imgDuplicate, getLanguagesString("dup_element"), false, backgroundColorJToolbar);
        jButtonDuplicate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // The flag passed on is simply whether the group-action panel is showing.
                if (panelGroupAction.isVisible()) {
                    duplicateComp(true);
                } else {
                    duplicateComp(false);
                }
            }
        });

        jButtonRemove = new myJButton(imgTrash, getLanguagesString("del_element"), false, backgroundColorJToolbar);
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                makeRemoveComp();
            }
        });

        jToolBarActions.add(jButtonDuplicate, null);
        jToolBarActions.add(jButtonRemove, null);
        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));


        jButtonGroupElements = new myJButton(imgGroupElements, getLanguagesString("group_elements"), false, backgroundColorJToolbar);
        jButtonGroupElements.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                groupElements();

            }
        });
        jToolBarActions.add(jButtonGroupElements, null);

        jButtonUngroupElements = new myJButton(imgUngroupElements, getLanguagesString("ungroup_elements"), false, backgroundColorJToolbar);
        jButtonUngroupElements.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                ungroupElements();

            }
        });
        jToolBarActions.add(jButtonUngroupElements, null);

        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));

        jButtonSize = new myJButton(imgSameHeight, getLanguagesString("set_dimension"), false, backgroundColorJToolbar);
        jButtonSize.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Same width, height and size need at least two components in the multiple
                // selection, and fit width also accepts a single selected object. With exactly one
                // entry in multiCompselect and no selectedObj, all four stay disabled.
                menuSetSameWidth.setEnabled(multiCompselect.size() > 1);
                menuSetSameHeight.setEnabled(menuSetSameWidth.isEnabled());
                menuSetSameSize.setEnabled(menuSetSameWidth.isEnabled());
                menuFitWidth.setEnabled((selectedObj != null) || (multiCompselect.size() > 1));
                // The popup opens 25 pixels below the button's top-left corner; the order and
                // alignment popups use the same offset.
                JPanelPopupDimension.show(jButtonSize, 0, 25);
            }
        });

        menuSetSameWidth = createMenuItem("Same Width", imgSameWidth, "samewidth");
        JPanelPopupDimension.add(menuSetSameWidth);
        menuSetSameHeight = createMenuItem("Same Height", imgSameHeight, "sameheight");
        JPanelPopupDimension.add(menuSetSameHeight);
        menuSetSameSize = createMenuItem("Same Size", imgSameDim, "samesize");
        JPanelPopupDimension.add(menuSetSameSize);
        JPanelPopupDimension.addSeparator();
        menuFitWidth = createMenuItem("Fit width", imgFitWidth, "fitwidth");
        JPanelPopupDimension.add(menuFitWidth);


        jButtonOrder = new myJButton(imageBringToFront, getLanguagesString("set_layout_order"), false, backgroundColorJToolbar);

        jButtonOrder.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Front and back work on any selection. The one-step moves need a single
                // selectedObj and an empty multiple selection.
                menuFront.setEnabled((selectedObj != null) || (multiCompselect.size() != 0));
                menubyStepFront.setEnabled((selectedObj != null) && (multiCompselect.size() == 0));
                menubyStepBack.setEnabled(menubyStepFront.isEnabled());
                menuBack.setEnabled(menuFront.isEnabled());
                JPanelPopupOrder.show(jButtonOrder, 0, 25);
            }
        });
        jToolBarActions.add(jButtonOrder);

        menuFront = createMenuItem(getLanguagesString("bring_to_front"), imageBringToFront, "infront");
        JPanelPopupOrder.add(menuFront);
        menubyStepFront = createMenuItem(getLanguagesString("bring_forward"), imgBringForward, "stepfront");
        JPanelPopupOrder.add(menubyStepFront);
        menubyStepBack = createMenuItem(getLanguagesString("bring_backward"), imgSendBackward, "stepback");
        JPanelPopupOrder.add(menubyStepBack);
        menuBack = createMenuItem(getLanguagesString("send_to_back"), imageSendToBack, "inback");
        JPanelPopupOrder.add(menuBack);

        jButtonAlignment = new myJButton(imgLeftAlign, "Set Alignment", false, backgroundColorJToolbar);
        jButtonAlignment.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Aligning elements to each other needs at least two selected and the group-action
                // panel hidden. Centering on the page also works with a single selectedObj. Equal
                // spacing needs at least three elements, since two gaps are the fewest that can be
                // evened out.
                menuLeftAlign.setEnabled((multiCompselect.size() > 1) && (!panelGroupAction.isVisible()));
                menuRightAlign.setEnabled(menuLeftAlign.isEnabled());
                menuTopAlign.setEnabled(menuLeftAlign.isEnabled());
                menuBottomAlign.setEnabled(menuLeftAlign.isEnabled());
                menuHorCenterAlign.setEnabled(menuLeftAlign.isEnabled());
                menuVerCenterAlign.setEnabled(menuLeftAlign.isEnabled());
                menuCenterAlign.setEnabled(menuLeftAlign.isEnabled());
                menuAlignHorOnPage.setEnabled(menuLeftAlign.isEnabled() || (selectedObj != null));
                menuAlignVerOnPage.setEnabled(menuLeftAlign.isEnabled() || (selectedObj != null));
                menuAlignBothOnPage.setEnabled(menuLeftAlign.isEnabled() || (selectedObj != null));
                menuSameHorizontalSpace.setEnabled((multiCompselect.size() > 2) && (!panelGroupAction.isVisible()));
                menuSameVerticalSpace.setEnabled((multiCompselect.size() > 2) && (!panelGroupAction.isVisible()));
                JPanelPopupAlignment.show(jButtonAlignment, 0, 25);
            }
        });

        menuLeftAlign = createMenuItem("Left", imgLeftAlign, "leftalign");
        JPanelPopupAlignment.add(menuLeftAlign);
        menuHorCenterAlign = createMenuItem("Horizontal Center", imgCenterHorAlign, "horcenteralign");
        JPanelPopupAlignment.add(menuHorCenterAlign);
        menuRightAlign = createMenuItem("Right", imgRightAlign, "rightalign");
        JPanelPopupAlignment.add(menuRightAlign);
        JPanelPopupAlignment.addSeparator();
        menuCenterAlign = createMenuItem("Center", imgCenterAlign, "centeralign");
        JPanelPopupAlignment.add(menuCenterAlign);

        JPanelPopupAlignment.addSeparator();
        menuTopAlign = createMenuItem("Top", imgTopAlign, "topalign");
        JPanelPopupAlignment.add(menuTopAlign);
        menuVerCenterAlign = createMenuItem("Vertical Center", imgCenterVerAlign, "vercenteralign");
        JPanelPopupAlignment.add(menuVerCenterAlign);
        menuBottomAlign = createMenuItem("Bottom", imgBottomAlign, "bottomalign");
        JPanelPopupAlignment.add(menuBottomAlign);
        JPanelPopupAlignment.addSeparator();
        menuAlignHorOnPage = createMenuItem("Horizontal Center on Page", imgPageCenterHorAlign, "horcentered");
        JPanelPopupAlignment.add(menuAlignHorOnPage);
        menuAlignVerOnPage = createMenuItem("Vertical Center on Page", imgPageCenterVerAlign, "vercentered");
        JPanelPopupAlignment.add(menuAlignVerOnPage);
        menuAlignBothOnPage = createMenuItem("Center on Page", imgPageCenterBothAlign, "bothcentered");
        JPanelPopupAlignment.add(menuAlignBothOnPage);
        JPanelPopupAlignment.addSeparator();

        menuSameHorizontalSpace = createMenuItem("Same Horizontal Space", imgSameHorSpace, "samehorizontalspace");
        JPanelPopupAlignment.add(menuSameHorizontalSpace);
        menuSameVerticalSpace = createMenuItem("Same Vertical Space", imgSameVerSpace, "sameverticalspace");
        JPanelPopupAlignment.add(menuSameVerticalSpace);

        jButtonSolution = new myJButton(imgRun, getLanguagesString("get_solution"), false, backgroundColorJToolbar);
        jButtonSolution.setEnabled(false);
        jButtonSolution.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                findSolutionV2();
            }
        });

        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(jButtonSolution);

        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(comboScale);
        jToolBarActions.add(sliderImgOpacity);


        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToolBarActions.add(divers.createSeparator());
        jToolBarActions.addSeparator(new Dimension(4, 20));
        jToggleButtonParaRef = new myJToggleButton(imgRules, getLanguagesString("setRefPoints"), backgroundColorJToolbar);
        jToggleButtonParaRef.setSelected(false);
        jToggleButtonParaRef.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // A toggle button fires its action after its selected state has flipped, so
                // isSelected here is already the new state.
                setRefMode(jToggleButtonParaRef.isSelected());
            }
        });
        jToolBarActions.add(jToggleButtonParaRef);

        // floating validate/cancel panel and indicators live in the frame's popup layer
        father.getLayeredPane().add(jPanelValCan, JLayeredPane.POPUP_LAYER);
        scaleIndicator.setVisible(false);
        father.getLayeredPane().add(scaleIndicator, JLayeredPane.POPUP_LAYER);
        distanceIndicator.setVisible(false);
        father.getLayeredPane().add(distanceIndicator, JLayeredPane.POPUP_LAYER);

        jPanelValCan.setVisible(false);
        jPanelValCan.setOpaque(true);
        jPanelValCan.setBackground(new Color(250, 250, 250));
        // Two 1-pixel blue lines with a 1-pixel gap between them take 3 pixels on each side. That
        // leaves 69 by 31 pixels of the 75 by 37 panel for the two buttons.
        jPanelValCan.setBorder(new CompoundBorder(new LineBorder(Color.BLUE, 1),
                new CompoundBorder(new EmptyBorder(1, 1, 1, 1),
                        new LineBorder(Color.BLUE, 1))));

        // The frame's layered pane does not lay out what is added to it, so this panel's size and
        // position are set by hand here. Without setSize it would stay 0 by 0 and never appear,
        // even when made visible. The position 500, 23 is in layered-pane coordinates.
        jPanelValCan.setSize(75, 37);
        // The preferred size matches the fixed size, so any layout asking for it also gets 75 by
        // 37.
        jPanelValCan.setPreferredSize(jPanelValCan.getSize());
        jPanelValCan.setLocation(500, 23);
        // Centers the two buttons in the inner area with a 5-pixel horizontal and a 2-pixel
        // vertical gap.
        jPanelValCan.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));

        jButtonValidateEditing = new myJButton(imgValidate, getLanguagesString("validate"), false, backgroundColorJToolbar);
        jButtonValidateEditing.setVisible(true);
        jButtonValidateEditing.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manageValidateCurrentAction();
            }
        });
        jPanelValCan.add(jButtonValidateEditing);

        jButtonCancelEditing = new myJButton(imgCancel, getLanguagesString("cancel"), false, backgroundColorJToolbar);
        jButtonCancelEditing.setVisible(true);
        jButtonCancelEditing.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manageCancelCurrentAction();
            }
        });
        jPanelValCan.add(jButtonCancelEditing);

        comboSolutions.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Events raised while inLoading is set are ignored, such as those from filling or
                // selecting items during a load. On each change an ItemListener gets DESELECTED
                // for the old item and SELECTED for the new one.
                if (inLoading) {
                    return;
                }
                if (e.getStateChange() == ItemEvent.SELECTED) {
                }
            }
        });


    }
}
