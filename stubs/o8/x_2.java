// Stand-in for OkHttp's Response (minified o8.x_2): the status code and the body, closed with it.
package o8;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class x_2 implements Closeable {
    public final int code;
    public final InputStream body;

    public x_2(int code, InputStream body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public void close() throws IOException {
        if (body != null) {
            body.close();
        }
    }
}
