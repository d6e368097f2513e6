/*
 * Builds a white button bar in one of two layouts, Ok/Cancel or Back/Forward/Close, each with an
 * animation panel in the centre. Button presses are broadcast to registered okcancelListener
 * objects. choiceDoneEvent carries true for Ok and false for Cancel or Close, while moveEvent
 * carries true for Back and false for Forward. Listeners sit in a Vector that is replaced by a
 * modified copy on each change, so fireEvent iterates a snapshot while others add or remove.
 */
package garraRo.common.myComponents;

import garraRo.common.functions.divers;
import garraRo.common.myComponents.panelAnim.singlePanelAnim;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class JPanelOkCancel extends JPanel{
  JPanel ClosePanel=new JPanel();
  JPanel back_forwardPanel=new JPanel();
  JPanel OkCancelPanel=new JPanel();
  JButton jButtonOk;
  JButton jButtonCancel;
  JButton jButtonClose;
  myJButton jButtonBack;
  myJButton jButtonForward;
  singlePanelAnim panelAnim=new singlePanelAnim(false);
  ImageIcon imgValidate,imgCancel,imgBack,imgForward;
  /**
   * Starts at 0 so that the constructor's call with type 1 is not skipped by the same-type check.
   */
  private int currentType=0;
  private Vector eventListeners;

  public singlePanelAnim getCurrentPanelAnim(){
    return(panelAnim);
  }

  public JPanelOkCancel(){
    this.setLayout(new BorderLayout());
    try{
      imgValidate=divers.getImageIcon(this,"validate_med.gif");
      imgCancel=divers.getImageIcon(this,"delete_med.gif");
      imgBack=divers.getImageIcon(this,"goback_lge.gif");
      imgForward=divers.getImageIcon(this,"goforward_lge.gif");
      panelAnim.setAnimation(3);
    }
    catch(Exception err){
      divers.writeError(err);
    }
    setTypePanelButtons(1);
  }

  /**
   * Any value other than 1 produces the Back/Forward/Close layout, so JustOk and
   * withBackAndForward build the same bar.
   */
  public static int OkCancel=1;
  public static int JustOk=2;
  public static int withBackAndForward=3;

  public void setTypePanelButtons(int type){
    // Asking for the type already shown does nothing, so the buttons and their enabled states
    // survive repeated calls.
    if (currentType==type) return;
    currentType=type;
    // Empties the bar and each sub-panel, then rebuilds the buttons from scratch. The earlier
    // button objects and their action listeners are dropped.
    this.removeAll();
    this.setBackground(Color.white);
    back_forwardPanel.removeAll();
    ClosePanel.removeAll();
    OkCancelPanel.removeAll();

    if (type==1){
      jButtonOk=new JButton("Ok",imgValidate);
      jButtonOk.setFocusable(false);
      jButtonOk.setMargin(new Insets(0,4,0,4));
      jButtonOk.setOpaque(false);
      // Ok starts disabled, and callers enable it through setOkButtonState.
      jButtonOk.setEnabled(false);
      jButtonOk.setMnemonic(KeyEvent.VK_ENTER);
      jButtonOk.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          // An extra check so that no true choice is reported while Ok is disabled.
          if (!jButtonOk.isEnabled()) return;
          fireEvent(new choiceDoneEvent(JPanelOkCancel.this,true));
        }
      });
      jButtonCancel=new JButton("Cancel",imgCancel);
      jButtonCancel.setFocusable(false);
      jButtonCancel.setMargin(new Insets(0,4,0,4));
      jButtonCancel.setOpaque(false);
      jButtonCancel.setMnemonic(KeyEvent.VK_ESCAPE);
      jButtonCancel.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          fireEvent(new choiceDoneEvent(JPanelOkCancel.this,false));
        }
      });
      OkCancelPanel.add(jButtonOk,null);
      OkCancelPanel.add(jButtonCancel,null);
      OkCancelPanel.setBackground(Color.white);
      this.add(OkCancelPanel, BorderLayout.EAST);
      this.setOpaque(true);
    }
    else {
      back_forwardPanel.setOpaque(false);
      back_forwardPanel.setLayout(new FlowLayout());
      // Passes this panel's background, which was set to white above.
      jButtonBack=new myJButton(imgBack,"Back",false,this.getBackground());
      jButtonBack.setEnabled(false);
      jButtonBack.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          fireEvent(new moveEvent(JPanelOkCancel.this,true));
        }
      });
      jButtonForward=new myJButton(imgForward,"Forward",false,this.getBackground());
      jButtonForward.setEnabled(false);
      jButtonForward.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          fireEvent(new moveEvent(JPanelOkCancel.this,false));
        }
      });
      back_forwardPanel.add(jButtonBack);
      back_forwardPanel.add(jButtonForward);
      this.add(back_forwardPanel, BorderLayout.WEST);
      ClosePanel.setOpaque(false);
      ClosePanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      jButtonClose=new JButton("Close",imgCancel);
      jButtonClose.setMargin(new Insets(0,4,0,4));
      jButtonClose.setOpaque(false);
      jButtonClose.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          fireEvent(new choiceDoneEvent(JPanelOkCancel.this,false));
        }
      });
      ClosePanel.add(jButtonClose,null);
      this.add(ClosePanel, BorderLayout.EAST);
    }

    // Each rebuild switches the animation off and re-adds it in the centre.
    panelAnim.setState(false);
    this.add(panelAnim, BorderLayout.CENTER);
  }

  /**
   * Requires the Ok/Cancel layout to have been built at some point, because jButtonOk and
   * jButtonCancel are created only there. setOkButtonState and isOkButtonEnabled follow the same
   * rule.
   */
  public void setLabels(String okLabel, String cancelLabel){
    jButtonOk.setText(okLabel);
    jButtonCancel.setText(cancelLabel);
  }

  public void setAnimationState(boolean state){
    panelAnim.setState(state);
  }

  public void setOkButtonState(boolean state){
    jButtonOk.setEnabled(state);
  }

  public boolean isOkButtonEnabled(){
    return(jButtonOk.isEnabled());
  }

  /**
   * Requires the Back/Forward layout to have been built, because the back and forward buttons are
   * created only there.
   */
  public void setBackButtonState(boolean val){
    jButtonBack.setEnabled(val);
  }

  public void setForwardButtonState(boolean val){
    jButtonForward.setEnabled(val);
  }

  /**
   * Swaps in a copy without the listener instead of editing in place, so a fireEvent loop already
   * running keeps its own list.
   */
  public synchronized void removeSpecListener(EventListener l) {
    if ((eventListeners!=null)&&(eventListeners.contains(l))) {
      Vector v=(Vector)eventListeners.clone();
      v.removeElement(l);
      eventListeners=v;
    }
  }

  public synchronized void addSpecListener(EventListener l) {
    // Duplicate registrations are ignored. The first add creates a Vector with capacity 2.
    Vector v=(eventListeners==null)?(new Vector(2)):((Vector)eventListeners.clone());
    if (!v.contains(l)) {
      v.addElement(l);
      eventListeners=v;
    }
  }

  /**
   * Does nothing until a listener has been added. It loops over a clone, so adds or removes during
   * dispatch do not disturb the iteration.
   */
  public void fireEvent(EventObject e){
    if (eventListeners==null) return;
    Vector list;
    list=(Vector)eventListeners.clone();
    okcancelListener listener;
    for(int i = 0; i < list.size(); i++){
      // Every registered listener must implement okcancelListener, or the cast fails. Any event
      // that is not a choiceDoneEvent is treated as a moveEvent.
      listener=(okcancelListener)list.elementAt(i);
      if (e instanceof choiceDoneEvent) listener.choiceDone((choiceDoneEvent)e);
      else listener.askHistoryMove((moveEvent)e);
    }
  }
}
