/*
 * Split pane that, once myInit is called, adds press listeners to the first two children of its
 * third component; each listener only prints a message to standard output.
 */
package garraRo.common.myComponents;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

public class mySplitPane extends JSplitPane
  {
  BasicSplitPaneDivider button1, button2;
  public mySplitPane()
  {
  }

  public void myInit()
  {
  // myInit needs component 2 to be a container whose first two children are BasicSplitPaneDivider
  // instances; otherwise these casts throw.
  button1 = (BasicSplitPaneDivider)((Container)getComponent(2)).getComponent(0);
  button2 = (BasicSplitPaneDivider)((Container)getComponent(2)).getComponent(1);
  button1.addMouseListener(new MouseAdapter(){
      public void mousePressed(MouseEvent e){System.out.println("Button1 pressed");}
  });
  button2.addMouseListener(new MouseAdapter(){
      public void mousePressed(MouseEvent e){System.out.println("Button2 pressed");}
  });
  }
}
