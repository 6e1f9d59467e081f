/*
 * Runs one HTTP request on the shared client's executor and reports the outcome. enqueue stores
 * the callback and submits the call. run then calls execute on a pool thread and passes either the
 * reply text or the IOException to that callback, on the same thread. enqueue must come before
 * run, because callback stays null until it is set.
 */
package app.net;

import android.app.ActivityThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** One request, run on the client's threads; the reply text or the failure goes to the callback. */
public final class NetCall implements Runnable {
    public interface Callback {
        void onFailure(NetCall call, IOException e);

        void onResponse(NetCall call, String body);
    }

    public final NetClient client;
    public final NetRequest request;
    private Callback callback;

    private NetCall(NetClient client, NetRequest request) {
        this.client = client;
        this.request = request;
    }

    public static NetCall create(NetClient client, NetRequest request, boolean forWebSocket) {
        return new NetCall(client, request);
    }

    public void enqueue(Callback callback) {
        this.callback = callback;
        client.executor.execute(this);
    }

    @Override
    public void run() {
        String body;
        try {
            body = execute();
        } catch (IOException e) {
            callback.onFailure(this, e);
            return;
        }
        callback.onResponse(this, body);
    }

    /** An HTTP status of 400 or more fails like a broken connection. */
    private String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) serverUrl(request.url).openConnection();
        try {
            // The same 10-second limit from NetClient bounds both the connect and each read.
            connection.setConnectTimeout(client.timeoutMillis);
            connection.setReadTimeout(client.timeoutMillis);
            connection.setRequestMethod(request.method);
            ByteArrayBody body = request.body;
            if (body != null) {
                connection.setDoOutput(true);
                if (body.contentType != null) {
                    connection.setRequestProperty("Content-Type", body.contentType.toString());
                }
                // The byte count is declared before writing, so the body streams without
                // buffering; writing a different number of bytes than declared makes the request
                // fail with an IOException.
                connection.setFixedLengthStreamingMode(body.byteCount);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.data, 0, body.byteCount);
                }
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // The reply is read in 8192-byte chunks until end of stream and is decoded as UTF-8
            // only once it is complete, so a multi-byte character split across two chunks stays
            // intact.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The one place the SDK setting serverBaseUrl applies: when it is set, its scheme, host and
     * port replace those of url, whose path and query stay.
     */
    public static URL serverUrl(String url) throws IOException {
        URL target = new URL(url);
        String base = com.bumptech.glide.SdkUtils.getProperties(ActivityThread.currentApplication()).getProperty("serverBaseUrl", "");
        if (base.isEmpty()) {
            return target;
        }
        URL server = new URL(base);
        return new URL(server.getProtocol(), server.getHost(), server.getPort(), target.getFile());
    }
}
