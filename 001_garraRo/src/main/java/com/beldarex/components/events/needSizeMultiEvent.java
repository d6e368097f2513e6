/*
 * Event requesting a resize of several elements; the resize kind is an int returned as passed.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class needSizeMultiEvent extends EventObject {
	
	private int typeOfResize;

	public needSizeMultiEvent(Object source, int typeOfResize) {
		super(source);
		this.typeOfResize = typeOfResize;
	}

	public int getTypeOfResize(){
		return typeOfResize;
	}
	
}
