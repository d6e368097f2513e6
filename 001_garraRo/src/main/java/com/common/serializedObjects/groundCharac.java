package com.common.serializedObjects;

import com.beldarex.common.nomInterface;

import java.io.Serializable;
import java.util.Vector;

public class groundCharac implements nomInterface, Serializable, Cloneable {

    static final long serialVersionUID = 1;

    /**
     * L'utilisateur fournit l'integralite de l'Equipo
     */
    public final static int delivering_everything = 0;
    /**
     * L'utilisateur ne fournit que le collecteur de terre
     */
    public final static int delivering_groundOnly = 1;
    /**
     * L'utilisateur ne fournit que la partie cuivre du collecteur de terre
     */
    public final static int delivering_onlyConductor = 2;
    /**
     * L'utilisateur ne fournit rien
     */
    public final static int delivering_nothing = 3;
    /**
     * cote sur lequelle est monte la descente
     */
    private int mountedSideOn;
    /**
     * Identifiant de la mise a la terre
     */
    private int id;
    /**
     * Nom de la mise a la terre
     */
    private String label = "";
    /**
     * L'equipotentielle est verouille par l'utilisateur
     */
    private boolean Locked;
    /**
     * Type de mise en oeuvre
     */
    private int groungType;
    /**
     * Nombre de piquet de terre associe
     */
    private int nbEarthGrid;
    /**
     * Caracteristique du regard de verification associe
     */
    private regard regard;
    /**
     * Segment associe à la prise de terre
     */
    private Vector<int[]> segments;
    /**
     * La mise a la terre se fait elle en prenant le collecteur de terre
     *
     */
    private boolean withGroundConnection = true;
    /**
     * Matiere a fournir par l'utilisateur
     */
    private int delivering = delivering_everything;

    /**
     * Detailles des materiaux
     *
     */
    private Vector<segmentDetail> segmentsList;
    /**
     * Longueur de cablage
     *
     */
    private double length;

    public groundCharac() {
        // Every new object starts with its own regard, so getRegard is non-null until
        // setRegard(null). clone calls regard.clone and relies on this.
        regard = new regard();
    }

    /**
     * Reinitialise la cle de recherche d'accessoire
     *
     */
    public void resetId() {
        id = 0;
    }

    /**
     * Initialise la cle de recherche pour cet objet
     */
    public void initId() {
        // Uses Object.hashCode of this instance. A clone keeps the original's id until its own
        // initId is called.
        id = hashCode();
    }

    /**
     * Renvoie l'identifiant
     *
     * @return
     */
    public int getId() {
        return id;
    }

    /**
     * Defini le label associee
     *
     * @param value
     */
    public void setLabel(String value) {
        label = value;
    }

    @Override
    public String getLabel() {
        // Maps a null label to "", so callers through nomInterface never receive null.
        return label == null ? "" : label;
    }

    /**
     * Defini quel cote de la descente a destination de la mise a la terre ?
     *
     * @param value
     */
    public void setMountedSideOn(int value) {
        mountedSideOn = value;
    }

    public int getMountedSideOn() {
        return mountedSideOn;
    }

    /**
     * Defini si la mise a la terre est lockee par l'utilisateur
     *
     * @param value
     */
    public void setLocked(boolean value) {
        Locked = value;
    }

    /**
     * Defini la facon de mettre en oeuvre la descente
     *
     * @param groungType
     */
    public void setGroungType(int groungType) {
        this.groungType = groungType;
    }

    /**
     * Defini le regard associe
     *
     * @param value
     */
    public void setRegard(regard value) {
        regard = value;
    }

    public void setSegments(Vector<int[]> segments) {
        this.segments = segments;
    }

    public boolean isLocked() {
        return Locked;
    }

    public int getGroungType() {
        return groungType;
    }

    /**
     * Defini le nombre de grille associe
     *
     * @param value
     */
    public void setNbEarthGrid(int value) {
        nbEarthGrid = value;
    }

    /**
     * Renvoie le nombre de grille de terre
     *
     * @return
     */
    public int getNbEarthGrid() {
        return nbEarthGrid;
    }

    /**
     * Renvoie le regard associe a la descente
     *
     * @return
     */
    public regard getRegard() {
        return regard;
    }

    @Override
    public Vector<int[]> getSegments() {
        return segments;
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
        // Rounds to the nearest whole metre: 7.5 gives "8 m" and 7.49 gives "7 m".
        return (int) Math.round(length) + " m";
    }

    /**
     * Renvoie la longueur de cablage sans arrondi
     *
     * @return
     */
    public double getLengthF() {
        return length;
    }

    @Override
    public boolean isForEquipo() {
        // Returns false where equipoCharac returns true, which lets nomInterface callers tell the
        // two apart.
        return false;
    }

    /**
     * Defini si la prise de terre s'effectue en prenant le collecteur de terre
     *
     * @param value
     */
    public void setWithGroundConnection(boolean value) {
        withGroundConnection = value;
    }

    /**
     * Renvoie si la prise de terre s'effectue en prenant le collecteur de terre
     *
     * @return true -> se connecte au collecteur de terre | sinon
     */
    public boolean getWithGroundConnection() {
        return withGroundConnection;
    }

    /**
     * Defini le materiel a fournir par l'utilisateur
     *
     * @param value
     */
    public void setDelivering(int value) {
        delivering = value;
    }

    /**
     * Renvoie le materiel a fournir par l'utilisateur
     *
     * @return
     */
    public int getDelivering() {
        return delivering;
    }

    public void reset() {
        // Replaces both references with new empty Vectors instead of clearing them, so any other
        // holder of the old lists keeps their contents. length is left unchanged.
        segmentsList = new Vector();
        segments = new Vector();
    }

    @Override
    public Object clone() {
        groundCharac copie = null;

        try {
            copie = (groundCharac) super.clone();

            // Must run before the loops below. After super.clone, the copy's lists are still the
            // original's, and adding to them would change the original.
            copie.reset();

            for (segmentDetail currentSegment : segmentsList) {
                copie.addSegmentDetail((segmentDetail) currentSegment.clone());
            }

            Vector<int[]> newSegments = new Vector();
            for (int[] val : segments) {
                // Only the first two ints of each array are carried into the copy.
                newSegments.add(new int[]{val[0], val[1]});
            }

            copie.setSegments(newSegments);

            // A separate regard is cloned so that edits to the copy's regard do not reach the
            // original.
            copie.setRegard((regard) regard.clone());

        } catch (CloneNotSupportedException e) {

        }

        return copie;
    }
}
