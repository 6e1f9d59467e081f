/*
 * Installs itself as the process-wide uncaught exception handler when constructed. On a crash it
 * turns the stack traces into one line of text and gives it, as a CrashReport, to every SDK
 * instance. It then passes the crash on to the handler installed before it, or ends the process if
 * there was none.
 */
package app.analytics;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import java.io.PrintWriter;
import java.io.StringWriter;

import tracking.WrappedAnalyticsException;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Field initializers run before the constructor body, so this holds the handler that was in
     * place before this one replaced it.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Report only when no cause in the chain is a WrappedAnalyticsException
        boolean shouldReport = true;
        Throwable cause = throwable;
        while (cause != null) {
            if (cause instanceof WrappedAnalyticsException) {
                shouldReport = false;
                break;
            }
            cause = cause.getCause();
        }
        if (shouldReport) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            Throwable current = throwable;
            do {
                current.printStackTrace(printWriter);
                current = current.getCause();
            } while (current != null);
            printWriter.close();
            // Each form of line break becomes "<br>", so "a\r\nb" yields "a<br>b" and the whole
            // reason is one line.
            String reason = stringWriter.toString().replaceAll("(\r\n|\n\r|\n|\r)", "<br>");
            ThinkingAnalyticsSDK.allInstances(new CrashReport(reason));
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException interrupted) {
                interrupted.printStackTrace();
            }
        }
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            // With no earlier handler the process is killed, and exit status 10 applies only if
            // killProcess returns.
            System.exit(10);
        }
    }
}
