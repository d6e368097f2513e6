/*
 * A payload-free event; listeners see only the source object.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class needGetAllDownloadablesEvent extends EventObject{
    public needGetAllDownloadablesEvent(Object source) {
        super(source);
    }
}
