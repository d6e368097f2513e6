package garraRo.common.myComponents.selectionPanel;

import java.util.EventListener;

/**
 * Cette interface definit une liste d'evenement pouvant être reçus par le listener
 * selectionPanelListener
 */
public interface selectionPanelListener extends EventListener {
    /**
     * Same enter and click callbacks as boxListener, plus a notice that a page has loaded.
     */
    public void pageIsLoaded(pageIsLoadedEvent e);
    public void enterInBox(enterInBoxEvent e);
    public void clickOnBox(clickOnBoxEvent e);
}
