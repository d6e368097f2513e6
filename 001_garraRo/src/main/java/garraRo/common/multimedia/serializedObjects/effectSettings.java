/*
 * Stores four integer effect values that no method here changes after construction. It clones by a
 * shallow copy, which duplicates every field because all of them are primitives.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class effectSettings implements Serializable, Cloneable {

    /**
     * serialVersionUID
     */
    static final long serialVersionUID = 1L;
    int typeEffect, subTypeEffect, motion, duration;

    public effectSettings(int typeEffect, int subTypeEffect, int motion, int duration) {

        this.typeEffect = typeEffect;
        this.subTypeEffect = subTypeEffect;
        this.motion = motion;
        this.duration = duration;

    }

    public int getDuration() {
        return duration;
    }

    public int getMotion() {
        return motion;
    }

    public int getSubTypeEffect() {
        return subTypeEffect;
    }

    public int getTypeEffect() {
        return typeEffect;
    }

    /**
     * Sums the four values: type 1, subtype 2, motion 0 and duration 500 give 503. Different
     * settings can give the same sum.
     */
    public int getValue() {
        return (typeEffect + subTypeEffect + motion + duration);
    }

    @Override
    public Object clone() {
        try {
            final effectSettings copie = (effectSettings) super.clone();

            return copie;
        } catch (Exception ex) {
            throw new Error("");
        }
    }
}
