/*
 * Captures a two-color gradient in a serializable form, in one of two shapes: component gradients
 * keep an angle, a center and an HSB flag, while filter gradients keep start and end points and a
 * repeat flag. Two constructors take these values directly, and two read them from a
 * GradientPainter or a jhlabs GradientFilter. Fields that a constructor does not set keep their
 * defaults of null, 0 or false.
 */
package garraRo.common.multimedia.serializedObjects;

import com.jhlabs.image.GradientFilter;
import com.jhlabs.image.LinearColormap;

import garraRo.common.grad.GradientPainter;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;

/**
 * Paramètres d'un dégradé
 * <p>Title: eCat</p>
 * <p>Description: eCat</p>
 */
public class gradientSettings
    implements Serializable, Cloneable
{
    static final long serialVersionUID = 1L;

    private Color ColorG1, ColorG2;
    private int gradientType;
    private int angle;
    private boolean HSBMode;
    private Point center;

    // ne concerne que les gradient filters
    private Point startPoint;
    private Point endPoint;
    private boolean repeated;

    // gradient from filters
    public gradientSettings(Color colG1, Color colG2, int gradientType,
                            Point startPoint, Point endPoint, boolean repeated)
    {
        ColorG1 = colG1;
        ColorG2 = colG2;
        this.gradientType = gradientType;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.repeated = repeated;
    }

    // gradient from componants
    public gradientSettings(Color colG1, Color colG2, int gradientType,
                            int angle, Point center, boolean HSB)
    {
        ColorG1 = colG1;
        ColorG2 = colG2;
        this.gradientType = gradientType;
        this.angle = angle;
        HSBMode = HSB;
        this.center = center;
    }

    // gradient from componants
    public gradientSettings(GradientPainter gp)
    {
        // Only the painter's first segment is read for the colors and the HSB flag; any further
        // segments are dropped.
        ColorG1 = gp.getSegment(0).getColor1();
        ColorG2 = gp.getSegment(0).getColor2();
        this.gradientType = gp.getMode();
        this.angle = gp.getDefaultAngle();
        HSBMode = gp.getSegment(0).getUseHSB();
        this.center = gp.getDefaultCenter();
    }

    // gradient from filters
    public gradientSettings(GradientFilter gf)
    {
        // The colormap must be a LinearColormap or the cast throws; new Color(argb, true) keeps
        // the alpha byte of the stored color.
        ColorG1 = new Color( ((LinearColormap) gf.getColormap()).getColor1(),
                             true);
        ColorG2 = new Color( ((LinearColormap) gf.getColormap()).getColor2(),
                             true);
        this.gradientType = gf.getType();
        this.startPoint = gf.getPoint1();
        this.endPoint = gf.getPoint2();
        try
        {
            // GradientFilter keeps its repeat flag private, with no getter.
            java.lang.reflect.Field repeat = GradientFilter.class.getDeclaredField("repeat");
            repeat.setAccessible(true);
            this.repeated = repeat.getBoolean(gf);
        }
        catch (ReflectiveOperationException ex)
        {
            // Any reflection failure is raised as an Error, so the object is never built with an
            // unknown repeat flag.
            throw new Error(ex);
        }
    }

    /**
     * Indique si le gradient passe plusieurs fois
     * sur le contour avant de s'arrêter
     * @return boolean
     */
    public boolean isRepeated()
    {
        return repeated;
    }

    /**
     * Swaps the two colors through their ARGB ints, keeping alpha: with ColorG1 0xFFFF0000 and
     * ColorG2 0x800000FF, ColorG1 becomes 0x800000FF and ColorG2 becomes 0xFFFF0000.
     */
    public void invertColor()
    {
        int color1 = ColorG1.getRGB();
        int color2 = ColorG2.getRGB();
        ColorG1 = new Color(color2, true);
        ColorG2 = new Color(color1, true);
    }

    public Color getColorG1()
    {
        return ColorG1;
    }

    public Color getColorG2()
    {
        return ColorG2;
    }

    public int getGradientType()
    {
        return gradientType;
    }

    public int getAngle()
    {
        return angle;
    }

    public boolean isHSBMode()
    {
        return HSBMode;
    }

    public Point getCenterPosit()
    {
        return center;
    }

    /**
     * Replaces the stored reference without copying the Point, so later changes the caller makes
     * to it move this gradient's start.
     */
    public void setStartPoint(Point p)
    {
        startPoint = p;
    }

    public void setEndPoint(Point p)
    {
        endPoint = p;
    }

    public Point getStartPoint()
    {
        return startPoint;
    }

    public Point getEndPoint()
    {
        return endPoint;
    }

    //for Cloneable data
    @Override
    public Object clone()
    {
        // super.clone copies field references, so the clone shares the same Color and mutable
        // Point objects with this instance.
        try
        {
            return (gradientSettings) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new Error("");
        }
    }
}
