/*
 * Listener for an OK/Cancel panel: choiceDone reports the user's choice, and askHistoryMove
 * reports a move request carried by a moveEvent.
 */
package garraRo.common.myComponents;

public interface okcancelListener extends java.util.EventListener
  {
  void choiceDone(choiceDoneEvent e);
  void askHistoryMove(moveEvent e);
}
