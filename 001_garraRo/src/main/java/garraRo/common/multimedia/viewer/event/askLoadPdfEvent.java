/*
 * Request to load a PDF by filename, with either a single page number or a string of page numbers.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askLoadPdfEvent extends EventObject{

	private String pdfFilename;
	private int pageNumber;
	private String pagesNumber;
	
	public askLoadPdfEvent (Object source, String pdfFilename, int pageNumber){
		super(source);
		this.pdfFilename = pdfFilename;
		this.pageNumber = pageNumber;
	}
	
	/**
	 * This form leaves pageNumber at 0, while the int form leaves pagesNumber null.
	 */
	public askLoadPdfEvent (Object source, String pdfFilename, String pagesNumber){
		super(source);
		this.pdfFilename = pdfFilename;
		this.pagesNumber = pagesNumber;
	}
	
	public String getPdfFilename(){
		return pdfFilename;
	}
	
	public int getPageNumber(){
		return pageNumber;
	}
	
	public String getPagesNumber(){
		return pagesNumber;
	}
}
