/*
 * Runs one of three LINE API operations against an access token, where mode picks which one. Mode
 * 0 fetches the open chat terms agreement with auth headers. Mode 1 verifies the access token,
 * stores it with its expiry, issue time and refresh token through client.tokenStore, and returns a
 * LineCredential. Any other mode clears the stored values and then posts a revoke request for the
 * refresh token.
 */
package galvenia;

import android.content.Context;
import android.net.Uri;

import com.bykv.vk.openvk.preload.geckox.d.StringHelper;
import com.google.common.reflect.RequestSupport;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineCredential;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import analytics.EventLogger;

import app.social.ApiResponse;
import app.social.ResponseCode;

import authmodel.AccessTokenData;
import authmodel.TokenVerification;

import callbacks.EmptyResponseParser;
import callbacks.OAuthApi;
import callbacks.OpenChatApi;
import callbacks.ResponseParser;

public final class LineApiRequest implements LineApiCall {
    public final int mode;
    public final LineApiClient client;

    public LineApiRequest(LineApiClient client, int mode) {
        this.mode = mode;
        this.client = client;
    }

    @Override // galvenia.LineApiCall
    public final ApiResponse execute(AccessTokenData token) {
        // Read up front because the revoke branch needs it after the stored values are cleared.
        String refreshToken = token.refreshToken;
        LineApiClient client = this.client;
        switch (this.mode) {
            case 0:
                String[] agreementPath = {"openchat/v1", "terms/agreement"};
                OpenChatApi openChatApi = client.openChatApi;
                Uri uri = EventLogger.buildUri(openChatApi.baseUri, agreementPath);
                LinkedHashMap headers = OpenChatApi.authHeaders(token);
                Map emptyMap = Collections.emptyMap();
                ResponseParser agreementParser = OpenChatApi.agreementParser;
                return openChatApi.httpClient.get(uri, headers, emptyMap, agreementParser);
            case 1:
                String[] verifyPath = {"oauth2/v2.1", "verify"};
                OAuthApi oauthApi = client.oauthApi;
                Uri uri2 = EventLogger.buildUri(oauthApi.baseUri, verifyPath);
                String[] queryPair = new String[2];
                queryPair[0] = "access_token";
                String accessToken = token.accessToken;
                queryPair[1] = accessToken;
                LinkedHashMap query = EventLogger.mapOf(queryPair);
                Map emptyMap2 = Collections.emptyMap();
                ResponseParser verifyParser = OAuthApi.verifyParser;
                ApiResponse response = oauthApi.httpClient.get(uri2, emptyMap2, query, verifyParser);
                // A failed verify returns its code and error data unchanged, and nothing is
                // stored.
                if (!response.isSuccess()) {
                    return ApiResponse.error(response.responseCode, response.errorData);
                }
                TokenVerification verification = (TokenVerification) response.getData();
                // Taken once so the stored issuedClientTime and the returned LineAccessToken carry
                // the same issue time.
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    RequestSupport tokenStore = client.tokenStore;
                    long expiresIn = verification.expiresIn;
                    ((Context) tokenStore.b).getSharedPreferences((String) tokenStore.c, Context.MODE_PRIVATE).edit().putString("accessToken", tokenStore.encrypt(accessToken)).putString("expiresIn", tokenStore.encrypt(expiresIn)).putString("issuedClientTime", tokenStore.encrypt(currentTimeMillis)).putString("refreshToken", tokenStore.encrypt(refreshToken)).apply();
                } catch (Exception e) {
                    // Any exception while saving turns the result into INTERNAL_ERROR with the
                    // exception text added to the message, even though the server accepted the
                    // token.
                    return ApiResponse.error(ResponseCode.INTERNAL_ERROR, new LineApiError(StringHelper.appendMessage(e, new StringBuilder("save access token fail:"))));
                }
                return ApiResponse.success(new LineCredential(new LineAccessToken(token.accessToken, verification.expiresIn, currentTimeMillis), verification.scopes));
            default:
                RequestSupport tokenStore2 = client.tokenStore;
                ((Context) tokenStore2.b).getSharedPreferences((String) tokenStore2.c, Context.MODE_PRIVATE).edit().clear().apply();
                String[] revokePath = {"oauth2/v2.1", "revoke"};
                OAuthApi oauthApi2 = client.oauthApi;
                Uri uri3 = EventLogger.buildUri(oauthApi2.baseUri, revokePath);
                // The revoke body carries the refresh token and the client's channel id as form
                // parameters.
                LinkedHashMap params = EventLogger.mapOf("refresh_token", refreshToken, "client_id", client.channelId);
                Map emptyMap3 = Collections.emptyMap();
                EmptyResponseParser revokeParser = OAuthApi.revokeParser;
                return oauthApi2.httpClient.post(uri3, emptyMap3, params, revokeParser);
        }
    }
}
