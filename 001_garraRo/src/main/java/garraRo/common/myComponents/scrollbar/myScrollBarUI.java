/*
 * Scroll bar look that sets fixed thumb and track colours and builds plain arrow buttons for both
 * ends.
 */
package garraRo.common.myComponents.scrollbar;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class myScrollBarUI extends BasicScrollBarUI {

    /**
     * BasicScrollBarUI calls this while installing, in place of reading look-and-feel defaults, so
     * every bar using this UI gets these colours.
     */
    protected void configureScrollBarColors() {
        this.thumbColor = Color.CYAN;
        this.thumbDarkShadowColor = Color.red;
        this.thumbHighlightColor = Color.white;
        this.thumbLightShadowColor = Color.YELLOW;
        this.trackColor = Color.gray;
        this.trackHighlightColor = Color.BLUE;
    }

    /**
     * Both arrow buttons differ only in background colour.
     */
    protected JButton createDecreaseButton(int orientation) {
        JButton button = new BasicArrowButton(orientation);
        button.setBackground(Color.blue);
        button.setForeground(Color.darkGray);
        return button;
    }

    protected JButton createIncreaseButton(int orientation) {
        JButton button = new BasicArrowButton(orientation);
        button.setBackground(Color.lightGray);
        button.setForeground(Color.darkGray);
        return button;
    }

}
