package com.beldarex.components.events;

import java.util.EventObject;

/**
 * Demande de duplication d'un élément.
 */
@SuppressWarnings("serial")
public class duplicateEvent extends EventObject {
	
	/**
	 * Constructeur pour le parent.
	 */
	public duplicateEvent(Object source) {
		// Carries no data beyond the source, the element to duplicate.
		super(source);
	}
}
