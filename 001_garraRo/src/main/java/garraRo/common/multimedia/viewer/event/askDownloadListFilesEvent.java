/*
 * Request to download several files at once.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;
import java.util.Vector;

public class askDownloadListFilesEvent extends EventObject{

	Vector listOfFiles;
	
	public askDownloadListFilesEvent(Object source, Vector listOfFiles) {
		super(source);
		// The caller's Vector is kept by reference, so later changes to it show through getList.
		this.listOfFiles = listOfFiles;
	}

	public Vector getList(){
		return listOfFiles;
	}
}
