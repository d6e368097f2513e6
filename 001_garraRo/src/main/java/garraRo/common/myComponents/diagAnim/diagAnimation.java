package garraRo.common.myComponents.diagAnim;

import com.borland.jbcl.layout.VerticalFlowLayout;

import garraRo.common.functions.divers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * <p>Description: animation: just a simple window with message and an animation inside an image</p>
 */
public class diagAnimation
    extends JDialog
{
    JPanel panel1 = new JPanel();
    private animPanel ap; 
    VerticalFlowLayout flowLayout1 = new VerticalFlowLayout(1);
    JLabel jLabel = new JLabel();
    Border border1;
    JButton jButtonCancel ;
    private Image img;
    private int imgWidth;
    private String msg;
    private String cancelText;
    private int NbPrintedPage;
    private int nbrPage;
    protected Vector eventListeners;
    static final Font font = new java.awt.Font("Bitstream Cyberbit", Font.BOLD, 11);
    FlowLayout flowLayout2 = new FlowLayout(FlowLayout.CENTER, 0, 0);
    /**
     * Values for typeAnim. init maps each one to an animation image file.
     */
    public static final int copyfile = 1;
    public static final int gear = 2;
    public static final int bar = 3;

    /**
     * initialize animation window
     * @param msg text to be displayed
     * @param typeAnim wanted animation, use static value
     */
    public void init(String msg, int typeAnim)
    {
        try
        {
            this.msg = msg;this.img=img;
            String imgName="";
            switch (typeAnim)
            {
                case diagAnimation.copyfile:
                    imgName ="CopyFile.gif";
                    break;
                case diagAnimation.gear:
                    imgName ="anim1.gif";
                    break;
                case diagAnimation.bar:
                    imgName ="anim2.gif";
                    break;
            }
            img = divers.getImageIcon(this,imgName).getImage();
            jbInit();
            pack();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = this.getSize();
            setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        }
        catch (Exception ex)
        {
            throw new IllegalStateException("animation window could not be built", ex);
        }
    }

    /**
     * initialize animation window
     * @param msg text to be displayed
     * @param img your image to be displayed
     */
   public void init(String msg, Image img)
   {
       try
       {
           this.msg = msg;this.img=img;
           jbInit();
           pack();
           Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
           Dimension frameSize = this.getSize();
           setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
       }
       catch (Exception ex)
       {
           throw new IllegalStateException("animation window could not be built", ex);
       }
   }
  
    /**
     * Contructor
     * @param frame dialog box: who will see this one
     * @param msg text to be displayed
     * @param modal true if modal
     * @param typeAnim animation type
     */
    public diagAnimation(Frame frame, String msg, boolean modal, int typeAnim)
    {
        super(frame, msg, modal);
        init (msg,typeAnim);
    }

    /**
     * Contructor
     * @param frame dialog box: who will see this one
     * @param msg text to be displayed
     * @param modal true if modal
     * @param typeAnim animation type
     */
    public diagAnimation(Dialog frame, String msg, boolean modal, int typeAnim)
    {
        super(frame, msg, modal);
        init (msg,typeAnim);
    }

    /**
     * Contructor
     * @param frame dialog box: who will see this one
     * @param msg text to be displayed
     * @param modal true if modal
     * @param typeAnim animation type
     * @param cancel  name of cancel button name
     * @param nbrPage numbre of page which will be printed
     */
    public diagAnimation(Frame frame, String msg, boolean modal, int typeAnim,String cancel, int nbrPage)
    {
        super(frame, msg, modal);
        // A non-null cancel text makes jbInit add the cancel button. nbrPage is the total shown
        // after each printed page.
        cancelText=cancel;this.nbrPage=nbrPage;
        init (msg,typeAnim);
    }
    
    /**
     * Contructor
     * @param frame dialog box: who will see this one
     * @param msg text to be displayed
     * @param modal true if modal
     * @param img image to be displayed
     * @param cancel  name of cancel button name
     */
    public diagAnimation(Frame frame, String msg, boolean modal,Image img,String cancel)
    {
        super(frame, msg, modal);
        cancelText=cancel;this.nbrPage=nbrPage;
        init (msg,img);
    }

    /**
     * default contructor
     */
    public diagAnimation()
    {
        // No owner, empty message so no label, non-modal, copy-file animation.
        this((Frame) null, "", false,diagAnimation.copyfile);
    }

    /**
     * initialize components
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        // The page counter restarts whenever the components are built.
        NbPrintedPage = 0;
        border1 = BorderFactory.createLineBorder(Color.blue, 2);

        // setUndecorated is only allowed before the dialog becomes displayable, so jbInit must run
        // before pack.
        setUndecorated(true);
        this.getContentPane().setLayout(flowLayout2);
        panel1.setLayout(flowLayout1);

        ap = new animPanel();
        ap.setOpaque(false);
        ap.setLayout(null);
        // msg must not be null. An empty message leaves the label out of the panel.
        if (msg.length() > 0)
        {   
        	jLabel.setFont(font);
            jLabel.setText(msg);
            // The width is the text width plus 50. For example, 120-pixel text gives a 170 by 13
            // label.
            jLabel.setPreferredSize(new Dimension(this.getFontMetrics(diagAnimation.font).stringWidth(msg) + 50, 13));
            jLabel.setHorizontalAlignment(SwingConstants.CENTER);
            panel1.add(jLabel,null);
        }
        panel1.setBackground(Color.white);
        panel1.setBorder(border1);
        flowLayout1.setVgap(4);
        flowLayout1.setHorizontalFill(false);
        this.getContentPane().add(panel1, null);
        panel1.add(ap, null);
        if (cancelText != null)
        {   
        	ImageIcon imgCancel = divers.getImageIcon(this,"cancel.gif");
            jButtonCancel = new JButton(cancelText, imgCancel);
            jButtonCancel.setFocusable(false);
    		jButtonCancel.setMargin(new Insets(0,4,0,4));
    		jButtonCancel.setOpaque(false);
    		  		   
    		   // event on cancel button
    		jButtonCancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                	// Disabled so the stop event fires once, until reset enables the button again.
                	jButtonCancel.setEnabled(false);
                	// fire stop all action
                	fireEvent(new needStopCurrentActionEvent(diagAnimation.this));
                }
            });
            
            panel1.add(jButtonCancel, null);
        }
    }

    /**
     * reset some data (practice before another operation)
     */

    public void reset()
    {
    	if (jButtonCancel != null)
    		jButtonCancel.setEnabled(true);
    }

    
    /**
     * called in order to indicate that page is pinted
     * @param pn
     */
    public void pageNumberPrinted(int pn)
    {
        // pn is not used. Each call counts one page, giving a label such as "msg 3/10".
        NbPrintedPage++;
        jLabel.setText(msg + " " + NbPrintedPage + "/" + nbrPage);
    }

    /**
     * inner class: animation panel
     */
    public class animPanel
        extends JPanel
    {
        BorderLayout borderLayout1 = new BorderLayout();

        public animPanel()
        {
            this.setLayout(borderLayout1);
            // img must be set before this panel is built. Building it also fills imgWidth, and a
            // still-loading image yields -1.
            this.setPreferredSize(new Dimension( (imgWidth = img.getWidth(this)), img.getHeight(this)));
        }

        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            if (img != null)
                g.drawImage(img, (getWidth() - imgWidth) / 2, 0, this);
        }
    }

    /**
     * remove all listener from this Jpanel
     */
    public void removeAllListener()
    {
        if (eventListeners == null)
            return;
        // Ends because each removeSpecListener call drops the first listener.
        while (eventListeners.size() > 0)
            removeSpecListener( (EventListener) eventListeners.get(0));
    }

    /**
     * remove a specific listener
     * @param l listener to be removed
     */
    public synchronized void removeSpecListener(EventListener l)
    {
        Vector v;
        if (eventListeners != null && eventListeners.contains(l))
        {
            // Copy-on-write: a new Vector replaces the old one, so a dispatch already iterating
            // keeps its own list.
            v = (Vector) eventListeners.clone();
            v.removeElement(l);
            eventListeners = v;
        }
    }

    /**
     * add a specifc listener
     * @param l listener to be added
     */
    public synchronized void addSpecListener(EventListener l)
    {
        // Duplicates are ignored. The first add creates the vector.
        Vector v = (eventListeners == null) ? new java.util.Vector(2) : (Vector) eventListeners.clone();
        if (!v.contains(l))
        {
            v.addElement(l);
            eventListeners = v;
        }
    }

    /**
     * fire any event
     * @param e event to be dispatched
     */
    public void fireEvent(EventObject e)
    {
        if (eventListeners == null)
            return;
        // Dispatch works on a snapshot, so listeners may add or remove listeners while being
        // notified.
        Vector list = (Vector) eventListeners.clone();
        for (int i = 0; i < list.size(); i++)
        {
        	// Every listener must be a diagAnimListener, even though addSpecListener accepts any
        	// EventListener, or this cast throws. Only stop events are delivered.
        	diagAnimListener listener = (diagAnimListener) list.elementAt(i);
            if (e instanceof needStopCurrentActionEvent)
                listener.stopCurrentAction( (needStopCurrentActionEvent) e);
         
        }
    }
}
