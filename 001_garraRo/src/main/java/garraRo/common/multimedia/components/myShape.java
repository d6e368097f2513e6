package garraRo.common.multimedia.components;

import garraRo.common.multimedia.serializedObjects.shapeSettings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

/**
 * myShape is a simple shapes, used in presentations :<br>
 * <nl>
 * <li>Line (horizontal or vertical), begin or end can terminate by arrows</li>
 * <li>Rect, angle can be applied, backgroud can be filled by color, gradient or texture</li>
 * <li>Rounded rect, Rect with controlable rounded corner size, angle can be applied, backgroud can be filled by color, gradient or texture</li>
 * <li>Ellipse / circle, angle can be applied, backgroud can be filled by color, gradient or texture</li>
 * <li>Diamond, backgroud can be filled by color, gradient or texture</li>
 * </nl>
 * For all shapes except lines the background can use an image texture
 */
public class myShape extends baseMMedia {
	private Paint pShape = null;
	private Image imgShape;
	private shapeSettings shape=null;
	private int arrow=4;	// default arrow size (see drawArrowForm)

	/**
	 * Constructor for class
	 * @param forEditing if true, instance created is editable on JDisplay area, else only dysplayable
	 */
	public myShape(boolean forEditing) {
		this.forEditing=forEditing;
	}
	
	/**
	 * Returns shapeSettings object assigned
	 * @return shapeSettings object assigned
	 */
	public final shapeSettings getShape() {
		return shape;
	}
	
	/**
	 * Assign shapeSettings object to object
	 * @param shape shapeSettings to assign to shape
	 * @param img is an eventual image, used as background texture
	 */
	public final void SetShape(shapeSettings shape, Image img) {
		// The paint is not rebuilt here. Callers must run refreshShape, or setAngle with
		// calcBackground, before a new background style shows.
		this.imgShape=img;
		if (shape==null) {
			this.shape=null;
			this.pShape=null;
		}
		else {
			this.shape = shape;
		}
	}

