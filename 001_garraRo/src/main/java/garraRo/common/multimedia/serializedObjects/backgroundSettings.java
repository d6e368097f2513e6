/*
 * Stores how a background or framed area is painted, with the chosen constructor setting a type
 * code that tells which fields matter. The codes are 0 from the no-argument constructor, 1 for a
 * single colour, 2 for a gradient, 3 for an image with repetition, placement and gaps, 4 for a
 * border with thickness, dash and optional arc, and 5 for an image with a scale mode. Gradient
 * data lives in a gradientSettings object built from colours, a GradientPainter or a
 * GradientFilter.
 */
package garraRo.common.multimedia.serializedObjects;

import com.jhlabs.image.GradientFilter;

import garraRo.common.grad.GradientPainter;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;

public class backgroundSettings implements Serializable, Cloneable {
    static final long serialVersionUID = 1L;
    int type;
    Color Color1, ColorBorder;
    gradientSettings gs;
    /**
     * Starts as an empty string, so constructors that don't set an image id, such as the painter
     * and filter gradient ones, still report a non-null id.
     */
    String ID_Img = "";
    int typeOfRepettion, horizPos, vertPos, hGap, vGap;
    int addBackground;
    int arcValue;
    int thickness;
    /**
     * The dash pattern is stored by reference as passed in, not copied.
     */
    float[] dash;
    boolean insetsRespected;
    int ImageScaleMode;


    public backgroundSettings() {
        type = 0;
    }

    public backgroundSettings(Color col) {
        type = 1;
        Color1 = col;
        ID_Img = "";
    }

    public backgroundSettings(Color colG1, Color colG2, int gradientType, int angle, Point center, boolean HSB) {
        type = 2;
        gs = new gradientSettings(colG1, colG2, gradientType, angle, center, HSB);
        ID_Img = "";
    }

    public backgroundSettings(GradientPainter gp) {
        type = 2;
        gs = new gradientSettings(gp);
    }

    public backgroundSettings(GradientFilter gf) {
        type = 2;
        gs = new gradientSettings(gf);
    }

    /**
     * Type 3 with the gradient given as a filter; the next constructor takes the same image fields
     * with raw gradient colours instead.
     */
    public backgroundSettings(String ID_Img, int typeOfRepetition,
                              int horizPos, int hGap,
                              int vertPos, int vGap,
                              int addBackground, Color col, GradientFilter gf, boolean insetsRespected) {
        type = 3;
        this.ID_Img = ID_Img;
        this.typeOfRepettion = typeOfRepetition;
        this.horizPos = horizPos;
        this.hGap = hGap;
        this.vertPos = vertPos;
        this.vGap = vGap;
        this.addBackground = addBackground;
        Color1 = col;
        // Without a filter, gs stays null, so getGradientSettings returns null for this
        // background.
        if (gf != null)
            gs = new gradientSettings(gf);
        this.insetsRespected = insetsRespected;
    }

    public backgroundSettings(String ID_Img, int typeOfRepetition,
                              int horizPos, int hGap,
                              int vertPos, int vGap,
                              int addBackground, Color col,
                              Color colG1, Color colG2, int gradientType, int angle, Point center, boolean HSB, boolean insetsRespected) {
        type = 3;
        this.ID_Img = ID_Img;
        this.typeOfRepettion = typeOfRepetition;
        this.horizPos = horizPos;
        this.hGap = hGap;
        this.vertPos = vertPos;
        this.vGap = vGap;
        this.addBackground = addBackground;
        Color1 = col;
        // The gradient is built only when its first colour is given; a null colG1 leaves gs null
        // and ignores the other gradient arguments.
        if (colG1 != null)
            gs = new gradientSettings(colG1, colG2, gradientType, angle, center, HSB);
        this.insetsRespected = insetsRespected;
    }


    public backgroundSettings(
            int thickness,
            int arc,
            float[] dash,
            Color colorBorder,
            int addBackground,
            Color col, GradientFilter gf, String ID_Img) {
        type = 4;
        this.thickness = thickness;
        this.arcValue = arc;
        this.dash = dash;
        Color1 = col;
        ColorBorder = colorBorder;
        this.addBackground = addBackground;
        if (gf != null)
            gs = new gradientSettings(gf);
        this.ID_Img = ID_Img;
    }

    /**
     * This type-4 variant stores the given gradientSettings object itself and sets neither arc,
     * fill colour nor image id, so getArcValue reads 0, getColor1 null and getID_Img the empty
     * string.
     */
    public backgroundSettings(
            int thickness,
            float[] dash,
            Color colorBorder,
            int addBackground,
            gradientSettings gs) {
        type = 4;
        this.thickness = thickness;
        this.dash = dash;
        ColorBorder = colorBorder;
        this.addBackground = addBackground;
        this.gs = gs;
    }


    public backgroundSettings(
            int thickness,
            int arc,
            float[] dash,
            Color colorBorder,
            int addBackground,
            Color col,
            Color colG1,
            Color colG2,
            int gradientType,
            int angle,
            Point center,
            boolean HSB,
            String ID_Img) {
        type = 4;
        this.thickness = thickness;
        this.arcValue = arc;
        this.dash = dash;
        Color1 = col;
        ColorBorder = colorBorder;
        this.addBackground = addBackground;
        if (colG1 != null)
            gs = new gradientSettings(colG1, colG2, gradientType, angle, center, HSB);
        this.ID_Img = ID_Img;
    }

    // Used for image as background only
    public backgroundSettings(String ID_Img, int mode3dBackground) {
        type = 5;
        this.ID_Img = ID_Img;
        ImageScaleMode = mode3dBackground;
    }

    public int getAddBackground() {
        return addBackground;
    }

    public int getArcValue() {
        return arcValue;
    }

    public float[] getDash() {
        return dash;
    }

    public Color getColorBorder() {
        return ColorBorder;
    }

    public Color getColor1() {
        return Color1;
    }

    public gradientSettings getGradientSettings() {
        return gs;
    }

    public String getID_Img() {
        return ID_Img;
    }

    public void setID_Img(String value) {
        this.ID_Img = value;
    }

    public int getHorizPos() {
        return horizPos;
    }

    public int get_hGap() {
        return hGap;
    }

    public int get_vGap() {
        return vGap;
    }

    public boolean isInsetsRespected() {
        return insetsRespected;
    }


    public int getThickness() {
        return thickness;
    }

    public int getType() {
        return type;
    }


    public int getTypeOfRepettion() {
        return typeOfRepettion;
    }

    public int getImageScaleMode() {
        return ImageScaleMode;
    }

    public int getVertPos() {
        return vertPos;
    }

    /**
     * Shallow copy: the clone shares the Color objects, the gradientSettings and the dash array
     * with the original, so changing the gradient or the dash contents through one affects both.
     */
    public Object clone() {
        try {
            return (backgroundSettings) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new Error("");
        }
    }
}
