/*
 * Describes a transition between animations as an effect and a duration, plus a designation
 * string. clone makes a field-by-field copy that shares the same effect instance with the
 * original.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.animations.baseAnim;
import garraRo.common.multimedia.effects.baseEffect;

import java.io.Serializable;

/**
 * Classe qui représente la transition entre les animations
 *
 *
 */
public class linking implements Serializable,Cloneable,baseAnim{

    static final long serialVersionUID = 1L;
    private baseEffect typeLink;
    private int duration;
    /**
     * The field is transient, so it is not serialized. After deserialization it is null rather
     * than "", because field initializers do not run when a Serializable object is read back.
     */
    private transient String designation_link="";


    public linking(baseEffect typeLink, int duration) {
        this.typeLink=typeLink;
        this.duration=duration;
    }

     @Override
    public Object clone(){
      try
      {
       linking copie = (linking)super.clone();
       copie.typeLink=typeLink;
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

    public baseEffect getTypeLink() {
        return typeLink;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTypeLink(Object typeLink) {
    }

    public void setDesignation_Link(String doc_Designation){
        this.designation_link=doc_Designation;
    }

    public String getDesignation_Link(){
        return this.designation_link;
    }


}
