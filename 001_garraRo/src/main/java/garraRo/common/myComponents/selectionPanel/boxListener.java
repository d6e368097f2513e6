package garraRo.common.myComponents.selectionPanel;

import java.util.EventListener;

/**
 * Cette interface definit une liste d'evenement pouvant être reçus depuis une box
 */
public interface boxListener extends EventListener {
    /**
     * Also called when the pointer leaves a box, with a null node.
     */
    public void enterInBox(enterInBoxEvent e);
    public void clickOnBox(clickOnBoxEvent e);
}
