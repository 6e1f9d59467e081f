// Stand-in for ThinkingData's TDLog: hands on to android.util.Log.
package cn.thinkingdata.core.utils;

import android.util.Log;

/**
 * Each call goes straight to android.util.Log, whereas ThinkingData's TDLog writes only while its
 * logging is switched on.
 */
public class TDLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, Throwable throwable) {
        Log.i(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
