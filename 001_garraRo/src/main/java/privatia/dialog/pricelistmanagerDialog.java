/*
 * Shows a table of price lists and lets the user add, edit, delete or pick one, and export a
 * products workbook. setCurrentSettings loads the lists from an applicationSettings object into
 * the table model, and that object is kept for later. The add, edit and delete actions then change
 * the model's vector and raise the changed flag. getCurrentSettings writes that vector back into
 * the same settings object. In selection mode only validate and cancel are shown, and
 * getPriceListID then returns the chosen list's id, or 0 after cancel.
 */
package privatia.dialog;

import com.common.serializedObjects.applicationSettings;
import com.common.serializedObjects.pricelist;
import com.syderio.PricingFunctions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import privatia.PrivaTia;
import privatia.common.data.dataRepository;

public class pricelistmanagerDialog  extends JDialog implements ChangeListener{
JPanel jPanelMain = new JPanel(new BorderLayout());
JPanel jPanelMainButtons = new JPanel(new FlowLayout(FlowLayout.CENTER,40,5));
JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.CENTER,10,0));
JButton jButtonExp = new JButton(PrivaTia.getLanguagesString("exportdb",PrivaTia.softwareBundle));
JButton jButtonAdd = new JButton(PrivaTia.getLanguagesString("ajouter",PrivaTia.installationsBundle));
JButton jButtonMod = new JButton(PrivaTia.getLanguagesString("modifier",PrivaTia.installationsBundle));
JButton jButtonSup = new JButton(PrivaTia.getLanguagesString("supprimer",PrivaTia.installationsBundle));
JButton jButtonClose = new JButton(PrivaTia.getLanguagesString("exit ",PrivaTia.softwareBundle));

JPanel jPanelValidation = new JPanel(new FlowLayout(FlowLayout.RIGHT,10,10));
JButton jButtonValidation = new JButton(PrivaTia.getLanguagesString("validate",PrivaTia.softwareBundle));
JButton jButtonCancel = new JButton(PrivaTia.getLanguagesString("cancel",PrivaTia.softwareBundle));


/**
 * Holds the rows. Its vector is the list that getCurrentSettings hands back, so edits made here
 * are what the caller receives.
 */
plDataModel dataModel;
/**
 * Follows the table selection and is cleared on deselect, delete and cancel. Edit, delete and
 * getPriceListID all act on it.
 */
pricelist currentPL;
JTable jtable = new JTable();
JScrollPane scrollPanePriceLists = new JScrollPane(jtable);
boolean creationAction = false;
/**
 * Set to true by add, edit and delete. It is never reset, so it reports whether any change
 * happened since the dialog was built.
 */
