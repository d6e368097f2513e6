/*
 * Event requesting a display state change for several elements, carrying one flag read through
 * isDisplayed.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class needStateMultiEvent extends EventObject {

	private boolean displayed;

	public needStateMultiEvent(Object source, boolean displayed) {
		super(source);
		this.displayed = displayed;
	}
	
	public boolean isDisplayed() {
		return this.displayed;
	}

}
