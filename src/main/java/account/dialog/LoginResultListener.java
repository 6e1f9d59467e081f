/*
 * Receives third-party login results for the login dialog. The kind number set at construction
 * picks the provider label used for failures: 0 facebook, 1 google, and any other value line.
 * Failures are only printed to standard output with that label. Success closes the owning
 * LoginDialog and notifies LoginCallback.
 */
package account.dialog;

import android.os.Bundle;

import login.LoginCallback;
import base.BaseDialog;
import login.LoginListener;

public final class LoginResultListener implements LoginListener {
    public final int kind;
    /**
     * Its owner is the LoginDialog whose dismiss and callback are used on success.
     */
    public final LoginDialogClickListener listener;

    public LoginResultListener(LoginDialogClickListener clickListener, int kind) {
        this.kind = kind;
        this.listener = clickListener;
    }

    @Override // login.LoginListener
    public final void onFailure(String message) {
        // printJoined receives a label, the message and System.out. Nothing is shown to the user
        // and the dialog stays open.
        switch (this.kind) {
            case 0:
                android.support.v4.media.TextJoins.printJoined("faceBook登录错误信息---", message, System.out);
                return;
            case 1:
                android.support.v4.media.TextJoins.printJoined("谷歌登录错误信息---", message, System.out);
                return;
            default:
                android.support.v4.media.TextJoins.printJoined("line登录错误信息---", message, System.out);
                return;
        }
    }

    @Override // login.LoginListener
    public final void onSuccess(Bundle bundle) {
        // All three cases run the same steps: dismiss, then notifyLoginSuccessMode when
        // BaseDialog.loginMode is 1, else notifyLoginSuccess, both with 1 and the bundle. Unlike
        // LoginDialog.onLoginSuccess, no login type is written to the preferences here.
        LoginDialogClickListener clickListener = this.listener;
        switch (this.kind) {
            case 0: {
                clickListener.owner.dismiss();
                if (BaseDialog.loginMode == 1) {
                    LoginDialog loginDialog = clickListener.owner;
                    loginDialog.callback.getClass();
                    LoginCallback.notifyLoginSuccessMode(1, bundle);
                    return;
                }
                LoginDialog loginDialog = clickListener.owner;
                loginDialog.callback.getClass();
                LoginCallback.notifyLoginSuccess(1, bundle);
                return;
            }
            case 1: {
                clickListener.owner.dismiss();
                if (BaseDialog.loginMode == 1) {
                    LoginDialog loginDialog = clickListener.owner;
                    loginDialog.callback.getClass();
                    LoginCallback.notifyLoginSuccessMode(1, bundle);
                    return;
                }
                LoginDialog loginDialog = clickListener.owner;
                loginDialog.callback.getClass();
                LoginCallback.notifyLoginSuccess(1, bundle);
                return;
            }
            default: {
                clickListener.owner.dismiss();
                if (BaseDialog.loginMode == 1) {
                    LoginDialog loginDialog = clickListener.owner;
                    loginDialog.callback.getClass();
                    LoginCallback.notifyLoginSuccessMode(1, bundle);
                    return;
                }
                LoginDialog loginDialog = clickListener.owner;
                loginDialog.callback.getClass();
                LoginCallback.notifyLoginSuccess(1, bundle);
                return;
            }
        }
    }
}
