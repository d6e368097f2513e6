/*
 * Shows a scrollable grid of file cells built from the thumbnailElement list in a
 * thumbnailSettings. setSettings calls refreshLoad, which destroys the old cells and applies the
 * gaps, image and border flags and cell size. It then adds one childFilePanel per element and
 * calls refreshPanelFiles to size the flow panel for wrapping. A cell shows a title and,
 * optionally, an image read from the jar or from a URL built from pathImg plus the lower-cased id.
 * In display mode a click fires a download or document-load event; in editing mode the panel's
 * mouse events are passed to this component's own handlers. getImage and getImageForCanvas combine
 * the cells' snapshots into one picture.
 */
package garraRo.common.multimedia.components;

import garraRo.common.functions.divers;
import garraRo.common.functions.graphical_Capabilities;
import garraRo.common.functions.graphical_Functions;
import garraRo.common.multimedia.serializedObjects.thumbnailElement;
import garraRo.common.multimedia.serializedObjects.thumbnailSettings;
import garraRo.common.multimedia.viewer.event.needDownloadFileEvent;
import garraRo.common.multimedia.viewer.event.needLoadDocumentEvent;
import garraRo.common.multimedia.viewer.event.rscLoadedEvent;
import garraRo.common.myComponents.panelImg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class myThumbnail extends baseMMedia {
    /**
     * Horizontal scrolling is off, so cells must wrap to the width; refreshPanelFiles sizes the
     * panel to match.
     */
    JScrollPane myScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    JPanel panelFiles = new JPanel();
    FlowLayout flowLayout;

    /**
     * These gap, flag and size defaults apply only until refreshLoad copies them from settings.
     */
    private int hGap = 1;
    private int vGap = 1;
    private boolean withImage=false;
    private boolean withBorder=false;
    /**
     * Set again in refreshLoad from the settings size; the constructor of each new cell reads
     * them, so they must be set before cells are added.
     */
    private int childWidth=50;
    private int childHeight=75;
    private int titleHeight=15;

    childFilePanel currentChild;
    thumbnailSettings settings;

    String pathImg;
    boolean localApplication;
    JarFile jarfile;
    public myThumbnail(boolean forEditing, String pathImg, boolean localApplication, JarFile jarfile) {
        hasToHideElementDuringAnimation=false;
        this.forEditing=forEditing;
        this.pathImg=pathImg;
        this.localApplication=localApplication;
        this.jarfile=jarfile;
        flowLayout= new FlowLayout(FlowLayout.LEFT, hGap, vGap);
        panelFiles.setOpaque(false);
        panelFiles.setLayout(flowLayout);
        panelFiles.setDoubleBuffered(true);

        myScrollPane.setBorder(null);
        myScrollPane.setOpaque(false);
        myScrollPane.setDoubleBuffered(false);
        myScrollPane.getViewport().setOpaque(false);
        myScrollPane.getViewport().setDoubleBuffered(false);
        myScrollPane.getViewport().add(panelFiles);
        myScrollPane.getVerticalScrollBar().setUnitIncrement(15);
        this.setLayout(new BorderLayout());

        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
            }
        });

        // In editing mode, presses, releases, moves and drags on the file panel are sent to this
        // component's own event processing.
        if(forEditing) {
            panelFiles.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseMoved(MouseEvent e) {
                    processMouseMotionEvent(e);
                }
                public void mouseDragged(MouseEvent e) {
                    processMouseMotionEvent(e);
                }
            });

            panelFiles.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    processMouseEvent(e);
                }
                public void mouseReleased(MouseEvent e) {
                    processMouseEvent(e);
                }
            });
        }
        else {
            // In display mode, resizing the scroll pane redraws the background.
            myScrollPane.addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent e) {
                    refreshBackground();
                }
            });
        }
        this.add(myScrollPane, BorderLayout.CENTER);
        // The constructor never calls refreshLoad, so the grid stays empty until setSettings is
        // called.
        settings = new thumbnailSettings(5, 1, 1, true, true);
    }
    public final thumbnailSettings getSettings() {
        return settings;
    }

    public final void setSettings(thumbnailSettings settings) {
        this.settings = settings;
        refreshLoad();
    }

    /**
     * Scrolls to the first cell whose element equals elem and stops there; if nothing matches,
     * nothing happens. The rectangle runs from 5 pixels above and to the left of the cell to its
     * bottom-right corner.
     */
    public final void showElement(thumbnailElement elem) {
        for (int l_I = 0; l_I < panelFiles.getComponentCount(); l_I++) {
            childFilePanel currentChild = (childFilePanel) panelFiles.getComponent(l_I);
            if (currentChild.values.equals(elem)) {
                currentChild.scrollRectToVisible(new Rectangle( -5, -5,
                    currentChild.getWidth() + 5, currentChild.getHeight() + 5));
                break;
            }
        }
    }

    /**
     * Paints this component's background, then draws each cell's snapshot at its position in the
     * file panel offset by the insets, then the border. Unlike getImage it sets a clip and keeps
     * the result in bi.
     */
    public BufferedImage getImageForCanvas() {
        bi = graphical_Capabilities.getBufferedImage(getWidth(), getHeight());
        Graphics gr = bi.createGraphics();
        gr.setClip(0,0,getWidth(),getHeight());
        paintComponent(gr);

        for (int l_I = 0; l_I < panelFiles.getComponentCount(); l_I++) {
            childFilePanel current = (childFilePanel) panelFiles.getComponent(l_I);
            gr.drawImage(current.getImage(), current.getX()+getInsets().left, current.getY()+getInsets().top, null);
        }
        paintBorder(gr);
        gr.dispose(); gr = null;
        return bi;
    }

    public final BufferedImage getImage() {
        currentImageObject = graphical_Capabilities.getBufferedImage(getWidth(), getHeight());
        Graphics gr = currentImageObject.createGraphics();
        paintComponent(gr);

        for (int l_I = 0; l_I < panelFiles.getComponentCount(); l_I++) {
            childFilePanel current = (childFilePanel) panelFiles.getComponent(l_I);
            gr.drawImage(current.getImage(), current.getX() + getInsets().left, current.getY() + getInsets().top,null);
        }
        paintBorder(gr);
        gr.dispose(); gr = null;
        return currentImageObject;
    }
    /**
     * Old cells are destroyed before removeAll so their images are reset, and the panel is hidden
     * while it is rebuilt. Cell width is 40 + 15 × size, so size 5 gives 115. With images the
     * height is 115 + 57 = 172; without images it is titleHeight, 15.
     */
    public final void refreshLoad() {
        for (int l_I = 0; l_I < panelFiles.getComponentCount(); l_I++) {
            childFilePanel current = (childFilePanel) panelFiles.getComponent(l_I);
            current.destroy();
        }
        panelFiles.setVisible(false);
        panelFiles.removeAll();
        hGap=settings.getHGap();
        vGap=settings.getVGap();
        withImage=settings.isWithImage();
        withBorder=settings.isWithBorder();
        flowLayout.setHgap(hGap);
        flowLayout.setVgap(vGap);
        childWidth=40+settings.getSize()*15;
        childHeight= withImage?childWidth+(childWidth/2):titleHeight;
        Enumeration enumer = settings.getListElement().elements();
        while (enumer.hasMoreElements()) addElement((thumbnailElement)enumer.nextElement());
        refreshPanelFiles();
        panelFiles.setVisible(true);
    }

    /**
     * The cell is added to the panel before setValues, which may load its image and fire
     * rscLoadedEvent.
     */
    public final void addElement(thumbnailElement elem) {
        childFilePanel newChild = new childFilePanel();
        panelFiles.add(newChild);
        newChild.setValues(elem);
    }
    /**
     * Works out how many cells fit on a row and the height of all rows. For example, a width of
     * 500, no insets, a cell width of 115 and hGap 1 gives 500/116 = 4 per row. Ten cells with
     * height 172 and vGap 1 give 1 + 2 × 173 = 347, plus 173 for the partial row, so 520. If not
     * even one cell fits, the width is just hGap and the height is vGap plus one cell.
     */
    public final void refreshPanelFiles() {
        int nb_childPerLine=(getWidth()-(this.getInsets().left+this.getInsets().right))/(childWidth+hGap);
        int l_Height= vGap;

        if(nb_childPerLine>0) {
            l_Height+=panelFiles.getComponentCount()/nb_childPerLine*(childHeight+vGap);

            if(panelFiles.getComponentCount()%nb_childPerLine!=0) {
                l_Height+=childHeight+vGap;
            }
        }
        else l_Height+= childHeight;

        // The same size is set as the maximum, the preferred and the actual size, so the viewport
        // scrolls over exactly the computed area.
        panelFiles.setMaximumSize(new Dimension(nb_childPerLine*(childWidth+hGap)+hGap,l_Height));
        panelFiles.setPreferredSize(new Dimension(nb_childPerLine*(childWidth+hGap)+hGap,l_Height));
        panelFiles.setSize(new Dimension(nb_childPerLine*(childWidth+hGap)+hGap,l_Height));
        panelFiles.invalidate();
        panelFiles.repaint();
        panelFiles.doLayout();
        updateUI();
    }

    public final Component getCurrentComponent() {
        return null;
    }

    /**
     * When visible, removes this component's clip area from the screen area passed in.
     */
    public void setClippingArea(Area screenArea) {
        if(isVisible()) screenArea.subtract(new Area(getClipArea()));
    }
    /**
     * Sets the link, full-page mode and the external-file flag, then fires needLoadDocumentEvent
     * so a listener can load the document.
     */
    private void askShowCurrentFile(String fileId, boolean internally) {
        setLink(fileId, 1);
        setFullPageMode(true);
        setExternalFile(internally);
        fireEvent(new needLoadDocumentEvent(myThumbnail.this));
    }

    /**
     * One cell: a title panel at the bottom and, when images are on and one applies, an image
     * panel in the centre.
     */
    class childFilePanel extends JPanel {
        multilinePanel textPanel = new multilinePanel();
        panelImg imgPanel;
        thumbnailElement values;
        File fileToCopy;
        public childFilePanel() {
            this.setOpaque(false);
            this.setBackground(Color.white);
            this.setLayout(new BorderLayout());
            if(withImage && withBorder) this.setBorder(new LineBorder(Color.gray));
            if(!forEditing) {
                this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                // The check looks for "pdf" anywhere in the lower-cased file id, not just as the
                // extension. A type_rsc of 6 is passed as the internally flag, and a left click
                // always asks for a download.
                this.addMouseListener(new MouseAdapter(){
                    public void mousePressed(MouseEvent e) {
                        // other than the left button: PDF files are shown, anything else is downloaded
                        if((e.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK)
                            if (values.getID_File().toLowerCase().indexOf("pdf") != -1)
                                askShowCurrentFile(values.getID_File(), values.getType_rsc() == 6 ?true:false);
                            else askCopyCurrent();
                        else askCopyCurrent();
                    }
                });
            }
            textPanel.setFont(new Font("Arial",Font.BOLD,12));
            textPanel.setMinimumSize(new Dimension(childWidth,titleHeight));
            this.add(textPanel, BorderLayout.SOUTH);
            this.setSize(childWidth,childHeight);
            this.setPreferredSize(new Dimension(childWidth,childHeight));
            this.validate();
        }

        /**
         * Builds the cell's snapshot from the image panel's and title panel's own images, drawn at
         * their vertical positions and the left inset, with the border on top.
         */
        public final BufferedImage getImage() {
            BufferedImage bi = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics gr = bi.createGraphics();
            if(withImage && imgPanel!=null) gr.drawImage(imgPanel.getImage(), this.getInsets().left, imgPanel.getY(), null);
            gr.drawImage(textPanel.getImage(), this.getInsets().left, textPanel.getY(), null);
            paintBorder(gr);
            return bi;
        }

        /**
         * demande la copie du fichier courant
         */
        private void askCopyCurrent() {
            fireEvent(new needDownloadFileEvent(childFilePanel.this, values.getID_File(), values.getType_rsc()));
        }

        /**
         * A non-empty new title is preferred over the original title. The tooltip shows size/1000
         * in "####.00" format: 123456 gives " (123.46 KB)", and 500 gives " (.50 KB)" because the
         * integer digits are optional.
         */
        public final void setValues(thumbnailElement values) {
            this.values=values;
            textPanel.setText(((values.getNewTitle()!=null && values.getNewTitle().length()!=0) ? values.getNewTitle():values.getTitle()),"\n",new Font("Arial",Font.PLAIN,11));
            if (!forEditing) {
                String sizeInString = " ("+ new DecimalFormat("####.00").format(values.getSize() / 1000f) + " KB)";
                this.setToolTipText(values.getTitle()+sizeInString);
            }

            // An image is shown if ID_Img is non-empty or the file id passes checkIfImage; ID_Img
            // is used as the path when present. If the URL is malformed, the cell gets an empty
            // image panel and no rscLoadedEvent is fired.
            if(withImage && (!values.getID_Img().equals("")|| graphical_Functions.checkIfImage(values.getID_File()))) {
                imgPanel = new panelImg(values.isResizedImage(), false);
                imgPanel.setOpaque(false);
                imgPanel.setPreferredSize(new Dimension(childWidth,childHeight));
                imgPanel.setSize(childWidth,childHeight);
                if(!forEditing) imgPanel.setEnabled(true);
                this.add(imgPanel,BorderLayout.CENTER);
                String imgPath="";
                if(!values.getID_Img().equals("")) imgPath=values.getID_Img();
                else imgPath=values.getID_File();

                if(localApplication) {
                    imgPanel.setImages(divers.getImageFromFile(divers.getRscFromJar(jarfile, pathImg + imgPath.toLowerCase())),null);
                    fireEvent(new rscLoadedEvent(this));
                }
                else {
                    try {
                        URL url= new URL(pathImg+imgPath.toLowerCase());
                        imgPanel.setImages(divers.getImageFromFile(url),null);
                        fireEvent(new rscLoadedEvent(this));
                    } catch (MalformedURLException ex) {
                    }
                }
            }
        }

        public class multilinePanel extends JPanel {
            private int l_widthPere;
            Vector texteLines =new Vector();
            public multilinePanel() {
                this.setOpaque(false);
            }
            /**
             * With images, prepareText splits the text into lines that fit the cell width, and the
             * height is lines × font height. Without images, one line has its newlines replaced by
             * spaces and the height is fixed at 15.
             */
            public final void setText(String val, String SepLineCode, Font font) {
                l_widthPere= childWidth;
                this.setFont(font);

                if(withImage) {
                    texteLines.clear();
                    texteLines=divers.prepareText(val, l_widthPere, SepLineCode, this.getFontMetrics(font));
                    int fontHeight = getFontMetrics(font).getHeight();
                    setPreferredSize( new Dimension(childWidth, texteLines.size() * fontHeight));
                }
                else {
                    texteLines.add(val.replaceAll("\n", " "));

                    setPreferredSize( new Dimension(childWidth, 15));
                }
                setSize( getPreferredSize());
                revalidate();
            }

            public final BufferedImage getImage() {
                BufferedImage bi = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_ARGB);
                Graphics cg = bi.getGraphics();
                printComponent(cg);
                return bi;
            }
            /**
             * The block of lines is centred vertically, and the first baseline drops by the line
             * height minus the descent. For example, a height of 45, three lines of height 15 and
             * descent 3 give 22 − 22 + 12 = 12. Lines are centred across the cell width only when
             * images are on; otherwise x is 0.
             */
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.setFont(this.getFont());
                g.setColor(getForeground());
                int l_height = this.getFontMetrics(this.getFont()).getHeight();
                int l_descent = this.getFontMetrics(this.getFont()).getDescent();
                int l_y = this.getHeight()/2 - (texteLines.size() * l_height / 2);
                l_y += (l_height - l_descent);
                for(int l_I = 0; l_I < texteLines.size(); l_I++) {
                String currentString = (String) texteLines.get(l_I);
                    int l_x = 0;
                    if(withImage) l_x = l_widthPere / 2 - this.getFontMetrics(this.getFont()).stringWidth(currentString) / 2;

                    g.drawString(currentString, l_x, l_y);
                    l_y += l_height;
                }
            }
        }
        /**
         * Resets the image panel, if any, and removes the cell's children; refreshLoad calls this
         * before discarding the cell.
         */
        public void destroy() {
            if(withImage && imgPanel != null) imgPanel.reset();
            this.removeAll();
        }
    }
}
