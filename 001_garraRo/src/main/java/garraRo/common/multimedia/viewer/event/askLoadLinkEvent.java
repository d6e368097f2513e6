/*
 * Request to load a linked document, carrying its id, an optional page number, a display mode and
 * a transition effect. The four constructors fill different subsets of fields, and the rest keep
 * Java defaults: false, 0 or null. Two helpers classify the id by substring match.
 * docAnimationFinished is the only field that can change after construction.
 */
package garraRo.common.multimedia.viewer.event;

import garraRo.common.multimedia.serializedObjects.effectSettings;

import java.util.EventObject;

public class askLoadLinkEvent extends EventObject{

	private String doc_id;
	private int pageNumber;
	private boolean fullPageMode;
		
	private effectSettings effect;
	/**
	 * The explicit false values here match the defaults the constructors would otherwise leave.
	 */
	private boolean externalFile = false;
	private boolean docAnimationFinished = false;
	private boolean requestedByDataField = false;
	
	public askLoadLinkEvent (Object source, String doc_id, boolean externalFile, boolean fullPageMode, effectSettings effect){
		super(source);
		this.doc_id = doc_id;	
		this.externalFile = externalFile;
		this.fullPageMode = fullPageMode;
		this.effect = effect;
	}	
	
	/**
	 * This form marks the event as coming from a data field and forces full-page mode with no
	 * effect.
	 */
	public askLoadLinkEvent (Object source, String doc_id){
		super(source);
		this.doc_id = doc_id;	
		this.externalFile = false;
		this.fullPageMode = true;
		this.effect = null;
		requestedByDataField = true;
	}
	

	public askLoadLinkEvent (Object source, String doc_id, int pageNumber, boolean fullPageMode){
		super(source);
		this.doc_id = doc_id;
		this.pageNumber = pageNumber;
		this.fullPageMode = fullPageMode;
		this.effect = effect;
		externalFile = false;
	}

	/**
	 * Only the id and the page are set here, so fullPageMode, externalFile and
	 * requestedByDataField all stay false and effect stays null.
	 */
	public askLoadLinkEvent (Object source, String pdfFilename, int pageNumber){
		super(source);
		doc_id = pdfFilename;
		this.pageNumber = pageNumber;
		
	}
	
	public String get_DocId(){
		return doc_id;
	}
	
	public int getPageNumber(){
		return pageNumber;
	}
	
	public effectSettings getLinkEffect(){
		return effect;
	}
	
	public boolean isExternalFile(){
		return externalFile;
	}
	
	public boolean isRequestedByDatafield(){
		return requestedByDataField;
	}
	
	public boolean isFullPageMode(){
		return fullPageMode;
	}
	
	public boolean isMMediaPage(){
		// Case-sensitive substring test: "x_mmedia_1" matches but "MMEDIA" does not; a null id
		// throws NullPointerException.
		return (doc_id.indexOf("mmedia") != -1);				
	}
	
	public boolean isPDFFile(){
		// Case-insensitive substring test: "Report.PDF" matches, and so does any id with "pdf"
		// anywhere in it, such as "pdfnotes.txt".
		return (doc_id.toLowerCase().indexOf("pdf") != -1);				
	}	
	
	public void setDocAnimationFinished(boolean value){
		docAnimationFinished = value;
	}
	
	public boolean isDocAnimationFinished(){
		return docAnimationFinished;
	}
	
}
