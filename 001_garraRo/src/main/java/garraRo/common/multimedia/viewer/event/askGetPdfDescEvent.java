/*
 * Request for the description of a PDF by id, with a page number and a flag asking for the file
 * only.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askGetPdfDescEvent extends EventObject{

	private String pdf_Id;
	/**
	 * The three-argument constructor keeps this default of 1, so the first page is assumed.
	 */
	private int pn = 1;
	private boolean justGetFile;
	
	public askGetPdfDescEvent (Object source, String pdf_Id, boolean justGetIt){
		super(source);
		this.pdf_Id = pdf_Id;
		justGetFile = justGetIt;
	}
	public askGetPdfDescEvent (Object source, String pdf_Id, int pn, boolean justGetIt){
		super(source);
		this.pdf_Id = pdf_Id;
		this.pn = pn;
		justGetFile = justGetIt;
	}
	
	public String getPdfId(){
		return pdf_Id;
	}
	
	public int getPn(){
		return pn;
	}

	public boolean isJustGettingFile(){
		return justGetFile;
	}

}
