package com.beldarex.dialog.events;

import java.util.EventObject;

/**
 * Carries the ok flag given at construction; isOk returns it unchanged.
 */
public class askNextEvent extends EventObject
{
	boolean ok;

	public askNextEvent(Object source, boolean ok)
	{
		super(source);
		this.ok=ok;
	}

	public boolean isOk()
	{
		return ok;
	}

}
