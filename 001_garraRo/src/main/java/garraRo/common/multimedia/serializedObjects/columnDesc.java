/*
 * Describes one column of a data table tied to a datasource element: its title, width, alignment,
 * resize flags, target data form, message and optional running total. It is built either from a
 * datasourceDesc and a descElement, taking the source id and default title from them, or from a
 * plain title and layout values with no source. toString, getFieldName, resetTitle and
 * getElementType read the linked element, and toString also reads the datasource, so those links
 * must be set before these are called.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.datasource.descElement;

import java.io.Serializable;

public class columnDesc implements Serializable,Cloneable{

  	static final long serialVersionUID = 1L;

    private String dataSource_Id;
    descElement elem;
    String title;
    boolean resizeable;
    transient boolean heightResizeable;
    int defaultWidth;
    int alignment;
    String dataform_id;
    String message;

    boolean needTotal=false;
    /**
     * total and dsDesc are transient: after deserialization, total is 0 and dsDesc is null until
     * setDatasourceDesc is called.
     */
    transient float total;
    transient datasourceDesc dsDesc;


    /**
     * dsDesc must not be null. The column starts with the element's title, width 100, resizing
     * allowed and alignment 0.
     */
    public columnDesc(datasourceDesc dsDesc,descElement elem){
        this.dsDesc=dsDesc;
        this.dataSource_Id=dsDesc.getDataSource_Id();
        this.elem=elem;
        this.title=elem.getTitle();
        defaultWidth=100;
        resizeable=true;
        alignment=0;
    }

    /**
     * Leaves elem, dsDesc and dataSource_Id null, so setDescElement must be called before
     * getFieldName, resetTitle or getElementType, and setDatasourceDesc as well before toString.
     */
    public columnDesc(String title, boolean resizeable, int defaultWidth, int alignment) {
        this.title=title;
        this.resizeable = resizeable;
        this.defaultWidth = defaultWidth;
        this.alignment = alignment;
    }

    public void setDatasourceDesc(datasourceDesc dsDesc){
        this.dsDesc=dsDesc;
    }
    public void setDescElement(descElement elem){
        this.elem=elem;
    }
    public descElement getDescElement(){
        return elem;
    }

    public void setHeightResizeabe(boolean value) {
        heightResizeable=value;
    }
    public boolean isHeightResizeable() {
        return heightResizeable;
    }

    /**
     * Example: source id "ds1" and element title "Price" give "ds1price"; with no source id the
     * result is "price".
     */
    public String getFieldName(){
        return (dataSource_Id!=null?dataSource_Id:"")+elem.getTitle().toLowerCase();
    }

    public void setDataSourceId(String dataSourceId){
        this.dataSource_Id=dataSourceId;
    }
    public String getDataSourceId(){
        return this.dataSource_Id;
    }
    public void setTitle(String value){
        title=value;
    }
    public String getTitle() {
        return title;
    }

    public void setResizeable(boolean value){
        resizeable=value;
    }

    public boolean isResizeable(){
        return resizeable;
    }

    public void setDefaultWidth(int value) {
        defaultWidth=value;
    }
    public int getDefaultWidth() {
        return defaultWidth;
    }

    public void setAlignment(int value) {
        alignment=value;
    }
    public int getAlignment() {
        return alignment;
    }

    public String toString(){
        // The element title is shown in brackets only when the column was renamed. Example: source
        // "Orders", title "Cost", element "Price" give "Orders-->Cost(Price)".
        return dsDesc.getTitle()+"-->"+this.title+(this.elem.getTitle().equals(this.title)?"":"("+elem.getTitle()+")");
    }

    public void resetTitle(){
        this.title=elem.getTitle();
    }
    public int getElementType(){
        return elem.getElementType();
    }

    public void setDataform_Id(String id) {
        // Changing the data form clears any stored message.
        this.dataform_id = id;
        setMessage(null);
    }

    public String getDataform_Id() {
        return dataform_id;
    }

    public void setMessage(String value) {
        message=value;
    }

    public String getMessage() {
        return message;
    }

    public void resetTotal(){
        this.total=0;
    }

    public float getTotal() {
        return total;
    }

    /**
     * Values that fail to parse are ignored without any signal. Example: Sum("2.5"), Sum("abc"),
     * Sum("1") leave a total of 3.5.
     */
    public void Sum(String value){
        try{
            this.total+=Float.parseFloat(value);
        }
        catch (Exception ex)
        {
        }
    }

    public void setNeedTotal(boolean state) {
        this.needTotal=state;
    }

    public boolean needTotal() {
        return needTotal;
    }

    /**
     * This is a shallow copy: the clone shares elem and dsDesc with the original.
     */
    public Object clone() {
        try {
          return (columnDesc)super.clone();
        }
        catch (CloneNotSupportedException ex) {
          throw new Error("");
        }
    }
}
