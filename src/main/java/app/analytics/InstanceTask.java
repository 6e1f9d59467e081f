package app.analytics;

import cn.thinkingdata.analytics.TDPresetProperties;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;
import cn.thinkingdata.analytics.InstanceProcessor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Work run on each SDK instance. Kind 1 reports a crash saved in file by an earlier run, with its
 * text as the crash reason, to every instance that tracks crashes; the file goes once reported.
 */
public final class InstanceTask implements InstanceProcessor {
    public final String text;
    public final File file;
    public final int kind;

    public InstanceTask(String text, File file, int kind) {
        this.text = text;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void process(ThinkingAnalyticsSDK instance) {
        if (kind != 1 || text == null || !instance.shouldTrackCrash()) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                properties.put("#app_crashed_reason", text);
            }
        } catch (JSONException ignored) {
        }
        instance.trackAppCrashAndEndEvent(properties);
        // Reported: the saved crash is not sent again at the next start.
        file.delete();
    }
}
