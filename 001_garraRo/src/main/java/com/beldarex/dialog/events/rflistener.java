package com.beldarex.dialog.events;

import java.util.EventListener;

public interface rflistener extends EventListener
{
	/**
	 * Called with an askNextEvent whose isOk value carries the ok flag.
	 */
	public void askNext(askNextEvent event);
}
