package callbacks;

import android.net.Uri;

import authmodel.TokenVerification;

import com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * LINE's OAuth endpoints: where they are and how their answers read.
 */
public final class OAuthApi {
    /** {"scope": "a b", "expires_in": seconds} to a TokenVerification in milliseconds. */
    public static final ResponseParser verifyParser = body -> {
        JSONObject json = new JSONObject(body);
        return new TokenVerification(json.getLong("expires_in") * 1000,
                Arrays.asList(json.getString("scope").split(" ")));
    };
    public static final EmptyResponseParser revokeParser = new EmptyResponseParser();

    public final Uri baseUri;
    public final ChannelServiceHttpClient httpClient;

    public OAuthApi(Uri baseUri, ChannelServiceHttpClient httpClient) {
        this.baseUri = baseUri;
        this.httpClient = httpClient;
    }
}
