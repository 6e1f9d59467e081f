// Stand-in for OkHttp's StreamAllocation: connection() is its connection, noNewStreams() stops new
// streams on it (the stand-in's connection carries one web socket, so there are none to stop).
package okhttp3.internal.connection;

public final class StreamAllocation {
    public final RealConnection connection;

    public StreamAllocation(RealConnection connection) {
        this.connection = connection;
    }

    public RealConnection connection() {
        return connection;
    }

    public void noNewStreams() {
    }
}
