/*
 * Callbacks through which a data field tells a listener that its value changed or its filter was
 * reset, and forwards requests to load a PDF, a document or a data document, download a file, look
 * up a resource id, initialize a root key, report its working state and reset sub-elements. Each
 * method takes one event object, and the interface sets no order between the calls.
 */
package garraRo.common.multimedia.viewer;

import garraRo.common.multimedia.viewer.event.askDownloadFileEvent;
import garraRo.common.multimedia.viewer.event.askInitRootKeyEvent;
import garraRo.common.multimedia.viewer.event.askLoadDataDocumentEvent;
import garraRo.common.multimedia.viewer.event.askLoadPdfEvent;
import garraRo.common.multimedia.viewer.event.askRscIdEvent;
import garraRo.common.multimedia.viewer.event.informWorkingStateEvent;
import garraRo.common.multimedia.viewer.event.needLoadDocumentEvent;

import java.util.EventListener;

public interface dataFieldListener extends EventListener {

	void dataValueChanged(dataValueChangedEvent evt);

	void dataResetFilter(dataResetFilterEvent evt);

	void askLoadPdf(askLoadPdfEvent evt);

	void askDownloadFile(askDownloadFileEvent evt);

	void askRscId(askRscIdEvent evt);

	void askLoadDataDocument(askLoadDataDocumentEvent evt);

	void askLoadDocument(needLoadDocumentEvent evt);

	void askInitRootKey(askInitRootKeyEvent evt);

	public void informWorkingState(informWorkingStateEvent evt);
	
	public void askSubElementReset(askSubElementResetEvent evt);
}
