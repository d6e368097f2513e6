/*
 * Broadest callback set in these files: a document view sends it link, data-document, file,
 * file-list, PDF, resource-id, page-list, data-source and PDF-description requests, and reports
 * animation end, load completion, working state, PDF navigation, special actions, focus gain and
 * show-PDF requests. Each method takes one event object, and the interface sets no order between
 * the calls.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventListener;

public interface docListener extends EventListener{

	public void askLoadLink(askLoadLinkEvent evt);
	public void askLoadDataDocument (askLoadDataDocumentEvent evt);
	public void docAnimationIsFinished (animationFinishedEvent evt);
	public void docIsLoaded (docIsLoadedEvent evt);
	public void askDownloadFile (askDownloadFileEvent evt);
	public void askDownloadListFiles (askDownloadListFilesEvent evt);
	public void askLoadPdf (askLoadPdfEvent evt);
	public void askRscId (askRscIdEvent evt);
	public void askGetAllPdfPages (askGetAllPdfPagesEvent evt);
	public void askGetDataSource (askGetDataSourceEvent evt);
	public void askGetPdfDesc (askGetPdfDescEvent evt);
	public void informWorkingState(informWorkingStateEvent evt);
	public void askPDFNavigationAction(askPDFNavigationActionEvent evt);
	public void askSpecAction(askSpecActionEvent evt);
	public void informInternalViewerGetFocus(informFocusGotEvent evt);
	public void askShowPdf(askShowPdfEvent evt);

}
