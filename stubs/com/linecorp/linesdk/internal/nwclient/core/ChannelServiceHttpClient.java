// Stand-in for the LINE SDK's HTTP client of the LINE API, with the LINE sign-in service answering
// in-process from the request alone. An access token it issues (issueToken, the sign-in) names its
// channel, expiry, the LINE user signed in on this device (USER) and scopes, so that verify can
// answer from the token: the channel, the seconds left and the scopes, or 400 once it has expired.
// The open-chat terms agreement answers 401 for such a token, else whether agreeToTerms was called
// for it. Revoke answers 200 to a request that names the channel (client_id) and keeps the refresh
// tokens it was given. Creating an open chat room (a JSON body) answers 401 for such a token, 400
// without a room name, else a new room's id and landing page. A 200 answer's body goes to the
// request's parser; any other answer becomes a SERVER_ERROR carrying the body.
package com.linecorp.linesdk.internal.nwclient.core;

import android.net.Uri;

import app.social.ApiResponse;
import app.social.ResponseCode;

import callbacks.ResponseParser;

import com.linecorp.linesdk.LineApiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ChannelServiceHttpClient {
    public static final List<String> revokedRefreshTokens = new ArrayList<>();
    private static final Set<String> agreed = new HashSet<>();
    private static final String USER = "U" + UUID.randomUUID().toString().replace("-", "");

    public static String issueToken(String channelId, String scope, long lifetimeSeconds) {
        long expiresAt = System.currentTimeMillis() + lifetimeSeconds * 1000;
        return channelId + "." + expiresAt + "." + USER + "." + scope.replace(' ', '+');
    }

    public static void agreeToTerms(String accessToken) {
        agreed.add(accessToken);
    }

    public ApiResponse get(Uri uri, Map<String, String> headers, Map<String, String> query,
            ResponseParser parser) {
        String path = uri.getPath();
        if (path.endsWith("/oauth2/v2.1/verify")) {
            String[] token = parse(query.get("access_token"));
            if (token == null) {
                return answer(400, "{\"error\":\"invalid_request\",\"error_description\":\"access token expired\"}", parser);
            }
            long left = (Long.parseLong(token[1]) - System.currentTimeMillis()) / 1000;
            return answer(200, "{\"client_id\":\"" + token[0] + "\",\"expires_in\":" + left
                    + ",\"scope\":\"" + token[3].replace('+', ' ') + "\"}", parser);
        }
        if (path.endsWith("/openchat/v1/terms/agreement")) {
            String auth = headers.get("Authorization");
            String token = auth == null ? null : auth.replaceFirst("^Bearer ", "");
            if (parse(token) == null) {
                return answer(401, "{\"message\":\"The access token is invalid or expired\"}", parser);
            }
            return answer(200, "{\"agreed\":" + agreed.contains(token) + "}", parser);
        }
        return answer(404, "{\"message\":\"Not found\"}", parser);
    }

    public ApiResponse post(Uri uri, Map<String, String> headers, Map<String, String> params,
            ResponseParser parser) {
        if (!uri.getPath().endsWith("/oauth2/v2.1/revoke")) {
            return answer(404, "{\"message\":\"Not found\"}", parser);
        }
        if (params.get("client_id") == null) {
            return answer(400, "{\"error\":\"invalid_request\",\"error_description\":\"client_id is missing\"}", parser);
        }
        revokedRefreshTokens.add(params.get("refresh_token"));
        return answer(200, "", parser);
    }

    public ApiResponse post(Uri uri, Map<String, String> headers, String jsonBody, ResponseParser parser) {
        if (!uri.getPath().endsWith("/openchat/v1/openchats")) {
            return answer(404, "{\"message\":\"Not found\"}", parser);
        }
        String auth = headers.get("Authorization");
        if (parse(auth == null ? null : auth.replaceFirst("^Bearer ", "")) == null) {
            return answer(401, "{\"message\":\"The access token is invalid or expired\"}", parser);
        }
        try {
            if (new JSONObject(jsonBody).optString("name").isEmpty()) {
                return answer(400, "{\"message\":\"name is required\"}", parser);
            }
        } catch (JSONException e) {
            return answer(400, "{\"message\":\"" + e.getMessage() + "\"}", parser);
        }
        String roomId = UUID.randomUUID().toString();
        return answer(200, "{\"openChatRoomId\":\"" + roomId + "\",\"url\":\"" + uri.getScheme() + "://"
                + uri.getHost() + "/ti/g2/" + roomId + "\"}", parser);
    }

    /** channel, expiry (ms), user, scopes of a token this service issued and that has not expired. */
    private static String[] parse(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.", 4);
        try {
            return parts.length == 4 && Long.parseLong(parts[1]) > System.currentTimeMillis() ? parts : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static ApiResponse answer(int status, String body, ResponseParser parser) {
        if (status != 200) {
            return ApiResponse.error(ResponseCode.SERVER_ERROR, new LineApiError(body));
        }
        try {
            return ApiResponse.success(parser.parse(body));
        } catch (JSONException e) {
            return ApiResponse.error(ResponseCode.INTERNAL_ERROR, new LineApiError(e.getMessage()));
        }
    }
}
