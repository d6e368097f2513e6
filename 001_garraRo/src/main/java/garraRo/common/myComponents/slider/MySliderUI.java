/*
 * Paints a horizontal slider whose track is partly filled to a fraction set through setPercent,
 * and limits track clicks so the value can only jump within that filled part. paintTrack and
 * scrollDueToClickInTrack both read currentPercent, and setPercent repaints the slider so the fill
 * follows each change. The thumb is the default thumb with a filled square drawn over it.
 */
package garraRo.common.myComponents.slider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * This drawing class applies only to horizontal sliders.
 */
public class MySliderUI extends BasicSliderUI
{

    private int                    thumbHeight = 12;
    private int                    thumbWidth = 12;
    private static int             bufferTrackHeight = 5;
    private static Color           filledColor = new Color(49, 106, 97, 200);
    /**
     * Fraction of the track shown as filled, expected between 0 and 1; it starts at 0.
     */
    private float                  currentPercent;


    public MySliderUI(final JSlider b)
    {
        super(b);
        this.thumbHeight = this.thumbHeight;
        this.thumbWidth = this.thumbWidth;
        this.currentPercent = 0;
    }


    // Clicking in the track only moves the value up to the filled percentage
    protected void scrollDueToClickInTrack(int direction)
    {
        int value = this.slider.getValue();

        if(this.slider.getOrientation() == JSlider.HORIZONTAL)
            value = this.valueForXPosition(this.slider.getMousePosition().x);
        else if (this.slider.getOrientation() == JSlider.VERTICAL)
            value = this.valueForYPosition(this.slider.getMousePosition().y);

        // Click position as a fraction of the maximum: with maximum 100 and currentPercent 0.5, a
        // click mapping to value 70 gives 0.7 and is ignored, while one mapping to 30 moves the
        // value there.
        float currentPosPercent = ((float)value / (float)this.slider.getMaximum());

        if (currentPosPercent <= this.currentPercent)
            this.slider.setValue(value);

    }


    protected Dimension getThumbSize()
    {
        return new Dimension(this.thumbHeight, this.thumbWidth);
    }


    @Override
    public void paintTrack(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;

        Rectangle r = trackRect;

        g2d.setColor(Color.BLUE);
        // The track is an outline bufferTrackHeight pixels high, centred vertically in the slider;
        // the fill below covers the same strip from the left.
        g2d.drawRect(r.x,  (this.slider.getHeight() - bufferTrackHeight) / 2, r.width,  bufferTrackHeight);
        g2d.setColor(MySliderUI.filledColor);
        // Fill width scales the track width by the fraction, so a 200-pixel track at 0.4 fills 80
        // pixels.
        g2d.fillRect(r.x,  (this.slider.getHeight() - bufferTrackHeight) / 2, Math.round(((float)r.width * this.currentPercent)), bufferTrackHeight);
    }


    public void setPercent(float percent)
    {
        this.currentPercent = percent;

        this.slider.repaint();
    }


    public float getPercent()
    {
        return this.currentPercent;
    }


    @Override
    public void paintThumb(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;
        super.paintThumb(g);
        g.setColor(MySliderUI.filledColor);
        // Square inset 3 pixels from the thumb's corner; with the 12-pixel sizes it is 5 pixels
        // wide.
        g.fillRect(this.thumbRect.x + 3, this.thumbRect.y + 3, this.thumbWidth - 7, this.thumbHeight - 7);

    }

}
