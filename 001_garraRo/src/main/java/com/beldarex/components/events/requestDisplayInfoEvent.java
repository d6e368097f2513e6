/*
 * Event asking a listener to display information; it carries only its source.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class requestDisplayInfoEvent extends EventObject {

	public requestDisplayInfoEvent(Object source) {
		super(source);
	}

}
