/*
 * Describes one animation step: an id, whether the element is shown by the animation, an effect, a
 * duration, and flags for waiting until it finishes and for not playing it on exit. Unlike linking
 * and looping, clone also clones the effect, so each copy holds its own effect object. The effect
 * can be set directly with setAnim or chosen by display name with setTypeAnim, which builds a
 * fresh effect for each recognised name.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.animations.baseAnim;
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

/**
 * Classe qui représente le modèle d'animation et ses caractéristiques.
 *
 *
 */
public class oldAnimation implements Serializable,Cloneable,baseAnim{

    static final long serialVersionUID = 1L;
    private int id;
    private boolean showByAnimation;
    private baseEffect typeAnim;
    private int duration;
    private boolean waitFinish;
    private boolean DontPlayOnExit;

    public oldAnimation(int id, boolean showByAnimation, baseEffect typeAnim, int duration,  boolean waitFinish, boolean DontPlayOnExit) {
        this.id = id;
        this.showByAnimation=showByAnimation;
        this.typeAnim=typeAnim;
        this.duration=duration;
        this.waitFinish = waitFinish;
        this.DontPlayOnExit = DontPlayOnExit;
    }

     @Override
    public Object clone(){
      try
      {
       oldAnimation copie = (oldAnimation)super.clone();
       // A null effect stays null. Otherwise the effect's own clone is used, and the result is
       // cast back to baseEffect.
       copie.typeAnim=typeAnim!=null? (baseEffect)typeAnim.clone():null;
       return copie;
      }
      catch (CloneNotSupportedException ex)
      {
         // Reached only if super.clone refuses, which cannot happen since the class implements
         // Cloneable.
         throw new Error("");
      }
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public baseEffect getTypeAnim() {
        return typeAnim;
    }

    public boolean isShownByAnimation() {
        return showByAnimation;
    }

    public void setShowByAnimation(boolean showByAnimation) {
       this.showByAnimation=showByAnimation;
    }
    
    public boolean isWaitFinish() {
        return waitFinish;
    }
    public boolean isDontPlayedOnExit(){
        return DontPlayOnExit;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAnim(baseEffect anim) {
       this.typeAnim=anim;
    }

    /**
     * Compares typeAnim.toString() against fixed names. "None" clears the effect, and each
     * recognised name stores a new default effect; for example, "Blur" stores a new boxBlurEffect.
     * An unrecognised name leaves the current effect unchanged. Matching is case-sensitive, so
     * "fading" is not recognised. A null argument throws a NullPointerException at toString.
     */
    public void setTypeAnim(Object typeAnim) {
              if(typeAnim.toString().equals("None")){
                  this.typeAnim = null;
              }else if(typeAnim.toString().equals("Fading")){
                  this.typeAnim = new fadingEffect();
             }else if(typeAnim.toString().equals("Peek")){
                  this.typeAnim = new peekEffect();
             }else if(typeAnim.toString().equals("Move")){
                  this.typeAnim = new moveEffect();
             }else if(typeAnim.toString().equals("Zoom")){
                  this.typeAnim = new zoomEffect();
             }else if(typeAnim.toString().equals("Clip")){
                  this.typeAnim = new clipEffect();
             }else if(typeAnim.toString().equals("Clock")){
                  this.typeAnim = new clockEffect();
             }else if(typeAnim.toString().equals("Random")){
                  this.typeAnim = new randomEffect();
             }else if(typeAnim.toString().equals("Rotation")){
                  this.typeAnim = new rotationEffect();
             }else if(typeAnim.toString().equals("Blur")){
                  this.typeAnim = new boxBlurEffect();
             }else if(typeAnim.toString().equals("Diffuse")){
                  this.typeAnim = new diffuseEffect();
             }else if(typeAnim.toString().equals("Pinch")){
                  this.typeAnim = new pinchEffect();
             }else if(typeAnim.toString().equals("Plus")){
                 this.typeAnim = new plusEffect();
            }else if(typeAnim.toString().equals("Wipe")){
                 this.typeAnim = new wipeEffect();
            }
    }

    public void setWaitFinish(boolean wFinish) {
       this.waitFinish=wFinish;
    }

        public void setDontPlayOnExit(boolean state) {
       this.DontPlayOnExit=state;
    }
}
