/*
 * Holds the serializable settings of one animation step: an id, an optional effect object, a
 * duration and flags about showing, waiting and exit playback. The effect can be given directly or
 * chosen by display name through setTypeAnim, and clone copies the effect so copies don't share
 * effect state. The list of media components the step drives is transient, so it is not written
 * out and is rebuilt empty on first access after reading back.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.animations.baseAnim;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.boxBlurEffect;
import garraRo.common.multimedia.effects.clipEffect;
import garraRo.common.multimedia.effects.clockEffect;
import garraRo.common.multimedia.effects.diffuseEffect;
import garraRo.common.multimedia.effects.fadingEffect;
import garraRo.common.multimedia.effects.moveEffect;
import garraRo.common.multimedia.effects.peekEffect;
import garraRo.common.multimedia.effects.pinchEffect;
import garraRo.common.multimedia.effects.plusEffect;
import garraRo.common.multimedia.effects.randomEffect;
import garraRo.common.multimedia.effects.rotationEffect;
import garraRo.common.multimedia.effects.wipeEffect;
import garraRo.common.multimedia.effects.zoomEffect;

import java.io.Serializable;
import java.util.Vector;

public class animation implements Serializable, Cloneable, baseAnim {
    static final long serialVersionUID = 1L;
    private int id;
    private boolean showByAnimation;
    private baseEffect typeAnim;
    private int duration;
    private boolean waitFinish;

    private boolean DontPlayOnExit;

    /**
     * Transient, so deserialization leaves this null: field initializers don't run when a
     * serialized object is read back, which is why getComponentList recreates it.
     */
    private transient Vector<baseMMedia> componentList = new Vector<baseMMedia>();

    public animation(int id, boolean showByAnimation, baseEffect typeAnim, int duration, boolean waitFinish,
                     boolean dontPlayOnExit) {
        this.id = id;
        this.showByAnimation = showByAnimation;
        this.typeAnim = typeAnim;
        this.duration = duration;
        this.waitFinish = waitFinish;
        this.DontPlayOnExit = dontPlayOnExit;
    }

    /**
     * Deep-copies only the effect; the copy still shares the same componentList Vector as the
     * original, because super.clone copies that reference.
     */
    public Object clone() {
        try {
            animation copie = (animation) super.clone();
            copie.typeAnim = this.typeAnim != null ? (baseEffect) this.typeAnim.clone() : null;
            return copie;
        } catch (CloneNotSupportedException ex) {
            throw new Error("");
        }
    }

    public int getDuration() {
        return duration;
    }

    /**
     * With no effect set, nothing forces a replay, so the answer is false; otherwise the effect
     * decides.
     */
    public boolean hasToBePlayedEverytime() {
        if (typeAnim == null) return false;
        else
            return typeAnim.hasToBePlayedEverytime();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Ids from 5000 upward are treated as groups: id 5000 gives true, 4999 gives false.
     */
    public boolean isGroup() {
        return id >= 5000;
    }

    public Vector<baseMMedia> getComponentList() {
        // Creating the list here means callers always get a non-null Vector, even after
        // deserialization.
        if (this.componentList == null)
            this.componentList = new Vector<baseMMedia>();
        return componentList;
    }

    public baseEffect getTypeAnim() {
        return typeAnim;
    }

    public boolean isShownByAnimation() {
        return showByAnimation;
    }

    public void setShowByAnimation(boolean showByAnimation) {
        this.showByAnimation = showByAnimation;
    }

    public boolean isWaitFinish() {
        return waitFinish;
    }

    public boolean isDontPlayedOnExit() {
        return DontPlayOnExit;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAnim(baseEffect anim) {
        this.typeAnim = anim;
    }

    /**
     * Maps a display name, taken from the argument's toString, to a freshly constructed effect.
     * "None" clears the effect to null, and a name matching none of the branches leaves the
     * current effect unchanged. The argument must be non-null, because toString is called on it
     * before any test.
     */
    public void setTypeAnim(Object typeAnim) {
        if (typeAnim.toString().equals("None")) this.typeAnim = null;
        else if (typeAnim.toString().equals("Fading")) this.typeAnim = new fadingEffect();
        else if (typeAnim.toString().equals("Peek")) this.typeAnim = new peekEffect();
        else if (typeAnim.toString().equals("Move")) this.typeAnim = new moveEffect();
        else if (typeAnim.toString().equals("Zoom")) this.typeAnim = new zoomEffect();
        else if (typeAnim.toString().equals("Clip")) this.typeAnim = new clipEffect();
        else if (typeAnim.toString().equals("Clock")) this.typeAnim = new clockEffect();
        else if (typeAnim.toString().equals("Random")) this.typeAnim = new randomEffect();
        else if (typeAnim.toString().equals("Rotation")) this.typeAnim = new rotationEffect();
        else if (typeAnim.toString().equals("Blur")) this.typeAnim = new boxBlurEffect();
        else if (typeAnim.toString().equals("Diffuse"))
            this.typeAnim = new diffuseEffect();
        else if (typeAnim.toString().equals("Pinch"))
            this.typeAnim = new pinchEffect();
        else if (typeAnim.toString().equals("Plus"))
            this.typeAnim = new plusEffect();
        else if (typeAnim.toString().equals("Wipe"))
            this.typeAnim = new wipeEffect();
    }

    public void setWaitFinish(boolean waitFinish) {
        this.waitFinish = waitFinish;
    }

    public void setDontPlayOnExit(boolean state) {
        DontPlayOnExit = state;
    }

}
