package garraRo.common.multimedia.myjavax.swing.border;

import java.awt.Color;
import java.awt.Insets;

/**
 * Serializable copy of the Swing MatteBorder: ObjectReader reads the
 * javax.swing.border.MatteBorder objects of a stream into this class.
 */
public class MatteBorder extends javax.swing.border.MatteBorder implements Border {

    public MatteBorder(Insets borderInsets, Color matteColor) {
        super(borderInsets, matteColor);
    }
}
