/*
 * Event object, carrying its source, that signals a selection has been completed.
 */
package privatia.common.events;

import java.util.EventObject;

public class informSelectionDoneEvent extends EventObject
{
    public informSelectionDoneEvent(Object source)
    {
        super(source);
    }
}
