package garraRo.common.myComponents.selectionPanel;

import garraRo.common.functions.divers;
import garraRo.common.section.sectioninter;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Boite qui permet de représenter un titre de section.<br>
 * Une liste de ces boites compose la SelectionPanel
 */
public class box extends JPanel {

    /**
     * Reference du noeud represente par la box
     */
    DefaultMutableTreeNode node;
    /**
     * Reference à l'evenement personnalisé
     */
    private Vector eventListeners;

    /**
     * Reférence à l'image qui se trouve dans la face avant de la boite
     */
    private Image img;
    /**
     * rapport entre la boite et le texte. l'image occupe la largeur de la boite divisée par (4 - ce ratio)
     */
    private int ratio;

    /**
     * largeur en pixel de la partie text de la boite
     */
    private int l_widthPere;
    /**
     * Width of the image column, and the natural size of the image.
     */
    private int l_widthImg;
    private Dimension physDimImg;
    /**
     * X position where the text column starts.
     */
    private int l_margeLeft = 0;

    /**
     * Vecteur qui contiendras les lignes calculées en fonction de la font
     */
    private Vector texteLines = new Vector();
    /**
     * Hauteur de la police de caractere de la boite
     */
    private int l_heightFont;
    /**
     * renvois la distance entre la ligne de base d'un text et le haut de la boite
     */
    private int l_ascentFont;

    private int img_x;
    private int img_y;
    /**
     * True when the image fits its column and is drawn unscaled at img_x and img_y.
     */
    private boolean imgLittle = false;

    private boolean imageAtRight;

