package garraRo.common.multimedia.myjavax.swing.border;

import java.awt.Color;

/**
 * Serializable copy of the Swing BevelBorder: ObjectReader reads the
 * javax.swing.border.BevelBorder objects of a stream into this class.
 */
public class BevelBorder extends javax.swing.border.BevelBorder implements Border {

    public BevelBorder(int bevelType, Color highlightOuterColor, Color highlightInnerColor, Color shadowOuterColor, Color shadowInnerColor) {
        super(bevelType, highlightOuterColor, highlightInnerColor, shadowOuterColor, shadowInnerColor);
    }
}
