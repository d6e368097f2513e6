/*
 * Callbacks a component uses to request a document load, bookmark positioning, a download, a PDF
 * navigation action or a special action, and to report that an animation finished or a resource
 * loaded.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventListener;

public interface compInfoListener extends EventListener{

	void needLoadDocument(needLoadDocumentEvent evt);
	void needPositOnBookmark(needPositOnBookmarkEvent evt);
	void animationFinished (animationFinishedEvent evt);
	void needDownloadFile (needDownloadFileEvent evt);
	void needPDFNavigationAction (askPDFNavigationActionEvent evt);
	void needSpecAction (askSpecActionEvent evt);
	void rscLoaded (rscLoadedEvent evt);

}
