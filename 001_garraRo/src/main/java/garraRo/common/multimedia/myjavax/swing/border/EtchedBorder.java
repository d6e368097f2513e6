package garraRo.common.multimedia.myjavax.swing.border;

import java.awt.Color;

/**
 * Serializable copy of the Swing EtchedBorder: ObjectReader reads the
 * javax.swing.border.EtchedBorder objects of a stream into this class.
 */
public class EtchedBorder extends javax.swing.border.EtchedBorder implements Border {

    public EtchedBorder(int etchType, Color highlightColor, Color shadowColor) {
        super(etchType, highlightColor, shadowColor);
    }
}
