/*
 * Provides a JList whose items the user can reorder by dragging within the list. The list is its
 * own gesture listener, drag source and drop target. A gesture renders the selected cell into a
 * translucent ghost image. dragOver paints that ghost and an arrow straight onto the list and
 * accepts only moves over unselected rows. drop then moves the selected elements in the model to
 * the row under the pointer. The dropBelow flag set in dragOver is read by drop to decide whether
 * items land after or before that row.
 */
package privatia.common.components;

import garraRo.common.functions.divers;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;

public class DNDJList extends JList implements
    DropTargetListener,
    DragSourceListener,
    DragGestureListener
{

    private DropTarget dropTarget = null;
    private DragSource dragSource = null;
    private Rectangle2D raGhost = new Rectangle2D.Float();
    private BufferedImage _imgGhost;
    private Point ptOffset = new Point();
    private boolean dropBelow;
    private static ImageIcon imgFlecheDropOut;

    /**
     * Drag support is set up only when the flag is true. drop casts the model to DefaultListModel,
     * so a model of that type must be set before any drop.
     */
    public DNDJList(boolean dragingEnable)
    {
        if(dragingEnable)
            initBehavior();
    }

    public DNDJList(DefaultListModel model)
    {
        super(model);
        initBehavior();
    }

    public DNDJList(Vector vector)
    {
        super(toModel(vector));
        initBehavior();
    }

    /**
     * Copies the vector's elements into a new model in the same order.
     */
    private static DefaultListModel toModel(Vector vector)
    {
        DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < vector.size(); i++)
            model.addElement(vector.elementAt(i));
        return model;
    }
    private void initBehavior()
    {
        // The arrow icon is static, so each instance reloads the shared image.
        imgFlecheDropOut=divers.getImageIcon(this, "flecheOut.gif");
        dropTarget = new DropTarget(this, this);
        dragSource = new DragSource();
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
    }

    public void dragEnter(DragSourceDragEvent dsde)
    {
    }

    public void dragOver(DragSourceDragEvent dsde)
    {
    }

    public void dropActionChanged(DragSourceDragEvent dsde)
    {
    }

    /**
     * Repaints to erase the ghost and arrow, which were drawn directly with getGraphics rather
     * than in paint.
     */
    public void dragDropEnd(DragSourceDropEvent dsde)
    {
        repaint();
    }

    public void dragExit(DragSourceEvent dse)
    {
    }

    /**
     * Renders the selected cell as selected and focused at list width minus 10 by 20 pixels. The
     * 0.75 alpha makes the ghost translucent. The string payload is only a token, since drop reads
     * the list selection instead.
     */
    public void dragGestureRecognized(DragGestureEvent dge)
    {
        JComponent lbl = (JComponent)getCellRenderer().getListCellRendererComponent(this, getSelectedValue(), getSelectedIndex(), true, true);
        lbl.setSize(getWidth()-10,20);
        _imgGhost=new BufferedImage(lbl.getWidth(),lbl.getHeight(),BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g2 = _imgGhost.createGraphics();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 0.75f));
        lbl.paint(g2);
        g2.dispose();

        StringSelection text = new StringSelection("Drag and drop");
        dge.startDrag(null, _imgGhost, new Point(5, 5), text, this);
    }

    public void dragEnter(DropTargetDragEvent dtde)
    {
    }

    public void dragOver(DropTargetDragEvent dtde)
    {
        Graphics2D g2 = (Graphics2D)getGraphics();
        // Repaints first to wipe the previous ghost and arrow before drawing the new ones.
        paintImmediately(getVisibleRect());
        Point droppoint = dtde.getLocation();
        int currentLocationIndex = locationToIndex(droppoint);
        // Hovering over a selected row rejects the drag, since there is nowhere to move it.
        if (!isSelectedIndex(currentLocationIndex)) {
            scrollRectToVisible(new Rectangle(0,droppoint.y-30,getWidth(),60));
            if (_imgGhost != null) {
                raGhost.setRect(30,droppoint.y-ptOffset.y,_imgGhost.getWidth(),_imgGhost.getHeight());
                g2.drawImage(_imgGhost, AffineTransform.getTranslateInstance(raGhost.getX(), raGhost.getY()), null);
            }
            int x=0;
            // Selected row 2 hovered at row 5 gives dropBelow true, so the arrow sits 4 pixels
            // below row 5's top. Hovering row 0 instead puts it 12 pixels above.
            dropBelow=locationToIndex(droppoint)>getSelectedIndex();
            int y=indexToLocation(locationToIndex(droppoint)).y+(dropBelow?4:-12);
            g2.drawImage(imgFlecheDropOut.getImage(), x,y, this);
            dtde.acceptDrag(DnDConstants.ACTION_MOVE);
        } else {
            dtde.rejectDrag();
        }
        g2.dispose();
    }

    public void dropActionChanged(DropTargetDragEvent dtde)
    {
    }

    /**
     * Moves the selection from last to first, inserting each element at newRow and then pointing
     * newRow at it. Example: single selection 1 dropped on row 3 with dropBelow removes index 1,
     * inserts at 3, gives newRow 3-1=2, then 3 after the adjustment, which is then selected.
     */
    public void drop(DropTargetDropEvent dtde)
    {
        int newRow = locationToIndex(dtde.getLocation());
        boolean multiselection = getSelectedIndices().length > 1;
        DefaultListModel currentDefaultListModel = (DefaultListModel)getModel();
        for (int i = getSelectedIndices().length - 1; i >= 0; i--)
        {
            Object currentElement = currentDefaultListModel.remove(getSelectedIndices()[i]);
            currentDefaultListModel.insertElementAt(currentElement,newRow);
            newRow=currentDefaultListModel.indexOf(currentElement)+(dropBelow?-1:0);
        }
        // After a multi-row move the selection is cleared; a single moved item stays selected and
        // listeners are notified.
        if (multiselection)
            clearSelection();
        else
        {   newRow+=dropBelow?1:0;
            setSelectedIndex(newRow);
            fireSelectionValueChanged(newRow,newRow,false);
        }
    }

    public void dragExit(DropTargetEvent dte)
    {
    }

}
