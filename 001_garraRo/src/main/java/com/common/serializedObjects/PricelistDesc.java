/*
 * Holds a serializable set of price lists and a separate counter for handing out new price-list
 * ids. Ids come from the counter, not from the size of the vector.
 */
package com.common.serializedObjects;

import java.io.Serializable;
import java.util.Vector;

public class PricelistDesc implements Serializable, Cloneable {

    static final long serialVersionUID = 1;

    /*
     * Liste des listes de prix
     * 
     */
    private Vector<pricelist> pl = new Vector();

    private int plCount;

    public PricelistDesc() {
    }

    public void setPriceLists(Vector<pricelist> pl) {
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
        // Pre-increments before returning, so a new object yields 1 first. After setPLCount(5),
        // the next id is 6.
        return ++plCount;
    }

    public void setPLCount(int value) {
        plCount = value;
    }

    public int getPLCount() {
        return plCount;
    }
}
