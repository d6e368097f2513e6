/*
 * Dialog that asks for one numeric value typed as text. Every caret update reparses the field and
 * enables the OK button only when Float.valueOf accepts the text. Pressing Enter while OK is
 * enabled sets hasChanged and hides the dialog. getDistance then parses the same text again, so it
 * throws NumberFormatException if the field does not parse.
 */
package com.beldarex.dialogBox;

import com.beldarex.editorPanel;

import garraRo.common.myComponents.myDialog;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;

public class dialogScaleValue extends myDialog
{
	JPanel panel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JTextField jTextFielValue = new JTextField();
	FlowLayout flowLayout1 = new FlowLayout();

	boolean inLoading;
	double saveAngleValue;

	public dialogScaleValue(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public dialogScaleValue() {
		this(null, "", false);
	}

	private void jbInit() throws Exception
	{
		panel1.setLayout(flowLayout1);
		jLabel1.setText(editorPanel.getLanguagesString("distance"));
		jTextFielValue.setSize(50,20);
		// FlowLayout sizes children by preferred size, so copying the 50x20 size here keeps the
		// field at that width.
		jTextFielValue.setPreferredSize(jTextFielValue.getSize());
		jTextFielValue.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				jTextField_keyPressed(e);
			}
		});

		// Caret updates fire on each typed or deleted character, so the OK state follows every
		// edit.
		jTextFielValue.addCaretListener(new javax.swing.event.CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				checkField();
			}
		});

		getContentPane().add(panel1);
		panel1.add(jLabel1, null);
		panel1.add(jTextFielValue, null);
	}

	public float getDistance() {
		return Float.valueOf(jTextFielValue.getText()).floatValue();
	}

	@Override
	protected void release_Values() 
	{

	}


	void jTextField_keyPressed(KeyEvent e) 
	{
		// Enter is ignored unless the last checkField parse succeeded.
		if (e.getKeyCode()==KeyEvent.VK_ENTER && jPanelOkCancel.isOkButtonEnabled())
		{
			hasChanged=true;
			setVisible(false);
		}
	}

	private void checkField()
	{
		try
		{
			// The parsed value is discarded; the call only tests the text. For example, "1.5" or
			// "1e3" enables OK, while "" or "abc" throws and disables it.
			Float.valueOf(jTextFielValue.getText()).floatValue();
			jPanelOkCancel.setOkButtonState(true);
		}
		catch (Exception err)
		{
			jPanelOkCancel.setOkButtonState(false);
		}
	}
}
