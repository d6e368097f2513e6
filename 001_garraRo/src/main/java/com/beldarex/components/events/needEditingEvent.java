package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
/**
 * Demande d'entrée en mode d'édition. (Stuff/matériels...)
 */
public class needEditingEvent extends EventObject {

	/**
	 * Constructeur pour le parent.
	 */
	public needEditingEvent(Object source) {
		// Carries no data beyond the source, the element to edit.
		super(source);
	}
}