private boolean somethingHasBeenChanged  = false;

	/**
	 * True only while setCurrentSettings fills the model, so stateChanged ignores events raised
	 * during loading.
	 */
	private boolean inLoading = false ;
	/**
	 * Null until setCurrentSettings runs, so that call must come before adding a list or calling
	 * getCurrentSettings.
	 */
	private applicationSettings bas;

	public pricelistmanagerDialog (java.awt.Frame frame, String title, boolean modal,boolean forSelectionOnly) {
		super (frame, title, modal);
		setResizable(false);

		getContentPane().setBackground(Color.white);

		getContentPane().add(jPanelMain, BorderLayout.CENTER);
		// A dialog built for selection shows only validate and cancel; otherwise it shows export,
		// add, edit, delete and close.
		if(forSelectionOnly){
			getContentPane().add(jPanelValidation, BorderLayout.SOUTH);
		}
		else{
			getContentPane().add(jPanelMainButtons, BorderLayout.SOUTH);
		}
		
		jPanelMainButtons.setOpaque(false);
		jPanelButtons.setOpaque(false);
		jPanelMain.setOpaque(false);		
		
		// jTable preferences
			jtable.getTableHeader().setReorderingAllowed(false);				
			jtable.setShowVerticalLines(false);			
			dataModel = new plDataModel();
			jtable.setModel(dataModel);				
			jtable.setAutoscrolls(true);
			
			jtable.setFont(PrivaTia.fontValue);
			jtable.setOpaque(false);
			
			ListSelectionModel rowSM = jtable.getSelectionModel();
			rowSM.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e){
					//Ignore extra messages.
						if(e.getValueIsAdjusting())return;
					// The edit, delete and validate buttons follow the selection: all off when
					// nothing is selected, all on for a valid row.
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					if (lsm.isSelectionEmpty()) {
						currentPL = null;
						jButtonMod.setEnabled(false);
						jButtonSup.setEnabled(false);
						jButtonValidation.setEnabled(false);
					} 
					else if(lsm.getMinSelectionIndex()<dataModel.getRowCount()){
						 
						 currentPL = dataModel.getPLAtRow(lsm.getMinSelectionIndex());
						jButtonMod.setEnabled(true);
						jButtonSup.setEnabled(true); 
						jButtonValidation.setEnabled(true);  
					}
				}
			});
		scrollPanePriceLists.setPreferredSize(new Dimension(600,250));	
		scrollPanePriceLists.setSize(new Dimension(600,250));
		scrollPanePriceLists.setMinimumSize(new Dimension(600,250));
		scrollPanePriceLists.setOpaque(false);
		scrollPanePriceLists.getViewport().setOpaque(false);
		jPanelMain.add(scrollPanePriceLists, BorderLayout.CENTER);
		jPanelButtons.add(jButtonAdd);
		jPanelButtons.add(jButtonMod);
		jPanelButtons.add(jButtonSup);
		jButtonExp.setToolTipText(PrivaTia.getLanguagesString("exportdb_help",PrivaTia.softwareBundle));
		
		jButtonExp.setOpaque(false);
		jButtonExp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				exportDB();

			}});
		jPanelMainButtons.add(jButtonExp);
		jPanelMainButtons.add(jPanelButtons);
		jPanelMainButtons.add(jButtonClose);

		jButtonAdd.setOpaque(false);
		jButtonAdd.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent e) {
				addNewPriceList();
				
			}});
		
		jButtonMod.setOpaque(false);
		jButtonMod.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent e) {
				editPriceList();
				
			}});
		jButtonSup.setOpaque(false);
		jButtonSup.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent e) {
				deleteCurrentPriceList();
				
			}});
		
		jButtonMod.setEnabled(false);
		jButtonSup.setEnabled(false);
		
		jButtonClose.setOpaque(false);
		jButtonClose.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
					setVisible(false);
			}});	


		jPanelValidation.setOpaque(false);
		jPanelValidation.setBorder(new EmptyBorder(10, 0, 0, 0));
		jButtonValidation.setIcon(dataRepository.imgValidate);
		jButtonValidation.setEnabled(false);
		jButtonValidation.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// Validate leaves currentPL set, so getPriceListID returns the chosen list's id
				// after the dialog closes.
				if(!jButtonValidation.isEnabled()) return;
				setVisible(false);
				
			}});	
		jButtonCancel.setIcon(dataRepository.imgCancel);
		jButtonCancel.setEnabled(true);
		jButtonCancel.setVisible(true);
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(!jButtonCancel.isEnabled()) return;
				// Clearing the selection makes getPriceListID return 0 after a cancel.
				currentPL = null;
				setVisible(false);
			}});	
		jPanelValidation.add(jButtonValidation);
		jPanelValidation.add(jButtonCancel);
		
		pack();
		setLocationRelativeTo(null);
	}
	
	
	/**
	 * Read-only two-column model: designation and file path. Any other column index yields an
	 * empty string.
	 */
	class plDataModel extends AbstractTableModel { 

		String[] columnNames = {	
								PrivaTia.getLanguagesString("designation",PrivaTia.installationsBundle),
								PrivaTia.getLanguagesString("filepath",PrivaTia.softwareBundle),
								};
		private Vector<pricelist> data = new Vector<pricelist>();

		
		public Vector<pricelist> getPriceList(){
			return data;
		}
		
		public synchronized void setColumnsName(String[] ColumnsName) {
			columnNames = ColumnsName;

		}

		public synchronized void refresh() {
			fireTableDataChanged();
		}

		public synchronized void resetData() {
			data.removeAllElements();

			refresh();
		}

		/**
		 * Appends the row and fires an insert for the new last index only. For example, with three
		 * rows the new row is index 3, so rows 3..3 are reported.
		 */
		public synchronized void updateData(pricelist row) {
			data.add(row);

			fireTableRowsInserted(data.size() - 1, data.size() - 1);
		}

		/**
		 * Vector.remove(Object) drops the first equal element, then the whole table is redrawn.
		 */
		public synchronized void removeData(pricelist row) {
			data.remove(row);

			fireTableDataChanged();
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.size();
		}
		public pricelist getPLAtRow(int row){
			return data.get(row);
		}
		public Object getValueAt(int row, int col) {
			pricelist currentOne = data.get(row);
			String value ="";
			switch(col){
				case 0 : value = currentOne.getDesignation();break;
				case 1 : value = currentOne.getFilePath();break;
				
			}
			return value;
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		public void setValueAt(Object aValue, int row, int column) {
		}
	}
	


	private void checkChanges() {
		
	}
	public void stateChanged(ChangeEvent e) {
		if (inLoading)
			return;
			
			 

	}

	private void setProjectFolder() {
		
	}
	/**
	 * The chosen folder is the target, and the workbook is always named ProductsDB.xls inside it.
	 * Nothing is written if the chooser is cancelled.
	 */
	private void exportDB() {
		final JFileChooser jFileChooser1 = new JFileChooser();
		jFileChooser1.setDialogType(JFileChooser.SAVE_DIALOG);
		jFileChooser1.setFileHidingEnabled(true);
		jFileChooser1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int result = jFileChooser1.showSaveDialog(this);
		if(result==JFileChooser.APPROVE_OPTION){
					
				PricingFunctions.expToExcel(new File(jFileChooser1.getSelectedFile(),"ProductsDB.xls"));		
		}	
	}
	private void addNewPriceList(){
		pldefDialog pDialog = new pldefDialog(this, PrivaTia.getLanguagesString("settings",PrivaTia.softwareBundle), true) ;
		pDialog.setVisible(true);
		
		if(pDialog.hasChanged){
			pricelist pl = pDialog.getCurrentSettings();
			// The id comes from the settings object, so it depends on setCurrentSettings having
			// been called.
			pl.setId(bas.getNewPLId());
			dataModel.updateData(pl );
			somethingHasBeenChanged = true;
		}
		
	}
	private void editPriceList(){
		pldefDialog pDialog = new pldefDialog(this, PrivaTia.getLanguagesString("settings",PrivaTia.softwareBundle), true) ;
		pDialog.setCurrentPL(currentPL); 
		pDialog.setVisible(true); 
		// Only a change reported by the sub-dialog refreshes the table and marks the dialog
		// changed. The returned settings object is not kept here.
		if(pDialog.hasChanged){
			pDialog.getCurrentSettings();
			dataModel.refresh();
			somethingHasBeenChanged = true;
		}		
	}
	private void deleteCurrentPriceList(){
		Object[] options = { "Yes", "No" };
		int exitValue = JOptionPane.showOptionDialog(this,
						PrivaTia.getLanguagesString("delete_confirmation",PrivaTia.installationsBundle),
						"",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, 
				 		null, options, options[0]);
		// Index 0 is the "Yes" option. "No" or closing the dialog (-1) leaves the list untouched.
		if(exitValue==0)		{ 
			dataModel.removeData(currentPL);
			currentPL = null;
			jButtonMod.setEnabled(false);
			jButtonSup.setEnabled(false);
			somethingHasBeenChanged = true;			
		}
						
	}
	/**
	 * Adds every list from the settings to the model in order; null lists add nothing. It appends
	 * rather than replaces, so calling it twice doubles the rows.
	 */
	public void setCurrentSettings(applicationSettings settings){	
		bas = settings;

		inLoading = true;
		if(settings.getPriceLists()!=null){ 
			for(pricelist pl : settings.getPriceLists()){
				dataModel.updateData(pl);	
			}
		}
		inLoading = false;
	}	
	
	/**
	 * Stores the model's own vector, not a copy, in the settings object and returns that object.
	 */
	public applicationSettings getCurrentSettings(){
		bas.setPriceLists(dataModel.getPriceList());
		return bas;
	}
	
	public boolean hasSomethingBeenChanged(){
		return somethingHasBeenChanged; 
	}
	/**
	 * Finds the row whose id matches and selects it, which fires the selection listener and sets
	 * currentPL. For example, with ids 4, 7, 9 and id 7 the loop stops at index 1. With id 5 the
	 * index reaches 3, fails 3 <= 2, and nothing is selected. Ids of 0 or less are ignored.
	 */
	public void setCurrentSelection(int id){
		if(id>0){
			int index = 0;
			for(pricelist currentPriceList : dataModel.getPriceList()){
				if(currentPriceList.getId()==id){
					break;
				}
				index++;
			}
			if(index<=dataModel.getPriceList().size()-1){
				ListSelectionModel lsm = jtable.getSelectionModel();
				lsm.setSelectionInterval(index, index);
			} 
		}
	}
			
	
	/**
	 * Returns 0 when no list is selected.
	 */
	public int getPriceListID(){
		return currentPL !=null ? currentPL.getId() : 0;
	}
}
