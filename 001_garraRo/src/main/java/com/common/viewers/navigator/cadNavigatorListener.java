/*
 * Callback contract for cadNavigator events: fireEvent casts every registered listener to this
 * type and calls the one method matching the event's class, one method per request kind.
 */
package com.common.viewers.navigator;

import com.common.viewers.navigator.events.askChangeZoomFactorEvent;
import com.common.viewers.navigator.events.askGetPrintingEvent;
import com.common.viewers.navigator.events.askGetSnapshotEvent;
import com.common.viewers.navigator.events.askLoadLayerEvent;

import java.util.EventListener;

public interface cadNavigatorListener extends EventListener
{
  public void askLoadLayer(askLoadLayerEvent e);
  public void askChangeZoomFactor(askChangeZoomFactorEvent e);
  public void askGetSnapshot(askGetSnapshotEvent e);
  public void askPrinting(askGetPrintingEvent e);
}
