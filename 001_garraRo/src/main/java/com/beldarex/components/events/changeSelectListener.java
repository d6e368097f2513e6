/*
 * Callback contract through which an element reports selection, editing, mouse, cursor and
 * multi-selection requests to a listener. Each method receives its own EventObject subclass, whose
 * source is the element raising it; some events carry parameters such as a cursor, a point with a
 * click count, or move offsets. Several methods here have exactly the same signatures as methods
 * in groupListener (data change, removal, duplication, align, move, place order, info display). A
 * class implementing both interfaces therefore needs only one method for each of these.
 */
package com.beldarex.components.events;

import java.util.EventListener;

/**
 * Interface de la notification du changement de sélection d'un élément.
 */
public interface changeSelectListener extends EventListener {
	
	public void askSetLabel(askSetLabelEvent e);
	public void dataChanged(changeSelectEvent e);
	public void	needSetHint(setHintEvent e);
	public void informFocusGained(informFocusGainedEvent e);
	public void	needRemoving(needRemovingEvent e);
	public void	duplicate(duplicateEvent e);
	public void multiSelectForAction(multiSelectForActionEvent e);
	public void needAlignMulti(needAlignMultiEvent e);
	public void needMoveMulti(needMoveMultiEvent e);
	public void needChangePlaceOrder(needChangePlaceOrderEvent e);
	public void needSizeMulti(needSizeMultiEvent e);
	public void needSaveCurrentState(needSaveCurrentStateEvent needSaveCurrentStateEvent);
	public void needStateMulti(needStateMultiEvent needStateMultiEvent);
	public void requestDisplayInfo(requestDisplayInfoEvent e);
	public void	needEditing(needEditingEvent needEditingEvent);
	public void informMouseMoveOn(informMouseMoveOnEvent informMouseMoveOnEvent);
	public void informMouseExit(informMouseExitEvent informMouseExitEvent);
	public void	setObjectAsChoice(setObjectAsChoiceEvent e);
	public void informChangeCursor(informChangeCursorEvent informChangeCursorEvent);
	
}
