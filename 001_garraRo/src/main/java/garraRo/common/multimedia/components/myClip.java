package garraRo.common.multimedia.components;

import garraRo.common.multimedia.serializedObjects.clipSettings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * Comunicata la lettura avanza il cursore interno che seleziona il frame/immagine in base al quale
 * l'oggetto deve modificarsi
 */
public class myClip extends baseMMedia {

    /**
     * Ultimo valore in memoria di un oggetto posizione di un clip
     */
    protected int internalCounterPos = 0;

    private Image img1;

    /**
     * Riferimento alla classe contenente le immagini da associare al clip
     */
    private clipSettings cs;

    Dimension img1Dim;


    public myClip(boolean forEditing) {
        this.forEditing = forEditing;
        this.setOpaque(false);
    }

    public final boolean isRollOveImage(){
        return false;
    }

    /**
     * Attivato in lettura dell'html, setta il riferimento alla
     * \var internalCounterPos, in tal modo il myClipImage "cresce" al cresecere
     * del cursore interno di lettura
     *
     * @param cursor int
     */
    public void moveCursor(int cursor){
        // Only stores the cursor; the shown frame changes on the next createAnimatedImage2.
        internalCounterPos = cursor;
    }


    protected void myCurrentImagePaint(Graphics2D g2){
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING ,
                            RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setRenderingHint(RenderingHints.KEY_RENDERING ,
                            RenderingHints.VALUE_RENDER_QUALITY);

        // The image is built lazily on the first paint.
        if (currentImageObject == null){
             createAnimatedImage2();
        }

       // imageForAnimation, when set, is drawn instead of the current image.
       if (imageForAnimation != null){
            g2.drawImage(imageForAnimation, getX(), getY(), this);
       } else {
            g2.drawImage(currentImageObject, getX(), getY(), this);
       }

    }



    public void resetAreaForTest(){
        areaForTest = null;
    }


    public final void setClipImages(clipSettings _cs){
        this.cs = _cs;

    }

    public clipSettings getClipImages(){
        return cs;
    }

    public void refreshBackground(){
        super.refreshBackground();
    }


    /**
     * All'uscita del mouse azzera solo lo stato di mouse all'interno
     */
    public void exit(MouseEvent e){
        // Only the inside flag is cleared; no repaint or other exit handling.
        if (mouseIsEnter){
            mouseIsEnter = false;
        }

    }


    public void destroy(){
        super.destroy();
        if (img1 != null){
            img1.flush();
        }
        img1 = null;

        // cs must have been set through setClipImages before destroy, otherwise this throws
        // NullPointerException.
        this.cs.destroy();
        this.cs = null;
    }



    /**
     * Takes the GIF frame, or the raw image, at internalCounterPos; cs must be set first.
     */
    public void createAnimatedImage2() {

        // Frame della gif animata oppure immagine grezza alla posizione del cursore
        if (cs.isAnimatedGif()){
            img1 = cs.getGifFrame(internalCounterPos);
        } else {
            img1 = new ImageIcon(cs.getRawImage(internalCounterPos)).getImage();
        }

        // Stored so paintComponent can use the frame's full size as the source rectangle.
        img1Dim = new Dimension(img1.getWidth(null), img1.getHeight(null));


        // Immagine da conservare nell'oggetto
        currentImageObject = this.getImageForCanvas();

        // Reset so blur and RGB are treated as not yet applied to the new image.
        blurApplied = false;
        rgbApplied = false;

    }


    public void paintComponent(Graphics g){

        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING ,
                            RenderingHints.VALUE_ANTIALIAS_ON);

        if (img1 != null){
            // Bicubic interpolation is used only when specAction is positive.
            if (specAction > 0){
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);

            }

            // The whole frame is scaled into the component, minus the margins.
            g2.drawImage(img1, margeLeft, margeTop,getWidth()-margeRight, getHeight()-margeBottom,
                    0,0,img1Dim.width, img1Dim.height, this);
        }
    }

    public Component getCurrentComponent(){
        return null;
    }

}
