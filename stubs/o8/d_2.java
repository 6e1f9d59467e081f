// Stand-in for OkHttp's Callback (minified o8.d_2): b(e) is onFailure, c(call, response) onResponse.
package o8;

import java.io.IOException;

public interface d_2 {
    void b(IOException e);

    void c(v_2 call, x_2 response);
}
