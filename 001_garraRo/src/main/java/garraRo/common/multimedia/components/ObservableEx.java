package garraRo.common.multimedia.components;

import java.util.Observable;
import java.util.Observer;

/**
 * Override della classe Observable standard che permette di lanciare a piacere ad es:
 * MyObservable.setChanged()
 */

public class ObservableEx extends Observable{


    public ObservableEx() {
        super();
    }

    public void setChanged(){
        super.setChanged();
    }


    /**
     * Solo oggetti Observer validi possono essere inseriti
     */
    public final void addObserver(Observer _observer) {
        // Observable.addObserver throws NullPointerException on null; here a null observer is just
        // ignored.
        if (null != _observer) {
            super.addObserver(_observer);
        }
    }


    public void notifyObservers(Object _arg) {
        // Marking the change first means every call notifies all observers.
        setChanged();
        super.notifyObservers(_arg);
    }


    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }



}
