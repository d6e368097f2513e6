/*
 * Holds a page's background settings, optional underlay image, grid and margins. It paints them
 * behind its child components while in editing mode, and it renders the page into off-screen
 * images. SetBack chooses the background paint and setGridState the grid step. askPaintBackground
 * draws the fill, the grid and the scaled image in that order. getCompleteImage builds a
 * margin-free picture of background, border and children, and getImage(int) crops one
 * viewport-high slice from it. Off-screen renders translate by minus the margin so content drawn
 * at the margin lands at the image origin.
 */
package com.beldarex.editorElements;

import garraRo.common.multimedia.myLayer;
import garraRo.common.multimedia.serializedObjects.backgroundSettings;
import garraRo.common.multimedia.serializedObjects.bordersSettings;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;




public class planLayer extends myLayer {
    private backgroundSettings bg;
    private Paint bgPaint;
    private Image img;
    private float imgOpacity = 1;
    private bordersSettings borders;
    /**
     * Height of the background fill; 0 means the component height less both margins is used
     * instead.
     */
    private int physicalHeight = 0;
    private boolean withGrid = false;
    private int stepGrid = 5;
    /**
     * Spacing of the dark grid lines, which setGridState keeps at ten times stepGrid.
     */
    private int mainRep = 50;
    private float scale = 1;
    private boolean editingMode = true;
    private Color lightColor = new Color(237, 236, 236),
    darkColor = new Color(222, 221, 221);
    boolean isLoaded = false;
    boolean heightFixed = false;
    /**
     * Full layer width including both margins; output images are this width minus twice
     * editingMargin.
     */
    private int widthlayer;
    private int editingMargin = 0;

    public planLayer(int lastComp, boolean _editingMode) {
        super();
        widthlayer = lastComp;
        editingMode = _editingMode;
    }

    public planLayer(int lastComp, boolean _editingMode, boolean fHeight, int _editingMargin) {
        this(lastComp, _editingMode);
        heightFixed = fHeight;
        editingMargin = _editingMargin;
    }

    public void setHeight(int h) {
        physicalHeight = h;
        repaint();
    }

    public void setDocMargin(int val) {
        editingMargin = val;
        // Re-applying the same height only triggers a repaint with the new margin.
        setHeight(physicalHeight);
    }

    public void setCurrentDim(Dimension dimLimit) {
        widthlayer = dimLimit.width;
        repaint();
    }

    public void refresh() {
        validateTree();
    }

    public bordersSettings getBorders() {
        return borders;
    }

    public backgroundSettings getSpecBackground() {
        return bg;
    }

    public Paint getPaint() {
        return bgPaint;
    }

    public void setOpacity(float opacity) {
        imgOpacity = opacity;
        repaint();
    }
    public void SetBack(backgroundSettings bG, Image Img) {
        if (bG == null) {
            // A null setting falls back to a new default backgroundSettings, so bg is set after
            // every call.
            bg = new garraRo.common.multimedia.serializedObjects.backgroundSettings();
        } else {
            bg = bG;
        }
        img = Img;
        setOpaque(false);
        // Type 0 means no fill and type 1 a single colour. Any other type leaves the previous
        // bgPaint in place.
        switch (bg.getType()) {
        case 0:
            bgPaint = null;
            break;
        case 1:
            bgPaint = bg.getColor1();
            break;
        }
        repaint();
    }

