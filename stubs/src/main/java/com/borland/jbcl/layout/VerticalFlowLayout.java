/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.VerticalFlowLayout, which no registry serves.
 * Written from the program's callers: children are laid out top to bottom, stretched to the
 * width when horizontal fill is on, the last one stretched to the height when vertical fill is on.
 * Alignment: 0 top, 1 middle, 2 bottom.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {

    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    private boolean horizontalFill;
    private boolean verticalFill;

    public VerticalFlowLayout() {
        this(TOP, 5, 5, true, false);
    }

    public VerticalFlowLayout(int align) {
        this(align, 5, 5, true, false);
    }

    public VerticalFlowLayout(int align, int hgap, int vgap, boolean hfill, boolean vfill) {
        super(align, hgap, vgap);
        horizontalFill = hfill;
        verticalFill = vfill;
    }

    public void setHorizontalFill(boolean hfill) {
        horizontalFill = hfill;
    }

    public void setVerticalFill(boolean vfill) {
        verticalFill = vfill;
    }

    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, true);
    }

    public Dimension minimumLayoutSize(Container target) {
        return layoutSize(target, false);
    }

    private Dimension layoutSize(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            int width = 0;
            int height = 0;
            int visible = 0;
            for (Component c : target.getComponents()) {
                if (!c.isVisible())
                    continue;
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
                visible++;
            }
            if (visible > 0)
                height += (visible - 1) * getVgap();
            Insets insets = target.getInsets();
            return new Dimension(width + insets.left + insets.right + 2 * getHgap(),
                    height + insets.top + insets.bottom + 2 * getVgap());
        }
    }

    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            int hgap = getHgap();
            int vgap = getVgap();
            int x = insets.left + hgap;
            int top = insets.top + vgap;
            int maxWidth = target.getWidth() - x - insets.right - hgap;
            int maxHeight = target.getHeight() - top - insets.bottom - vgap;

            Component last = null;
            int used = 0;
            for (Component c : target.getComponents()) {
                if (!c.isVisible())
                    continue;
                if (last != null)
                    used += vgap;
                used += c.getPreferredSize().height;
                last = c;
            }
            int y = top;
            if (!verticalFill) {
                if (getAlignment() == MIDDLE)
                    y += Math.max(0, (maxHeight - used) / 2);
                else if (getAlignment() == BOTTOM)
                    y += Math.max(0, maxHeight - used);
            }
            for (Component c : target.getComponents()) {
                if (!c.isVisible())
                    continue;
                Dimension d = c.getPreferredSize();
                int w = horizontalFill ? maxWidth : Math.min(d.width, maxWidth);
                int h = d.height;
                if (verticalFill && c == last)
                    h = Math.max(h, top + maxHeight - y);
                c.setBounds(x, y, w, h);
                y += h + vgap;
            }
        }
    }
}
