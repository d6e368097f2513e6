/*
 * Holds a situation text, a length and a list of product entries, each built from a reference and
 * a quantity.
 */
package com.beldarex.nomenclatura;

import java.util.Vector;

public class detailGroundPartlist {
    private String situation;
    private double length;
    private Vector<product> partList;

    public detailGroundPartlist() {
    }
    
    public void setLength(double length) {
        this.length = length;
    }
    
    public void setSituation(String situation) {
        this.situation = situation;
    }
    
    /**
     * The list is created on the first call; each call appends a new product even if the reference
     * is already listed.
     */
    public void addToPartList(String ref, int qte) {
        if(partList == null) {
            partList = new Vector<product>();
        }
        
        partList.add(new product(ref, qte));
    }
    
    public double getLength() {
        return length;
    }
    
    public String getSituation() {
        return situation;
    }
    
    /**
     * Returns null until addToPartList has been called at least once.
     */
    public Vector<product> getPartList() {
        return partList;
    }
}
