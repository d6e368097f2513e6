package com.common.serializedObjects;

import com.beldarex.common.nomInterface;

import java.io.Serializable;
import java.util.Vector;

/**
 * Definit les proprietes d'une equipotentielle
 *
 *
 */
public class equipoCharac implements nomInterface, Serializable, Cloneable {

    static final long serialVersionUID = 1;
    /**
     * Label
     */
    private String label = "";
    /**
     * L'equipotentielle est verrouille par l'utilisateur
     */
    private boolean Locked;
    /**
     * L'equipotentielle n'est pas a delivree
     */
    private boolean notDelivered;
    /**
     * Detail sur les materiaux
     */
    private Vector<segmentDetail> segmentsList;
    /**
     * Identifiant de la mise a la terre liee
     *
     */
    private int groundId;
    /**
     * Longueur total de la descente
     */
    private double length;
    /**
     * Segment associe a l'objet
     */
    private Vector<int[]> segments;
    /**
     * Identifiant unique de l'objet
     */
    private int id;

    public equipoCharac() {
    }

    public void setLabel(String value) {
        label = value;
    }

    @Override
    public String getLabel() {
        // Maps a null label to "", so callers through nomInterface never receive null.
        return label == null ? "" : label;
    }

    public void setLocked(boolean value) {
        Locked = value;
    }

    public void setSegments(Vector<int[]> segments) {
        this.segments = segments;
    }

    public boolean isLocked() {
        return Locked;
    }

    @Override
    public Vector<int[]> getSegments() {
        return segments;
    }

    /**
     * Defini l'identifiant de la mise a la terre associee
     *
     * @param value
     */
    public void setGroundId(int value) {
        groundId = value;
    }

    /**
     * Renvoie l'identifiant associe a la mise a la terre
     *
     * @return
     */
    public int getGroundId() {
        return groundId;
    }

    @Override
    public void clearDetails() {
        length = 0;

        if (segmentsList != null) {
            segmentsList.clear();
        }
    }

    @Override
    public void addSegmentDetail(segmentDetail newOne) {
        if (segmentsList == null) {
            segmentsList = new Vector();
        }

        segmentsList.add(newOne);
    }

    @Override
    public void refreshTotalLength() {
        // The total restarts from 0 on every call, and a null list leaves it at 0.
        length = 0;
        if (segmentsList == null) {
            return;
        }

        for (segmentDetail currentSegment : segmentsList) {
            length += currentSegment.getLength();
        }
    }

    @Override
    public Vector<segmentDetail> getSegmentDetail() {
        return segmentsList;
    }

    @Override
    public String getLength() {
        // Rounds to the nearest whole metre: 12.5 gives "13 m" and 12.4 gives "12 m". Use
        // getLengthF for the exact value.
        return (int) Math.round(length) + " m";
    }

    /**
     * Renvoie la longueur totale sans arrondi
     *
     * @return
     */
    public double getLengthF() {
        return length;
    }

    @Override
    public boolean isForEquipo() {
        return true;
    }

    public void resetId() {
        id = 0;
    }

    public void initId() {
        // Uses Object.hashCode of this instance. A clone keeps the original's id until its own
        // initId is called.
        id = hashCode();
    }

    public int getId() {
        return id;
    }

    /**
     * Defini si l'equipotentielle n'est pas a delivree
     *
     * @param value
     */
    public void setHasToBeNotDelivered(boolean value) {
        notDelivered = value;
    }

    public boolean hasToBeNotDelivered() {
        return notDelivered;
    }

    private void reset() {
        segmentsList = new Vector();
    }

    @Override
    public Object clone() {
        equipoCharac copie = null;

        try {
            copie = (equipoCharac) super.clone();
            // Gives the copy its own empty detail list. Without it, addSegmentDetail below would
            // append to the Vector shared with the original.
            copie.reset();

            Vector<int[]> newSegments = new Vector();
            for (int[] val : segments) {
                // Only the first two ints of each array are carried into the copy.
                newSegments.add(new int[]{val[0], val[1]});
            }

            copie.setSegments(newSegments);

            if (segmentsList != null) {
                for (segmentDetail currentSegment : segmentsList) {
                    // length is not recomputed; the copy keeps the value super.clone copied.
                    copie.addSegmentDetail((segmentDetail) currentSegment.clone());
                }
            }

        } catch (CloneNotSupportedException e) {

        }

        return copie;

    }
}
