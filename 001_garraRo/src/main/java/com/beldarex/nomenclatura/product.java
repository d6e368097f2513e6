package com.beldarex.nomenclatura;

/**
 * One line of a part list: a catalogue reference and its quantity.
 */
public class product {
    private String reference;
    private int qte;

    public product(String reference, int qte) {
        this.reference = reference;
        this.qte = qte;
    }

    public String getReference() {
        return reference;
    }

    public int getQte() {
        return qte;
    }
}
