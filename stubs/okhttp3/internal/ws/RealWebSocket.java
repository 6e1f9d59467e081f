// Stand-in for OkHttp's RealWebSocket: listener is its listener; checkResponse(response) checks
// the upgrade answer, failWebSocket fails the socket, initReaderAndWriter(name, streams) sets up
// reading, loopReader() reads until the peer closes (the stand-in takes each line as one text
// message). Streams are the socket's streams of a connection: the source it reads (the sink and
// the stream allocation it is made with go unused here).
package okhttp3.internal.ws;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;

import okhttp3.Response;
import okhttp3.internal.connection.StreamAllocation;

public class RealWebSocket {
    public abstract static class Listener {
        public void onOpen(RealWebSocket webSocket, Response response) {
        }

        public void onMessage(RealWebSocket webSocket, String text) {
        }

        public void onFailure(RealWebSocket webSocket, Throwable t, Response response) {
        }
    }

    public static final class Streams {
        public final InputStream source;

        public Streams(InputStream source, OutputStream sink, StreamAllocation allocation) {
            this.source = source;
        }
    }

    public final Listener listener;
    public Streams streams;

    public RealWebSocket(Listener listener) {
        this.listener = listener;
    }

    public void checkResponse(Response response) throws ProtocolException {
        if (response.code != 101) {
            throw new ProtocolException("Expected HTTP 101 response but was '" + response.code + "'");
        }
    }

    public void failWebSocket(Exception e, Response response) {
        listener.onFailure(this, e, response);
    }

    public void initReaderAndWriter(String name, Streams streams) {
        this.streams = streams;
    }

    public void loopReader() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(streams.source, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            listener.onMessage(this, line);
        }
    }
}
