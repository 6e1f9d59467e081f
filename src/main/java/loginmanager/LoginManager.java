package loginmanager;

import android.content.Context;
import android.os.Bundle;

import com.facebook.login.DeviceAuthDialog;

import app.sdk.SdkManager;
import login.LoginListener;

/**
 * Sign-in with LINE (login type "10"), Google ("3") or Facebook ("2"). Each service answers a
 * token for the device's account. Mode "1" logs in to the SDK server with it (sdk/login/thirdparty,
 * SdkManager.thirdPartyLogin), whose reply reaches the listener; mode "0" hands the token to the
 * listener as "token" with an empty "openid" (the member centre binds it).
 */
public final class LoginManager {
    public static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public final void loginForType10(Context context, LoginListener listener, String mode) {
        signedIn("10", "line-" + com.bumptech.glide.d_2.z(context), listener, mode);
    }

    public final void loginForType3(Context context, LoginListener listener, String mode) {
        signedIn("3", "google-" + com.bumptech.glide.d_2.z(context), listener, mode);
    }

    public final void loginForType2(Context context, LoginListener listener, String mode) {
        DeviceAuthDialog auth = new DeviceAuthDialog();
        auth.userCode = com.bumptech.glide.d_2.z(context);
        auth.h();
        signedIn("2", auth.accessToken, listener, mode);
    }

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
