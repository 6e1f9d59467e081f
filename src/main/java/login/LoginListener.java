package login;

import android.os.Bundle;

/** The outcome of a LINE, Google or Facebook sign-in. */
public interface LoginListener {
    void onSuccess(Bundle bundle);

    void onFailure(String message);
}
