/*
 * Label that pans the JViewport it sits in when the user drags it. mousePressed stores the press
 * point. Each drag event then shifts the viewport's view position by the distance moved since that
 * point, clamped to the scrollable range. A drag therefore depends on a press having set
 * coordMouse first.
 */
package privatia.common.panels;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.JViewport;

public class imageLabel extends JLabel {

    JViewport viewPort;
    private Point coordMouse;

    public imageLabel(JViewport viewPort) {
        this.viewPort = viewPort;
        addMouseMotionListener(new MouseMotionListener() {
            public final void mouseDragged(MouseEvent e) {
                manageDragged(e);
            }

            public void mouseMoved(MouseEvent me) {
            }
        });
        addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
                coordMouse = e.getPoint();
            }

            public final void mouseReleased(MouseEvent e) {
            }
        });
    }

    public final void manageDragged(MouseEvent e) {
        //position actuelle de la vue
        int newX;
        int newY;
        Point p = viewPort.getViewPosition();

        //on se positionne
        newX = p.x - (e.getX() - coordMouse.x);
        // The view moves opposite to the drag. With the view at (100,50), a press at (20,30) and a
        // drag to (35,25), the new position is (85,55).
        newY = p.y - (e.getY() - coordMouse.y);

        //le scroll est-il possible?
        int maxX = viewPort.getViewSize().width - viewPort.getWidth();
        int maxY = viewPort.getViewSize().height - viewPort.getHeight();
        // Past the far edge the position is clamped to the maximum, but a negative result keeps
        // the current position instead of snapping to 0. If the view is narrower than the
        // viewport, maxX is negative, so the current x is always kept.
        if (newX > maxX) {
            newX = maxX;
        }
        if (newX < 0) {
            newX = p.x;
        }
        if (newY > maxY) {
            newY = maxY;
        }
        if (newY < 0) {
            newY = p.y;
        }
        viewPort.setViewPosition(new Point(newX, newY));

    }
}
