package com.beldarex;

import com.common.serializedObjects.applicationSettings;
import com.beldarex.components.distanceIndicatorPanel;
import com.beldarex.components.elementInfo;
import com.beldarex.components.events.changeSelectEvent;
import com.beldarex.components.events.duplicateEvent;
import com.beldarex.components.events.groupListener;
import com.beldarex.components.events.informMouseMoveOnEvent;
import com.beldarex.components.events.needAlignMultiEvent;
import com.beldarex.components.events.needChangePlaceOrderEvent;
import com.beldarex.components.events.needMoveMultiEvent;
import com.beldarex.components.events.needRemovingEvent;
import com.beldarex.components.events.needStateMultiEvent;
import com.beldarex.components.events.requestDisplayInfoEvent;
import com.beldarex.components.events.sendComponentListEvent;
import com.beldarex.components.infoBullePanel;
import com.beldarex.components.scaleIndicatorPanel;
import com.beldarex.dialog.diagAnimation;
import com.beldarex.editorElements.JPanelGroupActions;
import com.beldarex.editorElements.arrowsOfUncoveredPartPanel;
import com.beldarex.editorElements.columnHeader;
import com.beldarex.editorElements.elementInfoPanel;
import com.beldarex.editorElements.groundsDrawingPanel;
import com.beldarex.editorElements.horRule;
import com.beldarex.editorElements.overPanel;
import com.beldarex.editorElements.planLayer;
import com.beldarex.editorElements.polygone.dragboxPanel;
import com.beldarex.editorElements.polygone.events.changeEvent;
import com.beldarex.editorElements.polygone.events.polygonePanelListener;
import com.beldarex.editorElements.rowHeader;
import com.beldarex.editorElements.upLeftCorner;
import com.beldarex.editorElements.verRule;
import garraRo.common.multimedia.serializedObjects.backgroundSettings;
import garraRo.common.myComponents.diagAnim.diagAnimListener;
import garraRo.common.myComponents.diagAnim.needStopCurrentActionEvent;
import garraRo.common.myComponents.myJButton;
import garraRo.common.myComponents.mySplitPaneDivider;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

// Sets up the panel's toolbars, scrolling editor area, rulers, plan layer and group actions,
// and offers text lookups.

public class editorPanel extends JPanel {
    public static ImageIcon animation1;
    /**
     * White with alpha 100 out of 255, so it is partly transparent.
     */
    private static final Color white = new Color(255, 255, 255, 100);
    private overPanel dragPanel;
    private horRule myHorRules;
    private verRule myVerRules;
    private boolean showRules = false;
    private boolean showGuides = true;
    private JFrame father;
    public static boolean helitaVersion = true;
    public static boolean withP3S = false;
    public static boolean isABB_Employee = false;
    private int heightCharpenteBois = 3;
    private int heightAutreToiture = 5;
    private boolean withICPEManagement = true;
    applicationSettings currentApplicationSettings = new applicationSettings();
    private JScrollPane scrollerEditor = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    private columnHeader scrollPaneColumnHeader;
    private rowHeader scrollPaneRowHeader;
    private JViewport port;
    private planLayer fond;
    private infoBullePanel hPanel = new infoBullePanel();
    JPanelGroupActions panelGroupAction = new JPanelGroupActions(this);
    private JLayeredPane mainLayeredPane = new JLayeredPane();
    private JPanel panelToolbars = new JPanel();
    private JPanel panelToolbarWest = new JPanel();
    private JToolBar jToolEditorSettings = new JToolBar();
    private JToolBar jToolBarShapes = new JToolBar();
    private myJButton jButtonValidateEditing;
    private myJButton jButtonPara3S;
    private JToolBar jToolBarActions = new JToolBar();
    JPopupMenu JPanelPopupOrder = new JPopupMenu();
    JPopupMenu JPanelPopupAlignment = new JPopupMenu();
    JPopupMenu JPanelPopupDimension = new JPopupMenu();
    JLabel labelLayer = new JLabel();
    JComboBox comboScale = new JComboBox();
    /**
     * The slider spans 1 to 100 and starts at 100, which is fully opaque.
     */
    JSlider sliderImgOpacity = new JSlider(1, 100, 100);
    dragboxPanel ppanel;
    JPanel titlePanel = new JPanel(null);
    groundsDrawingPanel groundsDrawing;
    arrowsOfUncoveredPartPanel arrowsOfUncoveredPart;
    scaleIndicatorPanel scaleIndicator = new scaleIndicatorPanel();
    distanceIndicatorPanel distanceIndicator = new distanceIndicatorPanel();
    private elementInfoPanel eInfoPanel;
    JSplitPane jSplitPaneInfo = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    public static int docMargin = 0;
    /**
     * This is computed once, when the class loads. Changing docMargin later does not update it:
     * with the default 0 it stays 0.
     */
    public static int totWidthMargin = docMargin * 2;
    public static int maxWidthFrame = 3000;
    public static int maxHeightFrame = 3000;
    public Dimension dimLimit;
    public Dimension elementDimLimit;
    KeyboardFocusManager keyBoardManager;
    KeyEventDispatcher currentKeyEventDispathcher;
    public float scalePlan = 5;
    protected Vector<elementInfo> multiCompselect = new Vector<elementInfo>();
    private boolean inLoading;
    private boolean reseting = false;
    private diagAnimation dAnima;
    private boolean stopFindSolution = false;
    private String author;
    private File priceListFile;
    /**
     * Localized interface labels
     */
    private static ResourceBundle paratonnerreBundle;
    /**
     * all strings to be labeled Db
     */
    private static ResourceBundle designationDB_Bundle;
    private static ResourceBundle notasBundle;
    /**
     * The Windows platform Autrement c'est que nous sommes sous Unix
     */
    public static boolean isWindowsPlatform = true;



