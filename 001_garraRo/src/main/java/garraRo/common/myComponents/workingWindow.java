package garraRo.common.myComponents;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * <p>Description: This object is a dialog box an animation and a text area.
 *                 this permit user to see what append in backgroud during a long operation</p>
 */

public class workingWindow extends JDialog
{
Image anim;
int widthAnim;
int heightAnim;
panAnimImage jPanelAnimation ;
JPanel panelTextArea=new JPanel();
JPanel jPanelValidation=new JPanel();
JPanel jPanelBottom=new JPanel();
BorderLayout borderLayout1 = new BorderLayout();
JTextArea jTextArea1 = new JTextArea();
JScrollPane jScrollPane1 =new JScrollPane(jTextArea1);
JButton jButtonOk;
JButton jButtonCancel;
Border border1;
boolean withCancel;
boolean isFinish=false;
volatile boolean askToCancel=false;
/**
 * contructor
 * @param owner dialog where this one will be centerd
 * @param title title of dialog box
 * @param anim animation (encapsulated in an image)
 * @param withCancel indicate if cancel button is visible
 */
public workingWindow(Dialog owner, String title,Image anim, boolean withCancel)
{
	super(owner, title);
	// Modal, so setVisible(true) blocks the calling thread until the dialog is hidden.
	setModal(true);
	this.anim=anim;
	this.withCancel=withCancel;
	// These return -1 while the image is still loading. The painter then skips the percentage
	// clipping because widthAnim is not positive.
	widthAnim=anim.getWidth(this);
	heightAnim=anim.getHeight(this);
	try
	{
		jbInit();
		// Window events must be enabled so that processWindowEvent receives them and can swallow
		// close requests while work is running.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Pack before centring, because the dialog has no real size until it is packed.
		pack();
		Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((d.width - getWidth()) / 2,(d.height - getHeight()) / 2);
	}
	catch (Exception ex)
	{
		ex.printStackTrace();
	}
}

/**
 * append a line to the text area
 */
public void putMessage(String msg)
{   
	// A newline is appended so each message shows on its own line.
	jTextArea1.append(msg+"\n");
}

/**
 * put value for current percentage
 * if percentage is -1, then hide percentage object 
 * @param perc value bettewen -1 to 100
 */
public void setPercentage(int perc)
{
	// Only -1 hides the label. Any other value is shown as "n %" and also sets how much of the
	// animation is drawn.
	jPanelAnimation.setCurrentPercentage(perc);
}

private void jbInit() throws Exception
{ 
 border1=BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(127, 157, 185),2),
                                            BorderFactory.createEmptyBorder(3, 3, 3, 3));											
 setResizable(false);
 jPanelAnimation=new panAnimImage();
 jPanelAnimation.setOpaque(false);
 jPanelAnimation.setPreferredSize(new Dimension(300,25));

 panelTextArea.setBorder( BorderFactory.createLineBorder(Color.black));
 panelTextArea.setLayout(new BorderLayout());
 panelTextArea.setPreferredSize(new Dimension(365,400));
 
 jTextArea1.setText("");
 jTextArea1.setEditable(false);
 jTextArea1.setWrapStyleWord(true);
 jTextArea1.setLineWrap(true);
 jTextArea1.setAutoscrolls(true);
 
 	jButtonOk=new JButton("Ok");
 	jButtonOk.setFocusable(false);
 	jButtonOk.setMargin(new Insets(0,4,0,4));
 	jButtonOk.addActionListener(new ActionListener(){
 		public void actionPerformed(ActionEvent e)
 		{
 			// Ok only hides the dialog, which releases a caller blocked in setVisible(true).
 			setVisible(false);
 		}
 	});
 	
 	jButtonCancel=new JButton("Cancel");
 	jButtonCancel.setFocusable(false);
 	jButtonCancel.setMargin(new Insets(0,4,0,4));
 	jButtonCancel.addActionListener(new ActionListener(){
 		public void actionPerformed(ActionEvent e)
 		{
 			// Cancel only raises a flag. The running work has to poll
 			// hasAskedCancelCurrentOperation and stop itself. The button is disabled so the
 			// request is made once.
 			askToCancel=true;
 			jButtonCancel.setEnabled(false);
 		}
 	});
 	jPanelValidation.setLayout(new FlowLayout(FlowLayout.CENTER));

 	VerticalFlowLayout verticalFlowLayout1=new VerticalFlowLayout();
 	verticalFlowLayout1.setAlignment(1);
 	verticalFlowLayout1.setVgap(5);
 	jPanelBottom.setLayout(verticalFlowLayout1);
 	jPanelBottom.setOpaque(true);
 	jPanelBottom.setBackground(Color.white);
 	
 jScrollPane1.setBorder(border1);
 jScrollPane1.setBackground(Color.white);
 jScrollPane1.getViewport().setOpaque(false);
 
 	jPanelValidation.add(jButtonOk,null);
 	jPanelBottom.add(jPanelAnimation,null);
 	// The cancel button is always created, so disableCancelButton works even when the button is
 	// not shown.
 	if (withCancel)
 	   jPanelBottom.add(jButtonCancel,null);
    panelTextArea.add(jScrollPane1,BorderLayout.CENTER);
 	getContentPane().add(jPanelBottom,BorderLayout.SOUTH);
 	getContentPane().add(panelTextArea,BorderLayout.CENTER);
}

