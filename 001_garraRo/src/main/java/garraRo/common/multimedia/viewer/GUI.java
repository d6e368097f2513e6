/*
 * Panel with absolute layout that shows a picture loaded from a URL, with a spinner icon laid over
 * it near the bottom edge. The constructor blocks on a MediaTracker until the picture has loaded.
 * It then sizes the panel to the picture plus a one-pixel border and places the spinner and the
 * picture as labels by explicit bounds. Any exception thrown along the way is printed, and the
 * panel is left partly built.
 */
package garraRo.common.multimedia.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

class GUI extends JPanel {
	Image image1;
	int widthSpinner;
	int heightSpinner;
	
	GUI(URL path, ImageIcon spinner) {
		// A null layout manager means every child is positioned only by its setBounds call.
		super(null);
		try {

			MediaTracker tracker = new MediaTracker(this);
			
			Image image1 = getToolkit().getImage(path);
			
			tracker.addImage(image1, 0);
			try {
			    // Waiting for the load is what lets getWidth and getHeight below return the real
			    // picture size instead of -1; if interrupted, the code carries on with whatever
			    // has loaded.
			    tracker.waitForAll();
			} catch (InterruptedException e) {
				
			}

			// The +2 leaves room for a one-pixel LineBorder on each side; a 400x300 picture gives
			// a 402x302 panel.
			setPreferredSize(new Dimension(image1.getWidth(null)+2, image1.getHeight(null)+2));
			setSize(getPreferredSize());
			
			JLabel labelSpinner = new JLabel(spinner);
			labelSpinner.setOpaque(false);
			labelSpinner.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(1,0,0,0),new LineBorder(Color.CYAN)));
			// The spinner is centred horizontally and sits 15 pixels above the bottom; with a
			// 402x302 panel and a 32x32 icon, x = (402-32)/2 = 185 and y = 302-(32+15) = 255.
			labelSpinner.setBounds((getWidth() - spinner.getIconWidth())/2, getHeight() - (spinner.getIconHeight()+15), spinner.getIconWidth()+2, spinner.getIconHeight()+2);
			// With a null layout, a child added earlier paints above one added later, so adding
			// the spinner before the picture keeps it visible on top.
			add(labelSpinner);
			
			
			ImageIcon ii = new ImageIcon(image1);
			JLabel label = new JLabel(ii);
			label.setBounds(0,0,image1.getWidth(null)+2,image1.getHeight(null)+2);
			label.setBorder(new LineBorder(Color.BLUE));
			add(label);

		}  catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
