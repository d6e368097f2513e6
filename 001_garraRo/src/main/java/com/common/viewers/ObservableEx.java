package com.common.viewers;

import java.util.Observable;
import java.util.Observer;

public class ObservableEx extends Observable
{
    //interdiction de fournir un aobservateur Null
    public final void addObserver(Observer _observer)
    {
        // A null observer is ignored here instead of reaching Observable, which throws
        // NullPointerException for it.
        if(null!=_observer)
            super.addObserver(_observer);
    }
    
    //Avant toute notification on appel setChanged pour garantir qu'il y à bien changement d'état sur l'objet observer
    public void notifyObservers(Object _arg)
    {
        // Observable notifies only while its changed flag is set, so every call reaches the
        // observers.
        setChanged();
        super.notifyObservers(_arg);
    }
    
    //Avant toute notification on appel setChanged pour garantir qu'il y à bien changement d'état sur l'objet observer
    public void notifyObservers()
    {
        setChanged();
        super.notifyObservers();
    }
}
