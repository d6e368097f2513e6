package com.beldarex.components.events;

import java.util.EventObject;

/**
 * Demande de nommage d'un élément.
 */
@SuppressWarnings("serial")
public class askSetLabelEvent extends EventObject {
	
	/**
	 * Constructeur pour le parent.
	 */
	public askSetLabelEvent(Object source) {
		// Carries no data beyond the source, the element to be named.
		super(source);
	}
	
}
