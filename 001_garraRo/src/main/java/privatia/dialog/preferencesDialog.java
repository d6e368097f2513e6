/*
 * Edits application settings in a dialog: interface language, default project folder, automatic
 * opening of Excel and PDF files, an email address, and a company name with four address lines.
 * setCurrentSettings must run first. It keeps a clone of the given settings and fills every
 * control while inLoading suppresses change handling; the clone is used only to carry its AK value
 * forward. Any edit, folder choice or checkbox change enables the inherited OK button, with no
 * check of content. getCurrentSettings builds a new applicationSettings from the controls rather
 * than changing the one passed in.
 */
package privatia.dialog;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.common.serializedObjects.applicationSettings;

import garraRo.common.myComponents.myDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import privatia.PrivaTia;
import privatia.common.panels.basePanel;

public class preferencesDialog extends myDialog implements ChangeListener
{
	JPanel jPanelMain= new JPanel(new VerticalFlowLayout(0, 0,0,true,false));

	basePanel jPanelLanguage = new basePanel(new FlowLayout(FlowLayout.LEFT, 10,0),false);
	JLabel labelLanguage = new JLabel(PrivaTia.getLanguagesString("set_language",PrivaTia.softwareBundle));
	/**
	 * Items are added in the same order as languageCode, so a combo index maps straight to a code.
	 */
	JComboBox jComboLanguage = new JComboBox();

	JPanel jPanelDefaultProjectFolder = new JPanel(new VerticalFlowLayout(0, 0,0,true,false));
	JLabel jLabelCurrentProjectFolder= new JLabel();
	JButton jButtonSetDefaultProjectFolder= new JButton(PrivaTia.getLanguagesString("set_default_project_folder",PrivaTia.softwareBundle));

	JPanel jPanelEmail = new JPanel(new VerticalFlowLayout(0, 0,0,true,false));
	JTextField textFieldEmail = new JTextField();
	
	JPanel jPanelAddress= new JPanel(new VerticalFlowLayout(0, 0,0,true,false));
	JPanel jPanelCompanyName = new JPanel(new FlowLayout(FlowLayout.LEFT, 5,0));
	JLabel jLabelCompanyName= new JLabel(PrivaTia.getLanguagesString("company_name",PrivaTia.softwareBundle));
	JTextField textFieldCompanyName= new JTextField();

