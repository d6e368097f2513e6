/*
 * Abstract Swing panel that stands for one placed element on a page and lets the user move,
 * resize, rotate and pick it with mouse, keyboard, wheel and a popup menu. The element's place and
 * size are kept in unscaled model units (posX, posY, elementLength, elementWidth) and mapped to
 * panel bounds through scale, with a fixed 5-pixel frame around the content. Gestures take a
 * snapshot of location and size when they start, so the release handlers can tell a move from a
 * resize and ask listeners to save an undo state. Every outward request goes through fireEvent,
 * which routes each event class to the matching changeSelectListener method. Rotation grows the
 * panel to the rotated bounding box and passes the extra size to subComponent. Subclasses supply
 * the popup items, refresh, refreshPos, properties and borders.
 */
package com.beldarex.components;

import com.common.serializedObjects.elementDesc;
import com.beldarex.components.events.askSetLabelEvent;
import com.beldarex.components.events.changeSelectEvent;
import com.beldarex.components.events.changeSelectListener;
import com.beldarex.components.events.duplicateEvent;
import com.beldarex.components.events.informChangeCursorEvent;
import com.beldarex.components.events.informFocusGainedEvent;
import com.beldarex.components.events.informMouseExitEvent;
import com.beldarex.components.events.informMouseMoveOnEvent;
import com.beldarex.components.events.multiSelectForActionEvent;
import com.beldarex.components.events.needAlignMultiEvent;
import com.beldarex.components.events.needChangePlaceOrderEvent;
import com.beldarex.components.events.needEditingEvent;
import com.beldarex.components.events.needMoveMultiEvent;
import com.beldarex.components.events.needRemovingEvent;
import com.beldarex.components.events.needSaveCurrentStateEvent;
import com.beldarex.components.events.needSizeMultiEvent;
import com.beldarex.components.events.needStateMultiEvent;
import com.beldarex.components.events.requestDisplayInfoEvent;
import com.beldarex.components.events.setHintEvent;
import com.beldarex.components.events.setObjectAsChoiceEvent;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.serializedObjects.bordersSettings;
import garraRo.common.myComponents.layoutManagers.layerLayout;

