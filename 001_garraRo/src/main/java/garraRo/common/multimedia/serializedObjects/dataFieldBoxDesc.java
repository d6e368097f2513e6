/*
 * Holds the serializable description of a data field box: layout and state from baseDesc, border
 * and background settings, the bound datasource element and source id, a hint, and the text
 * attributes of a styled-text element. The constructor copies its arguments into fields, then
 * flattens the attributes of the whole Element tree into one map through the recursive
 * getAttributes.
 */
package garraRo.common.multimedia.serializedObjects;

import garraRo.common.datasource.descElement;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;

public class dataFieldBoxDesc extends baseDesc implements Serializable {
    static final long serialVersionUID = 1L;
    bordersSettings bs;
    backgroundSettings bg;

    descElement desc;
    /**
     * A flat map from each attribute name's toString to its value, gathered from the whole Element
     * tree.
     */
    HashMap attributesList;
    String dataSource_Id;
    String hint;
    int id_HintObject;

public dataFieldBoxDesc(int id,int groupId,int internalGroupId,String label,Element e,backgroundSettings bg,bordersSettings bs,
                        int x,int y,int width,int height,descElement desc, String dataSource_Id, boolean actived,boolean isLocked,
                        String hint,int id_HintObject,int position,boolean firstState,float opacity,boolean hide){
    attributesList=new HashMap();
    this.id=id;
    this.groupId=groupId;
    this.internalGroupId=internalGroupId;
    this.label=label;

    this.bg=bg;
    this.bs=bs;

    this.x=x;
    this.y=y;
    this.width=width;
    this.height=height;

    this.desc=desc;
    this.dataSource_Id=dataSource_Id;

    this.actived=actived;
    this.isLocked=isLocked;
    this.hint=hint;
    this.id_HintObject=id_HintObject;
    this.position=position;
    this.firstState = firstState;
    this.opacity=opacity;
    this.hide = hide;

    // Runs after attributesList has been created; e must not be null.
    getAttributes(e,attributesList);
}


    public bordersSettings getBs() {
        return bs;
    }
    public backgroundSettings getBg() {
        return bg;
    }

    public descElement getDescElement() {
        return desc;
    }

    public String getDataSource_Id() {
        return dataSource_Id;
    }

    public HashMap getListAttributes() {
       return attributesList;
    }

    /**
     * Visits the tree depth first, parent before children, so a child's value replaces the
     * parent's under the same key. Example: a root with size 12 and a child with size 14 leave 14
     * in the map.
     */
    public static void getAttributes(Element e,HashMap list) {
        AttributeSet as=e.getAttributes().copyAttributes();
        Enumeration attrNames=as.getAttributeNames();
        while (attrNames.hasMoreElements()) {
            Object currentAttr=attrNames.nextElement();
            list.put(currentAttr.toString(),as.getAttribute(currentAttr));
        }
        for (int i=0;i<e.getElementCount();i++) {
            getAttributes(e.getElement(i),list);
        }
    }

    public String getHint(){
      return hint;
  }

    public int get_IdHintObject(){
      return id_HintObject;
  }
  /**
   * Returns 1 when a background with a non-empty image id exists, and 0 otherwise; a non-null bg
   * must have a non-null image id.
   */
  public int getNbResources(){
        int nbRsc=0;
        if (bg!=null && !bg.getID_Img().equals("")) nbRsc++;
        return nbRsc;
  }
}
