/*
 * Edits a pricelist's designation and Excel file path in a dialog. It either creates a new
 * pricelist or updates one handed in through setCurrentPL. The designation comes from a text
 * field, and the path comes from a file chooser that rejects files PricingFunctions reports as
 * invalid. After each edit, checkChanges enables the inherited OK button only when both values are
 * non-empty and, for an existing pricelist, at least one of them differs from it.
 * getCurrentSettings then returns either a new pricelist or the stored one with its fields
 * overwritten.
 */
package privatia.dialog;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.common.serializedObjects.pricelist;
import com.syderio.PricingFunctions;

import garraRo.common.myComponents.myDialog;
import garraRo.common.myComponents.myFileFilters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import privatia.PrivaTia;

public class pldefDialog extends myDialog implements ChangeListener
{
	JPanel jPanelMain= new JPanel(new VerticalFlowLayout(0, 0,0,true,false));

	JPanel jPanelDesignation= new JPanel(new FlowLayout(FlowLayout.LEFT,10, 0),false);
	JLabel labelDesignation= new JLabel(PrivaTia.getLanguagesString("designation", PrivaTia.installationsBundle));
	JTextField textFieldDesignation= new JTextField();

	JPanel jPanelFilePath= new JPanel(new VerticalFlowLayout(0, 0,0,true,false));
	JButton jButtonSetFilePath= new JButton(PrivaTia.getLanguagesString("set_file",PrivaTia.softwareBundle));
	JLabel labelFilePath = new JLabel();

	private boolean inLoading = false;
	/**
	 * Pricelist being edited, or null when creating. It is the caller's own object, so
	 * getCurrentSettings writes into it.
	 */
	private pricelist backupedPL;

	public pldefDialog(Dialog parent, String title, boolean modal)
	{
		super(parent, title, modal);
		getContentPane().setBackground(Color.white);
		getContentPane().add(jPanelMain,BorderLayout.CENTER);
		jPanelMain.setOpaque(false);

		jPanelMain.add(jPanelDesignation);
		jPanelDesignation.add(labelDesignation);
		jPanelDesignation.add(textFieldDesignation);
		jPanelDesignation.setOpaque(false);

		jPanelMain.add(jPanelFilePath);
		jPanelFilePath.add(jButtonSetFilePath);
		jPanelFilePath.add(labelFilePath);
		jPanelFilePath.setOpaque(false);
		labelFilePath.setPreferredSize(new Dimension(250,21));

		jButtonSetFilePath.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setFilePath();
			}
		});

		textFieldDesignation.setPreferredSize(new Dimension(250,21));
		textFieldDesignation.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				// Runs once the key is in the text; setText calls do not re-evaluate the OK
				// button.
				checkChanges();
			}
		});

		jPanelMain.setSize(new Dimension(400,100));
		jPanelMain.setPreferredSize(jPanelMain.getSize());

		pack();
		setLocationRelativeTo(null);
	}
	/**
	 * Example: when editing a pricelist whose designation is "A" and path "p", retyping "A" leaves
	 * OK disabled and typing "B" enables it. Clearing either value disables OK in both modes.
	 */
	private void checkChanges()
	{
		boolean ok;
		if (backupedPL == null)	ok =  (textFieldDesignation.getText().length() > 0 && labelFilePath.getText().length() > 0);
		else
		{
			ok =  (textFieldDesignation.getText().length() > 0 && labelFilePath.getText().length() > 0) && (
				!textFieldDesignation.getText().equals(backupedPL.getDesignation()) ||
				!labelFilePath.getText().equals(backupedPL.getFilePath()));
		}
		jPanelOkCancel.setOkButtonState(ok);
	}
	public void stateChanged(ChangeEvent e)
	{
		// Ignores events raised while setCurrentPL fills the fields. Any other change enables OK
		// without the content checks of checkChanges.
		if (inLoading) return;
		jPanelOkCancel.setOkButtonState(true);
	}
	private void setFilePath()
	{
		// Starts browsing from the path currently shown in the label.
		JFileChooser fileChooser = new JFileChooser(labelFilePath.getText());

		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		fileChooser.setFileHidingEnabled(true);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		myFileFilters filters = new myFileFilters(new String[]{"xls"}, "Excel file");
		fileChooser.setFileFilter(filters);

		int result =fileChooser.showOpenDialog(this);
		if (result == JFileChooser.APPROVE_OPTION)
		{
			//file chosen
			int res = PricingFunctions.isValidExcelFile(fileChooser.getSelectedFile());
			// A positive result rejects the file. Codes 1 and 2 have messages, and any other
			// positive value shows an empty warning. In each case the path is cleared, so OK ends
			// disabled. Zero or negative keeps the selected path. Cancelling the chooser changes
			// nothing and skips checkChanges.
			if(res > 0)
			{
				String msg = "";
				switch(res)
				{
					case 1: msg = PrivaTia.getLanguagesString("file_not_valid", PrivaTia.softwareBundle); break;
					case 2: msg = PrivaTia.getLanguagesString("outdated_file", PrivaTia.softwareBundle); break;
				}
				JOptionPane.showMessageDialog(null, msg, "Error", JOptionPane.WARNING_MESSAGE);
				labelFilePath.setText("");
			}
			else labelFilePath.setText(fileChooser.getSelectedFile().getPath());
			checkChanges();
		}
	}
	public void setCurrentPL(pricelist pl)
	{
		// Keeps the reference itself. The fields are filled without calling checkChanges, so the
		// OK button keeps whatever state it had.
		backupedPL = pl;

		inLoading = true;

		textFieldDesignation.setText(pl.getDesignation());
		labelFilePath.setText(pl.getFilePath());

		inLoading = false;
	}
	public pricelist getCurrentSettings()
	{
		// Without setCurrentPL, a fresh pricelist is built from the two values. Otherwise the
		// stored one is changed in place and returned.
		if (backupedPL == null)
		{
			return new pricelist(textFieldDesignation.getText(), labelFilePath.getText());
		}
		else
		{
			backupedPL.setDesignation(textFieldDesignation.getText());
			backupedPL.setFilePath(labelFilePath.getText());
			return backupedPL;
		}
	}
}
