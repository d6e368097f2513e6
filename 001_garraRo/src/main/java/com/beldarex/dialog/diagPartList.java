/*
 * Shows a table of parts (reference, type, designation, quantity, delivered) built from a map of
 * reference to part. The constructor looks each reference up in dataRepository to fill in its type
 * and designation, creates one lineDetail row per entry, then builds the table. The anonymous
 * table model reads and writes those rows directly. Cells can be edited only when canBeModified is
 * true, and any model change enables the OK button through tableChanged. getPartList turns the
 * rows back into a new map in the same order.
 */
package com.beldarex.dialog;

import com.common.serializedObjects.part;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorPanel;

import garraRo.common.myComponents.myDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * This class implement a dialog that contains a list of details about
 * part.
 */
public class diagPartList extends myDialog implements TableModelListener {

	private JPanel jPanel = new JPanel(new BorderLayout());
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable jtable;
	private boolean canBeModified;
	private TableModel dataModel;
	LinkedHashMap<String,Integer> partList;
	/**
	 * One row per entry, in the iteration order of the map passed to the constructor.
	 */
	Vector<lineDetail> list = new Vector<lineDetail>();

	public diagPartList(Frame frame, String title, boolean modal,
			LinkedHashMap<String,part> partList, boolean canBeModified) {
		super(frame, title, modal);
		try {
			int qte;
			productDetail currentProduct;
			part cPart;
			this.canBeModified = canBeModified;
			Iterator iRef = partList.keySet().iterator();
			while (iRef.hasNext()) {
				String ref = (String) iRef.next();
				cPart = partList.get(ref);
				qte = cPart.getQte();
				currentProduct = dataRepository.getProductsList().get(ref);
				// A reference that is not in the product list is printed to stderr. It still gets
				// a row with an empty type and designation, and keeps its quantity and delivery
				// flag.
				if (currentProduct==null) {
					System.err.println("Erreur : " + ref);
					list.add(new lineDetail(ref,"","",qte, cPart.isDelivered()));
				} else
					list.add(new lineDetail(ref,currentProduct.getType(),editorPanel.getDesignation(currentProduct.getReference()),qte, cPart.isDelivered()));
			}

			jbInit();
			// The OK/Cancel buttons are shown only when the list can be edited.
			jPanelOkCancel.setVisible(canBeModified);
			pack();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Translated headers. Their order must match lineDetail.getValue and the column indexes 3 and
	 * 4 used in isCellEditable and setValueAt.
	 */
	final String[] columnNames = {
		editorPanel.getLanguagesString("reference"),
		editorPanel.getLanguagesString("type"),
		editorPanel.getLanguagesString("designation"),
		editorPanel.getLanguagesString("quantity"),
		editorPanel.getLanguagesString("delivering")
		};

	private void jbInit() {
		this.setResizable(false);
		this.setBackground(Color.white);
		this.getContentPane().add(jPanel,BorderLayout.CENTER);
		jPanel.add(jScrollPane1, BorderLayout.CENTER);
		// Gives the panel a fixed size of 875×500 and uses that as its preferred size.
		jPanel.setSize(875,500);
		jPanel.setPreferredSize(jPanel.getSize());
		jPanel.setBackground(Color.white);
		jtable = new JTable();
		jScrollPane1.setOpaque(false);
		jScrollPane1.getViewport().setOpaque(false);
		jScrollPane1.getViewport().add(jtable);
		dataModel = new AbstractTableModel() {
			public int getColumnCount() { return columnNames.length; }
				public int getRowCount() { return list.size();}
				public lineDetail getRefAtRow(int row) {
					 return list.get(row);
				}
				public Object getValueAt(int row, int col) {
						lineDetail currentRef = list.get(row);
						return currentRef.getValue(col);
				 }
				public String getColumnName(int column) {
					return columnNames[column];
				}
				// Takes the class from row 0. JTable therefore draws the Boolean column with check
				// boxes and the Integer column as numbers.
				public Class getColumnClass(int c) {
					return getValueAt(0, c).getClass();
				}
				public boolean isCellEditable(int row, int col) {
					lineDetail currentRef = list.get(row);
					// Quantity can be edited only on delivered rows, and the delivery flag on any
					// row. Nothing can be edited when canBeModified is false.
					return (canBeModified && ((col==3 && currentRef.isDelivered()) || col==4));
				}
				public void setValueAt(Object aValue, int row,
					int column	) {
					lineDetail currentRef = list.get(row);
					int newValue;
					switch (column) {
					case 3://"quantity"
							// Text that is not a number, or a negative number, leaves the quantity
							// unchanged. For example, "5" is stored, while "-2" and "abc" are
							// ignored.
							try {
								newValue = (new Integer(aValue.toString())).intValue();
								if (newValue>=0)
									currentRef.setQte(newValue);
							} catch (Exception e) {}
							break;
					case 4://"delivering"
							// The row is marked delivered only when the value's text is exactly
							// "true".
							newValue = ((aValue.toString().equals("true")) ? 1 : 0);
							currentRef.setDelivered((newValue==0) ? false : true);
							break;
					default:
					}
					// The update is fired even when the value was rejected, and tableChanged then
					// enables OK.
					fireTableCellUpdated(row,column);
				}
		};
		jtable.setModel(dataModel);
		jtable.getTableHeader().setReorderingAllowed(false);
		jtable.setShowVerticalLines(false);

		// Columns are found by their header text, so these lookups must use the same strings as
		// columnNames.
		TableColumn refColumn = jtable.getColumn(editorPanel.getLanguagesString("reference"));
		refColumn.setPreferredWidth(120);
		refColumn.setResizable(true);

		TableColumn typeColumn = jtable.getColumn(editorPanel.getLanguagesString("type"));
		typeColumn.setPreferredWidth(60);
		typeColumn.setResizable(true);

		TableColumn desColumn = jtable.getColumn(editorPanel.getLanguagesString("designation"));
		desColumn.setPreferredWidth(335);
		desColumn.setWidth(335);
		desColumn.setResizable(true);

		TableColumn qteColumn = jtable.getColumn(editorPanel.getLanguagesString("quantity"));
		qteColumn.setPreferredWidth(50);
		qteColumn.setResizable(false);

		TableColumn deliveringColumn = jtable.getColumn(editorPanel.getLanguagesString("delivering"));
		deliveringColumn.setPreferredWidth(150);
		deliveringColumn.setResizable(false);

		dataModel.addTableModelListener(this);
	}


	// from TableModelListenerInterface
	public void tableChanged(TableModelEvent e) {
		// Any change in the model enables the OK button.
		jPanelOkCancel.setOkButtonState(true);
	}

	public LinkedHashMap<String,part> getPartList() {
		// Builds new part objects from the current rows, keeping the row order. Because the
		// references came from map keys, each one appears only once.
		LinkedHashMap<String,part> partList = new LinkedHashMap<String,part> (list.size());
		lineDetail currentLine;
		for (int i=0;i<list.size();i++) {
			currentLine = list.get(i);
			partList.put(currentLine.getRef(), new part(currentLine.getQte(),currentLine.isDelivered()));
		}
		return partList;
	}

	/**
	 * One table row. Only the quantity and the delivery flag change after construction.
	 */
	class lineDetail {
		String ref;
		String pType;
		String description;
		int qte;
		boolean delivered;

		public lineDetail(String ref, String pType, String description, int qte, boolean delivered) {
			this.ref = ref;
			this.pType = pType;
			this.description = description;
			this.qte = qte;
			this.delivered = delivered;
		}

		public String getRef() {
			return ref;
		}

		public String getType() {
			return pType;
		}

		public String getDescription() {
			return description;
		}

		public int getQte(){
			return qte;
		}

		public void setQte(int qte) {
			this.qte = qte;
		}

		public boolean isDelivered(){
			return delivered;
		}

		public void setDelivered(boolean delivered) {
			this.delivered = delivered;
		}

		/**
		 * Column 0 gives the reference, 1 the type, 2 the description, 3 the quantity as an
		 * Integer and 4 the flag as a Boolean. Any other index gives null.
		 */
		public Object getValue(int col) {
			Object res = null;
			switch (col) {
			case 0: res = ref; break;
			case 1: res = pType; break;
			case 2: res = description; break;
			case 3: res = new Integer(qte); break;
			case 4: res = new Boolean(delivered); break;
			}
			return res;
		}
	}
}
