/*
 * Callback contract for a grouping to hand over its component list and to relay data change,
 * removal, duplication, multi align, move, place order and info requests, reusing the element
 * event types.
 */
package com.beldarex.components.events;

import java.util.EventListener;

@SuppressWarnings("rawtypes")
/**
 * Interface de la notification des nouvelles donnée du grouping
 */
public interface groupListener extends EventListener {
	
	public void	sendComponentList (sendComponentListEvent e);
	public void	dataChanged (changeSelectEvent e);
	public void needRemoving (needRemovingEvent e);
	public void duplicate(duplicateEvent e);
	public void needAlignMulti(needAlignMultiEvent e);
	public void needMoveMulti(needMoveMultiEvent e);
	public void needChangePlaceOrder(needChangePlaceOrderEvent e);
	public void requestDisplayInfo(requestDisplayInfoEvent e);
	
}
