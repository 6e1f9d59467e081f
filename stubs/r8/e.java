// Stand-in for OkHttp's StreamAllocation (minified r8.e): b() is its connection, f() noNewStreams
// (the stand-in's connection carries one web socket, so there are no other streams to stop).
package r8;

public final class e {
    public final b_2 connection;

    public e(b_2 connection) {
        this.connection = connection;
    }

    public b_2 b() {
        return connection;
    }

    public void f() {
    }
}
