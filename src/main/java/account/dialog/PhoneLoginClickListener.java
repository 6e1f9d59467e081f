package account.dialog;

import android.view.View;

import com.bumptech.glide.c_2;

import agreement.AgreementDialog;
import callbacks.ResponseHandler;
import loginmanager.LoginManager;
import message.MessageDialog;

public final class PhoneLoginClickListener implements View.OnClickListener {

    public final LoginDialog owner;
    public final int index;


    public PhoneLoginClickListener(LoginDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LoginDialog LoginDialog = this.owner;
        int i = this.index;
        switch (i) {
            case 0:
                // 弹出协议隐私窗
                AgreementDialog agreementDialog = new AgreementDialog(LoginDialog.context, new ResponseHandler(this, 6), LoginDialog.sdkConfig, "1");

                if (!agreementDialog.isShowing()) {
                    agreementDialog.show();
                    agreementDialog.setCanceledOnTouchOutside(false);
                }
                return;
            case 1:
                if (!LoginDialog.registerTipCheck.isChecked()) {

                    MessageDialog messageDialog = new MessageDialog(LoginDialog.context,
                            c_2.H(LoginDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", LoginDialog.context.getPackageName()));
                    messageDialog.show();
                } else
                    LoginManager.getInstance().loginForType10(LoginDialog.context, new ResponseHandler(this, 5), "1");
                return;
            case 2:
                if (!LoginDialog.registerTipCheck.isChecked()) {

                    MessageDialog messageDialog = new MessageDialog(LoginDialog.context,
                            c_2.H(LoginDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", LoginDialog.context.getPackageName()));
                    messageDialog.show();
                } else
                    LoginManager.getInstance().loginForType3(LoginDialog.context, new ResponseHandler(this, 8), "1");
                return;
            case 3:
                if (!LoginDialog.registerTipCheck.isChecked()) {
                    // 未勾选隐私协议时提示
                    MessageDialog messageDialog = new MessageDialog(LoginDialog.context,
                            c_2.H(LoginDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", LoginDialog.context.getPackageName()));
                    messageDialog.show();
                } else
                    LoginManager.getInstance().loginForType2(LoginDialog.context, new ResponseHandler(this, 9), "1");

                return;
            case 4:
                if (!LoginDialog.registerTipCheck.isChecked()) {
                    // 未勾选隐私协议时提示
                    MessageDialog messageDialog = new MessageDialog(LoginDialog.context,
                            c_2.H(LoginDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", LoginDialog.context.getPackageName()));
                    messageDialog.show();
                } else {
                    LoginDialog.presenter.getClass();
                    LoginDialog.tracker.registerTemp(LoginDialog.context,
                            LoginDialog.sdkConfig,
                            new com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper(
                                    LoginDialog.presenter,
                                    LoginDialog.sdkConfig,
                                    LoginDialog.context,
                                    LoginDialog.callback, LoginDialog.tracker, 2));
                }
                return;
            case 5:
                LoginDialog.dismiss();
                // 弹出账号登录页面
                LoginAccountDialog loginAccountDialog = new LoginAccountDialog(
                        LoginDialog.context,
                        LoginDialog.callback,
                        LoginDialog.tracker,
                        LoginDialog.sdkConfig
                );
                if (!loginAccountDialog.isShowing()) {
                    loginAccountDialog.show();
                    loginAccountDialog.setCanceledOnTouchOutside(false);
                }
                return;
            case 6:
                if (!LoginDialog.registerTipCheck.isChecked()) {
                    MessageDialog messageDialog = new MessageDialog(LoginDialog.context,
                            c_2.H(LoginDialog.context,
                                    "myhw_sdk_string_privacy_tip1", "string", LoginDialog.context.getPackageName()));
                    messageDialog.show();
                } else if (!LoginDialog.displayName.equals("")) {
                    // 按上次的登录方式重新登录
                    String loginMethod = LoginDialog.loginType;
                    loginMethod.getClass();
                    char c = 65535;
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

                    switch (c) {
                        case 0:
                            LoginDialog.presenter.getClass();
                            LoginDialog.tracker.registerTemp(LoginDialog.context,
                                    LoginDialog.sdkConfig,
                                    new com.google.android.datatransport.runtime.scheduling.persistence.LoginRequestHelper(
                                            LoginDialog.presenter,
                                            LoginDialog.sdkConfig,
                                            LoginDialog.context,
                                            LoginDialog.callback, LoginDialog.tracker, 2));
                            return;
                        case 1:
                            LoginManager.getInstance().loginForType2(LoginDialog.context,
                                    new LoginResultListener(this, 0),
                                    "1");
                            return;

                        case 2:
                            LoginManager.getInstance().loginForType3(LoginDialog.context,
                                    new LoginResultListener(this, 1),
                                    "1");
                            return;
                        case 3:
                            LoginDialog.presenter.login(LoginDialog.context,
                                    LoginDialog.callback,
                                    LoginDialog.tracker,
                                    LoginDialog.sdkConfig,
                                    LoginDialog.displayName, LoginDialog.userInfo, "");

                            return;
                        case 4:
                            LoginDialog.presenter.login(LoginDialog.context,
                                    LoginDialog.callback,
                                    LoginDialog.tracker,
                                    LoginDialog.sdkConfig,
                                    LoginDialog.displayName, LoginDialog.userInfo, "");

                            return;
                        case 5:
                            LoginManager.getInstance().loginForType10(LoginDialog.context,
                                    new LoginResultListener(this, 2),
                                    "1");
                            return;
                    }

                } else {
                    MessageDialog messageDialog = new MessageDialog(LoginDialog.context,
                            c_2.H(LoginDialog.context, "myhw_sdk_string_account_not_null", "string", LoginDialog.context.getPackageName()));
                    messageDialog.show();
                }

                return;
            default:
                // 弹出协议隐私窗
                AgreementDialog agreementDialog2 = new AgreementDialog(LoginDialog.context, new ResponseHandler(this, 10), LoginDialog.sdkConfig, "2");
                if (!agreementDialog2.isShowing()) {
                    agreementDialog2.show();
                    agreementDialog2.setCanceledOnTouchOutside(false);
                }
                return;
        }
    }


}