    private Color mainColor;
    private Border boxBorder = BorderFactory.createCompoundBorder(
            new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
            BorderFactory.createEmptyBorder(1, 1, 1, 1));
    private Border boxBorderActive = BorderFactory.createCompoundBorder(
            BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(103, 101, 98), new Color(
                    148, 145, 140)),
            BorderFactory.createEmptyBorder(1, 1, 1, 1));

    /**
     * Constructeur de la box
     * @param mainColor Couleur de fond de la boite
     * @param imgFilePath Fichier image associé à la boite, peut etre à null.
     * @param node Noeud represené par la box.
     * @param ratio Ration de la boite
     * @param imageAtRight mettre l'image à droite ou à gauche
     */
    public box(Color mainColor, URL imgFilePath, DefaultMutableTreeNode node, int ratio, boolean imageAtRight) {
        super();
        this.mainColor = mainColor;
        this.node = node;
        setFont(new Font("Arial", Font.BOLD, 13));
        setBackground(Color.white);
        setBorder(boxBorder);
        this.ratio = ratio;
        this.imageAtRight = imageAtRight;
        if (imgFilePath != null)
            img = divers.getImageFromFile(imgFilePath);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public String getId() {
        return ((sectioninter) node.getUserObject()).getId();
    }

    public DefaultMutableTreeNode getNode() {
        return node;
    }

    /**
     * Initialise les calculs de la boite en fonction de la taille de l'image associé à la boite.<br>
     * Le calcul determine de facon final les parametres suivants:<br>
     * l_widthImg,l_widthPere
     * @param currentLanguage String for current Language.
     */
    public void initBox(String currentLanguage) {
        int divizer = 1;
        if (img != null) {
            // ratio must stay below 4, since 4 divides by zero. With a width of 200 and ratio 2,
            // the image column is 100, the text is 90 wide and starts at 105, or at 5 when the
            // image is on the right.
            divizer = 4 - ratio;
            // Relies on the final component size, so this must run after layout. Before layout
            // every width is 0.
            l_widthImg = getWidth() / divizer;
            l_widthPere = getWidth() - l_widthImg - 10;
            l_margeLeft = imageAtRight ?5 :l_widthImg + 5;

            physDimImg = new Dimension(img.getWidth(this), img.getHeight(this));

            // An image smaller than its column and than the box height is centred at its natural
            // size; otherwise it is scaled in paintComponent.
            if (img.getWidth(this) < l_widthImg && img.getHeight(this) < getHeight()) {

                img_x = (l_widthImg / 2 - physDimImg.width / 2) + (imageAtRight ? getWidth() - l_widthImg :0) ;
                img_y = getHeight() / 2 - physDimImg.height / 2;
                imgLittle = true;
            } else {
                img_x = imageAtRight ? getWidth() - l_widthImg:0;
                imgLittle = false;
            }
        } else {
          l_margeLeft = 5;
          l_widthPere = getWidth() - 5;
        }
        // Must come last, because line wrapping uses l_widthPere computed above.
        setCurrentLanguage(currentLanguage);
    }

    /**
     * Methode appelée dès que la langue est changée.<br>
     * les lignes ainsi que la taille en pixel de differentes dimensions sont mise à jour.<br>
     * cette methode doit donc etre appelée dès que la dimension de la boite change
     * @param currentLanguage Code de la langue courante
     */
    public void setCurrentLanguage(String currentLanguage) {
        texteLines.clear();
        // Newlines become <br> so prepareText splits on the same separator it is given.
        String text = ((sectioninter) node.getUserObject()).getTitle(currentLanguage).replace("\n", "<br>");
        divers.checkTextFont(this, text);
        // Metrics are read after checkTextFont, so they match the font that call leaves set.
        l_heightFont = getFontMetrics(getFont()).getHeight();
        l_ascentFont = getFontMetrics(getFont()).getAscent();

        texteLines =
                divers.prepareText(
                        ((sectioninter) node.getUserObject()).getTitle(currentLanguage).replace("\n", "<br>"),
                        l_widthPere,
                        "<br>",
                        getFontMetrics(getFont()));
        repaint();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;
        if (img != null) {
            if (imgLittle) {
                g.drawImage(img, img_x, img_y, this);
            } else {
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                g2.drawImage(
                        img,
                        img_x,
                        getHeight() / 2 - l_widthImg / 2,
                        l_widthImg + img_x,
                        getHeight() / 2 - l_widthImg / 2 + l_widthImg,
                        0,
                        0,
                        physDimImg.width - 1,
                        physDimImg.height - 1,
                        this);
            }
        }
        g.setFont(getFont());
        g.setColor(getForeground());
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // First baseline centres the block of lines. A height of 60, two lines, font height 16 and
        // ascent 12 give 60/2 - 32/2 + 12 = 26.
        int l_I, l_x, l_y = getHeight() / 2 - (texteLines.size() * l_heightFont) / 2 + l_ascentFont;
        g.setColor(mainColor);
        // The text background is filled after the image and covers only the text column plus 5
        // pixels on each side.
        g.fillRect(l_margeLeft - 5, 0, l_widthPere+10, getHeight() - 1);
        g.setColor(Color.black);
        for (l_I = 0; l_I < texteLines.size(); l_I++) {
            String currentString = (String) texteLines.get(l_I);
            // Each line is centred horizontally within the text column.
            l_x = l_margeLeft + (l_widthPere / 2 - getFontMetrics(getFont()).stringWidth(currentString) / 2);
            g.drawString(currentString, l_x, l_y);
            l_y += l_heightFont;
        }
    }

    /**
     * Permet de forcer la box à etre en etat 'pressé'
     * @param state true pour l'etat 'pressé', false pour l'etat normal
     */
    public void setEntered(boolean state) {
        setBorder(state ? boxBorderActive : boxBorder);
    }

    /**
     * Fonction surchargée pour permettre d'envoyer l'evenement si la box est cliquée, survolée ou quittée
     * @param e Evénement souris
     */
    public void processMouseEvent(MouseEvent e) {
        // Clicked, entered and exited events are not passed to super, so listeners added with
        // addMouseListener never receive them.
        switch (e.getID()) {
            case MouseEvent.MOUSE_CLICKED :
                {
                    fireEvent(new clickOnBoxEvent(this, node));
                    break;
                }
            case MouseEvent.MOUSE_ENTERED :
                {
                    fireEvent(new enterInBoxEvent(this, node));
                    setBorder(boxBorderActive);
                    break;
                }
            case MouseEvent.MOUSE_EXITED :
                {
                    // Leaving the box is signalled as an enter event with a null node.
                    fireEvent(new enterInBoxEvent(this, null));
                    setBorder(boxBorder);
                    break;
                }
            default:
                {
                    super.processMouseEvent(e);
                    break;
                }
        }
    }

    /**
     * Un glissement de la souris sur la box est traité comme un clic
     * @param e Evénement souris
     */
    public void processMouseMotionEvent(MouseEvent e) {
        switch (e.getID()) {
            // Every drag event fires a new click event, so one drag can fire many clicks.
            case MouseEvent.MOUSE_DRAGGED :
                {
                    fireEvent(new clickOnBoxEvent(this, node));
                    break;
                }
            default:
                {
                    super.processMouseMotionEvent(e);
                    break;
                }
        }
    }

    /**
     * After this, getId and setCurrentLanguage fail because node is null.
     */
    public void destroy(){
        if(img != null) img.flush();
        node = null;
        img = null;
    }


    /**
     * Permet d'enlever un listeners de l'evenement personnalisé
     * @param l listeners à enlever
     */
    synchronized public void removeSpecListener(EventListener l) {
        // Copy-on-write: the vector is replaced, never changed in place, so a copy being
        // dispatched is unaffected.
        if (eventListeners != null && eventListeners.contains(l)) {
            Vector v = (Vector) eventListeners.clone();
            v.removeElement(l);
            eventListeners = v;
        }
    }

    /**
     * Permet d'ajouter un listeners à l'evenement personnalisé
     * @param l listeners à ajouter
     */
    synchronized public void addSpecListener(EventListener l) {
        Vector v = eventListeners == null ? new Vector(2) : (Vector) eventListeners.clone();
        // A listener already registered is ignored.
        if (!v.contains(l)) {
            v.addElement(l);
            eventListeners = v;
        }
    }

    /**
     * Each removal replaces the vector, so the loop re-reads the field until it is empty.
     */
    public void removeAllListener(){
        while (eventListeners != null && eventListeners.size() > 0) removeSpecListener((EventListener) eventListeners.get(0));
    }

    /**
     * Methode propre au composant et qui permet d'activer l'un de ses evenements<br>
     *
     * @param e Evénement à envoyer.
     */

    public void fireEvent(EventObject e) {
        if (eventListeners == null)
            return;

        Vector list;
        boxListener listener;

        // Dispatch works on a copy, so listeners added or removed during dispatch do not affect
        // this round.
        list = (Vector) eventListeners.clone();
        int i = 0;
        int size = list.size();
        while (i < size) {
            // Any listener that is not a boxListener throws ClassCastException here, even though
            // addSpecListener accepts any EventListener.
            listener = (boxListener) list.elementAt(i);

            if (e instanceof enterInBoxEvent)
                listener.enterInBox((enterInBoxEvent) e);
            else if (e instanceof clickOnBoxEvent)
                listener.clickOnBox((clickOnBoxEvent) e);
            i++;
        }
    }
}
