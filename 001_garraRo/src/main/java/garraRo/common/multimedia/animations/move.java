/*
 * Moves a component along a chain of cubic Bezier curves held by the move effect. init builds one
 * connected path from the curves, optionally shifting it onto the component or pinning one end to
 * it. It then flattens the path into a list of distinct integer points and sets up per-step index
 * increments. Each compute call moves a fractional index along that list, in a sense set by the
 * effect's property and the run direction, clamps it and places the component at the rounded
 * point. The effect's curve list is shared, and setPoint edits its arrays in place.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.moveEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Vector;

public class move extends animationPart {


    /**
     * Effect property: 0 and 2 travel from the first curve's start to the last curve's end on a
     * forward run, and 1 and 3 travel the other way. Additionally, 2 pins the path's start to the
     * component and 3 pins its end.
     */
    private int direction;
    private float posX;
    private float posY;
    private final static double k_Increasing = 1.15;
    private final static double k_Decreasing = 0.94;
    private double[] incValues;
    double  distance = 0;
    /**
     * The flattened path as integer points, with consecutive duplicates removed.
     */
    private ArrayList curvePoints; // the points of the curve
    /**
     * Fractional position in curvePoints, rounded when a point is picked.
     */
    private float pointsIndex;
    private java.awt.Point currentPoint;
    /**
     * Offset added to every curve coordinate; it is set only for a rotated component.
     */
    private float translX = 0f;
    private float translY = 0f;

    private int counter;


     /**
     * Initialisation
     */
    @Override
    public void init(anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect,
                     boolean firstStep, Dimension canvasDim, int numberOfSteps, int mainInternalCounterValue)
    {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep, canvasDim, numberOfSteps, mainInternalCounterValue);
        moveEffect me = (moveEffect)effect;
        direction = ((moveEffect) effect).getProperty();
        // For a rotated component (angle neither zero nor a full turn), the whole path is shifted
        // so that its start (forward run) or end (reverse run) lands on the component's current
        // position.
        if(!(comp.getAngle() == 0)
          && (Math.abs(Math.round(Math.toDegrees(comp.getAngle()))) != 360)) {
           if(firstStep) {
               translX = comp.getDefaultXPos() - (me.getCubicCurveList().firstElement())[0];
               translY = comp.getDefaultYPos() - (me.getCubicCurveList().firstElement())[1];

           }
           else {
               translX = comp.getDefaultXPos() - (me.getCubicCurveList().lastElement())[6];
               translY = comp.getDefaultYPos() - (me.getCubicCurveList().lastElement())[7];
           }
        }
        Vector<int[]> cubicCurveList = me.getCubicCurveList();
        GeneralPath gp = new GeneralPath(GeneralPath.WIND_NON_ZERO, cubicCurveList.size());
        if(me.getProperty() > 1) {
            // Pinning edits the effect's curves before the path is built, so the flattened points
            // include the component's position.
            setPoint(me.getProperty() == 2 ? true : false);
        }
        for (int[] currentCurve : cubicCurveList) {
            // Each curve array holds start x,y, first control x,y, second control x,y and end x,y,
            // in CubicCurve2D's constructor order.
            Shape shape = new CubicCurve2D.Float(currentCurve[0]+ translX,
                                                 currentCurve[1] + translY,
                                                 currentCurve[2] + translX,
                                                 currentCurve[3] + translY,
                                                 currentCurve[4] + translX,
                                                 currentCurve[5] + translY,
                                                 currentCurve[6] + translX,
                                                 currentCurve[7] + translY);
            // Connecting each curve to the end of the previous one keeps the path a single
            // continuous line.
            gp.append(shape, true);
         }
        gp.getCurrentPoint();
        float[] coords = new float[2];
        int[] saveCoords = new int[2];
        int nbCoord = 0;
        // A flatness of 0 makes the iterator subdivide each curve down to its recursion limit,
        // which gives a dense list of line endpoints.
        FlatteningPathIterator path = (FlatteningPathIterator) gp.getPathIterator(null, 0.0);
        curvePoints = new ArrayList<java.awt.Point>();
        while (!path.isDone()) {
           path.currentSegment(coords);
           // A point equal to the previous one after truncation to int is dropped, so each index
           // unit moves the component.
           if((saveCoords[0] != (int) coords[0]) || (saveCoords[1] != (int) coords[1])) {
                curvePoints.add(new java.awt.Point((int) coords[0], (int) coords[1]));
                saveCoords[0] = (int) coords[0];
                saveCoords[1] = (int) coords[1];
                nbCoord ++;
           }
           path.next();
        }
        setMoveEffectParameters();
    }

      /**
     * Compute
     * @param firstStep
     * @param counter
     * @param withRendering
     */
    @Override
    public void compute(boolean firstStep, int counter, boolean withRendering)
    {
        super.compute(firstStep, counter, withRendering);
        this.counter = counter;
        switch(direction) {
                    case 0:
                    case 2:
                                // Directions 0 and 2 move up the list on a forward run and down on
                                // a reverse run; 1 and 3 do the opposite. Any other value leaves
                                // the index unchanged.
                                pointsIndex = (float)(pointsIndex + (firstStep ? incValues[counter] : -incValues[counter]));
                                break;
                    case 1:
                    case 3:
                                pointsIndex = (float)(pointsIndex + (firstStep ? -incValues[counter] :  incValues[counter]));
                                break;
        }
        // Clamping to 0..size-1 keeps the index from stepping past either end.
        if(pointsIndex < 0) {
            pointsIndex = 0;
        }
        else if(pointsIndex >= curvePoints.size()) {
            pointsIndex = curvePoints.size() -1;
        }
        try {
            currentPoint = (java.awt.Point) curvePoints.get(Math.round(pointsIndex));
        }
        catch (Exception err) {
            // If the lookup fails, for instance on an empty list, the component goes to the first
            // curve's start coordinates, taken from the array getCurrentPoint returns.
            int[] positions = getCurrentPoint();
            currentPoint = new java.awt.Point(positions[0], positions[1]);
            if(pointsIndex < 0) {
                pointsIndex = 0;
            }
            else if(pointsIndex >= curvePoints.size()) {
                pointsIndex = curvePoints.size() -1;
            }
        }
        posX = currentPoint.x;
        posY = currentPoint.y;
        this.comp.setDefaultPos((int)posX, (int)posY);
    }

    /**
     * Render
     * @param g2
     * @param src
     */
    @Override
    public void render(boolean firstStep, Graphics2D g2, BufferedImage src)
    {

    }


     /**
     * Set the move parameters
     */
    private void setMoveEffectParameters()
    {
        // distance counts points, so distance-1 index units separate the two ends; e.g. 101 points
        // give 100 units to cover in numberOfSteps.
        distance = curvePoints.size();
        switch(((moveEffect)effect).getProperty()) {
                    case 0:
                    case 2:
                                // The start index is the end this run departs from, matching the
                                // sense that compute uses.
                                if(firstStep) {
                                    pointsIndex = 0;
                                }
                                else {
                                    pointsIndex = curvePoints.size() - 1;
                                }
                                break;
                    case 1:
                    case 3:
                                if(firstStep) {
                                    pointsIndex = curvePoints.size() - 1;
                                }
                                else {
                                    pointsIndex = 0;
                                }
                                break;
        }
        // The returned array is always the first curve's, so the component starts at that curve's
        // start coordinates.
        int[] positions = getCurrentPoint();
        this.comp.setDefaultPos(positions[0], positions[1]);
        incValues = divers.getMotionIncValues(numberOfSteps, effect.getMotionType(), effect.getIncDecParameter(), distance - 1);
    }

    /**
     * Set a value for a component depending the motion
     * and if it the starting point or the end point
     * @param firstPoint
     */
    private void setPoint(boolean firstPoint) {
        if(firstPoint) {
            // Start pin: the first curve's start point and first control point move to the
            // component's position, and that same array is removed and reinserted at index 0.
            int[] cPoint = ((moveEffect)effect).getCubicCurveList().firstElement();
            if(cPoint[0] != comp.getDefaultXPos() || cPoint[1] != comp.getDefaultYPos())
            {
                cPoint[0] = comp.getDefaultXPos();
                cPoint[1] = comp.getDefaultYPos();
                cPoint[2] = comp.getDefaultXPos();
                cPoint[3] = comp.getDefaultYPos();
                ((moveEffect)effect).getCubicCurveList().remove(0);
                ((moveEffect)effect).getCubicCurveList().insertElementAt(cPoint, 0);
            }
        }
        else {
            // End pin: the last curve's second control point and end point move to the component's
            // position.
            int[] cPoint = ((moveEffect)effect).getCubicCurveList().lastElement();
            if(cPoint[6] != comp.getDefaultXPos() || cPoint[7] != comp.getDefaultYPos())
            {
                cPoint[4] = comp.getDefaultXPos();
                cPoint[5] = comp.getDefaultYPos();
                cPoint[6] = comp.getDefaultXPos();
                cPoint[7] = comp.getDefaultYPos();
                ((moveEffect)effect).getCubicCurveList().remove(((moveEffect)effect).getCubicCurveList().size() - 1);
                ((moveEffect)effect).getCubicCurveList().add(((moveEffect)effect).getCubicCurveList().size(), cPoint);
            }
        }
    }


    /**
     * Stores the run's departure point in posX and posY: the first curve's start for properties
     * 0/2 forward and 1/3 reverse, and the last curve's end otherwise. It returns the first
     * curve's array in every case.
     */
    private int[] getCurrentPoint() {
        int[] StartPoint = ((moveEffect)effect).getCubicCurveList().firstElement();
        int[] EndPoint = ((moveEffect)effect).getCubicCurveList().lastElement();
        switch(((moveEffect)effect).getProperty()) {
                    case 0:
                    case 2:
                                if(firstStep) {
                                    posX = StartPoint[0];
                                    posY = StartPoint[1];
                                }
                                else {
                                    posX = EndPoint[6];
                                    posY = EndPoint[7];
                                }
                                break;
                    case 1:
                    case 3:
                                if(firstStep) {
                                    posX = EndPoint[6];
                                    posY = EndPoint[7];
                                }
                                else {
                                    posX = StartPoint[0];
                                    posY = StartPoint[1];
                                }
                                break;
        }
        return StartPoint;
    }

/**
 * Returns the last curve's array from the effect's list.
 */
private int[] getLastPoint() {
        return ((moveEffect)effect).getCubicCurveList().lastElement();
}

        /**
         * True if this animation part manage with the main thread dedicated to the repaint of the JPanel
         * Sometimes, you need to do some clear background (like fading transition or particles management)
         * @return
         */
        @Override
        public boolean isManagedByPaint()
        {
            return false;
        }

}
