/*
 * Listener contract that receives informSelectionDoneEvent notifications through a single
 * callback.
 */
package privatia.common.events;

import java.util.EventListener;

public interface mmViewerListener extends EventListener
{
    public void informSelectionDone(informSelectionDoneEvent evt);
}
