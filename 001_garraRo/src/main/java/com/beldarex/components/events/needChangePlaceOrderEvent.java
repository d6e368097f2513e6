/*
 * Event requesting a change of place order, carrying two flags that requestByStep and
 * requestPutOnTop return exactly as they were passed.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class needChangePlaceOrderEvent extends EventObject {

	private boolean byStep;
	private boolean onTop;

	public needChangePlaceOrderEvent(Object source, boolean byStep, boolean onTop) {
		super(source);
		this.byStep = byStep;
		this.onTop = onTop;
	}
	
	public boolean requestByStep(){
		return this.byStep;
	}
	
	public boolean requestPutOnTop(){
		return this.onTop;
	}

}
