/*
 * Holds the layout and content settings of a datablocks area: block size, gaps, columns and rows,
 * borders, background and scroll options, plus the ordered list of field descriptions added
 * through addField. The field list feeds the derived queries, which give the distinct data sources
 * and whether any field is associated with another. clone gives the copy its own list of cloned
 * fields, so a copy can be edited without touching the source.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;
import java.util.Vector;

public class datablocksSettings implements Serializable, Cloneable {

    /**
     * serialVersionUID
     */
    static final long serialVersionUID = 1L;

    private String masterDatasourceID;
    /**
     * Created empty by the constructor and replaced only by resetDatasourcesFields, so a
     * constructed instance never holds null here.
     */
    private Vector<fieldDesc> fieldsList;

    private String keyId;
    private String keyValue;

    private int bWidth;
    private int bHeight;
    private int vGap;
    private int hGap;

    private int nbCols;
    private int nbRows;

    private bordersSettings bs;
    private backgroundSettings bg;

    private boolean withoutScrollPane;
    /**
     * Defaults to true, but the constructor always overwrites it with its argument.
     */
    private boolean autosize = true;
    private boolean hasAssociatedChildren;

    public datablocksSettings(String masterDatasourceID, int bWidth, int bHeight, int hGap, int vGap, int nbCols, int nbRows, bordersSettings bs, backgroundSettings bg, boolean withoutScrollpane, boolean autosize) {

        this.masterDatasourceID = masterDatasourceID;
        fieldsList = new Vector<fieldDesc>();

        this.bWidth = bWidth;
        this.bHeight = bHeight;

        this.vGap = vGap;
        this.hGap = hGap;

        this.nbCols = nbCols;
        this.nbRows = nbRows;
        this.bs = bs;
        this.bg = bg;

        this.withoutScrollPane = withoutScrollpane;
        this.autosize = autosize;

    }

    public Vector<fieldDesc> getFieldsList() {
        return fieldsList;
    }

    /**
     * Walks the fields in order and collects each data source id once, keeping first-seen order.
     * Only fields whose element type is below 10 count, so fields A (type 2, ds X), B (type 12, ds
     * Y) and C (type 3, ds X) give [X].
     */
    public Vector<String> getDataSourcesList() {
        Vector<String> res = new Vector<String>(fieldsList.size());
        for (fieldDesc currentField : fieldsList) {
            if (currentField.getElementType() < 10) {
                if (!res.contains(currentField.getDataSource_Id())) {
                    res.add(currentField.getDataSource_Id());
                }
            }
        }

        return res;
    }

    public String getMasterDatasourceID() {
        return masterDatasourceID;
    }

    public void addField(fieldDesc field) {
        fieldsList.add(field);
    }

    /**
     * Recomputes the cached flag that hasAssociatedChildren returns, setting it true as soon as
     * one field has an associated id above zero. Call it after the fields are added, since
     * addField does not update the flag.
     */
    public void setHasAssociatedChildren() {
        hasAssociatedChildren = false;

        for (fieldDesc currentField : fieldsList) {
            if (currentField.getAssociatedWithID() > 0) {
                hasAssociatedChildren = true;
                break;
            }
        }
    }

    public boolean hasAssociatedChildren() {
        return (hasAssociatedChildren);
    }

    private void resetDatasourcesFields() {
        fieldsList = new Vector<fieldDesc>();
    }

    public int gethGap() {
        return hGap;
    }

    public int getvGap() {
        return vGap;
    }

    public int getbHeight() {
        return bHeight;
    }

    public int getbWidth() {
        return bWidth;
    }

    public int getNbRows() {
        return nbRows;
    }

    public int getNbCols() {
        return nbCols;
    }

    public void setBorderSettings(bordersSettings value) {
        this.bs = value;
    }

    public bordersSettings getBorderSettings() {
        return this.bs;
    }

    public void setBackgroundSettings(backgroundSettings value) {
        this.bg = value;
    }

    public backgroundSettings getBackgroundSettings() {
        return this.bg;
    }

    public boolean isWithoutScrollPane() {
        return withoutScrollPane;
    }

    public boolean isAutosize() {
        return autosize;
    }

    public void setKeyId(String value) {
        keyId = value;
    }

    public void setKeyValue(String value) {
        keyValue = value;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getKeyValue() {
        return keyValue;
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies every primitive and shares bs, bg and the field list; the next
            // step replaces the shared list.
            final datablocksSettings copie = (datablocksSettings) super.clone();

            // the copy gets its own list with cloned fields
            copie.resetDatasourcesFields();

            for (fieldDesc currentField : fieldsList) {
                copie.addField((fieldDesc) currentField.clone());
            }

            return copie;
        } catch (CloneNotSupportedException ex) {
            throw new Error("");
        }
    }
}
