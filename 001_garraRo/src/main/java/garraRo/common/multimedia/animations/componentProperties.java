/*
 * Holds a component with a rectangle and horizontal and vertical scale factors, set once in the
 * constructor and read through getters. The rectangle is the same reference the caller passed, so
 * later changes to it show through.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.multimedia.components.baseMMedia;

import java.awt.Rectangle;

public class componentProperties 
{
    Rectangle       dim ;
    float            scaleX, scaleY;
    baseMMedia     currentComponent;

    public componentProperties (Rectangle dim, float scaleX, float scaleY, baseMMedia element)
    {
        this.dim           = dim;
        this.scaleX        = scaleX;
        this.scaleY        = scaleY;
        this.currentComponent= element;
    }

    public Rectangle getCurrentDim () { return dim; }

    public float getScaleX () { return scaleX; }

    public float getScaleY () { return scaleY; }

    public baseMMedia getCurrentComponent () { return currentComponent; }

}
