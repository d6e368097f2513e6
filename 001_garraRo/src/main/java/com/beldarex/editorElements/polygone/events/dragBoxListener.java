/*
 * Receives three kinds of notifications: changed values, tooltip show or hide requests, and delete
 * requests.
 */
package com.beldarex.editorElements.polygone.events;

import java.util.EventListener;

public interface dragBoxListener extends EventListener {
    public void change(changeEvent e);
    public void tooltipNotify(tooltipNotifyEvent e);
    public void requestDelete(requestDeleteEvent e);
}
