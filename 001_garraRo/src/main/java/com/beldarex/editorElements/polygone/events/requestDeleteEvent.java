/*
 * Event with no payload beyond its source, signalling a delete request.
 */
package com.beldarex.editorElements.polygone.events;

import java.util.EventObject;

public class requestDeleteEvent extends EventObject {
    public requestDeleteEvent(Object source) {
        super(source);
    }
}
