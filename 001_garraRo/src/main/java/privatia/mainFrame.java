/*
 * Builds the application's main window: a two-tab editor (project description first, installation
 * areas second) with a menu bar, a toolbar and a logo panel on the right. The frame holds the open
 * project, its file path and a modified flag. The two panels report editing, validation and
 * changes through listeners, which lock or unlock the other tab and call updateStatus to mark the
 * project dirty. Projects are read and written as serialized objects in .lps files, and starting a
 * new project, opening one or exiting first goes through checkIfCurrentProjectHasBeenModified so
 * unsaved work can be saved. Shared state such as the edition flag, language bundles, recent files
 * and folders lives in static fields of PrivaTia, which this frame reads and updates.
 */
package privatia;

import com.common.serializedObjects.applicationSettings;
import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pricelist;
import com.common.serializedObjects.projectReader;
import com.beldarex.editorPanel;

import garraRo.common.functions.divers;
import garraRo.common.myComponents.myFileFilters;
import garraRo.common.myComponents.myJButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import privatia.common.components.pdf.documentWriter;
import privatia.common.data.dataRepository;
import privatia.common.misc.streams;
import privatia.common.panels.events.informEditingEvent;
import privatia.common.panels.events.informHasBeenModifiedEvent;
import privatia.common.panels.events.informValidationDoneEvent;
import privatia.common.panels.events.informationPanelListener;
import privatia.dialog.aboutUsDialog;
import privatia.dialog.downloadNewVersion;
import privatia.dialog.pdfConfigurator;
import privatia.dialog.preferencesDialog;
import privatia.dialog.pricelistmanagerDialog;
import privatia.installations.panels.installationsPanel;
import privatia.project.panels.projectDesc;
import privatia.serialiazedObjects.project;

/**
 * Main application frame. The constructor must finish initComponents before any project method
 * runs, because those methods use the panels, buttons and labels it creates.
 */
public class mainFrame extends JFrame {
    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel panelToolbar = new JPanel();
    JToolBar jToolBasicFunction = new JToolBar();
    /**
     * Created in initToolbar rather than at field initialisation, so refreshLabels and
     * updateStatus work only once initToolbar has run.
     */
    private myJButton jButtonQuit, jButtonNewProject, jButtonSave, jButtonLoad, jButtonPrint;

    /**
     * Shown in the window title and passed to the about and update dialogs.
     */
    private static String version = "2.0";

    // menuBar
    JMenuBar jMenuBar1 = new JMenuBar();
    /**
     * jMenuOpenRecentProject is emptied and refilled from PrivaTia.recentProject by
     * initMenuRecentProject each time that list changes.
     */
    JMenu
            jMenuFile = new JMenu(),
            jMenuSettings = new JMenu(),
            jMenuHelp = new JMenu(),
            jMenuOpenRecentProject = new JMenu();

    JMenuItem
            jMenuItemExit = new JMenuItem(),
            jMenuNewProject = new JMenuItem(),
            jMenuOpenProject = new JMenuItem(),
            jMenuSaveProject = new JMenuItem(),
            jMenuSaveUnderProject = new JMenuItem(),
            jMenuPDFGenerating = new JMenuItem(),
            jMenuGeneralSettings = new JMenuItem(),
            jMenuPriceListManager = new JMenuItem(),
            jMenuAboutUs = new JMenuItem(),
            jMenuShowDoc = new JMenuItem();

    JPanel jPanelMain = new JPanel(),
            rightPanel = new JPanel(new BorderLayout());
    JLabel labelLogo;

    JScrollPane jScrollPaneMMViewer = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    /**
     * Both panels are built in initComponents and sit in the tabbed pane, the project panel at
     * index 0 and the installations panel at index 1.
     */
    projectDesc projectPanel;
    installationsPanel installationsPanel;

    JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * Replaced by newProject or by a successful load; updateProject copies the editor state into
     * it just before it is written to disk.
     */
    project currentProject;

    /**
     * An empty string means the project has never been saved, which makes the save actions go
     * through saveProjectAs; newProject sets it to "" so it is not null after construction.
     */
    String currentProjectPath;

    /**
     * Changed only through updateStatus, so the save controls always match it.
     */
    boolean hasBeenModified;

    /**
     * False when a loaded project has a price date of 0 and the user declines the conversion; it
     * is passed to the project panel and, inverted, to the PDF writer.
     */
    public boolean canBeModified = true;

