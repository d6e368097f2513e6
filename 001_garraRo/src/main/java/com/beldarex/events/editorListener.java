/*
 * Receives two editor notifications: content was modified, and a request to quit editing.
 */
package com.beldarex.events;

import java.util.EventListener;

public interface editorListener extends EventListener {
    public void informHasBeenModified(informHasBeenModifiedEvent e);
    public void askQuitEditing(askQuitEditingEvent e);
}
