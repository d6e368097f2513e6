/*
 * Receives change notifications carrying a changeEvent values payload.
 */
package com.beldarex.editorElements.polygone.events;

import java.util.EventListener;

public interface polygonePanelListener extends EventListener {
    public void change(changeEvent e);
}
