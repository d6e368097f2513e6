/*
 * Shows a list of records in a Swing JTable laid out from a tableSettings object, in one of two
 * modes chosen at construction. In editing mode the table is a bare JTable whose columns are
 * rebuilt from the settings. In display mode a listDataFieldTableModel built from the settings'
 * column list feeds a sortable, single-selection table that draws each cell by its element type.
 * Clicks become events that fireEvent delivers to dataFieldListener objects, while row selection
 * and data resets go to the observers held in myobs. A totals row below the table is rebuilt from
 * the column widths and scrolls in step with the table. Construction runs jbInit, initTable,
 * setTableSettings and applyTableSettings in that order, and in display mode the component stays
 * hidden until refresh is called.
 */
package garraRo.common.multimedia.components;

import garraRo.common.datasource.descDataListDataField;
import garraRo.common.functions.divers;
import garraRo.common.multimedia.serializedObjects.columnDesc;
import garraRo.common.multimedia.serializedObjects.tableSettings;
import garraRo.common.multimedia.viewer.dataFieldListener;
import garraRo.common.multimedia.viewer.dataResetFilterEvent;
import garraRo.common.multimedia.viewer.dataValueChangedEvent;
import garraRo.common.multimedia.viewer.event.askDownloadFileEvent;
import garraRo.common.multimedia.viewer.event.askLoadDataDocumentEvent;
import garraRo.common.multimedia.viewer.event.askLoadPdfEvent;
import garraRo.common.multimedia.viewer.event.askRscIdEvent;
import garraRo.common.multimedia.viewer.event.needLoadDocumentEvent;
import garraRo.common.myComponents.dynamicalTable.listDataFieldTableModel;
import garraRo.common.myComponents.tableCellEditors.JCheckBoxTableCellEditor;
import garraRo.common.myComponents.tableRenderers.JCheckBoxTableRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Area;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;




public class myListDataField extends baseMMedia 
{
	
	private JScrollPane scrollPaneListTable;
	private JTable listTable;
	/**
	 * Layout and column settings; the display model is built from this column list in initTable,
	 * so positions in the list are also model column indexes.
	 */
	private tableSettings ts;
	private listDataFieldTableModel mylistDataFieldTableModel;
	private Icon pdfIcon;
	/**
	 * Set once in the constructor; selects between the editing table and the display table and
	 * decides which listeners are installed.
	 */
	private boolean forEditing;
	private URL pathImg;
	/**
	 * Holds the totals row; refreshTotalFields creates it on the first column that needs a total,
	 * so it stays null when no column does.
	 */
	private JScrollPane scrollPaneTotalFields;
	JPanel jPanelSums;
	/**
	 * Observers get this component as the argument when a row is selected, and null when the data
	 * is reset.
	 */
	private MyObservable myobs=new MyObservable();
	private boolean hasMasterRelation;

	public myListDataField(tableSettings ts,boolean forEditing, URL pathImg) throws Exception 
	{
		this.ts = ts;
		this.forEditing = forEditing;
		this.pathImg=pathImg;
		pdfIcon=divers.getImageIcon(this, "pagetype_pdf_med.gif");
		jbInit();
	}

	private void jbInit() throws Exception 
	{
		setLayout(new BorderLayout());
		scrollPaneListTable= new JScrollPane();
		scrollPaneListTable.setOpaque(false);
		scrollPaneListTable.getViewport().setOpaque(false);
		// The totals row has no scroll bars of its own, so in display mode with a header it
		// follows this scroll bar's value; the null check covers the time before any totals row
		// exists.
		if(!forEditing && ts.isWithHeader())
		{
			scrollPaneListTable.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() 
			{
				@Override
				public void adjustmentValueChanged(AdjustmentEvent e) 
				{
					if(scrollPaneTotalFields!=null)
						scrollPaneTotalFields.getHorizontalScrollBar().setValue(e.getValue());
				}
			});
		}
		
