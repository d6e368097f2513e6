/*
 * Event asking a listener to take the source object as the choice; it carries only its source.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class setObjectAsChoiceEvent extends EventObject {

	public setObjectAsChoiceEvent(Object source) {
		super(source);
	}

}
