/*
 * Event telling a listener which AWT Cursor to show; the cursor is stored as given, with no null
 * check.
 */
package com.beldarex.components.events;

import java.awt.Cursor;
import java.util.EventObject;

@SuppressWarnings("serial")
public class informChangeCursorEvent extends EventObject {
	
	private Cursor cursor;
	
	public informChangeCursorEvent(Object arg0, Cursor cursor) {
		super(arg0);
		this.cursor = cursor;
	}
	
	public Cursor getCursor() {
		return cursor;
	}

}
