/*
 * Event asking a listener to set a hint; it carries only its source.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class setHintEvent extends EventObject {

	public setHintEvent(Object source) {
		super(source);
	}

}
