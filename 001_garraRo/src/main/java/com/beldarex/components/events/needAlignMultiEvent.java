/*
 * Event requesting alignment of several elements; the alignment kind is an int passed through
 * unchanged.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class needAlignMultiEvent extends EventObject {
	
	private int typeAlign;

	public needAlignMultiEvent(Object source, int type) {
		super(source);
		typeAlign = type;
	}
	
	public int getTypeAlign(){
		return typeAlign;
	}
	
}
