// Stand-in for OkHttp's Util (minified p8.a_2): d(closeable) is closeQuietly.
package p8;

import java.io.Closeable;
import java.io.IOException;

public final class a_2 {
    public static void d(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
