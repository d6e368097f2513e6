/*
 * Stores a shape's drawing settings: type, line thickness and dash pattern, begin and end line
 * styles, arc value, several colours, an optional gradient and a background image id. Three
 * constructors fill different subsets. The first takes a horizontal flag and line styles. The
 * other two differ only in whether the gradient arrives as a GradientFilter or as a ready
 * gradientSettings. No constructor sets angle, gradientType, HSBMode, center, typeOfRepettion,
 * horizPos or vertPos, so they hold Java defaults unless package code assigns them.
 */
package garraRo.common.multimedia.serializedObjects;

import com.jhlabs.image.GradientFilter;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;

public class shapeSettings implements Serializable, Cloneable {
    static final long serialVersionUID = 1L;

    int type;
    Color Color1;
    Color ColorG1;
    int gradientType;
    int angle;
    boolean HSBMode;
    Point center;

    gradientSettings gs;

    int beginLineStyle;
    int endLineStyle;

    String ID_Img;

    int typeOfRepettion;
    int horizPos;
    int vertPos;

    int addBackground;

    /**
     * Starts at 1. The first constructor leaves it there, and the other two overwrite it with arc.
     */
    int arcValue = 1;

    int thickness;

    float dash[];

    /**
     * Defaults to true, but every constructor overwrites it with its argument.
     */
    boolean isInsetsRespected = true;

    Color ColorExt;

    /**
     * ColorG1, addBackground, gs and ColorExt stay at their defaults on this path, so the gradient
     * is null and addBackground is 0.
     */
    public shapeSettings(boolean hor, int thickness,
                         int begLineStyle, int endLineStyle,
                         float dash[], Color borderCol,
                         boolean isInsetsRespected) {
        // Maps hor true to type 0 and false to type 1.
        type = hor ? 0 : 1;
        this.thickness = thickness;
        beginLineStyle = begLineStyle;
        this.endLineStyle = endLineStyle;
        this.dash = dash;
        Color1 = borderCol;
        // Set to "" rather than left null, so getID_Img on an object built here never returns
        // null.
        ID_Img = "";
        this.isInsetsRespected = isInsetsRespected;
    }

    public shapeSettings(int type,
                         int thickness,
                         int arc,
                         float dash[],
                         Color borderCol, int addBackground, Color col,
                         GradientFilter gf, String ID_Img,
                         boolean isInsetsRespected, Color ColorExt) {
        this.type = type;
        this.thickness = thickness;
        arcValue = arc;
        this.dash = dash;
        Color1 = borderCol;
        ColorG1 = col;
        this.addBackground = addBackground;
        // A null filter leaves gs null, so getGradientSettings can return null; otherwise a new
        // gradientSettings is built from the filter.
        if (gf!=null) gs = new gradientSettings(gf);

        this.ID_Img = ID_Img;
        this.isInsetsRespected = isInsetsRespected;
        this.ColorExt = ColorExt;
    }

    public shapeSettings(int type,
                         int thickness,
                         int arc,
                         float dash[],
                         Color borderCol, int addBackground, Color col,
                         gradientSettings gs, String ID_Img,
                         boolean isInsetsRespected, Color ColorExt) {
        this.type = type;
        this.thickness = thickness;
        arcValue = arc;
        this.dash = dash;
        Color1 = borderCol;
        ColorG1 = col;
        this.addBackground = addBackground;
        // Kept by reference, not copied, so the caller and this object share one gradientSettings.
        this.gs = gs;

        this.ID_Img = ID_Img;
        this.isInsetsRespected = isInsetsRespected;
        this.ColorExt = ColorExt;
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

    public gradientSettings getGradientSettings() {
        return gs;
    }

    public Color getColor1() {
        return Color1;
    }

    public Color getColorG1(){ return ColorG1; }

    public int getHorizPos() {
        return horizPos;
    }

    public String getID_Img() {
        return ID_Img;
    }

    public void setID_Img(String value) {
        ID_Img = value;
    }

    public boolean isInsetsRespected() {
        return isInsetsRespected;
    }

    public Color getExtColor() {
        return ColorExt;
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

    public int getVertPos() {
        return vertPos;
    }

    public int getBeginLineStyle(){ return beginLineStyle; }

    public int getEndLineStyle(){ return endLineStyle; }

    @Override
	public Object clone() {
        try {
            return (shapeSettings) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new Error("");
        }
    }
}
