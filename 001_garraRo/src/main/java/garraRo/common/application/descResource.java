/*
 * Describes one document resource: an id that is also its file name, the of value, a date,
 * encryption, compression and type flags, a language, a page count, index presence and a base
 * location. getFileWithPath joins the base location and the id into the full URL. The long
 * constructor fills the catalogue fields. The short one sets only id, of, encrypted, the base URL
 * and kv, and leaves the page count at -1 and the other fields at Java defaults.
 */
package garraRo.common.application;

import en.engf;

import java.net.URI;
import java.net.URL;

public class descResource
{
   private String id;
   private String of;
   private int rsc_Type;
   private boolean encrypted;
   private boolean compressed;
   private boolean isJavaApplication;
   private String language;
   private URL filePath;
   private int numberOfPages=0;
   /**
    * Stays -1 until a constructor or setNbrPages supplies a count.
    */
   private int nbrPages=-1;
   private boolean hasIndex; // =true si index disponible
   private engf.keyvect kv;
   private String docDate;

   public descResource(String id, String of, String docDate, boolean encrypted,boolean compressed,boolean isJavaApplication,int rsc_Type,String language,URL filePath,int nbPages,boolean hasIndex)
   {
     this.id=id;
     this.of=of;
     this.docDate=docDate;
     this.encrypted=encrypted;
     this.compressed=compressed;
     this.isJavaApplication=isJavaApplication;
     this.rsc_Type=rsc_Type;
     this.language=language;
     this.filePath=filePath;
     this.nbrPages=nbPages;
     this.hasIndex=hasIndex;
   }

   public descResource(String id, String of, boolean encrypted, URL filePath,engf.keyvect kv)
   {
     this.id=id;
     this.of=of;
     this.encrypted=encrypted;
     this.filePath=filePath;
     this.kv=kv;
   }

   public String getId()
   {
     return id;
   }
   public String getIdWithoutSuffixe()
   {
     // Lower-cases the whole id, then strips .pdf only at the very end. For example, Report.PDF
     // gives report, while a.pdf.bak only changes case.
     return id.toLowerCase().replaceAll("\\.pdf$","");
   }
   public String getOF()
   {
     return of;
   }
   public String getDocDate()
   {
     return docDate;
   }
   public boolean isEncrypted()
   {
     return encrypted;
   }
   public boolean isJavaApplication()
   {
     return isJavaApplication;
   }
   public boolean isCompressed()
   {
     return compressed;
   }
   public int getRsc_Type()
   {
     return rsc_Type;
   }
   public String getLanguage()
   {
     return language;
   }
   public URL getFileWithPath()
   {
     
     try
     {
       URL url;
       // Only http, in any letter case, takes the URI route; its multi-part constructor quotes
       // characters such as spaces in the id. Other protocols, https included, resolve id against
       // filePath by URL rules. A base of file:/docs/ with id a.pdf gives file:/docs/a.pdf, but
       // file:/docs would give file:/a.pdf.
       if (filePath.getProtocol().toLowerCase().equals("http"))
       {
         URI uri = new URI(filePath.getProtocol(),filePath.getHost(),filePath.getPath()+id,"");
         url = uri.toURL();
       }
       else url=new URL(filePath,id);
       return url;
     }
     catch (Exception ex)
     {
       // Any failure, a null filePath included, gives null, so callers must check the result.
       return null;
     }
   }
   public engf.keyvect getInfo()
   {
     return kv;  
   }
   public void setInfo(engf.keyvect kv)
   {
     this.kv=kv;
   }
   public void setNbrPages(int nbrPages)
   {
     this.nbrPages=nbrPages;
   }
   public int getNbrPages()
   {
     return nbrPages;
   }
   public boolean hasIndex()
   {
     return hasIndex;
   }
}
