/*
 * Base Swing panel that keeps a copy-on-write list of listeners and notifies them of validation,
 * modification and editing events. addSpecListener and removeSpecListener replace the vector with
 * an edited clone, and fireEvent walks its own clone. Listener changes made during delivery
 * therefore apply only to later events.
 */
package privatia.common.panels;

import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;

import privatia.common.panels.events.informEditingEvent;
import privatia.common.panels.events.informHasBeenModifiedEvent;
import privatia.common.panels.events.informValidationDoneEvent;
import privatia.common.panels.events.informationPanelListener;

public class mainBasePanel extends JPanel {

    private Vector eventListeners = null;

    public mainBasePanel() {
    }

    //---- gestion des evenements
    public synchronized void addSpecListener(EventListener l) {
        // A duplicate listener is skipped, and the current vector is left in place.
        Vector v = (eventListeners == null) ? new Vector(2)
                : (Vector) eventListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            eventListeners = v;
        }
    }

    public void removeAllListener() {
        while (eventListeners != null && eventListeners.size() > 0) {
            // Removes the first element until none remain. Each removal installs a shorter copy,
            // so the loop terminates.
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

            // Every registered listener must implement informationPanelListener, because each one
            // is cast unconditionally.
            informationPanelListener listener = (informationPanelListener) list.elementAt(i);
            // The type checks run in order and only the first match is called, so an event
            // matching more than one type reaches only the earlier callback. Events of other types
            // are ignored.
            if (e instanceof informValidationDoneEvent) {
                listener.informValidationDone((informValidationDoneEvent) e);
            } else if (e instanceof informHasBeenModifiedEvent) {
                listener.informHasBeenModifed((informHasBeenModifiedEvent) e);
            } else if (e instanceof informEditingEvent) {
                listener.informEditing((informEditingEvent) e);
            }
        }

    }
}
