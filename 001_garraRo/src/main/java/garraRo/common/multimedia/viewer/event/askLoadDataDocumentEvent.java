/*
 * Request to load a data document, carrying a document id and a data key, both plain strings set
 * once.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;

public class askLoadDataDocumentEvent extends EventObject {

	String doc_id;
	String dataKey;
	
	public askLoadDataDocumentEvent (Object source, String doc_id, String dataKey){
		super(source);
		
		this.doc_id = doc_id;	
		this.dataKey = dataKey;	
	}
	
	public String get_DocId(){
		return doc_id;
	}
	
	public String getDataKey(){
		return dataKey;
	}
}
