/*
 * Holds two image ids and an effectSettings object for photos and backgrounds; the ids can be
 * replaced later through setters, while the effect is set only by the constructor.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;

/**
 * Classe décrivant les images des photos et fond
 * <p>Title: eCat</p>
 * <p>Description: eCat</p>
 */
public class images
    implements Serializable
{
    static final long serialVersionUID = 1L;

    String ID_Img1;
    String ID_Img2;
    effectSettings effect;

    /**
     * Values are stored as given, with no null check.
     */
    public images(String img1, String img2, effectSettings effect)
    {
        ID_Img1 = img1;
        ID_Img2 = img2;
        this.effect = effect;
    }

    public effectSettings getEffect()
    {
        return effect;
    }

    public String getID_Img1()
    {
        return ID_Img1;
    }

    public String getID_Img2()
    {
        return ID_Img2;
    }

    public void setID_Img1(String value)
    {
        ID_Img1 = value;
    }

    public void setID_Img2(String value)
    {
        ID_Img2 = value;
    }

}
