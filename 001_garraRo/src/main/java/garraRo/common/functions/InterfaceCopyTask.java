package garraRo.common.functions;

/**
 * Interface implemented by classes following a copy task: refresh requests,
 * completion and cancellation.
 */
public interface InterfaceCopyTask {

	/**
	 * Called by the copy task whenever its display needs updating.
	 */
	public void requestRefreshing();

	public void informCopyIsDone();

	public void informCopyCanceled();
}
