/*
 * Parses three kinds of XML streams with SAX into Swing tree or list models. buildDataAsTree fills
 * a DefaultMutableTreeNode tree of descDataElement values. buildDataAsLinear turns the same column
 * markup into a Vector of dataRecord rows, and buildStructure builds a tree of descElement column
 * descriptions. Each entry point sets up a parser with external entities turned off, attaches its
 * handler and an xmlErrorHandler, parses, and closes the stream on both success and failure. In
 * the two data handlers, the value of a file-bearing column becomes <no> when its file name is
 * missing from the given name map.
 */
package garraRo.common.datasource;

import garraRo.common.functions.divers;
import garraRo.common.xml.xmlErrorHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class functions
{
   public static void buildDataAsTree(DefaultMutableTreeNode rootnode,InputStream is,HashMap _fileNameList) throws Exception
   {
     try
     {
       // Step 1: create a JAXP SAXParserFactory and configure it
       SAXParserFactory factory = SAXParserFactory.newInstance();
       // Turning off both external entity kinds stops the parser from loading resources that
       // entity declarations in the stream refer to.
       factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
       factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

       // Step 2: create a SAXParser object
       SAXParser parser = factory.newSAXParser();

       // Step 3: create a JAXP XMLReader object
       XMLReader reader = parser.getXMLReader();

       // The handler adds nodes directly under rootnode, so the caller's tree changes as parsing
       // runs, even if parsing later fails.
       ContentHandler jTreeContentHandler=new JTreeContentHandler(rootnode,_fileNameList);
       ErrorHandler jTreeErrorHandler=new xmlErrorHandler();

       reader.setContentHandler(jTreeContentHandler);
       reader.setErrorHandler(jTreeErrorHandler);

       // Step 4: turn the raw-bytes representing the file into character data usable by SAX2.
       InputSource inputSource = new InputSource(is);

       // Step 5: parse the input source
       reader.parse(inputSource);
       // The stream is closed here on success and in the catch on failure, so callers cannot reuse
       // it.
       is.close();
     }
     catch (Exception ex)
     {
       if (is!=null) is.close();
       // Wrapping keeps the original exception as the cause; callers see only the generic
       // Exception type.
       throw new Exception(ex);
     }
   }

   public static class JTreeContentHandler implements ContentHandler
   {
     private Locator locator;
     private Map namespaceMappings=new HashMap();
     private HashMap originalFileNameList;
     /**
      * Node that receives the next child and the text. It moves down on each opening column
      * element and back up on each closing one.
      */
     private DefaultMutableTreeNode currentElement;
     /**
      * Type of the most recently opened column element, read again when its txt element closes.
      */
     private int columnType;

     public JTreeContentHandler(DefaultMutableTreeNode rootnode,HashMap _fileNameList)
     {
       currentElement=rootnode;
       originalFileNameList=_fileNameList;
     }

     public void setDocumentLocator (Locator locator)
     {
       this.locator = locator;
     }

     public void startDocument() throws SAXException
     {
     }
     public void endDocument() throws SAXException
     {
     }
     public void processingInstruction(String target, String data) throws SAXException
     {
     }
     public void startPrefixMapping(String prefix, String uri)
     {
       // Maps uri to prefix. endPrefixMapping removes the first uri found for a prefix and stops,
       // so only one entry goes per call.
       namespaceMappings.put(uri,prefix);
     }
     public void endPrefixMapping(String prefix)
     {
       Iterator i = namespaceMappings.keySet().iterator();
       while(i.hasNext())
       {
           String uri = (String) i.next();
           String thisPrefix = (String) namespaceMappings.get(uri);
           if (prefix.equals(thisPrefix))
           {
               namespaceMappings.remove(uri);
               break;
           }
       }
     }
     public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
     {
       // Elements without attributes add no node and leave currentElement unchanged.
       if (atts.getLength()==0) return;
       else
       {
          // txt elements carry only text and never become nodes. Any other element becomes a child
          // holding its col name and numeric type; type=4 col=doc makes a pdf node. A non-numeric
          // type makes parseInt throw, and the entry point wraps the error.
          if (!qName.equals("txt"))
          {
             columnType=Integer.parseInt(atts.getValue("type"));
             String columnName=atts.getValue("col");

             DefaultMutableTreeNode child=new DefaultMutableTreeNode(new descDataElement(columnName,columnType));
             currentElement.add(child);
             currentElement=child;
          }
       }
     }
     public void endElement(String namespaceURI, String localName, String qName) throws SAXException
     {
       // Closing txt ends a value. Closing any other element returns to the parent node, undoing
       // the move made in startElement.
       if (qName.equals("txt"))
       {
          // gestion des multimedia
          if (originalFileNameList!=null && (columnType==6 || columnType==3 || columnType==4 || columnType==7 || columnType==1))
          {
            // The checked types are link 1, image 3, pdf 4, downloadable 6 and g2d3d 7 from
            // descDataElement; with a null name map no check runs.
            descDataElement currentDescValue=(descDataElement)currentElement.getUserObject();
            String currentValue=currentDescValue.getValue();
            String finalValue;
            if (columnType==4)
            {
              try
              {
                // For a pdf the file name is the part before the first =. Without =, substring
                // throws and the whole value is used.
                finalValue=currentValue.substring(0,currentValue.indexOf("="));
              }
              catch (Exception err)
              {
                finalValue=currentValue;
              }
            }
            else finalValue=currentValue;
            
            // Values already marked <no> are left alone. Others are looked up lower-cased, so
            // Guide.PDF=Open is checked as guide.pdf and the map keys need to be lower case.
            if (!currentValue.equals("<no>"))
            {
               if (!originalFileNameList.containsKey(finalValue.toLowerCase())) currentDescValue.unvalidateValue();
            }
          }
       }
       else currentElement=(DefaultMutableTreeNode)currentElement.getParent();
     }

     public void characters(char[] ch, int start, int length) throws SAXException
     {
       if (length==0 || currentElement==null) return;
       else
       {
         String s = new String(ch, start, length);
         // A chunk equal to <e> adds nothing, so it stands for an empty value; other text is
         // appended to the current node's value.
         if (s.equals("<e>")) s="";
         ((descDataElement)currentElement.getUserObject()).setValue(((descDataElement)currentElement.getUserObject()).getValue()+s);
       }
     }

     public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
     {
     }

     public void skippedEntity(String name) throws SAXException
     {
     }
   }

   // =========================================================================================================
   // =========================================================================================================
   public static void buildDataAsLinear(String dataSourceId,Vector data,InputStream is,HashMap _fileNameList) throws Exception
   {
     try
     {
       // Step 1: create a JAXP SAXParserFactory and configure it
       SAXParserFactory factory = SAXParserFactory.newInstance();
       factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
       factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

       // Step 2: create a SAXParser object
       SAXParser parser = factory.newSAXParser();

       // Step 3: create a JAXP XMLReader object
       XMLReader reader = parser.getXMLReader();

       // Step 4: Hook up instances of your handlers
       ContentHandler jTreeContentHandler=new JLinearContentHandler(dataSourceId,data,_fileNameList);
       ErrorHandler jTreeErrorHandler=new xmlErrorHandler();

       reader.setContentHandler(jTreeContentHandler);
       reader.setErrorHandler(jTreeErrorHandler);

       // Step 5: turn the raw-bytes representing the file into character data usable by SAX2.
       InputSource inputSource = new InputSource(is);

       // Step 6: parse the input source
       reader.parse(inputSource);
       is.close();
     }
     catch (Exception ex)
     {
       // The exception goes to divers.writeError, then the stream is closed and the wrapped
       // exception is thrown.
       if (is!=null) divers.writeError(ex);
       if (is!=null) is.close();
       throw new Exception(ex);
     }
   }
   /**
    * Flattens nested column elements into rows. Each column name is prefixed with dataSourceId. A
    * column met again in the current row starts a new row that copies the columns placed before
    * it, so repeated child groups share their parent values.
    */
   public static class JLinearContentHandler implements ContentHandler
   {
     private Locator locator;
     private Map namespaceMappings;
     private DefaultMutableTreeNode currentElement;
     private String dataSourceId;
     private Vector data;
     /**
      * Current row. The constructor adds it to data at once, so data gains a row even when the
      * stream has no columns.
      */
     private dataRecord currentRecord=new dataRecord();

     /**
      * Column opened last and the text gathered since then; both are written to currentRecord on
      * every closing tag.
      */
     private String currentColumn;
     private String currentValue;
     private int columnType=0;
     private HashMap originalFileNameList;

     public JLinearContentHandler(String dataSourceId,Vector data,HashMap _fileNameList)
     {
       namespaceMappings=new HashMap();
       this.dataSourceId=dataSourceId;
       this.data=data;
       originalFileNameList=_fileNameList;

       data.add(currentRecord);
     }
     public void setDocumentLocator (Locator locator)
     {
       this.locator = locator;
     }

     public void startDocument() throws SAXException
     {
     }
     public void endDocument() throws SAXException
     {
     }
     public void processingInstruction(String target, String data) throws SAXException
     {
     }
     public void startPrefixMapping(String prefix, String uri)
     {
       namespaceMappings.put(uri,prefix);
     }
     public void endPrefixMapping(String prefix)
     {
       Iterator i = namespaceMappings.keySet().iterator();
       while(i.hasNext())
       {
           String uri = (String) i.next();
           String thisPrefix = (String) namespaceMappings.get(uri);
           if (prefix.equals(thisPrefix))
           {
               namespaceMappings.remove(uri);
               break;
           }
       }
     }

     public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
     {
       if (atts.getLength()==0) return;
       else
       {
          if (!qName.equals("txt"))
          {
             // Column keys are dataSourceId followed by the lower-cased col, so ds1 with col=Name
             // gives ds1name.
             String columnName=dataSourceId+atts.getValue("col").toLowerCase();
             columnType=Integer.parseInt(atts.getValue("type"));

             // A repeat means a new row. For a row a, b, c, a second b gives a new row holding
             // only a, after which b and c are filled again.
             if (currentRecord.keyExists(columnName))
             {
               // la colonne existe déjà, on clone que les colonnes existantes avant columnName
               dataRecord newRecord=new dataRecord();

               newRecord.setValues(currentRecord.getClonedValues(columnName));
               currentRecord=newRecord;

               data.add(currentRecord);
             }
             currentColumn=columnName;
             // Text is reset for each column, so the value written on closing holds only this
             // column's characters.
             currentValue="";
          }
       }
     }
     public void endElement(String namespaceURI, String localName, String qName) throws SAXException
     {
       // Runs for every closing tag, txt included, and stores the text so far. updateValue also
       // moves the column to the end of the row's order, which getClonedValues relies on.
       currentRecord.updateValue(currentColumn,currentValue);

       if (qName.equals("txt"))
       {
         // Only image 3, pdf 4 and downloadable 6 values are checked here; a null name map skips
         // the check.
         if (originalFileNameList!=null && (columnType==6 || columnType==3 || columnType==4)) // multimedia
         {
           String currentValue=currentRecord.getValue(currentColumn); // on conserve le message + le lien (si pdf)
           String finalValue;
           // For pdf only the part before the first = is looked up, so doc.pdf=Read checks
           // doc.pdf; without =, the whole value is used.
           if (columnType==4)
           {
             try
             {
               // on sépare le message du lien si pdf
               finalValue=currentValue.substring(0,currentValue.indexOf("="));
             }
             catch (Exception err)
             {
               // pas de lien défini
               finalValue=currentValue;
             }
           }
           else finalValue=currentValue;


           // Values already marked <no> are skipped. A name absent from the map, compared
           // lower-cased, turns the column into <no>.
           if (!currentValue.equals("<no>"))
           {
             if (!originalFileNameList.containsKey(finalValue.toLowerCase())) currentRecord.unvalidateValue(currentColumn);
           }
         }
       }
     }


     public void characters(char[] ch, int start, int length) throws SAXException
     {
       if (length==0) return;
       else
       {
         String s = new String(ch, start, length);
         // SAX may split text across several calls, so chunks are joined until the column closes.
         currentValue=currentValue+s;
       }
     }

     public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
     {
     }

     public void skippedEntity(String name) throws SAXException
     {
     }
   }
   public static void buildStructure(DefaultMutableTreeNode rootnode,InputStream is) throws Exception
   {
     try
     {
       // Step 1: create a JAXP SAXParserFactory and configure it
       SAXParserFactory factory = SAXParserFactory.newInstance();
       factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
       factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

       // Step 2: create a SAXParser object
       SAXParser parser = factory.newSAXParser();

       // Step 3: create a JAXP XMLReader object
       XMLReader reader = parser.getXMLReader();

       // Step 4: Hook up instances of your handlers
       ContentHandler jTreeContentHandler=new JStructureContentHandler(rootnode);
       ErrorHandler jTreeErrorHandler=new xmlErrorHandler();

       reader.setContentHandler(jTreeContentHandler);
       reader.setErrorHandler(jTreeErrorHandler);

       // Step 5: turn the raw-bytes representing the file into character data usable by SAX2.
       InputSource inputSource = new InputSource(is);

       // Step 6: parse the input source
       reader.parse(inputSource);
       is.close();
     }
     catch (Exception ex)
     {
       if (is!=null) is.close();
       throw new Exception(ex);
     }
   }


   /**
    * Builds a tree of descElement column descriptions, with one node for each element that has
    * attributes, nested as in the XML; text content is ignored.
    */
   static class JStructureContentHandler implements ContentHandler
   {
     private Locator locator;
     private Map namespaceMappings=new HashMap();
     //---------------------------------------------
     private DefaultMutableTreeNode currentParent;

     public JStructureContentHandler(DefaultMutableTreeNode rootnode)
     {
       currentParent=rootnode;
     }
     public void setDocumentLocator (Locator locator)
     {
       this.locator = locator;
     }

     public void startDocument() throws SAXException
     {
     }
     public void endDocument() throws SAXException
     {
     }
     public void processingInstruction(String target, String data) throws SAXException
     {
     }
     public void startPrefixMapping(String prefix, String uri)
     {
       namespaceMappings.put(uri,prefix);
     }
     public void endPrefixMapping(String prefix)
     {
       Iterator i = namespaceMappings.keySet().iterator();
       while(i.hasNext())
       {
           String uri = (String) i.next();
           String thisPrefix = (String) namespaceMappings.get(uri);
           if (prefix.equals(thisPrefix))
           {
               namespaceMappings.remove(uri);
               break;
           }
       }
     }

     public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
     {
       if (atts.getLength()==0) return;
       else
       {
          // type and col must parse as integers and available must be present; otherwise an
          // exception is raised inside parse and buildStructure wraps it.
          String title=atts.getValue("title");
          int type=Integer.parseInt(atts.getValue("type"));
          int columnNum=Integer.parseInt(atts.getValue("col"));
          // available is true only for the exact text true. The flags below are true only for 1;
          // isSorted defaults to true when absent and every other flag to false.
          boolean isAvailable=(atts.getValue("available").equals("true"));
          boolean isSorted=(atts.getValue("isSorted")==null)?true:atts.getValue("isSorted").toString().equals("1");
          boolean descendingSorted=(atts.getValue("descendingSorted")==null)?false:atts.getValue("descendingSorted").toString().equals("1");
          boolean listSelection=(atts.getValue("listselection")==null)?false:atts.getValue("listselection").toString().equals("1");
          boolean selectable=(atts.getValue("selectable")==null)?false:atts.getValue("selectable").toString().equals("1");
          boolean selectable_default_value=(atts.getValue("selectable_default_value")==null)?false:atts.getValue("selectable_default_value").toString().equals("1");
          boolean without_basket_management=(atts.getValue("without_basket_management")==null)?false:atts.getValue("without_basket_management").toString().equals("1");
          // Without default_text_select the text is Select; a given value passes through
          // divers.fixdown first.
          String default_Selected_Text=(atts.getValue("default_text_select")==null)?"Select":divers.fixdown(atts.getValue("default_text_select"));

          DefaultMutableTreeNode child=new DefaultMutableTreeNode(new descElement(title,type,columnNum,isAvailable,isSorted,descendingSorted,selectable,selectable_default_value,without_basket_management,default_Selected_Text));
          currentParent.add(child);
          currentParent=child;
       }
     }
     public void endElement(String namespaceURI, String localName, String qName) throws SAXException
     {
       // Each closing tag moves up one level, matching the step down taken for an element with
       // attributes.
       currentParent=(DefaultMutableTreeNode)currentParent.getParent();
     }

     public void characters(char[] ch, int start, int length) throws SAXException
     {
     }

     public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
     {
     }

     public void skippedEntity(String name) throws SAXException
     {
     }
   }
}
