/*
 * Carries an event source plus either one int array or a list of int arrays, depending on the
 * constructor used.
 */
package com.beldarex.editorElements.polygone.events;

import java.util.EventObject;
import java.util.Vector;

public class changeEvent extends EventObject {
    int[] values;
    Vector<int[]> listValues;
    
    public changeEvent(Object source, int[] values) {
        super(source);
        this.values = values;
    }
    
   public changeEvent(Object source, Vector<int[]> values) {
        super(source);
        this.listValues = values;
    }
    
    /**
     * Neither payload is set here, so both getters return null.
     */
    public changeEvent(Object source) {
        super(source);
    }
    
    public int[] getValues() {
        return values;
    }
    
    public Vector<int[]> getListValues() {
        return listValues;
    }
}
