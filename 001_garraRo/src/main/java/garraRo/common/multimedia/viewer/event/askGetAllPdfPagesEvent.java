/*
 * Event carrying a list of PDF pages, held as its own copy of the caller's vector.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventObject;
import java.util.Vector;

public class askGetAllPdfPagesEvent extends EventObject {

	private Vector listPdfPages;
	
	public askGetAllPdfPagesEvent (Object source, Vector listPdfPages) {
		super(source);
		// The shallow clone shields the event from later adds or removes on the caller's vector,
		// but the elements are still shared; a null argument throws NullPointerException.
		this.listPdfPages = (Vector) listPdfPages.clone();
	}

	public Vector getPdfList(){
		return listPdfPages;
	}
}
