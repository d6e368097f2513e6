/*
 * Shows a modal progress dialog that cannot be closed by the user while a print thread runs. The
 * constructor loads an animation image, builds the panel and shows the dialog. When the window
 * opens, the thread is started and a one-second timer polls it. Once the thread is no longer
 * alive, the timer stops and the dialog disposes itself. The Cancel button asks the thread to end
 * and disables itself so it cannot be pressed twice.
 */
package garraRo.common.myComponents;

import garraRo.common.functions.divers;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public class DialInfoPrint extends JDialog {
  JPanel panel1 = new JPanel();
  JButton jButtonCancel;
  panAnimImage jPanelAnimImage;
  Timer myTimerDisp;
  PrinterJob pj;
  Image anim;
  /**
   * The image size is read once at construction and reused by every repaint. Image.getWidth
   * returns -1 while the size is still unknown.
   */
  int widthAnim,heightAnim;
  printThread currentPrintThread;

  public DialInfoPrint(JFrame father, String title, printThread currentPrintThread) {
    super(father, title, true);
    this.pj=pj;
    this.currentPrintThread=currentPrintThread;
    try {
      anim=divers.getImageIcon(this,"anim.gif").getImage();
      widthAnim=anim.getWidth(this);
      heightAnim=anim.getHeight(this);
      jbInit();
      pack();
      // The size is fixed after pack, so the centring below uses 324 by 90. For example, on a
      // 1920x1080 screen the dialog lands at (798, 495).
      this.setSize(324,90);
      //centrage de la fenêtre
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      this.setLocation((d.width-this.getSize().width)/2,(d.height-this.getSize().height)/2);
      this.setEnabled(true);
      // Because the dialog is modal, setVisible blocks the constructor until closed() hides it.
      // That is why the print thread is started from windowOpened rather than here.
      this.setVisible(true);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public DialInfoPrint(){
    this(null,"",null);
  }

  void jbInit() throws Exception {
    this.setResizable(false);
    // Window close is ignored, so the dialog goes away only through closed(), which runs once the
    // print thread has stopped.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 5));
    panel1.setBackground(Color.white);
    panel1.setPreferredSize(new Dimension(320,50));
    jPanelAnimImage=new panAnimImage();
    jPanelAnimImage.setPreferredSize(new Dimension(300,20));

    this.getContentPane().add(panel1, null);
    panel1.add(jPanelAnimImage, null);
    this.setBackground(Color.white);
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        this_windowOpened(e);
      }
    });

    jButtonCancel=new JButton("Cancel",divers.getImageIcon(this,"delete_med.gif"));
    jButtonCancel.setFocusable(false);
    jButtonCancel.setMargin(new Insets(0,4,0,4));
    jButtonCancel.setOpaque(false);
    jButtonCancel.setMnemonic(KeyEvent.VK_ESCAPE);
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }
    });
    panel1.add(jButtonCancel);
  }

  void jButtonCancel_actionPerformed(ActionEvent e) {
    manageStopThread();
  }

  void manageStopThread(){
    jButtonCancel.setEnabled(false);
    currentPrintThread.end();
  }

  void this_windowOpened(WindowEvent e) {
    managePrint();
  }
  public void managePrint(){
    // Runs on the event thread once the window opens. The Swing Timer also fires on the event
    // thread, so closed() is called there too.
    currentPrintThread.start();
    myTimerDisp=new Timer(1000, new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        // The thread is polled rather than calling back, so the dialog closes up to one second
        // after the thread stops.
        if (!currentPrintThread.isAlive()){
          myTimerDisp.stop();
          closed();
        }
      }
    });
    myTimerDisp.start();
  }

  public void closed(){
      this.setVisible(false);
      this.dispose();
  }

  class panAnimImage extends JPanel{
    public panAnimImage(){
      this.setOpaque(false);
    }

    public void paintComponent(Graphics g){
      super.paintComponents(g);
      // Centres the animation. For example, in a 300x20 panel, a 200x10 image is drawn at (50, 5).
      g.drawImage(anim,(this.getWidth()-widthAnim)/2,(this.getHeight()-heightAnim)/2,this);
      g.setColor(Color.black);
      // Draws an outline one pixel outside the image on every side. The rectangle spans from x-1
      // to x+w+1 because its width is w+2.
      g.drawRect((this.getWidth()-widthAnim)/2-1,(this.getHeight()-heightAnim)/2-1,widthAnim+2,heightAnim+2);
    }
  }
}
