/*
 * Paints an opaque white corner panel with a black outline and a light gray 10-pixel square in its
 * bottom-right corner.
 */
package com.beldarex.editorElements;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;


public class upLeftCorner extends JPanel {
    public upLeftCorner() {
        super();
        setBackground(Color.white);
        setOpaque(true);
    }

    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g);
        g2.setColor(Color.lightGray);
        g2.fillRect(getWidth() - 10, getHeight() - 10, getWidth(), 10);
        g2.setColor(Color.black);
        g2.drawRect(0, 0, getWidth(), getHeight());
    }

}
