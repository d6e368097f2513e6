package garraRo.common.myComponents.progressbar;

import garraRo.common.functions.divers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;

import javax.swing.JPanel;

/**
 * Composant graphique qui représente une progressBar
 */
public class progressBar extends JPanel {

    /**
     * Reference à l'image animé
     */
    private Image anim;

    /**
     * Hauteur de l'image
     */
    private int heightAnim;
    /**
     * Largeur de l'image
     */
    private int widthAnim;
    /**
     * Pourcentage actuel du chargement
     */
    private float percentage;
    /**
     * Couleur semi-transparente de fond pour le pourcentage
     */
    private Color translucentColor = new Color(255, 255, 255, 200);
    /**
     * Longueur du label du pourcentage
     */
    private static int widthLabel = 38;
    /**
     * Hauteur du label du pourcentage
     */
    private static int heightLabel = 17;
    /**
     * Police de caractere du pourcentage
     */
    private Font textFont = new Font("Arial", 0, 11);

    /**
     * Constructeur par defaut
     */
    public progressBar() {
        super();
        setOpaque(false);
        anim = divers.getImageIcon(this, "anim2.gif").getImage();
        // Image.getWidth and getHeight return -1 while the size is still unknown, so both fields
        // can stay -1 if the GIF has not loaded yet.
        widthAnim = anim.getWidth(this);
        heightAnim = anim.getHeight(this);
    }

    /**
     * Permet de préciser où en est la progressBar en pourcentage
     * @param percentage Nombre en pourcentage de l'état de la progress bar
     */
    public void setCurrentPercentage(int percentage) {
        this.percentage = (float) percentage;
        repaint();
    }

    /**
     * Dessine l'image animée découpée selon le pourcentage, ainsi que le label du pourcentage
     * @param g graphic
     */
    public void paintComponent(Graphics g){
        super.paintComponents(g);
        g.setColor(Color.white);
        int x = (getWidth() - widthAnim) / 2;
        int y = (getHeight() - heightAnim) / 2;
        // A width of -1 means the size was unknown at construction; then only the image is drawn,
        // with no clipping or label.
        if (widthAnim > 0) {
            // The current clip is saved so it can be restored before the label and frame, which
            // must not be cut to the progress width.
            Shape clipArea = g.getClip();
            g.fillRect(x, y, widthAnim, heightAnim);
            // The width shown grows with the percentage, e.g. an image 200 wide at 37 % gives a
            // clip 74 wide. The percentage is not clamped, so values above 100 widen the clip past
            // the image.
            int widthClip = (int) ((double) widthAnim * ((double) percentage / 100D));
            g.setClip(x, y, widthClip, heightAnim);
            g.drawImage(anim, x, y, this);
            g.setClip(clipArea);
            g.setColor(translucentColor);
            int xLab = (getWidth() - widthLabel) / 2;
            int yLab = (getHeight() - heightLabel) / 2;
            g.fillRect(xLab, yLab, widthLabel, heightLabel);
            g.setColor(Color.black);
            g.drawRect(xLab, yLab, widthLabel, heightLabel-1);
            // The percentage is truncated to an integer, and the leading space is part of the
            // measured width.
            String text = " " + ((int) percentage) + " %";
            g.setFont(textFont);
            int lengthPercent = g.getFontMetrics(textFont).stringWidth(text);
            // The fixed 12 puts the text baseline inside the 17-pixel label.
            g.drawString(text, (getWidth() - lengthPercent) / 2, (getHeight() - heightLabel) / 2 + 12);
        } else {
            g.drawImage(anim, x, y, this);
        }
        g.setColor(Color.black);
        g.drawRect(x - 2, y - 2, widthAnim + 3, this.heightAnim + 3);
    }

}
