// Stand-in for the LINE SDK's LineLoginApi: getLoginIntent is the intent of the LINE login
// activity for a channel and scopes; the result that activity hands back (the same intent here)
// gives a signed-in user whose access token the LINE sign-in service (ChannelServiceHttpClient)
// issues for that channel and those scopes, for 30 days.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient;

import java.util.ArrayList;

public class LineLoginApi {
    private static final long LIFETIME_SECONDS = 30 * 24 * 3600;

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> codes = new ArrayList<>();
        for (Scope scope : params.scopes) {
            codes.add(scope.getCode());
        }
        return new Intent().setClassName(context, "com.linecorp.linesdk.auth.internal.LineAuthenticationActivity")
                .putExtra("channelId", channelId).putStringArrayListExtra("scopes", codes);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        ArrayList<String> codes = intent.getStringArrayListExtra("scopes");
        String token = ChannelServiceHttpClient.issueToken(intent.getStringExtra("channelId"),
                TextUtils.join(" ", codes), LIFETIME_SECONDS);
        return new LineLoginResult(new LineCredential(new LineAccessToken(token, LIFETIME_SECONDS * 1000,
                System.currentTimeMillis()), codes));
    }
}
