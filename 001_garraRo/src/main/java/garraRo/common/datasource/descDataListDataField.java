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
   * This constructor leaves desc null; getTypeOfElement, getAlignment and toString then use the
   * type, alignment and message fields.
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
    return (desc!=null)?desc.getElementType():type;
  }
  public columnDesc getCurrentDesc()
  {
    return desc;
  }
  public int getAlignment()
  {
    return (desc!=null)?desc.getAlignment():alignment;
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
    // Null or "<no>" shows as empty; otherwise the message (of desc, or the message field when desc
    // is null) wins over the value when it is set.
    String msg=(desc!=null)?desc.getMessage():message;
    return (value!=null)?(!value.equals("<no>")?((msg!=null)?msg:value):""):"";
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
