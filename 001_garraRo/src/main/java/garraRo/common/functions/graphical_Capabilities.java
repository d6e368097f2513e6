package garraRo.common.functions;

import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;

/**
 * Holds the graphics configuration (GraphicsConfiguration) searched by a
 * background thread. Callers waiting for it give up after the prescribed time.
 */
public final class graphical_Capabilities {

	static GraphicsConfiguration gcfg =null;

	static Thread thread = null;

	static long startTime;

	static final int maxTime = 50; // Time allotted to get graphics config, in
									// seconds.

	/** Constructor */
	public graphical_Capabilities() {
		thread = null;
		thread = new Thread(new Runnable() {
			public void run() {
				try{
					// startTime is set inside the thread, so waiters measure maxTime from when the
					// search starts, not from construction.
					startTime = System.currentTimeMillis();
					System.err.println("-----------------GRAPHICAL CAPABILITIES SEARCHING-----------------");
					long total = (System.currentTimeMillis() - startTime);
					// The integer division happens before the cast, so time is in whole seconds:
					// 1999 ms gives 1.0.
					float time=(float)(total / (long) 1000);
					System.err.println("-----------------GRAPHICAL CAPABILITIES LOADED-----:"+ time);
				}
				catch(Exception ex){
					System.err.println("Cannot aquire ---GRAPHICAL CAPABILITIES LOADED-----");
					divers.writeError(ex);
				}
			}
		});
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
	}
	
	public static GraphicsConfiguration getGraphicsCiguration(){
		
		// Wait for the search thread, giving up after maxTime seconds
		while (thread!=null && thread.isAlive() ) {
			Thread.yield();
			long total = (System.currentTimeMillis() - startTime);
			int time = (int) (total / (long) 1000);
			// Waiting stops only once more than maxTime whole seconds have passed, so after at
			// least 51000 ms.
			if (time > maxTime) {
				thread.interrupt();
				break;
			}
		}
		return gcfg;
	}
	
	public static BufferedImage getBufferedImage(int width,int height){
		return new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
	}
}
