package garraRo.common.multimedia.animations;

import garraRo.common.functions.graphical_Capabilities;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Random blocks transition effect.
 * 
 * The image is split into boxes whose coordinates are shuffled; at each step
 * a share of the shuffled boxes is assigned to the step counter and the boxes
 * of all computed steps are copied.
 * 
 * THE SIZE OF BOXES IS CONSTANT AND EQUAL TO (blockSize X blockSize)
 */
public class randomize extends animationPart {

	/**
	 * Side of each square box in pixels, and also the grid spacing.
	 */
	private int blockSize = 1;

	private BufferedImage bimg;

	private Graphics2D big;

	private int ending = 20, internalCursorList = 0;

	/**
	 * Holds the top-left corner of every grid cell exactly once, in random order.
	 */
	private java.util.List list;

	/**
	 * Points to copy for each step counter
	 */
	private HashMap<Integer, Vector<Point>> coordonnies;

	/**
	 * Initialize effect
	 */
	@Override
	public void init(anima _fatherAnima, baseMMedia comp, BufferedImage originalImage,
			baseEffect eff, boolean firstStep, Dimension canvasDim, int numberOfSteps,
			int mainInternalCounterValue) {
		super.init(_fatherAnima, comp, originalImage, eff, firstStep, canvasDim, numberOfSteps,
				mainInternalCounterValue);

		// Must be positive, since it sets both the grid spacing and the box size.
		blockSize = eff.getInc();

		coordonnies = new HashMap<Integer, Vector<Point>>(numberOfSteps);

		// Number of shares the box list is split into.
		ending = numberOfSteps;

		// Shuffle the geometry vector so we know the new strange position of
		// samplePoints
		createShuffledLists();

		lastTimeAnim = 0;

		// Global cursor to move on the list of shuffled coordinates
		internalCursorList = 0;

		bimg = graphical_Capabilities.getBufferedImage((int) width, (int) height);
		big = bimg.createGraphics();
		big.setBackground(new Color(0, 0, 0, 0));
		big.clearRect(0, 0, (int) width, (int) height);
		// In case of a fade out, the image of our component is already
		// printed
		if ((!eff.isShownByEffect() && firstStep)
				|| (eff.isShownByEffect() && !firstStep)) {
			// Hiding on the first step, or showing on the second, starts from the full image, and
			// boxes are then erased from it.
			big.drawImage(this.originalImage, 0, 0, null);
		}
	}

	/**
	 * Compute the points to copy for the given step.
	 */
	@Override
	public void compute(boolean firstStep, int counter, boolean withRendering) {
		super.compute(firstStep, counter, withRendering);

		// Each counter is filled only once. Repeating a step does not advance the cursor again,
		// and render accumulates every step seen so far.
		if (!coordonnies.containsKey(new Integer(counter))) {
			int nbPoints = 0;

			try {
				// The last step takes the remaining points
				if (firstStep) {
					// Example with 10 boxes and 3 steps: two steps take 3 boxes each and the last
					// takes 10 - 6 = 4. On the second step, counter 0 takes the remainder.
					if (counter < ending - 1)
						nbPoints = list.size() / ending;
					else
						nbPoints = list.size() - internalCursorList;
				}
				else {
					if (counter > 0)
						nbPoints = list.size() / ending;
					else
						nbPoints = list.size() - internalCursorList;
				}

				Vector<Point> newPoints = new Vector<Point>(nbPoints);

				for (int i = 0; i < nbPoints; i++)
					newPoints.add((Point) list.get(internalCursorList++));

				coordonnies.put(new Integer(counter), newPoints);
			} catch (Exception err) {
				// Zero steps (division by zero) or running past the end of the list lands here.
				// That counter then gets no entry and is retried on the next call.
				System.err.println(err);
			}
		}
	}

