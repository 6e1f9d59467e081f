// Stand-in for OkHttp's web socket streams of a connection (minified r8.a_2): the source a
// RealWebSocket reads (the sink and the stream allocation it is made with go unused here).
package r8;

import java.io.InputStream;
import java.io.OutputStream;

public final class a_2 {
    public final InputStream source;

    public a_2(InputStream source, OutputStream sink, e allocation) {
        this.source = source;
    }
}