import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.security.auth.Destroyable;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public abstract class specGen extends JPanel implements Destroyable, MouseWheelListener {    
    /**
     * Set by a Ctrl+wheel rotation and read and cleared by ManageKeyReleased, so the rotation is
     * recorded as a "Rotate Component" undo step once the keys are released.
     */
    private boolean mouseWheelRotation = false;
    /**
     * Focused state: set by a single click on an ungrouped element and cleared by
     * lostFocus(false). Wheel rotation, drag moves, resize handles and the blue frame all depend
     * on it.
     */
    protected boolean enter = false;
    /**
     * While true, paint and paintComponent skip the frame and handles, and showPopup returns
     * without opening the menu.
     */
    private boolean dropperMode = false;
    /**
     * Entering this state takes a location and size snapshot. While it holds, moves and resizes
     * are sent to listeners as multi events instead of being applied here, and the frame is drawn
     * yellow.
     */
    protected boolean selectedForMulti = false;     // Selectionne la forme pour les actions multiples
    /**
     * While true, showPopup opens nothing; selectForMulti resets it to false.
     */
    protected boolean askShowByGroupOwner = false;
    /**
     * Pick mode set by setSelectMode. While it holds, key presses, drags, popups and releases are
     * ignored, and a press can only fire setObjectAsChoiceEvent.
     */
    protected boolean forSelectingAction = false;
    /**
     * 0 means normal editing. Any other value, set by setSelectMode or to 1 by a double-click,
     * stops key releases, releases and cursor handling from acting.
     */
    protected int currentAction = 0;
    protected boolean hasAttributestoPaste = false; // attributs copiés
    /**
     * Marks the reference element of a multi-selection, drawn with a red and yellow double frame.
     * It is cleared when the element leaves the multi-selection or is toggled by Shift+click.
     */
    protected boolean isRefObject = false;
    /**
     * True while the pointer is on a resize handle or a Shift+key resize is running. A press
     * copies it into actionResize, and while it is set a COMPONENT_RESIZED event does not trigger
     * refresh.
     */
    private boolean actionResizeRequested = false;
    /**
     * True for the whole resize gesture. It makes manageDragged resize rather than move, and makes
     * mainMouseReleased label the change as a resize and call refresh.
     */
    protected boolean actionResize = false;
    protected boolean acceptToBeHint = false;
    /**
     * Gates resize-handle detection, Shift+arrow resizing and the painting of the eight handles.
     */
    public boolean canResized;
    protected boolean canBeMoved = true;
    protected boolean canBeManuallyResized;
    protected boolean canBeMultiSelected = true;
    protected boolean canBeSelected = false;
    /**
     * Press point converted to model units (pixels divided by scale). Drag offsets are measured
     * from it.
     */
    protected Point coordMouse;                     // localisation de la souris - coordonnees
    protected ImageIcon icon;                       // ic&ocirc;ne commune &agrave; tous les repr&eacute;sentant l'objet
    protected ImageIcon linkIcon;
    /**
     * Content size without the 10-pixel frame, set by initOriginalSize. resetSize restores it.
     */
    protected Dimension originalSize;               // taille originale de la forme
    /**
     * Last size given to setDimensions. getContainerSize falls back to getSize() while it is null,
     * and calcDimChildren reads its aspect ratio.
     */
    protected Dimension containerSize;
    protected Dimension prevContainerSier;
    /**
     * Size and location snapshots taken at a mouse press, an unmodified key press or entry into
     * multi-selection. The release handlers compare them with the current values to pick the undo
     * label.
     */
    private Dimension saveSize;                         // taille sauvegardee
    private Point2D.Float saveLocation;                 // localisation sauvegardee
    /**
     * Starts as "" in the constructor. The erase-hint menu item is shown only while this text is
     * non-empty.
     */
    private String hintText;                            // hint configur&eacute;
    protected boolean selected = false;
    protected boolean mouseEnter = false;               // souris dans la bordure du composant
    private boolean showHasLink = false;
    /**
     * Lower bounds that check enforces on both axes and that manageResize codes 6 and 7 test
     * before shrinking.
     */
    protected int minHeight = 150,minWidth = 150;       // Taille minimal du composant
    /**
     * setElemHeight and setHeightElem write this together with elemHeight, while setHeightInGroup
     * changes only this one.
     */
    private float heightInGroup=5f;                     // Hauteur de l'&eacute;l&eacute;ment dans la colonne de l'attribution dans le confort
    /**
     * elementLength is the horizontal model size and elementWidth the vertical one, as check,
     * refreshPosSize and the drag code use them.
     */
    protected float elemHeight=5f,elementLength,elementWidth; //contient des dimensions courantes
    protected int elementType=0;
    /**
     * Unscaled model coordinates. The panel is placed at round((pos+5)*scale)-5, so the 5-pixel
     * frame stays unscaled.
     */
    protected float  posX,posY;                         // contient les coordonées courantes
    /**
     * Model size rounded to int. rotate2 and calcRotation read these as the unrotated size.
     */
    protected int widthVal,heightVal;         // Dimensions de l'objet avant la rotation;
    Dimension saveDim;
    /**
     * Half of the extra width and height that the rotated bounding box adds. getOriginalPosit adds
     * them back to recover the unrotated top-left corner.
     */
    private int margeLR,margeTB;
    /**
     * Grid snapping applies to mouse moves and handle resizes only. stepValue is the step and is
     * set together with followGrid by setFollowGrigState.
     */
    protected boolean followGrid = false;
    protected int stepValue;
    /**
     * Starts true. When false, paint lays a half-transparent white fill under the children and
     * draws the icon while the element is not entered, and paintComponent draws the frame even
     * when nothing is highlighted.
     */
    protected boolean transLucentMode = true;
    /**
     * Page limits read by check, manageResize, makeFitWidth and resetSize. A maxHeightFrame of -1
     * turns the bottom bound off in check.
     */
    protected int maxWidthFrame = 0; // donnera la largeur maximale de la page
    protected int maxHeightFrame = 0;
    protected int docMargin = 20;
    /**
     * Cursor type of the handle under the pointer, or 0 when none. manageDragged switches on it to
     * choose which edges follow the drag.
     */
    protected int defCursor;
    /**
     * When 0, setNewSizeAndLocation takes the plain path that writes the model fields directly.
     * Otherwise it derives the content size through calcDimChildren.
     */
    protected double theta = 0; // valeur de rotation en radian donn&eacute;e par l'appel &agrave; setAngle()
    /**
     * Copy-on-write list: add and remove install a modified clone rather than changing the vector
     * in place, and fireEvent iterates its own clone, so listeners may register or unregister
     * during dispatch.
     */
    private Vector eventListeners;
    /**
     * Per-side margins returned by getMarginSize and added around originalSize by resetSize.
     */
    protected int margeTop = 0, margeLeft = 0, margeBottom = 0, margeRight = 0;
    protected int layerPosition;
    protected Area authorizedArea = null; // zone inscrite
    protected boolean manuallyAdded = false; // ajout manuel donc facon graphique de positionner ledit element
    /**
     * Receives size, rotation margins, angle, scale and cursors from this panel, and getAngle
     * reads the rotation back from it. setAngle, the rotated branch of setNewSizeAndLocation,
     * MOUSE_EXITED handling and getBorders use it without a null test, so it must be set before
     * those run.
     */
    protected baseMMedia subComponent;
    //---------------- Popup
    JPopupMenu popup = new JPopupMenu();  // menu popup 
    /**
     * Menu groups that showPopup enables only while the element is unlocked.
     */
    JMenu menuSize = new JMenu("Size"),menuOrder = new JMenu("Order"),             
           menuAlignment = new JMenu("Alignment"),menuPasteAttributes = new JMenu("Paste Attributes "),
           menuLink = new JMenu("Link"),menuSpecificActions =new JMenu("Specific Action");
    /**
     * Stay null until a subclass's initPopupMenu creates them, which is why showPopup tests each
     * one before enabling it.
     */
    JMenu menuElementSelection;
    JMenuItem  menuRemove,menuDuplicate,menuCopyAttributes,
               menuPasteBorderAttributes,menuPasteBackgroundAttributes,menuPasteOpacity, 
           menuPasteAngle,menuFront,menuBack,menubyStepFront,menubyStepBack,menuDisable,
           menuLeftAlign,menuHorCenterAlign,menuRightAlign,menuTopAlign,menuVerCenterAlign,
           menuBottomAlign,
               menuCenterAlign,menuAlignHorOnPage,menuAlignVerOnPage,menuAlignBothOnPage,menuSameHorizontalSpace,
               menuSameVerticalSpace,menuSetSameWidth,menuSetSameHeight,                        
               menuSetSameSize,menuFitWidth,menuSetHint,menuEraseHint,menuSetLabel;
    /**
     * Written by the three-argument setDimensions and reset to 1 by resetSize.
     */
    public float currentPercent = 1f;          // Pourcentages d'&eacute;chelle courrant
    /**
     * Screen pixels per model unit. setScale stores its argument divided by 10, so 10 gives 1.0.
     */
    public float scale = 1.0f; // echelle d'affichage
    private boolean editing=false;
    protected boolean isLocked = false;
    private int id;
    private int groupId = 0;
    private int internalGroupId = 0;
    private String label = "not defined";
    /**
     * The blink thread steps opacityBlink by incValue. paintComponent draws blinkingArea with that
     * opacity until the thread sets it back to null.
     */
    private java.lang.Thread blinkingAreaThread;
    private float opacityBlink = 0.1f;
    private float incValue = 0.05f;
    private GeneralPath blinkingArea = null; // &agrave; modifier
    protected boolean canBeRotated = true;
        
   //----------------------- methods

   public specGen(int maxWidthFrame,int maxHeightFrame,int docMargin,boolean canResized,
                       boolean canBeRotated,ImageIcon icon) {  
      // Lets scrollRectToVisible in manageDragged scroll an enclosing viewport while the element
      // is dragged past its edge.
      setAutoscrolls(true);
      this.maxWidthFrame = maxWidthFrame;
      this.maxHeightFrame = maxHeightFrame;
      this.docMargin = docMargin;
      this.hintText = "";
      this.canResized = canResized;
      this.icon = icon;
      setOpaque(false);
      setDoubleBuffered(true);
      // The 5-pixel empty border matches the frame that initOriginalSize, getForm, refreshPosSize
      // and the handle hit zones all assume.
      setBorder(new EmptyBorder(5,5,5,5));
      setLayout(new layerLayout(true));
      setFocusable(true);
      // initPopupMenu is an overridden method called from this constructor, so it runs before the
      // subclass's own field initializers and constructor body. Subclass fields it reads still
      // hold their default values at that point.
      initPopupMenu();      
      // Enabling focus, key, mouse and motion events lets the processXxxEvent overrides below
      // receive input even when no listener is registered.
      setEventsState(true);      
   }
   
   /**
    * Subclasses build the popup contents here and fill the menu item fields that showPopup
    * enables.
    */
   abstract void initPopupMenu();
   
   public void setCanBreResized(boolean value) {
   		this.canResized = value;
   }
   
   /**
    * Ctrl+wheel over an entered, unlocked element turns it by one degree per notch. With
    * getAngle() at 0 and a positive step (inc 1), rad becomes -1 degree; deg -1 wraps to 359 and
    * setAngle receives 359 degrees in radians. Block scrolls are ignored entirely.
    */
   public void mouseWheelMoved(MouseWheelEvent e) {
		if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {		
      	// si mode propritétaire
      		if (enter && e.isControlDown() && !isLocked) {
      			if (!hasFocus())
      				grabFocus();		
				// Left set so that the next key release records the rotation as an undo step.
				mouseWheelRotation = true;		
      			int inc = (e.getUnitsToScroll()) < 0 ? -1 : 1;
	      		double rad = -this.getAngle();
				rad -= Math.toRadians(inc);
				double deg = Math.toDegrees(rad);
				if (Double.compare(deg,360) > 0)
						deg -= 360;
				else if (Double.compare(deg,0) < 0)
						deg += 360;
				// Angles that round to 0 or 360, such as 359.6, snap to exactly 0. rotate2 then
				// takes its no-rotation path and clears the margins.
				if ((Math.round(deg) == 360) || (Math.round(deg) == 0))
					deg = 0;
				System.err.println(deg);
					this.setAngle(Math.toRadians(deg),true);   				
      		} else 
      			this.getParent().dispatchEvent(e); // redirection de l'&eacute;v&egrave;nement pour le  panel JScrollPane
      			
		} 		
		
   }
   
   /**
    * Component events are not enabled by the constructor. This method must be called with true for
    * processComponentEvent to see resizes.
    */
   public final void setComponentEventState(boolean state) {
     	if (state)
     		this.enableEvents(ComponentEvent.COMPONENT_EVENT_MASK);
     	else 
     		this.disableEvents(ComponentEvent.COMPONENT_EVENT_MASK);
   }
   
   /**
    * A resize from outside a gesture triggers refresh. During a handle or key resize,
    * actionResizeRequested is set and the release handlers refresh instead.
    */
   protected void processComponentEvent(ComponentEvent e) {
     super.processComponentEvent(e);
     switch (e.getID()) {            
            case ComponentEvent.COMPONENT_RESIZED : 
            			if (!actionResizeRequested) {
            				refresh();
            			}
            			break;
     }
   }
   
   public final ImageIcon getIcon() {
       return this.icon;
   }
   
   public boolean canBeHint() {
       return this.acceptToBeHint;
   }
   
   /**
    * A locked element keeps its place: check returns false, drags and wheel rotation do nothing,
    * and handles and resize cursors are not shown.
    */
   public final void setLockedState(boolean state) {
      isLocked=state;
      repaint();
   }
   
   public final boolean canBeRotated() {
        return this.canBeRotated;
   }
   
   public final boolean isLocked() {
        return isLocked;
   }
   
   public final void setDocumentSize(Dimension dimLimit,int docMargin) { // taille de la feuille
      this.maxWidthFrame = dimLimit.width;      
      this.maxHeightFrame = dimLimit.height;
      this.docMargin = docMargin;
   }
   
  public final Dimension getOriginalSize() {
      return originalSize;
  }
  
  /**
   * Adds the rotation margins to the panel corner, giving the top-left of the unrotated box inside
   * the enlarged rotated bounds.
   */
  public final Point getOriginalPosit() { // rectangle englobant v&eacute;ritable
      return new Point(getX()+margeLR,getY()+margeTB);
  }
  
  /**
   * The disable mask also contains MOUSE_WHEEL_EVENT_MASK, which the enable mask leaves out.
   */
  public void setEventsState(boolean state) {
      if (state)
        enableEvents(AWTEvent.FOCUS_EVENT_MASK|AWTEvent.KEY_EVENT_MASK|AWTEvent.MOUSE_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK);
      else
        disableEvents(AWTEvent.FOCUS_EVENT_MASK|AWTEvent.KEY_EVENT_MASK|AWTEvent.MOUSE_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK|AWTEvent.MOUSE_WHEEL_EVENT_MASK);
  }
   
  /**
   * Removes only the first registered wheel listener, and does nothing when none is registered.
   */
  public final void setEvent_fond_Off() {
      MouseWheelListener[] mwls = this.getMouseWheelListeners();
      if (mwls != null && mwls.length > 0)
      	this.removeMouseWheelListener(mwls[0]);
   }
   
   /**
    * Enters pick mode. Only instances of specParatonnerre keep mouse button events and get a hand
    * cursor on subComponent; every other element loses all its input events until
    * resetSelectingMode.
    */
   public void setSelectMode(int currentAction) {
      this.currentAction = currentAction;
      this.forSelectingAction = true;
      boolean canBeSelected = false;
      canBeSelected = this instanceof specParatonnerre;
      if (canBeSelected) {
          if (this.subComponent != null)
              this.subComponent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          this.disableEvents(AWTEvent.KEY_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK);
      } else       
          this.setEventsState(false);
   }
   
   /**
    * Leaves pick mode: currentAction returns to 0, cursors return to default, and focus, key,
    * mouse and motion events are re-enabled.
    */
   public void resetSelectingMode() {
      currentAction = 0;   
      this.forSelectingAction = false;
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      if (this.subComponent != null)
        this.subComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      setEventsState(true);
   }
   
   /**
    * Handles every popup item made by createMenuItem by matching its action command string, so
    * each new item needs a command matched here.
    */
   public final void popupManage(ActionEvent e) {
      JMenuItem item = (JMenuItem)e.getSource();
      String Command = item.getActionCommand();
      if (Command.equals("border") || Command.equals("setbackground") || 
          Command.equals("setopacity") || Command.equals("setangle") || 
          Command.equals("setproperties") || Command.equals("sethint")) {
      } else if (Command.equals("erasehint")) {
          // Only clears the text. showPopup then hides the erase item because the hint is empty.
          this.hintText="";
      } else if (Command.equals("infront")) {
        // The two flags differ per command: infront passes (false,true), inback (false,false),
        // stepfront (true,true) and stepback (true,false).
        fireEvent(new needChangePlaceOrderEvent(this,false,true));
      } else if (Command.equals("inback")) {
        fireEvent(new needChangePlaceOrderEvent(this,false,false));
      } else if (Command.equals("stepfront")) {
        fireEvent(new needChangePlaceOrderEvent(this,true,true));
      } else if (Command.equals("stepback")) {
        fireEvent(new needChangePlaceOrderEvent(this,true,false));
      } else if (Command.equals("remove")) {
          fireEvent(new needRemovingEvent(this));
      } else if (Command.equals("duplicate")) {
          fireEvent(new duplicateEvent(this));
      } else if (Command.equals("copyattributes")) {
          // &agrave; implementer          
      } else if (Command.equals("pasteborderattributes")) {
          // &agrave; implementer
      } else if (Command.equals("pastebackgroundattributes")) {
          // &agrave; implementer
      } else if (Command.equals("pasteopacity")) {
          // &agrave; implementer
      } else if (Command.equals("pasteangle")) {
          // &agrave; implementer
      } else if (Command.equals("pasteanimatedcomponentlist")) {
          // &agrave; implementer
      } else if (Command.equals("pastespecificalattributes")) {
          // &agrave; implementer
      } else if (Command.equals("pasteallattributes")) {
          // &agrave; implementer
      } else if (Command.equals("fitwidth")) {
          // Fit width is requested from listeners as size code 4 rather than applied directly
          // through makeFitWidth.
          fireEvent(new needSizeMultiEvent(this,4));
      } else if (Command.equals("origsize")) {
          // The only sizing command applied locally; see resetSize.
          this.resetSize();
      } else if (Command.equals("topalign")) {
          // Alignment codes sent to listeners: 0 top, 1 vertical centre, 2 bottom, 3 left, 4
          // horizontal centre, 5 right, 6 centre, 7 to 9 page centring, 10 and 11 equal spacing.
          fireEvent(new needAlignMultiEvent(this,0));
      } else if (Command.equals("vercenteralign")) {
          fireEvent(new needAlignMultiEvent(this,1));
      } else if (Command.equals("bottomalign")) {
          fireEvent(new needAlignMultiEvent(this,2));
      } else if (Command.equals("leftalign")) {                                                                                                                                                                                                                              
          fireEvent(new needAlignMultiEvent(this,3));
      } else if (Command.equals("horcenteralign")) {
          fireEvent(new needAlignMultiEvent(this,4));
      } else if (Command.equals("rightalign")) {                                                                                                                                                                                                                              
          fireEvent(new needAlignMultiEvent(this,5));
      } else if (Command.equals("centeralign")) {
          fireEvent(new needAlignMultiEvent(this,6));
      } else if (Command.equals("horcentered")) {
          fireEvent(new needAlignMultiEvent(this,7));
      } else if (Command.equals("vercentered")) {
          fireEvent(new needAlignMultiEvent(this,8));
      } else if (Command.equals("bothcentered")) {
          fireEvent(new needAlignMultiEvent(this,9));
      } else if (Command.equals("samehorizontalspace")) {
          fireEvent(new needAlignMultiEvent(this,10));
      } else if (Command.equals("sameverticalspace")) {
          fireEvent(new needAlignMultiEvent(this,11));
      } else if (Command.equals("samewidth")) {
          // Size codes: 1 same width, 2 same height, 3 same size, and 4 fit width above.
          fireEvent(new needSizeMultiEvent(this,1));
      } else if (Command.equals("sameheight")) {
          fireEvent(new needSizeMultiEvent(this,2));
      } else if (Command.equals("samesize")) {
          fireEvent(new needSizeMultiEvent(this,3));
      } else if (Command.equals("setlabel")) {
      }
      // Repaints after every command, matched or not.
      this.repaint();
   }

   /**
    * Makes the panel span the page width plus both left insets and puts the content start at
    * leftMargin. With maxWidthFrame 500 and a left inset of 5, the width becomes 510 and x becomes
    * leftMargin-5. changeSelectEvent is fired in every case; the undo event only when the width
    * changed.
    */
   public void makeFitWidth(int leftMargin) {
      Dimension save = this.getSize();
      this.setSize(this.maxWidthFrame+this.getInsets().left*2,this.getSize().height);
      this.setDimensions(this.getSize().width,this.getSize().height);
      this.setLocation(leftMargin - this.getInsets().left,this.getLocation().y);  
      this.fireEvent(new changeSelectEvent(this));
      if (save.width != this.getWidth())
        this.fireEvent(new needSaveCurrentStateEvent(this,"Fit Width",false));
   }
    
   /**
    * Codes 0 to 3 are left, top, right, bottom; any other code returns 0.
    */
   public int getMarginSize(int marginType) { // Margin L, T, R, B
       switch (marginType) {
           case (0) : return margeLeft;
           case (1) : return margeTop;
           case (2) : return margeRight;
           case (3) : return margeBottom;
           default  : return 0;
       }
   }
    
   /**
    * originalSize must have been set by initOriginalSize. An original 200x100 with zero margins
    * gives a 210x110 panel, and if its right edge passes maxWidthFrame the panel shifts left so
    * that edge lands on maxWidthFrame.
    */
   public final void resetSize() {
      currentPercent = 1f;
      Dimension save = this.getSize();
      this.setSize(originalSize.width+margeLeft+margeRight+10,                     
                    originalSize.height+margeTop+margeBottom+10);
      this.setDimensions(this.getSize().width,this.getSize().height);
      if ((this.getWidth() + this.getX() > maxWidthFrame))
        this.setLocation(maxWidthFrame - this.getWidth(),this.getLocation().y);  
      // Records an undo step only when the panel size actually changed.
      if ((save.width != this.getWidth()) || (save.height != this.getHeight()))
        this.fireEvent(new needSaveCurrentStateEvent(this,"Reset Size",false));
      // actionResize is set only for the length of refresh, so refresh runs under the same flag as
      // during a resize gesture.
      this.actionResize = true;
      refresh();
      this.actionResize = false;
      this.doLayout();
   }
    
   public final int getId() {
      return id;
   }
   
   public final void setId(int id) {
      this.id = id;
   }
   
   /**
    * mainMousePressed treats a group id above 0 as grouped: such an element is not entered by a
    * click, and its press handling stops after the focus event.
    */
   public final void setGroupId(int id) {
      this.groupId = id;
   }
   
   public final int getGroupId() {
      return groupId;
   }
    
   public final void setInternalGroupId(int id) { internalGroupId = id; }
   
   public final int getInternalGroupId() { return internalGroupId; }   
    
   public final void setLabel(String label) {
     this.label = label;
   }
   
   public final String getLabel() {
     return label;
   }
   
   public final String getHint() {
       return this.hintText;
   }
   
   public final void setHint(String text) {
       this.hintText = text;
   }
   
   /**
    * Same effect as setHeightElem: both heights take the value, whereas setHeightInGroup changes
    * only the group height.
    */
   public void setElemHeight(float value) {
     elemHeight = value;
     heightInGroup = value;     
   }
   
   public float getElemHeight() { // Donne la vraie hauteur de l'élément panneau
       return elemHeight;
   }
       
   public void setHeightInGroup(float value) {
     heightInGroup = value;
   }
   
   public float getHeightInGroup() {
     return heightInGroup;
   }

   /**
    * Stores the size and forwards it to subComponent but does not resize this panel; setSize and
    * setBounds are left to the callers.
    */
   public final void setDimensions(int width,int height) {
      containerSize = new Dimension(width,height);
      if (this.subComponent != null)
        this.subComponent.setOrigSize(width,height,false); // attention &agrave; traiter &eacute;galement le cas de la rotation
   }
   
   /**
    * Drops the 5-pixel frame on each side; call it only after the panel has its real size.
    */
   public void initOriginalSize() {
      originalSize = new Dimension(this.getWidth()-10,this.getHeight()-10);
   }
   
   /**
    * Unlike the two-argument form, this one resizes the panel itself, lays it out again at once
    * and then stores the percentage.
    */
   public final void setDimensions(int width,int height,float percentage) {    
      this.setSize(width,height);
      invalidate();
      this.validate();
      currentPercent = percentage;
   }
   
   /**
    * Does nothing here; subclasses may override it.
    */
   public void setCurrentPercent(float percentage) {} // &agrave; utiliser en gros pour l'image de fond afin de pr&eacute;server le rapport width/height de l'image
   
   public final float getCurrentPercent() {
      return currentPercent;
   }
   
   /**
    * The listener sends every click to popupManage, which acts on the command string set below.
    * The icon is optional and a null one gives a text-only item.
    */
   public final JMenuItem createMenuItem(String label,ImageIcon icon,String command) {
      JMenuItem item;
      if (icon != null)
        item = new JMenuItem(label,icon);
      else
          item = new JMenuItem(label);
      item.setOpaque(false);
      item.addActionListener(new ActionListener() {
                                   public void actionPerformed(ActionEvent e) {
                                     popupManage(e);
                                   }
      });
      item.setActionCommand(command);
      return item;
   }   
   
   /**
    * Ends a keyboard gesture. Nothing is recorded while Ctrl or Shift is still down or when no
    * snapshot exists; the resize flags are cleared before those tests.
    */
   private void ManageKeyReleased(KeyEvent e) {
      if (currentAction != 0)
         return;
      actionResizeRequested = false;
      actionResize = false;
      if (e.isControlDown() || e.isShiftDown() || (saveLocation == null) || (saveSize == null))
        return;

      String LibAction = "";
      // A pending wheel rotation wins. Otherwise the same location with a changed size means a
      // resize, which is refreshed here, and any location change means a move. For example, a
      // snapshot at (10,20) with posX now 11 is labelled "Move Component(s)".
      if (mouseWheelRotation || ((saveLocation.x != posX) || (saveLocation.y != posY)) || 
          ((saveSize.width != widthVal) || (saveSize.height != heightVal))) {
        if (mouseWheelRotation) {
            LibAction = "Rotate Component";
            mouseWheelRotation = false;
        } else if ((saveLocation.x == posX) && (saveLocation.y == posY)) {         
          this.refresh();
          actionResize = false;
          LibAction = "Resize Component(s)";
        } else 
          LibAction = "Move Component(s)";        
        if (currentAction == 0) {
          // changeSelectEvent goes out only for the entered element, but the undo event goes out
          // in every case that reaches here.
          if (this.isEnter()) 
            fireEvent(new changeSelectEvent(this));
          fireEvent(new needSaveCurrentStateEvent(this,LibAction,false));          
        }
      }
      this.repaint();
  }
   
  /**
   * Ignored in pick mode and while the element is selected. Delete asks listeners to remove it,
   * plain arrows move it by one model unit, and Shift+arrows or Page keys resize it.
   */
  private void ManagekeyPressed(KeyEvent e) {
      if (this.forSelectingAction)
        return;
      if (selected) // objet en cours d'&eacute;dition
        return;
     if (e.getKeyCode() == KeyEvent.VK_DELETE) {
        fireEvent(new needRemovingEvent(this));
        return;
    }
    
    if (!e.isShiftDown() && !e.isControlDown() && this.canBeMoved) {
        //---------------- D&eacute;placement de l'objet s&eacute;lectionn&eacute;
        saveLocation = new Point2D.Float(posX,posY);
        saveSize = new Dimension(widthVal,heightVal);
        actionResizeRequested = false;        
        // Any key other than an arrow leaves both increments at 0, and moveAtPos then only
        // rechecks and re-places the element.
        int incX = 0,incY = 0;
        this.repaint();
        switch (e.getKeyCode()) {            
            case (KeyEvent.VK_UP) : incY = -1; break;
            case (KeyEvent.VK_LEFT) : incX = -1; break;
            case (KeyEvent.VK_RIGHT) : incX = 1; break;
            case (KeyEvent.VK_DOWN) : incY = 1; break;
        }
        // Marks the key as handled so it is not processed further as an ordinary key.
        e.consume();
        if (selectedForMulti) // multiselection
          fireEvent(new needMoveMultiEvent(this,incX,incY,true));
        else          
            this.moveAtPos(incX,incY,true,true,false);
            
    } else if (!isLocked && e.isShiftDown() && this.canResized) {
      //------------------- Redimensionnement de l'objet s&eacute;lectionn&eacute;   
        saveLocation = new Point2D.Float(posX,posY);      
        // Both flags are set before resizing so that COMPONENT_RESIZED does not refresh
        // mid-gesture and the release is labelled a resize.
        actionResizeRequested = true;
        actionResize = true;
        this.repaint();
        // Shift+Down grows the height (code 8), Up shrinks it (7), Left shrinks the width (6),
        // Right grows it (5). PageDown grows both (9) and PageUp shrinks both (10).
        switch (e.getKeyCode()) {
            case (KeyEvent.VK_DOWN) : {
                                                  if (selectedForMulti)
                                                    fireEvent(new needSizeMultiEvent(this,8));
                                                  else
                                                      manageResize(8);
                                                  break;
            }
             case (KeyEvent.VK_UP) : {
                                                  if (selectedForMulti) 
                                                     fireEvent(new needSizeMultiEvent(this,7));
                                                  else 
                                                      manageResize(7); 
                                                  break;
             }
             case (KeyEvent.VK_LEFT) : {
                                                  if (selectedForMulti)
                                                     fireEvent(new needSizeMultiEvent(this,6)); 
                                                  else 
                                                      manageResize(6);
                                                  break;
             }
             case (KeyEvent.VK_RIGHT) : {
                                                  if (selectedForMulti)
                                                     fireEvent(new needSizeMultiEvent(this,5)); 
                                                  else 
                                                      manageResize(5);
                                                  break;
             }
            case (KeyEvent.VK_PAGE_DOWN) : {
                                                 if (selectedForMulti) 
                                                     fireEvent(new needSizeMultiEvent(this,9));
                                                  else
                                                     manageResize(9);
                                                  break;
            }
             case (KeyEvent.VK_PAGE_UP) : {
                                                 if (selectedForMulti)
                                                    fireEvent(new needSizeMultiEvent(this,10));
                                                  else
                                                      manageResize(10);
                                                  break;
             }
          }                 
          e.consume();
          this.validate();                                                  
        
      } else {
          // Reached with Ctrl held, or with Shift on a locked or non-resizable element: nothing
          // changes and only the resize request is cleared.
          actionResizeRequested = false;
          this.repaint();
      }
  }
   
   /**
    * Moves and drags are handled here without calling super, so MouseMotionListeners added to this
    * panel receive neither; other motion IDs go on to super.
    */
   public void processMouseMotionEvent(MouseEvent e) {
     switch(e.getID()) {
         case (MouseEvent.MOUSE_MOVED) : {             
                                                                 manageMouseMoved(e);
                                                                 break;
         }
         case MouseEvent.MOUSE_DRAGGED : {
                                                                if (!isLocked)
                                                                    manageDragged(e);
                                                                break;
         }        
        default : super.processMouseMotionEvent(e);break;                            
    }
  }
  
  /**
   * Drag positions are relative to the panel, so for a right or bottom handle round(x/scale) is
   * the new size. For a left or top handle elementLength - round(x/scale) is, which the
   * posX-(posX+...) expressions compute.
   */
  public void manageDragged(MouseEvent e) {    
      if (this.canBeMoved && !selected && !forSelectingAction) {
          if (actionResize) {
            // redimensionnement de l'objet selon la poign&eacute;e saisie
            Point2D.Float newInc;
            int inc = 0;
            // With no grid, a drag of the W handle to x=10 at scale 1 on a 200-wide element gives
            // newWidth 190 and an increment of 10. The left edge moves right by 10 and the width
            // becomes 190. A size that fails check is dropped, not clamped.
            switch (defCursor) {
                case (Cursor.SW_RESIZE_CURSOR) : // coin bas gauche
                                                                newInc = calcIncNewSize(false,false,true,(posX-(posX + Math.round((float)e.getX()/scale))+elementLength),(float)Math.round((float)e.getY()/scale));
                                                                if (this.check(posX + newInc.x,posY,  posX-(posX + newInc.x)+elementLength ,elementWidth + newInc.y))
                                                                    this.setNewSizeAndLocation(posX + newInc.x,posY,  posX-(posX + newInc.x)+elementLength ,elementWidth + newInc.y);
                                                                break;
                case (Cursor.SE_RESIZE_CURSOR) : // coin bas droit
                                                                // SE handle: a pointer at x=250 on a 200-wide
                                                                // element at scale 1 gives an increment of 50 and a
                                                                // width of 250, with the position unchanged.
                                                                newInc = calcIncNewSize(false,true,true,(float)Math.round((float)e.getX()/scale),(float)Math.round((float)e.getY()/scale));
                                                                if (this.check(posX,posY,  elementLength +newInc.x,elementWidth + newInc.y))
                                                                    this.setNewSizeAndLocation(posX,posY, elementLength +newInc.x,elementWidth + newInc.y);
                                                                break;
                 case (Cursor.NW_RESIZE_CURSOR) : // coin haut gauche
                                                                newInc = calcIncNewSize(false,false,false,(posX-(posX + Math.round((float)e.getX()/scale))+elementLength),(posY-(posY + Math.round((float)e.getY()/scale))+elementWidth));
                                                                if (this.check(posX + newInc.x,posY + newInc.y ,posX-(posX + newInc.x)+elementLength ,posY-(posY + newInc.y)+elementWidth))
                                                                    this.setNewSizeAndLocation(posX + newInc.x,posY + newInc.y ,posX-(posX + newInc.x)+elementLength ,posY-(posY + newInc.y)+elementWidth);
                                                                break;
                case (Cursor.NE_RESIZE_CURSOR) : // coin haut droit
                                                                newInc = calcIncNewSize(false,true,false,(float)Math.round((float)e.getX()/scale),(posY-(posY + Math.round((float)e.getY()/scale))+elementWidth));
                                                                if (this.check(posX,posY + newInc.y ,elementLength + newInc.x,posY-(posY + newInc.y)+elementWidth))
                                                                    this.setNewSizeAndLocation(posX,posY + newInc.y ,elementLength + newInc.x,posY-(posY + newInc.y)+elementWidth);
                                                                break;
                case (Cursor.N_RESIZE_CURSOR) : // bord haut
                                                                newInc = calcIncNewSize(false,false,false,elementLength,(posY-(posY + Math.round((float)e.getY()/scale))+elementWidth));
                                                                if (this.check(posX,posY + newInc.y,elementLength,posY - (posY + newInc.y)+elementWidth))
                                                                    this.setNewSizeAndLocation(posX,posY + newInc.y,elementLength,posY - (posY + newInc.y)+elementWidth);
                                                                break;
                case (Cursor.S_RESIZE_CURSOR) : // bord bas
                                                                newInc = calcIncNewSize(false,false,true,elementLength,(float)Math.round((float)e.getY()/scale));
                                                                if (this.check(posX,posY,elementLength,elementWidth + newInc.y))
                                                                    this.setNewSizeAndLocation(posX,posY,elementLength,elementWidth + newInc.y);
                                                                break;
                case (Cursor.E_RESIZE_CURSOR) : // bord droit
                                                                newInc = calcIncNewSize(false,true,false,(float)Math.round((float)e.getX()/scale),elementWidth);
                                                                if (this.check(posX,posY,elementLength + newInc.x,elementWidth))
                                                                    this.setNewSizeAndLocation(posX,posY,elementLength + newInc.x,elementWidth);
                                                                break;
                case (Cursor.W_RESIZE_CURSOR) : // bord gauche
                                                                newInc = calcIncNewSize(false,false,false,(posX-(posX + Math.round((float)e.getX()/scale))+elementLength),elementWidth);
                                                                if (this.check(posX + newInc.x,posY,  posX-(posX + newInc.x)+elementLength ,elementWidth))
                                                                    this.setNewSizeAndLocation(posX + newInc.x,posY,  posX-(posX + newInc.x)+elementLength ,elementWidth);
                                                                break;
            }
            // Repaint and validate run after each drag step, whether or not check accepted the new
            // size.
            this.repaint();
            this.validate();
          } else if (!popup.isShowing()) {
              // D&eacute;placement de l'&eacute;l&eacute;ment s&eacute;lectionn&eacute;
              if (selectedForMulti)
                    fireEvent(new needMoveMultiEvent(this,Math.round((float)e.getX()/scale)-coordMouse.x,Math.round((float)e.getY()/scale)-coordMouse.y,false));
              else if (coordMouse != null) { // v&eacute;rification
                      // Single elements follow the drag only while entered. A move that happened
                      // scrolls the pointer into view, except for specParatonnerre instances.
                      if (enter) {
                          Point currentMouse = e.getPoint();
                          if (this.moveAtPos(Math.round((float)currentMouse.getX()/scale)-coordMouse.x,Math.round((float)currentMouse.getY()/scale)-coordMouse.y,false,true,false) && !(this instanceof specParatonnerre)) 
                                  this.scrollRectToVisible(new Rectangle((int)currentMouse.getX(),(int)currentMouse.getY(),1,1));
                    }
              }
          }
      }
  }
  
  /**
   * Returns how much to add to the size, where callers subtract the x or y part from the size for
   * left or top edges and add it to the position. With no grid, a right-edge width of 250 over an
   * elementLength of 200 gives 50, and a left-edge width of 190 gives 10.
   */
  protected final Point2D.Float calcIncNewSize(boolean proportionalResize,boolean isMoveFromRight,boolean isMoveFromDown,float newWidth,float newHeight) { // calcule l'incr&eacute;ment de taille, ajust&eacute; sur la grille si besoin
      float incX = 0,incY = 0;
     // With the grid on, an axis keeps a 0 increment until the moving edge passes half a step
     // (stepValue/2 in integer division), and both stay 0 when the requested size equals widthVal
     // and heightVal.
     if ((followGrid) && (!proportionalResize)) { 
         if ((newWidth != widthVal) || (newHeight != heightVal)) {
             boolean isLarger = newWidth > this.elementLength;
             boolean isHeigher = newHeight > this.elementWidth;
             boolean moveX = false, moveY = false;
             if (isMoveFromRight) {
                 float newX = posX + newWidth;
                 moveX = isLarger ? (newX % stepValue) >= (stepValue/2) : (newX % stepValue) <= (stepValue/2);
                 if (moveX) {
                     float calcWidth = stepValue * (newX/stepValue + (isLarger ? 1 : 0)) - (posX - 5);
                     incX = calcWidth - elementLength;
                 }
             } else {
                 float newX = posX + (elementLength - newWidth); 
                 moveX = isLarger ? (newX % stepValue) <= (stepValue/2) : (newX % stepValue) >= (stepValue/2);
                 if (moveX) 
                     incX = stepValue * (newX/stepValue + (isLarger ? 0 : 1)) - (posX + 5);                 
             }
             if (isMoveFromDown) {
               float newY = posY + newHeight; 
               moveY = isHeigher ? (newY % stepValue) >= (stepValue/2) : (newY % stepValue) <= (stepValue/2);
               if (moveY) {
                 float calcHeight = stepValue * (newY/stepValue + (isHeigher ? 1 : 0)) - (posY - 5);
                 incY = calcHeight - elementWidth;
               }
             } else {
                 float newY = posY + (heightVal - newHeight); 
                 moveY = isHeigher ? (newY % stepValue) <= (stepValue/2) : (newY % stepValue) >= (stepValue/2);
                 if (moveY) 
                     incY = stepValue * (newY/stepValue + (isHeigher ? 0 : 1)) - (posY + 5);
             }
        }
      } else {
             if (isMoveFromRight)  
               incX = newWidth - elementLength;
             else
               incX = elementLength - newWidth;
             if (isMoveFromDown)
               incY = newHeight - elementWidth;
             else
               incY = elementWidth - newHeight;
      }
      return new Point2D.Float(incX,incY);
  }
  
  /**
   * Falls back to the panel's own size until setDimensions has run.
   */
  public final Dimension getContainerSize() {
    if (containerSize != null)
      return containerSize;
    else
      return getSize();
  }
  
  public String getObjectType() {
      return "Component";
  }
  
  /**
   * Steps are one model unit measured on posX/elementLength. Code 8 is never
   * bounded, codes 6 and 7 test only the minimum size, and code 5 tests only the page width.
   */
  public final void manageResize(int typeResize) {
      // Code 5 example: posX 20, elementLength 480, maxWidthFrame 500 and a left inset of 5 give
      // 501 <= 505, so the width grows to 481.
      switch (typeResize) {
         case (5) :  if (posX+elementLength+1 <= maxWidthFrame+getInsets().left) 
                                                            this.setNewSizeAndLocation(posX,posY,elementLength+1,elementWidth);
                                                            break;
         case (6) :   if (elementLength > minWidth) 
                                                            this.setNewSizeAndLocation(posX,posY,elementLength-1,elementWidth);
                                                            break;
         case (7) : if (elementWidth > minHeight) 
                                                            this.setNewSizeAndLocation(posX,posY,elementLength,elementWidth-1);
                                                            break;
         case (8) :  this.setNewSizeAndLocation(posX,posY,elementLength,elementWidth+1);
                                                             break;
         // Codes 9 and 10 go through check, which also rejects any change while locked, so they
         // stop at the page edges and at minWidth and minHeight.
         case (9) :  if (this.check(posX,posY,elementLength+1,elementWidth+1)) 
                                                            this.setNewSizeAndLocation(posX,posY,elementLength+1,elementWidth+1); 
                                                                 break;
         case (10) :  if (this.check(posX,posY,elementLength-1,elementWidth-1)) 
                                                            this.setNewSizeAndLocation(posX,posY,elementLength-1,elementWidth-1);
                                                                 break;
     }
  }
  
  /**
   * With docMargin 20 and 5-pixel insets, x must be at least 15. For a width of 490, x + 490 - 25
   * must not exceed maxWidthFrame. Locked elements fail every check.
   */
  public boolean check(float x,float y,float newWidth,float newHeight) {     
    return !isLocked && (x + this.getInsets().left >= docMargin) && (y + this.getInsets().top >= docMargin) &&
           (x  + newWidth - (this.getInsets().right + docMargin) <= maxWidthFrame) &&
           ((maxHeightFrame == -1) || ((y + newHeight - this.getInsets().bottom  <= maxHeightFrame + docMargin))) &&
           (newWidth >= minWidth) && (newHeight >= minHeight);
  }
  
  /**
   * Grows the panel to the bounding box of the rotated content and returns the extra size; margeLR
   * and margeTB get half of it. withCalcOriginalPos first adds the old margins back to the panel
   * corner. withSetPosit then moves the corner back by the new margins so the centre stays put, or
   * else only the size changes.
   */
  private Dimension rotate2(double angle,boolean withCalcOriginalPos,boolean withSetPosit) {    
    int wo=widthVal, ho=heightVal;		// largeur et hauteur sous forme d'entiers = dimensions originelles du composant
    int defaultXPos = this.getX(),defaultYPos = this.getY();
    if (withCalcOriginalPos) {
        defaultXPos+=margeLR;                 // mise &agrave; jour pour coller avec ce que l'on veut
        defaultYPos+=margeTB;
    }
    // pas de rotation : dimensions d'origine, marges nulles
    if (angle == 0) {
        // Angle 0 restores widthVal by heightVal at the unrotated corner and zeroes the margins.
        this.setBounds(defaultXPos, defaultYPos, wo,ho);
        margeLR = 0; margeTB = 0;
        return new Dimension(0,0);
    }		
     
    // For widthVal 100 and heightVal 50 at 90 degrees, calcRotation gives 54 by 104. margeLR
    // becomes -46/2 = -23, margeTB 54/2 = 27, and (-46, 54) is returned.
    double[] newDim = calcRotation(angle); // Calcule les nouvelles largeur et hauteur du composant apr&egrave;s la rotation
    margeLR = (int)Math.round(newDim[0]-wo)/2;        
    margeTB = (int)Math.round(newDim[1]-ho)/2;
    if (withSetPosit)
        this.setBounds(defaultXPos-margeLR,defaultYPos-margeTB, (int)Math.round(newDim[0]),(int)Math.round(newDim[1]));
    else
        this.setSize((int)Math.round(newDim[0]),(int)Math.round(newDim[1]));

    return new Dimension((int)Math.round(newDim[0]-wo),(int)Math.round(newDim[1]-ho));

   }
  
  /**
   * Bounding box of a (widthVal+4) by (heightVal+4) rectangle turned by angle. r2 is its diagonal
   * and d the diagonal's angle; the box takes the larger horizontal and the larger vertical
   * projection of the two diagonals at a-b and a+b. A 96 by 96 content (100 padded) at 45 degrees
   * gives about 141.4 by 141.4.
   */
  private double[] calcRotation(double angle) {
         int wo = widthVal+4, ho = heightVal+4;
         double r2=Math.sqrt(wo*wo+ho*ho);	//hypotenuse of original rectangle 
         double d_en_rd = Math.atan((double)ho/(double)wo);
         double d = d_en_rd *360/(2*Math.PI);	//angle between r2 and wo
         double a= 180-d;
         double amb = (a-Math.toDegrees(angle))*2*Math.PI/360;	//angle a - angle b in radians 
         double apb = (a+Math.toDegrees(angle))*2*Math.PI/360;	//angle a + angle b in radians
          //---- Calculate length
          double l = (Math.abs(r2*Math.cos(apb)) > Math.abs(r2*Math.cos(amb))) ? Math.abs(r2*Math.cos(apb)) : Math.abs(r2*Math.cos(amb)); 
          //---- Calculate Height
          double h = (Math.abs(r2*Math.sin(apb)) > Math.abs(r2*Math.sin(amb))) ? Math.abs(r2*Math.sin(apb)) : Math.abs(r2*Math.sin(amb));			
          return new double[] {l,h};
    }
   
   /**
    * Works backwards from the current panel size and theta to the unrotated content size. H holds
    * the panel width minus 4 and L the height minus 4.
    */
   private double[] calcDimChildren() {
      double H;   // largeur du composant (sans bordure)
      double l=0,h=0;	// contiendra nouvelles dimensions
      H=this.getWidth()-4; 
      double L=this.getHeight()-4,degree=Math.toDegrees(theta);		 			
      // At multiples of 45 degrees, containerSize gives the aspect ratio and must be non-null. For
      // a square, tan(b+d) is at 90 degrees, xT becomes L/2 and l = L*cos(45 degrees); a panel
      // height of 145 gives about 99.7 by 99.7.
      if ((degree % 45) == 0) {
         double p=containerSize.getHeight()/containerSize.getWidth(), d =  Math.atan(p); 
         double b= 45*Math.PI/180, xT  = L/2*(1-1/Math.tan(b+d));
         double TC = Math.sqrt((xT-L/2)*(xT-L/2) + (L*L)/4);
         l=2* TC*Math.cos(d);
         h=l*Math.tan(d);
      } else {	
         double t=theta;
         double tangB =  Math.tan(t);
         double tangPiB=  Math.tan((Math.PI/2)-t);
         // Other angles use one of two formulas, chosen by whether theta lies in 0 to 90 or 180 to
         // 270 degrees or elsewhere.
         if (((degree >= 0) && (degree < 90)) ||
             ((degree > 180) && (degree < 270))) {
             double xA=(H/2+L/2*tangB-L*tangPiB)/(tangB-tangPiB);
             double yA=(xA-L)*tangPiB;
             l=2*Math.sqrt(yA*yA+(L-xA)*(L-xA));
             h=Math.sqrt((L-2*xA)*(L-2*xA)+(-H-2*yA)*(-H-2*yA));
         } else {	
             double xN=(H/2+L/2*tangB)/(tangB-tangPiB);
             double yN=xN*tangPiB;
             l=2*Math.sqrt(xN*xN+yN*yN);
             h=Math.sqrt((L-2*xN)*(L-2*xN)+(-H-2*yN)*(-H-2*yN));
         }         
     }
     return new double[] {l,h};
   }
   
   public final void setNewSizeAndLocation(float x,float y,float width,float height) { // ne pas oublier &agrave; faire &eacute;galement setlocation en fonction de la marge interne	
      // Unrotated elements take the given values directly. Widths are rounded into widthVal and
      // heightVal, and refreshPosSize then moves and sizes the panel from the model.
      if (theta == 0) {
          posX=x;posY=y;elementLength=width;elementWidth=height;
          widthVal=Math.round(width);heightVal=Math.round(height);
          this.setDimensions(widthVal,heightVal);
          this.refreshPosSize();
        } else {          
            // &agrave; modifier pour reforcer la m&eacute;thode de checking (check) des m&eacute;thodes
            double newDim[];
            // Rotated elements get their content size from the current panel size and theta
            // through calcDimChildren. The margins passed to subComponent are the full extra width
            // and height, while margeLR and margeTB get half of each.
            newDim=calcDimChildren(); // Calcule les nouvelles largeur et hauteur du composant avant la rotation
            this.setDimensions((int) Math.round(newDim[0]), (int) Math.round(newDim[1]));
            widthVal = (int) Math.round(newDim[0]);heightVal = (int) Math.round(newDim[1]);
            Rectangle2D.Float rect = new Rectangle2D.Float(posX,posY,widthVal,heightVal);
            Area areaForTest = (new Area(rect)).createTransformedArea(AffineTransform.getRotateInstance(-theta, rect.getCenterX(), rect.getCenterY()));
            PathIterator path = areaForTest.getPathIterator(null);
            float[] coord = new float[2];
            int vx = 9999, vy = 9999;
            while (!path.isDone()) {
                path.currentSegment(coord);
                vx = Math.min(vx,Math.round(coord[0]));
                vy = Math.min(vy,Math.round(coord[1]));
                path.next();
            }          
            int totWidthMargin = this.getWidth()-(int) Math.round(newDim[0]);
            int totHeightMargin = this.getHeight()-(int) Math.round(newDim[1]);
            margeLR = totWidthMargin / 2;
            margeTB = totHeightMargin / 2;
            Dimension marges = new Dimension(totWidthMargin,totHeightMargin);
            subComponent.setRotMargins(marges);
            subComponent.refreshBorders();            
        }
        this.invalidate();
      // The info display is asked to update only for the entered element.
      if (enter)
        this.fireEvent(new requestDisplayInfoEvent(this));
   }
   
   /**
    * Model rectangle of the content: the 5-unit frame is removed on each side. posX 20 and
    * elementLength 210 give x 25 and width 200.
    */
   public java.awt.geom.Rectangle2D.Float getForm() {
     java.awt.geom.Rectangle2D.Float form = new java.awt.geom.Rectangle2D.Float(getPosX()+5,getPosY()+5,getLengthElemF()-10,
                                                                                                                                getWidthElemF()-10);
    
     return form;
   }   
   
   /**
    * Called with integer deltas before posX and posY change, so an implementation still sees the
    * old position.
    */
   public abstract void refreshPos(int incX,int incY);
   
   public final void setNewLocation(float x,float y) {
      // The (int) casts truncate the delta, so a move of 2.7 passes 2 while posX takes the exact
      // value.
      this.refreshPos((int)(x - posX),(int)(y - posY));
      posX = x;posY = y;
      this.refreshPosSize();
      invalidate();
      fireEvent(new changeSelectEvent(this));
   }
    
   /**
    * Entering the multi-selection takes a snapshot for the coming group move; leaving it clears
    * the reference mark. In both cases the focused, hovered and selected states are dropped.
    */
   public final void selectForMulti(boolean state) {
      this.selectedForMulti = state;
      this.askShowByGroupOwner = false;
      if (!selectedForMulti)
        isRefObject = false;
      else {
        saveLocation = new Point2D.Float(posX,posY);
        saveSize = new Dimension(widthVal,heightVal);
      }
      selected = false;
      enter = false;
      mouseEnter = false;      
      actionResizeRequested = false;
      this.repaint();
   }
   
   public final void hasAttibutesToPaste(boolean state) {
      hasAttributestoPaste = state;
   }
   
   /**
    * Marks the element as focused and repaints without firing any event.
    */
   public final void setEntered() {
      enter = true;
      this.repaint();
   }
   
   /**
    * Repaints only when the state actually changes.
    */
   public final void setShowHasLinked(boolean state) {
      if (state != showHasLink) {
        showHasLink = state;
        this.repaint();
      }
   }
   
   public final void setDropperMode(boolean state) {
      dropperMode = state;
      this.repaint();
   }
   
   public final void setRefObject(boolean state) {
      isRefObject = state;	
      this.repaint();
   }

   /**
    * x and y are deltas in model units. The grid applies only to mouse moves of the element
    * leading a multi move, and the result must pass check at the current size. Returns true only
    * if the position changed, though requestDisplayInfoEvent is fired whenever check passes.
    */
   public boolean moveAtPos(float x,float y,boolean byKeyboard,boolean leaderForMulti,boolean forChecking) {
      boolean moveDone = false;
      float newX = posX + x, newY = posY + y;
      if ((followGrid) && (!byKeyboard) && (leaderForMulti) && 
              ((newX != posX) || (newY != posY))) {
            // Any vertical change, up or down, goes through the same snapping rule.
            boolean isMoveToRight = newX > posX;
            boolean isMoveToDown = newY != posY;
            boolean moveX = false, moveY = false;
            if (isMoveToRight) {
              // Grid example moving right: step 10, posX 20, delta 6 gives newX 26; 26 % 10 = 6 >=
              // 5, so 10 - 6 = 4 is added and newX becomes 30. A delta of 3 gives 23 % 10 = 3 < 5,
              // so the element stays at 20.
              moveX = Math.abs(newX % stepValue) >= (stepValue/2);
              if (moveX) {
                float incX = (stepValue - (newX-posX) % stepValue);
                newX = newX + incX;
              } else newX = posX; // reste &agrave; la position initiale
            } else {
                moveX = Math.abs(newX % stepValue) <= (stepValue/2);
                if (moveX) {
                    float incX = ((newX-posX) % stepValue);
                    newX = newX + incX;
                 } else newX = posX; // reste &agrave; la position initiale
            }
            if (isMoveToDown) {
              moveY = Math.abs(newY % stepValue) >= (stepValue/2);
              if (moveY) {
                float incY = ((newY-posY) % stepValue);
                newY = newY+incY;
              } else newY = posY;
            }
      }
      if ((check(newX,newY,elementLength,elementWidth))) {
            refreshPos((int)(newX - posX),(int)(newY - posY));
            if ((posX != newX) || (posY != newY))
            	moveDone = true;
            posX = newX;posY = newY; // Toujours l'utilisation du coefficient de zoom!!!!
            // With posX 95 and scale 0.5, x = round(100*0.5)-5 = 45: the content corner is scaled
            // and the 5-pixel frame stays unscaled.
            setLocation(Math.round((posX+5) * scale)-5,Math.round((posY+5) * scale)-5);
            this.fireEvent(new requestDisplayInfoEvent(this));
      }
      return moveDone;
   }

  /**
   * Every move first reports the pointer to listeners, even when the element is locked or in pick
   * mode. The cursor and defCursor are then reset, so leaving a handle clears the resize request.
   */
  protected final void manageMouseMoved(MouseEvent e) {
      this.fireEvent(new informMouseMoveOnEvent(this,e.getPoint(),0));
      if (currentAction == 0) {
        actionResizeRequested = false;
        if (isLocked)
          return;
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        defCursor=0;
        if ((!enter && !selectedForMulti) || selected)
          return;
        //-------- Recherche s'il y a une demande de redimensionnement manuel		
        if (!selectedForMulti && canResized) {
            // Corner zones are the 5-pixel squares and win over edge zones. Edge zones are a band
            // around each midpoint: for width 100 the top handle covers x 47 to 52, matching the
            // painted square at 47 to 51.
            if ((e.getX() <= 5) && (e.getY() <= 5)) { // coin haut gauche
                  setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
                  defCursor = Cursor.NW_RESIZE_CURSOR;
            } else if ((e.getX() >= getWidth()-5) && (e.getY() <= 5)) { // coin haut droit
                  setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
                  defCursor = Cursor.NE_RESIZE_CURSOR;
            } else if ((e.getX() <= 5) && (e.getY() >= getHeight()-5))  { // coin bas gauche
                  setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
                  defCursor = Cursor.SW_RESIZE_CURSOR;
            } else if ((e.getX() >= getWidth()-5) && (e.getY() >= getHeight()-5)) { // coin bas droit
                  setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
                  defCursor = Cursor.SE_RESIZE_CURSOR;
            } else if ((e.getX() >= (getWidth()/2 - 3)) && (e.getX() <= (getWidth()/2 + 2)) && (e.getY() <= 5)) { // bord haut
                  setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                  defCursor = Cursor.N_RESIZE_CURSOR;
            } else if ((e.getX() >= (getWidth()/2 - 3)) && (e.getX() <= (getWidth()/2 + 2)) && (e.getY() >= getHeight()-5)) { // bord bas
                  setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                  defCursor = Cursor.S_RESIZE_CURSOR;
            } else if ((e.getX() <= 5) && (e.getY() >= (getHeight()/2 - 3)) && (e.getY() <= (getHeight()/2 + 2))) { // bord gauche
                  setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                  defCursor = Cursor.W_RESIZE_CURSOR;
            } else if ((e.getX() >= getWidth()-5) && (e.getY() >= (getHeight()/2 - 3)) && (e.getY() <= (getHeight()/2 + 2))) { // bord droit
                  setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                  defCursor = Cursor.E_RESIZE_CURSOR;
            }
            // Listeners hear the cursor on every move that gets this far, even when it did not
            // change.
            this.cursorChanged();
            // On a handle the method returns before repainting, leaving actionResizeRequested set
            // for the next press.
            if (defCursor != 0) {
                actionResizeRequested = true;		
                return;
            }
        }
        this.repaint();    
      }
  }

  private void cursorChanged() {        
      this.fireEvent(new informChangeCursorEvent(this,this.getCursor()));
  }  
  
  /**
   * Pressed and released keys are handled here without super, so KeyListeners on this panel
   * receive only KEY_TYPED.
   */
  public void processKeyEvent(KeyEvent e) {
      switch (e.getID()) {
          case KeyEvent.KEY_PRESSED : 
                                      								ManagekeyPressed(e);
                                      								break;
          case KeyEvent.KEY_RELEASED :
                                      								ManageKeyReleased(e);
                                      								break;
          default : super.processKeyEvent(e);break;
      } 
  }
  
  /**
   * A press reaches super, and so MouseListeners, only on the left-button path of mainMousePressed
   * that falls through to it.
   */
  public void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
            case (MouseEvent.MOUSE_PRESSED) :																			
            																					mainMousePressed(e);break;
            case (MouseEvent.MOUSE_RELEASED) : 
            																					mainMouseReleased(e);																						
            																					super.processMouseEvent(e);
            																					break;
            case (MouseEvent.MOUSE_ENTERED) : mouseEnter = true;
                                              repaint();
                                              super.processMouseEvent(e);
                                              break;
            case (MouseEvent.MOUSE_EXITED) : mouseEnter = false;
            																							repaint();
            																						  setCursor(null);
                                              // While button 1 is held, as during a drag out of
                                              // the panel, the cursor change is not reported.
                                              if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != MouseEvent.BUTTON1_MASK)
                                                cursorChanged();
                                              // subComponent and the parent must both be non-null
                                              // here.
                                              subComponent.setCursor(null);
                                              getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                              this.fireEvent(new informMouseExitEvent(this));
                                              super.processMouseEvent(e);
                                              break;
            default : super.processMouseEvent(e);break;
       }
   }
   
   /**
    * Ends a mouse gesture; ignored in pick mode or while an action is running.
    */
   public final void mainMouseReleased(MouseEvent e) {
      if ((forSelectingAction) || (currentAction != 0)) 
          return;
      //------------------- Repositionnement et R&eacute;dimensionnement ------------
      if (!(this instanceof specParatonnerre) && !(this instanceof specGround) && !((elementInfo)this).isForbiddenArea())  {
          this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          this.cursorChanged();
      }
      repaint();
      String LibAction = "";
      boolean anychanges = false, resized = false, moved = false;
      if (((saveLocation != null) && ((saveLocation.x != posX) || (saveLocation.y != posY))) ||
          ((saveSize != null) && ((saveSize.width != widthVal) || (saveSize.height != heightVal)))) {          
          anychanges = true;
          resized = true;
          // An unchanged location, or any handle resize, counts as a resize. A resize from the W
          // handle changes posX, but because actionResize is set it is still labelled "Resize
          // Component(s)".
          if (((saveLocation.x == posX) && (saveLocation.y == posY)) || (actionResize)) { 
              LibAction = "Resize Component(s)";
          } else {            
             LibAction = "Move Component(s)" ;
                 moved = true;
          }
      } 
      if (anychanges) {
          if (currentAction == 0) {
            fireEvent(new changeSelectEvent(this));
            fireEvent(new needSaveCurrentStateEvent(this,LibAction,false));          
          }
          // refresh runs only after a resize. actionResize is then cleared for every release.
          if (actionResize) {
             this.refresh();
          }
      }
      actionResize = false;
   }
   
  public void requestFireChange() {
      fireEvent(new changeSelectEvent(this));
  }
   
   /**
    * The snapshot is taken before anything else, even in pick mode, so the following release
    * compares against this press.
    */
   public final void mainMousePressed(MouseEvent e) { // priorit&eacute; &agrave; l'action lanc&eacute; de l'ext&eacute;rieur
      saveLocation = new Point2D.Float(posX,posY);
      saveSize = new Dimension(widthVal,heightVal);
      if (forSelectingAction) {
          if (canBeSelected)
          	fireEvent(new setObjectAsChoiceEvent(this));
          return;
      } else if (e.getClickCount() == 1) {
          // A first click on an ungrouped element enters it. A grouped element only reports focus,
          // with the grouped flag set, and stops there, so no drag offset is recorded for it.
          if (!enter && !selectedForMulti && !e.isShiftDown()) {
            if (this.getGroupId() <= 0)
                enter = true;
            this.fireEvent(new informFocusGainedEvent(this,this.getGroupId() > 0,e));          
            if (this.getGroupId() > 0) {
              return;
            }
            repaint();
        } else if (selectedForMulti && !e.isShiftDown()) {
              fireEvent(new requestDisplayInfoEvent(this));
          }
        // Stored in model units, so drag offsets stay correct at any zoom.
        coordMouse = new Point(Math.round((float)e.getX()/scale),Math.round((float)e.getY()/scale));
          if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK) {
              // Shift+left-click toggles membership in the multi-selection, when allowed, and
              // clears the reference mark. Alt+left-click on a non-reference member sends
              // (false,true), and a plain left-click outside the multi-selection sends
              // (true,false).
              if (e.isShiftDown() && (canBeMultiSelected)) {
                  selectedForMulti = !selectedForMulti;
                  isRefObject = false;
                  repaint();
                  this.fireEvent(new multiSelectForActionEvent(this,false,false));
                  return;
              } else if (e.isAltDown() && (selectedForMulti) && (!isRefObject)) {
                    fireEvent(new multiSelectForActionEvent(this,false,true));
                    return;
              } else if (!selectedForMulti)
                  fireEvent(new multiSelectForActionEvent(this,true,false));
              super.processMouseEvent(e);
              // A press on a handle starts a resize; otherwise an unlocked, unselected, movable
              // element shows the move cursor.
              actionResize = actionResizeRequested; // determine si l'on va requ&eacute;rir un deplacement ou un redimensionnement
              if (!isLocked && !actionResize && !selected && canBeMoved) 
                  this.manageMoveCursor();
          } else if (((popup != null)) && (currentAction == 0)) {            
                // Any non-left button opens the popup 10 pixels right of the pointer while no
                // action is running.
                showPopup(this,e.getX()+10,e.getY());
                return;
          }    
      } else if ((e.getClickCount() == 2) && !selectedForMulti && (getFormType() >= 3)) {
                   currentAction = 1;
                   this.setEventsState(false);
                   if ((this instanceof specShape) && (!((specShape)this).isForbiddenArea()))
                      fireEvent(new informMouseMoveOnEvent(this,e.getPoint(),e.getClickCount()));
                   else 
                     fireEvent(new needEditingEvent(this));                                 
      }     
      // The cast requires elements reporting a form type of 3 or less to be specShape; the base
      // getFormType returns 0.
      if ((getFormType() <= 3) && (!((specShape)this).isForbiddenArea())) 
          fireEvent(new informMouseMoveOnEvent(this,e.getPoint(),e.getClickCount()));      
      this.repaint();                  
    }
   
   public void manageMoveCursor() {
          this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
          cursorChanged();
   }
    
   public void manageCursorType(Cursor cursor) {
       setCursor(cursor);
       cursorChanged();
   }
   
   public elementDesc getElementDesc() {
     return null;
   }
   
   public int getFormType() {
       return 0;
   }
   
   /**
    * Suppressed in pick mode, when shown by the group owner, and in dropper mode. lostFocus(true)
    * only repaints, so the element stays entered behind the menu.
    */
   public final void showPopup(Component obj,int x,int y) {
      if (forSelectingAction || askShowByGroupOwner) 
        return;
      if (dropperMode)
        return;
      lostFocus(true);
      // Group actions (same size, alignment, spacing) need a multi-selection. Step ordering, label
      // and hint items are for a single element, and attribute copying is disabled inside a
      // multi-selection.
      if (menuDuplicate != null) menuDuplicate.setEnabled(true);
      if (menuCopyAttributes != null) menuCopyAttributes.setEnabled(!selectedForMulti);
      if (menuPasteAttributes != null) menuPasteAttributes.setEnabled(hasAttributestoPaste);
      menuSize.setEnabled(!isLocked);
      menuOrder.setEnabled(!isLocked);
      menuAlignment.setEnabled(!isLocked);
      if (menuSetSameWidth != null)
      	menuSetSameWidth.setEnabled(selectedForMulti);
      if (menuSetSameHeight != null)
    	  menuSetSameHeight.setEnabled(selectedForMulti);
      if (menuSetSameSize != null)
    	  menuSetSameSize.setEnabled(selectedForMulti);
      if (menuLeftAlign != null)
    	  menuLeftAlign.setEnabled(selectedForMulti);
      if (menuRightAlign != null)
    	  menuRightAlign.setEnabled(selectedForMulti);
      if (menuCenterAlign != null)
    	  menuCenterAlign.setEnabled(selectedForMulti);
      if (menuTopAlign != null)
    	  menuTopAlign.setEnabled(selectedForMulti);
      if (menuBottomAlign != null)
    	  menuBottomAlign.setEnabled(selectedForMulti);
      if (menuHorCenterAlign != null)
    	  menuHorCenterAlign.setEnabled(selectedForMulti);
      if (menuVerCenterAlign != null)
    	  menuVerCenterAlign.setEnabled(selectedForMulti);
      if (menuSameHorizontalSpace != null)
    	  menuSameHorizontalSpace.setEnabled(selectedForMulti);
      if (menuSameVerticalSpace != null)
    	  menuSameVerticalSpace.setEnabled(selectedForMulti);
      if (menubyStepFront != null)
    	  menubyStepFront.setEnabled(!selectedForMulti);
      if (menubyStepBack != null)
    	  menubyStepBack.setEnabled(!selectedForMulti);
      if (menuSetLabel != null)
    	  menuSetLabel.setEnabled(!selectedForMulti);
      if (menuSetHint != null) {
    	  menuSetHint.setVisible(true);
    	  menuSetHint.setEnabled(!selectedForMulti);
      }
      if (menuEraseHint != null) {
    	  // The erase item is shown only when a hint text exists.
    	  menuEraseHint.setVisible((hintText != null) && (hintText.length() > 0));
    	  menuEraseHint.setEnabled(!selectedForMulti);
      }
      popup.show(obj,x,y);
   }
   
   public void paint(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
   	// Selected or dropper-mode elements paint only their children.
   	if (!selected && !dropperMode) {

         if (!transLucentMode) {
            Composite save = g2.getComposite();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.5f));
            g2.setColor(Color.white);
            // These local zeros shadow the fields of the same name, so the fill is inset by
            // exactly 5 pixels, with one more on the right and bottom. A 110-wide panel gets a
            // 99-wide fill starting at x 5.
            int margeLeft = 0,margeTop=0,margeRight=0,margeBottom=0;
            g2.fillRect(5+margeLeft,5+margeTop,getWidth()-(10+margeLeft+margeRight+1),
                        getHeight()-(10+margeTop+margeBottom+1));
            g2.setComposite(save);
         }
         super.paint(g2);
         // The icon is drawn over the children only in non-translucent mode and while the element
         // is not entered; icon must be non-null then.
         if (!enter && !transLucentMode) {
            g2.drawImage(icon.getImage(),7,3,this);
         }
         
         // Linked elements get a 30 % red wash over the whole frame area.
         if (showHasLink) {
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.3f));
            g2.setColor(Color.red);
            g2.fillRect(3,3,getWidth()-7,getHeight()-7);
         }
   	} else
   	  super.paint(g2);
   }

   /**
    * Requires this to be a specShape. The shape is moved to panel coordinates by translating by
    * -pos before scaling: with posX 100 and scale 0.5, model x 110 maps to pixel 5.
    */
   public void launchBlinking() {
	   blinkingArea = new GeneralPath(((specShape)this).getFormShape());
	   AffineTransform at = new AffineTransform();
	   float x = this.getPosX(), y = this.getPosY();
	   at.scale(this.scale,this.scale);
	   at.translate(-x,-y);
	   blinkingArea.transform(at);
	   blinkingAreaThread = new java.lang.Thread(new Runnable() {
		// Opacity moves by incValue every 5 ms and reverses at 0.1 or 0.9. nbBlink counts down
		// from 2 and the loop runs while it is 0 or more, so it ends on the third reversal. Both
		// values are fields, so a later call starts where the last one stopped.
		public void run() {
			int nbBlink = 2;
			while (nbBlink >= 0) {
				opacityBlink += incValue;
				repaint();
				if ((opacityBlink <= 0.1) || (opacityBlink >= 0.9)) {
					incValue = -incValue;
					nbBlink--;
				}
				try {
					java.lang.Thread.sleep(5);
				} catch (java.lang.InterruptedException e) {}
			}
			// Clearing the path ends the highlight; paintComponent copies it into a local first,
			// so this can happen mid-paint.
			blinkingArea = null;
			repaint();
		}
	   });
	   blinkingAreaThread.setPriority(java.lang.Thread.MIN_PRIORITY);
	   blinkingAreaThread.start();	   
   }
   
   public void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
      super.paintComponent(g2);
      if (dropperMode) return;
   	// Frame colour: green when selected, yellow in a multi-selection, blue when entered, light
   	// grey otherwise.
   	if (selected) 
   	 g2.setColor(Color.GREEN);
 	  else if (!selectedForMulti)  {	
   	 if (enter) g2.setColor(Color.blue); else g2.setColor(Color.lightGray);
 	  } else
  	  g2.setColor(Color.yellow);
        
   	// The dashed frame is drawn in non-translucent mode or whenever the element is hovered,
   	// entered, multi-selected or selected.
   	if (!transLucentMode || mouseEnter || enter || selectedForMulti || selected) {     
   	 g2.setStroke(new BasicStroke(1,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND,1,new float[] {3,3},0));
   	 if (isRefObject && selectedForMulti) {
   	   g2.setColor(Color.red);
   	   g2.drawRect(3,3,this.getWidth()-7,this.getHeight()-7);
   	   g2.setColor(Color.yellow);
   	   g2.drawRect(4,4,this.getWidth()-8,this.getHeight()-8);
 	  } else 
 	    g2.drawRect(3,3,this.getWidth()-7,this.getHeight()-7);
   	 g2.setStroke(new BasicStroke(1));
   	}

   	if (!isLocked) {
     // Eight 5-pixel handles in the current colour, placed where manageMouseMoved detects the
     // matching resize cursors.
     if (enter && canResized && !selected) {  
    	  g2.fillRect(this.getWidth()/2-3,0,5,5);
    	  g2.fillRect(0,0,5,5);
    	  g2.fillRect(0,this.getHeight()/2-3,5,5);
    	  g2.fillRect(this.getWidth()-5,0,5,5);
    	  g2.fillRect(this.getWidth()-5,this.getHeight()-5,5,5);
    	  g2.fillRect(this.getWidth()-5,this.getHeight()/2-3,5,5);
    	  g2.fillRect(0,this.getHeight()-5,5,5);
    	  g2.fillRect(this.getWidth()/2-3,this.getHeight()-5,5,5);
     }
   }
      
      GeneralPath blinkArea = blinkingArea;
      if (blinkArea != null) {		   
           g2.setStroke(new BasicStroke(1));
           g2.setColor(Color.yellow);
           Composite save = g2.getComposite();
           g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,opacityBlink));
           g2.draw(blinkArea);
           g2.fill(blinkArea);
           g2.setComposite(save);
      }
   }
    
   /**
    * Replaces the list with a clone lacking l, so a dispatch already iterating the old copy is not
    * disturbed.
    */
   public synchronized void removeSpecListener(EventListener l) {
      if ((this.eventListeners != null) && (this.eventListeners.contains(l))) {
          Vector v = (Vector)this.eventListeners.clone();
          v.removeElement(l);
          this.eventListeners = v;
      }
   }
   
   /**
    * Ignores a listener that is already registered; the first add creates the list.
    */
   public synchronized void addSpecListener(EventListener l) {
      Vector v = (this.eventListeners == null)?(new Vector(2)):((Vector)this.eventListeners.clone());
      if (!v.contains(l)) {
         v.addElement(l);
         this.eventListeners = v;
      }
   }   
   
   /**
    * Reads the list's size directly, so at least one listener must have been added before it is
    * called.
    */
   public final void removeAllListener() {
       while (eventListeners.size() > 0)
           removeSpecListener((EventListener) eventListeners.get(0));
   }
   
   /**
    * Every registered listener must be a changeSelectListener. Mouse move and exit events are
    * matched in the first chain, all other types in the second, and an event class listed in
    * neither reaches no one.
    */
   public final void fireEvent(EventObject e) {
      if (this.eventListeners == null) return;
      Vector list = (Vector) eventListeners.clone();
      for (int i=0;i<list.size();i++) {
         changeSelectListener listener = (changeSelectListener)list.elementAt(i);
         if (e instanceof informMouseMoveOnEvent)
            listener.informMouseMoveOn((informMouseMoveOnEvent)e);
         else if (e instanceof informMouseExitEvent)
              listener.informMouseExit((informMouseExitEvent)e);
         if (e instanceof changeSelectEvent) 
           listener.dataChanged((changeSelectEvent)e);       
         else if (e instanceof needSaveCurrentStateEvent) 
           listener.needSaveCurrentState((needSaveCurrentStateEvent)e);
         else if (e instanceof setHintEvent)
           listener.needSetHint((setHintEvent)e);
         else if (e instanceof informFocusGainedEvent)
             listener.informFocusGained((informFocusGainedEvent)e);
         else if (e instanceof requestDisplayInfoEvent)
             listener.requestDisplayInfo((requestDisplayInfoEvent)e);
         else if (e instanceof needRemovingEvent)
             listener.needRemoving((needRemovingEvent)e);
         else if (e instanceof duplicateEvent) 
             listener.duplicate((duplicateEvent)e);
        else if (e instanceof multiSelectForActionEvent)
             listener.multiSelectForAction((multiSelectForActionEvent)e);
        else if (e instanceof needAlignMultiEvent)
             listener.needAlignMulti((needAlignMultiEvent)e);
        else if (e instanceof needMoveMultiEvent)
            listener.needMoveMulti((needMoveMultiEvent)e);
        else if (e instanceof needChangePlaceOrderEvent)
        	listener.needChangePlaceOrder((needChangePlaceOrderEvent)e);
        else if (e instanceof needSizeMultiEvent)
        	listener.needSizeMulti((needSizeMultiEvent)e);
        else if (e instanceof askSetLabelEvent)
        	listener.askSetLabel((askSetLabelEvent)e);
        else if (e instanceof needStateMultiEvent)
        	listener.needStateMulti((needStateMultiEvent)e);
        else if (e instanceof needEditingEvent)
        	listener.needEditing((needEditingEvent)e);
        else if (e instanceof setObjectAsChoiceEvent)
        	listener.setObjectAsChoice((setObjectAsChoiceEvent)e);
        else if (e instanceof informChangeCursorEvent)
            listener.informChangeCursor((informChangeCursorEvent)e);
      }
   }
     
   /**
    * A popup keeps the element entered; any other loss of focus clears it.
    */
   public void lostFocus(boolean forPopup) {
      if (!forPopup)
        enter = false;
      repaint();
   } 

   public abstract Object getSpecProperties();
   public abstract void setSpecProperties(Object properties,Image img);

   public bordersSettings getBorders() {
       return this.subComponent.getBorders();
   }
   
   public abstract void setBorders(bordersSettings borders);

   public abstract void refresh();

   public final void setMargeRotation(Dimension margeRotation) {
      margeLR = margeRotation.width;
      margeTB = margeRotation.height;
   }
   /**
    * Sets the angle and zeroes the margins without resizing the panel or telling subComponent.
    */
   public final void setAngleValue(double angle) {
      this.theta = angle;
      this.setMargeRotation(new Dimension(0,0));
   }
   
   /**
    * rotate2 keeps the centre in place. The full extra size it returns, not the half kept in the
    * margins, goes to subComponent before its angle is set.
    */
   public final void setAngle(double angle,boolean withCalcOriginalPos) {
      if (this.canBeRotated()) {
	      Dimension dim = rotate2(angle,withCalcOriginalPos,true);
	      theta=angle;
              this.validate();
              this.subComponent.setRotMargins(dim);
	      this.subComponent.setAngle(angle,false,true,true);
      }
  }
   
   /**
    * Recomputes the rotated bounds for the stored theta, moving the panel only when withReposit is
    * true.
    */
   public final void rotMarginCalculate(boolean withReposit) {
      rotate2(theta,true,withReposit);      
      this.validate();
   }
   
   /**
    * Reads the rotation from subComponent, not from theta, and gives 0 when there is none.
    */
   public final double getAngle() {
      if (this.subComponent != null)
        return this.subComponent.getAngle();
      else
          return 0;
   }
   
   public final Dimension getMargeRotation() {
      return new Dimension(margeLR,margeTB);
   }
   
   public final ImageIcon getLinkIcon() {
      return linkIcon;
   }

   public final void setFollowGrigState(boolean state,int stepValue) {
     followGrid = state;
     this.stepValue = stepValue;
   }
   
   public final void setTranslucentMode(boolean state) {
      transLucentMode = state;
   }
    
   /**
    * Drops every listener and hides the popup; removeAllListener's need for an existing list
    * applies here too.
    */
   public void destroy() {
     this.removeAllListener();
     popup.setVisible(false);
   }
   
   public final boolean isDestroyed() {
     return false;
   }
   
   /**
    * Shows the label, which is "not defined" until setLabel is called.
    */
   public String toString() {
     return this.getLabel();
   }
   
   public boolean isSelected() {
      return selected;
   }
    

    public final boolean askByGroupOwner() {
      return askShowByGroupOwner;
    }
    
    public final void setAskByGroupOwnerStatus(boolean status) {
        askShowByGroupOwner = status;
    }
    
    public final boolean isSelectedForMulti() {
      return selectedForMulti;
    }
    
    public final boolean isEnter() {
      return enter;
    }
    
    public final boolean isRefObject() {
      return isRefObject;
    }

    public void setLayerPosition(int value) {
      layerPosition = value;
    }

    public int getLayerPosition() {
       return layerPosition;
    }
    
    public void setElementType(int value) {
        elementType = value;
    }

    public int getElementType() {
        return elementType;
    }
    
    public void setHeightElem(float value) {
      elemHeight = value;
      heightInGroup = value;
    }
    
    public float getPosX() {
      return posX;
    }

    public float getPosY() {
      return posY;
    }
    
    public float getWidthElemF() {
      return elementWidth;
    }

    public float getLengthElemF() {
      return elementLength;
    }      

    public float getHeightElem() {
      return elemHeight;
    }
    
    public void setScale(float value) {
      // Float division: a value of 5 gives a scale of 0.5, and subComponent receives the same
      // factor on both axes.
      scale = value/10;
      if (this.subComponent != null)
    	  this.subComponent.setScaleValues(scale,scale,0);
    }    
    
    public Rectangle2D.Float getElementBounds() {
      return new Rectangle2D.Float(getPosX()+5,getPosY()+5,getLengthElemF()-10,
                                   getWidthElemF()-10);
    }    
    
    /**
     * Model-to-screen mapping that keeps the 5-pixel frame unscaled. posX 95, posY 45, length 210,
     * width 110 at scale 0.5 give bounds (45, 20, 110, 60).
     */
    public void refreshPosSize() {    	
    	setBounds(Math.round((posX+5) * scale)-5,Math.round((posY+5) * scale)-5, 
     								 Math.round((elementLength-10) * scale)+10,Math.round((elementWidth-10) * scale)+10);
    	setDimensions(Math.round((elementLength-10) * scale)+10, Math.round((elementWidth-10) * scale)+10);
    	// Runs on the event thread after the current event, so refresh sees the new bounds; the
    	// panel is hidden while it runs.
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			setVisible(false);    			
    			refresh();    			
    			setVisible(true);
    		}
    	});
    	this.doLayout();
    }
    
    public JLayeredPane getLayerParent() {
    	// The parent must be a JLayeredPane, or the cast fails.
    	return (JLayeredPane)this.getParent();
    }

    public void setAuthorizedArea(Area value) {
        authorizedArea = value;
    }
    
    public void setAddedManually(boolean value) {
      manuallyAdded = value;
    }
    
    public boolean isAddedManually() {
      return manuallyAdded;
    }
}
