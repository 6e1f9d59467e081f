/*
 * Finds where a LINE channel's signing keys are published and reads them.
 * getOpenIdDiscoveryDocument sends a GET to the channel's discovery URI through the shared HTTP
 * client, with two empty maps, and discoveryParser reads the answer. jwkSetParser turns a key-set
 * body into a JsonWebKeySet.
 */
package callbacks;

import android.net.Uri;

import app.social.ApiResponse;

import auth.ChannelConfig;

import com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jwk.JsonWebKey;
import jwk.JsonWebKeySet;
import jwk.OpenIdDiscoveryDocument;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Where the keys that sign a channel's LINE ID tokens are: the login server's discovery document
 * names the key set (ResponseHandler.resolveLinePublicKey fetches both).
 */
public final class LineKeyHolder {
    /**
     * Only jwks_uri is kept from the document. A body without it throws JSONException.
     */
    public static final ResponseParser discoveryParser =
            body -> new OpenIdDiscoveryDocument(new JSONObject(body).getString("jwks_uri"));
    public static final ResponseParser jwkSetParser = body -> {
        JSONArray keys = new JSONObject(body).getJSONArray("keys");
        List<JsonWebKey> list = new ArrayList<>();
        for (int i = 0; i < keys.length(); i++) {
            JSONObject key = keys.getJSONObject(i);
            // kid is optional and becomes null when absent. crv, x and y are required, so one key
            // lacking any of them fails the whole set. Keys keep their order from the body.
            list.add(new JsonWebKey(key.optString("kid", null), key.getString("crv"), key.getString("x"), key.getString("y")));
        }
        return new JsonWebKeySet(list);
    };

    public final Uri openIdDiscoveryUri;
    public final ChannelServiceHttpClient httpClient;

    public LineKeyHolder(ChannelConfig config, ChannelServiceHttpClient httpClient) {
        this.openIdDiscoveryUri = config.openIdDiscoveryUri;
        this.httpClient = httpClient;
    }

    public ApiResponse getOpenIdDiscoveryDocument() {
        // Returns whatever ApiResponse the client builds, so a failed fetch comes back as an error
        // response rather than a thrown exception.
        return httpClient.get(openIdDiscoveryUri, Collections.emptyMap(), Collections.emptyMap(), discoveryParser);
    }
}
