/*
 * A payload-free event; the receiver learns only which object sent it.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needSelectUnselectDownloadablesEvent extends EventObject{
    public needSelectUnselectDownloadablesEvent(Object source) {
        super(source);
    }
}