	JPanel jPanelAdr1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5,0));
	JLabel jLabelAdr1= new JLabel(PrivaTia.getLanguagesString("adr_line1",PrivaTia.softwareBundle));
	JTextField textFieldAdr1= new JTextField();

	JPanel jPanelAdr2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5,0));
	JLabel jLabelAdr2= new JLabel(PrivaTia.getLanguagesString("adr_line2",PrivaTia.softwareBundle));
	JTextField textFieldAdr2= new JTextField();

	JPanel jPanelAdr3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5,0));
	JLabel jLabelAdr3= new JLabel(PrivaTia.getLanguagesString("adr_line3",PrivaTia.softwareBundle));
	JTextField textFieldAdr3= new JTextField();

	JPanel jPanelAdr4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5,0));
	JLabel jLabelAdr4= new JLabel(PrivaTia.getLanguagesString("adr_line4",PrivaTia.softwareBundle));
	JTextField textFieldAdr4= new JTextField();

	JPanel jPanelAutoOpened = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,0));
	JCheckBox jCheckBoxExcel = new JCheckBox(PrivaTia.getLanguagesString("excel_file",PrivaTia.softwareBundle));
	JCheckBox jCheckBoxPDF = new JCheckBox(PrivaTia.getLanguagesString("pdf_file",PrivaTia.softwareBundle));

	/**
	 * Parallel to the combo items: index 3 is "ro" for "Romanian". setCurrentSettings and
	 * getCurrentSettings both depend on this order, so a new language must go at the same position
	 * in both lists.
	 */
	static String[] languageCode = {"en","fr","lt","ro","ru","es"};

	/**
	 * True only while setCurrentSettings fills the controls, so that filling does not count as a
	 * user change.
	 */
	private boolean inLoading = false;

	/**
	 * Result of cloning the settings given to setCurrentSettings. Only its AK value is read back,
	 * in getCurrentSettings.
	 */
	private applicationSettings bas;

	public preferencesDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		getContentPane().add(jPanelMain,BorderLayout.CENTER);
		jPanelMain.setOpaque(false);

		TitledBorder tbLanguage= new TitledBorder(PrivaTia.getLanguagesString("language", PrivaTia.softwareBundle));
		tbLanguage.setTitleFont(PrivaTia.fontTitledBorder);
		tbLanguage.setTitleColor(PrivaTia.charColor);

		jPanelLanguage.setOpaque(false);
		// Each section puts an EmptyBorder for the left margin outside a TitledBorder styled with
		// the shared font and colour.
		jPanelLanguage.setBorder(new CompoundBorder(new EmptyBorder(0,PrivaTia.leftMargin,0,10), tbLanguage));
		labelLanguage.setOpaque(false);
		jPanelLanguage.add(labelLanguage);
		jComboLanguage.addItem("English");
		jComboLanguage.addItem("French");
		jComboLanguage.addItem("Lithuanian");
		jComboLanguage.addItem("Romanian");
		jComboLanguage.addItem("Russian");
		jComboLanguage.addItem("Spanish");
		jComboLanguage.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// A selection change fires DESELECTED for the old item and SELECTED for the new
				// one. Handling only the latter evaluates once per change.
				if(e.getStateChange() == ItemEvent.DESELECTED) return;
				if(inLoading) return;
				checkChanges();
			}
		});
		jPanelLanguage.add(jComboLanguage);
		jPanelMain.add(jPanelLanguage);

		TitledBorder tbProjectFolder= new TitledBorder(PrivaTia.getLanguagesString("project_folder", PrivaTia.softwareBundle));
		tbProjectFolder.setTitleFont(PrivaTia.fontTitledBorder);
		tbProjectFolder.setTitleColor(PrivaTia.charColor);

		jPanelDefaultProjectFolder.setOpaque(false);
		jPanelDefaultProjectFolder.setBorder(new CompoundBorder(new EmptyBorder(0, PrivaTia.leftMargin,0,10), tbProjectFolder));
		jLabelCurrentProjectFolder.setPreferredSize(new Dimension(200,21));
		jLabelCurrentProjectFolder.setSize(jLabelCurrentProjectFolder.getPreferredSize());
		jLabelCurrentProjectFolder.setBorder(new LineBorder(Color.black));

		jButtonSetDefaultProjectFolder.setOpaque(false);
		jButtonSetDefaultProjectFolder.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setProjectFolder();
			}
		});
		jPanelDefaultProjectFolder.add(jButtonSetDefaultProjectFolder);
		jPanelDefaultProjectFolder.add(jLabelCurrentProjectFolder);
		jPanelMain.add(jPanelDefaultProjectFolder);

		TitledBorder tbPAutoOpening= new TitledBorder(PrivaTia.getLanguagesString("file_auto_opening", PrivaTia.softwareBundle));
		tbPAutoOpening.setTitleFont(PrivaTia.fontTitledBorder);
		tbPAutoOpening.setTitleColor(PrivaTia.charColor);

		jPanelAutoOpened.setOpaque(false);
		jPanelAutoOpened.setBorder(new CompoundBorder(new EmptyBorder(0, PrivaTia.leftMargin,0,10),tbPAutoOpening));
		jCheckBoxExcel.setOpaque(false);
		// Checkbox ChangeEvents come from the button model, which also fires on press and
		// rollover, so stateChanged can enable OK before a box is toggled.
		jCheckBoxExcel.addChangeListener(this);
		jPanelAutoOpened.add(jCheckBoxExcel);
		jCheckBoxPDF.setOpaque(false);
		jCheckBoxPDF.addChangeListener(this);
		jPanelAutoOpened.add(jCheckBoxPDF);
		jPanelMain.add(jPanelAutoOpened);

		textFieldEmail.setPreferredSize(new Dimension(200,21));
		textFieldEmail.setSize(textFieldEmail.getPreferredSize());
		// keyTyped runs before the character reaches the field. That is harmless here and in the
		// address fields, because checkChanges reads no text.
		textFieldEmail.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				checkChanges();
			}
		});
		TitledBorder tbEmail= new TitledBorder("eMail address");
		tbEmail.setTitleFont(PrivaTia.fontTitledBorder);
		tbEmail.setTitleColor(PrivaTia.charColor);
		jPanelEmail.setBorder(new CompoundBorder(new EmptyBorder(0, PrivaTia.leftMargin,0,10),tbEmail));
		jPanelEmail.setOpaque(false);
		jPanelEmail.add(textFieldEmail);
		jPanelMain.add(jPanelEmail);

		TitledBorder tbAddress= new TitledBorder(PrivaTia.getLanguagesString("address", PrivaTia.softwareBundle));
		tbAddress.setTitleFont(PrivaTia.fontTitledBorder);
		tbAddress.setTitleColor(PrivaTia.charColor);
		jPanelAddress.setOpaque(false);
		jPanelAddress.setBorder(new CompoundBorder(new EmptyBorder(0, PrivaTia.leftMargin,0,10), tbAddress));

		jPanelCompanyName.setOpaque(false);
		jLabelCompanyName.setOpaque(false);
		jPanelCompanyName.add(jLabelCompanyName);
		textFieldCompanyName.setPreferredSize(new Dimension(300, 21));
		textFieldCompanyName.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				checkChanges();
			}
		});
		jPanelCompanyName.add(textFieldCompanyName);
		jPanelAddress.add(jPanelCompanyName);

		jPanelAdr1.setOpaque(false);
		jLabelAdr1.setOpaque(false);
		jPanelAdr1.add(jLabelAdr1);
		textFieldAdr1.setPreferredSize(new Dimension(300, 21));
		textFieldAdr1.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				checkChanges();
			}
		});
		jPanelAdr1.add(textFieldAdr1);
		jPanelAddress.add(jPanelAdr1);

		jPanelAdr2.setOpaque(false);
		jLabelAdr2.setOpaque(false);
		jPanelAdr2.add(jLabelAdr2);
		textFieldAdr2.setPreferredSize(new Dimension(300, 21));
		textFieldAdr2.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				checkChanges();
			}
		});
		jPanelAdr2.add(textFieldAdr2);
		jPanelAddress.add(jPanelAdr2);

		jPanelAdr3.setOpaque(false);
		jLabelAdr3.setOpaque(false);
		jPanelAdr3.add(jLabelAdr3);
		textFieldAdr3.setPreferredSize(new Dimension(300, 21));
		textFieldAdr3.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				checkChanges();
			}
		});
		jPanelAdr3.add(textFieldAdr3);
		jPanelAddress.add(jPanelAdr3);

		jPanelAdr4.setOpaque(false);
		jLabelAdr4.setOpaque(false);
		jPanelAdr4.add(jLabelAdr4);
		textFieldAdr4.setPreferredSize(new Dimension(300, 21));
		textFieldAdr4.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				checkChanges();
			}
		});
		jPanelAdr4.add(textFieldAdr4);
		jPanelAddress.add(jPanelAdr4);
		jPanelMain.add(jPanelAddress);

		// pack sizes the dialog from the preferred sizes set above before it is centred on screen.
		pack();
		this.setLocationRelativeTo(null);
	}
	/**
	 * Enables OK unconditionally. Nothing is compared with the loaded settings, so any keystroke
	 * or choice counts as a change.
	 */
	private void checkChanges()
	{
		boolean ok = true;
		jPanelOkCancel.setOkButtonState(ok);
	}
	/**
	 * Shared listener for both checkboxes; it is ignored during setCurrentSettings.
	 */
	public void stateChanged(ChangeEvent e)
	{
		if (inLoading) return;
		jPanelOkCancel.setOkButtonState(true);
	}
	private void setProjectFolder()
	{
		// Opens at the folder currently shown; only directories can be selected.
		JFileChooser fileChooser = new JFileChooser(jLabelCurrentProjectFolder.getText());

		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		fileChooser.setFileHidingEnabled(true);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		// On approval, the label takes the chosen path. Cancelling leaves both the label and the
		// OK state as they were.
		int result =fileChooser.showSaveDialog(this);
		if (result == JFileChooser.APPROVE_OPTION)
		{
			jLabelCurrentProjectFolder.setText(fileChooser.getSelectedFile().getPath());
			checkChanges();
		}
	}
	public void setCurrentSettings(applicationSettings settings)
	{
		// Stores the clone, not the caller's object. inLoading is raised next so that the control
		// updates below are not treated as edits.
		bas = (applicationSettings) settings.clone();
		inLoading = true;

		// Linear search for the stored code. For example, "lt" stops at index 2 and selects
		// "Lithuanian". A null language leaves the combo on its current item.
		if (settings.getDefaultLanguage()!= null)
		{
			int index = 0;
			for(index = 0;index < languageCode.length && !languageCode[index].equals(settings.getDefaultLanguage()); index++);
			jComboLanguage.setSelectedIndex(index);
		}
		textFieldEmail.setText(settings.getEM());
		// A null address value leaves the field's existing text in place. The email line above is
		// set with no such check.
		if (settings.getCompanyName() != null) textFieldCompanyName.setText(settings.getCompanyName());
		if (settings.getAdr1() != null) textFieldAdr1.setText(settings.getAdr1());
		if (settings.getAdr2() != null) textFieldAdr2.setText(settings.getAdr2());
		if (settings.getAdr3() != null) textFieldAdr3.setText(settings.getAdr3());
		if (settings.getAdr4() != null) textFieldAdr4.setText(settings.getAdr4());
		if (settings.getRootProjectFolder() != null) jLabelCurrentProjectFolder.setText(settings.getRootProjectFolder());
		// Set while inLoading is still true, so the change events these fire are ignored.
		jCheckBoxExcel.setSelected(settings.isAo_excel());
		jCheckBoxPDF.setSelected(settings.isAo_pdf());

		inLoading = false;
	}
	public applicationSettings getCurrentSettings()
	{
		// Builds a fresh object on every call. It requires setCurrentSettings to have run, since
		// bas supplies the AK value.
		applicationSettings newSettings= new applicationSettings();

		// Maps the combo position back to its code; for example, index 5 gives "es".
		newSettings.setDefaultLanguage(languageCode[jComboLanguage.getSelectedIndex()]);
		newSettings.setRootProjectFolder(jLabelCurrentProjectFolder.getText());
		newSettings.setAo_excel(jCheckBoxExcel.isSelected());
		newSettings.setAo_pdf(jCheckBoxPDF.isSelected());
		newSettings.setCompanyName(textFieldCompanyName.getText());
		newSettings.setAdr1(textFieldAdr1.getText());
		newSettings.setAdr2(textFieldAdr2.getText());
		newSettings.setAdr3(textFieldAdr3.getText());
		newSettings.setAdr4(textFieldAdr4.getText());
		newSettings.setAK(bas.getAK());
		newSettings.setEM(textFieldEmail.getText());
		// Stores 2 when the lowercased email contains the text compared here, and 0 otherwise.
		// Because of toLowerCase, the text still matches when typed in capitals.
		newSettings.setWithP3S(textFieldEmail.getText().toLowerCase().indexOf("corp.example") != -1 ? 2 : 0);

		return newSettings;
	}
}
