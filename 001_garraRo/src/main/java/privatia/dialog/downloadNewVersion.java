/*
 * Shows a dialog laid out like the About box but without a version line: the constructor assembles
 * the components in jbInit, puts the supplied text into a read-only scrolling pane, packs and
 * centres the window, then queues a scroll back to the top of that text. OK hides the window, and
 * the underlined mail label opens the system mail client at the label's address.
 */
package privatia.dialog;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import privatia.common.data.dataRepository;

public class downloadNewVersion extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton jButtonOk = new JButton();
  JPanel jPanelMain = new JPanel();
  JLabel jLabelMainTitle = new JLabel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabeleMail = new JLabel();
  JScrollPane jscrollpaneLegalMention = new JScrollPane();
  JTextPane jTextPaneLegalMention = new JTextPane();
  ImageIcon imgValidate;
  FlowLayout flowLayout1 = new FlowLayout();
  Border border3 = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.blue);

  public downloadNewVersion(Frame parentFrame, String title, boolean modal,String strVersion,String strLegalMention) {
    super(parentFrame, title, modal);
    try {
      // The decoration's close button disposes the window; the OK button only hides it.
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      // The text must be in place before pack, so the packed size takes the scroll pane's content
      // into account.
      jTextPaneLegalMention.setText(strLegalMention);
      
      this.pack();
      this.setLocationRelativeTo(null);
      
      // Queued so it runs after inserting the text, which can leave the view scrolled down; it
      // puts the pane back at its first line.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
           try {
              jscrollpaneLegalMention.getViewport().setViewPosition(new Point(0,0));
           } catch(Exception e) {
           }
         }
       });
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public downloadNewVersion() {
    // Convenience form with a new Frame as owner, non-modal and an empty text pane.
    this(new Frame(), "DialogAbout", false,"1.2","");
  }

  /**
   * Builds a border layout whose south holds the white OK strip and whose centre holds a black
   * vertical column with the picture, the text scroll pane and the mail label, in that order.
   */
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    jButtonOk.setOpaque(false);
    jButtonOk.setIcon(dataRepository.imgValidate);
    jButtonOk.setText("Ok");
    // Reacts to a mouse click by hiding the dialog; the object stays usable and can be shown
    // again.
    jButtonOk.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        setVisible(false);
      }
    });
    jLabelMainTitle.setFont(new java.awt.Font("Dialog", 1, 11));
    jLabelMainTitle.setPreferredSize(new Dimension(125, 15));
    jLabelMainTitle.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelMainTitle.setText("Lightning Protection Solution");
    jLabel1.setIcon(dataRepository.imgAboutUs);
    jLabeleMail.setText("pierre.martin@mail.example");
    jLabeleMail.setHorizontalAlignment(SwingConstants.CENTER);
    jLabeleMail.setBackground(Color.white);
    jLabeleMail.setOpaque(true);
    jLabeleMail.setBorder(border3);
    // The hand cursor together with the blue bottom border marks the label as clickable.
    jLabeleMail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    jLabeleMail.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jLabeleMail_mouseClicked(e);
      }
    });
    getContentPane().setBackground(Color.black);
    setResizable(false);
    jPanelMain.setOpaque(true);
    jPanelMain.setBackground(Color.black);
    jPanelMain.setLayout(new VerticalFlowLayout());
    panel1.setOpaque(false);
    jPanel1.setOpaque(true);
    jPanel1.setBackground(Color.white);
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    panel1.add(jPanelMain, BorderLayout.CENTER);
    jPanelMain.add(jLabel1, null);
    jTextPaneLegalMention.setEditable(false);
    jscrollpaneLegalMention.getViewport().add(jTextPaneLegalMention);
    jPanelMain.add(jscrollpaneLegalMention, null);
    // The 200x75 preferred size fixes the text area, so longer text scrolls instead of enlarging
    // the dialog.
    jscrollpaneLegalMention.setPreferredSize(new Dimension(200,75));
    jPanelMain.add(jLabeleMail, null);
  }

  /**
   * Passes "mailto:" plus the label text to the Windows URL handler through rundll32; an
   * IOException while starting it is ignored, so nothing visible happens on failure.
   */
  public void jLabeleMail_mouseClicked(MouseEvent e) {
    try
    {
      Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler mailto:"+jLabeleMail.getText());
    }catch(IOException ioe)
    {
    }
  }
}
