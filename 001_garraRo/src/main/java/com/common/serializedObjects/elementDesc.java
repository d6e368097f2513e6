package com.common.serializedObjects;

import java.io.Serializable;
import java.util.Vector;

/**
 * serialVersionUID is pinned to 1, so adding a field keeps old streams readable. Fields missing
 * from an older stream load with their Java defaults (0, false, null).
 */
public class elementDesc implements Serializable, Cloneable {

    static final long serialVersionUID = 1;
    /**
     * Identifiant de l'element
     */
    private int elementId;
    /**
     * Nom de l'element
     */
    private String label;
    /**
     * Type de l'element
     */
    private int type;
    /**
     * position x sur l'ecran
     */
    private float x;
    /**
     * position y sur l'ecran
     */
    private float y;
    /**
     * longueur de l'element
     */
    private float lengthElem;
    /**
     * largeur de l'element
     */
    private float widthElem;
    /**
     * hauteur de l'element
     */
    private float heightElem;
    /**
     * identifiant du groupe
     */
    private int groupId;
    /**
     * orientation
     */
    private double theta;
    /**
     * Interdiction de franchissement
     */
    private boolean crossingForbidden;
    /**
     * Interdiction de pose de descente sur toiture
     *
     */
    private boolean roofForbidden;
    /**
     * identifiant ICPE ou non
     */
    private boolean ICPE;

    /**
     * Niveau de protection par element
     *
     */
    private int protectionLevel;
    /**
     * Until set, the int fields are 0 and the boolean flags are false.
     */
    private int roofType;
    private int wallType;
    private boolean lightningProtectionForbidden;
    private boolean pdaForbidden;

    // segments associes a l'element
    private Vector<int[]> segments;

    // Code de l'equipotentielle fixe a l'equipotentielle
    private String conductorFixingRef;

    private boolean locked;

    public elementDesc() {
    }

    public void setRoofType(int value) {
        roofType = value;
    }

    public int getRoofType() {
        return roofType;
    }

    public void setWallType(int value) {
        wallType = value;
    }

    public int getWallType() {
        return wallType;
    }

    /**
     * Defini la reference de l'equipotentielle a laquelle est fixe l'element
     * 
     * @param ref
     */
    public void setConductorFixingWith(String ref) {
        // The setter and getter names differ (FixingWith / FixedWith), so bean-style introspection
        // will not pair them as one property.
        conductorFixingRef = ref;
    }

    public String getConductorFixedWith() {
        return conductorFixingRef;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setType(int value) {
        type = value;
    }

    public void setHeightElem(float heightElem) {
        this.heightElem = heightElem;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLengthElem(float lengthElem) {
        this.lengthElem = lengthElem;
    }

    public void setWidthElem(float widthElem) {
        this.widthElem = widthElem;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getElementId() {
        return elementId;
    }

    public int getGroupId() {
        return groupId;
    }

    public float getHeightElem() {
        return heightElem;
    }

    public String getLabel() {
        return label;
    }

    public float getLengthElem() {
        return lengthElem;
    }

    public float getWidthElem() {
        return widthElem;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setTheta(double value) {
        theta = value;
    }

    public double getTheta() {
        return theta;
    }

    public int getType() {
        return type;
    }

    public void setSegments(Vector<int[]> values) {
        segments = values;
    }

    public Vector<int[]> getSegments() {
        return segments;
    }

    public void setRoofForbidden(boolean value) {
        roofForbidden = value;
    }

    public boolean isRoofForbidden() {
        return roofForbidden;
    }

    public void setLightningProtectionForbidden(boolean value) {
        lightningProtectionForbidden = value;
    }

    public void setPDAForbidden(boolean value) {
        pdaForbidden = value;
    }

    public void setICPE(boolean value) {
        ICPE = value;
    }

    public boolean isICPE() {
        return ICPE;
    }

    /**
     * Defini le niveau de protection de l'element
     *
     * @param level
     */
    public void setProtectionLevel(int level) {
        protectionLevel = level;
    }

    /**
     * Renvoie le niveau de protection associe a l'element
     *
     * @return
     */
    public int getProtectionLevel() {
        return protectionLevel;
    }

    /**
     * 
     * Defini si la creation d'une descente est interdit sur l'element
     *
     * @param value
     */
    public void setCrossingForbidden(boolean value) {
        crossingForbidden = value;
    }

    /**
     * Renvoie si la creation d'une descente est impossible sur l'element
     *
     * @return
     */
    public boolean isCrossingForbidden() {
        return crossingForbidden;
    }

    /**
     * 
     * Renvoie si l'equipement peut etre protege par un systeme de protection
     * contre les impacts de foudre
     *
     * @return
     */
    public boolean isLightningProtectionForbidden() {
        return lightningProtectionForbidden;
    }

    /**
     * Renvoie si au niveau de l'element un systeme de protection contre les
     * surtensions peut etre installe
     *
     * @return
     */
    public boolean isPDAForbidden() {
        return pdaForbidden;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public Object clone() {
        elementDesc copie = null;

        try {
            // The copy is shallow. The segments Vector and its int[] arrays are the same objects
            // as in the original, so editing them in the copy also changes the original. The
            // String fields are immutable, so sharing them has no such effect.
            copie = (elementDesc) super.clone();
        } catch (CloneNotSupportedException e) { // ne devrait jamais arriver,
            // car nous implementons
            // l'interface Cloneable
        }

        // Stays null only if super.clone threw, which cannot happen because this class implements
        // Cloneable.
        return copie;
    }
}
