package app.script;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Calls a method of the measurement script in a web view, omidBridge.method(args), strings quoted
 * and other arguments as they print (numbers, booleans, JSON, null). Without a web view nothing is
 * called.
 */
public final class ScriptInvoker {
    public static final ScriptInvoker INSTANCE = new ScriptInvoker();

    public void invoke(WebView webView, String method, Object... args) {
        if (webView == null) {
            return;
        }
        StringBuilder js = new StringBuilder("omidBridge.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            js.append(i == 0 ? "" : ",");
            js.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        webView.evaluateJavascript(js.append(')').toString(), null);
    }
}
