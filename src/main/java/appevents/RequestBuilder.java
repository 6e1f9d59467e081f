package appevents;

import android.os.Bundle;

import com.facebook.d0_2;

/**
 * Builds Graph requests for the app-event code.
 */
public final class RequestBuilder {
    /** A request to the graph path with the given parameters; callback is not used by c(). */
    public static d0_2 newRequest(String graphPath, Bundle parameters, Object callback) {
        d0_2 request = new d0_2();
        request.b = graphPath;
        request.d = parameters;
        return request;
    }
}
