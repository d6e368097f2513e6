/*
 * Lists installation studies (implantation objects) in a table, shows a read-only description form
 * and a rendered preview for the selected one, and can swap the whole centre area for an embedded
 * editorPanel. Selecting a row loads it into currentImplantation and fills the form. Add, modify
 * and duplicate unlock the form and record the mode in currentAction, which manageValidation later
 * dispatches on. updateData writes the form back, appends or refreshes the row in
 * implantationDataModel and fires a modification event. manageEditImplantation swaps jPanelInfo
 * out of the BorderLayout centre for editPan, and endImplantationEditing swaps it back;
 * isEditingImplantation relies on that swap.
 */
package privatia.installations.panels;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.common.serializedObjects.implantation;
import com.beldarex.editorPanel;
import com.beldarex.events.askQuitEditingEvent;
import com.beldarex.events.editorListener;
import com.beldarex.events.informHasBeenModifiedEvent;

import garraRo.common.functions.divers;
import garraRo.common.myComponents.myJButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import privatia.PrivaTia;
import privatia.common.misc.misc;
import privatia.common.panels.askShowHelpEvent;
import privatia.common.panels.basePanel;
import privatia.common.panels.basePanelListener;
import privatia.common.panels.events.informEditingEvent;
import privatia.common.panels.events.informValidationDoneEvent;
import privatia.common.panels.imageLabel;
import privatia.common.panels.mainBasePanel;
import privatia.mainFrame;

/**
 * Top-level panel for the installation list. It implements ChangeListener only so the margin
 * spinner can report changes; stateChanged ignores every other source.
 */
