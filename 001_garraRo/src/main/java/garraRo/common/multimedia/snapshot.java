/*
 * Describes one page taken from a document: title, file id and path, page number, optional project
 * id, date and password, plus the page bytes as either a stream or a raw array. The constructor
 * used sets the kind. The options are a plain element with an element type, an imported PDF with a
 * password, a page from a generated PDF, or a single image page numbered 1 with a png suffix. The
 * page number and suffix together give the thumbnail file name.
 */
package garraRo.common.multimedia;

import java.io.ByteArrayOutputStream;

public class snapshot implements Cloneable{

  private String title;
  private String file_id;
  private String filePath;
  private String docDate;
  private String projectId;
  private String password;
  private int nbPages;
  private int pn; 
  private String imageSuf=".jpg";
  private boolean importedPdf;
  private boolean DynamicPdfCreated;
  private ByteArrayOutputStream page;
  private int elementType;
  private byte[] rawPage;

  /**
   * Only this constructor sets elementType, and it leaves password null.
   */
  public snapshot(String title, String filePath, String fileId, int pageNumber, int elementType) {
    this.title=title;
    this.filePath=filePath;
    this.file_id=fileId;
    pn=pageNumber;
    importedPdf=false;
    DynamicPdfCreated=false;
    this.elementType=elementType;
  }

  /**
   * Constructor for Imported PDF
   */
  public snapshot(String title, String filePath, String fileId, String password, int pageNumber) {
    this.title=title;
    this.filePath=filePath;
    this.file_id=fileId;
    this.password=password;
    pn=pageNumber;
    this.importedPdf=true;
    DynamicPdfCreated=false;
  }

  /**
   * Constructor for snapshot from PDF exported 
   */
  public snapshot(String title, String filePath, String fileId, int pageNumber) {
    this.title=title;
    this.filePath=filePath;
    this.file_id=fileId;
    pn=pageNumber;
    importedPdf=false;
    DynamicPdfCreated=true;
    password="";
  }


  /**
   * Single-page form: the page number is fixed at 1 and thumbnails use .png instead of the default
   * .jpg.
   */
  public snapshot(String title, String filePath, String fileId) {
    this.title=title;
    this.filePath=filePath;
    this.file_id=fileId;
    importedPdf=false;
    pn=1;
    DynamicPdfCreated=true;
    password="";
    this.imageSuf=".png";
  }
  
  public void setProjectId(String projectId) {
    this.projectId=projectId;
  }

  public String getProjectId() {
    return projectId;
  }

  public void setDocDate(String value)
  {
    this.docDate=value;
  }

  public String getDocDate() {
    return(docDate);
  }

  public void setNbPages(int value)
  {
    this.nbPages=value; 
  }

  public int nbPages() {
    return(nbPages);
  }

  public void setFile_id(String val) {
    this.file_id=val;
  }

  public void setFileWithPath(String value) {
    this.filePath=value;
  }

  public String getFileWithPath() {
    return filePath;
  }

  public String getFile_id() {
    return file_id;
  }

  public int getElementType() {
    return elementType;
  }

public String getPassword() {
    return password;
}

  public void setPn(int value)
  {
    this.pn=value; 
  }

  public int getPn() {
    return(pn);
  }

  public boolean isImportedPdf() {
    return this.importedPdf;
  }

  public boolean isDynamicPdfCreated() {
    return this.DynamicPdfCreated;
  }

  public void reset() {
  }
   
  public String toString() {
    return title;
  }

  public void setTitle(String value)
  {
    this.title=value;
  }

  public String getTitle() {
    return title;
  }

  public void setPage(ByteArrayOutputStream page) {
    this.page=page;
  }

  public void setRawPage(byte[] rawPage) {
    this.rawPage=rawPage;
  }
  
  public byte[] getRawPage() {
    return this.rawPage;
  }
  
  public String getThumbnailFileName() {
    // Page numbers are 1-based but the name uses a 0-based index, so file id abc at page 3 with
    // .jpg gives abc2.jpg.
    return file_id+(pn-1)+imageSuf;
  }

  public ByteArrayOutputStream getPage() {
    return page;
  }

  public Object clone()
  {
    try
    {
      // Object.clone copies fields one by one, so the copy shares the same page stream and raw
      // byte array with the original.
      snapshot copie=(snapshot)super.clone();
      return(copie);
    }
    catch (CloneNotSupportedException ex)
    {
      // Not reached while the class implements Cloneable.
      throw new Error("");
    }
  }

}
