/*
 * One shared instance remembers the listener and mode from the latest login call, and each login
 * starts its service's sign-in activity. For LINE and Google, onActivityResult matches that
 * activity's request code, pulls out the token and reports it with the stored listener and mode.
 * Facebook's result instead reaches the callback registered in loginWithFacebook. signedIn then
 * either passes the token to SdkManager or hands it straight to the listener.
 */
package loginmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.SdkUtils;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;

import java.util.Arrays;

import app.sdk.SdkManager;
import login.LoginListener;

/**
 * Sign-in with LINE (login type "10"), Google ("3") or Facebook ("2") through each service's
 * sign-in library, whose activity answers through AppActivity.onActivityResult. Mode "1" logs in
 * to the SDK server with the token the service answered (sdk/login/thirdparty,
 * SdkManager.thirdPartyLogin), whose reply reaches the listener; mode "0" hands the token to the
 * listener as "token" with an empty "openid" (the member centre binds it).
 */
public final class LoginManager {
    /**
     * Created on first use by getInstance and reused for every sign-in after that.
     */
    public static LoginManager instance;
    /** Facebook Login's callback manager. */
    public final CallbackManagerImpl callbackManager = new CallbackManagerImpl();
    /**
     * Overwritten by each login call, so a LINE or Google result is reported to whichever listener
     * and mode the last call stored.
     */
    private LoginListener listener;
    private String mode;

    /**
     * Synchronized so that two threads asking at the same time cannot each create an instance.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * context must be an Activity, because the sign-in activity is started from it under request
     * code 100010, the code onActivityResult treats as LINE.
     */
    public final void loginWithLine(Context context, LoginListener listener, String mode) {
        this.listener = listener;
        this.mode = mode;
        String channelId = context.getString(SdkUtils.getIdentifier(context, "line_channel_id", "string", context.getPackageName()));
        // Only the profile scope is asked for; the LINE access token is all that signedIn needs.
        LineAuthenticationParams params = new LineAuthenticationParams.Builder().scopes(Arrays.asList(Scope.PROFILE)).build();
        ((Activity) context).startActivityForResult(LineLoginApi.getLoginIntent(context, channelId, params), 100010);
    }

    public final void loginWithGoogle(Context context, LoginListener listener, String mode) {
        this.listener = listener;
        this.mode = mode;
        // Asking for an ID token with the web client id makes the result carry the token that
        // onActivityResult sends on as type "3", under request code 100011.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(SdkUtils.getIdentifier(context, "default_web_client_id", "string", context.getPackageName())))
                .build();
        ((Activity) context).startActivityForResult(GoogleSignIn.getClient(context, options).getSignInIntent(), 100011);
    }

    public final void loginWithFacebook(Context context, LoginListener listener, String mode) {
        this.listener = listener;
        this.mode = mode;
        com.facebook.login.LoginManager facebook = com.facebook.login.LoginManager.getInstance();
        // The callback uses this call's own listener and mode parameters rather than the fields,
        // so a later login call does not redirect it.
        facebook.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object result) {
                // Facebook answers with an access token, which is sent on as type "2".
                signedIn("2", ((LoginResult) result).getAccessToken().getToken(), listener, mode);
            }

            // A cancelled or failed sign-in leaves the dialog as it is.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        // Only the public_profile permission is requested.
        facebook.logInWithReadPermissions((Activity) context, Arrays.asList("public_profile"));
    }

    /** A sign-in activity's result, handed on by AppActivity. */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100010) {
            // The LINE result's access token string is sent on as type "10".
            signedIn("10", LineLoginApi.getLoginResultFromIntent(data).getLineCredential().getAccessToken().getTokenString(), listener, mode);
        } else if (requestCode == 100011) {
            // getResult takes the signed-in Google account from the completed task and sends its
            // ID token on.
            signedIn("3", GoogleSignIn.getSignedInAccountFromIntent(data).getResult().getIdToken(), listener, mode);
        } else {
            // Any other request code is passed to Facebook's callback manager, which answers
            // through the callback registered in loginWithFacebook.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * mode must not be null, since equals is called on it. For example, mode "0" with token "abc"
     * gives the listener a Bundle of token "abc" and openid "".
     */
    static void signedIn(String type, String token, LoginListener listener, String mode) {
        if (mode.equals("1")) {
            SdkManager.getInstance().thirdPartyLogin(type, token, listener);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("openid", "");
        listener.onSuccess(bundle);
    }
}
