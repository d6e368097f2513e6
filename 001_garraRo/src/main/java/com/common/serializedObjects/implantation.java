package com.common.serializedObjects;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * serialVersionUID is pinned to 1, so adding a field keeps old streams readable with Java defaults
 * for the missing fields. clone below copies the collections one level deep.
 */
public class implantation implements Serializable, Cloneable {

    static final long serialVersionUID = 1;
    /**
     * Designation de l'etude
     */
    private String designation;
    /**
     * Numero de revision de l'etude
     */
    private String revisionNumber;
    /**
     * Commentaire sur l'etude menee
     */
    private String comment;
    /**
     * mesure de la marge
     *
     */
    private float margin = 0;
    /**
     * date de creation de del'etude
     */
    private long createdOn;
    /**
     * date de derniere modification de l'etude
     */
    private long modifedOn;
    /**
     * dimension de l'implantation
     */
    private int width;
    private int height;
    private String label;
    /**
     * facteur d'echelle
     */
    private float scale;
    /**
     * Type de conducteur
     */
    private int conductorType = 0;
    /**
     * opacite de l'image
     */
    private float opacity = 1;
    /**
     * Facteur d'echelle effectue sur l'image
     *
     */
    private int scaleOnScreen;
    /**
     * contient tous les elements graphiques
     */
    private Vector<elementDesc> elementList = new Vector();
    /**
     * contient toutes les zones interdites
     */
    private Vector<elementDesc> forbiddenArea = new Vector();
    /**
     * stocke les groupes
     */
    private HashMap<Integer, String> groupList = new HashMap();
    /**
     * contient les solutions trouvees
     */
    private Vector<pSolution> solution = new Vector();
    /**
     * Liste des equipements associes au rendu
     *
     */
    private LinkedHashMap<String, part> partList = new LinkedHashMap<String, part>();
    /**
     * Contient l'image
     */
    private byte[] img;
    /**
     * Niveau de protection associe a l'implantation
     *
     */
    private int protectionLevel = 0;

    public implantation() {
    }

    public implantation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public implantation(Dimension dim) {
        width = dim.width;
        height = dim.height;
    }

    public void setDimension(Dimension dim) {
        width = dim.width;
        height = dim.height;
    }

    public Dimension getDimension() {
        // Builds a new Dimension on each call, so changing the returned object does not resize the
        // implantation.
        return new Dimension(width, height);
    }

    public void setDesignation(String value) {
        designation = value;
    }

    public String getDesignation() {
        return designation;
    }

    public void setRevisionNumber(String value) {
        revisionNumber = value;
    }

    public String getRevisionNumber() {
        return revisionNumber;
    }

    public void setComment(String value) {
        comment = value;
    }

    public String getComment() {
        return comment;
    }

    public void setMargin(float value) {
        margin = value;
    }

    public float getMargin() {
        return margin;
    }

