/*
 * Lets the user build and edit a chain of draggable point markers (dragBox children) on a
 * transparent overlay, in a mode chosen with setMode. A mouse press either appends a point to the
 * end of the chain or, when the pointer is over an existing segment, inserts one between that
 * segment's two ends. Each point stores unzoomed coordinates and is placed on screen at those
 * coordinates times the scale. Each dragBox reports releases, delete requests and hovering through
 * a listener made in createDragBox, and the panel passes edits on to its own listeners as a
 * changeEvent. In refPoint mode, triples of points loaded by setCurrentListRefPoints and written
 * back by updateRefPointValues are drawn instead of the chain.
 */
package com.beldarex.editorElements.polygone;

import com.common.serializedObjects.pSolution;
import com.beldarex.components.distanceIndicatorPanel;
import com.beldarex.editorElements.polygone.events.changeEvent;
import com.beldarex.editorElements.polygone.events.dragBoxListener;
import com.beldarex.editorElements.polygone.events.polygonePanelListener;
import com.beldarex.editorElements.polygone.events.requestDeleteEvent;
import com.beldarex.editorElements.polygone.events.tooltipNotifyEvent;

import garraRo.common.functions.divers;
import garraRo.common.myComponents.myToolTipText;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.MemoryImageSource;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class dragboxPanel extends JPanel {

	/**
	 * Holds polygonePanelListener objects; it is replaced by a fresh copy on every add or remove
	 * and is never modified in place.
	 */
	private Vector eventListeners;
	/**
	 * liste des segments de la progression d'un dragbox à l'autre<br>
	 */
	private Vector<dragBox> segmentList = new Vector<dragBox>();
	/**
	 * One three-element list per loaded solution, ordered first reference point, centre, second
	 * reference point; only the outer two are added to the panel as children.
	 */
	private Vector<Vector<dragBox>> segmentListRefPoint = new Vector<Vector<dragBox>>();
	/**
	 * definit la possibilité d'afficher ou non les dragboxes lors d'un
	 * drag-drop
	 */
	private boolean draxBoxesVisible = true;

	/**
	 * Zoom factor: a point's on-screen position is its stored coordinate times this value, and a
	 * click is divided by it to become a stored point.
	 */
	private float scale = 1f;

	private BasicStroke bs2 = new BasicStroke( 2 );
	/**
	 * Dashed stroke of 3-pixel dashes and 3-pixel gaps, used only in getDistance mode.
	 */
	private BasicStroke bsDistance = new BasicStroke( 2, BasicStroke.CAP_SQUARE,
			BasicStroke.JOIN_ROUND, 1, new float[] { 3, 3 }, 0 );

	/**
	 * Re-added by the loaders after each reset, because removeAll drops it.
	 */
	myToolTipText toolTipText = new myToolTipText();

	/*
	 * Material
	 */
	LineBorder blueBorder = new LineBorder( Color.blue, 1 );
	LineBorder redBorder = new LineBorder( Color.red, 1 );
	LineBorder greenBorder = new LineBorder( Color.green, 2 );
	LineBorder orangeBorder = new LineBorder( Color.orange, 2 );

	private int margeLeft, margeTop;

	private GeneralPath gp;

	/**
	 * Invisible cursor handed to every dragBox, which shows it while that box is being dragged;
	 * each panel constructor rebuilds it.
	 */
	public static java.awt.Cursor transparentCursor;

	/**
	 * Values for mode; they decide which clicks add points, which points are fixed or deletable,
	 * and the colours and stroke used.
	 */
	public static final int polygon = 1, scaleSetting = 2, forbiddenArea = 3, ground = 4,
			equipo = 5, refPoint = 6, getDistance = 7;

	private int mode;
	private Vector<pSolution> currentSolutionList;
	/**
	 * Index i of the segment from segmentList[i] to segmentList[i+1] under the pointer, or -1; set
	 * by checkIfSegmentUnderMouse and read on the next press to insert a point.
	 */
	private int segmentUnderMouse = -1;
	private distanceIndicatorPanel distanceIndicator;

	public dragboxPanel(
			final distanceIndicatorPanel distanceIndicator) {
		super();
		this.distanceIndicator = distanceIndicator;
		// With no layout manager, children keep the locations set by createDragBox and setScale.
		setLayout( null );
		setOpaque( false );
		enableEvents( AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK );
		setCursor( Cursor.getPredefinedCursor( Cursor.CROSSHAIR_CURSOR ) );
		createHideCursor();
	}

	public void setMode( final int value ) {
		mode = value;
		// Every mode change restarts the measured distance at zero and shows the indicator only in
		// getDistance mode.
		distanceIndicator.setDistance( 0 );
		distanceIndicator.setVisible( mode == getDistance );
	}

	public int getMode() {
		return mode;
	}

	public float getSegmentLength() {
		// Straight distance between the first and last stored points in unzoomed units, ignoring
		// any points between them; e.g. (0,0) and (30,40) give 50. Vector.firstElement throws
		// NoSuchElementException on an empty list.
		final dragBox firstSegment = segmentList.firstElement();
		final dragBox lastSegment = segmentList.lastElement();
		return (float)Point.distance( firstSegment.getCoordonnees().x, firstSegment
				.getCoordonnees().y, lastSegment.getCoordonnees().x, lastSegment.getCoordonnees().y );
	}

	public boolean hasBeenSet() {
		// True once the chain has at least two points, i.e. one segment.
		return segmentList != null && segmentList.size() > 1;
	}

	private static void createHideCursor() {
		// Transparent 16 x 16 pixel cursor image.
		final int[] pixels = new int[ 16 * 16 ];
		final Image image = Toolkit.getDefaultToolkit().createImage(
				new MemoryImageSource( 16, 16, pixels, 0, 16 ) );

		// Create a new blank cursor.
		transparentCursor = Toolkit.getDefaultToolkit().createCustomCursor( image, new Point( 0, 0 ),
				"invisibleCursor" );

	}

	/**
	 * Handle super mouse events for the panel.
	 */
	@Override
	public void processMouseEvent( final MouseEvent e ) {
		switch( e.getID() ) {
			case MouseEvent.MOUSE_PRESSED:
				// en mode échelle ou distance, un seul segment est permis
				if( ( ( mode == scaleSetting || mode == getDistance ) && segmentList.size() != 0 ) || mode == refPoint )
					return;
				if( segmentUnderMouse != -1 ) // clic sur un segment existant :
												// insertion d'un point
					addNewSegment( e.getPoint(), true );
				else if( mode != ground && mode != equipo )
					addNewSegment( e.getPoint(), false );
			break;
			case MouseEvent.MOUSE_RELEASED:
			case MouseEvent.MOUSE_ENTERED:
			case MouseEvent.MOUSE_EXITED:
			break;
			default:
				super.processMouseEvent( e );
		}
	}

	/**
	 * détecte la souris sur un segment<br>
	 * alors le curseur de la souris devient une main<br>
	 * indiquant la possibilité d'insérer un point supplémentaire à cet
	 * endroit<br>
	 * la touche shift masque les dragboxes<br>
	 */
	@Override
	public void processMouseMotionEvent( final MouseEvent e ) {
		switch( e.getID() ) {
			case MouseEvent.MOUSE_MOVED:
				if( mode == scaleSetting || mode == getDistance ) return;
				checkIfSegmentUnderMouse( e.getPoint() );
				if( e.isShiftDown() ) {
					if( draxBoxesVisible ) setDragBoxVisible( false );
				} else if( !draxBoxesVisible ) {
					setDragBoxVisible( true );
				}
			break;
			default:
				super.processMouseMotionEvent( e );
		}
	}

	private void checkIfSegmentUnderMouse( final Point mousePos ) {
		Shape line;
		dragBox firstOne, nextOne;
		segmentUnderMouse = -1;
		// Each segment runs between box centres, hence +4 on the corner of each 9x9 box; a 3x3
		// square around the pointer gives a small hit tolerance, and the first matching segment
		// wins.
		for( int i = 0; i < segmentList.size() - 1; i++ ) {
			firstOne = segmentList.get( i );
			nextOne = segmentList.get( i + 1 );
			line = new Line2D.Float( firstOne.getX() + 4, firstOne.getY() + 4, nextOne.getX() + 4,
					nextOne.getY() + 4 );
			if( line.intersects( mousePos.getX() - 1, mousePos.getY() - 1, 3, 3 ) ) {
				segmentUnderMouse = i;
				break;
			}
		}
		if( segmentUnderMouse >= 0 ) {
			setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
		} else {
			setCursor( Cursor.getPredefinedCursor( Cursor.CROSSHAIR_CURSOR ) );
		}
	}

	private void setDragBoxVisible( final boolean status ) {
		draxBoxesVisible = status;
		// Only chain points are toggled; reference point boxes keep their visibility.
		for( final dragBox currentDragBox : segmentList ) {
			currentDragBox.setVisible( status );
		}
		repaint();
	}

	private void addNewSegment( final Point loc, final boolean forInserting ) {
		int coord[] = new int[ 4 ];
		// Converts the click from zoomed pixels to stored units, e.g. a click at (100,50) at scale
		// 2 gives (50,25).
		final Point location = new Point( Math.round( loc.x / scale ), Math.round( loc.y / scale ) );
		if( segmentList.size() > 0 ) {
			final dragBox lastOne = segmentList.lastElement();
			// trace une ligne à partir du dernier point
			coord[ 0 ] = lastOne.getX() - margeLeft + 5;
			coord[ 1 ] = lastOne.getY() - margeTop + 5;
			coord[ 2 ] = location.x - margeLeft;
			coord[ 3 ] = location.y - margeTop;
		} else {
			// crée un premier segment de 40 pixels de long
			coord[ 0 ] = location.x - margeLeft;
			coord[ 1 ] = location.y - margeTop;
			// An empty chain gets two points, the click and one 40 units to its right: (50,25)
			// gives (90,25), and at scale 2 with zero margins the boxes sit at (96,46) and
			// (176,46).
			coord[ 2 ] = location.x + 40 - margeLeft;
			coord[ 3 ] = location.y - margeTop;
		}
		addSegment( segmentList.size(), coord, segmentList.size() == 0, false, forInserting );
		notifyModification();
	}

	public void setScale( final float scale ) {
		this.scale = scale;

		for( int i = 0; i < getComponentCount(); i++ ) {
			if( getComponent( i ) instanceof dragBox ) {
				final dragBox currentDBox = (dragBox)getComponent( i );
				currentDBox.setScale( scale );

				// replace les points à de nouvelles coordonnées
				final int x = Math.round( currentDBox.getCoordonnees().x * scale );
				final int y = Math.round( currentDBox.getCoordonnees().y * scale );
				currentDBox.setLocation( x + margeLeft - 4, y + margeTop - 4 );
			}

		}
		for( final Vector<dragBox> currentList : segmentListRefPoint ) {
			final dragBox centre = currentList.get( 1 );
			centre.setScale( scale );
			final int x = Math.round( centre.getCoordonnees().x * scale );
			final int y = Math.round( centre.getCoordonnees().y * scale );
			centre.setLocation( x + margeLeft - 4, y + margeTop - 4 );
		}
	}

	private void addSegment( final int numCurve, final int coord[],
			final boolean withFirstPoint, final boolean withLastPoint, final boolean forInserting ) {

		dragBox fatherOrig = null;
		dragBox fatherDest = null;
		if( withFirstPoint ) {
			// The first point of a new chain is fixed in ground and equipo modes, because dragBox
			// ignores motion when this flag is true and the box is not a control point.
			segmentList.add(
					fatherOrig = createDragBox( numCurve,
							mode == ground || mode == equipo, coord[ 0 ], coord[ 1 ] ) );
		}

		// Only the last point of a chain loaded by setCurrentListValues is fixed, and only in
		// equipo mode; clicked or inserted points never are.
		fatherDest = createDragBox( numCurve, ( mode == equipo && !forInserting && withLastPoint ),
				coord[ 2 ], coord[ 3 ] );

		if( forInserting )
			segmentList.insertElementAt( fatherDest, segmentUnderMouse + 1 );
		else
			segmentList.add( fatherDest );
		// Index 0 puts the new box on top of the existing boxes.
		add( fatherDest, 0 );

		if( withFirstPoint ) {
			add( fatherOrig );
		}
		updateUI();

	}

	/**
	 * même chose qu'addSegment mais pour un seul point
	 * 
	 * @param numCurve
	 * @param coord
	 */
	private void addSegmentV2( final int numCurve, final int coord[], final boolean canMove ) {

		dragBox db = null;
		// Single-point variant used by setCurrentListValuesP; a true canMove flag makes the point
		// fixed.
		segmentList.add( db = createDragBox( numCurve, canMove, coord[ 0 ], coord[ 1 ] ) );
		add( db, 0 );

		updateUI();

	}

	private dragBox createDragBox( final int segmentNum,
			final boolean canMove, final int x, final int y ) {
		final dragBox dB = new dragBox(
				segmentNum,
				false,
				null,
				canMove,
				mode != scaleSetting && mode != getDistance ? redBorder : null,
				transparentCursor, mode != scaleSetting && mode != getDistance
						&& mode != refPoint ? Color.black : Color.blue );
		// Ctrl-click deletion is turned off in getDistance, scaleSetting and refPoint modes.
		dB.setCanBeDeleted( ( mode != getDistance && mode != scaleSetting && mode != refPoint ) );
		dB.setCoordonnees( new Point( x, y ) );
		final int sx = Math.round( x * scale ), sy = Math.round( y * scale );
		dB.setScale( scale );
		// Stored coordinates times scale, minus 4 so the centre of the 9x9 box lands on the point.
		dB.setLocation( sx + margeLeft - 4, sy + margeTop - 4 );
		dB.addSpecListener( new dragBoxListener() {

			@Override
			public void change( final changeEvent e ) {
				notifyModification();
			}

			@Override
			public void tooltipNotify( final tooltipNotifyEvent e ) {
				// While measuring, hover and drag notifications refresh the indicator with the
				// first-to-last length.
				if( distanceIndicator.isVisible() ) {
					distanceIndicator.setDistance( getSegmentLength() );
				}
			}

			@Override
			public void requestDelete( final requestDeleteEvent e ) {
				requestDeleteDragBox( e );
			}
		} );

		return dB;
	}

	/**
	 * test si la demande de suppression<br>
	 * est correcte (nb de points < 2 interdits)<br>
	 * puis la cas échéant, supprime le dragbox<br>
	 * et notifie le parent
	 * 
	 * @param e
	 */
	private void requestDeleteDragBox( final requestDeleteEvent e ) {
		final dragBox currentDragBox = (dragBox)e.getSource();

		// Refuses deletion in scale and distance modes, of the last point in ground mode, and of
		// either end point in equipo mode.
		if( ( mode == scaleSetting || mode == getDistance )
				|| ( mode == ground && segmentList.lastElement().equals( currentDragBox ) )
				|| ( ( mode == equipo )
				&& ( ( segmentList.firstElement().equals( currentDragBox ) || ( segmentList
						.lastElement().equals( currentDragBox ) ) ) ) ) )
			return;
		remove( currentDragBox );
		segmentList.remove( currentDragBox );
		// s'il ne reste qu'un point, l'efface aussi
		if( segmentList.size() == 1 ) {
			final JComponent c = segmentList.firstElement();
			remove( c );
			segmentList.clear();
		}
		repaint();
		notifyModification();
	}

	private void manageToolTip( final tooltipNotifyEvent e ) {

	}

	private void notifyModification() {

		fireEvent( new changeEvent( this ) );

	}

	/**
	 * affiche les points de référence de chaque solution<br>
	 * chaque solution donne un point central et deux points de référence<br>
	 * 
	 * @param listValues
	 */
	public void setCurrentListRefPoints( final Vector<pSolution> listValues ) {
		// efface le panneau
		reset();
		// réajoute le tooltip
		add( toolTipText );

		currentSolutionList = listValues;

		draxBoxesVisible = true;
		int i = 0;
		final int[] coord = new int[ 4 ];
		// Each solution makes three boxes with consecutive ids, so solution n uses ids 3n to 3n+2.
		for( final pSolution currentP : listValues ) {

			final Vector<dragBox> rePointsList = new Vector<dragBox>( 3 );
			coord[ 0 ] = currentP.getcPosX() - margeLeft;
			coord[ 1 ] = currentP.getcPosY() - margeTop;
			coord[ 2 ] = currentP.getRefPoint1().x - margeLeft;
			coord[ 3 ] = currentP.getRefPoint1().y - margeTop;
			dragBox db;
			db = createDragBox( i++, false, coord[ 2 ], coord[ 3 ] );
			add( db );
			rePointsList.add( db );
			// The centre is created fixed and never added to the panel, so it cannot be dragged
			// and shows only as the joint of the two lines; setScale repositions it separately.
			db = createDragBox( i++, true, coord[ 0 ], coord[ 1 ] );
			rePointsList.add( db );

			coord[ 2 ] = currentP.getRefPoint2().x - margeLeft;
			coord[ 3 ] = currentP.getRefPoint2().y - margeTop;
			db = createDragBox( i++, false, coord[ 2 ], coord[ 3 ] );
			rePointsList.add( db );
			segmentListRefPoint.add( rePointsList );
			add( db );
		}
		repaint();
	}

	public boolean updateRefPointValues() {
		int i = 0;
		boolean refPointsChanged = false;
		// Solutions and triples are paired by position, which relies on setCurrentListRefPoints
		// having built them in the same order; before that method runs currentSolutionList is null
		// and this loop throws.
		for( final pSolution currentSolution : currentSolutionList ) {
			final Vector<dragBox> currentList = segmentListRefPoint.get( i++ );
			// Once a change is found, || skips the remaining comparisons, but both reference
			// points are still written back for every solution.
			refPointsChanged = refPointsChanged
					|| !currentSolution.getRefPoint1().equals( currentList.firstElement().getCoordonnees() )
					|| !currentSolution.getRefPoint2().equals( currentList.lastElement().getCoordonnees() );

			currentSolution.setRefPoint1( currentList.firstElement().getCoordonnees() );
			currentSolution
					.setRefPoint2( currentList.lastElement().getCoordonnees() );

		}
		return refPointsChanged;
	}

	/**
	 * affiche la liste Valeurs<br>
	 * une liste de tableau de deux points x et y<br>
	 * les valeurs devant être inférieures aux dim du panneau<br>
	 * 
	 * @param listValues
	 * @param x
	 * @param y
	 */
	public void setCurrentListValues( final Vector<int[]> listValues, final int x, final int y ) {

		// efface le panneau
		reset();
		// réajoute le tooltip
		add( toolTipText );

		draxBoxesVisible = true;
		final int[] coord = new int[ 4 ];

		// Consecutive pairs form segments and only the first pair creates its start point, so n
		// values give n boxes; with fewer than two values no box is added and firstElement below
		// throws NoSuchElementException.
		for( int i = 0; i < listValues.size() - 1; i++ ) {
			int[] firstPoint = listValues.get( i );
			coord[ 0 ] = firstPoint[ 0 ] - margeLeft + x;
			coord[ 1 ] = firstPoint[ 1 ] - margeTop + y;

			int[] secondPoint = listValues.get( i + 1 );
			coord[ 2 ] = secondPoint[ 0 ] - margeLeft + x;
			coord[ 3 ] = secondPoint[ 1 ] - margeTop + y;
			// No changeEvent fires while loading, as addSegment does not call notifyModification.
			addSegment( i, coord, i == 0, i == listValues.size() - 2, false );
		}

		// Hands divers.center a 300x300 rectangle reaching 150 pixels each way from the first
		// box's corner.
		divers.center(
				this,
				new Rectangle( segmentList.firstElement().getX() - 150, segmentList.firstElement()
						.getY() - 150, 300, 300 ), false );

		repaint();
	}

	/**
	 * affiche la liste Valeurs<br>
	 * une liste de points x et y<br>
	 * les valeurs devant être inférieures aux dim du panneau<br>
	 * 
	 * @param listValues
	 * @param x
	 * @param y
	 */
	public void setCurrentListValuesP( final Vector<Point2D> listValues, final int x, final int y ) {
		// efface le panneau
		reset();
		// réajoute le tooltip
		add( toolTipText );

		draxBoxesVisible = true;
		final int[] coord = new int[ 2 ];
		for( int i = 0; i < listValues.size(); i++ ) {
			final Point2D firstPoint = listValues.get( i );
			coord[ 0 ] = (int)( firstPoint.getX() - margeLeft + x );
			coord[ 1 ] = (int)( firstPoint.getY() - margeTop + y );
			// Both end points are created fixed; each point is a separate addSegmentV2 call.
			addSegmentV2( i, coord, i == 0 || i + 1 == listValues.size() );
		}

		divers.center(
				this,
				new Rectangle( segmentList.firstElement().getX() - 150, segmentList.firstElement()
						.getY() - 150, 300, 300 ), false );

		repaint();
	}

	/**
	 * génere une liste de tableau de deux coordonnées à partir de la liste des
	 * segments<br>
	 * chaque tableau contient les coordonnées du point du panneau corrigées<br>
	 * des marges du panneau<br>
	 * 
	 * @return
	 */
	final public Vector<int[]> get_Segment_ListValues() {
		final Vector<int[]> res = new Vector<int[]>();

		for( final dragBox currentDragbox : segmentList ) {
			// Reads the stored, unzoomed coordinates, so the result does not depend on the current
			// scale.
			res.add( new int[] { currentDragbox.getCoordonnees().x - margeLeft,
					currentDragbox.getCoordonnees().y - margeTop } );
		}

		return res;
	}

	/**
	 * génere une liste de points à partir de la liste des
	 * segments<br>
	 * chaque point contient les coordonnées du point du panneau corrigées<br>
	 * des marges du panneau<br>
	 * 
	 * @return
	 */
	final public Vector<Point2D> get_Segment_ListValuesP() {
		final Vector<Point2D> res = new Vector<Point2D>();

		for( final dragBox currentDragbox : segmentList ) {
			res.add( new Point2D.Float( currentDragbox.getCoordonnees().x - margeLeft,
					currentDragbox.getCoordonnees().y - margeTop ) );
		}

		return res;
	}

	@Override
	public void paintComponent( final Graphics g ) {
		final Graphics2D g2 = (Graphics2D)g;
		super.paintComponent( g );
		g2.setColor( mode == refPoint ? Color.blue : Color.red );
		final Stroke save = g2.getStroke();
		// Dashed line while measuring a distance, 2-pixel solid line otherwise.
		g2.setStroke( mode == getDistance ? bsDistance : bs2 );
		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );

		if( mode == refPoint ) {
			for( final Vector<dragBox> currentList : segmentListRefPoint ) {
				drawLines( currentList, g2 );
			}
		} else {
			drawLines( segmentList, g2 );
		}
		// Puts back the original stroke so later painting with this Graphics object does not keep
		// the thick or dashed one.
		g2.setStroke( save );
	}

	private void drawLines( final Vector<dragBox> list, final Graphics2D g2 ) {
		dragBox fatherOrig;
		dragBox fatherDest;
		Shape line;
		for( int i = 0; i < list.size() - 1; i++ ) {
			fatherOrig = list.get( i );
			fatherDest = list.get( i + 1 );
			// Lines join box centres, 4 pixels in from the corner of each 9x9 box.
			line = new Line2D.Float( fatherOrig.getX() + 4, fatherOrig.getY() + 4,
					fatherDest.getX() + 4, fatherDest.getY() + 4 );
			g2.draw( line );
		}
	}

	// Event listeners maintenance methods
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

	final public void removeAllListener() {
		// Each removeSpecListener call swaps in a smaller copy, so the loop rereads the field;
		// addSpecListener must have run once before, since a null list throws NullPointerException
		// here.
		while( eventListeners.size() > 0 ) {
			removeSpecListener( (EventListener)eventListeners.get( 0 ) );
		}
	}

	final public void fireEvent( final EventObject e ) {
		if( eventListeners == null ) { return; }

		final Vector list = (Vector)eventListeners.clone();

		for( int i = 0; i < list.size(); i++ ) {
			// Every registered listener is cast to polygonePanelListener, so any other
			// EventListener type throws ClassCastException here; only changeEvent is forwarded.
			final polygonePanelListener listener = (polygonePanelListener)list.elementAt( i );

			if( e instanceof changeEvent ) {
				listener.change( (changeEvent)e );
			}

		}
	}

	public void reset() {
		// removeAll also drops the tooltip, which the loaders re-add; currentSolutionList is left
		// as it was.
		removeAll();
		segmentList.clear();
		segmentListRefPoint.clear();
	}

}
