/*
 * Window that hosts a single editorPanel filling its whole content area. The constructor sets
 * exit-on-close, then builds the layout in jbInit and only prints any exception thrown there.
 * jbInit loads the resource bundle for the default locale, creates the panel with new
 * applicationSettings, switches it with setMode(true) and adds it at CENTER.
 */
package com.beldarex.editorElements;

import com.common.serializedObjects.applicationSettings;
import com.beldarex.editorPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Cadre1 extends JFrame
{
	JPanel contentPane;
	BorderLayout borderLayout1 = new BorderLayout();

	public Cadre1()
	{
		try
		{
			setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(990, 650));
    // The frame stays hidden, so a caller must call setVisible(true).
    this.setVisible(false);
    // If the bundle is missing, getBundle throws before the panel is added, and the constructor
    // only prints the error.
    ResourceBundle paratonnerre = ResourceBundle.getBundle("com.locale.paratonnerre", Locale.getDefault());
    editorPanel ep=new editorPanel(this,paratonnerre,null,"Jane Sample",
        new applicationSettings(),true,true,true,true);
    ep.setMode(true);
    contentPane.add(ep, BorderLayout.CENTER);
    this.setTitle("Paratonnerre");
	}
}
