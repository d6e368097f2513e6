package com.beldarex.editorElements.polygone;

import com.beldarex.editorElements.polygone.events.changeEvent;
import com.beldarex.editorElements.polygone.events.dragBoxListener;
import com.beldarex.editorElements.polygone.events.requestDeleteEvent;
import com.beldarex.editorElements.polygone.events.tooltipNotifyEvent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * A 9x9 handle whose centre (offset 4) marks one point. It keeps the point's unscaled coordinates
 * and recomputes them from its own location while dragged. When firstPoint is true and isCtrlPoint
 * is false it cannot be dragged.
 */
public class dragBox extends JPanel {

	JComponent ref;
	boolean firstPoint, isCtrlPoint;
	// Members used for event processing
	private boolean canBeDeleted = true;

	private Vector eventListeners;
	/**
	 * numéro du segment de ligne dont dépend ce dragbox
	 * 
	 */
	private int segmentId;
	/**
	 * coordonnees du point de controle, hors zoom
	 */
	private Point coordonnees;
	/**
	 * pour calcul coordonnees en zoom
	 */
	private float scale;
	/**
	 * curseur servant à rendre invisible le curseur natif pendant le
	 * déplacement
	 */
	private Cursor hiddenCursor;
	/**
	 * couleur des petites lignes en croix permettant de centrer la souris sur
	 * le point
	 */
	private Color color;
	/**
	 * Place la position de la souris lors de l'appui sur le bouton de la souris
	 */
	protected Point coordMouse;

