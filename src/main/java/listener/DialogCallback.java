package listener;

import android.os.Bundle;

import login.LoginCallback;

/**
 * What a LoginTask reports to its dialog: an account login, a guest registration (with the game
 * callback to tell) and a failure (type 2 registration, 3 login).
 */
public interface DialogCallback {
    void onLoginSuccess(Bundle bundle);

    void onRegisterSuccess(LoginCallback callback, Bundle bundle);

    void onLoginFailed(int type, String message);
}