	/**
	 * Creates bkground paint rel. to assigned shapeSettings
	 */
	private void manageShape() {
		// With no settings this is a no-op, and any previous pShape is kept.
		if (shape==null) return;
		this.setOpaque(false);
		pShape=null;
		// Types 0 and 1 are lines and never get a background paint, so pShape stays null for them.
		if (shape.getType()>1) { // not for lines
			// 0 means no fill, 1 a flat colorG1, 2 a gradient over origSize, 3 a texture from
			// imgShape. Any other value leaves pShape null.
			switch (shape.getAddBackground()) {
				case 0:
					pShape=null;
					break;
				case 1:
					pShape=shape.getColorG1(); 
					break;
				case 2:
					// When no gradient settings exist, pShape stays null and the fill later uses
					// color1.
					if (shape.getGradientSettings()!=null) pShape=getGradientShape2(shape.getGradientSettings(), origSize);
					break;
				case 3:
					// Requires imgShape to be set and its size known. Image.getWidth returns -1
					// while the image is still loading, and BufferedImage rejects that size.
					BufferedImage Tile=new BufferedImage(imgShape.getWidth(this),imgShape.getHeight(this),java.awt.image.BufferedImage.TYPE_INT_ARGB);
					Graphics2D tdsameTexture=Tile.createGraphics();	// create an empty tile
					tdsameTexture.drawImage(imgShape, 0, 0, this);	// draws image on tile
					tdsameTexture.dispose();// kill graphics
					// The tile is anchored at 0,0, so the texture repeats from the component
					// origin rather than from the shape's corner.
					pShape=new TexturePaint(Tile, new Rectangle(0, 0, imgShape.getWidth(this), imgShape.getHeight(this)));
					break;
			}
		}
	}
 
	
	/**
	 * drawing shape
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		if (shape==null) return;
		Graphics2D g2 = (Graphics2D) g;
		// The clip rectangle is widened on every side so the half of the stroke that straddles the
		// edge is not cut. For thickness 3 it grows by 2 px per side, 4 px in total.
		int addMarginnValue= shape.getThickness() % 2 ==0 ? 1 : 2; // add to some (blurry) shape
		Rectangle rotMargins=getRotMarginsSides(); // return X, Y (main margins) [and Width,Height which are the others sides. The total is defined by addition of then]
		int widthMargin=rotMargins.x+rotMargins.width;
		int heightMargin=rotMargins.y+rotMargins.height;

		Area av=null;
		if (forEditing) {
			// here the clipping is the visible area
			av=new Area(new Rectangle2D.Double(getVisibleRect().getX(),getVisibleRect().getY(),getVisibleRect().getWidth(),getVisibleRect().getHeight()));

			// clipping has the same rotation applied as the shape
			av=av.createTransformedArea(AffineTransform.getRotateInstance(-angle,getWidth()/2,getHeight()/2));

			// here the clipping is shape based
			Area mc=new Area(new Rectangle2D.Double(
					rotMargins.x-addMarginnValue, rotMargins.y-addMarginnValue, 
					addMarginnValue*2 + getWidth()-widthMargin, addMarginnValue*2 + getHeight()-heightMargin));
			av.intersect(mc);
			// set the clip
			g2.setClip(av);
		}
		else if (getAngle()!=0) {
			// This area is not installed as the clip. It only serves as the base for the extColor
			// subtraction below.
			av=new Area(new Rectangle2D.Double(
					rotMargins.x-addMarginnValue, rotMargins.y-addMarginnValue, 
					getWidth()-widthMargin+addMarginnValue*2, getHeight()-heightMargin+addMarginnValue*2));
		} else {
			av=new Area(g2.getClip());
		}		
		// saved to restore the clip at the end
		Shape saveGeneClip=g2.getClip();

		super.paintComponent(g);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setColor(shape.getColor1());
		// For an even thickness, one extra pixel is taken off width and height so the stroke stays
		// inside. For thickness 2, the box is inset by 1 and shrunk by 3.
		int addValue = shape.getThickness() % 2 == 0 ? 1 : 0;	// paint complete area available

		// set BasicStroke (plain or dashes)
		if (shape.getDash()!=null) {
			g2.setStroke(new BasicStroke(shape.getThickness(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, shape.getDash(), 0f));
		}
		else g2.setStroke(new BasicStroke(shape.getThickness()));
		
		// This is the clip before any per-shape clip. The ring fills for the round rectangle, oval
		// and diamond restore it afterwards.
		Shape saveClip=g2.getClip();

		switch (shape.getType()) {	// shape rel. to shape sub-class

			case 0: // line (horiz.)
				// For lines the parity is reversed: an odd thickness shifts the line up one pixel.
				addValue = shape.getThickness() % 2 == 0 ? 0 : 1;
				// The line band is centred vertically and never starts above 0. For height 20 and
				// thickness 3: 10-1-1 = 8, so the rows are 8, 9 and 10.
				int y=java.lang.Math.max(getHeight()/2-shape.getThickness()/2-addValue, 0);
				int x;
				int x2;
				if( shape.isInsetsRespected()) {
					// With an arrow at the start, the line begins at the arrow's base. The arrow
					// is arrow + 2*thickness long, 10 px for thickness 3.
					x=shape.getBeginLineStyle()==0 ?
							margeLeft : 
							margeLeft+shape.getThickness()/2+shape.getThickness()*2+arrow -addValue -1;	// -1 : is needed for arrows
					x2=shape.getEndLineStyle()==0 ?
							getWidth()-margeRight :
								getWidth()-(margeRight + arrow+shape.getThickness()*2 + shape.getThickness()/2);
				} else {
					x=shape.getBeginLineStyle()==0 ? 
							rotMargins.x : 
							rotMargins.x +arrow+shape.getThickness()*2+shape.getThickness()/2;
					x2=shape.getEndLineStyle()==0 ? 
							getWidth()-margeRight : 
								getWidth()-(rotMargins.width + arrow+shape.getThickness()*2 + shape.getThickness()/2);
				}
				// draw several lines if thickness > 1
				for( int l_I=0; l_I<shape.getThickness();l_I++) {
					// The post-increment is evaluated after the first y argument, so both ends
					// share the same y and the line stays horizontal. Each pass moves down one
					// row.
					g2.drawLine(x,y,x2,y++);
				}
				// restore BasicStroke
				g2.setStroke(new BasicStroke(1));
				
				// Arrows are drawn after the line so they cover its ends.
				if (shape.getBeginLineStyle()>0) drawArrowForm(shape.getBeginLineStyle(),true,true,g2);
				if (shape.getEndLineStyle()>0) drawArrowForm(shape.getEndLineStyle(),false,true,g2);

				break;
			case 1: // line (Vert.)
				addValue = shape.getThickness() % 2  == 0 ? 0 : 1;
				// For an even thickness, the start of a vertical line with an arrow is pulled back
				// one pixel.
				int lengthSubValue = shape.getThickness() % 2 == 0 ? 1 : 0;
				x=java.lang.Math.max(getWidth()/2-shape.getThickness()/2-addValue,0);
				y=0;
				int y2=0;
				if (shape.isInsetsRespected()) {
					y=shape.getBeginLineStyle()==0 ? margeTop : margeTop+shape.getThickness()/2+shape.getThickness()*2+arrow -lengthSubValue;
					y2=shape.getEndLineStyle()==0 ? getHeight()-margeBottom : getHeight()-(margeBottom + arrow+shape.getThickness()*2 + shape.getThickness()/2);
				}
				else {
					y=shape.getBeginLineStyle()==0 ? rotMargins.y : rotMargins.y +arrow+shape.getThickness()*2+shape.getThickness()/2;
					y2=shape.getEndLineStyle()==0 ? getHeight()-margeBottom : getHeight()-(rotMargins.height + arrow+shape.getThickness()*2 + shape.getThickness()/2);
				}
				for( int l_I=0; l_I<shape.getThickness();l_I++) {
					g2.drawLine(x,y, x, y2);
					// Each pass moves one column right, so the band grows rightward from x.
					x++;
				}
				g2.setStroke(new BasicStroke(1));
				if (shape.getBeginLineStyle()>0) drawArrowForm(shape.getBeginLineStyle(),true,false,g2);
				if (shape.getEndLineStyle()>0) drawArrowForm(shape.getEndLineStyle(),false,false,g2);
				break;
			case 2: // Rect.
				// this is not really shape, this is the marges around! 
				if( shape.getExtColor()!=null ) {
					av.subtract(new Area(new Rectangle2D.Double(
							shape.getThickness()+(shape.isInsetsRespected()?margeLeft:rotMargins.x),
							shape.getThickness()+(shape.isInsetsRespected()?margeTop:rotMargins.y),
							getWidth() - (shape.getThickness()*2+(shape.isInsetsRespected()?margeLeft+margeRight:widthMargin)),
							getHeight() - (shape.getThickness()*2+(shape.isInsetsRespected()?margeTop+margeBottom:heightMargin)))));
					// set clip
					g2.setClip(av); 
					g2.setColor(shape.getExtColor());
					// extColor paints the band between the component margins and the shape.
					g2.fillRect(rotMargins.x, rotMargins.y, getWidth()-widthMargin, getHeight()-heightMargin);
					g2.setClip(saveClip);
				}
				g2.setColor(shape.getColor1());
				// With no background the shape is outlined only. Otherwise it is filled and then
				// outlined, so the border lies over the fill.
				if (shape.getAddBackground()==0) {
					if (shape.getThickness()>0) {
						if( shape.isInsetsRespected()) {
							g2.drawRect(margeLeft + shape.getThickness()/2, margeTop + shape.getThickness()/2, 
									getWidth()-(margeLeft + margeRight + shape.getThickness()+addValue), getHeight()-(margeTop + margeBottom + shape.getThickness()+addValue));
						} else {
							g2.drawRect(shape.getThickness()/2+rotMargins.x, shape.getThickness()/2+rotMargins.y, 
									getWidth()-(shape.getThickness()+addValue)-widthMargin, getHeight()-(shape.getThickness()+addValue)-heightMargin);
						}
					}
				} else {
					if (pShape!=null) g2.setPaint(pShape);
					if( shape.isInsetsRespected()) {
						g2.fillRect(margeLeft + shape.getThickness()/2, margeTop + shape.getThickness()/2, 
								getWidth()-(margeLeft + margeRight + shape.getThickness()+addValue), getHeight()-(margeTop + margeBottom + shape.getThickness()+addValue));
					} else {
						g2.fillRect(shape.getThickness()/2+rotMargins.x, shape.getThickness()/2+rotMargins.y, 
								getWidth()-(shape.getThickness()+addValue)-widthMargin, getHeight()-(shape.getThickness()+addValue)-heightMargin);
					}
					// setColor replaces the fill paint, so the border is drawn in color1 and not
					// in the gradient or texture.
					g2.setColor(shape.getColor1());
					if (shape.getThickness()>0) {
						if( shape.isInsetsRespected()) {
							g2.drawRect(margeLeft + shape.getThickness()/2, margeTop + shape.getThickness()/2, 
									getWidth()-(margeLeft + margeRight + shape.getThickness()+addValue), getHeight()-(margeTop + margeBottom + shape.getThickness()+addValue));
						} else {
							g2.drawRect(shape.getThickness()/2+rotMargins.x, shape.getThickness()/2+rotMargins.y, 
									getWidth()-(shape.getThickness()+addValue)-widthMargin, getHeight()-(shape.getThickness()+addValue)-heightMargin);
						}
					}
				}
				break;
			case 3: // RoundRect.
				// this is not really shape, this is the marges around! 
				if( shape.getExtColor()!=null ) {
					av.subtract(new Area(new RoundRectangle2D.Double(
							shape.getThickness()/2+(shape.isInsetsRespected()?margeLeft:rotMargins.x-1),
							shape.getThickness()/2+(shape.isInsetsRespected()?margeTop:rotMargins.y-1), 
							getWidth()-(shape.getThickness()+addValue+(shape.isInsetsRespected()?margeLeft+margeRight:widthMargin-3)), 
							getHeight()-(shape.getThickness()+addValue+(shape.isInsetsRespected()?margeTop+margeBottom:heightMargin-3)), 
							shape.getArcValue(), shape.getArcValue())));
					// set clip
					g2.setClip(av); 
					g2.setColor(shape.getExtColor());
					g2.fillRect(rotMargins.x, rotMargins.y, getWidth()-widthMargin, getHeight()-heightMargin);
					// The clip is restored before the body is drawn, otherwise the fill and border
					// would be clipped away.
					g2.setClip(saveClip);
				}
				g2.setColor(shape.getColor1());
				if (shape.getAddBackground()==0) {
					if (shape.getThickness()>0) {
						if( shape.isInsetsRespected()) {
							g2.drawRoundRect(margeLeft+shape.getThickness()/2, margeTop+shape.getThickness()/2, 
									getWidth()-(margeLeft + margeRight + shape.getThickness()+addValue), getHeight() -(margeTop + margeBottom + shape.getThickness()+addValue), shape.getArcValue(), shape.getArcValue());
						} else {
							g2.drawRoundRect(shape.getThickness()/2+rotMargins.x, shape.getThickness()/2+rotMargins.y, 
									getWidth()-(shape.getThickness()+addValue)-widthMargin, getHeight() -(shape.getThickness()+addValue)-heightMargin, shape.getArcValue(), shape.getArcValue());
						}
					}
				}
				else {
					if (pShape!=null) g2.setPaint(pShape);
					if( shape.isInsetsRespected()) {
						g2.fillRoundRect(margeLeft + shape.getThickness()/2, margeTop + shape.getThickness()/2, 
								getWidth()-(margeLeft + margeRight + shape.getThickness()+addValue), getHeight()-(margeTop + margeBottom + shape.getThickness()+addValue), shape.getArcValue(), shape.getArcValue());
					} else {
						g2.fillRoundRect(shape.getThickness()/2+rotMargins.x, shape.getThickness()/2+rotMargins.y, 
								getWidth()-(shape.getThickness()+addValue)-widthMargin, getHeight()-(shape.getThickness()+addValue)-heightMargin, shape.getArcValue(), shape.getArcValue());
					}
					g2.setColor(shape.getColor1());
					if (shape.getThickness()>0) {
						if( shape.isInsetsRespected()) {
							g2.drawRoundRect(margeLeft + shape.getThickness()/2, margeTop + shape.getThickness()/2, 
									getWidth()-(margeLeft + margeRight + shape.getThickness()+addValue), getHeight() -(margeTop + margeBottom + shape.getThickness()+addValue), shape.getArcValue(), shape.getArcValue());
						} else {
							g2.drawRoundRect(shape.getThickness()/2+rotMargins.x, shape.getThickness()/2+rotMargins.y, 
									getWidth()-(shape.getThickness()+addValue)-widthMargin, getHeight() -(shape.getThickness()+addValue)-heightMargin, shape.getArcValue(), shape.getArcValue());
						}
					}
				}
				break;
			case 4: // Oval
				// this is not really shape, this is the marges around! 
				if( shape.getExtColor()!=null ) {
					av.subtract(new Area(new Ellipse2D.Double(
							shape.getThickness()/2+(shape.isInsetsRespected()?margeLeft:rotMargins.x-1), shape.getThickness()/2+(shape.isInsetsRespected()?margeTop:rotMargins.y-1), 
							getWidth()-(shape.getThickness()+addValue+(shape.isInsetsRespected()?margeLeft+margeRight:widthMargin-3)), 
							getHeight()-(shape.getThickness()+addValue+(shape.isInsetsRespected()?margeTop+margeBottom:heightMargin-3)))));
					// set clip
					g2.setClip(av); 
					g2.setColor(shape.getExtColor());
					g2.fillRect(rotMargins.x, rotMargins.y, getWidth()-widthMargin, getHeight()-heightMargin);
					g2.setClip(saveClip);
				}
				g2.setColor(shape.getColor1());
				if (shape.getAddBackground()==0) {
					if (shape.getThickness()>0) {
						if( shape.isInsetsRespected()) {
							g2.drawOval(shape.getThickness()/2+margeLeft, shape.getThickness()/2+margeTop, 
									getWidth() - (shape.getThickness()+margeLeft + margeRight+addValue), 
									getHeight() - (shape.getThickness()+margeTop + margeBottom+addValue));
						} else {
							g2.drawOval(shape.getThickness()/2+rotMargins.x, shape.getThickness()/2+rotMargins.y, 
									getWidth() - (shape.getThickness()+addValue)-widthMargin, 
									getHeight() - (shape.getThickness()+addValue)-heightMargin);
						}
					}
				}
				else {
					if (pShape!=null) g2.setPaint(pShape);
					if( shape.isInsetsRespected()) {				
						g2.fillOval(shape.getThickness()/2+margeLeft, shape.getThickness()/2+margeTop, 
							getWidth() - (shape.getThickness()+margeLeft + margeRight+addValue), 
							getHeight() - (shape.getThickness()+margeTop + margeBottom+addValue));
					} else {
						g2.fillOval(shape.getThickness()/2+rotMargins.x, shape.getThickness()/2+rotMargins.y, 
								getWidth() - (shape.getThickness()+addValue)-widthMargin, 
								getHeight() - (shape.getThickness()+addValue)-heightMargin);
					}
					g2.setColor(shape.getColor1());
					if (shape.getThickness()>0) {
						if( shape.isInsetsRespected()) {
							g2.drawOval(shape.getThickness()/2+margeLeft, shape.getThickness()/2+margeTop, 
									getWidth() - (shape.getThickness()+margeLeft + margeRight+addValue) , 
									getHeight() - (shape.getThickness()+margeTop + margeBottom+addValue));
						} else {
							g2.drawOval(shape.getThickness()/2+rotMargins.x, shape.getThickness()/2+rotMargins.y, 
									getWidth() - (shape.getThickness()+addValue)-widthMargin, 
									getHeight() - (shape.getThickness()+addValue)-heightMargin);
						}
					}
				}
					break;
			// Vertices run top, right, bottom, left. The branch without insets ignores all
			// margins.
			case 5: // Diamond (be sure this polygon may be built with 4 lines! )
				int[] px;
				int[] py;
				if( shape.isInsetsRespected()) {
					px=new int[]{
						getWidth()/2,
						getWidth() - (shape.getThickness()/2 + addValue + margeRight),
						getWidth()/2,
						(shape.getThickness()/2 + addValue + margeLeft)};
					py=new int[]{
						shape.getThickness()/2 + addValue + (margeTop), 
						getHeight()/2,
						getHeight()-(shape.getThickness()/2 + addValue+margeBottom),
						getHeight()/2};
				} else {
					px=new int[]{
						getWidth()/2, 
						getWidth() - (shape.getThickness()/2 + addValue),
						getWidth()/2,  
						shape.getThickness()/2 + addValue};
					py=new int[]{
						shape.getThickness()/2 + addValue, 
						getHeight()/2,
						getHeight()-(shape.getThickness()/2 + addValue),
						getHeight()/2};
				}
				Polygon p=new Polygon(px,py,px.length);

				if( shape.getExtColor()!=null ) {
					// Removing the diamond from the clip area leaves only the corners for
					// extColor.
					av.subtract(new Area(p)); 
					g2.setClip(av); 
					g2.setColor(shape.getExtColor());
					g2.fillRect(rotMargins.x, rotMargins.y, getWidth()-widthMargin, getHeight()-heightMargin);
					g2.setClip(saveClip);
				}
				g2.setColor(shape.getColor1());
				if (shape.getAddBackground()==0) {
					if (shape.getThickness()>0) {
						g2.drawPolygon(p);					
					}
				}
				else {
					if (pShape!=null) g2.setPaint(pShape);
					g2.fillPolygon(p);
					g2.setColor(shape.getColor1());
					if (shape.getThickness()>0) {
						g2.drawPolygon(p);					
					}
				}
				break;
		}
		// The stroke is reset so later painting by other code does not inherit the shape's width
		// or dashes.
		g2.setStroke(new BasicStroke(1));
		// to restore clip 
		g2.setClip(saveGeneClip);
	}

	/**
	 * Made to show an line with an arrow at begin or end (if begin false)
	 * @param style style of arrows (1 or 2)
	 * @param beg true if this is beginning arrow
	 * @param horizLine is an horizontal line
	 * @param g2 Graphics2D
	 */
	private void drawArrowForm(int style,boolean beg, boolean horizLine,Graphics2D g2) {
		Rectangle rotMargins=getRotMarginsSides();

		int addValue = shape.getThickness() % 2 == 0 ? 0 : 1;

		// This is the component centre. Only the coordinate across the line is used below.
		int x=getWidth()/2;	// and otherwise y is getHeight()/2
		int y=getHeight()/2;	// and otherwise x is getWidth()/2
		if (horizLine) {
			// This is the same one-pixel shift applied to odd-thickness lines in paintComponent,
			// so the arrow stays centred on the line.
			y-=addValue;
			switch( style) {
				case 1: // Arrow
					// px[0] is the tip and px[1] the base. px[2] copies the base so both base
					// corners share one x. For thickness 2, the base is 8 px from the tip and the
					// head is 16 px high.
					int[] px={
							beg ? 
							rotMargins.width :
								getWidth()-rotMargins.width,

								beg ?
										rotMargins.width +arrow+shape.getThickness()*2 :
											getWidth()-(rotMargins.width + arrow+shape.getThickness()*2),
											0};
					px[2]=px[1];
					int[] py={
							y,
							y-(arrow+shape.getThickness()*2),
							y+(arrow+shape.getThickness()*2)
					};
					g2.fillPolygon(new Polygon(px,py,px.length));

					break;
				case 2: // Triangle
					px=new int[]{
							beg ? 
							rotMargins.width :
								getWidth()-rotMargins.width,

								beg ?
										rotMargins.width +arrow+shape.getThickness()*2 :
											getWidth()-(rotMargins.width + arrow+shape.getThickness()*2),
											0};
					px[2]=px[1];
					py=new int[]{
							y,
							y-(arrow+shape.getThickness()*2),
							y+(arrow+shape.getThickness()*2)
					};
					// The triangle style has a white interior with a color1 outline. The arrow
					// style is a solid fill in the current color1.
					g2.setPaint(Color.white);
					g2.fillPolygon(new Polygon(px,py,px.length));

					g2.setPaint(shape.getColor1());
					g2.drawPolygon(new Polygon(px,py,px.length));
				break;
			}

		}
		else {
			x-=addValue;
			switch(style) {
				case 1: // Arrow
					int py[]=new int[]{
							beg ? 
							rotMargins.height :
								getHeight()-rotMargins.height,

								beg ? 
								rotMargins.height +arrow+shape.getThickness()*2 :
									getHeight()-(rotMargins.height + arrow+shape.getThickness()*2),
									0};
					// py[0] is the tip and py[1] the base. py[2] copies the base so both base
					// corners share one y.
					py[2]=py[1];
					int px[]=new int[]{
							x,
							x-arrow-shape.getThickness()*2,
							x+arrow+shape.getThickness()*2
					};
					g2.fillPolygon(new Polygon(px,py,py.length));
					break;
				case 2: // Triangle
					addValue = shape.getThickness() % 2 == 0 ? -1: 0; 
					py=new int[]{
							beg ? 
							rotMargins.height :
								getHeight()-rotMargins.height,

								beg ? 
								rotMargins.height +arrow+shape.getThickness()*2 :
									getHeight()-(rotMargins.height + arrow+shape.getThickness()*2),
									0};
					py[2]=py[1];
					px=new int[]{
							x,
							x-arrow-shape.getThickness()*2,
							x+arrow+shape.getThickness()*2
					};
					g2.setPaint(Color.white);
					g2.fillPolygon(new Polygon(px,py,px.length));
					g2.setPaint(shape.getColor1());
					g2.drawPolygon(new Polygon(px,py,px.length));
					break;
			}
		}	
	}

	/**
	 * No inner component for a shape
	 */
	@Override
	public final Component getCurrentComponent() {
		// A shape has no inner Swing component.
		return null;
	}

	/**
	 * Preparing an orientation of shape
	 */
	@Override
	public final void setAngle(double angle, boolean calcSize, boolean calcBackground, boolean calcBorders) {
		super.setAngle(angle, calcSize, calcBackground, calcBorders);
		// The background paint depends on the angle, so it is rebuilt only when the caller asks
		// for it.
		if (calcBackground) {
			refreshShape();
		}
	}

	/**
	 * Rebuilds the background paint (when backgound style have changed)
	 */
	public final void refreshShape() {
		manageShape();
	}
	
	/**
	 * Destroys the object
	 */
	@Override
	public final void destroy() {
		super.destroy();
		pShape = null;
		// flush releases the image's cached resources before the reference is dropped.
		if (imgShape!=null)	imgShape.flush();
		imgShape=null;
	}	
}