    /**
     * Construct the frame
     */
    public mainFrame(Properties appliProperties) {
        try {
            // The title depends on PrivaTia.helitaVersion; the same expression is repeated in
            // reset and in the logo mouse handler, so the three must stay in step.
            setTitle((PrivaTia.helitaVersion ? "Contoso Pulsar Designer " : "Contoso OPR Designer ") + "(v:" + version + ")");
            setIconImage(dataRepository.icon32.getImage());
            // Closing is left to the window listener so that manageExit can offer to save before
            // the JVM stops; otherwise the frame would close with no prompt.
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we) {
                    manageExit();
                }
            });
            setBackground(Color.white);
            setResizable(true);
            // Order matters here: initComponents creates installationsPanel, which the next lines
            // use; refreshLabels needs the toolbar buttons; newProject runs last so that
            // currentProjectPath is "" before any save action compares it.
            initComponents();
            refreshLabels();
            installationsPanel.setLastImportFilePath(PrivaTia.currentApplicationSettings.getLastImportFilePath());
            pack();
            newProject();
        } catch (Exception exception) {
            // Any failure during construction is only printed, so the frame can come up partly
            // built.
            exception.printStackTrace();
        }
    }

    // check if the current project has been modified: request saving
    private void checkIfCurrentProjectHasBeenModified() {
        // The prompt is shown only while there are unsaved changes; choosing No leaves at once and
        // the changes are dropped by the caller.
        if (hasBeenModified) {
            Object[] options = {"Yes", "No"};
            int exitValue = JOptionPane.showOptionDialog(this, PrivaTia.getLanguagesString("do_you_want_to_continue", PrivaTia.softwareBundle), "", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
            if (exitValue == JOptionPane.NO_OPTION) {
                return;
            }
            // A project that has never been saved needs a file name first, so it goes through the
            // save-as chooser.
            if (currentProjectPath.equals("")) {
                saveProjectAs(false);
            } else {
                saveProject(false);
            }
            // hasBeenModified is cleared only after a successful write, so a cancelled chooser or
            // a failed write asks again; the loop ends when the user saves or answers No. Closing
            // the dialog returns CLOSED_OPTION, which is not NO_OPTION and so leads to a save.
            if (hasBeenModified) {
                checkIfCurrentProjectHasBeenModified();
            }
        }
    }

    private void manageListOfRecentProject() {
        // The list is created on first use when none was loaded at startup.
        if (PrivaTia.recentProject == null) {
            PrivaTia.recentProject = new Vector<String>();
        }
        // A new path goes to the front; a path already in the list keeps its current position.
        if (PrivaTia.recentProject.indexOf(currentProjectPath) == -1) {
            PrivaTia.recentProject.insertElementAt(currentProjectPath, 0);
        }
        // Caps the list at five. With one path added per call, a list of five grows to six and the
        // loop removes the entry at index 5, the oldest one.
        if (PrivaTia.recentProject.size() > 5) {
            for (int l_I = 5; l_I < PrivaTia.recentProject.size(); l_I++) {
                PrivaTia.recentProject.removeElementAt(l_I);
            }
        }
        // Rebuilds the submenu so that it shows the updated list.
        initMenuRecentProject();
    }

    private void initComponents() throws Exception {
        contentPane = (JPanel) getContentPane();
        contentPane.setLayout(borderLayout1);
        contentPane.setBackground(Color.white);

        // itialisation du panneau droit
        rightPanel.setSize(300, 400);
        // The preferred size is taken from the size just set, so the EAST region of the
        // BorderLayout reserves 300 pixels of width for the logo panel.
        rightPanel.setPreferredSize(rightPanel.getSize());
        rightPanel.setOpaque(true);
        rightPanel.setBackground(Color.WHITE);

        labelLogo = new JLabel();
        labelLogo.setIcon(PrivaTia.helitaVersion ? dataRepository.imgPulsar : dataRepository.imgOPR);
        // Ctrl+Shift+Alt+click on the logo switches the edition flag, but only while no
        // implantation has a solution. Title, company name, logo and panel mode are refreshed on
        // every press, with or without the modifier keys.
        labelLogo.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isControlDown() && e.isShiftDown() && e.isAltDown()) {
                    if (!hasSomethingToGenerate()) {
                        PrivaTia.helitaVersion = !PrivaTia.helitaVersion;
                    }
                }
                setTitle((PrivaTia.helitaVersion ? "Contoso Pulsar Designer " : "Contoso OPR Designer ") + "(v:" + version + ")");
                // The company name is written into the application settings, which manageExit
                // stores.
                PrivaTia.currentApplicationSettings.setCompanyName(PrivaTia.helitaVersion ? "PÔLE FOUDRE Fabrikam" : "PÔLE FOUDRE Contoso");
                labelLogo.setIcon(PrivaTia.helitaVersion ? dataRepository.imgPulsar : dataRepository.imgOPR);
                installationsPanel.refresMode();
            }
        });
        rightPanel.add(labelLogo, BorderLayout.SOUTH);

        rightPanel.setVisible(true);
        contentPane.add(rightPanel, java.awt.BorderLayout.EAST);

        // initialisation des panneaux de boudaction
        projectPanel = new projectDesc(this);
        projectPanel.addSpecListener(new informationPanelListener() {
            public void informValidationDone(informValidationDoneEvent e) {
                // Tab 1 is unlocked again after validation even if it was cancelled; the project
                // data is pushed on only when the user confirmed.
                tabbedPane.setEnabledAt(1, true);
                if (!e.hasBeenCancelled()) {
                    installationsPanel.setAuthor(currentProject.getAuthor());
                    // A project with no implantation list yet is taken straight to the areas tab
                    // so the user can start describing areas.
                    if (currentProject.getImplantationList() == null) {
                        tabbedPane.setSelectedIndex(1);
                    }
                    installationsPanel.refresh();
                    updateStatus(true);
                }
            }

            public void informHasBeenModifed(informHasBeenModifiedEvent e) {
                updateStatus(true);
            }

            // Locks the areas tab while the project form is being edited, so the user cannot
            // switch away halfway through.
            public void informEditing(informEditingEvent e) {
                tabbedPane.setEnabledAt(1, false);
            }
        });

        installationsPanel = new installationsPanel(this);
        // Mirror of the project-panel listener: while an area is being edited the project tab
        // (index 0) is locked, and a change both unlocks it and marks the project modified.
        installationsPanel.addSpecListener(new informationPanelListener() {
            public void informValidationDone(informValidationDoneEvent e) {
                tabbedPane.setEnabledAt(0, true);
            }

            public void informHasBeenModifed(informHasBeenModifiedEvent e) {
                tabbedPane.setEnabledAt(0, true);
                updateStatus(true);
            }

            public void informEditing(informEditingEvent e) {
                tabbedPane.setEnabledAt(0, false);
            }
        });

        // constrcution de la boite de boudaction
        contentPane.add(tabbedPane, java.awt.BorderLayout.CENTER);
        tabbedPane.setFont(PrivaTia.fontSubTitle);
        tabbedPane.setTabPlacement(javax.swing.SwingConstants.BOTTOM);
        // Tab order is fixed: index 0 is the project and index 1 is the areas. Code throughout
        // this class uses these literal indices.
        tabbedPane.add(PrivaTia.getLanguagesString("project", PrivaTia.projectBundle), projectPanel);
        tabbedPane.add(PrivaTia.getLanguagesString("areas_description", PrivaTia.installationsBundle), installationsPanel);
        // The areas tab stays locked until a project has been validated or loaded.
        tabbedPane.setEnabledAt(1, false);
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent ce) {
                JTabbedPane sourceTabbedPane = (JTabbedPane) ce.getSource();
                int index = sourceTabbedPane.getSelectedIndex();
                // The right panel is hidden only on the areas tab while an implantation is being
                // edited. Index 0 gives visible; index 1 with editing gives hidden. The toolbar
                // follows the panel.
                rightPanel.setVisible(index < 1 || !installationsPanel.isEditingImplantation());
                installationsPanel.scaleIndicatorStatus(index == 1);
                panelToolbar.setVisible(rightPanel.isVisible());
            }
        });
        // Both menus and toolbar must exist before the constructor calls refreshLabels.
        initMenus();
        initToolbar();
    }

    /**
     * Each item's action command is the key manageMenu dispatches on, so a command string here
     * must match the one tested there.
     */
    private void initMenus() {
        setJMenuBar(jMenuBar1);
        jMenuBar1.add(jMenuFile);
        jMenuBar1.add(jMenuSettings);
        jMenuBar1.add(jMenuHelp);

		jMenuNewProject.setActionCommand("new_project");
        jMenuNewProject.setIcon(editorPanel.imgNewProject);
        jMenuNewProject.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageMenu(e);
			}
		});
		
        jMenuOpenProject.setActionCommand("open_project");
        jMenuOpenProject.setIcon(editorPanel.imgLoad);
        jMenuOpenProject.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageMenu(e);
			}
		});
		
        jMenuSaveProject.setIcon(editorPanel.imgSave);
        jMenuSaveProject.setActionCommand("save_project");
        // Enabled by updateStatus(true) once the project has unsaved changes.
        jMenuSaveProject.setEnabled(false);
        jMenuSaveProject.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageMenu(e);
			}
		});
		
        jMenuSaveUnderProject.setActionCommand("saveunder_project");
        // Enabled after a successful save or load, and disabled again by reset.
        jMenuSaveUnderProject.setEnabled(false);
        jMenuSaveUnderProject.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageMenu(e);
			}
		});
        
        jMenuPDFGenerating.setIcon(editorPanel.imgPDFGen);
        jMenuPDFGenerating.setActionCommand("gen_pdf_project");
        // Enabled only when hasSomethingToGenerate finds an implantation with a solution.
        jMenuPDFGenerating.setEnabled(false);
        jMenuPDFGenerating.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageMenu(e);
			}
		});
		
        jMenuFile.add(jMenuNewProject);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuOpenProject);
        jMenuFile.add(jMenuOpenRecentProject);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuSaveProject);
        jMenuFile.add(jMenuSaveUnderProject);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuPDFGenerating);
        jMenuFile.addSeparator();
        jMenuItemExit.setActionCommand("exit");
        jMenuItemExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageMenu(e);
			}
		});
		jMenuFile.add(jMenuItemExit);

        jMenuGeneralSettings.setActionCommand("soft_preferences");
        jMenuGeneralSettings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageMenu(e);
			}
		});
        
        jMenuPriceListManager.setActionCommand("price_list_manager");
        jMenuPriceListManager.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageMenu(e);
			}
		});
        
        jMenuSettings.add(jMenuGeneralSettings);
        jMenuSettings.add(jMenuPriceListManager);
        
        jMenuShowDoc.setActionCommand("doc");
        jMenuShowDoc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manageMenu(e);
            }
        });
        jMenuHelp.add(jMenuShowDoc);

        jMenuAboutUs.setActionCommand("about_us");
        jMenuAboutUs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageMenu(e);
			}
		});
		
        jMenuHelp.add(jMenuAboutUs);
        // Fills the recent-project submenu from the list loaded before the frame was built.
        initMenuRecentProject();
    }

    private void initToolbar() {
        panelToolbar.setOpaque(true);
        panelToolbar.setBackground(Color.white);
        panelToolbar.setBorder(new LineBorder(Color.GRAY));
        panelToolbar.setLayout(new FlowLayout(FlowLayout.LEADING, 1, 1));
        panelToolbar.setPreferredSize(new Dimension(100, 34));

        // A fixed toolbar; it is placed inside panelToolbar so the two can be hidden together by
        // setMode and the tab listener.
        jToolBasicFunction.setFloatable(false);
        jToolBasicFunction.setOpaque(false);
        panelToolbar.add(jToolBasicFunction);

        jButtonQuit = new myJButton(editorPanel.imgQuit, "", false, editorPanel.backgroundColorJToolbar);
        jButtonQuit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manageExit();
            }
        });

        jButtonNewProject = new myJButton(editorPanel.imgNewProject, "", false, editorPanel.backgroundColorJToolbar);
        jButtonNewProject.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                newProject();
            }
        });

        jButtonLoad = new myJButton(editorPanel.imgLoad, "", false, editorPanel.backgroundColorJToolbar);
        jButtonLoad.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openProject();
            }
        });
        
        jButtonSave = new myJButton(editorPanel.imgSave, "", false, editorPanel.backgroundColorJToolbar);
        // Same routing as the Save menu item: unsaved-to-disk projects go through the chooser
        // first.
        jButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (currentProjectPath.equals("")) {
                    saveProjectAs(true);
                } else {
                    saveProject(true);
                }
            }
        });
        
        jButtonPrint = new myJButton(editorPanel.imgPDFGen, "", false, editorPanel.backgroundColorJToolbar);
        // Stays disabled until updateStatus or a project load finds something to put in a PDF.
        jButtonPrint.setEnabled(false);
        jButtonPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                genPDFProject();
            }
        });

        // Ajout des différents boutons
        jToolBasicFunction.add(jButtonNewProject);
        jToolBasicFunction.addSeparator(new Dimension(4, 20));
        jToolBasicFunction.add(divers.createSeparator());
        jToolBasicFunction.addSeparator(new Dimension(4, 20));
        jToolBasicFunction.add(jButtonLoad);
        jToolBasicFunction.add(jButtonSave);
        jToolBasicFunction.addSeparator(new Dimension(4, 20));
        jToolBasicFunction.add(divers.createSeparator());
        jToolBasicFunction.addSeparator(new Dimension(4, 20));
        jToolBasicFunction.add(jButtonPrint);
        jToolBasicFunction.addSeparator(new Dimension(4, 20));
        jToolBasicFunction.add(divers.createSeparator());
        jToolBasicFunction.addSeparator(new Dimension(4, 20));
        jToolBasicFunction.add(jButtonQuit);

        // Placed NORTH; its visibility follows the right panel in setMode and in the tab change
        // listener.
        contentPane.add(panelToolbar, BorderLayout.NORTH);
    }
    
    // Initilaisattion de la liste des projet recents dans le menu projet.
    private void initMenuRecentProject() {
        // With no list the submenu is left as it is and then disabled below when it has no items.
        if (PrivaTia.recentProject != null) {
            // Cleared first so that rebuilding does not add duplicate entries.
            jMenuOpenRecentProject.removeAll();
            for (String currentPath : PrivaTia.recentProject) {
                JMenuItem menuProject = new JMenuItem(currentPath);
                jMenuOpenRecentProject.add(menuProject);
                menuProject.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The item text is the file path, so it is used directly to load the
						// project after the save prompt; the order of the recent list is not
						// changed by this path.
						checkIfCurrentProjectHasBeenModified();
                		JMenuItem menu = (JMenuItem)e.getSource();
                		manageProjectOpening(menu.getText());
					}
				});
            }
        }
        // An empty list disables the submenu instead of showing an empty popup.
        jMenuOpenRecentProject.setEnabled(jMenuOpenRecentProject.getItemCount() > 0);
    }

    // listener sur les actions menus
    public final void manageMenu(ActionEvent e) {
        for (int l_I = 0; l_I < tabbedPane.getTabCount(); l_I++) {
            Component obj = tabbedPane.getTabComponentAt(l_I);
            tabbedPane.getComponent(l_I);
            System.err.println(obj);
        }
        // The source is cast to JMenuItem; in this class only menu items register this handler,
        // while toolbar buttons call the actions directly.
        JMenuItem item = (JMenuItem) e.getSource();
        String command = item.getActionCommand();
        if (command.equals("exit")) {
            manageExit();
        } else if (command.equals("new_project")) {
            newProject();
        } else if (command.equals("open_project")) {
            openProject();
        } else if (command.equals("save_project")) {
            // A project with no file path yet has to be named before it can be saved.
            if (currentProjectPath.equals("")) {
                saveProjectAs(true);
            } else {
                saveProject(true);
            }

        } else if (command.equals("saveunder_project")) {
            saveProjectAs(true);
        } else if (command.equals("gen_pdf_project")) {
            genPDFProject();
        } else if (command.equals("soft_preferences")) {
            softPreferences();
        } else if (command.equals("price_list_manager")) {
            managerPriceList();
        } else if (command.equals("about_us")) {
            showAboutUs();
        } else if (command.equals("doc")) {
            showDoc();
        }
    }

    // Méthode qui gère la fermeture du logiciel
    private void manageExit() {
        checkIfCurrentProjectHasBeenModified();
        PrivaTia.currentApplicationSettings.setLastImportFilePath(installationsPanel.getLastImportFilePath());
        PrivaTia.storeApplicationSettings();
        System.exit(0);
    }

    // changement de mode : edition schema ou saisie des valeurs.
    public void setMode(boolean planEditing) {
        rightPanel.setVisible(!planEditing);
        panelToolbar.setVisible(rightPanel.isVisible());
    }

    //--------------------------------------------------------------------------
    // Gestion des projets (création, edition, sauvegarde, etc.)
    //--------------------------------------------------------------------------
    // Création d'un nouveau projet
    private void newProject() {
        // The prompt comes before reset, which clears both panels and would lose the unsaved work.
        checkIfCurrentProjectHasBeenModified();
        reset();
        canBeModified = true;
        // An empty path marks the new project as never saved.
        currentProjectPath = "";
        currentProject = new project();
        currentProject.setAuthor(PrivaTia.author);
        // A new project is always editable.
        projectPanel.setCurrentProject(currentProject, true);
    }
    ////////////////////////////////////////////////////////////////////////////
    // Cette fonction ouvre un projet qu'on vient de selectionner dans la liste des
    // fichiers récemment ouverts du menu Fichier.
    private void openRecentProject(String path) {
        // The same prompt-then-load sequence the recent-project menu items run, without updating
        // the recent list.
        checkIfCurrentProjectHasBeenModified();
        manageProjectOpening(path);
    }

    ////////////////////////////////////////////////////////////////////////////
    // ouverture d'un projet créé et enregistré auparavant
    private void openProject() {
        checkIfCurrentProjectHasBeenModified();
        // Starts in the last used folder, or in the configured project root folder when none has
        // been used yet.
        JFileChooser fileChooser = new JFileChooser(PrivaTia.lastFolderPath.equals("") ? PrivaTia.currentApplicationSettings.getRootProjectFolder() : PrivaTia.lastFolderPath);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        myFileFilters filters = new myFileFilters(new String[]{"lps"}, "Lightning Protection Solution files");
        fileChooser.setFileFilter(filters);
        int result = fileChooser.showOpenDialog(this);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The folder and the recent list are updated only after the file has been loaded.
        if (!manageProjectOpening(fileChooser.getSelectedFile().getPath().toString())) {
            return;
        }
        PrivaTia.currentProjectFolder = (fileChooser.getSelectedFile()).getParent();
        PrivaTia.lastFolderPath = PrivaTia.currentProjectFolder;
        manageListOfRecentProject();
    }

    ////////////////////////////////////////////////////////////////////////////
    private boolean manageProjectOpening(String path) {
        try {
            File f = new File(path);
            ObjectInputStream oos = null;
            FileInputStream fis = new FileInputStream(f);
            try {
                // projectReader is used as an ObjectInputStream to deserialize the project object.
                oos = new projectReader(fis);
                currentProject = (project) oos.readObject();
                currentProjectPath = path;
                // The edition flag comes from the file before reset, so reset shows the matching
                // logo and title.
                PrivaTia.helitaVersion = ! currentProject.isOpr();
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(mainFrame.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            } finally {
                fis.close();
            }
            // Clears the panels and marks the project unmodified; it also disables save-as, which
            // is why it is enabled again right after.
            reset();
            jMenuSaveUnderProject.setEnabled(true);
            // Example: a file with price date 0 opens read-only and the user is asked to update
            // it. Yes converts the implantation list, makes it editable and marks it modified so
            // it can be saved; No leaves it read-only.
            canBeModified = currentProject.getDatePrice()==0 ? false : true;
            if (!canBeModified) {
                Object[] options = {"Yes", "No"};
                int exitValue = JOptionPane.showOptionDialog(this, PrivaTia.getLanguagesString("update_confirmation", PrivaTia.softwareBundle), "", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
                if (exitValue == JOptionPane.YES_OPTION) {
                    canBeModified = true;
                    com.beldarex.data.dataRepository.makeConversion(currentProject.getImplantationList());
                    updateStatus(true);
                }
            }
            PrivaTia.currentProjectFolder = f.getParent();
            PrivaTia.lastFolderPath = f.getParent();
            projectPanel.setCurrentProject(currentProject, canBeModified);
            installationsPanel.setAuthor(currentProject.getAuthor());
            // The implantations must be loaded into the panel before hasSomethingToGenerate, which
            // reads the panel's list.
            installationsPanel.loadImplantations(currentProject.getImplantationList());
            tabbedPane.setEnabledAt(1, true);
            boolean canPdfGenerate = hasSomethingToGenerate();
            jMenuPDFGenerating.setEnabled(canPdfGenerate);
            jButtonPrint.setEnabled(canPdfGenerate);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the frame to its empty state: logo and title from the current edition flag, both
     * panels cleared, tab 0 selected with tab 1 locked, and the project marked unmodified.
     */
    private void reset() {
        labelLogo.setIcon(PrivaTia.helitaVersion ? dataRepository.imgPulsar : dataRepository.imgOPR);
        setTitle((PrivaTia.helitaVersion ? "Contoso Pulsar Designer " : "Contoso OPR Designer ") + "(v:" + version + ")");
        installationsPanel.reset();
        tabbedPane.setEnabledAt(1, false);
        tabbedPane.setSelectedIndex(0);
        projectPanel.clear();
        updateStatus(false);
        jMenuSaveUnderProject.setEnabled(false);
    }

    ////////////////////////////////////////////////////////////////////////////
    private void saveProjectAs(boolean manuallyRequested) {
        JFileChooser fileChooser = new JFileChooser(PrivaTia.lastFolderPath.equals("") ? PrivaTia.currentApplicationSettings.getRootProjectFolder() : PrivaTia.lastFolderPath);
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        myFileFilters filters = new myFileFilters(new String[]{"lps"}, "Lightning Protection Solution files");
        fileChooser.setFileFilter(filters);
        int result = fileChooser.showSaveDialog(this);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }
        PrivaTia.currentProjectFolder = (fileChooser.getSelectedFile()).getParent();
        PrivaTia.lastFolderPath = PrivaTia.currentProjectFolder;
        currentProjectPath = fileChooser.getSelectedFile().getPath().toString();
        // ".lps" is added when it does not appear anywhere in the path, case-insensitively: "site"
        // becomes "site.lps", while "Site.LPS" is kept.
        if (currentProjectPath.toLowerCase().indexOf(".lps") == -1) {
            currentProjectPath += ".lps";
        }
        saveProject(manuallyRequested);
        manageListOfRecentProject();
    }

    ////////////////////////////////////////////////////////////////////////////
    private void saveProject(boolean manuallyRequested) {
        try {
            // Any implantation still being edited is ended before the list is read for writing.
            installationsPanel.endImplantationEditing(true, manuallyRequested);
            File f = new File(currentProjectPath);
            ObjectOutputStream oos = null;
            // Opening the stream creates the file or truncates an existing one before anything is
            // written.
            FileOutputStream fos = new FileOutputStream(f);
            try {
                oos = new ObjectOutputStream(fos);
                // Copies the price date, edition flag and implantation list into the project just
                // before it is serialized.
                updateProject();
                oos.writeObject(currentProject);
                oos.flush();
                oos.close();
            } finally {
                fos.close();
            }
            // Reached only after a complete write; on an IOException the project stays marked
            // modified and the error dialog shows the path and the message.
            updateStatus(false);
            jMenuSaveUnderProject.setEnabled(true);
        } catch (java.io.IOException e) {
            Logger.getLogger(mainFrame.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, currentProjectPath + "\n" + e.getLocalizedMessage(), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    //--------------------------------------------------------------------------
    // Mise à jour informations projet
    //--------------------------------------------------------------------------
    protected void updateStatus(boolean status) {
        hasBeenModified = status;
        jMenuSaveProject.setEnabled(status);
        jButtonSave.setEnabled(status);
        boolean canPdfGenerate = hasSomethingToGenerate();
        jMenuPDFGenerating.setEnabled(canPdfGenerate);
        jButtonPrint.setEnabled(canPdfGenerate);
    }

    /**
     * Returns true at the first implantation that has a solution and false for an empty list; the
     * panel's list must not be null or the loop throws a NullPointerException.
     */
    private boolean hasSomethingToGenerate() {
        boolean found = false;
        for (implantation currentImplantation : installationsPanel.getListOfImplantation()) {
            if (currentImplantation.hasSolution()) {
                found = true;
                break;
            }
        }
        return found;
    }

    private void checkIfHasBeenModified() {
    }

    private void updateProject() {
        // The stored price date is what manageProjectOpening later tests: a project saved with 0
        // here opens read-only.
        currentProject.setDatePrice(PrivaTia.dateTarif);
        // Stored as the inverse of the edition flag, matching how manageProjectOpening reads it
        // back.
        currentProject.setOpr(! PrivaTia.helitaVersion);
        currentProject.setImplantationList(installationsPanel.getListOfImplantation());
    }

    private void genPDFProject() {
        
        // Ends any open implantation editing so that the PDF uses the latest values.
        if (installationsPanel.isEditingImplantation()) {
            installationsPanel.endImplantationEditing(true,true);
        }
        // The configurator gets the panel's implantations and the project folder; nothing is
        // written unless it returns a file and at least one implantation.
        pdfConfigurator myPdfConfigurateur = new pdfConfigurator(installationsPanel.getListOfImplantation(), PrivaTia.currentProjectFolder);
        File dest = myPdfConfigurateur.getFile();
        if (dest != null && myPdfConfigurateur.getListOfImplantations().size() > 0) {
            // An existing writable file needs confirmation; only an explicit No cancels, so
            // closing the dialog goes on and overwrites the file.
            if (dest.exists()) {
                if (dest.canWrite()) {
                    int msgResult = JOptionPane.showConfirmDialog(null, PrivaTia.getLanguagesString("ask_file_overwriting", PrivaTia.softwareBundle) + "\n" + dest.getName(), "", JOptionPane.YES_NO_OPTION);
                    if (msgResult == JOptionPane.NO_OPTION) {
                        return;
                    }
                } else {
                    // A file that cannot be written is reported and generation stops.
                    JOptionPane.showConfirmDialog(null, PrivaTia.getLanguagesString("destination_file_cannot_be_overwritten", PrivaTia.softwareBundle) + "\n" + dest.getName(), "", JOptionPane.YES_NO_OPTION);
                    return;
                }
            }
            try {
                // Read-only projects (canBeModified false) are passed on as true in the last
                // argument.
                documentWriter dW = new documentWriter(this, dest, myPdfConfigurateur, currentProject.getAuthor(), PrivaTia.currentApplicationSettings.isAo_pdf(),!canBeModified );
                dW.start();
            } catch (Exception ex) {
                Logger.getLogger(mainFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    //--------------------------------------------------------------------------
    // Méthode qui affiche la boite de paramètre et met à jour les paramètres de l'utilisateur
    private void softPreferences() {
        preferencesDialog pDialog = new preferencesDialog(this, PrivaTia.getLanguagesString("settings", PrivaTia.softwareBundle), true);
        pDialog.setCurrentSettings(PrivaTia.currentApplicationSettings);
        pDialog.setVisible(true);
        // Settings change only when the dialog reports a change.
        if (pDialog.hasChanged) {
        	// The dialog's settings object replaces the whole current one, so the price lists and
        	// their count are kept from the old settings and copied onto the new one.
        	Vector<pricelist> priceLists = PrivaTia.currentApplicationSettings.getPriceLists();
        	int plCount = PrivaTia.currentApplicationSettings.getPLCount();
        	PrivaTia.currentApplicationSettings = pDialog.getCurrentSettings();
        	PrivaTia.currentApplicationSettings.setPriceLists(priceLists);
        	PrivaTia.currentApplicationSettings.setPLCount(plCount);        	
            // Applies the chosen language, reloading bundles and refreshing every label.
            setLanguage(PrivaTia.currentApplicationSettings.getDefaultLanguage());
        }
    }

    public project getCurrentProject() {
        return currentProject;
    }
    
    
    // methode appelee depuis le menu afin de mettre laffichage des panels de gestion
    private void managerPriceList () {
    	// Only the price lists and their count are taken from the dialog's settings when it
    	// reports a change; all other settings are left as they were.
    	pricelistmanagerDialog pDialog = new pricelistmanagerDialog(this, PrivaTia.getLanguagesString("pricelistmanager", PrivaTia.softwareBundle), true,false);
        pDialog.setCurrentSettings((applicationSettings)PrivaTia.currentApplicationSettings.clone ());
        pDialog.setVisible(true);
        if (pDialog.hasSomethingBeenChanged()) {
        	applicationSettings newOne = pDialog.getCurrentSettings();
        	PrivaTia.currentApplicationSettings.setPriceLists(newOne.getPriceLists());
        	PrivaTia.currentApplicationSettings.setPLCount(newOne.getPLCount());
        }

    }
    
    // methode appelee depuis le menu afin de mettre laffichage des infos generales sur le produit
    private void showAboutUs () {
    	aboutUsDialog pDialog = new aboutUsDialog(this, PrivaTia.getLanguagesString("menu_about", PrivaTia.softwareBundle), true,version, PrivaTia.getLanguagesString("juri", PrivaTia.notasBundle));
    	pDialog.setVisible(true);
    }

    // methode appelee depuis le menu afin de mettre laffichage des infos pour loading
    private void ShowMessageForUpdating () {
    	downloadNewVersion pDialog = new downloadNewVersion(this, PrivaTia.getLanguagesString("menu_about", PrivaTia.softwareBundle), true,version, PrivaTia.getLanguagesString("juri", PrivaTia.notasBundle));
    	pDialog.setVisible(true);
    }

    /**
     * Picks the user guide by edition and language (English by default, with "fr" and "es"
     * variants), copies it from the resources under data/doc into the temporary directory, and
     * opens it with the Windows command interpreter. Example: language "es" without helitaVersion
     * gives docopr_sp.pdf.
     */
    private void showDoc() {
        String tempoDir = System.getProperty("java.io.tmpdir");
        String fileName = PrivaTia.helitaVersion ? "docpulsar_en.pdf" : "docopr_en.pdf";
        if (PrivaTia.currentApplicationSettings.getDefaultLanguage() !=null) {
            if (PrivaTia.currentApplicationSettings.getDefaultLanguage().equals("fr")) {
                fileName = PrivaTia.helitaVersion ? "docpulsar_fr.pdf" : "docopr_en.pdf";
            } else if (PrivaTia.currentApplicationSettings.getDefaultLanguage().equals("es")) {
                fileName = PrivaTia.helitaVersion ? "docpulsar_sp.pdf" : "docopr_sp.pdf";
            }        
        }
        File docFile = new File(tempoDir, fileName);
        // A copy already in the temporary directory is reused unless its length differs from the
        // bundled resource, in which case it is deleted and extracted again.
        if (!docFile.exists()) {
            streams.exportRsc("data/doc/" + fileName, docFile.getPath());
        } else {
            int size = streams.getRscSize("data/doc/" + fileName);
            System.err.println("File size: " + size);
            if (docFile.length() != size) {
                System.err.println("Delete old File done: " + docFile.delete());
                streams.exportRsc("data/doc/" + fileName, docFile.getPath());
            }
        }
        try {
            // Runs "cmd /c" with the PDF path so the system opens it with its associated viewer;
            // failures are only logged.
            Runtime.getRuntime().exec("cmd /c " + docFile.getPath(), null, docFile.getParentFile());
        } catch (IOException ex) {
            Logger.getLogger(mainFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The language must not be null because of language.equals. The ICPE option is turned on only
     * for "fr", and all labels are rebuilt from the newly loaded bundles.
     */
    public void setLanguage(String language) {
        PrivaTia.currentApplicationSettings.setDefaultLanguage(language);
        PrivaTia.loadBundles(new Locale(PrivaTia.currentApplicationSettings.getDefaultLanguage()));
        PrivaTia.withIcpe = language.equals("fr")? true: false;
        refreshLabels();
    }

    /**
     * Every visible text is read again from the current bundles; tab titles are set by the fixed
     * indices 0 and 1, so this must run after the tabs and toolbar buttons exist. The two panels
     * then refresh their own labels.
     */
    public void refreshLabels() {
        tabbedPane.setTitleAt(0, PrivaTia.getLanguagesString("project", PrivaTia.projectBundle));
        tabbedPane.setTitleAt(1, PrivaTia.getLanguagesString("areas_description", PrivaTia.installationsBundle));
        //*** Menu les chaines
        jMenuFile.setText(PrivaTia.getLanguagesString("menu_file", PrivaTia.softwareBundle));
        jMenuSettings.setText(PrivaTia.getLanguagesString("settings", PrivaTia.softwareBundle));
        jMenuHelp.setText(PrivaTia.getLanguagesString("help", PrivaTia.softwareBundle));
        jMenuNewProject.setText(PrivaTia.getLanguagesString("new_project", PrivaTia.softwareBundle));
        jMenuOpenProject.setText(PrivaTia.getLanguagesString("open_project", PrivaTia.softwareBundle));
        jMenuOpenRecentProject.setText(PrivaTia.getLanguagesString("open_recent_project", PrivaTia.softwareBundle));
        jMenuSaveProject.setText(PrivaTia.getLanguagesString("save_project", PrivaTia.softwareBundle));
        jMenuSaveUnderProject.setText(PrivaTia.getLanguagesString("saveunder_project", PrivaTia.softwareBundle));
        jButtonNewProject.setToolTipText(PrivaTia.getLanguagesString("new_project", PrivaTia.softwareBundle));
        jButtonLoad.setToolTipText(PrivaTia.getLanguagesString("open_project", PrivaTia.softwareBundle));
        jButtonSave.setToolTipText(PrivaTia.getLanguagesString("save_project", PrivaTia.softwareBundle));
        jButtonPrint.setToolTipText(PrivaTia.getLanguagesString("gen_pdf_project", PrivaTia.softwareBundle));
        jButtonQuit.setToolTipText(PrivaTia.getLanguagesString("exit", PrivaTia.softwareBundle));
        
        jMenuPDFGenerating.setText(PrivaTia.getLanguagesString("gen_pdf_project", PrivaTia.softwareBundle));
        jMenuItemExit.setText(PrivaTia.getLanguagesString("exit", PrivaTia.softwareBundle));
        jMenuGeneralSettings.setText(PrivaTia.getLanguagesString("settings", PrivaTia.softwareBundle));
        jMenuPriceListManager.setText(PrivaTia.getLanguagesString("pricelistmanager", PrivaTia.softwareBundle));
        jMenuAboutUs.setText(PrivaTia.getLanguagesString("menu_about", PrivaTia.softwareBundle));
        jMenuShowDoc.setText(PrivaTia.getLanguagesString("help", PrivaTia.softwareBundle));
        
    	projectPanel.refreshLabels();
    	installationsPanel.refreshLabels();
    }

}
