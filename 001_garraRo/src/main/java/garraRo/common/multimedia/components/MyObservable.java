package garraRo.common.multimedia.components;

import java.util.Observable;

/**
 * Override della classe Observable standard che permette di lanciare a piacere ad es:
 * MyObservable.setChanged()
 */

public class MyObservable extends Observable {

    public MyObservable() {
        super();
    }

    /**
     * Made public so callers can mark a change; Observable.notifyObservers does nothing unless the
     * object is marked changed.
     */
    public void setChanged(){
        super.setChanged();
    }

}
