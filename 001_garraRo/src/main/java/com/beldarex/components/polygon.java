/*
 * Builds a closed GeneralPath from a list of integer vertex pairs, shifted by a given origin, and
 * paints it as a filled shape with a blue outline, scaled by the inherited scaleX and scaleY.
 * initShape must run before painting, getGP or getCenter, because it stores the vertex list and
 * builds the path those methods read. A two-point list is widened into a thin quadrilateral so
 * that it still encloses an area. getCenter computes the area centroid from the stored vertices.
 * getGP returns a copy of the path translated by the parent's position. upgradeSegments moves the
 * stored vertices in place but leaves the built path as it is.
 */
package com.beldarex.components;

import garraRo.common.multimedia.components.myShape;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Vector;

public class polygon extends myShape
                     {


	/**
	 * The caller's list is kept by reference, not copied. Each int[] holds x at index 0 and y at
	 * index 1.
	 */
	private Vector <int[]> segments;
	private Shape s;
	private GeneralPath polygon;

	/**
	 * Selects the fill: the painter at 45% opacity when true, otherwise the translucent white.
	 */
	private boolean isForbiddenArea;

	/**
	 * White with alpha 100 of 255, used as the fill for areas that are not forbidden.
	 */
	private Color white = new Color(255,255,255,100);

	private Paint painter;


	public void setFilledImage(Paint p)
	{
		this.painter = p;
	}


	public void initShape(Vector<int[]> coordonnees, int mx, int my)
	{
		this.segments = coordonnees;

		boolean singleLine = coordonnees.size() == 2;

		// The capacity is only a starting size, and the path grows as needed. With even-odd
		// winding, regions that overlap themselves alternate between inside and outside.
		polygon = new GeneralPath(GeneralPath.WIND_EVEN_ODD,coordonnees.size()+(singleLine?2:0));
		int [] first = coordonnees.firstElement();

		// Vertices are shifted by (mx, my), so the path is relative to the component. For example,
		// (120, 80) with mx=100 and my=50 becomes (20, 30).
		polygon.moveTo (first[0]-mx, first[1]-my);

		if(singleLine)
		{
			// Ligne unique : on lui donne une épaisseur minimale pour former une surface fermée
			int[] last = coordonnees.lastElement();
			polygon.lineTo(last[0]-mx,last[1]-my);
			// For the points (0,0) and (10,0), the path runs (0,0) → (10,0) → (10.1,0.1) →
			// (0.1,0.1) → (0,0).
			polygon.lineTo(last[0]-mx+0.1,last[1]-my+0.1);
			polygon.lineTo(first[0]-mx+0.1,first[1]-my+0.1);
			polygon.lineTo (first[0]-mx, first[1]-my);
		}
		else
		{
			// Starts at 1 because moveTo has already used the first vertex.
			for (int i = 1; i < coordonnees.size (); i++)
			{
				int[] point = coordonnees.get (i);
				polygon.lineTo (point[0]-mx,point[1]-my);
			}
		}
		polygon.closePath();
	}

	public Point2D getP1() {
		return null;
	}

	public boolean isSingleLine() {
		return segments.size() == 2;
	}


	public Point2D getCenter()
	{

		double sumX = 0 , sumY = 0 , vertexSum = 0 ;


		// Shoelace centroid: each edge runs from vertex i to vertex i+1, and the last vertex wraps
		// back to the first.
		for (int i = 0; i < segments.size (); i++)
		{
			Point2D A = new Point(segments.get (i)[0],segments.get (i)[1]);


			Point2D B;

			if(i == segments.size ()-1)
				B = new Point(segments.get (0)[0],segments.get (0)[1]);
			else
				B = new Point(segments.get (i+1)[0],segments.get (i+1)[1]);

			double fact = A.getX()*B.getY () - B.getX ()*A.getY ();

			sumX += (A.getX ()+B.getX ())*fact;
			sumY += (A.getY ()+B.getY ())*fact;
			vertexSum+=fact;
		}

		// abs makes the area positive for both clockwise and counter-clockwise vertex order.
		double aArea = Math.abs (0.5*vertexSum); //polygon area


		double factor = 6*aArea;

		double value = 1/factor;

	    // For the square (0,0), (10,0), (10,10), (0,10): vertexSum=200, area=100, sumX=sumY=3000,
	    // value=1/600, which gives (5,5). The component's x and y are then subtracted from that
	    // point.
	    return new Point2D.Double (Math.abs (value*sumX)-getX (), Math.abs (value*sumY)-getY ());
	}


	public Vector<int[]> getSegments()
	{
		return this.segments;
	}


	/**
	 * Changes the shared int arrays directly. The path is only rebuilt when initShape is called
	 * again.
	 */
	public void upgradeSegments(int dX, int dY)
	{
		for (int [] current : this.segments)
		{
			current[0]+=dX;
			current[1]+=dY;
		}
	}


	public GeneralPath getGP()
	{
		AffineTransform at = new AffineTransform ();

		// The parent must be a specGen, otherwise the cast throws ClassCastException. The path is
		// shifted by the parent's posX and posY plus 5.
		float x = ((specGen)getParent ()).getPosX ()+5f;
		float y = ((specGen)getParent ()).getPosY ()+5f;

		at.translate (x, y);

		// Transforms a copy, so the stored path keeps its local coordinates.
		GeneralPath res = new GeneralPath(this.polygon);
		res.transform (at);

		return res;
	}


	@Override
	public void paintComponent (Graphics g)
	{

		super.paintComponent (g);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		// Saved so the scaling applied below does not affect later painting on the same Graphics.
		AffineTransform st = g2.getTransform ();

		g2.scale (scaleX, scaleY);

		if (isForbiddenArea)
		{
			g2.setPaint (this.painter);
			g2.setComposite (AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.45f));
		}
		else
		{
			g2.setColor (white);
		}

		g2.fill (polygon);
		// Restores full opacity first, so the outline is not drawn at 0.45.
		g2.setComposite (AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
		g2.setColor (Color.blue);
		g2.draw (polygon);
		g2.setTransform (st);
	}


	public polygon(boolean forEditing, boolean forbiddenArea)
	{
		super(forEditing);

		this.isForbiddenArea = forbiddenArea;

	}

}
