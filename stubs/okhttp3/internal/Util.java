// Stand-in for OkHttp's Util: closeQuietly(closeable).
package okhttp3.internal;

import java.io.Closeable;
import java.io.IOException;

public final class Util {
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
