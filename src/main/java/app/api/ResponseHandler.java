/*
 * Delivers the result of a network request to a ResultListener on the thread of the given Looper.
 * The sender puts a message with `what` -1 and an exception for a failure, or `what` 1 and the
 * response for a success. Every message first dismisses the owner's loading dialog. The static
 * ApiClient.mode grows by one on each failure and is reset to 1 on success. A non-zero requestType
 * also passes the success log line to SdkManager.logMap.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.util.HashMap;

import ui.popup.BaseDialog;

import app.sdk.SdkManager;

/**
* 网络请求响应处理器
* 
* 处理网络请求的成功和错误响应，在指定Looper的线程中执行回调
* 
*/
public final class ResponseHandler extends Handler {
    public final int requestType; // 0: 成功时只打印日志, 其他: 成功时也上报日志
    /**
     * The owner supplies the loading dialog dismissed on every message and the Context used to
     * look up the error string.
     */
    public final ApiClient owner;
    public final String url;
    public final ResultListener listener;

    /**
     * handleMessage, including the dialog dismissal and both listener callbacks, runs on the
     * thread of this looper.
     */
    public ResponseHandler(ApiClient apiClient, Looper looper, String url, ResultListener listener, int requestType) {
        super(looper);
        this.requestType = requestType;
        this.owner = apiClient;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message) {
        // The two branches match except that the default branch also hands the success log line to
        // SdkManager.logMap.
        switch (this.requestType) {
            case 0:
                super.handleMessage(message);
                // The dialog is dismissed before `what` is checked, so even messages that are
                // neither 1 nor -1 close it.
                BaseDialog loadingDialog = this.owner.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int i = message.what;
                System.out.println("what=" + i);
                // Failure path. Starting from 1 after a success, two failures in a row make
                // ApiClient.mode 3, and the next success sets it back to 1.
                if (i == -1) {
                    ApiClient.mode++;
                    SdkManager.logDebug("蚂蚁 response: > " + this.url + "\n    网络请求错误了 <结束");
                    String str = "蚂蚁 response: > " + this.url + "\n    网络请求错误了 <结束";
                    SdkManager.logMap(new HashMap(), str);
                    // Because of this cast, a failure message's obj must be an IOException or
                    // null, or a ClassCastException is thrown before onError runs.
                    IOException ioError = (IOException) message.obj;
                    // The listener gets the text of the string resource named
                    // myhw_sdk_string_network_error, looked up in the app's own package, not the
                    // exception.
                    this.listener.onError(this.owner.appContext.getString(com.bumptech.glide.SdkUtils.getIdentifier(this.owner.appContext, "myhw_sdk_string_network_error", "string", this.owner.appContext.getPackageName())));
                    return;
                }
                // Any `what` other than 1 or -1 ends here, with only the dialog dismissed and the
                // value printed.
                if (i != 1) {
                    return;
                }
                ApiClient.mode = 1;
                // A success message must carry a non-null obj, since its toString() becomes the
                // response text.
                String str2 = message.obj.toString();
                try {
                    // onResponse 未声明 IOException，此处保留对它的捕获
                    if (false) {
                        throw (IOException) null;
                    }
                    this.listener.onResponse(str2);
                } catch (IOException e) {
                    System.out.println("网络请求成功的回调异常了");
                    e.printStackTrace();
                }
                // This is logged only after onResponse returns, so an unchecked exception from the
                // listener skips it.
                SdkManager.logDebug("蚂蚁 response: > " + this.url + "\n    " + ApiClient.unescapeUnicode(str2) + " <结束");
                return;
            default:
                super.handleMessage(message);
                BaseDialog loadingDialog2 = this.owner.loadingDialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                int i2 = message.what;
                System.out.println("what=" + i2);
                if (i2 == -1) {
                    ApiClient.mode++;
                    SdkManager.logDebug("蚂蚁 response: > " + this.url + "\n    网络请求错误了 <结束");
                    String str3 = "蚂蚁 response: > " + this.url + "\n    网络请求错误了 <结束";
                    SdkManager.logMap(new HashMap(), str3);
                    IOException ioError2 = (IOException) message.obj;
                    this.listener.onError(this.owner.appContext.getString(com.bumptech.glide.SdkUtils.getIdentifier(this.owner.appContext, "myhw_sdk_string_network_error", "string", this.owner.appContext.getPackageName())));
                    return;
                }
                if (i2 != 1) {
                    return;
                }
                ApiClient.mode = 1;
                String str4 = message.obj.toString();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    this.listener.onResponse(str4);
                } catch (IOException e2) {
                    System.out.println("网络请求成功的回调异常了");
                    e2.printStackTrace();
                }
                SdkManager.logDebug("蚂蚁 response: > " + this.url + "\n    " + ApiClient.unescapeUnicode(str4) + " <结束");
                // Only this branch also sends the success line to logMap, with an empty map.
                String str5 = "蚂蚁 response: > " + this.url + "\n    " + ApiClient.unescapeUnicode(str4) + " <结束";
                SdkManager.logMap(new HashMap(), str5);
                return;
        }
    }
}
