package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")

/**
 * Demande de suppression de l'élément.
 */
public class needRemovingEvent extends EventObject {

	/**
	 * Constructeur pour le parent.
	 */
	public needRemovingEvent(Object source) {
		// Carries no data beyond the source, the element to remove.
		super(source);
	}
	
}
