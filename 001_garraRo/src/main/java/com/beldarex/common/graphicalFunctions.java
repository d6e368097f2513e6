/*
 * Static Swing and image helpers that keep no state between calls. One paints an icon faded over a
 * flat colour to get a disabled look. One fills a shared GridBagConstraints and adds a child
 * component. The rest turn jar resources or byte arrays into images, or write an image out as
 * JPEG.
 */
package com.beldarex.common;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class graphicalFunctions {

    public static Image getDisableIcon(Icon ic, Color backgroundColor) {
        // TYPE_INT_RGB has no alpha and starts as all-black pixels, so the background fill must
        // come first or the faded icon would blend into black.
        BufferedImage bi = new BufferedImage(ic.getIconWidth(), ic.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D td = bi.createGraphics();
        td.setColor(backgroundColor);
        td.fillRect(0, 0, ic.getIconWidth(), ic.getIconHeight());
        // SRC_OVER at 0.3 lets 70% of the background show through every pixel the icon paints.
        td.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
        ic.paintIcon((Component) null, td, 0, 0);
        td.dispose();
        return bi;
    }

    /**
     * Overwrites position, span, fill, anchor and insets on the shared constraints, and resets
     * internal padding to zero so padding from an earlier call does not carry over; weights are
     * left as they were.
     */
    public static void addElement(JComponent parent, JComponent component, GridBagConstraints gbConstraints, int x, int y, int gridWidth, int gridHeight, int fill, int anchor, Insets insets) {
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;
        gbConstraints.gridwidth = gridWidth;
        gbConstraints.gridheight = gridHeight;
        gbConstraints.ipady = 0;
        gbConstraints.ipadx = 0;
        gbConstraints.insets = insets;
        gbConstraints.fill = fill;
        gbConstraints.anchor = anchor;
        parent.add(component, gbConstraints);
    }

    public static ImageIcon getImageIcon(Object parent, String name) {
        InputStream is = null;
        DataInputStream dis = null;
        try {
            /* charger les images a partir du jar */
            is = parent.getClass().getResourceAsStream("images/" + name);
            // An absent resource gives null, as any IOException does below.
            if (is == null) {
                return null;
            }
            // The buffer size comes from available(), and readFully then fills exactly that many
            // bytes.
            int len = is.available();
            byte[] inTab = new byte[len];
            dis = new DataInputStream(is);
            dis.readFully(inTab);
            dis.close();
            is.close();
            return new ImageIcon(inTab);
        } catch (IOException ex) {
            // Closes whichever streams were opened before the failure and ignores errors while
            // closing.
            try {
                if (dis != null) {
                    dis.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            return null;
        }
    }

    public static void imageToJPG(OutputStream outS, BufferedImage img, int quality) throws IOException {
        // ImageIO.write does not close outS; the caller still owns the stream.
        ImageIO.write(img, "jpeg", outS);
    }

    public static BufferedImage getBi(byte[] imageInByte) throws IOException {
        InputStream in = new ByteArrayInputStream(imageInByte);
        // ImageIO.read returns null when no registered reader recognises the bytes.
        return ImageIO.read(in);
    }
}
