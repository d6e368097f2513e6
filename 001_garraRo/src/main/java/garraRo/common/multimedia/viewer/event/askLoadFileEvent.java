/*
 * Request to load a file by id at a given page number, plus a flag asking only to fetch the file.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askLoadFileEvent extends EventObject{

	private String fileID;
	private int pageNumber;
	private boolean justGetFile;
	
	public askLoadFileEvent (Object source, String fileID, int pageNumber, boolean justGetFile){
		super(source);
		this.fileID = fileID;
		this.pageNumber = pageNumber;
		this.justGetFile = justGetFile;
	}
	
	public String getFileID(){
		return fileID;
	}
	
	public int getPageNumber(){
		return pageNumber;
	}

	public boolean isJustGettingFile(){
		return justGetFile;
	}
}
