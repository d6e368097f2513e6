/*
 * Slides a component in or out by moving a two-axis peek offset rather than drawing anything
 * itself. init reads one of eight directions from the peekEffect and calls
 * setPeekEffectParameters. That method sets the starting offset from the direction,
 * isShownByEffect and firstStep, and builds one increment table per axis. On each step, compute
 * adds or subtracts that step's increment, clamps the offset at its end value and passes it to the
 * component through setPeekValus. render is empty because the component's paint applies the
 * offset.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.peekEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Create a peek transition effect for a multimediaObject. Accept 8 direction.
 * 
 * Compute(): Just re-compute the peek values of the component; Render(): empty
 * method;
 * 
 */
public class peek extends animationPart {

	/**
	 * Direction code from the effect property: 0 and 3 are vertical, 1 and 2 horizontal, 4 to 7
	 * diagonal; any other value leaves the offset unchanged.
	 */
	private int direction;

	/**
	 * Per-step increments indexed by the counter given to compute, so init must run before the
	 * first compute.
	 */
	private double incValuesX[], incValuesY[];

	/**
	 * Current offset kept as float so small fractional increments accumulate across steps before
	 * being truncated for the component.
	 */
	private float peekX, peekY;

	/**
	 * Initialize peek effect
	 */
	@Override
	public void init(anima _fatherAnima, baseMMedia comp, BufferedImage originalImage,
			baseEffect effect, boolean firstStep, java.awt.Dimension canvasDim, int numberOfSteps,
			int mainInternalCounterValue) {
		super.init(_fatherAnima, comp, originalImage, effect, firstStep, canvasDim, numberOfSteps,
				mainInternalCounterValue);

		// Throws ClassCastException if the effect passed in is not a peekEffect.
		direction = ((peekEffect) effect).getProperty();

		// Relies on direction, firstStep, width and height already being set, so it has to follow
		// super.init and the line above.
		setPeekEffectParameters(numberOfSteps);
	}