	/**
	 * Render operation: copy the boxes of every computed step into the buffer.
	 */
	@Override
	public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {
		// Resets the CLEAR composite left by the previous call; otherwise the base image would be
		// erased instead of drawn.
		big.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
		big.setBackground(new Color(0, 0, 0, 0));
		big.clearRect(0, 0, (int) width, (int) height);

		if ((!effect.isShownByEffect() && firstStep)
				|| (effect.isShownByEffect() && !firstStep)) {
			big.drawImage((src == null ? originalImage : src), 0, 0, null);
		}

		// SRC_OVER paints boxes in and CLEAR punches them out, matching whether the buffer starts
		// empty or full.
		if (effect.isShownByEffect())
			big.setComposite(AlphaComposite.getInstance(firstStep ? AlphaComposite.SRC_OVER
					: AlphaComposite.CLEAR, 1f));
		else
			big.setComposite(AlphaComposite.getInstance(firstStep ? AlphaComposite.CLEAR
					: AlphaComposite.SRC_OVER, 1f));

		Point currentPoint;
		Vector<Point> currentPoints;
		// We cicle on motions vector
		for (Iterator<Vector<Point>> iterator = coordonnies.values().iterator(); iterator.hasNext();) {
			// HashMap order is arbitrary, but grid boxes never overlap, so drawing order does not
			// matter.
			currentPoints = iterator.next();
			// For each (counter) we cicle to all the points to be copied;
			for (Iterator<Point> iterator_int = currentPoints.iterator(); iterator_int.hasNext();) {
				currentPoint = iterator_int.next();
				// Boxes in the last row or column may reach past the image edge and are cut off
				// there.
				big.drawImage((src == null ? originalImage : src), currentPoint.x, currentPoint.y,
						currentPoint.x + blockSize, currentPoint.y + blockSize, currentPoint.x,
						currentPoint.y, currentPoint.x + blockSize, currentPoint.y + blockSize, null);
			}
		}
	};

	/**
	 * Get the buffer bimg -render-
	 */
	@Override
	public BufferedImage getImage() {
		return bimg;
	}

	/**
	 * Create two integer list of coordinate, make them shuffle and multiply coordinates for obtain
	 * aleatory coordinates of boxes
	 */
	private void createShuffledLists() {
		// Rounded up so a partial strip at the edge still gets boxes: width 10 with blockSize 3
		// gives columns at 0, 3, 6 and 9.
		Integer xarray[] = new Integer[(int) (width / blockSize)
				+ (width % blockSize != 0 ? 1 : 0)];
		Integer yarray[] = new Integer[(int) (height / blockSize)
				+ (height % blockSize != 0 ? 1 : 0)];

		// Create array of multiplied integers
		for (int i = 0; i < xarray.length; i++)
			xarray[i] = new Integer(i * blockSize);

		for (int j = 0; j < yarray.length; j++)
			yarray[j] = new Integer(j * blockSize);

		java.util.List xlist, ylist;

		Collections.shuffle(xlist = Arrays.asList(xarray));
		Collections.shuffle(ylist = Arrays.asList(yarray));

		Integer resXarray[] = (Integer[]) xlist.toArray(new Integer[0]);
		Integer resYarray[] = (Integer[]) ylist.toArray(new Integer[0]);

		Point array[] = new Point[xarray.length * yarray.length];

		int inc = 0;

		for (int l_I = 0; l_I < resXarray.length; l_I++)
			for (int l_J = 0; l_J < resYarray.length; l_J++)
				array[inc++] = new Point(resXarray[l_I].intValue(), resYarray[l_J].intValue());

		// This final shuffle decides the reveal order. The list is fixed-size and backed by the
		// array.
		Collections.shuffle(list = Arrays.asList(array));
	}

	// ***************
	// GETTERS SETTERS
	// ***************

	/**
	 * After Effect is finished
	 */
	@Override
	public void destroy() {
		super.destroy();

		// bimg is set to null after release, so a second destroy skips disposal.
		if (bimg != null) {
			big.dispose();
			bimg.flush();
		}
		bimg = null;
	}

	/**
	 * Effect managed by the paint method;
	 */
	@Override
	public boolean isManagedByPaint() {
		return true;
	}

}
