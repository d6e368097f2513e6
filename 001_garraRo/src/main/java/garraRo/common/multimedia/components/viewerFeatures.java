/*
 * Declares what a viewer must expose: the current file id, thumbnail and PDF creation into a given
 * directory, snapshot state, and whether printing and download are available.
 */
package garraRo.common.multimedia.components;

public interface viewerFeatures
{
	String getCurrentFileId();
	void createThumbnailImage(String baseDirectory);
	void createPdf(String outputDirectory);
	void setSnapshotStatus(int val);
	boolean isSnapshotAvailable();
	boolean severalSnapshot();
	boolean isPrintingAvailable();
	boolean isDownloadable();
}
