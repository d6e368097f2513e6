/*
 * Event asking the listener to save the current state under an action label, with a flag
 * requesting a complete refresh; both fields are package-visible and set by the constructor.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class needSaveCurrentStateEvent extends EventObject {

	String LibAction;
	boolean completeRefresh;

	public needSaveCurrentStateEvent(Object source, String LibAction, boolean completeRefresh) {
		super(source);
		this.LibAction = LibAction;
		this.completeRefresh = completeRefresh;
	}
	
	public String getLibAction(){
		return LibAction;
	}
	
	public boolean withCompleteRefresh(){
		return completeRefresh;
	}

}