    public BufferedImage getImage(int posScroller) {
        int fWidth = 700, fHeight = 600;
        // Before layout gives this layer a width, a fixed 700 by 600 image is returned. After
        // that, the slice height is the grandparent's height, or this layer's own height when the
        // grandparent is not yet laid out.
        if (getWidth() > 0) {
            fWidth = widthlayer;
            if (getParent().getParent().getHeight() <= 0) fHeight = getHeight();
            else fHeight = getParent().getParent().getHeight();
        }
        // The full render is made at least 2 pixels high, so a layer of height 0 or 1 still yields
        // an image.
        BufferedImage bi = getCompleteImage(getHeight() > 1 ? getHeight() : 2, false);
        BufferedImage bi2 = new BufferedImage(fWidth, fHeight, BufferedImage.TYPE_INT_RGB);
        Graphics g2 = bi2.createGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, fWidth, fHeight);
        // Copies the rows from posScroller to posScroller plus fHeight without scaling. With
        // posScroller 300 and fHeight 400, the slice holds rows 300 to 699, and the white fill
        // shows wherever the render does not reach.
        g2.drawImage(bi, 0, 0, fWidth, fHeight, 0, posScroller, fWidth, posScroller + fHeight, this);
        g2.dispose();
        bi.flush();
        bi2.flush();
        return bi2;
    }

    public BufferedImage getBackgroundAsImage() {
        int fWidth = widthlayer - editingMargin * 2, fHeight = getHeight();
        BufferedImage bi = new BufferedImage(fWidth, fHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = bi.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Shifting by minus the margin makes fills that start at editingMargin begin at the
        // image's top-left corner.
        g2.translate(-editingMargin, -editingMargin);
        if (bg != null) {
            // Only a painted background type is drawn; askPaintBackground also adds the grid and
            // the underlay image when they are set.
            if (bg.getType() > 0) askPaintBackground(g2);
        }
        paintBorder(g2);
        g2.dispose();
        return bi;
    }

    public BufferedImage getCompleteImage(int pHeight, boolean transLuscent) {
        int fWidth = widthlayer - editingMargin * 2, fHeight = pHeight;
        // A translucent render uses ARGB and skips the white fill, so pixels without a background
        // stay transparent. Otherwise white is filled wherever no background type is painted.
        BufferedImage bi = new BufferedImage(fWidth, fHeight, transLuscent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);

        Graphics2D g2 = bi.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.translate(-editingMargin, -editingMargin);
        if (bg != null) {
            if (bg.getType() > 0) askPaintBackground(g2);
            else if (!transLuscent) {
                g2.setColor(Color.white);
                g2.fillRect(editingMargin, editingMargin, fWidth, fHeight);
            }
        }
        else if (!transLuscent) {
            g2.setColor(Color.white);
            g2.fillRect(editingMargin, editingMargin, fWidth, fHeight);
        }
        paintBorder(g2);
        // Children are printed after the background and border, so they sit on top.
        printComponents(g2);
        g2.dispose();
        return bi;
    }

    public int getGridStep() {
        return stepGrid;
    }

    public boolean hasBackgroungImage() {
        return img != null;
    }

    public Dimension getImgDimension() {
        return new Dimension(img.getWidth(null), img.getHeight(null));
    }

    public Image getBackgroundImage() {
        // Only a partial opacity needs a flattened copy; an opacity of 0 or 1 returns the stored
        // image unchanged.
        if (imgOpacity > 0 && imgOpacity < 1) return getImage(true);
        else return img;
    }

    public BufferedImage getImage(boolean OpacityManage) {
        // Requires an image to be set; hasBackgroungImage tells whether one is.
        BufferedImage bi = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = bi.createGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, bi.getWidth(), bi.getHeight());
        // The white fill comes first so the image blends against white at imgOpacity; for example,
        // 0.4 keeps 40 percent of the image and 60 percent white.
        if (OpacityManage && imgOpacity > 0 && imgOpacity < 1) {
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, imgOpacity));
        }
        g2.drawImage(img, 0, 0, Color.white, null);
        g2.dispose();
        return bi;
    }

    public void setGridState(boolean _withGrid, int _stepGrid) {
        withGrid = _withGrid;
        stepGrid = _stepGrid;
        // Every tenth grid line is dark: step 5 gives light lines every 5 pixels and dark ones at
        // 0, 50, 100 and so on.
        mainRep = stepGrid * 10;
        if (img != null) {
            int panelWidth = img.getWidth(null) * (stepGrid / 10);
        }
        repaint();
    }

    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // Outside editing mode the layer paints nothing of its own behind its children.
        if (editingMode) askPaintBackground(g2);
    }

    public void askPaintBorder(Graphics2D pG) {
        paintBorder(pG);
    }

    public void askPaintBackground(Graphics2D g2) {
        Composite saveC;
        if (bgPaint != null) {
            g2.setPaint(bgPaint);
            // The fill covers the area inside the margins. Its height is physicalHeight when set,
            // otherwise the component height less both margins.
            g2.fillRect(editingMargin, editingMargin, widthlayer - editingMargin * 2, physicalHeight != 0 ? physicalHeight : getHeight() - editingMargin * 2);
        }
        if (withGrid) {
            g2.setColor(lightColor);
            // The grid covers the whole layer from 0, margins included, not just the filled area.
            for (int gx = 0; gx < widthlayer; gx += stepGrid) {
                g2.setColor(gx % mainRep == 0 ? darkColor : lightColor);
                g2.drawLine(gx, 0, gx, getHeight());
            }
            for (int gy = 0; gy < getHeight(); gy += stepGrid) {
                g2.setColor(gy % mainRep == 0 ? darkColor : lightColor);
                g2.drawLine(0, gy, widthlayer, gy);
            }
        }
        if (img != null) {
            // The image's offset and size follow the grid step. Step 5 gives scale 0.5, so a 200
            // by 100 image is drawn from (10,10) to (110,60), at half its size.
            float scale = stepGrid / 10f;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            saveC = g2.getComposite();
            if (imgOpacity > 0 && imgOpacity < 1) {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, imgOpacity));
            }
            g2.drawImage(img, Math.round(20 * scale), Math.round(20 * scale),
                         Math.round((img.getWidth(null) + 20) * scale), Math.round((img.getHeight(null) + 20) * scale),
                         0, 0, img.getWidth(null), img.getHeight(null), null, null);
            // Restoring the composite keeps imgOpacity from affecting later drawing on this
            // Graphics.
            g2.setComposite(saveC);
        }

    }
}
