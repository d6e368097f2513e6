/*
 * Records a paragraph of a text body as a start and an end position, a leaf flag and its
 * attributes. The Swing AttributeSet is transient and is not serialized. Attributes added with
 * addAttribute go into a Hashtable that is serialized, and getAttributesList returns them as a
 * HashMap.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.text.AttributeSet;

/**
 * Paragraphe dans un corps de texte
 *
 *
 */
public class paragraph implements Serializable {

    static final long serialVersionUID = 1L;
    int startPosit;
    int endPosit;
    boolean isLeaf;
    /**
     * Being transient, this field is null after deserialization until setAttr is called again.
     */
    transient AttributeSet attr;
    /**
     * A Hashtable rejects null keys and values, so addAttribute with either one null throws a
     * NullPointerException.
     */
    Hashtable attributesList = new Hashtable();
    HashMap attrList = new HashMap();

    public paragraph(int start, int end) {
        this.startPosit = start;
        this.endPosit = end;
    }

    public void addAttribute(Object key, Object value) {
        attributesList.put(key, value);
    }

    public void setAttr(AttributeSet attr) {
        this.attr = attr;
    }

    public AttributeSet getAttr() {
        return attr;
    }

    public HashMap getAttributesList() {
        // The map is rebuilt from attributesList on every read, so it reflects all
        // attributes added so far.
        if (attributesList != null) {
            // The returned map is a new copy, so changes made to it do not reach attributesList.
            attrList = new HashMap(attributesList);
        }
        return attrList;
    }

    public int getEndPosit() {
        return endPosit;
    }

    public int getStartPosit() {
        return startPosit;
    }

    public void setEndPosit(int val) {
        this.endPosit = val;
    }

    public boolean isLeafElem() {
        return isLeaf;
    }
}
