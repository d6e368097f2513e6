package garraRo.common.multimedia.myjavax.swing.border;

import java.awt.Color;
import java.awt.Font;

/**
 * Serializable copy of the Swing TitledBorder: ObjectReader reads the
 * javax.swing.border.TitledBorder objects of a stream into this class.
 */
public class TitledBorder extends javax.swing.border.TitledBorder implements Border {

    public TitledBorder(javax.swing.border.Border border, String title, int titleJustification, int titlePosition, Font titleFont, Color titleColor) {
        super(border, title, titleJustification, titlePosition, titleFont, titleColor);
    }
}
