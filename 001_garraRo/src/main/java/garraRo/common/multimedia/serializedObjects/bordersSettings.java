/*
 * Stores a pair of Swing borders, a main border and an optional padding border, in a form that can
 * be serialized, and rebuilds the Swing borders when asked. If the main border's class name
 * contains "myjavax", the constructor keeps both border objects as they are. Otherwise
 * GetBordersAttributes breaks the standard Swing borders down into plain int and String fields.
 * The live Swing borders sit in transient fields, so they are null after deserialization;
 * getBorder1 and getBorder2 rebuild them on first use from whichever form was saved and cache the
 * result. setTitle clears the cached main border so that the next getBorder1 call rebuilds it.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.multimedia.myjavax.swing.border.Border;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

//Cloneable is used to be able to Clone the object by using the clone method

public class bordersSettings implements Serializable, Cloneable {
    //it keep almost all the bordersettings needed to restore them
    static final long serialVersionUID = 1L;
    /**
     * These are set only when the constructor receives myjavax borders; they are then serialized
     * as they are, and the int fields below keep their defaults. Otherwise they are null and the
     * int fields hold the settings.
     */
    Border border1;
    Border border2;
    transient javax.swing.border.Border b1; //1st border
    transient javax.swing.border.Border b2; //2nd (emptyborder)
    /**
     * The kind of main border that getBorder1 rebuilds: 0 empty, 1 matte, 2 etched, 3 bevel.
     */
    int borderType;
    /**
     * The etch type or bevel type, passed back to the EtchedBorder or BevelBorder constructor.
     */
    int bt;
    /**
     * Colours are stored as getRGB ints so they serialize as plain values; new Color(int) later
     * reads them as opaque RGB, so alpha is not restored.
     */
    int color1;
    int highlightOuterColor;
    int highlightInnerColor;
    int shadowOuterColor;
    int shadowInnerColor;
    /**
     * Padding insets. For type 0 they make up the main EmptyBorder itself; for other types they
     * come from the second border and are used by getBorder2.
     */
    int top;
    int left;
    int right;
    int bottom;
    /**
     * Line widths of a matte border, kept separate from the padding insets.
     */
    int topLine;
    int leftLine;
    int rightLine;
    int bottomLine;

    //----title----
    String title;
    /**
     * The title font is stored as family, size and style so that a new Font can be built after
     * deserialization.
     */
    String family;
    int size;
    int style;
    int titleColor;
    int titlePosition,titleJustification;

    //search if the structureborder is already used
    public bordersSettings(javax.swing.border.Border border1,javax.swing.border.Border border2) {
        // border1 must not be null here. The class-name test sends borders from the myjavax
        // package to direct storage and all other borders to decomposition.
        if (border1.getClass().getName().indexOf("myjavax")!=-1) {
            this.border1 = (Border) border1;
            this.border2 = (Border) border2;
        } else {
            // The given Swing borders are cached in the transient fields, so getBorder1 and
            // getBorder2 return these same objects until deserialization or setTitle clears them.
            b1 = border1;
            b2 = border2;
            GetBordersAttributes();
            this.border1 = null;
            this.border2 = null;
        }
    }

    private void GetBordersAttributes() {
        //get the border features and complete the bordersettings object
        if (b1 == null) {
            return;
        }
        StringBuffer titled = null;
        Insets ins;
        javax.swing.border.Border bord1 = b1;

        // A title is an outer wrapper: its text, font and placement are copied, then bord1 moves
        // to the wrapped border so that the type tests below see the real frame.
        if (bord1 instanceof TitledBorder) {
            TitledBorder TBorder = (TitledBorder) bord1;
            bord1 = TBorder.getBorder();
            Font currentFont = TBorder.getTitleFont();
            title = TBorder.getTitle();
            family = currentFont.getFamily();
            size = currentFont.getSize();
            style = currentFont.getStyle();
            titleColor = TBorder.getTitleColor().getRGB();
            titlePosition = TBorder.getTitlePosition();
            titleJustification = TBorder.getTitleJustification();
        }
        if (bord1 instanceof MatteBorder) {
            // In Swing, MatteBorder extends EmptyBorder, so this cast is how the matte line insets
            // are read.
            ins = ((EmptyBorder) bord1).getBorderInsets(); //Bidouille !!!!!!!!
            borderType = 1;
            color1 = ((MatteBorder) bord1).getMatteColor().getRGB();
            topLine = ins.top;
            leftLine = ins.left;
            rightLine = ins.right;
            bottomLine = ins.bottom;
        } else if (bord1 instanceof EtchedBorder) {
            borderType = 2;

            // The colour getters take a component because a border built without explicit colours
            // derives them from that component's background; a fresh JPanel supplies default
            // colours.
            JPanel ref = new JPanel();
            bt = ((EtchedBorder) bord1).getEtchType();
            highlightOuterColor = ((EtchedBorder) bord1).getHighlightColor(ref).getRGB();
            shadowOuterColor = ((EtchedBorder) bord1).getShadowColor(ref).getRGB();
        } else if (bord1 instanceof BevelBorder) {
            borderType = 3;
            JPanel ref = new JPanel();
            bt = ((BevelBorder) bord1).getBevelType();
            highlightOuterColor = ((BevelBorder) bord1).getHighlightOuterColor(ref).getRGB();
            shadowOuterColor = ((BevelBorder) bord1).getShadowOuterColor(ref).getRGB();
            highlightInnerColor = ((BevelBorder) bord1).getHighlightInnerColor(ref).getRGB();
            shadowInnerColor = ((BevelBorder) bord1).getShadowInnerColor(ref).getRGB();
        } else {
            // Any other border is read as an EmptyBorder and saved as type 0, with its insets
            // becoming the padding fields.
            ins = ((EmptyBorder) bord1).getBorderInsets();
            borderType = 0;
            top = ins.top;
            left = ins.left;
            right = ins.right;
            bottom = ins.bottom;
        }
        // The second border's insets overwrite the padding fields, including any just set for type
        // 0. Example: an etched border with a 5,5,5,5 padding border gives borderType 2 and
        // top=left=right=bottom=5.
        if (b2 != null) {
            ins = ((EmptyBorder) b2).getBorderInsets();
            top = ins.top;
            left = ins.left;
            right = ins.right;
            bottom = ins.bottom;
        }
    }

    public javax.swing.border.Border getBorder1() {
        //send settings to border
        if (b1 == null) {
            // A saved myjavax border is converted to its Swing counterpart. For a titled one, only
            // the inner border's insets survive, as an EmptyBorder under the title.
            if (border1 != null) {
                if (border1
                        instanceof
                        garraRo.common.multimedia.myjavax.swing.border.TitledBorder) {
                    b1 = new TitledBorder(new EmptyBorder(((garraRo.common.multimedia.myjavax.swing.border.TitledBorder) border1).getBorder().getBorderInsets(null)), ((garraRo.common.multimedia.myjavax.swing.border.TitledBorder) border1).getTitle(), ((garraRo.common.multimedia.myjavax.swing.border.TitledBorder) border1).getTitleJustification(), ((garraRo.common.multimedia.myjavax.swing.border.TitledBorder) border1).getTitlePosition(), ((garraRo.common.multimedia.myjavax.swing.border.TitledBorder) border1).getTitleFont(), ((garraRo.common.multimedia.myjavax.swing.border.TitledBorder) border1).getTitleColor());
                } else if (border1
                        instanceof
                        garraRo.common.multimedia.myjavax.swing.border.MatteBorder) {
                    b1 = new javax.swing.border.MatteBorder(border1.getBorderInsets(null), ((garraRo.common.multimedia.myjavax.swing.border.MatteBorder) border1).getMatteColor());
                } else if (border1
                        instanceof
                        garraRo.common.multimedia.myjavax.swing.border.BevelBorder) {
                    b1 = new javax.swing.border.BevelBorder(((garraRo.common.multimedia.myjavax.swing.border.BevelBorder) border1).getBevelType(), ((garraRo.common.multimedia.myjavax.swing.border.BevelBorder) border1).getHighlightOuterColor(), ((garraRo.common.multimedia.myjavax.swing.border.BevelBorder) border1).getHighlightInnerColor(), ((garraRo.common.multimedia.myjavax.swing.border.BevelBorder) border1).getShadowOuterColor(), ((garraRo.common.multimedia.myjavax.swing.border.BevelBorder) border1).getShadowInnerColor());
                } else if (border1
                        instanceof
                        garraRo.common.multimedia.myjavax.swing.border.EtchedBorder) {
                    b1 = new javax.swing.border.EtchedBorder(((garraRo.common.multimedia.myjavax.swing.border.EtchedBorder) border1).getEtchType(), ((garraRo.common.multimedia.myjavax.swing.border.EtchedBorder) border1).getHighlightColor(), ((garraRo.common.multimedia.myjavax.swing.border.EtchedBorder) border1).getShadowColor());
                } else {
                    b1 = new javax.swing.border.EmptyBorder(((garraRo.common.multimedia.myjavax.swing.border.EmptyBorder) border1).getBorderInsets());
                }
            } else {
                javax.swing.border.Border interBorder = null;
                // Rebuilds the border from the decomposed fields; a borderType outside 0 to 3
                // leaves interBorder null.
                switch (borderType) {
                    case 0:
                        interBorder = new javax.swing.border.EmptyBorder(top, left, bottom, right);
                        break;
                    case 1:
                        interBorder = new javax.swing.border.MatteBorder(topLine, leftLine, bottomLine, rightLine, new Color(color1));
                        break;
                    case 2:
                        interBorder = new javax.swing.border.EtchedBorder(bt, new Color(highlightOuterColor), new Color(shadowOuterColor));
                        break;
                    case 3:
                        interBorder = new javax.swing.border.BevelBorder(bt, new Color(highlightOuterColor), new Color(highlightInnerColor), new Color(shadowOuterColor), new Color(shadowInnerColor));
                        break;
                }
                // A null or empty title means no TitledBorder wrapper. Example: title "Info" with
                // type 2 gives a TitledBorder around an EtchedBorder.
                if (title != null && title.length() > 0) {
                    b1 = BorderFactory.createTitledBorder(interBorder, title, titleJustification, titlePosition, new Font(family, style, size), new Color(titleColor));
                } else {
                    b1 = interBorder;
                }
            }
        }

        return b1;
    }

    public javax.swing.border.Border getBorder2() {
        if (b2 == null) {
            // A saved myjavax second border is converted directly. Otherwise a padding border is
            // made only for a non-empty main type with at least one non-zero inset. For type 0 the
            // insets already form b1, so null is returned. Example: borderType 3 with top=2 and
            // the others 0 gives EmptyBorder(2,0,0,0).
            if (border2 != null) {
                b2 = new javax.swing.border.EmptyBorder(((garraRo.common.multimedia.myjavax.swing.border.EmptyBorder) border2).getBorderInsets());
            } else if ((borderType != 0) && ((top != 0) || (left != 0) || (bottom != 0) || (right != 0)))
                b2 = new javax.swing.border.EmptyBorder(top, left, bottom, right);
        }

        return b2;
    }

    public void setTitle(String text) {
        // b1 is cleared, so getBorder1 rebuilds it; a border described by the fields then shows
        // the new title.
        title = text;
        b1 = null;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This is a field-by-field copy: the ints and Strings are independent values, but the border
     * references, including the cached ones, are shared with the original.
     */
    public Object clone() {
        try {
            return (bordersSettings) super.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("");
        }
    }


}
