/*
 * Request to download one file, identified by a string id and an integer resource type.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askDownloadFileEvent extends EventObject{

	private String fileID;
	private int type_rsc;
	
	public askDownloadFileEvent(Object source, String fileID, int type_rsc) {
		super(source);
		this.fileID	= fileID;
		this.type_rsc = type_rsc;
	}

	public String getFileID(){
		return fileID;
	}
	
	public int getType_rsc(){
		return type_rsc;
	}
	
	/**
	 * This is the only mutator, so a handler can replace the file id after construction while the
	 * type stays fixed.
	 */
	public void setFileId(String value){
		fileID	= value;
	}
}
