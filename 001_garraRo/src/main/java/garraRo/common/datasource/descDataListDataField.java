package garraRo.common.datasource;

import garraRo.common.multimedia.serializedObjects.columnDesc;

import java.awt.Image;

public class descDataListDataField
{
  String value;
  int type;
  int alignment;
  String message;

  boolean selected;
  columnDesc desc;
  Image img;

  /**
   * This constructor leaves desc null, yet getTypeOfElement, getAlignment and toString read desc
   * rather than the type and alignment fields.
   */
  public descDataListDataField(String value,int type,int alignment,String message)
  {
    this.value=value;
    this.type=type;
    this.alignment=alignment;
    this.message=message;
  }
  public descDataListDataField(String value,columnDesc desc)
  {
    this.value=value;
    this.desc=desc;
  }
  //-------------------------------------------
  public int getTypeOfElement()
  {
    return desc.getElementType();
  }
  public columnDesc getCurrentDesc()
  {
    return desc;
  }
  public int getAlignment()
  {
    return desc.getAlignment();
  }
  public String getValue()
  {
    return value;
  }
  public boolean hasValue()
  {
    // Null, empty and the "<no>" marker all count as no value.
    return (value!=null && value.length()>0 && !value.equals("<no>"));
  }
  public void setSelected(boolean value)
  {
    selected=value;
  }
  public boolean isSelected()
  {
    return selected;
  }
  public String toString()
  {
    // Null or "<no>" shows as empty; otherwise the message of desc wins over the value when it is
    // set.
    return (value!=null)?(!value.equals("<no>")?((desc.getMessage()!=null)?desc.getMessage():value):""):"";
  }
  public void setImage(Image img)
  {
     this.img=img;
  }
  public Image getImage()
  {
      return img;
  }
}
