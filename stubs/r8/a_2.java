// Stand-in for OkHttp's web socket streams of a connection (minified r8.a_2): the source and sink a
// RealWebSocket reads and writes, and the stream allocation they belong to.
package r8;

import java.io.InputStream;
import java.io.OutputStream;

public final class a_2 {
    public final InputStream source;
    public final OutputStream sink;
    public final e allocation;

    public a_2(InputStream source, OutputStream sink, e allocation) {
        this.source = source;
        this.sink = sink;
        this.allocation = allocation;
    }
}
