/*
 * Stores a URL and an output stream, then runs this object's run() on the Swing event thread,
 * blocking the constructing thread until it returns.
 */
package garraRo.common.functions;

import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.SwingUtilities;

public class downloadRsc implements Runnable {
	URL url = null;

	OutputStream os = null;

	public downloadRsc(URL url_, OutputStream os_) {
		url = url_;
		os = os_;

		try {
			// invokeAndWait throws an Error if the constructor is itself called on the event
			// dispatch thread.
			SwingUtilities.invokeAndWait(this);
		} catch (InvocationTargetException ie) {
		} catch (InterruptedException ee) {
		}
	}

	public void run() {
	}

}
