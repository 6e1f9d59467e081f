package app.worker;

import app.crash.CrashHandler;

/**
 * Started once a crash is reported: it gives the report 3 s to go out, then hands the crash on to
 * the handler that was installed before CrashHandler (on Android it ends the process).
 */
public final class CrashWorker extends Thread {
    public final CrashHandler handler;
    public final Thread thread;
    public final Throwable error;

    public CrashWorker(CrashHandler handler, Thread thread, Throwable error) {
        this.handler = handler;
        this.thread = thread;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (handler.defaultHandler != null) {
            handler.defaultHandler.uncaughtException(thread, error);
        }
    }
}
