package privatia.common.components;

import javax.swing.SwingUtilities;

/**
 * Runs construct on a new thread, then finished on the event dispatch thread, even when construct
 * fails. interrupt only raises a flag that construct reads through isInterrupted, so the work
 * stops between its own steps and can still close what it opened.
 */
public abstract class swingWorker {
    private volatile boolean interrupted = false;

    public abstract Object construct();

    public abstract void finished();

    public void start() {
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    construct();
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            finished();
                        }
                    });
                }
            }
        });
        worker.start();
    }

    public void interrupt() {
        interrupted = true;
    }

    public boolean isInterrupted() {
        return interrupted;
    }
}
