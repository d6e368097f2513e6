/*
 * Shows an undecorated dialog, centred on screen, with an animated image, an optional message, an
 * optional cancel button and a grid of counters. The constructors store their options (cancel
 * text, page count, helita, withP3S) before calling init, because jbInit reads them while it
 * builds the components. init then sets the image, runs jbInit, packs the dialog and centres it.
 * Callers update the counters with setValues or reset and advance the "n/total" progress text with
 * pageNumberPrinted. A click on cancel disables the button and sends a needStopCurrentActionEvent
 * to every listener registered through addSpecListener.
 */
package com.beldarex.dialog;

import com.beldarex.common.graphicalFunctions;

import garraRo.common.myComponents.diagAnim.diagAnimListener;
import garraRo.common.myComponents.diagAnim.needStopCurrentActionEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * This class implement an dialog containing an animation.
 */
public class diagAnimation extends JDialog {
  /**
   * White panel with a blue border. It holds the message label, the animation panel, the counter
   * grid and the cancel button.
   */
  JPanel panel1 = new JPanel();
  JPanel panelInfo = new JPanel(new GridBagLayout());
  private GridBagConstraints gbConstraints = new GridBagConstraints();
  JLabel pulsar60Label = new JLabel("Pulsar 60:");
  JLabel pulsar45Label = new JLabel("Pulsar 45:");
  JLabel pulsar30Label = new JLabel("Pulsar 30:");
  JLabel pulsarP3SLabel = new JLabel("Pulsar P3S:");
  JLabel tigeLabel = new JLabel("Simple rod:");
  JLabel pulsar60NBRLabel = new JLabel();
  JLabel pulsar45NBRLabel = new JLabel();
  JLabel pulsar30NBRLabel = new JLabel();
  JLabel pulsarP3SNBRLabel = new JLabel();
  JLabel tigeNBRLabel = new JLabel();
  /**
   * Shows the sum of the five counts passed to setValues.
   */
  JLabel toalLabel = new JLabel();
  /**
   * Draws img. It is created in jbInit, after img has been set.
   */
  private animPanel ap;
  JLabel jLabel = new JLabel();
  Border border1;
  JButton jButtonCancel;
  private Image img;
  private int imgWidth, imgHeight;
  private String msg, cancelText;
  /**
   * Reset to 0 by jbInit and increased by one on each pageNumberPrinted call.
   */
  private int NbPrintedPage;
  /**
   * Used as the total in the progress text. The constructor that takes a page count sets it;
   * otherwise it stays 0.
   */
  private int nbrPage;
  /* contains all the component that want to be informed when some event occur
     (see garraRo.common.myComponents.diagAnim packages)*/
  protected Vector eventListeners;
  /**
   * helita chooses between the two sets of row-label texts. withP3S adds an extra row for the P3S
   * count and moves the rows below it down by one.
   */
  private boolean helita = true, withP3S = false;

  // constructeurs
  /**
   * creates a dialog that is not modal and has no message
   */
  public diagAnimation() {
    // No owner, empty title (so no message label), not modal, and the copy-file animation.
    this( (Frame) null, "", false, diagAnimation.copyfile);
  }

  /**
   * Used both to draw the message and to measure its width.
   */
  final static Font font = new Font("Bitstream Cyberbit", Font.BOLD, 11);
  /**
   * Selector values accepted by init(String, int).
   */
  public final static int copyfile = 1,
      gear = 2,
      bar = 3;

