/*
 * Event reporting the pointer over an element, with its Point and a click count: 0 means no click,
 * 1 makes clickedOn true, and 2 or more also makes isDoubleClickedOn true.
 */
package com.beldarex.components.events;

import java.awt.Point;
import java.util.EventObject;

@SuppressWarnings("serial")
/**
 * Début de mouse pointer focusing sur l'élément
 */
public class informMouseMoveOnEvent extends EventObject {
	
	private Point p;
	private int clickedOnValue = 0;

	public informMouseMoveOnEvent(Object source, Point p, int clicked) {
		super(source);
		this.p = p;
		this.clickedOnValue = clicked;
	}
	
	public Point getPoint() {
		return p;
	}
	
	public boolean clickedOn(){
		return clickedOnValue > 0;
	}
	
	public boolean isDoubleClickedOn(){
		return clickedOnValue > 1;
	}
	
}
