/*
 * Event carrying a raw Vector of components from its source; the Vector reference is stored and
 * returned as passed, not copied.
 */
package com.beldarex.components.events;

import java.util.EventObject;
import java.util.Vector;

@SuppressWarnings("serial")
public class sendComponentListEvent extends EventObject {

	Vector componentList;

	public sendComponentListEvent(Object source, Vector componentList) {
		super(source);
		this.componentList = componentList;
	}
	
	public Vector getComponentList() {
		return componentList;
	}

}
