/*
 * Dialog that keeps a PDF location and page number and, each time it is shown, queues a call to
 * loadPdf with those stored values on the Swing event thread. Callers set the target with
 * setCurrentPdf before making the dialog visible, and getPageAsImage hands back the image field
 * that loadPdf resets. Both constructors build the same always-on-top window and differ only in
 * the type of owner.
 */
package com.common.viewers;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DialogPdfViewer extends JDialog
{
    private JPanel mainPanel           = new JPanel(new BorderLayout());
    private String pdfLocation;
    private int    pageNumber;
    private Image  snapImage;

    /**
     * Creation d'un afficheur de pdf
     */
    public DialogPdfViewer(JFrame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        setAlwaysOnTop(true);
        try
        {
            jbInit();
            // Without this mask processComponentEvent would not receive COMPONENT_SHOWN unless a
            // component listener were registered, so the load on show would never run.
            enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Creation d'un afficheur de pdf
     */
    public DialogPdfViewer(JDialog parent, String title, boolean modal)
    {
        super(parent, title, modal);
        setAlwaysOnTop(true);
        try
        {
            jbInit();
            enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Only stores the values and loads nothing; the next show hands them to loadPdf, so call this
     * first or the show handler passes a null location and page 0.
     */
    public void setCurrentPdf(String _pdfLocation, int _pageNumber)
    {
        pdfLocation = _pdfLocation;
        pageNumber  = _pageNumber;
    }
    
    public void loadPdf(String _location, int _pageNumber)
    {
        snapImage = null;
    }
    
    public final void askCloseOldPdf()
    {
    }
    
    private void jbInit() throws Exception
    {
        this.getContentPane().add(mainPanel);
        setBackground(Color.white);
    }
    
    /**
     * revoie l'image actuelle au format Image
     * @return Image
     */
    public Image getPageAsImage()
    {
        return snapImage;
    }


    //----------------------------------------------------------------------------------
    //Permet de lancer un evenement sur l'affichage de l'instance de ce composant
    //----------------------------------------------------------------------------------
    protected void processComponentEvent(ComponentEvent e)
    {
        super.processComponentEvent(e);
        if (e.getID() == ComponentEvent.COMPONENT_SHOWN)
        {
            // Deferred with invokeLater so the load runs after the show event has been handled;
            // any exception it throws is swallowed, leaving the dialog open with nothing reported.
            SwingUtilities.invokeLater(new Runnable()
            {
                
                 public void run()
                 {
                    try
                    {
                        loadPdf(pdfLocation,pageNumber);
                    } 
                    catch (Exception e)
                    {
                        
                    }
                 }
            });
       }
    }
    
}
