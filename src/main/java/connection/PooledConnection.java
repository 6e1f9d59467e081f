package connection;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A pooled connection: its socket, the calls using it (held weakly) and since when it is idle.
 */
public final class PooledConnection {
    public final Socket socket;
    public final List<Reference<Object>> calls = new ArrayList<>();
    public long idleSinceNanos = System.nanoTime();

    public PooledConnection(Socket socket) {
        this.socket = socket;
    }
}
