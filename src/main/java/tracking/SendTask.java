/*
 * Builds a payload from properties on the worker thread, then on completion sends it to every
 * registered ad session whose sessionId is in eventNames. Mode 0 always sends. Other modes send
 * only when the properties differ from the context's last state.
 */
package tracking;

import android.support.v4.media.StatePublisher;
import android.text.TextUtils;

import app.visibility.ViewRegistry;
import ad.session.AdSessionImpl;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

import util.JsonUtils;

/**
* 在后台生成事件数据并分发给匹配会话的异步任务
* 
* 继承EventTask，按 mode 选择生成和分发方式
* 
*/
public final class SendTask extends EventTask {
    public final int mode; // 0: 直接分发数据, 其他: 数据有变化时才保存并分发

    public SendTask(StatePublisher context, HashSet eventNames, JSONObject properties, long timestamp, int mode) {
        super(context, eventNames, properties, timestamp);
        this.mode = mode;
    }

    /**
     * Runs on the background thread. Mode 0 always returns the serialized properties. Other modes
     * return null when the properties match context.getLastState(). Otherwise they store them through
     * context.setLastState before returning the text.
     */
    public final String buildPayload() {
        int i = this.mode;
        JSONObject properties = this.properties;
        switch (i) {
            case 0:
                return properties.toString();
            default:
                StatePublisher sdkContext = this.context;
                // If they match, null is returned, and finish() then skips sending.
                if (JsonUtils.isSame(properties, sdkContext.getLastState())) {
                    return null;
                }
                // The new state is stored on the worker thread before any session receives the
                // payload.
                sdkContext.setLastState(properties);
                return properties.toString();
        }
    }

    @Override
    public final void finish(String payload) {
        // Runs on the UI thread via onPostExecute. super.finish() runs on every path, whether or
        // not anything is sent.
        switch (this.mode) {
            case 0:
                report(payload);
                super.finish(payload);
                break;
            default:
                // Example: in mode 1, unchanged properties give a null payload, so nothing is
                // published and only super.finish() runs.
                if (!TextUtils.isEmpty(payload)) {
                    report(payload);
                    super.finish(payload);
                    break;
                } else {
                    super.finish(payload);
                    break;
                }
        }
    }

    public final void report(String payload) {
        // 把数据交给ID在集合中的会话
        HashSet hashSet = this.eventNames;
        // Every mode calls publishPayload with this task's timestamp. With no registry instance
        // nothing is sent.
        switch (this.mode) {
            case 0:
                ViewRegistry registry = ViewRegistry.INSTANCE;
                if (registry != null) {
                    // Every observer must be an AdSessionImpl, or the cast inside the loop throws.
                    for (Object item : Collections.unmodifiableCollection(registry.observers)) {
                        AdSessionImpl adSession = (AdSessionImpl) item;
                        if (hashSet.contains(adSession.sessionId)) {
                            adSession.sessionDelegate.publishPayload(payload, this.timestamp);
                        }
                    }
                    break;
                }
                break;
            default:
                ViewRegistry registry2 = ViewRegistry.INSTANCE;
                if (registry2 != null) {
                    for (Object item2 : Collections.unmodifiableCollection(registry2.observers)) {
                        AdSessionImpl adSession2 = (AdSessionImpl) item2;
                        if (hashSet.contains(adSession2.sessionId)) {
                            adSession2.sessionDelegate.publishPayload(payload, this.timestamp);
                        }
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Both modes produce their payload through buildPayload().
        switch (this.mode) {
            case 0:
                return buildPayload();
            default:
                return buildPayload();
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                finish((String) result);
                break;
            default:
                finish((String) result);
                break;
        }
    }
}
