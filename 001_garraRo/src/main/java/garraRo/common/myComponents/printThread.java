/*
 * Base for printing threads: end sets the volatile cancelPrinting flag, which a subclass's run can
 * check in order to stop.
 */
package garraRo.common.myComponents;

public abstract class printThread extends Thread
  {
  volatile boolean cancelPrinting = false;
  public void end()
    {
    cancelPrinting = true;
    }
  public abstract void run();
  }
