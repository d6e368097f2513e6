/*
 * Event requesting a move of several elements by x and y, both passed through unchanged, with a
 * flag telling whether the move came from the keyboard.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class needMoveMultiEvent extends EventObject {

	private int x;
	private int y;
	private boolean byKeyboard;

	public needMoveMultiEvent(Object source, int x, int y, boolean byKeyboard) {
		super(source);
		this.x = x;
		this.y = y;
		this.byKeyboard = byKeyboard;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public boolean isByKeyboard() {
		return byKeyboard;
	}
	
}
