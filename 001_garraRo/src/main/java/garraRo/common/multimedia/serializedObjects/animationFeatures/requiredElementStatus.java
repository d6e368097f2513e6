/*
 * Records, as an immutable pair, whether the element with a given id has to be visible. clone
 * returns a field-for-field copy.
 */
package garraRo.common.multimedia.serializedObjects.animationFeatures;

import java.io.Serializable;

public class requiredElementStatus implements Serializable, Cloneable {

    static final long serialVersionUID = 1L;
    private int elementId;
    private boolean mustBeVisible;

    public requiredElementStatus(int elementId, boolean mustBeVisible) {
        super();
        this.elementId = elementId;
        this.mustBeVisible = mustBeVisible;
    }

    public int getElementId() {
        return elementId;
    }

    public boolean mustBeVisible() {
        return mustBeVisible;
    }

    /////
    ///// CLONE
    /////
    public Object clone() {
        try {
            requiredElementStatus copie = (requiredElementStatus) super.clone();

            return copie;
        } catch (Exception ex) {
            throw new Error("");
        }
    }
}
