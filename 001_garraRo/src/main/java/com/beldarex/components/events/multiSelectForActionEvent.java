/*
 * Event with two flags from the source about multi-selection: reset, read through getForReset, and
 * a request that the source act as reference object.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class multiSelectForActionEvent extends EventObject {

	private boolean reset;
	private boolean wantBeRefObject;

	public multiSelectForActionEvent(Object source, boolean reset, boolean requestBeRefObject) {
		super(source);
		this.reset = reset;
		this.wantBeRefObject = requestBeRefObject;
	}
	
	public boolean getForReset(){
		return reset;
	}
	
	public boolean isRequestBeRefObject() {
		return wantBeRefObject;
	}
	
}
