/*
 * Handles every tap in the account-and-password login dialog. One listener is made per view, and
 * the index given at construction picks the action. The listener reads the owning
 * LoginAccountDialog's fields at tap time, so it sees what the user has typed or checked by then.
 * Index 0 opens the user agreement over the dialog, and 3 checks the form and submits the login.
 * Indexes 1 and 2 close this dialog and open password recovery or guest-account recovery, and any
 * other index returns to the main login dialog; each new dialog gets the same callback, client and
 * config.
 */
package account.dialog;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.SdkUtils;

import agreement.AgreementDialog;
import callbacks.ResponseHandler;
import message.MessageDialog;

public final class LoginAccountClickListener implements View.OnClickListener {

    /**
     * The dialog whose context, inputs, checkbox and shared objects every action reads, and which
     * is dismissed before another screen opens.
     */
    public final LoginAccountDialog owner;
    /**
     * Chooses the action in onClick: 0 to 3 each have their own case, and any other value returns
     * to LoginDialog.
     */
    public final int index;


    public LoginAccountClickListener(LoginAccountDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LoginAccountDialog loginAccountDialog = this.owner;
        switch (this.index) {
            // Type "2" makes AgreementDialog show the user agreement; pressing agree calls the
            // ResponseHandler's onItemSelected with "2".
            case 0:
                // 弹出协议隐私窗
                AgreementDialog agreementDialog = new AgreementDialog(loginAccountDialog.context,
                        new ResponseHandler(this, 4),
                        loginAccountDialog.gameConfig,
                        "2");

                // A dialog built just above is not yet showing, so this check passes here; outside
                // touches are disabled after show so a stray tap does not close it.
                if (!agreementDialog.isShowing()) {
                    agreementDialog.show();
                    agreementDialog.setCanceledOnTouchOutside(false);
                }
                return;
            // This dialog is dismissed before the next one is built, so only one login screen is
            // on view at a time.
            case 1:
                // 弹出找回密码页面
                loginAccountDialog.dismiss();
                PasswordRecoveryDialog passwordRecoveryDialog = new PasswordRecoveryDialog(loginAccountDialog.context,
                        loginAccountDialog.callback,
                        loginAccountDialog.apiClient,
                        loginAccountDialog.gameConfig
                );
                if (!passwordRecoveryDialog.isShowing()) {
                    passwordRecoveryDialog.show();
                    passwordRecoveryDialog.setCanceledOnTouchOutside(false);
                }
                return;
            case 2:
                // 弹出临时账号找回页面
                loginAccountDialog.dismiss();
                RecoverGuestAccountDialog accountListView =
                        new RecoverGuestAccountDialog(loginAccountDialog.context,
                                loginAccountDialog.callback,
                                loginAccountDialog.apiClient,
                                loginAccountDialog.gameConfig
                        );
                if (!accountListView.isShowing()) {
                    accountListView.show();
                    accountListView.setCanceledOnTouchOutside(false);
                }
                return;
            case 3:
                // The checks run in order and stop at the first failure: empty account, then empty
                // password, then unchecked privacy box, each with its own message; e.g. an empty
                // account with an empty password reports only the account.
                if (loginAccountDialog.accountInput.getText().toString().isEmpty()) {
                    // 账号为空
                    MessageDialog messageDialog = new MessageDialog(loginAccountDialog.context,
                            SdkUtils.getIdentifier(loginAccountDialog.context,
                                    "myhw_sdk_string_account_not_null", "string", loginAccountDialog.context.getPackageName())
                    );
                    messageDialog.show();
                    return;
                }
                if (loginAccountDialog.passwordInput.getText().toString().isEmpty()) {
                    // 密码为空
                    MessageDialog messageDialog2 = new MessageDialog(loginAccountDialog.context,
                            SdkUtils.getIdentifier(loginAccountDialog.context,
                                    "myhw_sdk_string_password_not_null", "string", loginAccountDialog.context.getPackageName())
                    );
                    messageDialog2.show();
                    return;
                }
                // Only when all three checks pass does the login go out: the password text goes
                // through SdkUtils.hashPassword before the presenter gets it, together with the
                // account text and the dialog's areaCode.
                if (!loginAccountDialog.registerTipCheck.isChecked()) {
                    // 未勾选隐私协议时提示
                    MessageDialog messageDialog3 = new MessageDialog(loginAccountDialog.context,
                            SdkUtils.getIdentifier(loginAccountDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", loginAccountDialog.context.getPackageName())
                    );
                    messageDialog3.show();
                    return;
                }
                // 账号密码登录
                loginAccountDialog.loginPresenter.login(loginAccountDialog.context,
                        loginAccountDialog.callback,
                        loginAccountDialog.apiClient,
                        loginAccountDialog.gameConfig,
                        loginAccountDialog.accountInput.getText().toString(),
                        SdkUtils.hashPassword(loginAccountDialog.passwordInput.getText().toString()),
                        loginAccountDialog.areaCode
                );
                return;
            // Any index other than 0 to 3 lands here and rebuilds the main LoginDialog from this
            // dialog's context, callback, client and config.
            default:
                // 返回上级窗口
                loginAccountDialog.dismiss();
                LoginDialog loginDialog = new LoginDialog(
                        loginAccountDialog.context,
                        loginAccountDialog.callback,
                        loginAccountDialog.apiClient,
                        loginAccountDialog.gameConfig
                );
                if (!loginDialog.isShowing()) {
                    loginDialog.show();
                    loginDialog.setCanceledOnTouchOutside(false);
                }
                return;
        }
    }


}
