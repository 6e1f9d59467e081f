package listener;

import android.os.Bundle;

/**
 * What an AccountApi request reports to its dialog: a code sent, a code verified, a password reset,
 * a recovered login, or a failure (type 2 the server's JSON reply, 3 a transport error text).
 */
public interface AccountListener {
    void onCodeSent();

    void onCodeVerified();

    void onPasswordReset(Bundle bundle);

    void onLoginResult(Bundle bundle);

    void onFailure(int type, String response);
}
