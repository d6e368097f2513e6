/*
 * Callback set that repeats dataFieldListener's value-change, filter-reset, load, download,
 * resource-id and working-state methods. It leaves out root-key initialisation and sub-element
 * reset, and adds requests for a new element and for showing a PDF. Because the shared signatures
 * are identical, a class that implements both interfaces supplies one method body for each shared
 * callback.
 */
package garraRo.common.multimedia.viewer;

import garraRo.common.multimedia.viewer.event.askDownloadFileEvent;
import garraRo.common.multimedia.viewer.event.askLoadDataDocumentEvent;
import garraRo.common.multimedia.viewer.event.askLoadPdfEvent;
import garraRo.common.multimedia.viewer.event.askRscIdEvent;
import garraRo.common.multimedia.viewer.event.askShowPdfEvent;
import garraRo.common.multimedia.viewer.event.informWorkingStateEvent;
import garraRo.common.multimedia.viewer.event.needLoadDocumentEvent;
import garraRo.common.multimedia.viewer.event.needNewElementEvent;

import java.util.EventListener;

public interface datablocksListener extends EventListener {
	
	void dataValueChanged(dataValueChangedEvent evt);
	void dataResetFilter(dataResetFilterEvent evt);
	
	void askLoadPdf(askLoadPdfEvent evt);
	
	void askDownloadFile(askDownloadFileEvent evt);
	
	void askRscId(askRscIdEvent evt);

	void askLoadDataDocument(askLoadDataDocumentEvent evt);

	void askLoadDocument(needLoadDocumentEvent evt);

	void informWorkingState(informWorkingStateEvent evt);

	void needNewElement(needNewElementEvent evt);
	void askShowPdf(askShowPdfEvent evt);


}
