/*
 * Turns a save-file chooser into the export dialog for a PDF report: besides a file restricted to
 * the pdf filter, the user sets report options through six checkboxes and picks implantations from
 * a checkable list. The constructor builds an accessory panel holding the options box, the
 * implantation list and a select-all/unselect-all button row, then fills the list from the given
 * vector. A caller then calls getFile, which shows the chooser modally and returns the chosen file
 * with a .pdf suffix, and reads the option getters and getListOfImplantations for the state the
 * user left.
 */
package privatia.dialog;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.common.serializedObjects.implantation;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;

import garraRo.common.myComponents.myFileFilters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import privatia.PrivaTia;
import privatia.common.components.JListCheckBoxes;
import privatia.common.components.checkBoxItem;

public final class pdfConfigurator extends JFileChooser {

	/**
	 * Both button captions come from the language bundle; their listeners are attached at the end
	 * of the constructor.
	 */
	private JButton jButtonUnselectAll     = new JButton(PrivaTia.getLanguagesString("unselect_all", PrivaTia.softwareBundle));
    private JButton jButtonSelectAll       = new JButton(PrivaTia.getLanguagesString("select_all", PrivaTia.softwareBundle));
    
    /**
     * Option boxes read back by the public getters; only the per-plan part list starts ticked, set
     * in the constructor.
     */
    private final JCheckBox m_checkIncludeDetailedPartList = new JCheckBox();
    private final JCheckBox m_checkIncludeRodLocation 	   = new JCheckBox();
    private final JCheckBox m_checkIncludeCatalogPages     = new JCheckBox();
    private final JCheckBox m_with_certificates     	   = new JCheckBox(); 
    private final JCheckBox m_partlist_per_implantation    = new JCheckBox();
    private JCheckBox m_checkUSDimensions                  = new JCheckBox();
    private JPanel   		m_optPanel 	 			= new JPanel();
    private JPanel   		jpanelParameters 		= new JPanel();
    private JPanel 			buttonsPanel 			= new JPanel(new FlowLayout(FlowLayout.CENTER));
    
    private JScrollPane jScrollPaneListImplantation   = new JScrollPane();
    /**
     * Holds one checkBoxItem per implantation, added by addImplantation in the order of the input
     * vector.
     */
    private JListCheckBoxes          jListImplantation   = new JListCheckBoxes(true);
   