	public dragBox( final int segmentId, final boolean isCtrlPoint, final JComponent ref , final boolean firstPoint, final LineBorder bl,
			final Cursor hiddenCursor, final Color color ) {
		super();
		this.segmentId = segmentId;
		this.isCtrlPoint = isCtrlPoint;
		this.ref = ref;
		this.firstPoint = firstPoint;
		// Boxes with firstPoint true keep the inherited cursor until their first mouse release.
		if( !firstPoint ) {
			setCursor( Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
		}
		setOpaque( false );
		setSize( 9, 9 );
		setBorder( bl );
		this.hiddenCursor = hiddenCursor;
		this.color = color;
		// Enable mouse events for component
		enableEvents( AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK );
	}

	public void setCanBeDeleted( final boolean status ) {
		canBeDeleted = status;
	}

	public int getSegmentId() {
		return segmentId;
	}

	public void setScale( final float value ) {
		scale = value;
	}

	/**
	 * Handle super mouse events for the component.
	 */
	@Override
	public void processMouseEvent( final MouseEvent e ) {
		// Handled IDs are not passed to super, so MouseListeners added to this box never receive
		// press, release, enter or exit.
		switch( e.getID() ) {
			case MouseEvent.MOUSE_PRESSED:
				// si c'est un ctrl-click simple
				if( ( e.getClickCount() == 1 ) && ( e.isControlDown() ) && canBeDeleted ) {
					// notify parent for deletion permission
					fireEvent( new requestDeleteEvent( this ) );
				} else
					// si c'est un double-clic
					if( ( ( e.getClickCount() > 1 ) && ( firstPoint == false || isCtrlPoint == true ) ) ) {
						// Only a control point with a non-null ref jumps back to ref's position on
						// a double-click; otherwise a double-click changes nothing.
						if( ref != null && isCtrlPoint ) {
							setLocation( ref.getX(), ref.getY() );
							getParent().repaint();
						}
					} else {
						// memorise la position de la souris pour calcul de
						// deplacement
						coordMouse = e.getPoint();
						// rend le curseur inactif le temps du mouvement
						setCursor( hiddenCursor );
					}
			break;
			// A changeEvent is fired on every release, even when nothing moved or the box cannot
			// move.
			case MouseEvent.MOUSE_RELEASED:
				// repositionne le curseur
				setCursor( Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
				// notify of change
				fireEvent( new changeEvent( this ) );
			break;
			case MouseEvent.MOUSE_ENTERED:
				// notify of entry to this component
				fireEvent( new tooltipNotifyEvent( this, true ) );
			break;
			case MouseEvent.MOUSE_EXITED:
				fireEvent( new tooltipNotifyEvent( this, false ) ); // notify of
																	// exit
			break;
			default:
				super.processMouseEvent( e );
		}
	}

	/**
	 * Handle mouse motion events for the component.
	 */
	@Override
	public void processMouseMotionEvent( final MouseEvent e ) {
		// A null coordMouse means no press has been recorded, so there is no drag origin yet.
		if( firstPoint && !isCtrlPoint ) return;
		if( coordMouse == null ) {
			return;
		}
		switch( e.getID() ) {
			case MouseEvent.MOUSE_MOVED:
			break;
			case MouseEvent.MOUSE_DRAGGED:
				// calcul de mouvement depuis le click memorisé
				final int x = e.getX() - coordMouse.x;
				final int y = e.getY() - coordMouse.y;
				int newX = getX() + x;
				int newY = getY() + y;
				// Each axis is checked on its own: an out-of-range axis keeps its old value while
				// the other still moves. The top-left may reach the parent's full width or height.
				if( newX < 0 || newX > getParent().getWidth() ) newX = getX();
				if( newY < 0 || newY > getParent().getHeight() ) newY = getY();
				setLocation( newX, newY );

				// Converts the centre back to unscaled units and mutates the stored Point in
				// place, so holders of getCoordonnees see the change. Example: newX 96 at scale 2
				// gives (96+4)/2 = 50. setCoordonnees must have been called first.
				coordonnees.setLocation( Math.round( ( newX + 4 ) / scale ), Math.round( ( newY + 4 ) / scale ) );
				getParent().repaint();
				// garde le point visible dans le panneau
				( (JPanel)getParent() ).scrollRectToVisible( new Rectangle( getX() - 50, getY() - 50, 100, 100 ) );
				// Dragging reuses the "entered" tooltip event so listeners can refresh during the
				// move.
				fireEvent( new tooltipNotifyEvent( this, true ) ); // notify of
																	// movement
			break;
			default:
				super.processMouseMotionEvent( e );
		}
	}

	// The listener methods are synchronized and update the list
	// copy-on-write: the Vector is cloned before each change, so
	// fireEvent() can iterate over its own copy without a
	// ConcurrentModificationException.
	public synchronized void removeSpecListener( final EventListener listener ) {
		if( ( eventListeners == null ) || ( !eventListeners.contains( listener ) ) ) return;

		final Vector v = (Vector)eventListeners.clone();
		v.removeElement( listener );
		eventListeners = v;
	}

	public synchronized void addSpecListener( final EventListener listener ) {
		final Vector v = ( eventListeners == null ) ? new Vector( 2 ) : (Vector)eventListeners.clone();
		if( !v.contains( listener ) ) {
			v.addElement( listener );
			eventListeners = v;
		}
	}

	/**
	 * Requires at least one earlier addSpecListener call, since eventListeners starts null. Each
	 * pass removes the current first element.
	 */
	final public void removeAllListener() {
		while( eventListeners.size() > 0 ) {
			removeSpecListener( (EventListener)eventListeners.get( 0 ) );
		}
	}

	/**
	 * Every registered listener must implement dragBoxListener, or the cast fails. Other event
	 * types are skipped.
	 */
	final public void fireEvent( final EventObject e ) {
		if( eventListeners == null ) { return; }

		final Vector list = (Vector)eventListeners.clone();

		for( int i = 0; i < list.size(); i++ ) {
			final dragBoxListener listener = (dragBoxListener)list.elementAt( i );

			if( e instanceof changeEvent ) {
				listener.change( (changeEvent)e );
			} else if( e instanceof requestDeleteEvent ) {
				listener.requestDelete( (requestDeleteEvent)e );
			} else if( e instanceof tooltipNotifyEvent ) {
				listener.tooltipNotify( (tooltipNotifyEvent)e );
			}

		}
	}

	/**
	 * Stores the Point itself; later drags modify this same object.
	 */
	public void setCoordonnees( final Point p ) {
		coordonnees = p;
	}

	public Point getCoordonnees() {
		return coordonnees;
	}

	@Override
	public void paintComponent( final Graphics g ) {
		final Graphics2D g2 = (Graphics2D)g;
		super.paintComponent( g2 );
		g2.setColor( color );
		// Crosshair through the centre. With size 9, getWidth()/2 is 4, the same offset used to
		// turn location into coordinates.
		g2.drawLine( 0, getHeight() / 2, getWidth(), getHeight() / 2 );
		g2.drawLine( getWidth() / 2, 0, getWidth() / 2, getHeight() );
	}
}
