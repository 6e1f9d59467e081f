// Stand-in for OkHttp's Callback: onFailure(e) when the call fails, onResponse(call, response)
// when it is answered.
package okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(IOException e);

    void onResponse(RealCall call, Response response);
}
