package app.analytics.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.media.StatePublisher;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.core.utils.TDLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The analytics worker. Its save thread (handler, also the bridge's b) holds each event given with
 * what 0 and writes held events to the store in twenties, or a token's events at once with what 1
 * (token). Its send thread (sendHandler, an AppMessageHandler of kind 0) posts stored events to
 * each project's server.
 */
public final class DataHandleWorker {
    private static final String TAG = "ThinkingAnalytics.DataHandle";

    public final ConfigHolder configHolder;
    public final Object lock = new Object();
    public final Handler handler;
    public final AppMessageHandler sendHandler;
    private final List<DataRecord> held = new ArrayList<>();

    public DataHandleWorker(ConfigHolder configHolder) {
        this.configHolder = configHolder;
        HandlerThread saveThread = new HandlerThread("ThinkingData.save");
        saveThread.start();
        this.handler = new Handler(saveThread.getLooper(), this::save);
        configHolder.bridge = new StatePublisher(2, this.handler, null);
        HandlerThread sendThread = new HandlerThread("ThinkingData.send");
        sendThread.start();
        this.sendHandler = new AppMessageHandler(this, sendThread.getLooper());
    }

    private boolean save(Message msg) {
        if (msg.what == 0) {
            held.add((DataRecord) msg.obj);
            if (held.size() >= 20) {
                write(null);
            }
        } else if (msg.what == 1) {
            write((String) msg.obj);
        }
        return true;
    }

    /** Writes the held events of the token (of every token when null) to the store. */
    private void write(String token) {
        for (Iterator<DataRecord> it = held.iterator(); it.hasNext(); ) {
            DataRecord record = it.next();
            if (token == null || token.equals(record.getToken())) {
                try {
                    configHolder.dataStore.add(record.getToken(), record.toJson().toString());
                } catch (JSONException e) {
                    TDLog.w(TAG, "Event dropped, it has no JSON form: " + e.getMessage());
                }
                it.remove();
            }
        }
    }

    /**
     * Posts up to 50 stored events of the token to the config's server. They leave the store once
     * the server has taken them; after a failure they stay for the next send.
     */
    public void send(String token, TDConfig config) {
        Map<Long, String> rows = configHolder.dataStore.oldest(token, 50);
        if (rows.isEmpty()) {
            return;
        }
        try {
            post(config, "{\"#app_id\":" + JSONObject.quote(token) + ",\"data\":[" + String.join(",", rows.values()) + "]}");
            configHolder.dataStore.remove(rows.keySet());
        } catch (IOException e) {
            TDLog.w(TAG, "Sending failed, the events stay stored: " + e.getMessage());
        }
    }

    /** Asks the send thread to send the token's events again after interval milliseconds. */
    public void scheduleFlush(String token, int interval) {
        sendHandler.sendMessageDelayed(sendHandler.obtainMessage(0, token), interval);
    }

    /** Posts one event at once, without storing it. */
    public static void sendBatch(DataHandleWorker worker, TDConfig config, JSONObject json) throws IOException {
        worker.post(config, "{\"#app_id\":" + JSONObject.quote(config.getName()) + ",\"data\":[" + json + "]}");
    }

    /** Posts one event of a project in debug mode at once; in debug-only mode the server keeps nothing. */
    public static void sendSingle(DataHandleWorker worker, TDConfig config, JSONObject json) throws IOException {
        worker.post(config, "{\"#app_id\":" + JSONObject.quote(config.getName()) + ",\"#debug_only\":" + config.isDebugOnly() + ",\"data\":[" + json + "]}");
    }

    private void post(TDConfig config, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(config.serverUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("server answered " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