    public editorPanel(JFrame father, ResourceBundle paratonnerre, ResourceBundle notas, String author,
            applicationSettings as, boolean isWindowsPlatform, boolean withICPE, boolean withP3S,
            boolean isABB_Employee) {

        this.father = father;
        setLayout(new BorderLayout());

        // These are static fields, so every editorPanel shares them and the most recently
        // constructed one wins.
        paratonnerreBundle = paratonnerre;
        withICPEManagement = withICPE;
        editorPanel.withP3S = withP3S;
        editorPanel.isABB_Employee = isABB_Employee;
        notasBundle = notas;

        // This ignores the bundles passed in and uses the default locale at construction time.
        // ResourceBundle.getBundle throws MissingResourceException if no such bundle exists.
        designationDB_Bundle = ResourceBundle.getBundle("data.locale.db", Locale.getDefault());

        this.author = author;
        currentApplicationSettings = as;
        editorPanel.isWindowsPlatform = isWindowsPlatform;

        loadImageIcons();
        loadData();
        // Stays true until the end of the constructor. While it is true, the container listener on
        // fond skips MoveOrResize, so the panels added to fond below do not trigger it.
        inLoading = true;

        eInfoPanel = new elementInfoPanel(this, withICPEManagement, withP3S);
        eInfoPanel.setVisible(true);

        createPattern();

        // animation1 is dereferenced directly here, so it must already be non-null when
        // loadImageIcons returns.
        dAnima = new diagAnimation(father, "", true, animation1.getImage(), getLanguagesString("cancel"), helitaVersion,
                withP3S);
        dAnima.addSpecListener(new diagAnimListener() {
            public void stopCurrentAction(needStopCurrentActionEvent e) {
                // Cancelling in the dialog only raises this flag. The long-running work has to
                // poll stopFindSolution to actually stop.
                stopFindSolution = true;
            }
        });

        comboScale.addItem("20%");
        comboScale.addItem("30%");
        comboScale.addItem("40%");
        comboScale.addItem("50%");
        comboScale.addItem("70%");
        comboScale.addItem("100%");
        comboScale.addItem("200%");
        comboScale.addItem("300%");
        comboScale.addItem("400%");
        // Nine rows shows all nine scale entries without a scrollbar.
        comboScale.setMaximumRowCount(9);
        // Index 5 is "100%", so the editor opens at full scale.
        comboScale.setSelectedIndex(5);
        comboScale.addItemListener(new java.awt.event.ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // A selection change fires a DESELECTED event and then a SELECTED one.
                        // Filtering on SELECTED makes changeScale run once per change.
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            changeScale();
                        }
                    }
                });
        sliderImgOpacity.setOpaque(false);
        sliderImgOpacity.setToolTipText(getLanguagesString("background_opacity"));
        sliderImgOpacity.setSize(50, 20);
        // The preferred size is copied from the explicit size so FlowLayout keeps the slider at 50
        // by 20.
        sliderImgOpacity.setPreferredSize(sliderImgOpacity.getSize());
        sliderImgOpacity.setVisible(false);
        sliderImgOpacity.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent changeEvent) {
                        // The slider range is 1 to 100, giving opacity 0.01 to 1.0 (for example,
                        // 50 gives 0.5f). It can never reach fully transparent.
                        fond.setOpacity(sliderImgOpacity.getValue() / 100.0f);
                    }
                });

        panelToolbars.setOpaque(true);
        panelToolbars.setBackground(Color.white);
        panelToolbars.setBorder(new LineBorder(Color.blue));
        panelToolbars.setLayout(new FlowLayout(FlowLayout.LEADING, 1, 1));
        panelToolbars.setPreferredSize(new Dimension(100, 32));

        panelToolbarWest.setOpaque(true);
        panelToolbarWest.setBackground(Color.white);
        panelToolbarWest.setBorder(new LineBorder(Color.blue));
        panelToolbarWest.setPreferredSize(new Dimension(34, 200));

        jToolEditorSettings.setFloatable(false);
        jToolEditorSettings.setOpaque(false);
        panelToolbars.add(jToolEditorSettings);

        panelToolbarWest.add(jToolBarShapes);
        jToolBarShapes.setOrientation(JToolBar.VERTICAL);
        jToolBarShapes.setFloatable(false);
        jToolBarShapes.setOpaque(false);

        jToolBarActions.setFloatable(false);
        jToolBarActions.setOpaque(false);
        panelToolbars.add(jToolBarActions);

        add(panelToolbars, BorderLayout.NORTH);
        add(panelToolbarWest, BorderLayout.WEST);

        add(jSplitPaneInfo, BorderLayout.CENTER);
        jSplitPaneInfo.setContinuousLayout(false);
        jSplitPaneInfo.setDividerSize(7);
        jSplitPaneInfo.setOneTouchExpandable(false);
        jSplitPaneInfo.setUI(new BasicSplitPaneUI() {
                    public BasicSplitPaneDivider createDefaultDivider() {
                        return new mySplitPaneDivider(this, false);
                    }
                });
        jSplitPaneInfo.add(eInfoPanel, JSplitPane.RIGHT);

        initButtons();

        scrollPaneColumnHeader = new columnHeader(docMargin, -1);
        scrollPaneColumnHeader.setRepereVisible(showRules);

        scrollPaneRowHeader = new rowHeader(docMargin);
        scrollPaneRowHeader.setRepereVisible(showRules);

        myVerRules = new verRule(docMargin, maxHeightFrame, scrollPaneRowHeader);
        myVerRules.setLocation(docMargin, docMargin);

        myHorRules = new horRule(docMargin, maxHeightFrame, scrollPaneColumnHeader, myVerRules);
        myHorRules.setLocation(docMargin, 100);

        scrollerEditor.setMinimumSize(new Dimension(625, 500));
        scrollerEditor.setPreferredSize(new Dimension(772, 500));
        scrollerEditor.setOpaque(true);
        scrollerEditor.setBackground(new Color(236, 232, 241));
        scrollerEditor.setAutoscrolls(true);
        scrollerEditor.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
                    public void adjustmentValueChanged(AdjustmentEvent e) {
                        // Rules are refreshed on vertical scrolling only while guides are shown.
                        if ((myHorRules != null) && showGuides) {
                            myHorRules.refresh();
                            myVerRules.refresh();
                        }
                    }
                });
        scrollerEditor.addComponentListener(new ComponentAdapter() {
                    public void componentResized(ComponentEvent e) {
                        setIndicatorsLocation();
                    }
                });

        // The rowHeader object is installed as the top header and columnHeader as the left one.
        // verRule and horRule above were paired with these same objects.
        scrollerEditor.setColumnHeaderView(scrollPaneRowHeader);
        scrollerEditor.setRowHeaderView(scrollPaneColumnHeader);

        scrollerEditor.setCorner(JScrollPane.UPPER_LEFT_CORNER, new upLeftCorner());
        scrollerEditor.getVerticalScrollBar().setUnitIncrement(20);

        port = scrollerEditor.getViewport();
        // Simple mode repaints the whole view on each scroll instead of copying pixels. This keeps
        // the non-opaque layered content drawn correctly.
        port.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        port.setOpaque(false);
        // Presses on the viewport outside fond reach the same handlers as presses on fond.
        port.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        fond_mousePressed(e);
                    }

                    public void mouseReleased(MouseEvent e) {
                        fond_mouseReleased(e);
                    }
                });

        // A weight of 1.0 gives all extra width to the editor on the left, so the info panel keeps
        // its size when the split pane is resized.
        jSplitPaneInfo.setResizeWeight(1.0);
        jSplitPaneInfo.add(scrollerEditor, JSplitPane.LEFT);

        mainLayeredPane.removeAll();

        fond = new planLayer(maxWidthFrame, true, maxHeightFrame != -1, docMargin);
        fond.setBackground(new Color(252, 252, 252));
        fond.setOpaque(true);
        fond.setLayout(null);
        fond.addContainerListener(new ContainerAdapter() {
                    public void componentAdded(ContainerEvent e) {
                        // Additions made while loading or resetting are ignored. Only components
                        // added afterwards run MoveOrResize.
                        if (inLoading || reseting) {
                            return;
                        }
                        MoveOrResize(null);
                    }

                    public void componentRemoved(ContainerEvent e) {
                    }
                });

        fond.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        fond_mousePressed(e);
                    }
                });
        fond.addMouseListener(new MouseAdapter() {
                    public void mouseReleased(MouseEvent e) {
                        fond_mouseReleased(e);
                    }
                });
        fond.addMouseMotionListener(new MouseMotionAdapter() {
                    public void mouseMoved(MouseEvent e) {
                        mouseMovedOn(new informMouseMoveOnEvent(fond, e.getPoint(), 0));
                    }
                });
        fond.addMouseMotionListener(new MouseMotionAdapter() {
                    public void mouseDragged(MouseEvent e) {
                        fond_mouseDragged(e);
                    }
                });

        fond.addMouseListener(new MouseAdapter() {
                    public void mouseEntered(MouseEvent e) {
                        // Entering the plan closes any open order, alignment or dimension popup.
                        JPanelPopupOrder.setVisible(false);
                        JPanelPopupAlignment.setVisible(false);
                        JPanelPopupDimension.setVisible(false);
                    }
                });

        fond.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent e) {
                    }
                });

        // With the defaults this is (3000 + 0) by (3000 + 0), and maxWidthFrame is used for both
        // sides.
        dimLimit = new Dimension(maxWidthFrame + totWidthMargin, maxWidthFrame + totWidthMargin);
        // This is a separate Dimension built from dimLimit's values, so changing one does not
        // change the other.
        elementDimLimit = new Dimension(dimLimit);
        fond.setCurrentDim(dimLimit);
        fond.SetBack(new backgroundSettings(fond.getBackground()), null);

        dragPanel = new overPanel();

        mainLayeredPane.setOpaque(false);

        // JLayeredPane paints higher layers above lower ones. The order is fond 1, ppanel and
        // panelGroupAction 3, titlePanel 5, dragPanel 7 and hPanel 8, so the info bubble stays on
        // top.
        mainLayeredPane.add(fond, new Integer(1));
        mainLayeredPane.add(dragPanel, new Integer(7));
        mainLayeredPane.add(hPanel, new Integer(8));

        initTitlePanel();
        hPanel.setVisible(false);

        groundsDrawing = new groundsDrawingPanel(fond, hPanel);
        fond.add(groundsDrawing, new Integer(3));

        arrowsOfUncoveredPart = new arrowsOfUncoveredPartPanel();
        fond.add(arrowsOfUncoveredPart, new Integer(6));

        labelLayer.setVisible(false);
        fond.add(labelLayer, new Integer(50));

        ppanel = new dragboxPanel(distanceIndicator);
        ppanel.addSpecListener(new polygonePanelListener() {
                    public void change(changeEvent e) {
                        // Any polygon edit enables the validate button. initButtons has already
                        // created that button before the listener is added.
                        jButtonValidateEditing.setEnabled(true);
                    }
                });
        ppanel.setVisible(false);
        mainLayeredPane.add(ppanel, new Integer(3));

        panelGroupAction.setVisible(false);
        panelGroupAction.setBounds(100, 0, 100, 100);
        panelGroupAction.addSpecListener(new groupListener() {
                    public void dataChanged(changeSelectEvent e) {
                    }

                    public void needStateMulti(needStateMultiEvent e) {
                    }

                    public void needRemoving(needRemovingEvent e) {
                        makeRemoveComp();
                    }

                    public void duplicate(duplicateEvent e) {
                        duplicateComp(true);
                    }

                    public void needAlignMulti(needAlignMultiEvent e) {
                        AlignMulti(e);
                    }

                    public void needMoveMulti(needMoveMultiEvent e) {
                    }

                    public void needChangePlaceOrder(needChangePlaceOrderEvent e) {
                        setPlaceOrder(e);
                    }

                    public void requestDisplayInfo(requestDisplayInfoEvent e) {
                        askShowInfo(e);
                    }

                    public void sendComponentList(sendComponentListEvent e) {
                        // The group panel's list replaces the current selection by reference
                        // rather than being merged into it.
                        multiCompselect = e.getComponentList();
                    }
                });
        mainLayeredPane.add(panelGroupAction, new Integer(3));

        scaleIndicator.setLocation(50, 400);
        scaleIndicator.setScale(scalePlan);
        distanceIndicator.setScale(scalePlan);

        port.add(mainLayeredPane);

        keyBoardManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // The dispatcher goes on the application-wide KeyboardFocusManager, so
        // manageKeyboardAction sees every key event in the program, not just this panel's. A true
        // result stops further dispatch of that event. The reference is kept so the same
        // dispatcher can be removed later.
        keyBoardManager.addKeyEventDispatcher(currentKeyEventDispathcher = new KeyEventDispatcher() {
                    public boolean dispatchKeyEvent(KeyEvent e) {
                        return manageKeyboardAction(e);
                    }
                });

        manageRules(false);
        manageGrid();
        manageAvailableButtons();
        // This runs while inLoading is still true, so the initial state is recorded before normal
        // editing begins.
        saveAction("");
        inLoading = false;
    }

    public void setMode(boolean h) {
        // The heights are reset to 3 and 5 before the optional decrement, so repeated calls give 2
        // and 4, not ever-smaller values.
        helitaVersion = h;
        heightCharpenteBois = 3;
        heightAutreToiture = 5;
        if (!helitaVersion) {
            heightCharpenteBois--;
            heightAutreToiture--;
        }
        refreshLabels();
        // jButtonPara3S is created in initButtons, so this may only run after construction.
        jButtonPara3S.setVisible(helitaVersion && withP3S);
        System.out.println("Is HelitaVersion:" + helitaVersion);
    }

    private void initDiagAnimProgess() {
        // A new dialog instance needs its own cancel listener; the old dialog's listener is not
        // carried over.
        dAnima = null;
        dAnima = new diagAnimation(father, "", true, animation1.getImage(), getLanguagesString("cancel"), helitaVersion,
                withP3S);
        dAnima.addSpecListener(new diagAnimListener() {
                    public void stopCurrentAction(needStopCurrentActionEvent e) {
                        stopFindSolution = true;
                    }
                });
    }

    /**
     * Display state of scale indicator
     *
     * @param s
     *	shown if s==true
     */
    public void scaleIndicatorStatus(boolean s) {
        scaleIndicator.setVisible(s);
    }

    private void setIndicatorsLocation() {
        Point pv = scrollerEditor.getVerticalScrollBar().getLocation();
        Point ph = scrollerEditor.getHorizontalScrollBar().getLocation();

        // The editor's location is converted into the frame's coordinates. It offsets both
        // indicators vertically, with 30 subtracted.
        Point cpv = SwingUtilities.convertPoint(scrollerEditor, scrollerEditor.getLocation(), father);

        // setting of the scale indicator
        scaleIndicator.setLocation(pv.x - scaleIndicator.getWidth(), (int) (ph.y - scaleIndicator.getHeight() + (cpv.getY() - 30)));
        // set the location of the ruler drawing distances
        distanceIndicator.setLocation(ph.x + 40, (int) (ph.y - distanceIndicator.getHeight() + (cpv.getY() - 30)));
    }

    public final void setAuthor(String the_author) {
        this.author = the_author;
    }

    public final void setPriceListFile(File prices) {
        priceListFile = prices;
    }

    /**
     * Traduce label
     */
    public final static String getLanguagesString(String nm) {
        // Only a missing key falls back to returning the key itself. The bundle is static and only
        // assigned by the constructor, so a call made before any editorPanel exists dereferences
        // null.
        String str = "";
        try {
            str = paratonnerreBundle.getString(nm);
        } catch (MissingResourceException mre) {
            str = nm;
        }
        return (str);
    }

    /**
     * Traduce designations
     */
    public final static String getDesignation(String nm) {
        // Same fallback as getLanguagesString: an unknown designation key is returned unchanged.
        String str = "";
        try {
            str = designationDB_Bundle.getString(nm);
        } catch (MissingResourceException mre) {
            str = nm;
        }
        return (str);
    }

    /**
     * Same fallback for notes: an unknown key is returned unchanged, and notasBundle is null until
     * a constructor has run.
     */
    public final static String getNota(String nm) {
        String str = "";
        try {
            str = notasBundle.getString(nm);
        } catch (MissingResourceException mre) {
            str = nm;
        }
        return (str);
    }

    /**
     * Initialize the title
     */
    private void initTitlePanel() {
        titlePanel.setOpaque(false);
        titlePanel.setEnabled(false);
        // A null cursor makes the title panel use its parent's cursor.
        titlePanel.setCursor(null);
        mainLayeredPane.add(titlePanel, new Integer(5));
    }



}
