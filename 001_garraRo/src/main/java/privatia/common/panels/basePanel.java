/*
 * Swing panel that paints a help icon near its top-right corner and turns clicks or drags on that
 * area into askShowHelpEvent notifications. The mouse processing overrides detect the hotspot,
 * show a hand cursor while the pointer hovers it, and call fireEvent, which delivers the event to
 * listeners registered through addSpecListener. The listener vector is copy-on-write: add and
 * remove replace it with an edited clone, and fireEvent iterates its own clone, so listeners may
 * register or unregister during delivery without disturbing it.
 */
package privatia.common.panels;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;

import privatia.common.data.dataRepository;

public class basePanel extends JPanel {

    private Vector eventListeners = null;
    /**
     * When false, the constructor does not enable mouse events and paintComponent skips the icon.
     */
    private boolean withHelp = true;
    
    public basePanel(boolean withHelp) {
        this.withHelp = withHelp;
        if (withHelp) {
            // Enabling these masks makes Swing route mouse events to the process methods below
            // even when no mouse listener is registered.
            enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        }
    }
    
    public basePanel(LayoutManager flowLayout, boolean withHelp){
        this(withHelp);
        setLayout(flowLayout);
    }

    @Override
    public void processMouseEvent(MouseEvent e) {
        // Clicks go to the hotspot check and exits are dropped. Neither is passed to super, so a
        // MouseListener added to this panel never receives them.
        switch (e.getID()) {
            case MouseEvent.MOUSE_CLICKED:
                checkMouseLocation(e);
                break;
            case MouseEvent.MOUSE_EXITED:
                break;
            default:
                super.processMouseEvent(e);
                break;
        }
    }

    @Override
    public void processMouseMotionEvent(MouseEvent e) {
        switch (e.getID()) {
            // The hotspot is the open box width-42 < x < width, 12 < y < 43. For a 300-pixel-wide
            // panel that is x 259 to 299 and y 13 to 42, which covers the icon drawn at (width-42,
            // 14).
            case MouseEvent.MOUSE_MOVED:
                //lors du positionnement de la souris
                if((e.getX()>this.getWidth()-42)
                        &&(e.getX() < this.getWidth())
                        &&(e.getY()>12)
                        &&(e.getY()<43)){
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }else{
                  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));  
                  
                }
                break;
            // Drags over the hotspot fire the help event just as clicks do, possibly once for each
            // drag step.
            case MouseEvent.MOUSE_DRAGGED:
                //lors du déplacement de la souris
                checkMouseLocation(e);
                
                break;
            default:
                super.processMouseMotionEvent(e);
        }
    }

    private void checkMouseLocation(MouseEvent e) {
        if((e.getX()>this.getWidth()-42)
                        &&(e.getX() < this.getWidth())
                        &&(e.getY()>12)
                        &&(e.getY()<43)){
                    fireEvent(new askShowHelpEvent(this));
                }
    }

    //---- gestion des evenements
    public synchronized void addSpecListener(EventListener l) {
        // A duplicate listener is ignored, and the field is swapped to the new copy only when
        // something was actually added.
        Vector v = (eventListeners == null) ? new Vector(2)
                : (Vector) eventListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            eventListeners = v;
        }
    }

    public void removeAllListener() {
        // Repeatedly removes the first element. Each removal installs a shorter copy, so the loop
        // ends once the vector is empty.
        while (eventListeners != null && eventListeners.size() > 0) {
            removeSpecListener((EventListener) eventListeners.get(0));
        }
    }

    public synchronized void removeSpecListener(EventListener l) {
        if ((eventListeners != null) && eventListeners.contains(l)) {
            Vector v = (Vector) eventListeners.clone();
            v.removeElement(l);
            eventListeners = v;
        }
    }

    public void fireEvent(EventObject e) {
        if (eventListeners == null) {
            return;
        }
        Vector list = (Vector) eventListeners.clone();
        for (int i = 0; i < list.size(); i++) {

            // Every registered listener must implement basePanelListener, because each one is cast
            // before the event type is checked.
            basePanelListener listener = (basePanelListener) list.elementAt(i);
            // Only askShowHelpEvent is dispatched; any other event type reaches no listener.
            if (e instanceof askShowHelpEvent) {
                listener.askShowHelp((askShowHelpEvent) e);
            } 
        }

    }

    @Override
    protected void paintComponent(Graphics grphcs) {
        // The background is painted first so the help icon is drawn on top of it.
        super.paintComponent(grphcs);
        if(withHelp){
            grphcs.drawImage(dataRepository.imgHelp.getImage(), this.getWidth() - 42, 14, this);
        }
    }
}
