/*
 * Callback contract for receiving the help requests that basePanel fires.
 */
package privatia.common.panels;

import java.util.EventListener;

public interface basePanelListener extends EventListener {
    public void askShowHelp(askShowHelpEvent parms);
}
