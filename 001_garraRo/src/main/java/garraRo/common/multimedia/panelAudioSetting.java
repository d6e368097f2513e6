/*
 * Shows a mute toggle next to a level slider and turns user actions on them into valueChangeEvent
 * objects sent to registered valueChangeListener instances. Slider moves send the level as an int
 * once dragging ends. Toggling sends a mute flag and disables or enables the slider. Listeners are
 * kept in a Vector that is replaced, not edited, on each add or remove, and fireEvent walks a
 * copy, so a listener may register or unregister during delivery.
 */
package garraRo.common.multimedia;

import garraRo.common.functions.divers;
import garraRo.common.myComponents.myJToggleButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * 
 * @Description Panel used to change level
 */
public class panelAudioSetting extends JPanel{

  myJToggleButton jToggleTurnOnOff;
  mySlider jSlider1 = new mySlider();
  Color backgroundColor;

  public panelAudioSetting(Color backgroundColor) {
    try {
        this.backgroundColor=backgroundColor;
        jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setBorder(BorderFactory.createLineBorder(Color.lightGray,1));
    this.setOpaque(true);
    this.setBackground(Color.white);
    this.setLayout(new FlowLayout(FlowLayout.CENTER,2,1));
    ImageIcon imgAudioOn=divers.getImageIcon(this,"ins_audio_med.gif");
    ImageIcon imgAudioOff=divers.getImageIcon(this,"ins_audio_off_med.gif");
    jToggleTurnOnOff=new myJToggleButton(imgAudioOn,"Turn On/Off",backgroundColor);
    jToggleTurnOnOff.setSelectedIcon(imgAudioOff);
    jToggleTurnOnOff.setSelected(false);
    jToggleTurnOnOff.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jToggleTurnOnOff_actionPerformed(e);
        }
    });
    // The range runs from -80 to 6 and starts at the top value, 6.
    jSlider1.setMinimum(-80);
    jSlider1.setMaximum(6);
    jSlider1.setValue(6);
    jSlider1.setPaintLabels(false);
    jSlider1.setPaintTicks(false);
    jSlider1.setPaintTrack(true);
    jSlider1.setOpaque(false);
    jSlider1.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent changeEvent) {
        JSlider source = (JSlider) changeEvent.getSource();
        // Skips intermediate values while the knob is dragged, so one event carries the final
        // level.
        if (!source.getValueIsAdjusting()){
          fireEvent(new valueChangeEvent(panelAudioSetting.this,source.getValue()));
        }
      }
    });
    jSlider1.setPreferredSize(new Dimension(70,25));
    jToggleTurnOnOff.setBounds(new Rectangle(4, 4, 29, 27));
    this.add(jToggleTurnOnOff);
    this.add(jSlider1, null);
  }

  public void jToggleTurnOnOff_actionPerformed(ActionEvent e) {
    // Selected means muted: the slider is disabled, and the event below sends mute true because
    // the slider is now disabled.
    jSlider1.setEnabled(!jToggleTurnOnOff.isSelected());
    fireEvent(new valueChangeEvent(this,!jSlider1.isEnabled()));
  }


  private Vector eventListeners;
  public synchronized void removeSpecListener(valueChangeListener l) {
    if (eventListeners != null && eventListeners.contains(l)) {
      // Copy-on-write: a new Vector is built and swapped in, so a fireEvent already iterating
      // keeps its own list.
      Vector v = (Vector)eventListeners.clone();
      v.removeElement(l);
      eventListeners = v;
    }
  }
  
  public synchronized void addSpecListener(valueChangeListener l) {
    Vector v = eventListeners == null ? new Vector(2) : (Vector)eventListeners.clone();
    // A listener already present is not added twice, and in that case the cloned Vector is
    // discarded.
    if (!v.contains(l)) {
      v.addElement(l);
      eventListeners = v;
    }
  }

  public void fireEvent(java.util.EventObject e) {
    if (eventListeners == null){
      return;
    }
    Vector list=(Vector)eventListeners.clone();
    for(int i=0;i<list.size();i++){
      valueChangeListener listener=(valueChangeListener)list.elementAt(i);
      // Only valueChangeEvent instances are delivered; other EventObject types are passed over
      // without notice.
      if (e instanceof valueChangeEvent)
        listener.valueChange((valueChangeEvent)e);
    }

  }

  class mySlider extends JSlider{
    public void paintComponent(Graphics g){
      Graphics2D g2=(Graphics2D)g;
      super.paintComponent(g2);
    }
  }


}
