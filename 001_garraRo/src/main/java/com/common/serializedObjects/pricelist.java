package com.common.serializedObjects;

import java.io.Serializable;

/**
 * One price list of the settings: a designation and the path of its Excel file. The id is given
 * by the settings (getNewPLId) once the list is added; available tells whether the file was found
 * at the last check.
 */
public class pricelist implements Serializable {

    static final long serialVersionUID = 1L;

    private int id;
    private String designation;
    private String filePath;
    private boolean available = true;

    public pricelist(String designation, String filePath) {
        this.designation = designation;
        this.filePath = filePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
