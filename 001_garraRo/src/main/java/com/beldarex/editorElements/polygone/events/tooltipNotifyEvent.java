/*
 * Event whose only payload is a flag telling listeners whether the tooltip should be shown or
 * hidden.
 */
package com.beldarex.editorElements.polygone.events;

import java.util.EventObject;

public class tooltipNotifyEvent extends EventObject {
    boolean show;
    
    public tooltipNotifyEvent(Object source, boolean show) {
        super(source);
        this.show = show;
    }
    
    public boolean hasToBeShown() {
        return show;
    }
}