/**
 * Called when processus is finish
 */
public void end()
{
	
	// Swaps the progress panel for the Ok panel and re-packs to fit it. isFinish lets window
	// events, including close, go through from now on.
	getContentPane().remove(jPanelBottom);
	getContentPane().add(jPanelValidation,BorderLayout.SOUTH);
	isFinish=true;pack();
}

/**
 * disable cancel button
 */
public void disableCancelButton()
{
	jButtonCancel.setEnabled(false);
}

/**
 * Draws the animation centred, with a translucent percentage label over it. While the label is
 * visible, only the left part of the image, in proportion to the percentage, is drawn.
 */
class panAnimImage extends JPanel
{
   /**
    * 0.8 opacity lets the animation show through the label.
    */
   translucentLabel jLabelPercent=new translucentLabel(0.8f);
   float percentage;
   public panAnimImage()
   {
   	   jLabelPercent.setText("");
   	   jLabelPercent.setOpaque(true);
   	   jLabelPercent.setDoubleBuffered(false);
  	   jLabelPercent.setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.black,1),new EmptyBorder(0,2,0,2)) );
  	   jLabelPercent.setBackground(Color.white);
  	   jLabelPercent.setForeground(Color.black);
  	   jLabelPercent.setFont(new java.awt.Font("Arial", Font.PLAIN, 11));
	   add(jLabelPercent);
   }
   
   public void setCurrentPercentage(int percentage)
   {
   	  this.percentage =percentage;
   	  // Values outside 0..100 are still shown and used for the clip. For example, 150 gives a clip
   	  // wider than the image.
   	  jLabelPercent.setVisible(percentage!=-1);
   	  jLabelPercent.setText(percentage + " %");
   }
   
   public void paintComponent(Graphics g)
   {
   	  super.paintComponents(g);	
   	  // if percentage is visible then wrap animation
   	  if (jLabelPercent.isVisible() && widthAnim >0)
   	  {   
	   	  // The clip is saved so it can be restored after the partial draw. Example: widthAnim 200
	   	  // and percentage 45 give a 90-pixel-wide visible strip.
	   	  Shape clipArea=g.getClip();
	   	  // calculate width of wrap
	   	  int widthClip=(int)(widthAnim*(percentage/100.0));
	   	  // set clip area
	   	  g.setClip((getWidth()-widthAnim)/2,0,widthClip,getHeight());
	   	  // draw image
	   	  g.drawImage(anim,(getWidth()-widthAnim)/2,(getHeight()-heightAnim)/2,this);
	   	  // set clip area on entire frame 
	   	  g.setClip(clipArea);   	  
   	  }
   	  else  g.drawImage(anim,(getWidth()-widthAnim)/2,(getHeight()-heightAnim)/2,this);
   	  // draw rectangle
   	  g.setColor(Color.black);
   	  // The frame is drawn around the image's centred position, whether or not the image has been
   	  // drawn.
   	  g.drawRect((getWidth()-widthAnim)/2-1,(getHeight()-heightAnim)/2-1,widthAnim+2,heightAnim+2);
   }
}

/**
 * we enable the system close dialog box button
 */
protected void processWindowEvent(WindowEvent e)
{
	// Every event is dropped unless the work has finished, or it is a close after cancel was
	// asked.
	if ((e.getID()==WindowEvent.WINDOW_CLOSING) && askToCancel || isFinish)
	   super.processWindowEvent(e);
}

/** indicate if user press cance button
 */
public boolean hasAskedCancelCurrentOperation()
{
	// The running work polls this to learn that the user pressed Cancel.
	return askToCancel;
}
}
