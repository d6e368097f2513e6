/*
 * Event asking listeners to quit editing, with a flag, read through isSaveRequested, telling
 * whether saving was requested.
 */
package com.beldarex.events;

import java.util.EventObject;

public class askQuitEditingEvent extends EventObject {
    boolean requestSaving = false;
    
    public askQuitEditingEvent(Object source, boolean requestSaving) {
        super(source);
        this.requestSaving = requestSaving;
    }
    
    public boolean isSaveRequested() {
        return requestSaving;
    }
}
