/*
 * Draws the label through an SRC_OVER alpha composite at the constructor's opacity, so 0.8 lets a
 * fifth of what lies beneath show through.
 */
package garraRo.common.myComponents;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class translucentLabel extends JLabel {
    float opacity = 1.0f;
    public translucentLabel(float value) {
    	opacity = value;
    }
    public void paint(Graphics g) {
    	Graphics2D g2D = (Graphics2D)g;
    	g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,opacity));      
        super.paint(g);
    }
}
