/*
 * Base dialog with an OK/Cancel panel at the bottom, which subclasses extend by overriding apply
 * and release_Values. When the panel reports a choice, hasChanged records it. apply then runs on
 * OK and release_Values on cancel, and the dialog hides itself. Closing the window also clears
 * hasChanged and calls release_Values, so both ways out go through the same cancel path.
 */
package garraRo.common.myComponents;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class myDialog extends JDialog
  {
  protected JPanelOkCancel jPanelOkCancel = new JPanelOkCancel();
  protected  Border mainBorder = BorderFactory.createCompoundBorder(new EmptyBorder(5, 5, 5, 5),new LineBorder(Color.blue, 1));
  public boolean hasChanged = false;
  boolean inLoading = false;
  public myDialog(Frame frame, String title, boolean modal)
    {
    super(frame, title, modal);
    try
      {
      // Window events must be enabled, or processWindowEvent below never receives the closing
      // event.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      jbInit();
      // pack sizes the dialog only after jbInit has added the button panel, so the panel is
      // counted in the size.
      pack();
      }
    catch(Exception ex)
      {
      ex.printStackTrace();
      }
    }
  public myDialog(Dialog dialog, String title, boolean modal)
    {
    super(dialog, title, modal);
    try
      {
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      jbInit();
      pack();
      }
    catch(Exception ex)
      {
      ex.printStackTrace();
      }
    }
  public myDialog()
    {
    this((Frame)null, "", false);
    }
  private void jbInit() throws Exception
    {
    setResizable(false);
    jPanelOkCancel.setOpaque(false);
    jPanelOkCancel.addSpecListener(new okcancelListener(){
       public void choiceDone(choiceDoneEvent e)
         {
         hasChanged = e.getValue();
         if (hasChanged) apply();
         else release_Values();
         setVisible(false);
         }
          public void askHistoryMove(moveEvent e) {}
       });
    getContentPane().setBackground(Color.white);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(jPanelOkCancel, BorderLayout.SOUTH);
    }
    protected void apply()
      {
      }
   protected void setLabels(String okLabel, String cancelLabel)
     {
     jPanelOkCancel.setLabels(okLabel, cancelLabel);
     }
   protected void release_Values()
     {
     }
  protected void processWindowEvent(WindowEvent e)
    {
    // Only the closing event is passed on to the superclass; every other window event stops here.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      hasChanged = false;
      release_Values();
      super.processWindowEvent(e);
    }
    }
  }
