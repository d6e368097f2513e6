/*
 * Serializable, cloneable holder of one baseEffect that also implements baseAnim; clone gives a
 * shallow copy.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.animations.baseAnim;
import garraRo.common.multimedia.effects.baseEffect;

import java.io.Serializable;

public class printing implements Serializable, Cloneable, baseAnim {
    static final long serialVersionUID = 1L;

    private baseEffect typePrint;

    private int duration;

    public printing(baseEffect typePrint) {
        this.typePrint = typePrint;
    }


    /**
     * typePrint stays null on this path.
     */
    public printing() { }


    @Override
    public Object clone() {
        try {
            return (printing) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new Error("");
        }
    }
}
