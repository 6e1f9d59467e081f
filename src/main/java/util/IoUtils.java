package util;

import java.io.IOException;
import java.net.Socket;

public final class IoUtils {
    /** Closes the socket, if any, ignoring a failure to close. */
    public static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
