/*
 * Serializable description of one column or node of a data structure: title, type code, column
 * number, and flags for availability, sorting, selection and basket handling.
 * JStructureContentHandler in functions builds a tree of these from XML attributes through the
 * long constructor. List-selection, text-field and focus state are set only through setters
 * afterwards. The transient fields hold runtime GUI state, such as the attached myDataField, and
 * are not written when the object is serialized.
 */
package garraRo.common.datasource;

import garraRo.common.multimedia.components.myDataField;

import java.io.Serializable;

public class descElement implements Serializable
{
   /**
    * A fixed value lets serialized forms still be read after compatible changes to the class.
    */
   static final long serialVersionUID = 1L;

   /**
    * Codes 0 to 7 match the values in descDataElement; codes 10 and 11 exist only here.
    */
   public static final int text_Element=0;
   public static final int link_Element=1;
   public static final int email_Element=2;
   public static final int img_Element=3;
   public static final int pdf_Element=4;
   public static final int numeric_Element=5;
   public static final int downloadable_Element=6;
   public static final int g2d3d_Element=7;
   public static final int datablock_Element=10;
   public static final int basic_Element=11;
   //-------------------------------------
   private String default_Select_Text;
   private String title;
   private int type; // text_Element,link_Element...
   private int columnNum;
   /**
    * Defaults kept by the three-argument constructor: available, sorted ascending, and nothing
    * selectable.
    */
   private boolean available=true;
   private boolean isSorted=true;
   private boolean descendingSorted=false;
   private boolean isListSelection=false;
   private boolean isTextField=false;
   private boolean selectable=false;
   private boolean selectableDefaultValue=false;
   private boolean withoutBasketManagement=false;
   /**
    * Not transient, so the focus flag is saved with the object, unlike isOpen below.
    */
   private boolean hasFocus;

   /**
    * After deserialization these come back as false and null, whatever they held when saved.
    */
   transient boolean isOpen;
   transient myDataField currentDataField; // référence sur myDataField (interface graphique)
   transient boolean leafType;


   public descElement(String title,int type,int columnNum,
                      boolean isAvailable,boolean isSorted,boolean descendingSorted,
                      boolean selectable,boolean selectableDefaultValue,boolean withoutBasketManagement,
                      String default_Select_Text)
   {
     // Sets title, type and column first, then overrides each default flag except list selection
     // and text field, which stay false.
     this(title,type,columnNum);
     this.available=isAvailable;
     this.isSorted=isSorted;
     this.descendingSorted=descendingSorted;
     this.selectable=selectable;
     this.selectableDefaultValue=selectableDefaultValue;
     this.withoutBasketManagement=withoutBasketManagement;
     this.default_Select_Text=default_Select_Text;
   }

   public descElement(String title,int type,int columnNum)
   {
     this.title=title;
     this.type=type;
     this.columnNum=columnNum;
   }
   //=========================================================================
   // interface de la classe Object
   //=========================================================================
   public String toString()
   {
       // Renderers that call toString, such as a JTree, show the title alone.
       return title;
   }
   //=========================================================================
   // interface accessible
   //=========================================================================
   public String getTitle()
   {
     return title;
   }
   public void setTitle(String title)
   {
     this.title=title;
   }
   public int getElementType()
   {
     return type;
   }
   public void setType(int type)
   {
     this.type=type;
   }
   public int getColumnNum()
   {
     return columnNum;
   }
   public void setColumnNun(int value)
   {
     columnNum=value;
   }
   public void setActivateState(boolean state)
   {
     available=state;
   }
   public void setSorted(boolean state)
   {
     isSorted=state;
   }
   public boolean isSorted()
   {
     return isSorted;
   }
   public void setDescendingSorted(boolean value)
   {
     descendingSorted=value;
   }
   public boolean isDescendingSorted()
   {
     return descendingSorted;
   }
   public void setSelectable(boolean value)
   {
     selectable=value;
   }
   public void setWithoutBasketManagement(boolean value)
   {
     withoutBasketManagement=value;
   }
   public boolean isWithoutBasketManagement()
   {
     return withoutBasketManagement;
   }
   public boolean isSelectable()
   {
     return selectable;
   }
   public void setSelectableDefaultValue(boolean val)
   {
     selectableDefaultValue=val;
   }
   public boolean getSelectableDefaultValue()
   {
     return selectableDefaultValue;
   }
   public void setListSelection(boolean value)
   {
     isListSelection=value;
   }
   public void setHasFocus(boolean value)
   {
     hasFocus=value;
   }
   public boolean hasFocus()
   {
     return hasFocus;
   }
   
   public void setTextField(boolean value)
   {
     isTextField=value;
   }
   public boolean isListSelection()
   {
     return isListSelection;
   }
   public boolean isTextField()
   {
     return isTextField;
   }
   //----------------------------
   public boolean isAvailable()
   {
      return available;
   }
   public void setOpenState(boolean state)
   {
     isOpen=state;
   }
   public boolean IsOpen()
   {
     return isOpen;
   }
   /**
    * The reference is transient, so a deserialized element has no data field until this is called
    * again.
    */
   public void setCurrentDataField(myDataField currentDataField)
   {
     this.currentDataField=currentDataField;
   }
   public myDataField getCurrentDataField()
   {
     return currentDataField;
   }
   //----------------------------------------------------
   public void setDefault_Select_Text(String text)
   {
      // The structure XML supplies Select when default_text_select is absent.
      default_Select_Text=text;
   }
   public String get_default_Select_Text()
   {
      return default_Select_Text;
   }
}
