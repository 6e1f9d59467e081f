// Stand-in for OkHttp's Response: the status code and the body, closed with it.
package okhttp3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class Response implements Closeable {
    public final int code;
    public final InputStream body;

    public Response(int code, InputStream body) {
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
