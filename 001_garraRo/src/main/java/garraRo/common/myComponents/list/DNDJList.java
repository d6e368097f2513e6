/*
 * A JList, backed by a DefaultListModel, whose rows the user reorders by dragging them within the
 * same list. A drag gesture renders the selected cell into a translucent ghost image and starts a
 * move. While the cursor passes over rows, dragOver repaints the list, draws the ghost and an
 * arrow marking the insertion side, and records in dropBelow whether the target row lies after the
 * selection. drop then reads dropBelow to move the selected elements in the model, so it relies on
 * dragOver having run first.
 */
package garraRo.common.myComponents.list;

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

public class DNDJList extends JList implements DropTargetListener,DragSourceListener, DragGestureListener {
	private DropTarget dropTarget = null; 
	private DragSource dragSource = null;
	private Rectangle2D raGhost = new Rectangle2D.Float();
	private BufferedImage _imgGhost;
	private Point ptOffset = new Point();
	/**
	 * Set by dragOver to true when the row under the cursor has a higher index than the selection;
	 * drop uses it to adjust the final row.
	 */
	private boolean dropBelow;
	/**
	 * Arrow image drawn at the insertion point; being static, it is shared by every instance and
	 * reloaded by each initBehavior call.
	 */
	private static ImageIcon imgFlecheDropOut;
	
	/**
	 * Constructores
	 */
	public DNDJList(boolean dragingEnable) {
		super(new DefaultListModel());
		// With false, no drop target or gesture recognizer is installed and the list behaves as a
		// plain JList.
		if (dragingEnable) {
			initBehavior();
		}
	}
	public DNDJList(DefaultListModel model) {
		super(model);
		initBehavior();
	}
	public DNDJList(Vector vector) {
		super(toDefaultListModel(vector));
		initBehavior();
	}
	/**
	 * Copies the vector's elements into a new model, so later changes to the vector do not reach
	 * the list.
	 */
	private static DefaultListModel toDefaultListModel(Vector vector) {
		DefaultListModel model = new DefaultListModel();
		for (int i = 0; i < vector.size(); i++) model.addElement(vector.get(i));
		return model;
	}
	
	
	/**
	 * Initialisation of the behavior
	 */
	private void initBehavior() {
	 imgFlecheDropOut=divers.getImageIcon(this,"flecheOut.gif");
		dropTarget=new DropTarget(this,this);
		dragSource = new DragSource();
		// Only move gestures start a drag, and this object receives the recognized gesture.
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
	}
	
	
	
	/**
	 * DRAG LISTENER
	 */
  public void dragEnter(DragSourceDragEvent dsde) {}
  public void dragOver(DragSourceDragEvent dsde) {}
  public void dropActionChanged(DragSourceDragEvent dsde) {}
  public void dragDropEnd(DragSourceDropEvent dsde) {
  	repaint(); //pour s'assurer que la flêche verte du DROP soit enlevée
  }
  public void dragExit(DragSourceEvent dse) {}
	
	
  /**
   * GESTURE LISTENER ***************************
   */
  public void dragGestureRecognized(DragGestureEvent dge) {
		// Renders the selected value with the list's own renderer as selected and focused, so the
		// ghost looks like the highlighted row.
		JComponent lbl = (JComponent)this.getCellRenderer().getListCellRendererComponent(this, this.getSelectedValue(), this.getSelectedIndex(), true, true);
	  lbl.setSize(this.getWidth()-10,20);
		_imgGhost = new BufferedImage(lbl.getWidth(), lbl.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE );
		Graphics2D g2 = _imgGhost.createGraphics();
		// SRC with alpha 0.75 writes the pixels at three-quarter opacity, which makes the ghost
		// translucent.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 0.75f));
		lbl.paint(g2);
		g2.dispose();
	  // The transferable carries only a fixed string; drop never reads it and reorders the model
	  // directly.
	  StringSelection text = new StringSelection("Drag and drop");
		dge.startDrag(null,_imgGhost, new Point(5,5), text, this);
  }
	
	/**
	 * DROP LISTENER
	 */
	public void dragEnter(DropTargetDragEvent dtde) {}
	public void dragOver(DropTargetDragEvent dtde) {
		Graphics2D g2 = (Graphics2D)this.getGraphics();
		// Repainting first also erases the ghost and arrow from the previous call, since they are
		// drawn straight onto the component graphics rather than in paintComponent.
		paintImmediately(this.getVisibleRect()); //pour éviter tous les effets de Rollover
		
    Point droppoint = dtde.getLocation();
    int currentLocationIndex = locationToIndex(droppoint);
    // Hovering over a selected row rejects the drag, so an element cannot be dropped onto itself.
    if (!isSelectedIndex(currentLocationIndex)) {
    
        // Asks for a 60-pixel band centred on the cursor to be visible, which scrolls the list
        // when the cursor nears its visible edge.
        scrollRectToVisible(new Rectangle(0,droppoint.y-30,this.getWidth(),60));
        if (_imgGhost != null) {
        raGhost.setRect(30,
                droppoint.getY() - ptOffset.getY(),
                _imgGhost.getWidth(),
                _imgGhost.getHeight());
		
    g2.drawImage(_imgGhost, AffineTransform.getTranslateInstance(raGhost.getX(), raGhost.getY()),null);
        }

    int x=0;
    dropBelow=(locationToIndex(droppoint)>this.getSelectedIndex());
    // The arrow sits 4 pixels below the target row's top when dropping below, and 12 pixels above
    // it otherwise.
    int y=indexToLocation(locationToIndex(droppoint)).y+(dropBelow?4:-12);
    g2.drawImage(imgFlecheDropOut.getImage(), x, y,this);
    dtde.acceptDrag(DnDConstants.ACTION_MOVE);

    } else {
        dtde.rejectDrag();
    }
    g2.dispose();
		
	}
	public void dropActionChanged(DropTargetDragEvent dtde) {}
	
	public void drop(DropTargetDropEvent dtde) {
		int newRow=locationToIndex(dtde.getLocation());
		boolean multiselection=this.getSelectedIndices().length>1;
		DefaultListModel currentDefaultListModel=(DefaultListModel)this.getModel();
		// Walks the selection from last to first; each element is removed and reinserted at
		// newRow, then newRow follows its new position. Example: one selected row 1 dropped on row
		// 3 makes dropBelow true; the element is inserted at 3, newRow becomes 3 - 1 = 2, and the
		// +1 below selects row 3.
		for (int i=this.getSelectedIndices().length-1;i>=0;i--) {
			Object currentElement=currentDefaultListModel.remove(this.getSelectedIndices()[i]);
			currentDefaultListModel.insertElementAt(currentElement,newRow);
			newRow=currentDefaultListModel.indexOf(currentElement)+(dropBelow?-1:0);
		}
		// After a multi-row move the selection is cleared; a single moved row stays selected and a
		// selection event is fired for it.
		if (multiselection) this.clearSelection();
		else {
			newRow+=(dropBelow?1:0);
			this.setSelectedIndex(newRow);
			this.fireSelectionValueChanged(newRow,newRow,false);
		}
	}
	
	public void dragExit(DropTargetEvent dte) {}

}
