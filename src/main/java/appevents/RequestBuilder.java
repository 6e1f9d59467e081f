package appevents;

import android.os.Bundle;

import com.facebook.GraphRequest;

/**
 * Builds Graph requests for the app-event code.
 */
public final class RequestBuilder {
    /** A request to the graph path with the given parameters; callback is not used by executeAndWait(). */
    public static GraphRequest newRequest(String graphPath, Bundle parameters, Object callback) {
        GraphRequest request = new GraphRequest();
        request.graphPath = graphPath;
        request.parameters = parameters;
        return request;
    }
}
