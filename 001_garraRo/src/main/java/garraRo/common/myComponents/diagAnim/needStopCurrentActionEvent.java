/*
 * Event sent by the progress dialog's cancel button to ask listeners to stop the current action.
 */
package garraRo.common.myComponents.diagAnim;

import java.util.EventObject;

public class needStopCurrentActionEvent extends EventObject {
    public needStopCurrentActionEvent(Object source) {
        super(source);
    }
}
