/*
 * Defines a drawing element for an editor canvas that wraps one painted child (fondShape, also
 * stored as subComponent) and keeps per-element flags that are exported through getElementDesc.
 * The icon constructor builds a resizable shape whose look comes from shapeSettings. The
 * three-argument constructor builds a polygon instead, and for forbiddenAreaShape it disables the
 * element's own events and adds a small handle panel that forwards presses, releases and drags
 * back to the element's handlers. getFormShape turns the current settings or polygon into a
 * java.awt Shape in document coordinates. refresh repaints the child and, when a handle exists,
 * re-centres it on the polygon for the current scale.
 */
package com.beldarex.components;

import com.common.serializedObjects.elementDesc;
import com.beldarex.components.events.changeSelectEvent;
import com.beldarex.components.events.informChangeCursorEvent;

import garraRo.common.multimedia.components.myShape;
import garraRo.common.multimedia.serializedObjects.backgroundSettings;
import garraRo.common.multimedia.serializedObjects.bordersSettings;
import garraRo.common.multimedia.serializedObjects.shapeSettings;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Element type codes are worked out in both getElementDesc and getFormType, both from the settings
 * type or from whether the child is a polygon.
 */
public class specShape
    extends specGen
    implements Cloneable, elementInfo {
    /**
     * In the polygon constructor this holds a polygon, so setFilledImage, initShape, refresh (with
     * a handle) and getPoint cast it and require that constructor.
     */
    myShape fondShape;

    private boolean roofForbidden = false;
    private boolean lightningProtectionForbidden = false;
    private boolean pdaForbidden = false;
    private boolean crossingForbidden = false;
    private boolean ICPE = false;
    private boolean isNotDelivered = false;
    /**
     * The protection level of the shape.
     */
    private int protectionLevel = 1;
    /**
     * Starts empty, so getElementDesc exports an empty string until setConductorFixedWith is
     * called.
     */
    private String conductorFixingRef = "";

    private boolean P1RoofType;
    private boolean P2RoofType;

    private int wallType;
    private int roofType;

    private boolean locked=false;

    /**
     * Set only by the polygon constructor; when true, manageMoveCursor returns without changing
     * the cursor.
     */
    private boolean forbiddenArea = false;

    /**
     * Non-null only for forbiddenAreaShape elements; refresh and setEventsState choose their
     * branch on this.
     */
    JPanel jPanelMouse ;

    /**
     * Values for the shapeType argument; groundShape matches neither constructor branch, so it
     * gets polygon(true, true) with forbiddenArea false and no handle.
     */
    public static final int singleShape = 1;
    public static final int forbiddenAreaShape = 2;
    public static final int groundShape = 3;

    @Override
    public void setRoofForbidden(boolean value) {
        roofForbidden = value;
    }

    @Override
    public boolean isRoofForbidden() {
        return roofForbidden;
    }

    @Override
    public void setLightningProtectionForbidden(boolean value) {
        lightningProtectionForbidden = value;
    }

    @Override
    public boolean isLightningProtectionForbidden() {
        return lightningProtectionForbidden;
    }

    @Override
    public void setWallType(int value) {
        wallType = value;
    }

    @Override
    public int getWallType() {
        return wallType;
    }

    @Override
    public void setRoofType(int value) {
      boolean changed=value!=roofType;
        roofType = value;
    }

    @Override
    public int getRoofType() {
        return roofType;
    }


    /**
     * Icon-based shape: the minimum size is 13 by 13, and the child is inserted at index 0 so it
     * sits above any other children.
     */
    public specShape(Dimension dimLimit, int docMargin, ImageIcon icon, boolean canBeManuallyResized) {
        super(dimLimit.width, dimLimit.height,
              docMargin, canBeManuallyResized, true, icon);
        containerSize = new Dimension(0, 0);
        minWidth = 13;
        minHeight = 13;

        acceptToBeHint = true;
        fondShape = new myShape(true);
        fondShape.setDoubleBuffered(true);
        subComponent = fondShape;
        add(fondShape, 0);
    }

    /**
     * Polygon based shape.
     * @param shapeType singleShape or forbiddenAreaShape
     */
    public specShape(Dimension dimLimit, int docMargin, int shapeType) {
        super(dimLimit.width, dimLimit.height,
              docMargin, false, true, null);
        containerSize = new Dimension(0, 0);
        minWidth = 11;
        minHeight = 11;

        acceptToBeHint = true;

        // The second argument is true for both forbiddenAreaShape and groundShape, because it only
        // tests shapeType against singleShape.
        fondShape = new polygon(true, (shapeType != singleShape));

        subComponent = fondShape;
        // Polygon elements are never manually resizable, whatever their type.
        canBeManuallyResized = false;
        if (shapeType == singleShape) {
          forbiddenArea = false;
          add(fondShape, BorderLayout.CENTER);
        } else if (shapeType == forbiddenAreaShape) {
          canBeMultiSelected = false;
          forbiddenArea = true;
          followGrid = false;
          setCursor(null);
          setEventsState(false);
          setEvent_fond_Off();

          // A null layout lets refresh place the handle with setBounds at the polygon centre.
          subComponent.setLayout( null);
          // small handle used to move the forbidden area
          jPanelMouse = new JPanel();
          jPanelMouse.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
          jPanelMouse.setOpaque(true);
          jPanelMouse.setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.RED),
              BorderFactory.createCompoundBorder(new EmptyBorder(2, 2, 2, 2),
                                                 BorderFactory.createCompoundBorder(new
              LineBorder(Color.BLUE, 2), new LineBorder(Color.white, 2)))));
          jPanelMouse.setBackground(Color.orange);
          jPanelMouse.setFocusable(false);
          // 16 by 16 is only the starting size; refresh shrinks it when the scale is below 1.
          jPanelMouse.setSize(16, 16);
          jPanelMouse.setPreferredSize(jPanelMouse.getSize());

          // Press and release go to the element's main mouse handlers, so moving by the handle
          // follows the same path as moving the element itself.
          jPanelMouse.addMouseListener(new MouseListener() {

        @Override
        public void mouseClicked(MouseEvent e) {
        }
        @Override
        public void mousePressed(MouseEvent e) {
          mainMousePressed(e);
        }
        @Override
        public void mouseReleased(MouseEvent e) {
          mainMouseReleased(e);
        }

        @Override
        public void mouseEntered(MouseEvent e) {
          // The handle's move cursor is reported on entry and null on exit, so the container can
          // show and clear it.
          fireEvent(new informChangeCursorEvent(specShape.this,
              ( (JPanel) e.getSource()).getCursor()));
        }

        @Override
        public void mouseExited(MouseEvent e) {
          fireEvent(new informChangeCursorEvent(specShape.this,
              null));
        }
      });

          // Drags on the handle are passed to manageDragged, which moves the whole element.
          jPanelMouse.addMouseMotionListener(new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
          manageDragged(e);
        }
        @Override
        public void mouseMoved(MouseEvent e) {
        }
      });

          // Index 0 puts the handle at the top of the child's z-order, so it is painted over the
          // polygon.
          subComponent.add(jPanelMouse, 0);
        }

        add(fondShape, 0);
    }

    /**
     * With a handle, only the handle is shown or hidden and enabled or disabled. Otherwise the
     * component's own focus, key, mouse and motion events are switched, and disabling also removes
     * mouse-wheel events.
     */
    @Override
    public void setEventsState(boolean state) {
      if (jPanelMouse != null) {
        jPanelMouse.setEnabled(state);
        jPanelMouse.setVisible(state);
      } else
        if (state)
        enableEvents(AWTEvent.FOCUS_EVENT_MASK + AWTEvent.KEY_EVENT_MASK +
                     AWTEvent.MOUSE_EVENT_MASK + AWTEvent.MOUSE_MOTION_EVENT_MASK);
        else
        disableEvents(AWTEvent.FOCUS_EVENT_MASK + AWTEvent.KEY_EVENT_MASK +
                      AWTEvent.MOUSE_EVENT_MASK + AWTEvent.MOUSE_MOTION_EVENT_MASK +
                      AWTEvent.MOUSE_WHEEL_EVENT_MASK);

    }

    /**
     * Forbidden areas keep their own cursor handling through the handle, so the move cursor is set
     * only on other elements and their child.
     */
    @Override
    public void manageMoveCursor() {
      if (forbiddenArea)
        return;
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        if (subComponent != null)
          subComponent.setCursor(Cursor.
                                 getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    /**
     * Only valid for polygon elements; the cast fails for icon-based shapes.
     */
    public void setFilledImage(Paint backPaint) {
        ( (polygon) fondShape).setFilledImage(backPaint);
    }

    @Override
    public boolean isForbiddenArea() {
      return forbiddenArea;
    }


    /**init du polygone à partir de la liste de ses coordonnees
     *
     * @param coordonnees Vector (int[])
     */
    public void initShape(Vector<int[]> coordonnees) {

        ((polygon) fondShape).initShape(coordonnees,
                                        Math.round(posX + 5.0F),
                                        Math.round(posY + 5.0F));

    }

    /**
     * Shapes from settings are inset 5 units on every side: posX 100 and length 50 give a
     * rectangle from x 105 with width 40. Polygons return the polygon's own path with no inset.
     */
    @Override
    public Shape getFormShape() {
        Shape res =null;
        if (subComponent instanceof polygon)
            res = ( (polygon) subComponent).getGP();
        else
            // shape type 2: rectangle
            if (fondShape.
                getShape().getType() == 2) {

                Rectangle2D.Float form = new Rectangle2D.Float(getPosX() + 5.0F,
                    getPosY() + 5.0F,
                    getLengthElemF() - 10.0F, getWidthElemF() - 10.0F);

                res = form;

            }
            else
                // shape type 4: ellipse
                if (fondShape.
                    getShape().getType() == 4) {

                    Ellipse2D.Float form = new Ellipse2D.Float(getPosX() + 5.0F, getPosY() + 5.0F,
                        getLengthElemF() - 10.0F, getWidthElemF() - 10.0F);

                    res = form;

                } else {
                  // any other shape is drawn as a diamond
                  float x = getPosX() + 5.0F;
                  float y = getPosY() + 5.0F;
                  float width=getLengthElemF()-10.0F;
                  float height=getWidthElemF()-10.0F;

                  int[] px ={Math.round(x+width/2),
                      Math.round(x+width),
                      Math.round(x+width/2),
                      Math.round(x+1)
                        };
                  int[] py ={Math.round(y+1),
                      Math.round(y+height/2f),
                      Math.round(y+height),
                      Math.round(y+height/2f)
                        };

                  // Wrapped in a GeneralPath so the result is a float-based Shape like the
                  // rectangle and ellipse branches.
                  Polygon p = new Polygon(px, py, 4);
                  res = new GeneralPath(p);
                }

        return res;

    }

    /**
     * Remove and Duplicate go straight into the popup; the four ordering items go into the
     * menuOrder submenu, which is added after the separator. The third argument of each item is
     * its action command.
     */
    @Override
    void initPopupMenu() {
        menuRemove = createMenuItem("Remove",
                                    com.beldarex.editorPanel.imgTrash,
                                    "remove");
        popup.add(menuRemove);

        menuDuplicate = createMenuItem("Duplicate",
                                       com.beldarex.editorPanel.imgDuplicate,
                                       "duplicate");
        popup.add(menuDuplicate);

        popup.addSeparator();
        menuFront = createMenuItem("Bring to Front",
                                   com.beldarex.editorPanel.imageBringToFront,
                                   "infront");
        menuOrder.add(menuFront);

        menubyStepFront = createMenuItem("Bring Forward",
                                         com.beldarex.editorPanel.imgBringForward,
                                         "stepfront");
        menuOrder.add(menubyStepFront);

        menubyStepBack = createMenuItem("Send Backward",
                                        com.beldarex.editorPanel.imgSendBackward,
                                        "stepback");
        menuOrder.add(menubyStepBack);

        menuBack = createMenuItem("Send to Back",
                                  com.beldarex.editorPanel.imageSendToBack,
                                  "inback");
        menuOrder.add(menuBack);

        popup.add(menuOrder);

    }

    /**
     * Returns null for polygon elements; isPolygon, isPylon and both type mappings rely on that.
     */
    public final shapeSettings getShape() {
        return fondShape.getShape();
    }

    /**
     * Without paintImmediatly the new settings are stored but nothing is redrawn until refresh is
     * called.
     */
    public final void setShape(shapeSettings shape, Image img, boolean paintImmediatly) {
      fondShape.SetShape(shape, img);
        if (paintImmediatly)
          refresh();
    }

    /**
     * Copies position, size, angle and every flag into a new descriptor. The type is chosen from
     * the settings type (2 becomes 1, 4 becomes 2, 5 stays 5, any other value leaves the
     * descriptor's default), or 3 for a polygon, or 4 otherwise.
     */
    @Override
    public elementDesc getElementDesc() {
        elementDesc ed = new elementDesc();
        ed.setElementId(getId());
        ed.setGroupId(getGroupId());
        ed.setLabel(this.getLabel());
        ed.setX(posX );
        ed.setY(posY );
        ed.setLengthElem(elementLength);
        ed.setWidthElem(elementWidth);
        ed.setHeightElem(elemHeight);
        ed.setTheta(getAngle());
        ed.setRoofType(roofType);
        ed.setConductorFixingWith(conductorFixingRef);
        ed.setWallType(wallType);
        ed.setLightningProtectionForbidden(lightningProtectionForbidden);
        ed.setRoofForbidden(roofForbidden);
        ed.setCrossingForbidden(crossingForbidden);
        ed.setPDAForbidden(pdaForbidden);
        ed.setICPE(ICPE);
        ed.setProtectionLevel(protectionLevel);
        ed.setLocked(isLocked);

        // element types: 1 rectangle, 2 ellipse, 3 polygon, 4 other, 5 pylon
        if (fondShape.getShape()!=null) {
            switch (fondShape.getShape().getType()) {
              case 2:
                ed.setType(1);
                break;
              case 4:
                ed.setType(2);
                break;
              case 5:
                ed.setType(5);
                break;
            }
        }else
            if (subComponent instanceof polygon) {
                ed.setType(3);
                // Each point is copied into a new two-int array, so changes to the descriptor's
                // segments don't reach the live polygon.
                Vector<int[]> newOne = new Vector<int[]> ();
                for (int[] currentCoordonnees : ( (polygon) subComponent).getSegments()) {
                    newOne.add(new int[] {currentCoordonnees[0],currentCoordonnees[1]});
                }
                ed.setSegments(newOne);
            } else
                ed.setType(4);

        return ed;
    }

  /**
   * Returns 3 for a polygon without settings and 4 when there are neither settings nor a polygon
   * child; with settings the result depends on the settings type.
   */
  @Override
  public int getFormType() {
    int res=0;
    if (fondShape.getShape()!=null) {
      switch (fondShape.getShape().getType()) {
        case 2:
          res=1;
          break;
        case 4:
          res=2;
          break;
        case 5:
          res=5;
          break;
      }
      res=(fondShape.getShape().getType()==2 ? 1 :
           2);
    }else
      if (subComponent instanceof polygon) {
        res=3;
      } else
        res=4;
    return res;
  }


    /**
     * Border changes go only to the child; the caller must call refresh to see them.
     */
    @Override
    public void setBorders(garraRo.common.multimedia.serializedObjects.bordersSettings borders) {
        fondShape.SetBorders(borders);
    }

    public void setToggleBorders(garraRo.common.multimedia.serializedObjects.bordersSettings borders) {
      fondShape.setToggleBorders(borders);
    }


    @Override
    public garraRo.common.multimedia.serializedObjects.
        bordersSettings getBorders() {
        return fondShape.getBorders();
    };

    /**
     * Same pattern as setShape: the child stores the background, and only paintImmediatly triggers
     * a refresh.
     */
    public void setBackground(backgroundSettings bg, Image img, boolean paintImmediatly) {
        fondShape.SetBack(bg, img);
        if (paintImmediatly)
          refresh();
    }


    /**
     * super.clone copies fields by reference, so the clone shares fondShape, jPanelMouse and
     * subComponent with this element.
     */
    @Override
    public Object clone() {
        try {
            return (specShape) super.clone();
        }
        catch (Exception ex) {
            throw new Error("");
        }
    }


    private double theta;
    public void setTheta(double value) {
      theta=value;
      this.repaint();
    }

    /**
     * Redraws background, borders and shape on the child, in that order. Worked example for the
     * handle: centre (150, 80), position (100, 50), scale 0.5 gives centre (25, 15) and size
     * max(10, 8) = 10, so the bounds are (20, 10, 10, 10). At scale 1 or above the size stays 16.
     */
    @Override
    public void refresh() {
        fondShape.refreshBackground();
        fondShape.refreshBorders();
        fondShape.refreshShape();

        if (jPanelMouse!=null) {
          // keep the move handle centred on the polygon, shrinking it when zoomed out
          Point2D center=((polygon)fondShape).getCenter();
          double centerX=(center.getX()-getPosX())*scale;
          double centerY=(center.getY()-getPosY())*scale;

          int mouseDim = (scale<1) ? Math.max(10, Math.round(16*scale)):16;

          jPanelMouse.setBounds((int)Math.round(centerX-mouseDim/2),
                                (int)Math.round(centerY-mouseDim/2),
                                mouseDim,mouseDim);
          jPanelMouse.setSize(mouseDim,mouseDim);
        }

    }

    /**
     * The element's specific properties are its shapeSettings, which are null for polygons.
     */
    @Override
    public Object getSpecProperties() {
      return getShape();
    }


    /**
     * The object must be a shapeSettings or the cast fails, and the new settings are painted at
     * once.
     */
    @Override
    public void setSpecProperties(Object obj, Image img) {
      setShape( (shapeSettings) obj, img, true);
    }


    /**
     * Only polygons shift their stored segment points by the move delta; shapes drawn from
     * settings follow posX and posY instead.
     */
    @Override
    public void refreshPos(int dX, int dY) {
      if (fondShape instanceof polygon)  {
      ((polygon)fondShape).upgradeSegments(dX,dY);
      }
    }


    /**
     * @return the current location of the component
     */
    @Override
    public Point getPhysicalLocation() {
       // Location in the parent's coordinate space, as reported by Swing.
       return getLocation();
    }


    @Override
    public boolean isPolygon() {
      // A polygon is identified by having no shapeSettings, not by the child's class.
      return getShape()==null;
    }

    @Override
    public boolean isSingleLine() {
      // Non-polygon elements never count as a single line.
      return isPolygon() ? ((polygon)fondShape).isSingleLine(): false;
    }

    @Override
    public void setP1RoofType(boolean status) {
      P1RoofType = status;
    }

    @Override
    public void setP2RoofType(boolean status) {
      P2RoofType = status;
    }

    @Override
    public boolean isP1RoofType() {
      return P1RoofType;
    }

    @Override
    public boolean isP2RoofType() {
      return P2RoofType;
    }
    /**getPoint
     *
     * @param P1 true for the first point of the polygon, false for the last one
     * @return Point
     */
    @Override
    public Point getPoint(boolean P1) {
      // Requires a polygon child with at least one point; firstElement and lastElement throw
      // NoSuchElementException on an empty vector.
      Vector<int[]> points = ((polygon) subComponent).getSegments();
      int[] p = P1 ? points.firstElement() : points.lastElement();

      return new Point(p[0], p[1]);

    }

  @Override
  public boolean isICPE() {
    return ICPE;
  }

  @Override
  public void setICPE(boolean value) {

    // A changeSelectEvent is fired only when the value actually changes, so setting the same value
    // again raises nothing.
    boolean changed=value!=ICPE;
    ICPE = value;
    if (changed)
      fireEvent(new changeSelectEvent(this));
  }

  @Override
  public boolean isCrossingForbidden() {
    return crossingForbidden;
  }

  @Override
  public void setCrossingForbidden(boolean value) {
    crossingForbidden = value;
  }

  @Override
  public int getProtectionLevel() {
    return protectionLevel;
  }

  /**
   * Unlike setICPE, this fires changeSelectEvent on every call, even when the level is unchanged.
   */
  @Override
  public void setProtectionLevel(int level) {
    protectionLevel=level;
    fireEvent(new changeSelectEvent(this));
  }

  @Override
  public boolean isPDAForbidden() {
    return pdaForbidden;
  }

  @Override
  public void setPDAForbidden(boolean value) {
    pdaForbidden = value;
  }

  @Override
  public Point2D getCArea() {
    // Uses the centre of the element's bounding box, which for a polygon can differ from the
    // centre that refresh uses for the handle.
    return new Point2D.Double(getElementBounds().getCenterX(),getElementBounds().getCenterY());
  }

  public void setIsNotDelivered(boolean value) {
    isNotDelivered=value;
  }

  @Override
  public boolean isNotDelivered() {
    return isNotDelivered;
  }

  @Override
  public void setConductorFixedWith(String value) {
    conductorFixingRef=value;
  }

  @Override
  public String getConductorFixedWith() {
    return conductorFixingRef;
  }

  @Override
  public Area getPosArea() {
    return null;
  }

  @Override
  public boolean isResizable() {
    return canResized;
  }

    // shape type 5: pylon
    @Override
    public boolean isPylon() {
      // Checking for null first means polygon elements are never pylons.
      return (getShape()!= null && getShape().getType() == 5);
    }

}
