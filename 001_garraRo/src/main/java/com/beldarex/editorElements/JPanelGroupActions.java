/*
 * Draws a dashed blue frame around a group of editor elements and lets the user move them
 * together, by mouse drag with optional grid snapping or by arrow keys. init stores the element
 * list, fits the frame to the elements' extent, and sends listeners a copy of the list. A press or
 * key press records the start position. Drags and arrow keys go through MoveMulti, which shifts
 * the frame and every element and then calls the owner's MoveOrResize. Release compares against
 * the saved state to label the change for askSaveAction. Popup commands become typed events that
 * fireEvent sends to each registered groupListener.
 */
package com.beldarex.editorElements;

import com.common.serializedObjects.elementDesc;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.elementInfo;
import com.beldarex.components.events.changeSelectEvent;
import com.beldarex.components.events.duplicateEvent;
import com.beldarex.components.events.groupListener;
import com.beldarex.components.events.needAlignMultiEvent;
import com.beldarex.components.events.needChangePlaceOrderEvent;
import com.beldarex.components.events.needMoveMultiEvent;
import com.beldarex.components.events.needRemovingEvent;
import com.beldarex.components.events.requestDisplayInfoEvent;
import com.beldarex.components.events.sendComponentListEvent;
import com.beldarex.components.specGen;
import com.beldarex.editorPanel;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class JPanelGroupActions extends JPanel implements elementInfo {

    /**
     * Group title; getGroupTitle and getLabel both return it, but only setLabel also pushes it to
     * the owner.
     */
    private String label;
    private int groupId;
    /**
     * When true, drags and hover cursors are ignored, handles are not drawn, and the order,
     * alignment and resizing menus are disabled.
     */
    private boolean isLocked = false;
    /**
     * Gates the edge and corner hit zones in manageMouseMoved and the handle squares in
     * paintComponent.
     */
    private boolean canResized = false;
    /**
     * When true, mouse drags snap to multiples of stepValue; keyboard moves never snap.
     */
    private boolean followGrid = true;
    private int stepValue = 10;
    /**
     * Hovered handle code: 0 for none, 4 to 11 for the corners and edge midpoints, as assigned in
     * manageMouseMoved.
     */
    protected int defCursor;
    /**
     * Copied from actionResizeRequested at press time so the release can label the change as a
     * resize rather than a move.
     */
    private boolean actionResize;
    private boolean actionResizeRequested;
    /**
     * Screen pixels per element unit; setScale divides its argument by 10.
     */
    private float scale = 1.0f;
    /**
     * posX and posY are the group's unscaled top-left in element coordinates, not the panel's
     * pixel location.
     */
    private float posX;
    private float posY;

    /**
     * Press point divided by scale; drag offsets are measured from it.
     */
    private Point coordMouse;
    /**
     * Position at the start of a gesture, cleared on release; saveSize is set only by key presses.
     */
    private Point2D.Float saveLocation;
    private Dimension saveSize;
    /**
     * The same Vector passed to init, not a copy, so reset clears the caller's list too. Its items
     * are cast to elementInfo, JComponent and specGen, so each must be all three.
     */
    private Vector componentList;
    /**
     * Copy-on-write: add and remove swap in a modified clone, so a fireEvent loop in progress
     * keeps its own snapshot.
     */
    private Vector eventListeners;
    private editorPanel owner;

    JPopupMenu popup = new JPopupMenu();
    JMenu menuOrder = new JMenu("Order");
    JMenuItem menuFront;
    JMenuItem menuBack;
    JMenu menuAlignment = new JMenu("Alignment");
    JMenuItem menuAlignHorOnPage;
    JMenuItem menuAlignVerOnPage;
    JMenuItem menuAlignBothOnPage;
    JMenuItem menuRemove;
    JMenuItem menuDuplicate;
    JMenuItem menuResizing;

    public JPanelGroupActions(editorPanel owner) {
        this.owner = owner;
        setOpaque(false);
        initPopupMenu();
        // Enabling these masks makes the process*Event overrides receive events even with no
        // listeners attached.
        enableEvents(AWTEvent.KEY_EVENT_MASK
                | AWTEvent.MOUSE_EVENT_MASK
                | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Empties the shared list in place rather than dropping the reference.
     */
    public void reset() {
        if (componentList != null) {
            componentList.clear();
        }
        groupId = 0;
    }

    public final void setFollowGrigState(boolean state, int stepValue) {
        followGrid = state;
        this.stepValue = stepValue;
    }

    public void init(int groupId, boolean isLocked, Vector componentList) {
        // Taking focus here lets arrow keys reach processKeyEvent without an extra click.
        grabFocus();
        this.groupId = groupId;
        this.isLocked = false;  // on considere le groupe state reset
        this.componentList = componentList;
        boundElements();
        // Listeners get a clone, so changing it cannot alter the group's own list.
        fireEvent(new sendComponentListEvent(this, (Vector) componentList.clone()));
    }

    public String getGroupTitle() {
        return (label);
    }

    public int getGroupId() {
        return (groupId);
    }

    public void setGroupTitle(String title) {
        label = title;
    }

    public void setGroupState(boolean state) {
        isLocked = state;
    }

    private void boundElements() {
        // The 9999 and 0 starting values are sentinels, so the list must not be empty. Length is
        // the horizontal extent and width the vertical one.
        float xMin = 9999, xMax = 0, yMin = 9999, yMax = 0;

        for (int i = 0; i < componentList.size(); i++) {
            elementInfo current = (elementInfo) componentList.get(i);
            xMin = Math.min(xMin, current.getPosX());
            xMax = Math.max(xMax, current.getPosX() + current.getLengthElemF());
            yMin = Math.min(yMin, current.getPosY());
            yMax = Math.max(yMax, current.getPosY() + current.getWidthElemF());
        }

        posX = xMin;
        posY = yMin;
        // A fixed 5-pixel margin stays unscaled around the scaled extent. Example: elements
        // spanning x 20..80 and y 10..40 at scale 2 give x round(25*2)-5=45, y round(15*2)-5=25,
        // width round(50*2)+10=110, height round(20*2)+10=50.
        setBounds(Math.round((xMin + 5) * scale) - 5, Math.round((yMin + 5) * scale) - 5, Math.round((xMax - xMin - 10) * scale) + 10, Math.round((yMax - yMin - 10) * scale) + 10);
    }

    public void refresh() {
        boundElements();
    }

    void initPopupMenu() {
        // Each action command string set here selects one branch of popupManage.
        menuRemove = this.createMenuItem("Remove", editorPanel.imgTrash, "remove");
        popup.add(menuRemove);

        menuDuplicate = this.createMenuItem("Duplicate", editorPanel.imgDuplicate, "duplicate");
        popup.add(menuDuplicate);

        popup.addSeparator();
        menuResizing = this.createMenuItem("Resizing", editorPanel.imgResetimgsize, "resizing");
        popup.add(menuResizing);

        popup.addSeparator();
        menuFront = this.createMenuItem("Bring to Front", editorPanel.imageBringToFront, "infront");
        menuOrder.add(menuFront);
        menuBack = this.createMenuItem("Send to Back", editorPanel.imageSendToBack, "inback");
        menuOrder.add(menuBack);
        popup.add(menuOrder);

        menuAlignHorOnPage = this.createMenuItem("Horizontal Center on Page", editorPanel.imgPageCenterHorAlign, "horcentered");
        menuAlignment.add(menuAlignHorOnPage);
        menuAlignVerOnPage = this.createMenuItem("Vertical Center on Page", editorPanel.imgPageCenterVerAlign, "vercentered");
        menuAlignment.add(menuAlignVerOnPage);
        menuAlignBothOnPage = this.createMenuItem("Center on Page", editorPanel.imgPageCenterBothAlign, "bothcentered");
        menuAlignment.add(menuAlignBothOnPage);

        menuAlignment.addSeparator();

        popup.add(menuAlignment);
        popup.addSeparator();
    }

    public final void popupManage(ActionEvent e) {
        JMenuItem item = (JMenuItem) e.getSource();
        String Command = item.getActionCommand();
        // "resizing" deliberately fires nothing; alignment codes are 7 horizontal, 8 vertical and
        // 9 both, and front/back differ only in the third event argument.
        if (Command.equals("resizing")) {
        } else if (Command.equals("infront")) {
            fireEvent(new needChangePlaceOrderEvent(this, false, true));
        } else if (Command.equals("inback")) {
            fireEvent(new needChangePlaceOrderEvent(this, false, false));
        } else if (Command.equals("remove")) {
            fireEvent(new needRemovingEvent(this));
        } else if (Command.equals("duplicate")) {
            fireEvent(new duplicateEvent(this));
        } else if (Command.equals("horcentered")) {
            fireEvent(new needAlignMultiEvent(this, 7));
        } else if (Command.equals("vercentered")) {
            fireEvent(new needAlignMultiEvent(this, 8));
        } else if (Command.equals("bothcentered")) {
            fireEvent(new needAlignMultiEvent(this, 9));
        }
        repaint();
    }

    public synchronized void removeSpecListener(EventListener l) {
        // Unknown or never-added listeners are ignored.
        if (eventListeners == null || !eventListeners.contains(l)) {
            return;
        }
        @SuppressWarnings("unchecked")
        Vector<EventListener> v = (Vector<EventListener>) eventListeners.clone();
        v.removeElement(l);
        eventListeners = v;
    }

    public synchronized void addSpecListener(EventListener l) {
        @SuppressWarnings("unchecked")
        Vector<EventListener> v = eventListeners == null ? new Vector<EventListener>(2) : (Vector<EventListener>) eventListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            eventListeners = v;
        }
    }

    public final void removeAllListener() {
        // Each removal replaces the Vector, so the size is re-read every pass. eventListeners must
        // already exist, since it is read without a null check.
        while (eventListeners.size() > 0) {
            removeSpecListener((EventListener) eventListeners.get(0));
        }
    }

    public final void fireEvent(EventObject e) {
        if (eventListeners == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        Vector<EventListener> list = (Vector<EventListener>) eventListeners.clone();

        for (int i = 0; i < list.size(); i++) {
            // Every registered listener must implement groupListener or this cast fails; event
            // types not matched below are dropped silently.
            groupListener listener = (groupListener) list.elementAt(i);
            if (e instanceof changeSelectEvent) {
                listener.dataChanged((changeSelectEvent) e);
            } else if (e instanceof requestDisplayInfoEvent) {
                listener.requestDisplayInfo((requestDisplayInfoEvent) e);
            } else if (e instanceof sendComponentListEvent) {
                listener.sendComponentList((sendComponentListEvent) e);
            } else if (e instanceof needRemovingEvent) {
                listener.needRemoving((needRemovingEvent) e);
            } else if (e instanceof duplicateEvent) {
                listener.duplicate((duplicateEvent) e);
            } else if (e instanceof needAlignMultiEvent) {
                listener.needAlignMulti((needAlignMultiEvent) e);
            } else if (e instanceof needMoveMultiEvent) {
                listener.needMoveMulti((needMoveMultiEvent) e);
            } else if (e instanceof needChangePlaceOrderEvent) {
                listener.needChangePlaceOrder((needChangePlaceOrderEvent) e);
            }
        }
    }

    // Create menu items;
    public final JMenuItem createMenuItem(String s, ImageIcon icon, String c) {
        // Without an icon the item shows text only; either way its click is routed to popupManage.
        JMenuItem mi;
        if (icon != null) {
            mi = new JMenuItem(s, icon);
        } else {
            mi = new JMenuItem(s);
        }

        mi.setOpaque(false);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                popupManage(e);
            }
        });
        mi.setActionCommand(c);
        return mi;
    }

    //******************************************************************************
    //Function short :  process mouse Event
    //******************************************************************************
    @Override
    public void processMouseEvent(MouseEvent e) {
        // A press is handled here and not passed to super, so ordinary mouse listeners on this
        // panel never see presses.
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                mainMousePressed(e);
                break;
            case MouseEvent.MOUSE_RELEASED:
                mainMouseKeyboardReleased();
                super.processMouseEvent(e);
                break;
            case MouseEvent.MOUSE_ENTERED:
                repaint();
                super.processMouseEvent(e);
                break;
            case MouseEvent.MOUSE_EXITED:
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                repaint();
                super.processMouseEvent(e);
                break;
            default:
                super.processMouseEvent(e);
                break;
        }
    }

    //******************************************************************************
    //Function short :  main mouse Pressed
    //******************************************************************************
    public final void mainMousePressed(MouseEvent e) {
        // Any press that lacks button 1 opens the popup, offset 10 pixels right, and skips the
        // drag setup.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK && popup != null) {
            showPopup(this, e.getX() + 10, e.getY());
            return;
        }
        grabFocus();
        // Example: at scale 2 a press at (40, 60) is stored as (20, 30).
        coordMouse = new Point((int) (e.getX() / scale), (int) (e.getY() / scale));

        // The resize intent comes from the last hover, not from where the press lands.
        actionResize = actionResizeRequested;
        saveLocation = new Point2D.Float(posX, posY);
    }

    public final void showPopup(Component obj, int x, int y) {
        if (menuDuplicate != null) {
            // Duplicate is always enabled; the other entries follow the lock state.
            menuDuplicate.setEnabled(true);
        }
        menuOrder.setEnabled(!isLocked);
        menuAlignment.setEnabled(!isLocked);
        menuResizing.setEnabled(!isLocked);
        popup.show(obj, x, y);
    }

    //******************************************************************************
    //Function short :  processMouseOrKeyboardReleased
    //******************************************************************************
    public final void mainMouseKeyboardReleased() {
        repaint();

        String LibAction = "";
        boolean anychanges = false;

        // A mouse gesture is judged by unscaled position only; a key gesture also compares the
        // pixel size snapshot.
        if ((saveLocation != null && (saveLocation.x != posX || saveLocation.y != posY)) || (saveSize != null && (saveSize.width != getWidth() || saveSize.height != getHeight()))) {
            anychanges = true;
            // A position change counts as a move unless the press began on a resize handle; a
            // size-only change is a resize.
            if ((saveLocation.x != posX || saveLocation.y != posY) && !actionResize) {// moving
                LibAction = "Move Component(s)";
            } else {
                LibAction = "Resize Component(s)";
            }
        }
        actionResize = false;
        // Clearing the snapshots means a release with no new press or key press reports no change.
        saveLocation = null;
        saveSize = null;
        if (anychanges) {
            askSaveAction(LibAction);
        }
    }

    /**
     * Receives "Move Component(s)" or "Resize Component(s)"; it does nothing here and, being
     * public and non-final, can be overridden.
     */
    public void askSaveAction(String LibAction) {
    }

    @Override
    public void processMouseMotionEvent(MouseEvent e) {
        // Moves and drags are consumed here without reaching super; locked groups ignore drags.
        switch (e.getID()) {
            case MouseEvent.MOUSE_MOVED:
                manageMouseMoved(e);
                break;
            case MouseEvent.MOUSE_DRAGGED:
                if (isLocked) {
                    return;
                }
                manageDragged(e);
                break;
            default:
                super.processMouseMotionEvent(e);
                break;
        }
    }

    protected final void manageMouseMoved(MouseEvent e) {
        // Cleared first, so leaving a handle cancels the resize intent.
        actionResizeRequested = false;
        if (isLocked) {
            return;
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        defCursor = 0;
        if (canResized) {
            // top left
            if (e.getX() <= 5 && e.getY() <= 5) {
                setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
                defCursor = 6;
                // top right
            } else if (e.getX() >= (getWidth() - 5) && e.getY() <= 5) {
                setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
                defCursor = 7;
                // bottom left
            } else if (e.getX() <= 5 && e.getY() >= (getHeight() - 5)) {
                setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
                defCursor = 4;
                // bottom right
            } else if (e.getX() >= (getWidth() - 5) && e.getY() >= (getHeight() - 5)) {
                setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
                defCursor = 5;
                // top middle
            } else if ((e.getX() >= (getWidth() / 2) - (3) && e.getX() <= (getWidth() / 2) + (2)) && e.getY() <= 5) {
                setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                defCursor = 8;
                // bottom middle
            } else if ((e.getX() >= (getWidth() / 2) - (3) && e.getX() <= (getWidth() / 2) + (2)) && e.getY() >= (getHeight() - 5)) {
                setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                defCursor = 9;
                // left middle
            } else if (e.getX() <= 5 && (e.getY() >= (getHeight() / 2 - 3) && e.getY() <= (getHeight() / 2) + (2))) {
                setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                defCursor = 10;
                // right middle
            } else if (e.getX() >= (getWidth() - 5) && (e.getY() >= (getHeight() / 2 - 3) && e.getY() <= (getHeight() / 2) + (2))) {
                setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                defCursor = 11;
            }

            // On a handle, it returns without the repaint below.
            if (defCursor != 0) {
                actionResizeRequested = true;
                return;
            }
        }
        repaint();
    }

    public void manageDragged(MouseEvent e) {
        // Drags arriving while the popup is open are ignored.
        if (popup.isShowing()) {
            return;
        }

        // Offset since the press in unscaled units: at scale 2 with stored (20, 30), a drag at
        // (50, 70) gives (25-20, 35-30) = (5, 5).
        MoveMulti(Math.round(e.getX() / scale) - coordMouse.x, Math.round(e.getY() / scale) - coordMouse.y, false);
    }

    @Override
    public void processKeyEvent(KeyEvent e) {
        switch (e.getID()) {
            case KeyEvent.KEY_PRESSED:
                ManagekeyPressed(e);
                break;
            case KeyEvent.KEY_RELEASED:
                // Releasing any key runs the same change check as a mouse release.
                mainMouseKeyboardReleased();
                break;
            default:
                super.processKeyEvent(e);
                break;
        }
    }

    private void ManagekeyPressed(KeyEvent e) {
        // Delete is ignored here; shift-modified keys also do nothing in this method.
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            return;
        }

        if (!e.isShiftDown()) {
            // Snapshot of the unscaled position and the pixel size for the release check.
            saveLocation = new Point2D.Float(posX, posY);
            saveSize = getSize();

            actionResizeRequested = false;
            int incX = 0, incY = 0;
            repaint();

            // Any key other than an arrow leaves both increments 0, yet still takes the snapshot
            // and consumes the event.
            switch (e.getKeyCode()) {
                case KeyEvent.VK_LEFT:
                    incX = -1;
                    break;
                case KeyEvent.VK_UP:
                    incY = -1;
                    break;
                case KeyEvent.VK_RIGHT:
                    incX = 1;
                    break;
                case KeyEvent.VK_DOWN:
                    incY = 1;
                    break;
            }
            e.consume();
            // Keyboard moves skip grid snapping but check the page limits.
            MoveMulti(incX, incY, true);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public Vector getComponentList() {
        return componentList;
    }

    //*****************************************************************************
    //Description Function: resizeMulti
    //*****************************************************************************
    public void resizeMulti(Vector<elementProperties> elements, float value) {
        // value is a fractional change: 0.1 gives val 1.1. For width 100, newWidth is 110 and
        // deltaX -5, so an element 20 pixels from the group's x goes to round(22) + x - 5. Offsets
        // scale around the group's left edge and then shift by half the growth, which keeps the
        // group centre fixed. Only element locations are set.
        float val = 1f + value;
        float newWidth = (this.getWidth() * val);
        float newHeight = (this.getHeight() * val);
        float deltaW = this.getWidth() - newWidth;
        float deltaH = this.getHeight() - newHeight;

        float deltaX = (deltaW / 2);
        float deltaY = (deltaH / 2);

        for (elementProperties element : elements) {
            specGen currentObj = element.getCurrentElement();
            Rectangle dim = element.getCurrentDim();

            float oldXpos = dim.x - this.getX();
            float oldYpos = dim.y - this.getY();

            float ratioX = Math.round(oldXpos * val) + (this.getX() + deltaX);
            float ratioY = Math.round(oldYpos * val) + (this.getY() + deltaY);

            currentObj.setLocation(Math.round(ratioX), Math.round(ratioY));
            float f = element.getCurrentPercent() * val;
        }
    }

    //*****************************************************************************
    //Description Function: MoveMulti
    //*****************************************************************************
    public boolean MoveMulti(int incX, int incY, boolean byKeyboard) {
        // Arrow keys or a disabled grid use raw increments with a page check; otherwise the target
        // is snapped and the increments are recomputed.
        boolean okForMoving = true;
        float newX = posX + incX;
        float newY = posY + incY;

        if (!followGrid || byKeyboard) // step value mode
        {
            for (int i = 0; i < componentList.size(); i++) {
                JComponent currentObj = (JComponent) componentList.get(i);
                int newOX = currentObj.getX() + incX;
                int newOY = currentObj.getY() + incY;

                // Checks left and top against docMargin and the right edge against docMargin +
                // maxWidthFrame; there is no bottom limit. One offending element cancels the whole
                // move.
                if (newOX < editorPanel.docMargin || ((newOX + currentObj.getWidth()) > (editorPanel.docMargin + editorPanel.maxWidthFrame) || newOY < editorPanel.docMargin)) {
                    okForMoving = false;
                    break;
                }
            }
        } else {
            if (newX != posX || newY != posY) {
                boolean isMoveToRight = newX > posX;
                boolean isMoveToDown = newY > posY;
                boolean moveX = false;
                boolean moveY = false;

                if (isMoveToRight) {
                    // The first term rounds newX down to a multiple of stepValue.
                    // Example: step 10, posX 95, increment +3 gives 98, 98 % 10 = 8 >= 5, so newX
                    // = 90 + 10 - 5 = 95.
                    moveX = (newX % stepValue) >= stepValue / 2;
                    if (moveX) {
                        newX = (stepValue * (int) (newX / stepValue)) + stepValue - 5;
                    } else {
                        newX = posX;
                    }
                } else {
                    // Example: step 10, posX 95, increment -3 gives 92, 92 % 10 = 2 <= 5, so newX
                    // = 90 - 5 = 85. An odd step halves by integer division, 5 / 2 = 2.
                    moveX = (newX % stepValue) <= stepValue / 2;
                    if (moveX) {
                        newX = (stepValue * (int) (newX / stepValue)) - 5; // compensation;

                    } else {
                        newX = posX;
                    }
                }

                // Same snapping rule on the vertical axis, so snapped positions have the form k *
                // stepValue - 5.
                if (isMoveToDown) {
                    moveY = (newY % stepValue) >= stepValue / 2;
                    if (moveY) {
                        newY = (stepValue * (int) (newY / stepValue)) + stepValue - 5;
                    } else {
                        newY = posY;
                    }
                } else {
                    moveY = (newY % stepValue) <= stepValue / 2;
                    if (moveY) {
                        newY = (stepValue * (int) (newY / stepValue)) - 5; // compensation;
                    } else {
                        newY = posY;
                    }
                }

                // Elements then move by the frame's snapped shift rather than the raw drag offset;
                // in the first example above, 95 to 95 gives 0, and in the second, 95 to 85 gives
                // -10.
                incX = (int) (newX - posX);
                incY = (int) (newY - posY);
            }
        }

        // Returning before any assignment leaves the frame and all elements where they were.
        if (!okForMoving) {
            return (false);
        }
        posX = newX;
        posY = newY;
        // Same scaled placement as boundElements, keeping the 5-pixel margin fixed.
        this.setLocation(Math.round((posX + 5) * scale) - 5, Math.round((posY + 5) * scale) - 5);

        for (int i = 0; i < componentList.size(); i++) {
            specGen currentObj = (specGen) componentList.get(i);
            // An element that refuses its move stops the loop, so the elements after it are not
            // moved in this call.
            if (!currentObj.moveAtPos(incX, incY, byKeyboard, false, false)) {
                break;
            }
        }
        // The owner is notified whenever the frame moved, even if the loop stopped early.
        owner.MoveOrResize(null);
        return (true);
    }

    /**
     * The frame is inset 3 pixels with a 3-on, 3-off dash; the handle squares sit where
     * manageMouseMoved detects them.
     */
    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        super.paintComponent(g2);
        g2.setColor(Color.BLUE);
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1, new float[]{3, 3}, 0));
        g2.drawRect(3, 3, this.getWidth() - 7, this.getHeight() - 7);
        g2.setStroke(new BasicStroke(1));

        if (!isLocked && canResized) {
            g2.fillRect(this.getWidth() / 2 - 3, 0, 5, 5);
            g2.fillRect(0, 0, 5, 5);
            g2.fillRect(0, this.getHeight() / 2 - 3, 5, 5);
            g2.fillRect(this.getWidth() - 5, 0, 5, 5);
            g2.fillRect(this.getWidth() - 5, this.getHeight() - 5, 5, 5);
            g2.fillRect(this.getWidth() - 5, this.getHeight() / 2 - 3, 5, 5);
            g2.fillRect(0, this.getHeight() - 5, 5, 5);
            g2.fillRect(this.getWidth() / 2 - 3, this.getHeight() - 5, 5, 5);
        }
    }

    public void destroy() {
        // Inherits removeAllListener's need for a listener list that already exists.
        removeAllListener();
        popup.setVisible(false);
    }

    public int getElementType() {
        return (1);
    }

    public int getLayerPosition() {
        return (0);
    }

    /**
     * Same value as getGroupId.
     */
    public int getId() {
        return (this.groupId);
    }

    public ImageIcon getIcon() {
        return null;
    }

    public String getLabel() {
        return label;
    }

    public Dimension getContainerSize() {
        return this.getSize();
    }

    public String getObjectType() {
        return ("");
    }

    /**
     * Pixel width; getWidthElem below returns the pixel height, matching boundElements, where
     * length is horizontal.
     */
    public int getLengthElem() {
        return this.getWidth();
    }

    public float getHeightElem() {
        // Computed by calcFeatures from a copy of the list.
        return calcFeatures.getTotalGroupHeight((Vector) componentList.clone());
    }

    public void setLabel(String value) {
        label = value;
        // The owner is told the new label by group id; setGroupTitle does not do this.
        owner.setGroupLabel(getGroupId(), value);
    }

    public int getWidthElem() {
        return this.getHeight();
    }

    public void setNewSizeAndLocation(int x, int y, int width, int height) {
        // Width and height are ignored. The pixel offset from the current location is passed as an
        // unscaled increment in keyboard mode, so it is bounds-checked but not snapped.
        MoveMulti(x - this.getX(), y - this.getY(), true);
    }

    public void setScale(float value) {
        // Example: 10 gives scale 1.0 and 15 gives 1.5. Bounds are not refit until refresh or the
        // next move.
        scale = value / 10;
    }

    public float getPosX() {
        // Returns 0, not the posX field.
        return 0.0f;
    }

    public float getPosY() {
        return 0.0f;
    }

    public JLayeredPane getLayerParent() {
        // The parent must be a JLayeredPane or this cast throws.
        return (JLayeredPane) this.getParent();
    }

    /**
     * Each elementInfo method from here on returns a fixed value or does nothing, whatever the
     * group's state.
     */
    public Rectangle2D.Float getElementBounds() {
        return null;
    }

    public void setHeightInGroup(float value) {
    }

    public float getHeightInGroup() {
        return 0.0f;
    }

    public void setHeightElem(float value) {
    }

    public elementDesc getElementDesc() {
        return null;
    }

    public Rectangle2D.Float getForm() {
        return null;
    }

    public Shape getFormShape() {
        return null;
    }

    public Point getPhysicalLocation() {
        return (null);
    }

    public void refreshPos(int dX, int dY) {
    }

    public boolean isPolygon() {
        return (true);
    }

    public boolean isForbiddenArea() {
        return (false);
    }

    public boolean isRoofForbidden() {
        return (false);
    }

    public void setRoofForbidden(boolean value) {
    }

    public boolean isLightningProtectionForbidden() {
        return (false);
    }

    public void setLightningProtectionForbidden(boolean value) {
    }

    public void setRoofType(int value) {
    }

    public int getRoofType() {
        return (0);
    }

    public void setWallType(int value) {
    }

    public int getWallType() {
        return (0);
    }

    public void setLockedState(boolean value) {
    }

    public boolean isLocked() {
        // Returns false regardless of the isLocked field, which only setGroupState and init
        // change.
        return (false);
    }

    public void setEntered() {
    }

    public boolean isICPE() {
        return (false);
    }

    public void setICPE(boolean value) {
    }

    public float getWidthElemF() {
        return (0.0f);
    }

    public float getLengthElemF() {
        return (0.0f);
    }

    public void setNewSizeAndLocation(float x, float y, float width, float height) {
    }

    public void setNewLocation(float x, float y) {
    }

    public boolean moveAtPos(float x, float y, boolean byKeyboard, boolean leaderForMulti, boolean forChecking) {
        // Always refuses the move.
        return (false);
    }

    public void requestFireChange() {
    }

    public boolean isCrossingForbidden() {
        return (false);
    }

    public void setCrossingForbidden(boolean value) {
    }

    public boolean isSingleLine() {
        return (false);
    }

    public int getProtectionLevel() {
        return (0);
    }

    public void setProtectionLevel(int level) {
    }

    public boolean isPDAForbidden() {
        return (false);
    }

    public void setPDAForbidden(boolean value) {
    }

    public Point2D getCArea() {
        return (null);
    }

    public boolean isNotDelivered() {
        return (false);
    }

    public void setConductorFixedWith(String value) {
    }

    public String getConductorFixedWith() {
        return ("");
    }

    public void selectForMulti(boolean value) {
    }

    public void setP1RoofType(boolean status) {

    }

    public void setP2RoofType(boolean status) {
    }

    public boolean isP1RoofType() {
        return (false);
    }

    public boolean isP2RoofType() {
        return (false);
    }

    public Point getPoint(boolean P1) {
        // The P1 flag is ignored.
        return (null);
    }

    public Area getPosArea() {
        return (null);
    }

    public boolean isResizable() {
        return (true);
    }

    public boolean isPylon() {
        return (false);
    }
}
