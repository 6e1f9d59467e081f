/*
 * Plays one of three roles, chosen by kind. It can be a split strategy that makes
 * SplittingIterator instances, or a reader that joins a stream's lines in the charset named by
 * text. As an InstanceProcessor it turns the crash text into an #app_crashed_reason property and
 * tracks the crash on the instance it is given.
 */
package app.analytics;

import cn.thinkingdata.analytics.TDPresetProperties;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;
import cn.thinkingdata.analytics.InstanceProcessor;
import cn.thinkingdata.core.utils.TDLog;

import com.google.common.base.Splitter;
import com.google.common.base.SplittingIterator;
import com.google.common.base.SplitStrategy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import stream.TextStreamReader;

import tracking.ByteUtils;

/**
 * kind selects the role: 3 reads streams as UTF-8, and 0 reports the crash text it holds.
 */
public final class CrashReport implements InstanceProcessor, SplitStrategy, TextStreamReader {
    public int kind;
    // Charset name when reading streams; the crash text when reporting a crash
    public String text;

    public CrashReport(int kind) {
        // Every kind other than 3 leaves text null.
        this(kind == 3 ? "UTF-8" : null, kind);
    }

    public CrashReport(String text) {
        this.kind = 0;
        this.text = text;
    }

    public CrashReport(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final SplittingIterator iterator(Splitter splitter, CharSequence charSequence) {
        // Passes this object as the iterator's strategy, along with the splitter and the input.
        return new SplittingIterator(this, splitter, charSequence, 1);
    }

    @Override
    public final String readText(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // text is used as the charset name, so this needs the kind 3 setup; line separators
            // are dropped, so lines "a" and "b" join as "ab".
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, this.text));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (Throwable th) {
            // The reader is closed on the failure path too, and the original failure is rethrown.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            throw th;
        }
        bufferedReader.close();
        return sb.toString();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 5:
                // Kind 5 builds its string from '<', text and '>', while other kinds use Object's
                // default.
                return com.mbridge.msdk.video.bt.component.ComponentHelper.appendCharAndGet(new StringBuilder("<"), this.text, '>');
            default:
                return super.toString();
        }
    }

    @Override
    public final void process(ThinkingAnalyticsSDK instance) {
        try {
            if (instance.shouldTrackCrash()) {
                JSONObject properties = new JSONObject();
                try {
                    // The limit counts UTF-8 bytes, not chars: a 20000-byte reason goes through
                    // ByteUtils.limitBytes and is decoded back as UTF-8, while a 16384-byte one is
                    // kept whole.
                    if (this.text.getBytes("UTF-8").length > 16384) {
                        // If the property name is in disableList, the reason is left out, but the
                        // crash event is still tracked.
                        if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                            properties.put("#app_crashed_reason", new String(ByteUtils.limitBytes(this.text), "UTF-8"));
                        }
                    } else if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                        properties.put("#app_crashed_reason", this.text);
                    }
                } catch (UnsupportedEncodingException unsupported) {
                    TDLog.d("ThinkingAnalytics.ExceptionHandler", "Exception occurred in getBytes. ");
                    if (this.text.length() > 8192 && !TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                        properties.put("#app_crashed_reason", this.text.substring(0, 8192));
                    }
                }
                // A JSONException from put skips this call, so no crash event is tracked for that
                // instance.
                instance.trackAppCrashAndEndEvent(properties);
            }
        } catch (JSONException ignored) {
        }
    }
}
