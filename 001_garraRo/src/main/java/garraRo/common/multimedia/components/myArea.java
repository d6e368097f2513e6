/*
 * Clickable image component whose hit test ignores transparent pixels and takes the component's
 * rotation into account. isInside maps the mouse point into the unrotated image's pixel grid and
 * reads that pixel. A point outside the bounds, a zero pixel or an unreadable pixel calls exit and
 * returns false. Otherwise it marks the hover and, on mouse release, returns manageClick's result.
 * Painting scales the image given to setImage into the margins, or centres currentImageObject once
 * createAnimatedImage2 has released that image.
 */
package garraRo.common.multimedia.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Area cliccabile: il click e' valido solo sui pixel non trasparenti
 * dell'immagine, tenendo conto della rotazione
 */

public class myArea extends baseMMedia{

    private BufferedImage areaImg;
    private Image img;

    /**
     * Source size of img, used as the source rectangle when painting.
     */
    private int widthOrgImg;
    private int heightOrgImg;

    public myArea(boolean forEditing){
        this.forEditing = forEditing;
    }

    public final boolean isInside(MouseEvent e) {

        if (this.getBounds().contains(e.getX(), e.getY())) {
            int x;
            int y;

            // Offset from the component centre; width 100 at x 10 with a click at 70 gives 70 - 10
            // - 50 = 10.
            x = e.getX() - this.getX() - (this.getWidth() / 2);
            y = e.getY() - this.getY() - (this.getHeight() / 2);

            // Rotating the offset by the negative angle undoes the component's rotation.
            double cos_theta = Math.cos(this.angle);
            double sin_theta = Math.sin(-this.angle);

            double new_x = x * cos_theta - y * sin_theta;
            double new_y = x * sin_theta + y * cos_theta;

            // Moves the origin from the image centre to its top-left corner; with an 80-pixel-wide
            // image, new_x 10 becomes 50.
            if (currentImageObject != null) {
                new_x = new_x + currentImageObject.getWidth() / 2;
                new_y = new_y + currentImageObject.getHeight() / 2;
            }

            try {
                // Only an ARGB value of exactly 0 counts as a miss; coordinates off the image or a
                // null image throw and are treated as a miss below.
                if (currentImageObject.getRGB( (int) new_x, (int) new_y) == 0) {
                    this.exit(e);
                    return false;
                }
            } catch (Exception err) {
                this.exit(e);
                return false;
            }

            // Repaints only on the first entry, not on every move.
            if (!mouseIsEnter) {
                mouseIsEnter = true;
                this.repaint();
            }
            if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                return this.manageClick();
            }

            return true;
        } else {
            this.exit(e);
            return false;
        }
    }


    /**
     * With img cleared, paintComponent falls back to currentImageObject.
     */
    public void createAnimatedImage2(){
        super.createAnimatedImage2();
        this.img.flush();
        this.img = null;
        this.setVisible(false);
    }

    public void refreshBackground(){
        this.repaint();
    }


    /**
     * Sostituisce l'immagine corrente liberando la precedente
     * @param img
     * @param imgSize dimensione originale dell'immagine
     */
    public final void setImage(Image img, Dimension imgSize){
        // The previous image is flushed before replacement; imgSize must not be null.
        if (this.img != null){
            this.img.flush();
        }
        this.img = img;

        this.widthOrgImg = imgSize.width;
        this.heightOrgImg = imgSize.height;
    }

    public final void destroy(){
        super.destroy();
        if (img != null){
            img.flush();
        }
        if (areaImg != null){
            areaImg.flush();
        }
        img = null;
        areaImg = null;
    }


    public void paintComponent(Graphics g){

        Graphics2D g2 = (Graphics2D)g;

        if (img != null){
            // Destination corners are the margins, so the image stretches to the component size
            // minus the margins.
            g2.drawImage(img, margeLeft, margeTop,getWidth()-margeRight, getHeight()-margeBottom,
                    0,0,widthOrgImg, heightOrgImg, this);

        } else if (currentImageObject != null){
            // Centres the image; a 200-wide component with a 120-wide image shifts right by 40.
            g2.translate((getWidth()-
                          (currentImageObject.getWidth(null)*1.0f)) /2,
                         (getHeight()-
                          (currentImageObject.getHeight(null)*1.0f)) /2);
            g2.drawImage(currentImageObject, 0, 0,this);
        }
    }

    public Component getCurrentComponent(){
        return null;
    }

}