    public pdfConfigurator(Vector<implantation> listOfImplantation, String defaultPath) throws HeadlessException {
        try {
        	
        	// Save mode with files only, so folders can be browsed but never returned as the
        	// selection.
        	setDialogType(JFileChooser.SAVE_DIALOG);
        	setFileSelectionMode(JFileChooser.FILES_ONLY);
        	
        	//set file filter only *.pdf
        	myFileFilters filters = new myFileFilters(new String[] {"pdf"}, PrivaTia.getLanguagesString("pdf_file", PrivaTia.softwareBundle));
        	setFileFilter(filters);
        	
        	// defaultPath must not be null because equals is called on it; an empty string keeps
        	// the chooser's default starting directory.
        	if (!defaultPath.equals(""))
        		setCurrentDirectory(new File(defaultPath));
        	
        	m_optPanel.setBackground (Color.white);
        	m_optPanel.setPreferredSize (new Dimension(300,90));
        	m_optPanel.setSize(new Dimension(300, 90));
        	
        	m_checkIncludeRodLocation.setOpaque(false);
        	m_checkIncludeRodLocation.setText (PrivaTia.getLanguagesString ("add_detailed_implementation_plan", 0));
        	
        	m_checkIncludeDetailedPartList.setOpaque(false);
        	m_checkIncludeDetailedPartList.setText (PrivaTia.getLanguagesString ("detailed_partlist_per_plan", 0));

        	m_checkIncludeCatalogPages.setOpaque(false);
        	m_checkIncludeCatalogPages.setText (PrivaTia.getLanguagesString ("add_products_catalog_pages", 0));

        	m_checkUSDimensions.setOpaque(false);
        	m_checkUSDimensions.setText (PrivaTia.getLanguagesString("us_letter", PrivaTia.softwareBundle));
        	
        	// The accessory stacks three parts from top to bottom: the titled options box, the
        	// implantation list and the button row.
        	m_optPanel.setLayout (new BoxLayout(m_optPanel, BoxLayout.Y_AXIS));

        	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
        	verticalFlowLayout1.setAlignment(0);
        	// A zero vertical gap and no vertical fill keep the six checkboxes packed at their
        	// natural height inside the 240x165 box.
        	verticalFlowLayout1.setVgap(0);
        	verticalFlowLayout1.setVerticalFill(false);
        	
        	jpanelParameters.setOpaque(false);
        	jpanelParameters.setLayout(verticalFlowLayout1);
        	jpanelParameters.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.blue, 1), PrivaTia.getLanguagesString("preferences", PrivaTia.softwareBundle)));

        	jpanelParameters.setPreferredSize(new Dimension(240,165));
        	jpanelParameters.setSize(jpanelParameters.getPreferredSize()); 	
        	m_partlist_per_implantation.setText(PrivaTia.getLanguagesString("partlist_per_plan", PrivaTia.softwareBundle));
        	
        	m_partlist_per_implantation.setOpaque(false);
        	m_partlist_per_implantation.setSelected(true);
        	
        	m_with_certificates.setText(PrivaTia.getLanguagesString("add_certificate_pages", PrivaTia.softwareBundle));
        	m_with_certificates.setOpaque(false);
        	
        	// The checkboxes are shown in the order they are added here.
        	jpanelParameters.add(m_partlist_per_implantation);
            jpanelParameters.add(m_checkIncludeDetailedPartList );
        	jpanelParameters.add(m_checkIncludeRodLocation );
            jpanelParameters.add(m_checkIncludeCatalogPages );
            jpanelParameters.add(m_with_certificates);
            jpanelParameters.add(m_checkUSDimensions );
            
            m_optPanel.add(jpanelParameters);

            // Each implantation is offered ticked, but addImplantation leaves it unticked when it
            // has no solution.
            for (implantation currentImplantation : listOfImplantation)	        	            	
        		addImplantation(currentImplantation, true);

            buttonsPanel.setPreferredSize(new Dimension(150, 25));
            
            jScrollPaneListImplantation.getViewport().add(jListImplantation);
            jScrollPaneListImplantation.setPreferredSize(new Dimension(150,175));
            m_optPanel.add(jScrollPaneListImplantation);
            
            buttonsPanel.add(jButtonUnselectAll);
        	buttonsPanel.add(jButtonSelectAll);
        	m_optPanel.add(buttonsPanel);
        	
            // add listener
            jButtonUnselectAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	changeStatusAll(false);
                }
            });

        	jButtonSelectAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	changeStatusAll(true);
                }
            });
            
            // Toggling is done by hand here because the list items are plain objects rather than
            // live checkbox components.
            jListImplantation.addMouseListener(new MouseAdapter()
  		                                                                                                                  {
  		  public void mouseClicked(MouseEvent e)
  		  {
  		    // on en clique sur la checkBox
  		        if ((e.getPoint().x > 5) && (e.getPoint().x < 20))
  		        {
  		          checkBoxItem selectedCheckbox = (checkBoxItem) ((JList)e.getSource()).getSelectedValue();
  		          
  		          // An empty selection and items that are not enabled are left as they are.
  		          if (selectedCheckbox == null || !selectedCheckbox.isEnabled())
  		            return;
  		          
  		          // The item is changed in place without any model event, so the list is repainted
  		          // by hand to show the new tick.
  		          selectedCheckbox.setChecked(!selectedCheckbox.isChecked());
  		          ((JComponent)e.getSource()).repaint();
  		        }
  		  }
  		});

            
            // The accessory panel appears beside the file list in the chooser.
            setAccessory(m_optPanel);
            
            setPreferredSize(new Dimension(850, 600));
            setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Ticks or unticks every enabled item and skips the others, so items that are not enabled keep
     * their current state; the repaint is queued because the items change in place without model
     * events.
     */
    private void changeStatusAll(boolean status) {
    	checkBoxItem currentItem;
    	
    	for (int i = 0; i < jListImplantation.getModel().getSize(); ++i) {
    		currentItem = (checkBoxItem) jListImplantation.getModel().getElementAt(i);
    		if (currentItem.isEnabled()) {
    			currentItem.setChecked(status);
    		}
    	}
    	
    	SwingUtilities.invokeLater( new Runnable() {
    		public final void run() { jListImplantation.repaint(); } 
    	});
    } 	
    
    /**
     * selected is checked && hasSolution, so an implantation without a solution is always added
     * unticked even when checked is true; hasSolution is also passed as the item's third argument.
     */
    private void addImplantation(implantation currentImplantation, boolean checked) {
    	boolean hasSolution = currentImplantation.hasSolution();
    	boolean selected = checked && hasSolution;
    	
    	checkBoxItem newLanguage = new checkBoxItem(currentImplantation,selected, hasSolution);
    	jListImplantation.addElement(newLanguage);
    }
    
    public Vector<implantation> getListOfImplantations() {
    	return jListImplantation.getAllElements();
    }
    
    /**
     * True if certificates, catalog pages or both are ticked; the other options have no effect on
     * it.
     */
    public boolean needToAddAnythingMore() {
    	return (withCertificates() || appendCatalogPages());
    }
    
    public boolean withCertificates() {
    	return m_with_certificates.isSelected();
    }
    
    public boolean withDetailedPlan() {
    	return m_checkIncludeRodLocation.isSelected();
    }
    
    public boolean withDetailedPartList() {
    	return m_checkIncludeDetailedPartList.isSelected();
    }
    
    public boolean appendCatalogPages() {
    	return m_checkIncludeCatalogPages.isSelected();
    }
    
    /**
     * Returns the iText LETTER rectangle when the US box is ticked and A4 otherwise.
     */
    public Rectangle getPageSize() {
    	if (m_checkUSDimensions.isSelected())
    		return PageSize.LETTER;
    	else
            return PageSize.A4;
    }
    
    public boolean withImplantationPartList() {
    	return m_partlist_per_implantation.isSelected();
    }
    


    /**
     * Shows the chooser as a modal save dialog and turns the user's choice into a file, or returns
     * null on cancel or error.
     */
    public final File getFile() {
        File   file = null;
        int    returnVal = 0;
        
        // Blocks until the user approves or cancels; the chooser itself is passed as the parent
        // component.
        returnVal = showSaveDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = getSelectedFile();

            // A null selection is returned as null, and an IOException from getCanonicalPath also
            // gives null. Only a name without the suffix comes back as a canonical path with .pdf
            // appended; a name already ending in .pdf is returned as chosen.
            if (file != null) {
				// append default extension for this file type.
				try {
					// The check is for ".pdf" with a dot and ignores case. So "reportpdf"
					// becomes "reportpdf.pdf", while "report.PDF" is kept as it is.
					if (!file.getCanonicalPath().toLowerCase().endsWith (".pdf"))
						file = new File (file.getCanonicalPath () + ".pdf");
				}
				catch (IOException ex1) { file = null; ex1.printStackTrace();}
            }
            return file;
        } else {
            // Cancel, or closing the dialog, gives null.
            return null;
        }
    }
    
}
