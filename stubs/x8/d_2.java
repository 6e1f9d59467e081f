// Stand-in for OkHttp's RealWebSocket (minified x8.d_2): b is its listener; a(response) checks the
// upgrade answer, c fails the socket, d(name, streams) sets up reading, e() reads until the peer
// closes (the stand-in takes each line as one text message).
package x8;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;

import o8.x_2;

public class d_2 {
    public abstract static class Listener {
        public void onOpen(d_2 webSocket, x_2 response) {
        }

        public void onMessage(d_2 webSocket, String text) {
        }

        public void onFailure(d_2 webSocket, Throwable t, x_2 response) {
        }
    }

    public final Listener b;
    public r8.a_2 streams;

    public d_2(Listener listener) {
        this.b = listener;
    }

    public void a(x_2 response) throws ProtocolException {
        if (response.code != 101) {
            throw new ProtocolException("Expected HTTP 101 response but was '" + response.code + "'");
        }
    }

    public void c(Exception e, x_2 response) {
        b.onFailure(this, e, response);
    }

    public void d(String name, r8.a_2 streams) {
        this.streams = streams;
    }

    public void e() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(streams.source, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            b.onMessage(this, line);
        }
    }
}
