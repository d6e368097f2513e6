/*
 * Event carrying two flags about a selection data change: roof material upgrade, which no
 * constructor sets and so stays false, and grounds computing, which is true unless the
 * two-argument constructor passes false.
 */
package com.beldarex.components.events;

import java.util.EventObject;

@SuppressWarnings("serial")
public class changeSelectEvent extends EventObject {
	
	private boolean requestRoofMaterialUpgrade = false, requestGroundsComputing = true;

	public changeSelectEvent(Object source) {
		super(source);
	}
	
	public changeSelectEvent(Object source, boolean result) {
		super(source);
		this.requestGroundsComputing = result;
	}
	
	
	public boolean isRoofMaterialUpgradeRequested(){
		return requestRoofMaterialUpgrade;
	}
	
	public boolean isGroundsComputingRequested(){
		return requestGroundsComputing;
	}
	
}
