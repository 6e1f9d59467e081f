package web;

import android.support.v4.media.AdSessionContext;
import android.webkit.WebView;

import ad.session.AdSessionImpl;
import app.script.ScriptInvoker;
import holder.WeakViewReference;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Publishes an ad session to the measurement script of its web view, where id names the session:
 * start and finish, device volume, last activity and the trackers' records. The web view is held
 * weakly; payload is what the session's "init" event carries.
 */
public abstract class WebViewBase {
    public final String id;
    public WeakViewReference webViewRef = new WeakViewReference(null);
    public Object payload;
    public long adViewChangedNs;

    public WebViewBase(String id) {
        this.id = id;
    }

    public final WebView getWebView() {
        return (WebView) this.webViewRef.get();
    }

    /**
     * Runs once the session is built; a web view needs nothing more.
     */
    public void initialize() {
    }

    public void start(AdSessionImpl session, AdSessionContext context) {
        HashMap data = new HashMap();
        data.put("partnerName", session.partner.getName());
        data.put("adSessionType", String.valueOf(context.sessionType));
        data.put("customReferenceData", context.customReferenceData);
        ScriptInvoker.INSTANCE.invoke(getWebView(), "startSession", this.id, new JSONObject(data));
    }

    public void onFinish() {
        ScriptInvoker.INSTANCE.invoke(getWebView(), "finishSession", this.id);
    }

    public void release() {
        this.webViewRef.clear();
    }

    /**
     * Records made before the ad view changed tell of the old view and are not published.
     */
    public void onAdViewChanged() {
        this.adViewChangedNs = System.nanoTime();
    }

    public void setDeviceVolume(float volume) {
        ScriptInvoker.INSTANCE.invoke(getWebView(), "setDeviceVolume", volume, this.id);
    }

    public void setLastSeen(Date date) {
        if (date != null) {
            ScriptInvoker.INSTANCE.invoke(getWebView(), "setLastActivity", date.getTime(), this.id);
        }
    }

    public void publishPayload(String state, long timeNs) {
        if (timeNs >= this.adViewChangedNs) {
            ScriptInvoker.INSTANCE.invoke(getWebView(), "setNativeViewHierarchy", state, this.id);
        }
    }
}
