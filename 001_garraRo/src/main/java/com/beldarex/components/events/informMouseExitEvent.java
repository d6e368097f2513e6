package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
/**
 * Fin de mouse pointer focusing sur l'élément
 */
public class informMouseExitEvent extends EventObject {

	/**
	 * Carries only the source, the element the pointer has left.
	 */
	public informMouseExitEvent(Object source) {
		super(source);
	}
}
