package callbacks;

import android.net.Uri;

import authmodel.AccessTokenData;

import com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * LINE's open-chat endpoints: where they are, the token header they take and how their answers
 * read.
 */
public final class OpenChatApi {
    /** {"agreed": true|false}: whether the user agreed to the open-chat terms. */
    public static final ResponseParser agreementParser =
            body -> new JSONObject(body).getBoolean("agreed");

    /** {"openChatRoomId": …, "url": …}: the room created. */
    public static final ResponseParser roomParser = JSONObject::new;

    public final Uri baseUri;
    public final ChannelServiceHttpClient httpClient;

    public OpenChatApi(Uri baseUri, ChannelServiceHttpClient httpClient) {
        this.baseUri = baseUri;
        this.httpClient = httpClient;
    }

    public static LinkedHashMap<String, String> authHeaders(AccessTokenData token) {
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("Authorization", "Bearer " + token.accessToken);
        return headers;
    }
}