	/**
	 * Compute number of changes during time. We change peekX and peekY to move the image.
	 * 
	 * We test each time direction variable to set effect to the correct direction, this allow us to
	 * don't have to re-instantiate this class for each direction (0 to 7).
	 * 
	 */
	@Override
	public void compute(boolean firstStep, int counter, boolean withRendering) {
		super.compute(firstStep, counter, withRendering);

		// In every branch the sign of the increment is chosen so the offset moves from the start
		// value set in setPeekEffectParameters toward its opposite end, and the clamp stops it
		// exactly there even if the increments add up to more than the distance.
		switch (direction) {
			case 0:
				// Shown and first step, for example: with height 100 the offset starts at -100 and
				// rises by each increment until the clamp holds it at 0.
				if (firstStep)
					if (effect.isShownByEffect()) {
						peekY += incValuesY[counter];
						if (peekY > 0)
							peekY = 0;
					}
					else {
						peekY += incValuesY[counter];
						if (peekY > height)
							peekY = height;
					}
				else if (effect.isShownByEffect()) {
					peekY -= incValuesY[counter];
					if (peekY < -height)
						peekY = -height;
				}
				else {
					peekY -= incValuesY[counter];
					if (peekY < 0)
						peekY = 0;
				}
				break;
			// Mirror of case 0: shown and first step, the offset falls from +height to 0, and on
			// the second step it falls from 0 to -height.
			case 3:
				if (firstStep)
					if (effect.isShownByEffect()) {
						peekY -= incValuesY[counter];
						if (peekY < 0)
							peekY = 0;
					}
					else {
						peekY -= incValuesY[counter];
						if (peekY < -height)
							peekY = -height;
					}
				else if (effect.isShownByEffect()) {
					peekY += incValuesY[counter];
					if (peekY > height)
						peekY = height;
				}
				else {
					peekY += incValuesY[counter];
					if (peekY > 0)
						peekY = 0;
				}
				break;
			// Horizontal: shown and first step, peekX falls from +width to 0.
			case 1:
				if (firstStep)
					if (effect.isShownByEffect()) {
						peekX -= incValuesX[counter];
						if (peekX < 0)
							peekX = 0;
					}
					else {
						peekX -= incValuesX[counter];
						if (peekX < -width)
							peekX = -width;
					}
				else if (effect.isShownByEffect()) {
					peekX += incValuesX[counter];
					if (peekX > width)
						peekX = width;
				}
				else {
					peekX += incValuesX[counter];
					if (peekX > 0)
						peekX = 0;
				}
				break;
			// Horizontal mirror of case 1: shown and first step, peekX rises from -width to 0.
			case 2:
				if (firstStep)
					if (effect.isShownByEffect()) {
						peekX += incValuesX[counter];
						if (peekX > 0) {
							peekX = 0;
						}
					}
					else {
						peekX += incValuesX[counter];
						if (peekX > width)
							peekX = width;
					}
				else if (effect.isShownByEffect()) {
					peekX -= incValuesX[counter];
					if (peekX < -width)
						peekX = -width;
				}
				else {
					peekX -= incValuesX[counter];
					if (peekX < 0)
						peekX = 0;
				}
				break;
			// Diagonal cases move both axes in the same step, each by its own table, because the
			// width and height distances can differ.
			case 4:
				if (firstStep) {
					peekX -= incValuesX[counter];
					peekY -= incValuesY[counter];
					if (effect.isShownByEffect()) {
						// Both axes snap to the end point as soon as either one passes it, so the
						// axis that would arrive later is pulled to the end early.
						if (peekX < 0 || peekY < 0) {
							peekX = 0;
							peekY = 0;
						}
					}
					else {
						// Same joint clamp on the opposite corner, at -width and -height.
						if (peekX < -width || peekY < -height) {
							peekX = -width;
							peekY = -height;
						}
					}
				}
				else {
					peekX += incValuesX[counter];
					peekY += incValuesY[counter];
					if (effect.isShownByEffect()) {
						if (peekX > width || peekY > height) {
							peekX = width;
							peekY = height;
						}
					}
					else {
						if (peekX > 0 || peekY > 0) {
							peekX = 0;
							peekY = 0;
						}
					}
				}
				break;
			// Cases 5 to 7 repeat case 4 with the horizontal sign, the vertical sign or both
			// flipped, starting from the matching corner in setPeekEffectParameters.
			case 5:
				if (firstStep) {
					peekX += incValuesX[counter];
					peekY -= incValuesY[counter];
					if (effect.isShownByEffect()) {
						if (peekX > 0 || peekY < 0) {
							peekX = 0;
							peekY = 0;
						}
					}
					else {
						if (peekX > width || peekY < -height) {
							peekX = width;
							peekY = -height;
						}
					}
				}
				else {
					peekX -= incValuesX[counter];
					peekY += incValuesY[counter];
					if (effect.isShownByEffect()) {
						if (peekX < -width || peekY > height) {
							peekX = -width;
							peekY = height;
						}
					}
					else {
						if (peekX < 0 || peekY > 0) {
							peekX = 0;
							peekY = 0;
						}
					}
				}
				break;
			case 6:
				if (firstStep) {
					peekX -= incValuesX[counter];
					peekY += incValuesY[counter];
					if (effect.isShownByEffect()) {
						if (peekX < 0 || peekY > 0) {
							peekX = 0;
							peekY = 0;
						}
					}
					else {
						if (peekX < -width || peekY > height) {
							peekX = -width;
							peekY = height;
						}
					}
				}
				else {
					peekX += incValuesX[counter];
					peekY -= incValuesY[counter];
					if (effect.isShownByEffect()) {
						if (peekX > width || peekY < -height) {
							peekX = width;
							peekY = -height;
						}
					}
					else {
						if (peekX > 0 || peekY < 0) {
							peekX = 0;
							peekY = 0;
						}
					}
				}
				break;
			case 7:
				if (firstStep) {
					peekX += incValuesX[counter];
					peekY += incValuesY[counter];
					if (effect.isShownByEffect()) {
						if (peekX > 0 || peekY > 0) {
							peekX = 0;
							peekY = 0;
						}
					}
					else {
						if (peekX > width || peekY > height) {
							peekX = width;
							peekY = height;
						}
					}
				}
				else {
					peekX -= incValuesX[counter];
					peekY -= incValuesY[counter];
					if (effect.isShownByEffect()) {
						if (peekX < -width || peekY < -height) {
							peekX = -width;
							peekY = -height;
						}
					}
					else {
						if (peekX < 0 || peekY < 0) {
							peekX = 0;
							peekY = 0;
						}
					}
				}
				break;
			// An unknown direction still reaches the setPeekValus call below, which resends the
			// unchanged offset.
			default:
				break;
		}

		// Casting truncates toward zero, so -12.7 becomes -12 and the component sees whole pixels
		// only.
		comp.setPeekValus(new java.awt.Point((int) peekX, (int) peekY));
	}

