package privatia.common.panels.events;

import java.util.EventListener;

/**
 * Implementers must provide all three callbacks, and each one receives the panel as the event
 * source.
 */
public interface informationPanelListener extends EventListener {

    /**
     * fonction appelee lors de la validation du panel
     *
     * @param evt datas associes a l'evenement
     * @see informValidationDoneEvent
     */
    public void informValidationDone(informValidationDoneEvent evt);

    /**
     * procedure appelee lorsque le panel a ete modifie
     *
     * @param evt datas associes a l'evenement
     */
    public void informHasBeenModifed(informHasBeenModifiedEvent evt);

    /**
     * procedure appelee pour indiquer si le panel est en cours d'edition
     */
    public void informEditing(informEditingEvent evt);
}
