package garraRo.common.multimedia.components;

import garraRo.common.functions.divers;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JViewport;

/**
 * 
 * Viewport class to manage the drawing of a selection rectangle or to put a partialy transparent red square
 * over the current viewport or to make it invisible when a keyReleased animation is applied.
 * 
 *
 */

public class myViewPort extends JViewport implements Observer
{
	/**
	 * Drag origin in view coordinates. It stays fixed while givePos moves the opposite corner.
	 */
	private int origX=0,origY=0;  // Start mouse position
	private int selectWidth=0;  // Width of selection rectangle --> drawed when a rectangle preference management is done 
	private int selectHeight=0; // Height of selection rectangle
	private int posX=0,posY=0; // Coord Of the upper-left point when drawing a rectangle  (drawed when a rectangle preference management is done) 	
	private int xOffset=0,currentX=0,currentY=0;
	private boolean hideCurrentPage=false;  // current image status --> hidden or not
	private int textWidth=0;
	
	private static Color blinkColor=Color.green;
	private static Color selectColor=Color.BLUE;
	
	private static BasicStroke solidStroke=new BasicStroke(1);
	/**
	 * Dash 5 on, 2 off. Paired with dashedStrokeLong (5 on, 4 off); alternating the two on each
	 * paint makes the outline appear to blink.
	 */
	private static BasicStroke dashedStroke=new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[]{5f,2f} ,0);
	private static BasicStroke dashedStrokeLong=new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[]{5f,4f} ,0);
	
	private ImageIcon imgAnimated;
	
	private boolean 
	showAnimation=false,
	blinking=false,
	col1=true;
	private boolean withInfoSelectionPanel=false;
	
	
	private boolean selectStart=false;  // if true the selection rectangle can be drawed
	private ObservableEx observableEx= new ObservableEx();
	
	// Tooltip drawing features
	 static final Font tipTextFont= new Font("Arial", Font.BOLD, 13);

	/**
	 * Pressed key codes are forwarded to the given observer through observableEx. The cursor
	 * starts as the move cursor, as endSelect restores it.
	 */
	public myViewPort(Observer _observer,boolean withInternalEvent)
	{
		super();
		setOpaque(true);
		observableEx.addObserver(_observer);
		setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		setBackground(Color.white);
		imgAnimated=divers.getImageIcon(this,"Animation12.gif");
	} 
	
	
	/**
	 * begin a rectangle preference management or a linking process
	 * @param x --> X start point mosue position
	 * @param y --> Y start point mouse position
	 */
	
	public final void beginSelect(int x,int y)
	{
		// Width and height are reset so the first paint after starting does not show the previous
		// selection's size.
		origX=x;origY=y;
		selectWidth=0;selectHeight=0;
		selectStart=true;
	}
	
	
	/**
	 * Method to stop the drawing of a selection rectangle
	 */
	
	public final void endSelect()
	{
		selectStart=false;
		setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		repaint();  // erase the rectangle finally drawed when starting a rectangle preference management
	}
	
	/**
	 * Get the area (selection) drawed by the user.
	 * @return a rectangle of the total area drawed
	 */
	
	public final Rectangle getArea()
	{
		return new Rectangle(posX,posY,selectWidth,selectHeight);
	}
	
	
	/**
	 * MouseDragged event
	 * @param mousePos Veritable mouse position acquired with a event.getPoint();
	 */
	
	public final void givePos(Point mousePos)
	{
		// Absolute values keep the size positive when dragging left or up. manageCoord then moves
		// the upper-left corner instead.
		selectWidth=Math.abs(mousePos.x-origX);
		selectHeight=Math.abs(mousePos.y-origY);
		currentX=mousePos.x; // store the mouse position used to draw the secondary icon (tooltip) when using selection action  
		currentY=mousePos.y;
		
		// Manage the text management
		Point p=this.getViewPosition();
		Point currentMousePos=new Point(mousePos.x-p.x, mousePos.y-p.y);
		// textWidth comes from the previous paint, so it is 0 until the size tooltip has been
		// drawn once. The rectangle is centred on the mouse, which keeps the tooltip area scrolled
		// into view.
		scrollRectToVisible(new Rectangle(currentMousePos.x-(textWidth +10),currentMousePos.y- (textWidth +10),textWidth*2,textWidth*2));
		
		manageCoord(currentX,currentY);
	}
	
	
	/**
	 * Define the first upper left point when drawing a rectangle preference or linking management.
	 * @param currentX --> current mouse x position 
	 * @param currentY --> current mouse y position
	 */
	
	public final void manageCoord(int currentX,int currentY)
	{
		// The upper-left corner is the smaller of origin and mouse. For example, origX 100 and
		// mouse 40 give posX 40; with width 60 the rectangle spans 40 to 100.
		if (currentX>origX)posX=origX; else posX=currentX;
		if (currentY>origY)posY=origY; else posY=currentY;
		repaint();
	}
	
	
	/**
	 * Method to specify if a red square must by drawed on the current viewport (keyReleased animation)
	 * @param status
	 */
	
	public void setHideCurrentViewStatus(boolean status)
	{
		hideCurrentPage=status;
	}
	
	
	public void setWithInfoPanelStatus(boolean status)
	{
		withInfoSelectionPanel=status;
	}
	
	/** Define the status of animation and/or blinking in case of imageObject
	 * 
	 *  @param withAnimation --> if false erase the viewport 
	 * @param withBlinking
	 */
	
	public void setAnimation_Blinking(boolean withAnimation,boolean withBlinking)
	{
		showAnimation=withAnimation;
		blinking=withBlinking;
		repaint();
	}
	
	
	/**
	 *  Paint all objects of the viewport implementation
	 */

	
	public void paint(Graphics g)
	{
		super.paint(g);
		Graphics2D g2 = (Graphics2D)g;
		try
		{
			if (showAnimation)
			{	
				// Draw blinking rectangle
				Rectangle posit=getViewRect();
				// Centres the icon in the visible area. For example, view width 400 and icon width
				// 32 give x=184.
				int x=(posit.width-imgAnimated.getIconWidth())/2 ;
				int y=(posit.height-imgAnimated.getIconHeight())/2;
				g.drawImage(imgAnimated.getImage(),x,y,Color.white,this);
				if (blinking)
				{
					g.setColor(blinkColor);
					// Toggled on every paint, so the blink rate follows how often repaint is
					// called while blinking is on.
					col1=!col1;
					g2.setStroke(col1?dashedStroke:dashedStrokeLong);
					// Inset 3 pixels on each side so the dashed frame sits inside the blue border
					// drawn next.
					g.drawRect(x+3,y+3,imgAnimated.getIconWidth()-6,imgAnimated.getIconHeight()-6);
				}	
				g.setColor(Color.BLUE);
				g2.setStroke(solidStroke);
				// Minus 1 keeps the outline within the icon's pixel bounds.
				g.drawRect(x,y,imgAnimated.getIconWidth()-1,imgAnimated.getIconHeight()-1);
			}	
			else
			{
				if (hideCurrentPage)
				{
					// The composite is not reset here. Everything drawn later in this paint,
					// including the selection rectangle, is also drawn at 25% opacity.
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25F));
					g2.setColor(Color.red);
					g2.fillRect(0,0,getWidth()-1,getHeight()-1);
				}
				if (selectStart)
				{
					g2.setColor(Color.red);
					g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1, new float[]{3,3} ,1));
					
					Rectangle posit=getViewRect();
					// posX/posY are view coordinates. Subtracting the view position gives
					// component coordinates, and xOffset shifts the rectangle horizontally.
					int x=posX+xOffset-posit.x;
					int y=posY-posit.y;
					g2.drawRect(x,y,selectWidth,selectHeight);
					g2.setStroke(new BasicStroke(1));
					
					// The size tooltip is skipped while either dimension is 0, for example right
					// after beginSelect.
					if(withInfoSelectionPanel && selectWidth>0 && selectHeight>0){
						g2.setColor(Color.yellow);
						String text=selectWidth+","+selectHeight;
						
						g2.setFont(tipTextFont);
						// Stored for givePos, which uses it to size the area it scrolls into view.
						textWidth=g2.getFontMetrics(tipTextFont).stringWidth(text);
						
						// place the tooltip beside the corner under the mouse
						int toolTipX,toolTipY;
						// The tooltip goes at the corner under the mouse: right or below when
						// dragging right or down, otherwise left or above. The offset 23 is the
						// 17-pixel box plus a 6-pixel gap.
						toolTipX=(currentX > origX)?(x+selectWidth)-textWidth: x;
						toolTipY=(currentY > origY)?(y+selectHeight)+5: y-23;
						
						g2.fillRect(toolTipX,toolTipY,textWidth+4,17);
						g2.setColor(Color.black);
						g2.drawRect(toolTipX,toolTipY,textWidth+4,17);
						
						// Baseline 15 places the text inside the 17-pixel-high box, with 2 pixels
						// of left padding.
						g2.drawString(text,toolTipX+2,toolTipY+15);
					}
				}
				
			}
		}
		catch (Exception e)
		{
			// drawing errors are ignored
		}
	}
	
	
	public void processKeyEvent(KeyEvent e) 
	{
        switch(e.getID()) 
        {
            // Only pressed key codes reach the observer. Released events are dropped, and every
            // other event type goes to the default handling.
            case KeyEvent.KEY_PRESSED:
                	observableEx.notifyObservers(e.getKeyCode());
                break;

            case KeyEvent.KEY_RELEASED:
                break;

            default:
                super.processKeyEvent(e);
                break;
        }           
	}

	/**
	 * Updating values from the observed notification
	 */
	
	public void update(Observable o, Object arg) 
	{
		// arg must be an Object[] of at least 3 entries: [0] Boolean showAnimation, [1] Integer
		// xOffset, [2] Boolean hideCurrentPage. Any other shape or a null entry throws.
		Object[] array=(Object[])arg;
		xOffset=(Integer)array[1];
		showAnimation=(Boolean)array[0]	;
		hideCurrentPage=(Boolean)array[2];
		repaint();
		
		// Takes focus so that subsequent key presses reach processKeyEvent.
		grabFocus();
	}

}
