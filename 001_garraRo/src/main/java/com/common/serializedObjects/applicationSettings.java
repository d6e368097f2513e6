/*
 * Serializable bag of application-wide settings: author and folder paths, company name and four
 * address lines, default language and conductor type, Excel/PDF output flags, recent projects, and
 * price lists with their own id counter. Nearly every member is a plain getter/setter pair that
 * stores values as given. Only getEM, isWithP3S and clone add logic. Price-list handling repeats
 * PricelistDesc: a vector plus a counter that getNewPLId advances.
 */
package com.common.serializedObjects;

import java.io.Serializable;
import java.util.Vector;

public class applicationSettings implements Serializable, Cloneable {

    static final long serialVersionUID = 1;

    private String author, rootProjectFolder, lastImportFilePath;

    /**
     * Both output flags start false on a new object until their setters are called.
     */
    private boolean ao_excel = false, ao_pdf = false;

    private String companyName;
    private String adr1;
    private String adr2;
    private String adr3;
    private String adr4;
    private String defaultLanguage;
    private int defaultConductorType;
    private String lastFolderPath;

    /*
     * Listes des differents prix
     * 
     */
    private Vector<pricelist> pl = new Vector();

    /**
     * Advanced only by getNewPLId or overwritten by setPLCount. It is never recomputed from the
     * contents of pl.
     */
    private int plCount;

    /*
     * Dernieres projets
     * 
     */
    private Vector<String> recentProjects;

    private String ak, em;

    private int withP3S;

    public String getLastFolderPath() {
        return lastFolderPath;
    }

    public void setLastFolderPath(String lastFolderPath) {
        this.lastFolderPath = lastFolderPath;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void setLastImportFilePath(String path) {
        lastImportFilePath = path;
    }

    public String getLastImportFilePath() {
        return lastImportFilePath;
    }

    public void setRootProjectFolder(String path) {
        rootProjectFolder = path;
    }

    public String getRootProjectFolder() {
        return rootProjectFolder;
    }

    public String getAdr1() {
        return adr1;
    }

    public void setAdr1(String adr1) {
        this.adr1 = adr1;
    }

    public String getAdr2() {
        return adr2;
    }

    public void setAdr2(String adr2) {
        this.adr2 = adr2;
    }

    public String getAdr3() {
        return adr3;
    }

    public void setAdr3(String adr3) {
        this.adr3 = adr3;
    }

    public String getAdr4() {
        return adr4;
    }

    public void setAdr4(String adr4) {
        this.adr4 = adr4;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isAo_excel() {
        return ao_excel;
    }

    public boolean isAo_pdf() {
        return ao_pdf;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAo_excel(boolean ao_excel) {
        this.ao_excel = ao_excel;
    }

    public void setAo_pdf(boolean ao_pdf) {
        this.ao_pdf = ao_pdf;
    }

    public void setDefaultConductorType(int value) {
        defaultConductorType = value;
    }

    public int getDefaultConductorType() {
        return defaultConductorType;
    }

    public Vector<String> getRecentProjects() {
        // The field has no initializer, so this returns null until setRecentProjects has been
        // called.
        return recentProjects;
    }

    public void setRecentProjects(Vector<String> lo) {
        recentProjects = lo;
    }

    public void setAK(String value) {
        ak = value;
    }

    public String getAK() {
        return ak;
    }

    public void setEM(String value) {
        em = value;
    }

    public String getEM() {
        // A null value is reported as an empty string, so callers never get null from this getter.
        return em == null ? "" : em;
    }

    public void setWithP3S(int value) {
        withP3S = value;
    }

    public boolean isWithP3S() {
        // Only the stored value 2 counts as enabled; 0, 1 or any other number gives false.
        // getWithP3S still exposes the raw int.
        return withP3S == 2;
    }

    public int getWithP3S() {
        return withP3S;
    }

    public void setPriceLists(Vector<pricelist> pl) {
        // Keeps the caller's vector reference itself. Passing null replaces the empty default, and
        // getPriceLists then returns null.
        this.pl = pl;
    }

    public Vector<pricelist> getPriceLists() {
        return pl;
    }

    /**
     * Renvoie un nouvel identifiant de liste de prix
     *
     * @return
     */
    public int getNewPLId() {
        // Same rule as the counter in PricelistDesc: starting from 0 the first id is 1, and ids
        // continue from whatever setPLCount last stored.
        return ++plCount;
    }

    public void setPLCount(int value) {
        plCount = value;
    }

    public int getPLCount() {
        return plCount;
    }

    @Override
    public Object clone() {

        try {
            // Object.clone copies fields shallowly. The copy shares the same pl and recentProjects
            // vectors with the original, so adding to or removing from them shows in both.
            // Reassigning a field on either object does not affect the other.
            return (applicationSettings) super.clone();

        } catch (CloneNotSupportedException ex) {
            // should never happen
        }

        return null;
    }
}
