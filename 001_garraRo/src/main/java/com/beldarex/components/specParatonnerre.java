/*
 * A movable marker that draws dashed concentric circles from a list of radii and a radius line at
 * 45 degrees, and limits where it can be dragged. A small transparent panel placed on the
 * sub-component receives mouse presses, releases and drags. It passes them to the inherited
 * handlers and reports cursor changes as events. moveAtPos asks check whether the proposed bounds
 * are allowed. check also stores in newPos the centre to move to, and moveAtPos uses it to compute
 * the actual translation. With an authorized area and a pSolution on a single line, the position
 * is related to the area's longest segment. Otherwise the centre must lie inside the area. Without
 * an area, the bounds stay within the frame limits. refreshPosSize rescales the bounds and the
 * font, and queues a refresh on the event thread.
 */
package com.beldarex.components;

import com.common.serializedObjects.pSolution;
import com.beldarex.common.calcFeatures;
import com.beldarex.components.events.changeSelectEvent;
import com.beldarex.components.events.informChangeCursorEvent;
import com.beldarex.components.events.requestDisplayInfoEvent;
import com.beldarex.editorPanel;

import garraRo.common.multimedia.components.myShape;
import garraRo.common.multimedia.serializedObjects.gradientSettings;
import garraRo.common.multimedia.serializedObjects.shapeSettings;
import garraRo.common.myComponents.layoutManagers.centerLayout;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class specParatonnerre extends specShape implements paraInfo
{



    /**
     * Radius line length in unscaled units. computeLabelLocation also uses it to place the label.
     */
    private int rayon;
    /**
     * Mode 3 adds an extra shape at child index 0.
     */
    private int mode;
    /**
     * Circle radii in unscaled units. Entries equal to 0 are skipped when painting.
     */
    private Vector <Float> radius;
    private myShape fondShapeICPE;
    /**
     * Must be set before check runs with an authorized area and before getPosArea, because both
     * dereference it.
     */
    private pSolution psol;
    private Paint pShape = null;
    /**
     * When false, paintComponent draws no radius line, and check rejects every position on the
     * area-containment path.
     */
    private boolean paintLineRadius = true;

	private Font plFont = new Font("Arial", Font.BOLD, 17);

	/**
	 * The centre chosen by the last check that produced one. moveAtPos reads it.
	 */
	private Point2D newPos = null;


	/**
	 * x and y are the proposed top-left position and newWidth and newHeight the element's size.
	 * The return value tells whether the move is allowed, and newPos is set as a side effect in
	 * the authorized-area branches.
	 */
	public final boolean check(float x, float y, float newWidth, float newHeight)
    {

    	if (this.authorizedArea != null)
    	{

    		Rectangle2D.Float newRect = new Rectangle2D.Float (x, y, newWidth, newHeight);

    		Point2D p = null;

    		if(this.psol.isOnSigleLine ())
    		{
    			// Sur une ligne unique, la position est projetée sur le plus long segment
    			Point2D p2 = new Point2D.Double (newRect.getCenterX (), newRect.getCenterY ());

    			Line2D segment = calcFeatures.getLongestSegment (authorizedArea);
    			Point2D p1 = new Point2D.Double (0,0);
    			// Runs from the segment's start to the requested centre. getPointOnSegment takes
    			// it together with the segment.
    			Line2D mouseLine = new Line2D.Double (segment.getP1 (), p2);
    			p = calcFeatures.getPointOnSegment (segment, mouseLine);
    			double distSegment = segment.getP1 ().distance (segment.getP2 ());
    			double distSegment2 = mouseLine.getP1 ().distance (mouseLine.getP2 ());

    			// newPos is only updated when the requested centre is more than 1 unit from the
    			// segment start. Otherwise the previous value remains.
    			if(distSegment2 > 1)
    				newPos = p;


    			// Accepts only while the distance from the segment start is at most the segment
    			// length. For example, a segment 100 long rejects a centre 120 away.
    			return (distSegment2 <= distSegment);
    		}
    		else
    		{
	    		p = new Point2D.Double (newRect.getCenterX (), newRect.getCenterY ());

	    		newPos = p;

	    		return (authorizedArea.contains (p) && paintLineRadius);
    		}

    	}
    	else
    	{
	        // Rejected while locked. The centre may not go left of the left inset or above the top
	        // inset. The right edge, including docMargin, must stay within maxWidthFrame. A
	        // maxHeightFrame of -1 removes the bottom limit.
	        return (!isLocked) &&
	                ( (x - this.getInsets().
	                   left >= - (newWidth / 2)) &&
	                 (y - this.getInsets().
	                  top >= - (newHeight / 2)) &&
	                (x + (this.getInsets().
	                   right + docMargin + newWidth / 2) <=
	                 maxWidthFrame) &&
	                 (maxHeightFrame==-1 ||
	                (y + (this.getInsets().
	                      bottom + newHeight / 2) <=
	                 maxHeightFrame + docMargin))
	                 );
    	}

    }


	void initPopupMenu()
	{
		// The menu's only entry is Remove.
		menuRemove = createMenuItem("Remove", editorPanel.imgTrash, "remove");
		popup.add(menuRemove);
	}



	public specParatonnerre(Dimension dimLimit, int docMargin, ImageIcon img,
                            boolean canBeResized)
    {
        super(dimLimit, docMargin, img, canBeResized);

        this.setFont(new Font("Arial", Font.BOLD, 13));


        // Events and cursors are switched off here and on subComponent, so mouse input goes
        // through jPanelMouse.
        this.setCursor(null);
        setEventsState(false);
        setEvent_fond_Off();

        subComponent.setEventsState(false);
        subComponent.setCursor(null);
        subComponent.setLayout(new centerLayout());

		enableEvents(AWTEvent.KEY_EVENT_MASK);



		// A 20×20 transparent handle. Adding it at index 0 of subComponent puts it on top in
		// Swing's z-order.
		jPanelMouse = new JPanel();
		jPanelMouse.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		jPanelMouse.setOpaque(false);
		jPanelMouse.setFocusable (false);
		jPanelMouse.setSize(20,20);
		jPanelMouse.setPreferredSize(jPanelMouse.getSize());

		jPanelMouse.addMouseListener(new MouseListener(){



			public void mouseClicked(MouseEvent e) {

			}



			public void mousePressed(MouseEvent e){

				mainMousePressed(e);

			}



			public void mouseReleased(MouseEvent e) {

				mainMouseReleased(e);

			}



			public void mouseEntered(MouseEvent e) {

				// Reports the handle's cursor on entry and null on exit, so the listener can
				// switch the cursor.
				fireEvent(new informChangeCursorEvent(specParatonnerre.this,((JPanel)e.getSource ()).getCursor ()));

			}



			public void mouseExited(MouseEvent e) {

				fireEvent(new informChangeCursorEvent(specParatonnerre.this,null));
			}

		});



		jPanelMouse.addMouseMotionListener(new MouseMotionListener(){



			public void mouseDragged(MouseEvent e){



				manageDragged(e);

			}



			public void mouseMoved(MouseEvent e) {

			}});

		this.subComponent.add(jPanelMouse,0);

    }


    public specParatonnerre(Dimension dimLimit, int docMargin, ImageIcon img,
                            boolean canBeResized, int rayon, int mode)
    {

        this(dimLimit, docMargin, img, canBeResized);

        this.rayon = rayon;
        this.mode = mode;


        if (mode == 3)
        {
            this.fondShapeICPE = new myShape(true);
            this.add(fondShapeICPE, 0);
        }

    }


    public specParatonnerre(Dimension dimLimit, int docMargin, ImageIcon img,
                            boolean canBeResized, int rayon,
                            Vector <Float> radius)
    {

        this(dimLimit, docMargin, img, canBeResized);

        // Kept by reference. Later changes to the vector show up in painting.
        this.radius = radius;

        this.rayon = rayon;
    }


    public void manageMoveCursor()
    {
    }


    public void setRadius(Vector<Float> radius)
    {
        this.radius = radius;
    }

    public void setRayon(int rayon)
    {
        this.rayon = rayon;
    }


    /**
     * Stores the action and disables key and motion events. With -1 it returns before making the
     * component selectable or changing the cursor.
     */
    public void setSelectMode(int act)
    {


        this.currentAction = act;

        forSelectingAction = true;

        this.disableEvents(AWTEvent.KEY_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK);

        if(act == -1)
            return;


        canBeSelected = true;

        this.jPanelMouse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    }


    /**
     * Reverses setSelectMode: clears the action and flags, restores the move cursor and re-enables
     * events.
     */
    public void resetSelectingMode()
    {

        currentAction = 0;

        forSelectingAction = false;

        canBeSelected = false;

        this.jPanelMouse.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));

        this.setEventsState(true);
    }





    public void refresh()
    {

    	// Only element type 2 is rebuilt. It gets a dashed black border and a nearly transparent
    	// fill (alpha 7): blue if added manually, red otherwise.
    	if(elementType == 2)
    	{
	                float[] dash =
	                {
	                    3, 3, 0, 0
	                };

	                shapeSettings shape = new shapeSettings(4,
	                        1, 0, dash,
	                        Color.black, 1,
	                        manuallyAdded ? new Color(0, 0, 255, 7) :
	                         new Color(255, 0, 0, 7),
	                         (gradientSettings) null, "", true,null);



	                fondShape.SetShape(shape, null);
	                fondShape.refreshBackground();
	                fondShape.refreshBorders();
	                fondShape.refreshShape();

    	}

    }


	/**
	 * x and y are offsets from posX and posY. Once check passes, the offset is replaced by one
	 * that puts the centre at newPos. For example, posX 100, widthVal 40 and newPos.x 150 give
	 * newTransX 30 and posX 130. At scale 2 the screen x becomes round(135×2)−5 = 265.
	 */
	public final boolean moveAtPos(float x, float y, boolean keyboard, boolean isNewPosMaster, boolean forChecking)
	{
		boolean isMoveDone = false;
		float newXTrans = posX + x;
		float newYTrans = posY + y;


		if (check(newXTrans, newYTrans, elementLength, elementWidth))
		{
			float newTransX = (float)(newPos.getX()-widthVal/2) - posX;
			float newTransY = (float)(newPos.getY()-widthVal/2) - posY;

			newXTrans = posX + newTransX;
			newYTrans = posY + newTransY;

			// refreshPos gets truncated integer offsets, while posX keeps the float value.
			this.refreshPos((int)newTransX, (int)newTransY);

			isMoveDone = true;

			posX = newXTrans;
			posY = newYTrans;

			setLocation(Math.round( (posX+5f) * scale) - 5,
						Math.round( (posY+5f) * scale) - 5);

	    // Fired after each successful move, so listeners can update the displayed info.
	    fireEvent(new requestDisplayInfoEvent(this));

		}

		return isMoveDone;
	}


    public void refreshPosSize()
    {

    	// The font is 17 at scale ≥ 1 and shrinks by (1−scale)×10 below that. Scale 0.5 gives 12.
    	int fontSize = 17;

    	if(scale < 1)
    		fontSize -= ((1-scale)*10);

    	plFont = new Font("Arial", Font.BOLD, fontSize);

        // A 5-pixel border stays unscaled while the inner part scales. elementLength 50 at scale 2
        // gives a width of (40×2)+10 = 90.
        this.setBounds(Math.round((posX+ 5f) * scale) - 5,
                       Math.round((posY+ 5f) * scale) - 5,
                       Math.round((elementLength - 10f) * scale) + 10,
                       Math.round((elementWidth - 10f) * scale) + 10);

        this.setDimensions(Math.round((elementLength - 10f) * scale) + 10,
                           Math.round((elementWidth - 10f) * scale) + 10);


        // Runs after the current event. It hides the component, refreshes it and shows it again.
        SwingUtilities.invokeLater(new Runnable() {

	    	public void run()
            {
	    		specParatonnerre.this.setVisible(false);
	    		specParatonnerre.this.refresh();
	    		specParatonnerre.this.setVisible(true);
        	}

        	});

        this.doLayout();
    }



    /**
     * The line's end point is (rayon−2)×scale from the centre at −45°, up and to the right in
     * screen coordinates. When the component's top is above its parent (getY < 0), the angle flips
     * to +45°. The label goes at the midpoint plus offsets. This writes x1 and y1, which
     * paintComponent also uses.
     */
    public void computeLabelLocation()
    {

        double x = getWidth()/2F;
        double y = getHeight()/2F;

        double tetha = -Math.toRadians(45);

        int incYL = -7;
        int incXL = -13;

        if(getY() < 0)
        {
            tetha = -tetha;
            incYL = 0;
            incXL = 15;
        }

        x1 = (int)(x + ( (rayon-2) * scale) * Math.cos(tetha));
        y1 = (int)(y + ( (rayon-2) * scale) * Math.sin(tetha));

        int xT = (int)((x+x1)/2.0)+incXL;
        int yT = (int)((y+y1)/2.0)+incYL;


        // 5 pixels lower when the line points upward.
        textLocation.setLocation(xT, yT+ (tetha<0?5:0));
    }


    public void setLineRadiusPainting(boolean value)
    {
        this.paintLineRadius = value;
        repaint();
    }



    /**
     * Circles are painted first. paintRadius leaves a dashed stroke set, so the saved stroke is
     * restored before the solid radius line is drawn.
     */
    public void paintComponent(Graphics g)
    {

    	Graphics2D g2 = (Graphics2D)g;

    	super.paintComponent(g2);

    	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    	Stroke cs = g2.getStroke();

	 	paintRadius(g2);

	 	if(!paintLineRadius)
	 		return;


 			g2.setStroke(cs);
 	        g2.setColor(Color.black);


	 	double x = getWidth()/2F;
 	        double y = getHeight()/2F;

 	        double tetha = -Math.toRadians(45);

 	        if(getY() < 0)
 	        {
 	            tetha = -tetha;
 	        }

 	        x1 = (int)(x + ( (rayon-2) * scale) * Math.cos(tetha));
 	        y1 = (int)(y + ( (rayon-2) * scale) * Math.sin(tetha));


 	        g2.drawLine(this.getWidth()/2, this.getHeight()/2, x1, y1);


    }



    /**
     * Places each character on a circle of radius radian×scale−13. The first is at −120° and each
     * next one 2.5° further, rotated to follow the arc. Each translate and rotate is undone, so
     * later painting is unaffected. This overwrites x1 and y1.
     */
    private void drawTextOnArc(Graphics2D g2, String text, double radian)
    {

    	g2.setFont(plFont);

            double x = getWidth()/2F;
	    double y = getHeight()/2F;

	    char[] ct = text.toCharArray();

	    // Chaque caractère est placé et tourné le long de l'arc
	    for(int i=0;i<ct.length;i++)
	    {
		    double theta = -Math.toRadians(120 - i*2.5);

	 	    x1 = (int)(x + ((radian*scale)-13) * Math.cos(theta));
	 	    y1 = (int)(y + ((radian*scale)-13) * Math.sin(theta));

	     	double thetaText = calcFeatures.getAngle(new Point2D.Double(x,y), new Point2D.Double(x1,y1))-Math.toRadians(90);

	            g2.translate(x1,y1);
	            g2.rotate(thetaText);
	            g2.drawString(String.valueOf(ct[i]),0, 0);
	            g2.rotate(-thetaText);
	            g2.translate(-x1,-y1);

	    }
    }


    public Point getLabelLocation()
    {
        return this.textLocation;
    }

    /**
     * 3 pixels on, 3 off.
     */
    private static float [] dash = {3,3,0,0};

    private static String [] PL = {"1","2","3","4","1 (ICPE)","2 (ICPE)","3 (ICPE)","4 (ICPE)"};


    private void paintRadius(Graphics2D g2)
    {

        g2.setColor(Color.black);



	int addValue = 0;

        //Ligne en pointillés
        BasicStroke bs = new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1f,dash,0f);
        // This dashed light-gray stroke stays set after the method returns.
        g2.setStroke(bs);

        g2.setColor(Color.LIGHT_GRAY);


        // A null or empty list draws no circles.
        if(radius != null && radius.size() != 0)
        {
        	for(int i=0; i<radius.size(); i++)
            {

                float rp = radius.get(i);

                if (rp == 0f) continue;

                rp *= this.scale;

		        //Diamètre du cercle
		        rp*=2;

		        // xC is used for both x and y, so a circle is centred only on a square component.
		        // Width 90, radius 20 and scale 2 give a diameter of 80 and xC = 5.
		        int xC = Math.round((this.getWidth() - rp)/2);


		        g2.drawOval(xC,xC,Math.round(rp),Math.round(rp));

	        }
        }
    }


    /**
     * Updated by computeLabelLocation. getLabelLocation returns this same instance.
     */
    private Point textLocation = new Point(0,0);
    private int textWidth = 1;
    /**
     * Scratch end point shared by the painting and label methods. It is -1 until first computed.
     */
    private int x1 = -1;
    private int y1 = -1;



/**
 * After the superclass cleanup, all children are removed, including the mouse handle.
 */
public void destroy()
{
	super.destroy();

	subComponent.removeAll ();
}

	public void setPSolution(pSolution ps)
	{
		this.psol = ps;
	}

	public pSolution getPSolution()
	{
		return this.psol;
	}

    /**
     * Throws NullPointerException if setPSolution has not been called.
     */
    public Area getPosArea()
    {
    	return psol.getPosArea ();
    }

    /**
     * forceComputing is passed along to the changeSelectEvent listeners.
     */
    public void generateChangeEvent(boolean forceComputing)
    {
    	fireEvent (new changeSelectEvent(specParatonnerre.this,forceComputing));
    }
}