	/**
	 * No render method for peek animation.
	 * The peek values are passed to the component in compute().
	 */
	@Override
	public void render(boolean firstStep, java.awt.Graphics2D g2, java.awt.image.BufferedImage src) {
	}

	/**
	 * Set the starting peek values and the increment values of the peek animation.
	 */
	private void setPeekEffectParameters(int numberOfSteps) {
		// The travel distances come from the component bounds, while the start values and clamps
		// use width and height.
		double distanceX = comp.getBoundsArea(true).getWidth(), distanceY = comp.getBoundsArea(
				true).getHeight();

		// Starting offsets: for a shown effect the first step starts off-area and the second
		// starts at 0; for a hidden effect the first step starts at 0 and the second starts
		// off-area on the opposite side. With no matching case the offsets keep their previous
		// values.
		switch (effect.getProperty()) {
			case 0:
				// For example, shown and first step gives peekY = -height, and hidden with the
				// second step gives peekY = height.
				peekX = 0;
				peekY = effect.isShownByEffect() ? (firstStep ? -height : 0) : (firstStep ? 0
						: height);
				break;
			case 1:
				peekX = effect.isShownByEffect() ? (firstStep ? width : 0) : (firstStep ? 0 : -width);
				peekY = 0;
				break;
			case 2:
				peekX = effect.isShownByEffect() ? (firstStep ? -width : 0) : (firstStep ? 0 : width);
				peekY = 0;
				break;
			case 3:
				peekX = 0;
				peekY = effect.isShownByEffect() ? (firstStep ? height : 0) : (firstStep ? 0
						: -height);
				break;
			case 4:
				peekX = effect.isShownByEffect() ? (firstStep ? width : 0) : (firstStep ? 0 : -width);
				peekY = effect.isShownByEffect() ? (firstStep ? height : 0) : (firstStep ? 0
						: -height);
				break;
			case 5:
				peekX = effect.isShownByEffect() ? (firstStep ? -width : 0) : (firstStep ? 0 : width);
				peekY = effect.isShownByEffect() ? (firstStep ? height : 0) : (firstStep ? 0
						: -height);
				break;
			case 6:
				peekX = effect.isShownByEffect() ? (firstStep ? width : 0) : (firstStep ? 0 : -width);
				peekY = effect.isShownByEffect() ? (firstStep ? -height : 0) : (firstStep ? 0
						: height);
				break;
			case 7:
				peekX = effect.isShownByEffect() ? (firstStep ? -width : 0) : (firstStep ? 0 : width);
				peekY = effect.isShownByEffect() ? (firstStep ? -height : 0) : (firstStep ? 0
						: height);
				break;
		}

		// Increment values for X and Y at each step of the peek effect
		incValuesX = divers.getMotionIncValues(numberOfSteps, effect.getMotionType(), effect
				.getIncDecParameter(), distanceX);

		// Both tables use the same step count, motion type and parameter, so the axes keep the
		// same timing and differ only in their distance.
		incValuesY = divers.getMotionIncValues(numberOfSteps, effect.getMotionType(), effect
				.getIncDecParameter(), distanceY);
	}

	// ***************
	// GETTERS SETTERS
	// ***************

	/**
	 * Peek effect managed by the paint method;
	 */
	@Override
	public boolean isManagedByPaint() {
		// True because the visible movement comes from the component painting itself at the peek
		// offset, not from the empty render method.
		return true;
	}
}
