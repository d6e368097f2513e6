/*
 * Undecorated, always-on-top window that shows the GUI panel centred on screen with a wait cursor,
 * and becomes visible as soon as it is constructed.
 */
package garraRo.common.multimedia.viewer;

import java.awt.Cursor;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class splashScreen extends JFrame {
	
    public splashScreen (URL path, ImageIcon spinner) {
        
        setUndecorated(true);
        setAlwaysOnTop(true);
        // Closing this window ends the whole JVM, not just the splash.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        
        GUI gui = new GUI (path, spinner);
        setContentPane(gui);
        // pack sizes the frame to the panel's preferred size, which must be known before centring.
        pack();
        
        // A null argument centres the window on the screen.
        setLocationRelativeTo(null);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setVisible(true);
    }
    
    
    
}
