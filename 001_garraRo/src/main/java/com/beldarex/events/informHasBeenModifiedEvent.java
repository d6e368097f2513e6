/*
 * Event with no payload; its source alone tells listeners something was modified.
 */
package com.beldarex.events;

import java.util.EventObject;

public class informHasBeenModifiedEvent extends EventObject {
    public informHasBeenModifiedEvent(Object source) {
        super(source);
    }
}
