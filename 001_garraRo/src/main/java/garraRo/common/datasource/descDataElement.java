/*
 * Value object for one data node in a JTree: a column name, a type code from the constants below
 * and a text value that the tree XML handler in functions builds by appending characters. toString
 * gives the tree label, and getTitle drops the part after = for pdf values.
 */
package garraRo.common.datasource;

// classe utilisée pour la représentation d'un élément de données dans les arborescences de type JTree
public class descDataElement
{
   public static final int text_Element=0;
   public static final int link_Element=1;
   public static final int email_Element=2;
   public static final int img_Element=3;
   public static final int pdf_Element=4;
   public static final int numeric_Element=5;
   public static final int downloadable_Element=6;
   public static final int g2d3d_Element=7;

   //-------------------------------------
   String value="";
   String columnName;
   int type;
   String parentTitle;

   public descDataElement(String columnName,int type,String value)
   {
     this.columnName=columnName;
     this.type=type;
     this.value=value;
   }
   /**
    * Leaves value at its initial empty string, so characters can be appended to it before any
    * setValue.
    */
   public descDataElement(String columnName,int type)
   {
     this.columnName=columnName;
     this.type=type;
   }
   //=========================================================================
   // interface de la classe Object
   //=========================================================================
   public String toString()
   {
       return value+ " ("+columnName+")";
   }
   public String getValue()
   {
     return value;
   }
   public String getTitle()
   {
     String title;
     // A pdf value keeps only the text before the first =, so guide.pdf=Open gives guide.pdf. With
     // no =, indexOf returns -1, substring throws and the whole value is used.
     if (getElementType()==descDataElement.pdf_Element)
     {
        try
        {
          title=getValue().substring(0,getValue().indexOf("="));
        }
        catch (Exception err)
        {
          title=getValue();
        }
     }
     else title=getValue();
     return title;
   }
   public void setValue(String value)
   {
     this.value=value;
   }

   public void setParentTitle(String value)
   {
     parentTitle=value;
   }

   public String getColumnName()
   {
     return columnName;
   }
   public int getElementType()
   {
     return type;
   }
   public String getParentTitle()
   {
     return parentTitle;
   }
   public void unvalidateValue()
   {
     // <no> is the marker that the handlers in functions and descDataListDataField.hasValue treat
     // as no value.
     value="<no>";
   }
}
