package com.beldarex.components.events;

import java.awt.event.MouseEvent;
import java.util.EventObject;

@SuppressWarnings("serial")
/**
 * Demande d'obtention du focus par l'élément.
 * askGetGroup contient true si l'élément demande à faire partie du groupe.
 */
public class informFocusGainedEvent extends EventObject {

	boolean askGetGroup = false;
	MouseEvent mEvent;

	/**
	 * askGetGroup true means the element asks to join the group. The triggering mouse event is
	 * kept for listeners.
	 */
	public informFocusGainedEvent(Object source, boolean askGetGroup, MouseEvent mEvent) {
		super(source);
		this.askGetGroup = askGetGroup;
		this.mEvent = mEvent;
	}
	
	public boolean isAskGetGroup() {
		return this.askGetGroup;
	}
	
	public MouseEvent getMouseEvent() {
		return this.mEvent;
	}
}
