/*
 * Acts as an uncaught exception handler: for a non-null throwable it gathers the app's version
 * fields and every readable field of Build into deviceInfo, adds the throwable's stack traces, and
 * stores the text in crashLog. It then runs a CrashReportTask, which reads crashLog back from this
 * object, and starts a CrashWorker. context must be set before any crash, because it is
 * dereferenced without a null check.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.worker.CrashWorker;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Context context;
    /**
     * Raw map of report keys to string values. It lives as long as the handler, so a later crash
     * overwrites the same keys rather than starting from empty.
     */
    public final HashMap deviceInfo = new HashMap();
    public Thread.UncaughtExceptionHandler defaultHandler;
    public String crashLog = "";

    public CrashHandler() {
        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    }

    /**
     * A null throwable goes to the previous handler, if there is one. Otherwise a report is built
     * and CrashWorker hands the crash on to the previous handler afterwards.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        boolean handled = false;
        if (ex != null) {
            Context myContext = this.context;
            HashMap devInfo = this.deviceInfo;
            try {
                // If the package lookup fails, the exception is only logged and the report simply
                // lacks versionName and versionCode.
                PackageInfo infos = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (infos != null) {
                    String versionName = infos.versionName;
                    if (versionName == null) {
                        versionName = "null";
                    }
                    String versionCode = "" + infos.versionCode;
                    devInfo.put("versionName", versionName);
                    devInfo.put("versionCode", versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("CrashHandler", "an error occured when collect package info", e);
            }
            // Build's fields are static, so they are read with a null receiver. Each field has its
            // own try, so a field whose value is null (toString throws) or unreadable is skipped
            // without losing the others.
            for (Field f : Build.class.getDeclaredFields()) {
                try {
                    f.setAccessible(true);
                    devInfo.put(f.getName(), f.get(null).toString());
                    Log.d("CrashHandler", f.getName() + " : " + f.get(null));
                } catch (Exception e2) {
                    Log.e("CrashHandler", "an error occured when collect crash info", e2);
                }
            }
            StringBuffer sb = new StringBuffer();
            // HashMap iteration order is unspecified, so the key=value lines may come out in any
            // order. The String casts rely on every stored value being a String.
            for (Map.Entry entry : (Set<Map.Entry>) devInfo.entrySet()) {
                sb.append(((String) entry.getKey()) + "=" + ((String) entry.getValue()) + "\n");
            }
            StringWriter result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            // Each cause in the chain gets its own full trace appended after the top-level trace.
            for (Throwable t = ex.getCause(); t != null; t = t.getCause()) {
                t.printStackTrace(printWriter);
            }
            printWriter.close();
            sb.append(result.toString());
            try {
                System.out.println("崩溃日志" + sb.toString());
                // Must be set before the task runs: doInBackground ignores its argument and reads
                // crashLog from this handler.
                this.crashLog = sb.toString();
                new CrashReportTask(this).execute(new String[]{this.crashLog});
            } catch (Exception e3) {
                Log.e("CrashHandler", "an error occured while writing file...", e3);
            }
            new CrashWorker(this, thread, ex).start();
            handled = true;
        }
        if (!handled) {
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, ex);
            }
        }
    }
}
