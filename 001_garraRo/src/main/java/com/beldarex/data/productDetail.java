/*
 * Holds the catalogue data for one part: its reference, type, designation, family, weight, price,
 * dimensions, assembly time, picture name, discount flag, order unit, availability and one PDF
 * page per language. Nearly every member is a plain setter or getter. The few with logic are
 * these: the type turns "<no>" into an empty string, the volume getter works the volume out from
 * the three dimensions, toString shows the designation, and clone makes a shallow copy.
 */
package com.beldarex.data;

import java.util.HashMap;

public class productDetail implements Cloneable {
	private String reference;
	private String pType;
    private String referenceWithQty;
	private String designation;
	private String familly;
	private float weight;
	private float price;
	private float length;
	private float width;
	private float height;
	private float assemblyTime;
	private String pictureName;
	private boolean remisable;
	private float orderUnit;
	private float volume;
    private boolean stillAvailable;	// indique si la piece existe encore a cette reference
    
    /**
     * Keyed by language, with one page per language. Calling addPdfPage again for the same
     * language overwrites the earlier page.
     */
    private HashMap<String,String> pdfPages = new HashMap<String,String>();

	/**
	 * Sets only these five fields. Every other field keeps its Java default (null, 0 or false)
	 * until its setter is called.
	 */
	public productDetail(String reference, String familly, float weight, float price, boolean remisable) {
		this.reference = reference;
		this.familly = familly;
		this.weight = weight;
		this.price = price;
		this.remisable = remisable;
	}

	public productDetail() {
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public void setFamilly(String familly) {
		this.familly = familly;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * The marker "<no>" is stored as an empty string, and any other value is stored as given.
	 * pType must not be null, because equals is called on it.
	 */
	public void setType(String pType) {
        if (pType.equals("<no>"))
            this.pType = "";
        else
            this.pType = pType;
    }

    public void setReferenceWithQty(String referenceWithQty) {
        this.referenceWithQty = referenceWithQty;
    }

	public void setRemisable(boolean remisable) {
		this.remisable = remisable;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}
 
	public void setAssemblyTime(float assemblyTime) {
		this.assemblyTime = assemblyTime;
	}
 
	public void setOrderUnit(float orderUnit) {
		this.orderUnit = orderUnit;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	/**
	 * Works out the volume from length, width and height and divides by 1E9. For example, 1000 ×
	 * 500 × 200 = 1E8, which gives 0.1.
	 */
	public float getVolume() {
			return (this.getLength()*this.getWidth()*this.getHeight())/1E09F;
	}

        public void setIsStillAvailable(boolean value) {
	    stillAvailable = value;
	}

	public boolean isStillAvailable() {
            return stillAvailable;
        }

	public String getFamilly() {
		return familly;
	}

	public float getPrice() {
		return price;
	}

	public float getAssemblyTime() {
		return assemblyTime;
	}
        
	public String getReference() {
		return reference;
	}

	public String getType() {
		return pType;
	}

	public String getReferenceWithQty() {
		return referenceWithQty;
	}

	public boolean isRemisable() {
		return remisable;
	}

	public float getWeight() {
		return weight;
	}

	public float getOrderUnit() {
		return orderUnit;
	}

	/* sets name of the picture */
	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public String getPictureName() {
		return pictureName;
	}

	/* stores the page showing the reference in the given language */
	public void addPdfPage(String language, String page) {
		pdfPages.put(language, page);
	}
        
        /**
         * Returns null for a language that was never added through addPdfPage.
         */
        public String getPdfPage(String language) {
            return pdfPages.get(language);
        }
        
        public float getHeight() {
            return height;
        }
        
        public void setHeight(float height) {
            this.height = height;
        }
        public float getLength() {
            return length;
        }
        
        public void setLength(float length) {
            this.length = length;
            
        }
        
        public float getWidth() {
            return width;
        }
        
        public void setWidth(float width) {
            this.width = width;
        }
        
        /**
         * Lists and combo boxes that display this object show its designation. It is null until
         * setDesignation has been called.
         */
        public String toString() {
            return designation;
        }

    /**
     * Object.clone copies every field, but the pdfPages map is shared between the original and the
     * copy, so adding a page to one also adds it to the other. The class implements Cloneable, so
     * super.clone does not throw here.
     */
    public Object clone() {
        productDetail copie = null;
		try {
			copie = (productDetail) super.clone();
		}
		catch (CloneNotSupportedException e) {}
        return copie;
		}
}
