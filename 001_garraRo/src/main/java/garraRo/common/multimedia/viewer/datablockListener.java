/*
 * Narrower set of four request callbacks: load a PDF, download a file, load a data document and
 * load a document. Their signatures match those in dataFieldListener, so one class can implement
 * both with a single method body for each.
 */
package garraRo.common.multimedia.viewer;

import garraRo.common.multimedia.viewer.event.askDownloadFileEvent;
import garraRo.common.multimedia.viewer.event.askLoadDataDocumentEvent;
import garraRo.common.multimedia.viewer.event.askLoadPdfEvent;
import garraRo.common.multimedia.viewer.event.needLoadDocumentEvent;

import java.util.EventListener;

public interface datablockListener extends EventListener {

	public void askLoadPdf(askLoadPdfEvent evt);

	public void askDownloadFile(askDownloadFileEvent evt);

	public void askLoadDataDocument(askLoadDataDocumentEvent evt);

	public void askLoadDocument(needLoadDocumentEvent evt);

}
