// Stand-in for OkHttp's RealConnection (minified r8.b_2): e_3 its socket, i and j the socket's
// input and output.
package r8;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class b_2 {
    public final Socket e_3;
    public final InputStream i;
    public final OutputStream j;

    public b_2(Socket socket) throws IOException {
        this.e_3 = socket;
        this.i = socket.getInputStream();
        this.j = socket.getOutputStream();
    }
}