    public void setCreatedOn(long value) {
        createdOn = value;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public long getDateToIndicate() {
        // A modifedOn of 0 is taken as never modified, and the creation date is returned instead.
        return modifedOn == 0 ? createdOn : modifedOn;
    }

    public void setModifedOn(long value) {
        modifedOn = value;
    }

    public long getModifiedOn() {
        return modifedOn;
    }

    public void setOpacity(float value) {
        opacity = value;
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * Defini le niveau d'echelle
     *
     * @param value
     */
    public void setScaleOnScreen(int value) {
        scaleOnScreen = value;
    }

    /**
     * Renvoie le niveau d'echelle
     *
     * @return
     */
    public int getScaleOnScreen() {
        return scaleOnScreen;
    }

    public void setImage(byte[] img) {
        this.img = img;
    }

    public byte[] getImage() {
        return img;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Defini le niveau de protection associe a l'implantation
     *
     * @param value
     */
    public void setProtectionLevel(int value) {
        protectionLevel = value;
    }

    public int getProtectionLevel() {
        return protectionLevel;
    }

    public void addElement(elementDesc element) {
        elementList.add(element);
    }

    public void addForbiddenArea(elementDesc element) {
        forbiddenArea.add(element);
    }

    public void setSolution(Vector<pSolution> value) {
        solution = value;
    }

    public Vector<pSolution> getSolution() {
        // A null solution yields a fresh empty Vector that is not stored, so anything added to it
        // is lost.
        return solution != null ? solution : new Vector();
    }

    public void setGroup(HashMap<Integer, String> group) {
        groupList = group;
    }

    /**
     * Defini la liste des equipements
     *
     * @param partList
     */
    public void setPartList(LinkedHashMap<String, part> partList) {
        this.partList = partList;
    }

    /**
     * Renvoie la liste des equipements associes a cette etude
     *
     * @return
     */
    public LinkedHashMap<String, part> getPartList() {
        return partList;
    }

    public void resetPartList() {
        if (partList != null) {
            partList.clear();
        }
    }

    public void addGroup(int id, String label) {
        groupList.put(id, label);
    }

    public HashMap<Integer, String> getGroupList() {
        return groupList;
    }

    public Vector<elementDesc> getElementList() {
        return elementList;
    }

    public Vector<elementDesc> getForbiddenAreaList() {
        return forbiddenArea;
    }

    public void setScale(float value) {
        scale = value;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Defini le type de descente conducteur
     *
     * @param value
     */
    public void setConductorType(int value) {
        conductorType = value;
    }

    /**
     * Renvoie le type de conducteur associe
     *
     * @return
     */
    public int getConductorType() {
        return conductorType;
    }

    /**
     * Renvoie si equipo sont prevues pour cette etude
     *
     * @return
     */
    public boolean hasEquipo() {
        boolean res = false;
        // Stops at the first solution whose equipo list is non-null and non-empty.
        for (pSolution currentOne : getSolution()) {
            if (currentOne.getEquipoList() != null && currentOne.getEquipoList().size() > 0) {
                res = true;
                break;
            }
        }

        return res;
    }

    public boolean needIcpe() {
        // A null or empty element list means no element is ICPE. Forbidden areas are not checked.
        if (elementList == null || elementList.size() == 0) {
            return false;
        }

        boolean found = false;

        for (elementDesc currentElement : elementList) {
            if (currentElement.isICPE()) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Permet reinitialiser la liste des elements et autres equipements de l'etudes
     */
    public void reset() {
        // Clears in place: every holder of these same collections sees them emptied. This throws
        // if any of them is null, for example after setSolution(null) or setPartList(null).
        groupList.clear();
        elementList.clear();
        forbiddenArea.clear();
        solution.clear();
        partList.clear();
    }
    
    /**
     * Initialisation des champs de la classe
     */
    public void init(){
        // Replaces the references without touching the old collections, which is what lets a clone
        // stop sharing them with its original.
        groupList = new HashMap();
        elementList = new Vector();
        forbiddenArea = new Vector();
        solution = new Vector();
        partList = new LinkedHashMap<String, part>();        
    }
    
    /**
     * Renvoie si cette etude possede deja une descente et une prise de terre enregistre
     * @return 
     */
    public boolean hasSolution(){
        // Only the first solution's ground count is checked.
        return (getSolution().size() > 0 && getSolution().firstElement().getNbrGround() > 0);
    }

    @Override
    public Object clone() {
        implantation copie = null;
        try {
            copie = (implantation) super.clone();
            // Must come before the adds. super.clone leaves the copy pointing at the original's
            // collections, and adding to them would duplicate entries into the original. img and
            // the String fields stay shared with the original.
            copie.init();            

            // Group labels are Strings, so copying the references is enough.
            for (int currentG : groupList.keySet()) {
                copie.addGroup(currentG, groupList.get(currentG));
            }

            for (elementDesc element : elementList) {
                copie.addElement((elementDesc) element.clone());
            }

            for (elementDesc element : forbiddenArea) {
                copie.addForbiddenArea((elementDesc) element.clone());
            }

            // Presized to the number of solutions, so filling it needs no regrowth.
            Vector<pSolution> newSolList = new Vector(solution.size());
            for (pSolution sol : solution) {
                newSolList.add((pSolution) sol.clone());
            }

            // Solutions are deep copied through pSolution.clone.
            copie.setSolution(newSolList);

            // When partList is null, the copy keeps the empty map from init instead of null.
            if (partList != null) {
                copie.partList = new LinkedHashMap(partList.size());
                // Iterating the LinkedHashMap key set keeps the original insertion order in the
                // copy.
                for (String currentRef : partList.keySet()) {
                    copie.partList.put(currentRef, (part) partList.get(currentRef).clone());
                }
            }
        } catch (CloneNotSupportedException e) {

        }

        return copie;
    }
}
