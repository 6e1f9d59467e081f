// Stand-in for OkHttp's StreamAllocation (minified r8.e): b() is its connection, f() noNewStreams.
package r8;

public final class e {
    public final b_2 connection;
    public boolean noNewStreams;

    public e(b_2 connection) {
        this.connection = connection;
    }

    public b_2 b() {
        return connection;
    }

    public void f() {
        noNewStreams = true;
    }
}
