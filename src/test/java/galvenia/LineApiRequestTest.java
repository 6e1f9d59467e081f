/*
 * Runs LineApiRequest with a client for one channel, whose token store is the SharedPreferences
 * file named after that channel. ChannelServiceHttpClient issues the tokens and records
 * revocations. The second constructor argument picks the operation: in these tests 1 verifies and
 * stores the token, 0 asks whether the terms were agreed, and 2 revokes and clears the store.
 */
package galvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.social.ApiResponse;
import app.social.ResponseCode;

import authmodel.AccessTokenData;

import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LineApiRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LineApiClient client = new LineApiClient(context, "1650000000");
    private final SharedPreferences prefs =
            context.getSharedPreferences("linesdk.accesstoken.1650000000", 0);

    @Test
    public void verifyStoresTheTokenEncryptedAgreementAndRevokeAnswer() {
        // The token is issued for 3600 seconds. Verification takes a moment, so the remaining
        // lifetime is expected just under 3,600,000 ms, and the check accepts anything above
        // 3,590,000.
        String token = ChannelServiceHttpClient.issueToken("1650000000", "profile openid", 3600);
        AccessTokenData data = new AccessTokenData(token, "refresh-1");

        long before = System.currentTimeMillis();
        ApiResponse verified = new LineApiRequest(client, 1).execute(data);
        LineCredential credential = (LineCredential) verified.getData();
        assertTrue(verified.isSuccess());
        assertEquals(token, credential.accessToken.tokenString);
        assertTrue(credential.accessToken.expiresInMillis > 3590_000
                && credential.accessToken.expiresInMillis <= 3600_000);
        assertTrue(credential.accessToken.issuedClientTimeMillis >= before);
        assertEquals(Arrays.asList("profile", "openid"), credential.scopes);
        Map<String, ?> stored = prefs.getAll();
        // Four entries are written, and none holds the raw access token or the raw refresh token.
        assertEquals(4, stored.size());
        assertFalse(stored.containsValue(token));
        assertFalse(stored.containsValue("refresh-1"));
        // The same value encrypts differently each time.
        assertNotEquals(client.tokenStore.encrypt(token), client.tokenStore.encrypt(token));

        // A freshly verified token has not agreed to the terms, so the answer stays FALSE until
        // agreeToTerms marks it.
        ApiResponse agreement = new LineApiRequest(client, 0).execute(data);
        assertEquals(Boolean.FALSE, agreement.getData());
        ChannelServiceHttpClient.agreeToTerms(token);
        assertEquals(Boolean.TRUE, new LineApiRequest(client, 0).execute(data).getData());

        assertTrue(new LineApiRequest(client, 2).execute(data).isSuccess());
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(ChannelServiceHttpClient.revokedRefreshTokens.contains("refresh-1"));
    }

    @Test
    public void anExpiredTokenFailsVerificationAndIsNotStored() {
        AccessTokenData expired = new AccessTokenData(
                ChannelServiceHttpClient.issueToken("1650000000", "profile", -1), "refresh-2");

        ApiResponse verified = new LineApiRequest(client, 1).execute(expired);
        assertEquals(ResponseCode.SERVER_ERROR, verified.responseCode);
        assertTrue(verified.errorData.message.contains("expired"));
        assertTrue(prefs.getAll().isEmpty());
        // The agreement query also fails with SERVER_ERROR for the expired token.
        assertEquals(ResponseCode.SERVER_ERROR, new LineApiRequest(client, 0).execute(expired).responseCode);
    }
}