public class installationsPanel extends mainBasePanel
        implements ChangeListener {
    /**
     * Owning frame. Its canBeModified flag gates the modify, delete and duplicate buttons and
     * double-click editing, and setMode(true/false) is called when the editor is entered and left.
     */
    mainFrame parent;

    JPanel jPanelTitle = new JPanel();
    /**
     * Holds the list, description and preview sections in grid rows 0 to 2. It sits in
     * BorderLayout.CENTER except while editPan is shown there.
     */
    JPanel jPanelInfo = new JPanel(new GridBagLayout());
    /**
     * Embedded drawing editor. It is created hidden and detached, and whether it currently has a
     * parent is what isEditingImplantation tests.
     */
    editorPanel editPan;

    JPanel jPanelMainTitle = new JPanel(new VerticalFlowLayout(0, 0, 0, true,
                                                               false));
    JLabel jLabelMainTitle = new JLabel(PrivaTia.getLanguagesString("areas_description", PrivaTia.installationsBundle));

    /**
     * Owns the Vector of implantations shown by jtable; getListOfImplantation hands out that same
     * vector.
     */
    private implantationDataModel dataModel;
    JTable jtable = new JTable();
    JScrollPane scrollPaneImplantationList = new JScrollPane(jtable);
    basePanel jPanelAreasList = new basePanel(new GridBagLayout(), false);
    TitledBorder tbInstallations = new TitledBorder("");
    JPanel jPanelAreasListActions = new JPanel(new FlowLayout(FlowLayout.CENTER,
            10, 1));
    JButton jButtonAdd = new JButton(PrivaTia.getLanguagesString("ajouter", PrivaTia.installationsBundle));
    JButton jButtonMod = new JButton(PrivaTia.getLanguagesString("modifier", PrivaTia.installationsBundle));
    JButton jButtonDup = new JButton(PrivaTia.getLanguagesString("dupliquer", PrivaTia.installationsBundle));
    JButton jButtonSup = new JButton(PrivaTia.getLanguagesString("supprimer", PrivaTia.installationsBundle));

    JPanel jPanelValAnn = new JPanel(new FlowLayout(FlowLayout.RIGHT,
            5, 0));
    JButton jButtonValider = new JButton(PrivaTia.getLanguagesString("valider", PrivaTia.installationsBundle));
    JButton jButtonAnnuler = new JButton(PrivaTia.getLanguagesString("annuler", PrivaTia.installationsBundle));

    basePanel jPanelDescInstallation = new basePanel(new GridBagLayout(), false);
    TitledBorder tbDescInstallation = new TitledBorder("");

    JToolBar toolbarFunctions = new JToolBar();
    myJButton jButtonPrint;
    myJButton jButtonExportExcel;
    myJButton jButtonShowPartList;

    JPanel jPanelDes = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
    JLabel jLabelDesignation = new JLabel(PrivaTia.getLanguagesString("designation", PrivaTia.installationsBundle) + " :");
    JTextField textFieldDesignation = new JTextField();
    JLabel jLabelRevisionNumber = new JLabel(PrivaTia.getLanguagesString("revision_number", PrivaTia.installationsBundle) + " :");
    JTextField textFieldRevisionNumber = new JTextField();
    JLabel jLabelComment = new JLabel(PrivaTia.getLanguagesString("comment", PrivaTia.projectBundle));
    JTextPane textFieldComment = new JTextPane();
    JScrollPane scrollPaneComment = new JScrollPane(textFieldComment);
    JLabel labelConductorType = new JLabel(PrivaTia.getLanguagesString("conductor_type", PrivaTia.installationsBundle));
    JComboBox comboConductorType = new JComboBox();
    JLabel labelMargin = new JLabel(PrivaTia.getLanguagesString("margin", PrivaTia.installationsBundle));
    JSpinner jSpinnerMargin = new JSpinner();

    basePanel jPanelPDA = new basePanel(new BorderLayout(), false);
    TitledBorder tbPDA = new TitledBorder("");
    JScrollPane jScrollPanImplantation = new JScrollPane();
    /**
     * Shows the rendered image of currentImplantation; a double-click on it opens the editor.
     */
    imageLabel miniatureLabel;
    /**
     * Kept here and also forwarded to editPan by setAuthor.
     */
    String author;

    /**
     * The object of the selected row, or the object just created by addNewElement. It is set to
     * null by reset and by a confirmed delete, and updateData writes the form into it in modify
     * mode.
     */
    implantation currentImplantation = null;

    // editing mode: -1 none, 0 add, 1 modify, 2 duplicate
    private int currentAction = -1;

    /**
     * Exceptions thrown while building the components are printed and not rethrown, so the caller
     * always receives a panel.
     */
    public installationsPanel(mainFrame parent) {
        try {
            this.parent = parent;
            jbInit();
            // Fixed size and preferred size of 680x660 for the whole panel.
            this.setSize(680, 660);
            this.setPreferredSize(new Dimension(680, 660));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the three stacked sections and wires every listener. Modify, duplicate, delete,
     * validate and the three toolbar buttons start disabled. The description section and the
     * validate/cancel row start hidden until a row is selected or an action begins.
     */
    private void jbInit() throws Exception {

        this.setLayout(new BorderLayout());
        this.setOpaque(true);

        jLabelMainTitle.setBorder(new EmptyBorder(10, 10, 10, 0));
        jLabelMainTitle.setFont(PrivaTia.fontMainTitle);
        jLabelMainTitle.setForeground(PrivaTia.charColor);

        jPanelMainTitle.setOpaque(true);
        jPanelMainTitle.add(jLabelMainTitle, BorderLayout.NORTH);
        jPanelMainTitle.add(new JSeparator(SwingConstants.HORIZONTAL));
        jPanelMainTitle.setBackground(Color.white);

        this.add(jPanelMainTitle, BorderLayout.NORTH);

        jPanelInfo.setOpaque(false);
        jPanelInfo.setBorder(new EmptyBorder(10, 0, 0, 0));
        this.add(jPanelInfo, BorderLayout.CENTER);


        // The editor is only configured here; manageEditImplantation adds it to this panel when
        // editing starts.
        editPan = new editorPanel(this.parent,
                                  PrivaTia.paratonnerreResourceBundle,
                                  null,
                                  "CH",
                                  PrivaTia.currentApplicationSettings,
                                  PrivaTia.windowsPlatform,
                                  PrivaTia.withIcpe,
                                  PrivaTia.withP3S,
                                  PrivaTia.isABB_Employee);

        editPan.setVisible(false);

        editPan.setMode(PrivaTia.helitaVersion);
        // askQuitEditing closes the editor, saving only when the event requests it.
        // informHasBeenModified re-fires the change as this panel's own event, so listeners of
        // this panel learn of edits made inside the editor.
        editPan.addSpecListener(new editorListener() {
            public void askQuitEditing(askQuitEditingEvent qee) {
                // requestJustSaving is false, so the editor is always removed and the list view
                // restored.
                endImplantationEditing(qee.isSaveRequested(), false);
            }

            /**
             * It allows to get the message that the editor panel has been modified.
             *
             * @param hbme informHasBeenModifiedEvent
             */
            public void informHasBeenModified(informHasBeenModifiedEvent hbme) {
                fireEvent(new privatia.common.panels.events.informHasBeenModifiedEvent(installationsPanel.this));
            }

        });

        dataModel = new implantationDataModel();
        jtable.setModel(dataModel);
        jtable.setAutoscrolls(true);
        jtable.getTableHeader().setBackground(Color.white);
        ListSelectionModel rowSM = jtable.getSelectionModel();
        // Adjusting events are skipped so each completed selection is handled once. The row-count
        // check guards against an index left over after the model shrinks.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting())
                    return;

                ListSelectionModel lsm =
                        (ListSelectionModel) e.getSource();
                // On a valid selection the first selected row becomes currentImplantation and is
                // displayed. On an empty selection only the three buttons are disabled;
                // currentImplantation keeps its previous value.
                if (lsm.isSelectionEmpty() == false &&
                    lsm.getMinSelectionIndex() < dataModel.getRowCount()) {
                    currentImplantation = dataModel.getImplantationAtRow(lsm.getMinSelectionIndex());
                    jButtonMod.setEnabled(parent.canBeModified);
                    jButtonSup.setEnabled(parent.canBeModified);
                    jButtonDup.setEnabled(parent.canBeModified);
                    displaySelectedArea();
                } else if (lsm.isSelectionEmpty()) {
                    jButtonMod.setEnabled(false);
                    jButtonSup.setEnabled(false);
                    jButtonDup.setEnabled(false);
                }
            }
        });

        jtable.getTableHeader().setReorderingAllowed(false);
        jtable.setShowVerticalLines(false);
        scrollPaneImplantationList.setPreferredSize(new Dimension(600, 75));
        scrollPaneImplantationList.setSize(new Dimension(600, 75));
        scrollPaneImplantationList.setMinimumSize(new Dimension(600, 75));
        scrollPaneImplantationList.setOpaque(false);
        scrollPaneImplantationList.getViewport().setOpaque(false);
        jtable.setFont(PrivaTia.fontValue);
        jtable.setOpaque(false);

        // This replaces the instance created by the field initializer. refreshLabels later
        // retitles this same instance, so it must be the one placed in the border.
        tbInstallations = new TitledBorder("");
        tbInstallations.setTitle(PrivaTia.getLanguagesString("etudes_couverture", PrivaTia.installationsBundle));
        tbInstallations.setTitleFont(PrivaTia.fontTitledBorder);
        tbInstallations.setTitleColor(PrivaTia.charColor);

        jPanelAreasList.setOpaque(false);
        jPanelAreasList.setBackground(Color.blue);
        // The outer empty border adds PrivaTia.leftMargin on the left and 10 pixels on the right,
        // outside the titled frame.
        jPanelAreasList.setBorder(new CompoundBorder(new EmptyBorder(0,
                PrivaTia.leftMargin, 0, 10), tbInstallations));

        jPanelAreasList.addSpecListener(new basePanelListener() {

            public void askShowHelp(askShowHelpEvent e) {
            }

        });

        // The table goes in row 1 and the action bar in row 2 of the list section; both use fill
        // NONE, so they keep their preferred sizes.
        addElement(jPanelAreasList, scrollPaneImplantationList, 1, 1, 1,
                   1, GridBagConstraints.NONE, 10, 0, 0,
                   new Insets(0, 0, 0, 0));

        jPanelAreasListActions.setOpaque(true);
        jPanelAreasListActions.setBackground(Color.white);
        jPanelAreasListActions.setPreferredSize(new Dimension(400, 35));
        jPanelAreasListActions.setBorder(new CompoundBorder(new EmptyBorder(5, 0, 0, 0),
                new LineBorder(PrivaTia.charColor)));


        addElement(jPanelAreasList, jPanelAreasListActions, 1, 2, 1, 1,
                   GridBagConstraints.NONE, 10, 0, 0,
                   new Insets(0, 0, 0, 0));

        jButtonAdd.setOpaque(false);
        jButtonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manageAddArea();
            }
        });
        jPanelAreasListActions.add(jButtonAdd);

        jButtonMod.setOpaque(false);
        jButtonMod.setEnabled(false);
        jButtonMod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manageModeArea();
            }
        });
        jPanelAreasListActions.add(jButtonMod);

        jButtonDup.setOpaque(false);
        jButtonDup.setEnabled(false);
        // Unlocks the form with the selected item's values still in place, so validating right
        // away copies it unchanged. jButtonValider keeps the disabled state set by
        // displaySelectedArea until a key release or a combo or spinner change runs
        // checkDescValues.
        jButtonDup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                textFieldDesignation.setEditable(true);
                textFieldRevisionNumber.setEditable(true);
                textFieldComment.setEditable(true);
                comboConductorType.setEnabled(true);
                jSpinnerMargin.setEnabled(true);
                jPanelDescInstallation.setVisible(true);
                jButtonAnnuler.setEnabled(true);
                jButtonShowPartList.setEnabled(false);
                jButtonExportExcel.setEnabled(false);
                jButtonAdd.setEnabled(false);
                jButtonMod.setEnabled(false);
                jButtonSup.setEnabled(false);
                jButtonDup.setEnabled(false);
                jtable.setEnabled(false);
                jPanelValAnn.setVisible(true);
                // Mode 2 makes manageValidation call duplicate on currentImplantation.
                currentAction = 2;
            }
        });
        jPanelAreasListActions.add(jButtonDup);

        jButtonSup.setOpaque(false);
        jButtonSup.setEnabled(false);
        jButtonSup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manageDelete();
            }
        });
        jPanelAreasListActions.add(jButtonSup);

        // The list section fills horizontally in row 0 and does not grow vertically (weighty 0).
        this.addElement(jPanelInfo, jPanelAreasList, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.NORTH, 1f, 0, new Insets(0, 0, 0, 0));

        tbDescInstallation = new TitledBorder(PrivaTia.getLanguagesString("description", PrivaTia.installationsBundle));
        tbDescInstallation.setTitleFont(PrivaTia.fontTitledBorder);
        tbDescInstallation.setTitleColor(PrivaTia.charColor);

        jPanelDescInstallation.setVisible(false);
        jPanelDescInstallation.setOpaque(false);
        jPanelDescInstallation.setBackground(Color.yellow);
        jPanelDescInstallation.setBorder(new CompoundBorder(new EmptyBorder(0,
                PrivaTia.leftMargin, 0, 10), tbDescInstallation));

        jLabelDesignation.setOpaque(false);
        jLabelDesignation.setFont(PrivaTia.fontLabel);
        jLabelDesignation.setForeground(PrivaTia.charColor);


        // Description grid: labels in column 0 anchored east, and values from column 1 onward
        // anchored west.
        this.addElement(jPanelDescInstallation, jLabelDesignation, 0, 1, 1, 1, GridBagConstraints.NONE,
                        GridBagConstraints.EAST, 0, 0, new Insets(0, 0, 0, 0));

        textFieldDesignation.setOpaque(true);
        // Setting the size and then copying it into the minimum and preferred sizes pins the field
        // at 400x20, because fill NONE makes GridBagLayout use the preferred size.
        textFieldDesignation.setSize(400, 20);
        textFieldDesignation.setMinimumSize(textFieldDesignation.getSize());
        textFieldDesignation.setPreferredSize(textFieldDesignation.getSize());
        // Each key release revalidates the form, so the validate button follows the designation
        // length as the user types.
        textFieldDesignation.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                checkDescValues();
            }
        });
        this.addElement(jPanelDescInstallation, textFieldDesignation, 1, 1, 4, 1, GridBagConstraints.NONE,
                        GridBagConstraints.WEST, 0, 0, new Insets(0, 5, 0, 0));

        jLabelRevisionNumber.setOpaque(false);
        jLabelRevisionNumber.setFont(PrivaTia.fontLabel);
        jLabelRevisionNumber.setForeground(PrivaTia.charColor);

        this.addElement(jPanelDescInstallation, jLabelRevisionNumber, 0, 2, 1, 1, GridBagConstraints.NONE,
                        GridBagConstraints.EAST, 0, 0, new Insets(1, 0, 0, 0));

        textFieldRevisionNumber.setOpaque(false);
        textFieldRevisionNumber.setSize(400, 20);
        // Takes its minimum and preferred sizes from the designation field, which is also 400x20,
        // so both fields line up.
        textFieldRevisionNumber.setMinimumSize(textFieldDesignation.getSize());
        textFieldRevisionNumber.setPreferredSize(textFieldDesignation.getSize());
        textFieldRevisionNumber.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                checkDescValues();
            }
        });

        this.addElement(jPanelDescInstallation, textFieldRevisionNumber, 1, 2, 4, 1, GridBagConstraints.NONE,
                        GridBagConstraints.WEST, 0, 0, new Insets(1, 5, 0, 0));

        jLabelComment.setOpaque(false);
        jLabelComment.setFont(PrivaTia.fontLabel);
        jLabelComment.setForeground(PrivaTia.charColor);

        this.addElement(jPanelDescInstallation, jLabelComment, 0, 3, 1, 1, GridBagConstraints.NONE,
                        GridBagConstraints.EAST, 0, 0, new Insets(0, 0, 0, 0));


        // Comment edits only re-run the check; the comment has no bearing on whether validation is
        // allowed.
        textFieldComment.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                checkDescValues();
            }
        });

        // The comment pane is pinned at 400x41 and spans five columns, the same way as the text
        // fields above it.
        scrollPaneComment.setSize(400, 41);
        scrollPaneComment.setMinimumSize(scrollPaneComment.getSize());
        scrollPaneComment.setPreferredSize(scrollPaneComment.getSize());
        this.addElement(jPanelDescInstallation, scrollPaneComment, 1, 3, 5, 1, GridBagConstraints.NONE,
                        GridBagConstraints.WEST, 0, 0, new Insets(1, 5, 5, 0));


        labelConductorType.setOpaque(false);
        labelConductorType.setForeground(PrivaTia.charColor);
        labelConductorType.setFont(PrivaTia.fontLabel);
        this.addElement(jPanelDescInstallation, labelConductorType, 0, 4, 1, 1, GridBagConstraints.NONE,
                        GridBagConstraints.EAST, 0, 0, new Insets(1, 0, 0, 0));

        comboConductorType.setFont(PrivaTia.fontValue);
        // Only SELECTED events are handled, so a combo change that also fires DESELECTED for the
        // old item runs the check once.
        comboConductorType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    checkDescValues();
                }
            }
        });

        this.addElement(jPanelDescInstallation, comboConductorType, 1, 4, 1, 1, GridBagConstraints.NONE,
                        GridBagConstraints.WEST, 0, 0, new Insets(1, 5, 0, 0));

        labelMargin.setOpaque(false);
        labelMargin.setForeground(PrivaTia.charColor);
        labelMargin.setFont(PrivaTia.fontLabel);
        this.addElement(jPanelDescInstallation, labelMargin, 2, 4, 1, 1, GridBagConstraints.NONE,
                        GridBagConstraints.EAST, 0, 0, new Insets(1, 5, 0, 0));


        jSpinnerMargin.setPreferredSize(new Dimension(50, 20));
        // Float model from 0 to 20 in steps of 0.1, starting at 0. The editor's DecimalFormat is
        // then forced to exactly two decimals, so 1.5 displays as 1.50.
        jSpinnerMargin.setModel(new SpinnerNumberModel(new Float(0), new Float(0), new Float(20), new Float(0.1)));
        JSpinner.NumberEditor editor = (JSpinner.NumberEditor) jSpinnerMargin.getEditor();
        DecimalFormat format = editor.getFormat();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        // The panel itself listens; stateChanged runs checkDescValues only for this spinner.
        jSpinnerMargin.addChangeListener(this);
        this.addElement(jPanelDescInstallation, jSpinnerMargin, 3, 4, 1, 1, GridBagConstraints.NONE,
                        GridBagConstraints.WEST, 0, 0, new Insets(1, 5, 0, 0));


        jPanelValAnn.setOpaque(false);
        jPanelValAnn.setVisible(false);

        // checkDescValues enables this button only while the form is editable and the trimmed
        // designation is longer than 3 characters.
        jButtonValider.setEnabled(false);
        jButtonValider.setOpaque(false);
        jButtonValider.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manageValidation();
            }
        });
        jPanelValAnn.add(jButtonValider);


        jButtonAnnuler.setOpaque(false);
        jButtonAnnuler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelCurrentEditingArea();
            }
        });
        jPanelValAnn.add(jButtonAnnuler);

        this.addElement(jPanelDescInstallation, jPanelValAnn, 0, 5, 5, 1, GridBagConstraints.NONE,
                        GridBagConstraints.EAST, 0, 0, new Insets(5, 12, 0, 0));

        toolbarFunctions.setOrientation(SwingConstants.VERTICAL);
        toolbarFunctions.setBorder(new LineBorder(PrivaTia.charColor));
        toolbarFunctions.setFloatable(false);
        toolbarFunctions.setOpaque(false);

        // The editor writes its output starting from the current project folder. The path print
        // returns is stored back in PrivaTia.currentProjectFolder, so the next output starts
        // there.
        jButtonPrint = new myJButton(editorPanel.imgPDFGen, "Générer un PDF", false, editorPanel.backgroundColorJToolbar);
        jButtonPrint.setEnabled(false);
        jButtonPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editPan.setDefaultOutputPath(PrivaTia.currentProjectFolder);
                PrivaTia.currentProjectFolder = editPan.print(false);
            }
        });


        jButtonExportExcel = new myJButton(editorPanel.imgExportExcel, "Exporter nomenclature au format Excel", false, editorPanel.backgroundColorJToolbar);
        jButtonExportExcel.setEnabled(false);
        // setPriceList runs first so the export uses the price list file of the current project,
        // or none.
        jButtonExportExcel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setPriceList();
                editPan.setDefaultOutputPath(PrivaTia.currentProjectFolder);
                PrivaTia.currentProjectFolder = editPan.exportToExcel();
            }
        });

        toolbarFunctions.add(jButtonExportExcel);

        jButtonShowPartList = new myJButton(editorPanel.imgParlist, "Afficher la nomenclature", false, editorPanel.backgroundColorJToolbar);
        jButtonShowPartList.setEnabled(false);
        // A non-null map returned by the part list dialog replaces the part list of
        // currentImplantation and is reported as a modification. A null result leaves the
        // implantation untouched.
        jButtonShowPartList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LinkedHashMap res = editPan.displayPartList(true);
                if (res != null) {
                    currentImplantation.setPartList(res);
                    fireEvent(new privatia.common.panels.events.informHasBeenModifiedEvent(installationsPanel.this));
                }
            }
        });
        toolbarFunctions.add(jButtonShowPartList);

        // The toolbar sits in column 5 and spans rows 1 and 2, to the right of the text fields.
        this.addElement(jPanelDescInstallation, toolbarFunctions, 5, 1, 1, 2, GridBagConstraints.NONE,
                        GridBagConstraints.NORTH, 0, 0, new Insets(0, 5, 0, 0));



        // The description section occupies row 1 of jPanelInfo, between the list and the preview.
        this.addElement(jPanelInfo, jPanelDescInstallation, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.NORTH, 1f, 0, new Insets(0, 0, 0, 0));

        tbPDA = new TitledBorder(PrivaTia.getLanguagesString("implantation", PrivaTia.installationsBundle));
        tbPDA.setTitleFont(PrivaTia.fontTitledBorder);
        tbPDA.setTitleColor(PrivaTia.charColor);

        jPanelPDA.setVisible(true);
        jPanelPDA.setOpaque(false);
        jPanelPDA.setBorder(new CompoundBorder(new EmptyBorder(0,
                PrivaTia.leftMargin, 0, 10), tbPDA));


        // The label is built with the scroll viewport it is placed in, and its move cursor is set
        // right after.
        miniatureLabel = new imageLabel(jScrollPanImplantation.getViewport());
        miniatureLabel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        miniatureLabel.setToolTipText(PrivaTia.getLanguagesString("double_click_to_edit", PrivaTia.installationsBundle));
        miniatureLabel.setOpaque(true);
        miniatureLabel.setBackground(Color.white);
        miniatureLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a click count above 1 opens the editor, and only when an item is selected
                // and the frame allows modification.
                if (e.getClickCount() > 1) {
                    if (currentImplantation != null && parent.canBeModified) {
                        manageEditImplantation();
                    }
                }
            }
        });
        miniatureLabel.setBorder(new LineBorder(Color.BLUE));
        jScrollPanImplantation.getViewport().add(miniatureLabel, null);



        jPanelPDA.add(jScrollPanImplantation, BorderLayout.CENTER);

        // Only the preview has weighty 1, so it takes all remaining vertical space; the two
        // sections above only stretch horizontally.
        this.addElement(jPanelInfo, jPanelPDA, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTH, 1f, 1f, new Insets(0, 0, 0, 0));

    }

    /**
     * The scale indicator is shown only when it is requested and the editor is actually in place.
     */
    public void scaleIndicatorStatus(boolean status) {
        editPan.scaleIndicatorStatus(status && isEditingImplantation());
    }

    /**
     * True between manageEditImplantation, which adds editPan, and endImplantationEditing with
     * requestJustSaving false, which removes it.
     */
    public boolean isEditingImplantation() {
        return editPan.getParent() != null;
    }

    public boolean editingImplantationHasBeenModified() {
        // A modified editor only counts while it is displayed.
        return isEditingImplantation() && editPan.hasBeenModified();
    }

    public void setAuthor(String value) {
        author = value;
        editPan.setAuthor(author);
    }

    public void setLastImportFilePath(String path) {
        editPan.setLastImportFilePath(path);
    }

    public String getLastImportFilePath() {
        return editPan.getLastImportFilePath();
    }

    /**
     * The model is cleared first, so a null list leaves an empty table and the add button
     * untouched. Each element is appended in order with its own row-inserted event, and add is
     * then enabled only if the frame allows modification. currentImplantation is not cleared.
     */
    public void loadImplantations(Vector<implantation> listOfImplantation) {
        dataModel.resetData();

        if (listOfImplantation == null) return;

        for (implantation currentOne : listOfImplantation) {
            dataModel.updateData(currentOne);
        }
        this.jButtonAdd.setEnabled(parent.canBeModified);

    }

    /**
     * Clears the data, then ends any open edit without saving (a no-op when the list view is
     * already showing), then empties the preview and the form. The add button is enabled
     * unconditionally here, unlike in loadImplantations. Finally the editor mode is reapplied.
     */
    public void reset() {
        dataModel.resetData();
        endImplantationEditing(false, false);

        miniatureLabel.setIcon(null);
        miniatureLabel.setVisible(false);

        jPanelDescInstallation.setVisible(false);
        jButtonAdd.setEnabled(true);
        jButtonMod.setEnabled(false);
        jButtonSup.setEnabled(false);
        jButtonDup.setEnabled(false);
        jtable.setEnabled(true);
        jPanelValAnn.setVisible(false);
        jButtonAnnuler.setEnabled(false);
        resetFields();
        currentImplantation = null;
        this.refresMode();
    }

    /**
     * Reads PrivaTia.helitaVersion again on each call and passes it to the editor.
     */
    public void refresMode() {
        editPan.setMode(PrivaTia.helitaVersion);
    }

    /**
     * A fresh GridBagConstraints is built for each component, so no setting carries over between
     * calls; internal padding is always 0. The parameter named parent hides the frame field inside
     * this method.
     */
    public void addElement(JComponent parent, JComponent component, int x, int y, int gridwidth,
                           int gridheight,
                           int fill, int anchor, float weightx, float weighty, Insets insets) {
        GridBagConstraints gbConstraints;
        gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;
        gbConstraints.gridwidth = gridwidth;
        gbConstraints.gridheight = gridheight;
        gbConstraints.ipady = 0;
        gbConstraints.ipadx = 0;
        gbConstraints.weightx = weightx;
        gbConstraints.weighty = weighty;
        gbConstraints.insets = insets;
        gbConstraints.fill = fill;
        gbConstraints.anchor = anchor;
        parent.add(component, gbConstraints);
    }

    /**
     * Enters mode 0 with an empty form and the conductor type remembered from the last add
     * (addNewElement stores it). The table is disabled so the selection cannot change during the
     * edit, and listeners get informEditingEvent. The final check leaves validate disabled and
     * colours the empty designation pink, because its length 0 is at most 3 while currentAction is
     * 0.
     */
    private void manageAddArea() {
        currentAction = 0;
        jButtonAdd.setEnabled(false);
        jButtonMod.setEnabled(false);
        jButtonSup.setEnabled(false);
        jButtonDup.setEnabled(false);

        textFieldDesignation.setText("");
        textFieldRevisionNumber.setText("");
        textFieldComment.setText("");
        jSpinnerMargin.setValue(new Float(0));

        jPanelDescInstallation.setVisible(true);
        textFieldDesignation.setEditable(true);
        textFieldRevisionNumber.setEditable(true);
        textFieldComment.setEditable(true);

        textFieldDesignation.requestFocus();

        comboConductorType.setEnabled(true);
        comboConductorType.setSelectedIndex(PrivaTia.defaultConductorType);
        jSpinnerMargin.setEnabled(true);
        miniatureLabel.setIcon(null);

        jButtonAnnuler.setEnabled(true);
        jButtonValider.setEnabled(false);
        jPanelValAnn.setVisible(true);

        jButtonShowPartList.setEnabled(false);
        jButtonExportExcel.setEnabled(false);
        jtable.setEnabled(false);
        fireEvent(new informEditingEvent(this));
        this.checkDescValues();
    }

    /**
     * Mode 1 edits the selected item in place with its current values. Validate stays disabled
     * until the first edit runs checkDescValues.
     */
    private void manageModeArea() {

        textFieldDesignation.setEditable(true);
        textFieldRevisionNumber.setEditable(true);
        textFieldComment.setEditable(true);
        comboConductorType.setEnabled(true);
        jSpinnerMargin.setEnabled(true);
        jPanelDescInstallation.setVisible(true);
        jButtonAnnuler.setEnabled(true);
        jButtonValider.setEnabled(false);
        jButtonAdd.setEnabled(false);
        jButtonMod.setEnabled(false);
        jButtonSup.setEnabled(false);
        jButtonDup.setEnabled(false);
        jButtonShowPartList.setEnabled(false);
        jButtonExportExcel.setEnabled(false);
        jtable.setEnabled(false);
        jPanelValAnn.setVisible(true);

        textFieldDesignation.requestFocus();
        currentAction = 1;
        fireEvent(new informEditingEvent(this));

    }

    /**
     * Requires a non-null currentImplantation. The fields are locked first, so item and change
     * events raised while they are filled stop at the editable guard in checkDescValues.
     */
    private void displaySelectedArea() {
        disableEditingFields();
        textFieldDesignation.setText(currentImplantation.getDesignation());
        textFieldRevisionNumber.setText(currentImplantation.getRevisionNumber());
        textFieldComment.setText(currentImplantation.getComment());
        jButtonValider.setEnabled(false);
        // The stored conductor type is used directly as a combo index, so it must fall within the
        // five items that refreshLabels adds.
        comboConductorType.setSelectedIndex(currentImplantation.getConductorType());
        jSpinnerMargin.setValue(new Float(currentImplantation.getMargin()));
        showImplantation();

        miniatureLabel.setToolTipText(PrivaTia.getLanguagesString("double_click_to_edit", PrivaTia.installationsBundle));

        // The part list button needs a non-empty solution and modify rights. Export also needs a
        // positive price list ID: with a 3-entry solution and price list ID 0, the part list is
        // enabled and export is not.
        jButtonShowPartList.setEnabled(currentImplantation.getSolution() != null && currentImplantation.getSolution().size() > 0 && parent.canBeModified);
        jButtonExportExcel.setEnabled(jButtonShowPartList.isEnabled() && parent.canBeModified && parent.getCurrentProject().getPriceListID()>0);
        jPanelDescInstallation.setVisible(true);
        textFieldDesignation.requestFocus();

        // Deferred so the reset of the comment scroll position happens after the pending layout of
        // the new text; any exception is ignored.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    scrollPaneComment.getViewport().setViewPosition(new Point(0, 0));
                } catch (Exception ex) {
                }
            }
        });

    }

    /**
     * When an item is selected, for example the row that was selected before add was pressed, it
     * is redisplayed and its buttons are re-enabled without checking canBeModified. Otherwise the
     * description section is hidden. currentAction keeps its value; only manageValidation resets
     * it.
     */
    private void cancelCurrentEditingArea() {

        jButtonAdd.setEnabled(true);
        if (currentImplantation != null) {
            jButtonMod.setEnabled(true);
            jButtonDup.setEnabled(true);
            jButtonSup.setEnabled(true);
            displaySelectedArea();
        } else {
            jPanelDescInstallation.setVisible(false);
        }
        disableEditingFields();
        jPanelValAnn.setVisible(false);
        jButtonAnnuler.setEnabled(false);
        jtable.setEnabled(true);
        // The true flag is passed to listeners with the validation-done event that marks the end
        // of the edit.
        fireEvent(new informValidationDoneEvent(this, true));

    }

    /**
     * Validate is always disabled first, and nothing else happens while the form is read-only. "
     * Roof " trims to 4 characters and enables validate; "Abc" has 3, so validate stays off and
     * the field turns pink. Pink is only used while an action is active, and cancel is enabled
     * whenever the form is editable.
     */
    private void checkDescValues() {
        jButtonValider.setEnabled(false);
        if (!textFieldDesignation.isEditable()) return;
        if (textFieldDesignation.getText().trim().length() > 3) {
            jButtonValider.setEnabled(true);
        }
        textFieldDesignation.setBackground(this.currentAction != -1 &&
                                           textFieldDesignation.getText().trim().length() <= 3 ?
                                           Color.pink : Color.WHITE);
        jButtonAnnuler.setEnabled(true);
    }

    /**
     * Selecting index 0 needs at least one combo item; the combo is filled by refreshLabels.
     */
    private void resetFields() {
        textFieldDesignation.setText("");
        textFieldRevisionNumber.setText("");
        textFieldComment.setText("");
        this.comboConductorType.setSelectedIndex(0);
        jSpinnerMargin.setValue(new Float(0));
    }

    /**
     * Add goes through addNewElement, which opens the editor, so the form is redisplayed only for
     * the other modes. A duplicate has already been selected by updateData, so the form shows the
     * copy. Any other value writes nothing.
     */
    private void manageValidation() {
        switch (currentAction) {
            case 0:
                addNewElement();
                break;
            case 1:
                updateData(currentImplantation);
                break;
            case 2:
                this.duplicate(currentImplantation);
            default:
                break;
        }


        jPanelValAnn.setVisible(false);
        if (currentAction != 0) {
            displaySelectedArea();
        }
        currentAction = -1;

    }

    /**
     * updateData appends the new object when its creation time is 0 and selects its row. The
     * chosen conductor type becomes the default for the next add, and the editor then opens on the
     * new object.
     */
    private void addNewElement() {
        currentImplantation = new implantation();
        updateData(currentImplantation);
        PrivaTia.defaultConductorType = this.comboConductorType.getSelectedIndex();
        manageEditImplantation();
    }

    /**
     * Both timestamps are zeroed so updateData treats the clone as new: it stamps the creation
     * time, appends the clone and selects it, which makes it currentImplantation through the
     * selection listener. The form values overwrite the clone's copied designation, revision,
     * comment, conductor type and margin.
     */
    private void duplicate(implantation currentOne) {
        implantation dupImplan = (implantation) currentOne.clone();
        dupImplan.setModifedOn(0);
        dupImplan.setCreatedOn(0);
        updateData(dupImplan);

    }

    /**
     * The margin is parsed from the spinner value's string form, so Float 2.5 gives "2.5" and then
     * 2.5f. A creation time of 0 selects the insert branch; any other value is treated as an edit
     * of an existing row.
     */
    private void updateData(implantation currentOne) {
        currentOne.setDesignation(textFieldDesignation.getText());
        currentOne.setRevisionNumber(textFieldRevisionNumber.getText());
        currentOne.setComment(textFieldComment.getText());
        currentOne.setConductorType(this.comboConductorType.getSelectedIndex());
        currentOne.setMargin(new Float(jSpinnerMargin.getValue().toString()));
        if (currentOne.getCreatedOn() == 0) {
            currentOne.setCreatedOn(System.currentTimeMillis());
            dataModel.updateData(currentOne);
            // updateData in the model appends, so the new object is always the last row.
            int currentRow = jtable.getRowCount() - 1;

            jtable.getSelectionModel().setSelectionInterval(currentRow, currentRow);
            Rectangle rect = jtable.getCellRect(currentRow, 0, true);
            jtable.scrollRectToVisible(rect);
        } else {
            currentOne.setModifedOn(System.currentTimeMillis());
            // The row is read before the refresh because fireTableDataChanged clears the JTable
            // selection. That briefly disables the row buttons through the selection listener, and
            // reselecting the row restores them.
            int currentRow = jtable.getSelectedRow();
            dataModel.refresh();
            jtable.getSelectionModel().setSelectionInterval(currentRow, currentRow);
        }

        jButtonValider.setEnabled(false);
        jButtonAnnuler.setEnabled(false);
        jButtonAdd.setEnabled(true);
        jtable.setEnabled(true);
        // The duplicate button is not touched here; reselecting the row has already set it from
        // canBeModified through the selection listener.
        if (currentImplantation != null && parent.canBeModified) {
            jButtonMod.setEnabled(true);
            jButtonSup.setEnabled(true);
        }
        fireEvent(new privatia.common.panels.events.informHasBeenModifiedEvent(this));
        // The fields are locked after the event, so the form is read-only again when the listeners
        // return.
        disableEditingFields();
    }

    private void disableEditingFields() {
        textFieldDesignation.setEditable(false);
        textFieldRevisionNumber.setEditable(false);
        textFieldComment.setEditable(false);
        comboConductorType.setEnabled(false);
        jSpinnerMargin.setEnabled(false);
    }

    /**
     * Any answer other than the first option (Yes), including closing the dialog, returns without
     * change. After removal currentImplantation is null, so the row buttons are disabled.
     * Selecting row 0, when rows remain, reloads the form and re-enables them through the
     * selection listener.
     */
    private void manageDelete() {
        currentAction = 2;
        Object[] options = {"Yes",
                            "No"};
        int exitValue = JOptionPane.showOptionDialog(this,
                                                     PrivaTia.getLanguagesString("delete_confirmation", PrivaTia.installationsBundle), "",
                                                     JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                                                     null, options, options[0]);
        if (exitValue == JOptionPane.YES_OPTION) {
            jPanelDescInstallation.setVisible(false);
            dataModel.removeData(currentImplantation);
            currentImplantation = null;
            miniatureLabel.setIcon(null);
        } else {
            return;
        }
        miniatureLabel.setToolTipText(null);
        fireEvent(new privatia.common.panels.events.informHasBeenModifiedEvent(this));
        jButtonAdd.setEnabled(true);
        jButtonMod.setEnabled(currentImplantation != null);
        jButtonSup.setEnabled(currentImplantation != null);
        jButtonDup.setEnabled(currentImplantation != null);
        disableEditingFields();

        if (jtable.getRowCount() > 0) {
            jtable.getSelectionModel().setSelectionInterval(0, 0);
        }

    }

    /**
     * The list view is hidden and removed, and the editor is placed in the centre. This is the
     * state that isEditingImplantation and the jPanelInfo visibility guard in
     * endImplantationEditing detect. The price list is set before loading so the editor has it
     * when the implantation loads.
     */
    private void manageEditImplantation() {
        jPanelInfo.setVisible(false);
        editPan.setDefaultOutputPath(PrivaTia.currentProjectFolder);
        editPan.setVisible(true);
        editPan.scaleIndicatorStatus(true);
        this.remove(jPanelInfo);
        this.add(editPan, BorderLayout.CENTER);
        parent.setMode(true);

        setPriceList();
        editPan.load(currentImplantation );
    }

    /**
     * Passes a null file when the project's price list ID is 0 or less; otherwise the file path
     * comes from the list that misc.getPriceList returns.
     */
    private void setPriceList() {
        java.io.File pl = null;
        if (parent.getCurrentProject().getPriceListID()>0){
            pl = new File(misc.getPriceList(parent.getCurrentProject().getPriceListID()).getFilePath());
        }
        editPan.setPriceListFile(pl);
    }

    public void requestImplantationLoading(implantation currentImp) throws IOException {
        // The true flag is passed to the editor unchanged.
        editPan.manageLoading(currentImp, true);
    }

    public void requestPDFPages() {
    }


    /**
     * The icon is cleared first, so with no current item the preview stays empty. Otherwise the
     * image is rendered by the editor and both scrollbars return to the top-left.
     */
    private void showImplantation() {
        miniatureLabel.setIcon(null);
        if (currentImplantation == null) return;
        BufferedImage bi = editPan.getImplantationAsImage(currentImplantation);
        ImageIcon ii = new ImageIcon(bi);
        miniatureLabel.setIcon(ii);
        miniatureLabel.setVisible(true);
        jScrollPanImplantation.getHorizontalScrollBar().setValue(0);
        jScrollPanImplantation.getVerticalScrollBar().setValue(0);
    }

    /**
     * Recomputes only the export button, using the same conditions as displaySelectedArea plus a
     * non-null selection.
     */
    public void refresh() {
        jButtonExportExcel.setEnabled(currentImplantation!=null && jButtonShowPartList.isEnabled() && parent.canBeModified && parent.getCurrentProject().getPriceListID()>0);
    }

    /**
     * Does nothing while the list view is visible, meaning the editor is not shown. The editor's
     * state is pulled back only when it was modified and a save is requested. requestJustSaving
     * keeps the editor open; otherwise the list view is restored and the current item redisplayed,
     * which requires currentImplantation to be non-null. The modification event fires only after
     * such a save.
     */
    public void endImplantationEditing(boolean getLastImplantation, boolean requestJustSaving) {
        if (jPanelInfo.isVisible()) return;
        boolean hasBeenModified = false;
        if (editPan.hasBeenModified() && getLastImplantation) {
             hasBeenModified = true;
             editPan.getCurrentImplantation(true, true);
        }
        if (!requestJustSaving) {
            editPan.setVisible(false);
            this.remove(editPan);
            this.add(jPanelInfo, BorderLayout.CENTER);
            jPanelInfo.setVisible(true);
            editPan.reset(true);
            editPan.scaleIndicatorStatus(false);
            parent.setMode(false);
            displaySelectedArea();
        }
        if (hasBeenModified && getLastImplantation) fireEvent(new privatia.common.panels.events.informHasBeenModifiedEvent(this));


    }

    /**
     * Returns the model's own vector, so changes made by the caller reach the table without any
     * table event.
     */
    public Vector<implantation> getListOfImplantation() {
        return dataModel.data;
    }

    /**
     * Spinner changes are checked the same way as key releases in the text fields.
     */
    public void stateChanged(ChangeEvent ce) {
        if (ce.getSource() == this.jSpinnerMargin) {
            checkDescValues();
        }
    }



    /**
     * Read-only table model over a Vector of implantations with four columns. Its mutating methods
     * are synchronized and fire the matching table event; rows are only ever appended at the end.
     */
    class implantationDataModel extends AbstractTableModel {
        String[] columnNames = {PrivaTia.getLanguagesString("designation", PrivaTia.installationsBundle),
                               PrivaTia.getLanguagesString("revision_number", PrivaTia.installationsBundle),
                               PrivaTia.getLanguagesString("created_on", PrivaTia.installationsBundle),
                               PrivaTia.getLanguagesString("modified_on", PrivaTia.installationsBundle)};
        Vector<implantation> data = new Vector<implantation>();

        /**
         * Fires no structure event. Headers that already exist keep their text until updateHeaders
         * changes them.
         */
        public synchronized void setColumnsName(String[] columnNames) {
            this.columnNames = columnNames;
        }

        public synchronized void refresh() {
            fireTableDataChanged();
        }

        public synchronized void resetData() {
            data.removeAllElements();

            this.refresh();
        }

        /**
         * The same object can be appended twice; each call adds one row at the end.
         */
        public synchronized void updateData(implantation newImplantation) {
            data.add(newImplantation);
            fireTableRowsInserted(data.size() - 1, data.size() - 1);
        }

        /**
         * Vector.remove removes the first element equal to the argument. fireTableDataChanged then
         * clears the JTable selection.
         */
        public synchronized void removeData(implantation currentImplantation) {
            data.remove(currentImplantation);
            fireTableDataChanged();
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.size();
        }

        /**
         * The row must lie within 0 to getRowCount()-1, otherwise Vector.get throws.
         */
        public implantation getImplantationAtRow(int row) {
            return data.get(row);
        }


        /**
         * Every value is a String. Dates are formatted as yyyy/MM/dd by divers.getDate. The
         * creation date is always formatted, while the modification column stays empty until the
         * modification time is positive.
         */
        public Object getValueAt(int row, int col) {
            implantation currentOne = data.get(row);

            String value = "";
            switch (col) {
            case 0:
                value = currentOne.getDesignation();
                break;
            case 1:
                value = currentOne.getRevisionNumber();
                break;
            case 2:
                Date dt = new Date(currentOne.getCreatedOn());
                value = divers.getDate(dt, "yyyy/MM/dd");
                break;
            case 3:
                if (currentOne.getModifiedOn() > 0) {
                    Date dtm = new Date(currentOne.getModifiedOn());
                    value = divers.getDate(dtm, "yyyy/MM/dd");
                } else {
                    value = "";
                }
                break;
            default:
                break;
            }
            return value;
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        /**
         * Since every cell value is a String, the reported class is String whenever row 0 exists.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Intentionally empty: isCellEditable returns false for every cell, so the table never
         * writes values back.
         */
        public void setValueAt(Object aValue, int row, int column) {

        }

    }

    /**
     * Re-reads every visible text from the language bundles. The combo is cleared and refilled
     * with five entries in a fixed order, and that order defines the conductor type indexes stored
     * in implantations. The combo is empty until this runs, so this must come before any
     * setSelectedIndex call.
     */
    public void refreshLabels() {
        this.jLabelMainTitle.setText(PrivaTia.getLanguagesString("areas_description", PrivaTia.installationsBundle));
        jButtonAdd.setText(PrivaTia.getLanguagesString("ajouter", PrivaTia.installationsBundle));
        jButtonMod.setText(PrivaTia.getLanguagesString("modifier", PrivaTia.installationsBundle));
        jButtonDup.setText(PrivaTia.getLanguagesString("dupliquer", PrivaTia.installationsBundle));
        jButtonSup.setText(PrivaTia.getLanguagesString("supprimer", PrivaTia.installationsBundle));
        jButtonValider.setText(PrivaTia.getLanguagesString("valider", PrivaTia.installationsBundle));
        jButtonAnnuler.setText(PrivaTia.getLanguagesString("annuler", PrivaTia.installationsBundle));
        jLabelDesignation.setText(PrivaTia.getLanguagesString("designation", PrivaTia.installationsBundle) + " :");
        jLabelRevisionNumber.setText(PrivaTia.getLanguagesString("revision_number", PrivaTia.installationsBundle) + " :");
        jLabelComment.setText(PrivaTia.getLanguagesString("comment", PrivaTia.projectBundle));
        labelConductorType.setText(PrivaTia.getLanguagesString("conductor_type", PrivaTia.installationsBundle));
        labelMargin.setText(PrivaTia.getLanguagesString("margin", PrivaTia.lightningBundle));

        tbInstallations.setTitle(PrivaTia.getLanguagesString("etudes_couverture", PrivaTia.installationsBundle));
        tbDescInstallation.setTitle(PrivaTia.getLanguagesString("description", PrivaTia.installationsBundle));
        // removeAllItems and addItem can fire item events; the handler only re-runs
        // checkDescValues, which leaves validate disabled while the form is read-only.
        comboConductorType.removeAllItems();
        this.comboConductorType.addItem(PrivaTia.getLanguagesString("flat_conductor", PrivaTia.installationsBundle));
        this.comboConductorType.addItem(PrivaTia.getLanguagesString("round_conductor", PrivaTia.installationsBundle));
        this.comboConductorType.addItem(PrivaTia.getLanguagesString("round_cooper_conductor", PrivaTia.installationsBundle));
        this.comboConductorType.addItem(PrivaTia.getLanguagesString("flat_conductor_30_35", PrivaTia.installationsBundle));
        this.comboConductorType.addItem(PrivaTia.getLanguagesString("flat_conductor_25_3", PrivaTia.installationsBundle));
        this.jButtonExportExcel.setToolTipText(PrivaTia.getLanguagesString("excel_export", PrivaTia.lightningBundle));
        this.jButtonShowPartList.setToolTipText(PrivaTia.getLanguagesString("display_partlist", PrivaTia.lightningBundle));
        miniatureLabel.setToolTipText(PrivaTia.getLanguagesString("double_click_to_edit", PrivaTia.installationsBundle));
        tbPDA.setTitle(PrivaTia.getLanguagesString("implantation", PrivaTia.installationsBundle));
        String[] columnsName = {PrivaTia.getLanguagesString("designation", PrivaTia.installationsBundle),
                               PrivaTia.getLanguagesString("revision_number", PrivaTia.installationsBundle),
                               PrivaTia.getLanguagesString("created_on", PrivaTia.installationsBundle),
                               PrivaTia.getLanguagesString("modified_on", PrivaTia.installationsBundle)};
        // The model names and the header values are both updated because JTable copies header
        // values into its columns when it creates them; changing the model alone would leave the
        // visible headers unchanged.
        dataModel.setColumnsName(columnsName);

        updateHeaders(columnsName);
        jtable.updateUI();
        jtable.repaint();
        // The editor receives the reloaded bundle so its own texts follow the same language.
        editPan.setResourceBundle(PrivaTia.paratonnerreResourceBundle, PrivaTia.withIcpe);


    }

    /**
     * The loop index is the view column. It matches the model column because column reordering is
     * disabled, so columnsName must have at least as many entries as the table has columns.
     */
    public void updateHeaders(String[] columnsName) {
        for (int i = jtable.getColumnCount() - 1; i > -1; i--) {
            TableColumn column = jtable.getColumnModel().getColumn(i);
            column.setHeaderValue(columnsName[i]);
        }
    }


}
