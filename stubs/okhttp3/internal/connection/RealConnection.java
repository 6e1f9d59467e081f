// Stand-in for OkHttp's RealConnection: its socket, and the socket's input (source) and output
// (sink).
package okhttp3.internal.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class RealConnection {
    public final Socket socket;
    public final InputStream source;
    public final OutputStream sink;

    public RealConnection(Socket socket) throws IOException {
        this.socket = socket;
        this.source = socket.getInputStream();
        this.sink = socket.getOutputStream();
    }
}
