/*
 * Dispatches taps on the main login dialog by the index chosen when each listener is made. Each
 * login path (LINE, Google, Facebook, guest and the remembered re-login) requires the owner's
 * privacy checkbox first, and shows the same privacy tip otherwise. Third-party logins go through
 * the LoginManager singleton, with a ResponseHandler, or a LoginResultListener for the re-login.
 * Guest login asks the ApiClient to register a temporary account and hands the reply to a
 * LoginRequestHelper built from the dialog's presenter, config, context, callback and client.
 * Index 5 switches to the account-and-password dialog; 0 and any unlisted index show the privacy
 * policy or the user agreement.
 */
package account.dialog;

import android.view.View;

import com.bumptech.glide.SdkUtils;

import agreement.AgreementDialog;
import callbacks.ResponseHandler;
import loginmanager.LoginManager;
import message.MessageDialog;

public final class LoginDialogClickListener implements View.OnClickListener {

    /**
     * Read at tap time, so the checkbox state and the remembered login fields are current when a
     * button is pressed.
     */
    public final LoginDialog owner;
    /**
     * 0 privacy policy, 1 LINE, 2 Google, 3 Facebook, 4 guest, 5 account login, 6 remembered
     * login, any other value the user agreement.
     */
    public final int index;


    public LoginDialogClickListener(LoginDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LoginDialog loginDialog = this.owner;
        switch (this.index) {
            // Type "1" shows the privacy policy; pressing agree reports "1" to a ResponseHandler
            // of kind 6.
            case 0:
                // 弹出协议隐私窗
                AgreementDialog agreementDialog = new AgreementDialog(loginDialog.context, new ResponseHandler(this, 6), loginDialog.gameConfig, "1");

                if (!agreementDialog.isShowing()) {
                    agreementDialog.show();
                    agreementDialog.setCanceledOnTouchOutside(false);
                }
                return;
            // Each third-party button passes "1" to LoginManager with its own ResponseHandler
            // kind: 5 for LINE, 8 for Google, 9 for Facebook.
            case 1:
                if (!loginDialog.registerTipCheck.isChecked()) {

                    MessageDialog messageDialog = new MessageDialog(loginDialog.context,
                            SdkUtils.getIdentifier(loginDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", loginDialog.context.getPackageName()));
                    messageDialog.show();
                } else
                    LoginManager.getInstance().loginWithLine(loginDialog.context, new ResponseHandler(this, 5), "1");
                return;
            case 2:
                if (!loginDialog.registerTipCheck.isChecked()) {

                    MessageDialog messageDialog = new MessageDialog(loginDialog.context,
                            SdkUtils.getIdentifier(loginDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", loginDialog.context.getPackageName()));
                    messageDialog.show();
                } else
                    LoginManager.getInstance().loginWithGoogle(loginDialog.context, new ResponseHandler(this, 8), "1");
                return;
            case 3:
                if (!loginDialog.registerTipCheck.isChecked()) {
                    // 未勾选隐私协议时提示
                    MessageDialog messageDialog = new MessageDialog(loginDialog.context,
                            SdkUtils.getIdentifier(loginDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", loginDialog.context.getPackageName()));
                    messageDialog.show();
                } else
                    LoginManager.getInstance().loginWithFacebook(loginDialog.context, new ResponseHandler(this, 9), "1");

                return;
            case 4:
                if (!loginDialog.registerTipCheck.isChecked()) {
                    // 未勾选隐私协议时提示
                    MessageDialog messageDialog = new MessageDialog(loginDialog.context,
                            SdkUtils.getIdentifier(loginDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", loginDialog.context.getPackageName()));
                    messageDialog.show();
                } else {
                    // getClass() throws NullPointerException if the presenter is null, so no
                    // request is sent without one.
                    loginDialog.presenter.getClass();
                    // registerTemp gets the LoginRequestHelper as its reply handler, built with
                    // the trailing 2; the remembered guest login below builds it the same way.
                    loginDialog.apiClient.registerTemp(loginDialog.context,
                            loginDialog.gameConfig,
                            new com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper(
                                    loginDialog.presenter,
                                    loginDialog.gameConfig,
                                    loginDialog.context,
                                    loginDialog.callback, loginDialog.apiClient, 2));
                }
                return;
            // Leaves the main dialog for account-and-password login; that dialog's back button
            // rebuilds this one.
            case 5:
                loginDialog.dismiss();
                // 弹出账号登录页面
                LoginAccountDialog loginAccountDialog = new LoginAccountDialog(
                        loginDialog.context,
                        loginDialog.callback,
                        loginDialog.apiClient,
                        loginDialog.gameConfig
                );
                if (!loginAccountDialog.isShowing()) {
                    loginAccountDialog.show();
                    loginAccountDialog.setCanceledOnTouchOutside(false);
                }
                return;
            // Re-login with the last account needs the privacy box and then a non-empty
            // displayName; an empty name shows the account-empty message instead.
            case 6:
                if (!loginDialog.registerTipCheck.isChecked()) {
                    MessageDialog messageDialog = new MessageDialog(loginDialog.context,
                            SdkUtils.getIdentifier(loginDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", loginDialog.context.getPackageName()));
                    messageDialog.show();
                } else if (!loginDialog.displayName.equals("")) {
                    // 按上次的登录方式重新登录
                    String loginMethod = loginDialog.loginType;
                    // Throws NullPointerException if loginType is null, so the hash switch below
                    // never sees null.
                    loginMethod.getClass();
                    // 65535 marks no match: a loginType outside the six listed leaves c at 65535,
                    // the second switch has no case for it, and the tap does nothing.
                    char c = 65535;
                    // Maps the string to 0-5 by hashCode and then equals; e.g. "10" hashes to
                    // 49*31+48 = 1567 and gives c = 5, while another string with the same hash
                    // fails equals and keeps 65535.
                    switch (loginMethod.hashCode()) {
                        case 48:
                            if (loginMethod.equals("0")) {
                                c = 0;
                                break;
                            }

                            break;
                        case 50:
                            if (loginMethod.equals("2")) {
                                c = 1;
                                break;
                            }

                            break;
                        case 51:
                            if (loginMethod.equals("3")) {
                                c = 2;
                                break;
                            }

                            break;
                        case 52:
                            if (loginMethod.equals("4")) {
                                c = 3;
                                break;
                            }

                            break;
                        case 55:
                            if (loginMethod.equals("7")) {
                                c = 4;
                                break;
                            }

                            break;
                        case 1567:
                            if (loginMethod.equals("10")) {
                                c = 5;
                                break;
                            }

                            break;
                    }

                    // c 0 ("0") registers a new guest account as index 4 does. 1 ("2") Facebook, 2
                    // ("3") Google and 5 ("10") LINE use LoginResultListener kinds 0, 1 and 2. 3
                    // ("4") and 4 ("7") both log in through the presenter with the stored name and
                    // password and an empty area code.
                    switch (c) {
                        case 0:
                            loginDialog.presenter.getClass();
                            loginDialog.apiClient.registerTemp(loginDialog.context,
                                    loginDialog.gameConfig,
                                    new com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper(
                                            loginDialog.presenter,
                                            loginDialog.gameConfig,
                                            loginDialog.context,
                                            loginDialog.callback, loginDialog.apiClient, 2));
                            return;
                        case 1:
                            LoginManager.getInstance().loginWithFacebook(loginDialog.context,
                                    new LoginResultListener(this, 0),
                                    "1");
                            return;

                        case 2:
                            LoginManager.getInstance().loginWithGoogle(loginDialog.context,
                                    new LoginResultListener(this, 1),
                                    "1");
                            return;
                        case 3:
                            loginDialog.presenter.login(loginDialog.context,
                                    loginDialog.callback,
                                    loginDialog.apiClient,
                                    loginDialog.gameConfig,
                                    loginDialog.displayName, loginDialog.password, "");

                            return;
                        case 4:
                            loginDialog.presenter.login(loginDialog.context,
                                    loginDialog.callback,
                                    loginDialog.apiClient,
                                    loginDialog.gameConfig,
                                    loginDialog.displayName, loginDialog.password, "");

                            return;
                        case 5:
                            LoginManager.getInstance().loginWithLine(loginDialog.context,
                                    new LoginResultListener(this, 2),
                                    "1");
                            return;
                    }

                } else {
                    MessageDialog messageDialog = new MessageDialog(loginDialog.context,
                            SdkUtils.getIdentifier(loginDialog.context, "myhw_sdk_string_account_not_null", "string", loginDialog.context.getPackageName()));
                    messageDialog.show();
                }

                return;
            // Any index above 6 opens the user agreement ("2"), which answers on ResponseHandler
            // kind 10.
            default:
                // 弹出协议隐私窗
                AgreementDialog agreementDialog2 = new AgreementDialog(loginDialog.context, new ResponseHandler(this, 10), loginDialog.gameConfig, "2");
                if (!agreementDialog2.isShowing()) {
                    agreementDialog2.show();
                    agreementDialog2.setCanceledOnTouchOutside(false);
                }
                return;
        }
    }


}
