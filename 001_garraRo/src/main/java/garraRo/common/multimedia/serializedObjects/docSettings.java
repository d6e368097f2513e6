/*
 * Holds a document's transition values and audio settings in one of two forms: four integers set
 * by the first constructor, or an effectSettings object set by the second. Each constructor leaves
 * the other form unset, so effect is null or the integers are zero. The setters change only the
 * integers.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

public class docSettings implements Serializable {

    /**
     * serialVersionUID
     */
    static final long serialVersionUID = 1L;
    int typeEffect, subTypeEffect, motion, duration;
    effectSettings effect;
    audioSettings auSettings;

    public docSettings(int typeEffect, int subTypeEffect, int motion, int duration, audioSettings auSettings) {

        this.typeEffect = typeEffect;
        this.subTypeEffect = subTypeEffect;
        this.motion = motion;
        this.duration = duration;
        this.auSettings = auSettings;

    }

    /**
     * The four integer fields keep their default of zero here, so their getters return 0 for
     * settings built this way.
     */
    public docSettings(effectSettings effect, audioSettings auSettings) {

        this.effect = effect;
        this.auSettings = auSettings;

    }

    public audioSettings getAuSettings() {
        return auSettings;
    }

    public effectSettings getEffectSettings() {
        return effect;
    }

    public void setDuration(int value) {
        this.duration = value;
    }

    public int getDuration() {
        return duration;
    }

    public void setMotion(int value) {
        this.motion = value;
    }

    public int getMotion() {
        return motion;
    }

    public void setSubEffect(int value) {
        this.subTypeEffect = value;
    }

    public int getSubTypeEffect() {
        return subTypeEffect;
    }

    public void setTypeEffect(int value) {
        this.typeEffect = value;
    }

    public int getTypeEffect() {
        return typeEffect;
    }
}
