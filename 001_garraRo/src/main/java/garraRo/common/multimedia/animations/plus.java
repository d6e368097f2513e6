package garraRo.common.multimedia.animations;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Create a PLUS transition passage's effects for a multimediaObject.
 * 
 * Compute(): Compute the new shape of the plusAnimation;
 * 
 * Render(): Just a clip;
 */
public class plus extends animationPart {

	/**
	 * Values are relative to the bounds origin. x1 and y1 are the right and bottom edges of the
	 * top-left rectangle; x2 and y2 are the left and top edges of the bottom-right one.
	 */
	private double x1, x2, y1, y2, valX, valY;

	GeneralPath gp = null;

	// Box area of component
	private java.awt.Rectangle bounds;

	private double incValuesX[], incValuesY[];

	/**
	 * Initialize plus effect
	 */
	@Override
	public void init(anima _fatherAnima, baseMMedia comp, BufferedImage originalImage,
			baseEffect eff, boolean first, Dimension canvasDim, int numberOfSteps,
			int mainInternalCounterValue) {
		super.init(_fatherAnima, comp, originalImage, eff, first, canvasDim, numberOfSteps,
				mainInternalCounterValue);
		// Bounds component
		bounds = comp.getBoundsArea(true);
		// Bounds are read once here, so later changes to the component bounds are not picked up.
		setPlusEffectParameters(numberOfSteps);
	}

	/**
	 * Compute number of changes during time.
	 */
	@Override
	public void compute(boolean firstStep, int counter, boolean withRendering) {
		super.compute(firstStep, counter, withRendering);

		// The counter must be below the step count given to init.
		valX = incValuesX[counter];
		valY = incValuesY[counter];

		// We move the inner edges of the four corner rectangles
		if (effect.isShownByEffect()) {
			// On a shown first step, x1 and x2 move toward each other, growing the corners and
			// shrinking the plus-shaped gap between them.
			if (firstStep) {
				x1 += valX;
				x2 -= valX;
				y1 += valY;
				y2 -= valY;
			}
			else {
				x1 -= valX;
				x2 += valX;
				y1 -= valY;
				y2 += valY;
			}
		}
		else {
			if (firstStep) {
				x1 -= valX;
				x2 += valX;
				y1 -= valY;
				y2 += valY;
			}
			else {
				x1 += valX;
				x2 -= valX;
				y1 += valY;
				y2 -= valY;
			}
		}

		// We rebuild the new shape with a GeneralPath
		gp = new GeneralPath();
		// The clip is the union of the four corners. When x1 equals x2 and y1 equals y2, they
		// cover the whole bounds and the gap is gone.
		gp.append(new Rectangle2D.Double(bounds.getX(), bounds.getY(), x1, y1), false);
		gp.append(new Rectangle2D.Double(bounds.getX() + x2, bounds.getY(), bounds.getWidth() - x2,
				y1), false);
		gp.append(new Rectangle2D.Double(bounds.getX(), bounds.getY() + y2, x1, bounds.getHeight()
				- y2), false);
		gp.append(new Rectangle2D.Double(bounds.getX() + x2, bounds.getY() + y2, bounds.getWidth()
				- x2, bounds.getHeight() - y2), false);
	}

	/**
	 * Set the animation for the clip in the Graphic2D
	 */
	@Override
	public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {
		// Before the first compute gp is null, and setClip(null) removes the clip.
		if (g2 != null)
			g2.setClip(gp);
	}

	// ***************
	// GETTERS SETTERS
	// ***************

	/**
	 * Set starting and ending values for the plusEffect
	 */
	private void setPlusEffectParameters(int numberOfSteps) {

		// Example with width 200: when shown on the first step, x1 goes from 0 to 100 and x2 from
		// 200 to 100, so the corners start empty and then close the gap.
		if (firstStep) {
			if (effect.isShownByEffect()) {
				x1 = 0;
				x2 = comp.getBoundsArea(true).width;
				y1 = 0;
				y2 = comp.getBoundsArea(true).height;
			}
			else {
				// Integer division: width 201 gives x1 = x2 = 100, and corners of 100 and 101
				// still meet.
				x1 = comp.getBoundsArea(true).width / 2;
				x2 = x1;
				y1 = comp.getBoundsArea(true).height / 2;
				y2 = y1;
			}
		}
		else {
			if (effect.isShownByEffect()) {
				x1 = comp.getBoundsArea(true).width / 2;
				x2 = x1;
				y1 = comp.getBoundsArea(true).height / 2;
				y2 = y1;
			}
			else {
				x1 = 0;
				x2 = comp.getBoundsArea(true).width;
				y1 = 0;
				y2 = comp.getBoundsArea(true).height;
			}
		}

		// Increment values for the opening of the plus shape
		incValuesX = divers.getMotionIncValues(numberOfSteps, effect.getMotionType(), effect
				.getIncDecParameter(), width / 2);

		incValuesY = divers.getMotionIncValues(numberOfSteps, effect.getMotionType(), effect
				.getIncDecParameter(), height / 2);
	}

	@Override
	public boolean isManagedByPaint() {
		return true;
	}

}
