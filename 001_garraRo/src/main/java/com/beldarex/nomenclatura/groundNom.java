/*
 * Groups a designation with two lists, segment part lists and accessory products; each list is
 * created on its first add and appended to in call order, and entries are never merged or
 * deduplicated.
 */
package com.beldarex.nomenclatura;

import java.util.Vector;

public class groundNom {
    private String designation;
    private Vector<detailGroundPartlist> segmentParList;
    private Vector<product> accessories;
    
    public groundNom(String designation) {
        this.designation = designation;
    }
    
    public void setDesignation(String value) {
        designation = value;
    }
    
    public String getDesignation() {
        return designation;
    }
    
    public void addAccessory(product accessory) {
        if (accessories == null) {
            accessories = new Vector<product>();
        }
        
        accessories.add(accessory);
    }
    
    /**
     * Returns null until addAccessory has been called.
     */
    public Vector<product> getAccessories() {
        return accessories;
    }
    
    public void addNewSemgent(detailGroundPartlist dg) {
        if (segmentParList == null) {
            segmentParList = new Vector<detailGroundPartlist>();
        }
        
        segmentParList.add(dg);
    }
    
    /**
     * Returns null until addNewSemgent has been called.
     */
    public Vector<detailGroundPartlist> getSegmentParList() {
        return segmentParList;
    }
}
