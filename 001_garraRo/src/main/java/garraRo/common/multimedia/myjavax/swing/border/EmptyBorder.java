package garraRo.common.multimedia.myjavax.swing.border;

import java.awt.Insets;

/**
 * Serializable copy of the Swing EmptyBorder: ObjectReader reads the
 * javax.swing.border.EmptyBorder objects of a stream into this class.
 */
public class EmptyBorder extends javax.swing.border.EmptyBorder implements Border {

    public EmptyBorder(Insets borderInsets) {
        super(borderInsets);
    }
}
