/*
 * Defines six callbacks, one per event type, and a listener must implement all of them. They cover
 * working state, imported text, snapshots, download requests, focus gained and file-load requests.
 */
package garraRo.common.multimedia.viewer.event;

import java.util.EventListener;

public interface viewerListener extends EventListener{
  public void informWorkingState(informWorkingStateEvent e);
  public void importText(importTextEvent e);
  public void snapShotDone(snapShotDoneEvent e);
  public void askDownloadFile(askDownloadFileEvent e);
  public void informFocusGained(informFocusGotEvent e);
  public void askLoadFile(askLoadFileEvent e);
}