  /**
   * Maps the selector to a GIF name, loads it through graphicalFunctions, builds the components,
   * packs and centres the dialog. Any exception is only printed, so the dialog may be left partly
   * built.
   */
  public void init(String msg, int typeAnim) {
    try {
      this.msg = msg;
      String imgName = "";
      switch (typeAnim) {
      case copyfile:
        imgName = "CopyFile.gif";
        break;
      case gear:
        imgName = "anim1.gif";
        break;
      case bar:
        imgName = "anim2.gif";
        break;
      }
      this.img = graphicalFunctions.getImageIcon(this, imgName).getImage();
      jbInit();
      pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = this.getSize();
      // Centres the dialog. For example, a 1920×1080 screen and a 200×150 dialog give the location
      // (860, 465).
      this.setLocation( (screenSize.width - frameSize.width) / 2,
                       (screenSize.height - frameSize.height) / 2);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same steps as the other init, except that the given image is used instead of looking one up.
   */
  public void init(String msg, Image img) {
    try {
      this.msg = msg;
      this.img = img;
      jbInit();
      pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = this.getSize();
      this.setLocation( (screenSize.width - frameSize.width) / 2,
                       (screenSize.height - frameSize.height) / 2);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The title is also used as the message shown inside the dialog.
   */
  public diagAnimation(Frame frame,
                       String title,
                       boolean modal,
                       int typeAnim) {
    super(frame, title, modal);
    init(title, typeAnim);
  }

  public diagAnimation(Dialog frame,
                       String title,
                       boolean modal,
                       int typeAnim) {
    super(frame, title, modal);
    init(title, typeAnim);
  }

  /**
   * The cancel text and page count must be set before init, because jbInit adds the cancel button
   * only when cancelText is non-null.
   */
  public diagAnimation(Frame frame,
                       String title,
                       boolean modal,
                       int typeAnim,
                       String cancel,
                       int nbrPage) {
    super(frame, title, modal);
    cancelText = cancel;
    this.nbrPage = nbrPage;
    init(title, typeAnim);
  }

  /**
   * helita and withP3S are stored before init, because jbInit reads them when it chooses the label
   * texts and the grid rows.
   */
  public diagAnimation(Frame frame,
                       String title,
                       boolean modal,
                       Image img,
                       String cancel,
                       boolean helita,
                       boolean withP3S) {
    super(frame, title, modal);
    cancelText = cancel;
    nbrPage = nbrPage;
    this.helita = helita;
    this.withP3S = withP3S;
    init(title, img);
  }

  //Component initialization
  private void jbInit() throws Exception {
    // Restarts the page count each time the components are built.
    NbPrintedPage = 0;
    border1 = BorderFactory.createLineBorder(Color.blue, 2);
    // This must run before pack makes the dialog displayable; otherwise AWT throws
    // IllegalComponentStateException. init calls pack only after jbInit.
    this.setUndecorated(true);
    this.getContentPane().setLayout(new BorderLayout());
    panel1.setLayout(new BorderLayout());
    // The animPanel constructor reads img's width and height, so img must already be set at this
    // point.
    ap = new animPanel();
    ap.setOpaque(false);
    ap.setLayout(null);
    // With an empty message, no label is added. Otherwise the label is as wide as the text plus 50
    // pixels and 13 pixels high.
    if (msg.length() > 0) {
      jLabel.setFont(font);
      jLabel.setText(msg);
      jLabel.setPreferredSize(new Dimension(this.getFontMetrics(font).stringWidth(msg) +
                                            50, 13));
      jLabel.setHorizontalAlignment(SwingConstants.CENTER);
      panel1.add(jLabel, null);
    }
    panel1.setBackground(Color.white);
    panel1.setBorder(border1);
    this.getContentPane().add(panel1, BorderLayout.NORTH);
    panel1.add(ap, BorderLayout.NORTH);
    if (cancelText != null) {
      ImageIcon imgCancel = graphicalFunctions.getImageIcon(this, "cancel.gif");
      jButtonCancel = new JButton(cancelText, imgCancel);
      jButtonCancel.setFocusable(false);
      jButtonCancel.setMargin(new Insets(0, 4, 0, 4));
      jButtonCancel.setOpaque(false);
      jButtonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Disabling the button stops repeated stop requests. reset turns it back on.
          jButtonCancel.setEnabled(false);
          fireEvent(new needStopCurrentActionEvent(diagAnimation.this));
        }
      });
      panel1.add(jButtonCancel, BorderLayout.SOUTH);
    }
    panel1.add(panelInfo, BorderLayout.CENTER);
    panelInfo.setBorder(BorderFactory.createCompoundBorder(new
        EmptyBorder(3, 0, 3, 0), new MatteBorder(1, 0, 1, 0, Color.blue)));
    pulsar60Label.setText(helita ? "Pulsar 60:" : "OPR 60:");
    pulsar45Label.setText(helita ? "Pulsar 45:" : "OPR 45:");
    pulsar30Label.setText(helita ? "Pulsar 30:" : "OPR 30:");
    // When withP3S is true, the rod row moves from row 3 to row 4 and the total from row 4 to row
    // 5.
    int addY = 0;
    graphicalFunctions.addElement(panelInfo, pulsar60Label, gbConstraints, 0, 0,
                                  1, 1, 0, GridBagConstraints.EAST, new Insets(0,
        0, 0, 0));
    graphicalFunctions.addElement(panelInfo, pulsar45Label, gbConstraints, 0, 1,
                                  1, 1, 0, GridBagConstraints.EAST, new Insets(0,
        0, 0, 0));
    graphicalFunctions.addElement(panelInfo, pulsar30Label, gbConstraints, 0, 2,
                                  1, 1, 0, GridBagConstraints.EAST, new Insets(0,
        0, 0, 0));
    if (withP3S) {
      graphicalFunctions.addElement(panelInfo, pulsarP3SLabel, gbConstraints, 0,
                                    3, 1, 1, 0, GridBagConstraints.EAST,
                                    new Insets(0, 0, 0, 0));
      addY = 1;
    }
    graphicalFunctions.addElement(panelInfo, tigeLabel, gbConstraints, 0,
                                  3 + addY, 1, 1, 0, GridBagConstraints.EAST,
                                  new Insets(0, 0, 0, 0));
    graphicalFunctions.addElement(panelInfo, pulsar60NBRLabel, gbConstraints, 1,
                                  0, 1, 1, 0, GridBagConstraints.CENTER,
                                  new Insets(0, 10, 0, 0));
    graphicalFunctions.addElement(panelInfo, pulsar45NBRLabel, gbConstraints, 1,
                                  1, 1, 1, 0, GridBagConstraints.CENTER,
                                  new Insets(0, 10, 0, 0));
    graphicalFunctions.addElement(panelInfo, pulsar30NBRLabel, gbConstraints, 1,
                                  2, 1, 1, 0, GridBagConstraints.CENTER,
                                  new Insets(0, 10, 0, 0));
    if (withP3S) {
      graphicalFunctions.addElement(panelInfo, pulsarP3SNBRLabel, gbConstraints,
                                    1, 3, 1, 1, 0, GridBagConstraints.CENTER,
                                    new Insets(0, 10, 0, 0));
    }
    graphicalFunctions.addElement(panelInfo, tigeNBRLabel, gbConstraints, 1,
                                  3 + addY, 1, 1, 0, GridBagConstraints.CENTER,
                                  new Insets(0, 10, 0, 0));
    // The total sits in column 1 and has no label beside it in column 0.
    graphicalFunctions.addElement(panelInfo, toalLabel, gbConstraints, 1,
                                  4 + addY, 1, 1, 0, GridBagConstraints.CENTER,
                                  new Insets(0, 10, 0, 0));
    panelInfo.setOpaque(false);
    // The counter grid gets a fixed preferred size of 100×110.
    panelInfo.setPreferredSize(new Dimension(100, 110));
  }

  /**
   * The total is the sum of all five values, p3s included, whether or not its row is shown. For
   * example, 2, 1, 0, 0, 3 gives 6.
   */
  public void setValues(int p60, int p45, int p30, int p3s, int tige) {
    pulsar60NBRLabel.setText(String.valueOf(p60));
    pulsar45NBRLabel.setText(String.valueOf(p45));
    pulsar30NBRLabel.setText(String.valueOf(p30));
    pulsarP3SNBRLabel.setText(String.valueOf(p3s));
    tigeNBRLabel.setText(String.valueOf(tige));
    toalLabel.setText(String.valueOf(p60+p45+p30+p3s+tige));
  }

  /**
   * Gets the dialog ready for another run: all counts are set to zero and the cancel button is
   * enabled again if it exists.
   */
  public void reset() {
    setValues(0, 0, 0, 0, 0);
    if (jButtonCancel != null)
      jButtonCancel.setEnabled(true);
  }

  /**
   * The number shown comes from the internal counter. For example, with msg "Printing" and nbrPage
   * 5, the third call shows "Printing 3/5".
   */
  public void pageNumberPrinted(int pn) {
    NbPrintedPage++;
    jLabel.setText(msg + " " + NbPrintedPage + "/" + nbrPage);
  }

  /**
   * The preferred size is the image size plus 4 pixels of height. The constructor also stores
   * these values in the outer imgWidth and imgHeight fields, which paintComponent uses.
   */
  public class animPanel extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    public animPanel() {
      this.setLayout(borderLayout1);
      this.setPreferredSize(new Dimension(imgWidth = img.getWidth(this),
                                          imgHeight = img.getHeight(this) + 4));
    }

    /**
     * Centres the image using imgHeight, which includes the extra 4 pixels. For example, a panel
     * 100 pixels high and an image 40 pixels high give y = (100 − 44) / 2 = 28.
     */
    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (img != null)
        g.drawImage(img, (getWidth() - imgWidth) / 2,
                    (getHeight() - imgHeight) / 2, this);
    }
  }

  // liste des méthodes liées au fonctionnement des compsants listener
  /**
   * enléve tous les composants listeners
   * effacer toute la liste
   */
  public void removeAllListener() {
    if (eventListeners == null)
      return;

    // Each removal swaps in a new Vector, so the loop reads eventListeners again on every pass
    // until the Vector is empty.
    while (eventListeners.size() > 0) {
      removeSpecListener( (EventListener) eventListeners.elementAt(0));
    }
  }

  /**
   * enléve un composant listener de la liste
   * @param le composant a éxtraire
   */
  public synchronized void removeSpecListener(EventListener l) {
    // Copy-on-write: the code clones the Vector, removes the listener from the copy and swaps the
    // copy in. A fireEvent that is already looping over an earlier snapshot is not affected.
    Vector v;
    if ( (eventListeners != null) && eventListeners.contains(l)) {
      v = (Vector) eventListeners.clone();
      v.removeElement(l);
      eventListeners = v;
    }
  }

  /**
   * ajoute un compsant listener à la liste
   *
   * @param un objet ecouteur
   */
  public synchronized void addSpecListener(EventListener l) {
    // The Vector is created only when the first listener is added, with capacity 2. A listener
    // that is already registered is not added again.
    Vector v = (eventListeners == null) ? new Vector(2) :
        (Vector) eventListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      eventListeners = v;
    }
  }

  /**
   * envoie l'evenement à tous les objets enregistrer
   * ce sera au objet de decider si l'evenment lui conceren ou pas
   *
   * @param un evement à envoyer
   */
  public void fireEvent(EventObject e) {
    Vector list;
    if (eventListeners == null)
      return;

    // Loops over a snapshot, so listeners can be added or removed during dispatch. Each entry is
    // cast to diagAnimListener, which throws ClassCastException for any other type. Only
    // needStopCurrentActionEvent is passed on.
    list = (Vector) eventListeners.clone();
    for (int i = 0; i < list.size(); i++) {
      diagAnimListener listener = (diagAnimListener) list.elementAt(i);
      if (e instanceof needStopCurrentActionEvent)
        listener.stopCurrentAction( (needStopCurrentActionEvent) e);
    }
  }
}