		add(scrollPaneListTable, java.awt.BorderLayout.CENTER);
		setBorder(null);
		initTable();
	}
	
	
	private void applyTableSettings()
	{
		// With a header, editing mode forces it to 25 pixels high; without a header its height is
		// set to 0, so it takes no room in the scroll pane.
		if(ts.isWithHeader())
		{
			if(forEditing)
			{
				listTable.getTableHeader().setSize(listTable.getTableHeader().getWidth(),25);
				listTable.getTableHeader().setPreferredSize(listTable.getTableHeader().getSize());
				scrollPaneListTable.invalidate();
				scrollPaneListTable.updateUI();
			}
			
			listTable.setAutoResizeMode(ts.isAutoResizing()?JTable.AUTO_RESIZE_ALL_COLUMNS:JTable.AUTO_RESIZE_OFF);
			listTable.getTableHeader().setFont(new Font(ts.getFontFamily(), ts.getFontStyle(), ts.getFontSize()));
		}
		else
		{
			listTable.getTableHeader().setSize(listTable.getTableHeader().getWidth(),0);
			listTable.getTableHeader().setPreferredSize(listTable.getTableHeader().getSize());
			scrollPaneListTable.invalidate();
		}
		listTable.setShowHorizontalLines(ts.areHorLinesShown());
		listTable.setShowVerticalLines(ts.areVerLinesShown());
		listTable.setFont(new Font(ts.getFontFamily(), ts.getFontStyle(), ts.getFontSize()));
		listTable.setRowHeight(ts.getRowHeight());
		// Font and grid colors are kept in the settings as int RGB values.
		listTable.setForeground(new Color(ts.getFontColor()));
		listTable.setGridColor(new Color(ts.getGridColor()));
		listTable.repaint();
		listTable.updateUI();
	}
	
	public void setHasMasterRelation(boolean value) {
		hasMasterRelation= value;
	}
	
	public boolean hasMasterRelation() {
		return hasMasterRelation;
	}
	
	@Override
	public void setChanged() 
	{
		myobs.setChanged();
	}
	
	public void addObserver(Observer obs) 
	{
		myobs.addObserver(obs);
	}
	
	public boolean hasObservers() 
	{
		return myobs.countObservers()>0;
	}
	
	/**
	 * Shows the component, which initTable hid in display mode, then reloads the rows, scrolls
	 * back to the top and rebuilds the totals row; the final layout pass runs later on the event
	 * queue, and any exception it raises is ignored.
	 */
	public void refresh()
	{
		setVisible(true);
		mylistDataFieldTableModel.fireTableDataChanged();
	    scrollPaneListTable.getVerticalScrollBar().setValue(0);
	    refreshTotalFields();
	    SwingUtilities.invokeLater(new Runnable() 
		{
			@Override
			public void run() 
			{
				try
				{
					validateTree();
					doLayout();
				}
				catch (Exception err) 
				{
					
				}
			}
		});
		
	}
	
	/**
	 * Rebuilds the totals row from the current column widths. Each column that needs a total gets
	 * a right-aligned label as wide as the column, and the widths of the columns without totals
	 * before it merge into one spacer. For widths 100, 80, 50 and 60, where only the second and
	 * fourth need totals, the row holds a 100 spacer, the 80 label, a 50 spacer and the 60 label;
	 * columns after the last total add nothing.
	 */
	public void refreshTotalFields()
	{
		int widthPreviousColumns=0;
		if(jPanelSums!=null)
		{
			jPanelSums.removeAll();
		}
		Enumeration enumera = ts.getColumnsList().elements();
		while(enumera.hasMoreElements())
		{
			columnDesc currentColumn = (columnDesc)enumera.nextElement();
			// getColumn finds the column by its title, so every title must match a table column
			// identifier, or JTable throws IllegalArgumentException.
			TableColumn tc = listTable.getColumn(currentColumn.getTitle());
			if(currentColumn.needTotal())
			{
				JLabel currentSumLabel = new JLabel();
				currentSumLabel.setFont(listTable.getFont());
				currentSumLabel.setPreferredSize(new Dimension(tc.getWidth(),listTable.getRowHeight()));
				currentSumLabel.setSize(currentSumLabel.getPreferredSize());
				currentSumLabel.setOpaque(false);
				currentSumLabel.setHorizontalAlignment(JLabel.RIGHT);
				currentSumLabel.setText(divers.df2.format(currentColumn.getTotal()));
				// The panel and its scroll pane are created the first time a total is needed and
				// reused afterwards; removeAll above only empties the panel.
				if(jPanelSums==null)
				{
					jPanelSums = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
					jPanelSums.setOpaque(false);
					scrollPaneTotalFields = new JScrollPane(jPanelSums);
					scrollPaneTotalFields.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
					scrollPaneTotalFields.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
					scrollPaneTotalFields.setOpaque(false);
					scrollPaneTotalFields.getViewport().setOpaque(false);
					scrollPaneTotalFields.getViewport().setBorder(null);
					scrollPaneTotalFields.setPreferredSize(new Dimension(listTable.getWidth(),listTable.getRowHeight()+4));
					scrollPaneTotalFields.setSize(scrollPaneTotalFields.getPreferredSize());
					add(scrollPaneTotalFields,BorderLayout.SOUTH);
					revalidate();
					
				}
				if(widthPreviousColumns>0)
				{
					JPanel spacePanel = new JPanel();
					spacePanel.setOpaque(false);
					spacePanel.setPreferredSize(new Dimension(widthPreviousColumns,listTable.getRowHeight()));
					spacePanel.setSize(spacePanel.getPreferredSize());
					spacePanel.setBorder(null);
					jPanelSums.add(spacePanel);
					// Reset so that the next spacer covers only the columns after this total.
					widthPreviousColumns=0;
				}
				jPanelSums.add(currentSumLabel);
			}
			else
			{
				widthPreviousColumns+=tc.getWidth();
			}
		}
		if(jPanelSums!=null)
		{
			// Sized to the table view's width plus 20 pixels, e.g. 620 for a 600-pixel view, so
			// the row spans every column while its scroll value follows the table's.
			jPanelSums.setPreferredSize(new Dimension(scrollPaneListTable.getViewport().getViewSize().width + 20,listTable.getRowHeight()));
			jPanelSums.setSize(jPanelSums.getPreferredSize());
			scrollPaneListTable.invalidate();
			listTable.invalidate();
			revalidate();
		}
		
	}

	/**
	 * Empties the model and notifies observers with a null argument, which tells a reset apart
	 * from a selection, which passes this component.
	 */
	public void resetData() 
	{
		mylistDataFieldTableModel.resetData();
		setChanged();
		myobs.notifyObservers(null);
		
	}

	public listDataFieldTableModel getModel() 
	{
		return mylistDataFieldTableModel;
	}

	 @Override
	public Component getCurrentComponent() 
	{
		return listTable;
	}
	
	/**
	 * In editing mode the table's columns are rebuilt from the new settings. In display mode the
	 * existing columns, found by title, get their widths, resize flags and renderers. Either way
	 * applyTableSettings runs last to set fonts, grid lines and the header.
	 */
	public void setTableSettings(tableSettings ts)
	{
		this.ts = ts;
		if(forEditing)
		{
			
			// A JTable built with no arguments uses a DefaultTableModel, which is why this cast
			// holds in editing mode.
			DefaultTableModel model = (DefaultTableModel)listTable.getModel();
			// Removing index 0 until no columns remain clears them all, however many there are.
			while(listTable.getColumnModel().getColumnCount()>0)
			{
				TableColumn currentColumn = listTable.getColumnModel().getColumn(0);
				currentColumn.getModelIndex();
				listTable.removeColumn(currentColumn);
			}
			model.fireTableStructureChanged();
			Enumeration enumera = ts.getColumnsList().elements();
			while(enumera.hasMoreElements())
			{
				columnDesc currentColumnDesc = (columnDesc)enumera.nextElement();
				TableColumn currentColumn = new TableColumn();
				currentColumnDesc.setHeightResizeabe(ts.isRowHeightAutoResizing());
				currentColumn.setHeaderValue(currentColumnDesc.getTitle());
				currentColumn.setResizable(currentColumnDesc.isResizeable());
				currentColumn.setPreferredWidth(currentColumnDesc.getDefaultWidth());
				// The default width is also the minimum, so a column can grow but never shrinks
				// below it.
				currentColumn.setMinWidth(currentColumnDesc.getDefaultWidth());
				listTable.addColumn(currentColumn);
			}
			
		}
		else
		{
			Enumeration enumera = ts.getColumnsList().elements();
			while(enumera.hasMoreElements())
			{
				columnDesc currentColumnDesc = (columnDesc)enumera.nextElement();
				
				// Columns without their own data source take the table's, which
				// getAllSubDataSourceId then treats as the main source.
				if(currentColumnDesc.getDataSourceId()==null)
				{
					currentColumnDesc.setDataSourceId(this.ts.getDataSourceId());
				}
				TableColumn currentColumn = listTable.getColumn(currentColumnDesc.getTitle());
				currentColumn.setResizable(currentColumnDesc.isResizeable());
				currentColumn.setPreferredWidth(currentColumnDesc.getDefaultWidth());
				currentColumn.setMinWidth(currentColumnDesc.getDefaultWidth());
				// Selectable values of element type 6 or 4 get a check box renderer and editor
				// that carry the PDF icon; every other column gets the renderer below.
				if((currentColumnDesc.getDescElement().getElementType()==6 || currentColumnDesc.getDescElement().getElementType()==4) && currentColumnDesc.getDescElement().isSelectable())
				{
					int align = getAlignmentEquivalence(currentColumnDesc.getAlignment());
					currentColumn.setCellRenderer(new JCheckBoxTableRenderer(pdfIcon,align));
					currentColumn.setCellEditor(new JCheckBoxTableCellEditor(pdfIcon,align));
				}
				else
				{
					
					// Draws a cell by its value's element type; the casts require every value to
					// be a descDataListDataField. A cell is opaque only when selected, so
					// otherwise the background shows through the non-opaque table and viewport.
					currentColumn.setCellRenderer(new DefaultTableCellRenderer()
					{
						 @Override
						 public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column)
						 {
							 if ( isSelected )
							 {
								 setOpaque(true);
								 setBackground(table.getSelectionBackground());
								 setForeground(table.getSelectionForeground());
							 }
							 else
							 {
								 setOpaque(false);
								 setForeground(table.getForeground());
							 }
							 // Type 3 values carry an image; the value "<no>" shows no icon.
							 if(((descDataListDataField)value).getTypeOfElement()==3)
							 {
								setHorizontalAlignment(((descDataListDataField)value).getAlignment());
								if(!((descDataListDataField)value).getValue().equals("<no>"))
								{
									if(((descDataListDataField)value).getImage()==null)
									{
										// Ask the listeners to load the image, then shrink it to the row height if needed
										fireEvent(new askRscIdEvent(value,((descDataListDataField)value).getValue()));
										// A listener is expected to set the image on the value
										// during the fireEvent call. When the column's row height
										// is fixed, a taller image is shrunk to the row height
										// minus 4, e.g. 16 pixels for 20-pixel rows.
										if(((descDataListDataField)value).getImage()!=null && !((descDataListDataField)value).getCurrentDesc().isHeightResizeable() && ((descDataListDataField)value).getImage().getHeight(this)>table.getRowHeight())
										{
											((descDataListDataField)value).setImage(divers.getResizedImage(((descDataListDataField)value).getImage(),false,table.getRowHeight()-4));
										}
									}
									// Any exception while building or setting the icon is ignored.
									try
									{
										if(((descDataListDataField)value).getImage()!=null)
										{
											ImageIcon imgIcon = new ImageIcon(((descDataListDataField)value).getImage());
											setIcon(imgIcon);
											// In a height-resizeable column the row grows to the
											// icon's height but never shrinks, e.g. a 40-pixel
											// icon raises a 20-pixel row to 40.
											if(((descDataListDataField)value).getCurrentDesc().isHeightResizeable())
											{
												if(table.getRowHeight(row)<imgIcon.getIconHeight())
													table.setRowHeight(row,imgIcon.getIconHeight());
												
											}
											
										}
										else
										{
											setIcon(null);
										}
									}
									catch (Exception ex) {}
								}
								else
								{
									setIcon(null);
								}
							 }
							 else if(((descDataListDataField)value).getTypeOfElement()==4)
							 {
								setHorizontalAlignment(((descDataListDataField)value).getAlignment());
								setFont(table.getFont());
								// Type 4 values show only the text before the first '=', so
								// "report.pdf=3,5" shows "report.pdf"; without an '=' the whole
								// text is shown.
								int pos=value.toString().indexOf("=");
								if(pos==-1)
								{
									setText(value.toString());
								}
								else
								{
									setText(value.toString().substring(0,pos));
								}
							 }
							 else
							 {
								setHorizontalAlignment(((descDataListDataField)value).getAlignment());
								setFont(table.getFont());
								setText(value.toString());
							 }
							 return this;
						 }
						
					});
				}
			}
		}
		applyTableSettings();
	}
	
	/**
	 * Maps a column alignment to the alignment value used by the check box renderer and editor
	 */
	private int getAlignmentEquivalence(int alignment) 
	{
		// Traced: 0 gives 1, 2 gives 0, 4 gives 2, and any other value gives 0.
		int res =0;
		switch (alignment) 
		{
			case 0:
				res = 1;
				break;
			case 2:
				res = 0;
				break;
			case 4:
				res = 2;
				break;
			default:
				break;
		}
		return res;
	}
	
	/**
	 * Creates the table for the chosen mode, then applies the shared look and the settings. In
	 * display mode the component is hidden until refresh, the table is sortable, and its clicks,
	 * mouse moves and selection changes are wired to listeners.
	 */
	private void initTable() 
	{
		if(!forEditing)
		{
			setVisible(false);
			mylistDataFieldTableModel = new listDataFieldTableModel(ts.getColumnsList());
			listTable = new JTable(mylistDataFieldTableModel);
			// With a row sorter, view row indexes differ from model row indexes, so each model
			// lookup converts them first.
			listTable.setAutoCreateRowSorter(true);
			listTable.addMouseListener(new java.awt.event.MouseAdapter() 
			{
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) 
				{
					manageListSelection();
				}
			});
			
			listTable.addMouseMotionListener(new MouseMotionAdapter() 
			{
				@Override
				public void mouseMoved(MouseEvent e) 
				{
					String tip = null;
					Point p = e.getPoint();
					int rowIndex = listTable.rowAtPoint(p);
					int colIndex = listTable.columnAtPoint(p);
					// Moving over no row leaves the current hint as it is.
					if(rowIndex<0)return;
					int realColumnIndex = listTable.convertColumnIndexToModel(colIndex);
					Object value = getModel().getValueAt(listTable.convertRowIndexToModel(rowIndex),realColumnIndex);
					// Type 0 values show their full text as a hint only when it is wider in pixels
					// than the column, e.g. a 180-pixel string in a 120-pixel column; otherwise
					// the hint is cleared.
					if(value!=null&& ((descDataListDataField)value).getTypeOfElement()==0)
					{
						TableColumn ResourceColumn = listTable.getColumn(listTable.getColumnName(realColumnIndex));
						if(listTable.getFontMetrics(listTable.getFont()).stringWidth(value.toString()) > ResourceColumn.getWidth())
						{
							setHint(value.toString());
						}
						else
						{
							resetHint();
						}
					}
					else
					{
						resetHint();
					}
				}
			});
			ListSelectionModel rowSM = listTable.getSelectionModel();
			rowSM.addListSelectionListener(new ListSelectionListener() 
			{
				@Override
				public void valueChanged(ListSelectionEvent e) 
				{
					// Only the last event of a selection change notifies observers, and clearing
					// the selection notifies none.
					if (e.getValueIsAdjusting()) return;
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					if (!lsm.isSelectionEmpty()) 
					{
						setChanged();
						myobs.notifyObservers(myListDataField.this);
					}
				}
			});
			addSumFields(ts.getColumnsList());
	    }
		else
		{
			listTable = new JTable();
		}
		listTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		listTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With reordering off, view column indexes equal model column indexes and positions in the
		// settings' column list, which manageListSelection, getValue and the hint code rely on.
		listTable.getTableHeader().setReorderingAllowed(false);
		listTable.setShowGrid(false);
		listTable.setOpaque(false);
		listTable.setBorder(null);
		listTable.setFont(new Font(ts.getFontFamily(), ts.getFontStyle(), ts.getFontSize()));
		scrollPaneListTable.getViewport().removeAll();
		scrollPaneListTable.getViewport().add(listTable);
		scrollPaneListTable.setBorder(null);
		// The column model listener is added after setTableSettings, so the widths set there do
		// not run refreshTotalFields during construction.
		setTableSettings(ts);
		if(!forEditing && ts.isWithHeader())
			listTable.getColumnModel().addColumnModelListener(new MyTableColumnModelListener());
	}

	public tableSettings getTableSettings() 
	{
		return ts;
	}

	/**
	 * Lists the distinct data source ids of the columns other than the main one, optionally with
	 * the main one first. For main "M" and column ids null, "M", "S1", "S1", "S2", the result is
	 * M, S1, S2 with the main source and S1, S2 without it.
	 */
	public Vector<String> getAllSubDataSourceId(boolean withMainDataSource) 
	{
		Vector<String> res=new Vector<String>();
		if(withMainDataSource)
		{
			res.add(ts.getDataSourceId());
		}
		for(columnDesc currentColumn : ts.getColumnsList())
		{
			if(currentColumn.getDataSourceId()!=null && !currentColumn.getDataSourceId().equals(ts.getDataSourceId()) && !res.contains(currentColumn.getDataSourceId()))
			{
				res.add(currentColumn.getDataSourceId());
			}
		}
		return res;
	}

	/**
	 * Returns the position of the first column whose field name equals keyField, or -1 when none
	 * matches; that position is also the model column index.
	 */
	public int getColumnNumber(String keyField) 
	{
		int colNum=-1;
		int l_I=0;
		for(columnDesc currentColumn : ts.getColumnsList())
		{
			if(currentColumn.getFieldName().equals(keyField))
			{
				colNum=l_I;
				break;
			}
			l_I++;
		}
		return colNum;
	}
	
	private void addSumFields(Vector columnList)
	{
		Enumeration enumera = columnList.elements();
		while(enumera.hasMoreElements())
		{
			columnDesc currentColumn = (columnDesc)enumera.nextElement();
			if(currentColumn.needTotal())
			{
			}
		}
		
	}
	
	final DefaultTableCellRenderer myTableCellRenderer = new DefaultTableCellRenderer() 
	{

		@Override
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if ( isSelected )
			{
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			else 
			{
				setOpaque(false);
				setForeground(table.getForeground());
			}
			setFont(table.getFont());
			return this;
		}
		
	};

	/**
	 * Acts on a click by the value's element type and does nothing without a selection or when the
	 * value is "<no>". The row goes through the sorter to the model, while the view column is used
	 * as it is, which holds because column reordering is off.
	 */
	private void manageListSelection()
	{
		if(listTable.getSelectedRow()==-1)return;
		int row = listTable.getRowSorter().convertRowIndexToModel(listTable.getSelectedRow());
		descDataListDataField currentValue=(descDataListDataField)listTable.getModel().getValueAt(row,listTable.getSelectedColumn());
		columnDesc currentColumn  = ts.getColumnsList().get(listTable.getSelectedColumn());
		if(currentValue.getValue().equals("<no>"))
		{
			return;
		}
		switch(currentValue.getTypeOfElement())
		{
			// PDF file, optionally followed by "=page,..."
			case 4:
				// "a.pdf=12,3" opens a.pdf at page 12. With no '=' the substring call throws, so
				// the whole value is the file name at page 1; an unparsable page such as "a.pdf=x"
				// keeps page 1.
				String field =currentValue.getValue();
				String pdfFilename;
				int pageNumber = 1;
				try
				{
					pdfFilename=field.substring(0,field.indexOf("="));
					try
					{
						String pnPart = field.substring(field.indexOf("=")+1);
						if(pnPart.indexOf(",")!=-1)
						{
							pnPart = pnPart.substring(0,pnPart.indexOf(","));
						}
						pageNumber=Integer.parseInt(pnPart);
					}
					catch (Exception e) {}
				}
				catch (Exception err) 
				{
					pdfFilename =field;
				}
				fireEvent(new askLoadPdfEvent(this,pdfFilename,pageNumber));
				break;
				
			// downloadable file
			case 6:
				fireEvent(new askDownloadFileEvent(this,currentValue.getValue(),-1));
				break;
			// URL or document
			case 1:
					try
					{
						// Values containing http in any letter case go to the system URL handler
						// through rundll32, but only when getWebAddress accepts them; all other
						// values ask listeners to load a document. Failures to start the process
						// are ignored.
						if(currentValue.getValue().toLowerCase().indexOf("http")!=-1)
						{
							String webAddress = getWebAddress(currentValue.getValue());
							if(webAddress!=null)
							{
								Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", webAddress});
							}
						}
						else
						{
							fireEvent(new needLoadDocumentEvent(this));
						}
					}
					catch (IOException e1) {}
				break;
			// mail address
			case 2:
				try
				{
					// The trimmed value is passed to the same handler as a mailto address.
					Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", "mailto:" + currentValue.getValue().trim()});
				}
				catch (IOException e1) {}
				break;
			// data form id
			case 0:
				// Types 0 and 5 ask for a data document, passing the cell value, only when the
				// column names a non-empty data form id.
				if(currentColumn.getDataform_Id()!=null && !currentColumn.getDataform_Id().equals(""))
				{
					fireEvent(new askLoadDataDocumentEvent(this,currentColumn.getDataform_Id(),currentValue.getValue()));
				}
				break;
			case 5:
				if(currentColumn.getDataform_Id()!=null && !currentColumn.getDataform_Id().equals(""))
				{
					fireEvent(new askLoadDataDocumentEvent(this,currentColumn.getDataform_Id(),currentValue.getValue()));
				}
				break;
			default:
				break;
				
		}
	}
	
	private static String getWebAddress(String value)
	{
		try
		{
			URL url = new URL(value.trim());
			String protocol = url.getProtocol();
			if(("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) && url.getHost()!=null && url.getHost().length()>0)
			{
				return url.toExternalForm();
			}
		}
		catch (MalformedURLException e) {}
		return null;
	}
	
	/**
	 * Reads the named column of the selected row; a row must be selected and fieldName must name a
	 * column in the settings.
	 */
	public String getColumnValue(String fieldName)
	{
		int row =listTable.getRowSorter().convertRowIndexToModel(listTable.getSelectedRow());
		int colNum = getColumnNumber(fieldName);
		descDataListDataField currentValue=(descDataListDataField)listTable.getModel().getValueAt(row,colNum);
		return currentValue.getValue();
	}
	
	/**
	 * Hands the event to each registered listener through the method for its type; any other event
	 * type is dropped. The listener vector is copied first, so a listener that adds or removes
	 * listeners during delivery does not change this loop.
	 */
	@Override
	public final void fireEvent(EventObject e) 
	{
		if (eventListeners == null)return;
		java.util.Vector list = (java.util.Vector) eventListeners.clone();
		for (int i = 0; i < list.size(); i++) 
		{
			dataFieldListener listener = (dataFieldListener) list.elementAt(i);
			if(e instanceof dataValueChangedEvent)
			{
				listener.dataValueChanged((dataValueChangedEvent) e);
			}
			else if(e instanceof dataResetFilterEvent)
			{
				listener.dataResetFilter((dataResetFilterEvent) e);
			}
			else if(e instanceof askLoadPdfEvent)
			{
				listener.askLoadPdf((askLoadPdfEvent) e);
			}
			else if(e instanceof askDownloadFileEvent)
			{
				listener.askDownloadFile((askDownloadFileEvent) e);
			}
			else if(e instanceof askRscIdEvent)
			{
				listener.askRscId((askRscIdEvent) e);
			}
			else if(e instanceof needLoadDocumentEvent)
			{
				listener.askLoadDocument((needLoadDocumentEvent)e);
			}
			else if(e instanceof askLoadDataDocumentEvent)
			{
				listener.askLoadDataDocument((askLoadDataDocumentEvent) e);
			}
			
		}
	}
	
	 /**
	  * Returns the value of the selected cell; like getColumnValue, it needs a selected row.
	  */
	 public final String getValue() 
	 {
		int row = listTable.getRowSorter().convertRowIndexToModel(listTable.getSelectedRow());
		descDataListDataField currentValue=(descDataListDataField)listTable.getModel().getValueAt(row,listTable.getSelectedColumn());
		return currentValue.getValue();
	 }

	@Override
	public void destroy() 
	{
		super.destroy();
		// The model exists only in display mode, hence the null check.
		if(mylistDataFieldTableModel!=null)
		{
			mylistDataFieldTableModel.resetData();
		}
	}

	@Override
	public void draw(Graphics g) 
	{
	}
	
	/**
	 * Removes the area of this component from the screen area so it is not drawn over
	 */
	@Override
	public void setClippingArea(Area screenArea) 
	{
		// A hidden component, as before the first refresh, leaves the screen area unchanged.
		if(isVisible())
		{
			screenArea.subtract(new Area(getClipArea()));
		}
	}

	/**
	 * Keeps the totals row aligned with the columns: a margin change, which the column model also
	 * fires when column widths change, rebuilds the row while the component is showing, and the
	 * other events are ignored.
	 */
	public class MyTableColumnModelListener implements TableColumnModelListener
	{

		@Override
		public void columnAdded(TableColumnModelEvent e) 
		{
			
		}

		@Override
		public void columnMarginChanged(ChangeEvent e) 
		{
			if(isShowing())
			{
				refreshTotalFields();
				
			}
			
		}

		@Override
		public void columnMoved(TableColumnModelEvent e) 
		{
			
		}

		@Override
		public void columnRemoved(TableColumnModelEvent e) 
		{
			
		}

		@Override
		public void columnSelectionChanged(ListSelectionEvent e) 
		{
			
		}
	}
}
