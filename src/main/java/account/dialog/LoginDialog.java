/*
 * Main login dialog. It builds the login screen, shows only the third-party options enabled in the
 * support_login preferences, and on each show reloads the saved accounts and prefills the first
 * one's name and a logo for its login type. Clicks and toggles go to LoginDialogClickListener and
 * AccountDropdownListener, told apart by kind number. The LoginTask presenter reports results back
 * through the callback methods here. Success paths write the login type to the login_type
 * preferences, dismiss the dialog and notify LoginCallback, using the mode variant when
 * BaseDialog.loginMode is 1.
 */
package account.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import accountpopup.GameConfig;
import accountpopup.UserInfo;
import app.api.ApiClient;
import app.feedback.ActionCallback;
import app.payment.SdkCore;
import login.LoginCallback;
import base.BaseDialog;
import callbacks.ResponseHandler;
import listener.DialogCallback;
import message.MessageDialog;
import mvp.PresenterHolder;
import ui.popup.AccountAreaPopup;
import app.login.LoginTask;
import app.sdk.SdkManager;
import storage.AccountStorage;

public final class LoginDialog extends BaseDialog implements DialogCallback {
    public TextView accountText;
    public CheckBox userListCheck;
    public Button loginButton;
    /**
     * Name and password of the first saved account, filled by show(). They stay empty when nothing
     * is saved.
     */
    public String displayName = "";
    public String password = "";
    public final Context context;
    public final LoginCallback callback;
    public final GameConfig gameConfig;
    public final ApiClient apiClient;
    public CheckBox registerTipCheck;
    /**
     * login_type keeps the last login method under the key loginType. support_login holds the
     * per-provider flags that onCreate reads.
     */
    public final SharedPreferences loginTypePrefs;
    public final SharedPreferences supportLoginPrefs;
    public LoginTask presenter;
    /**
     * Static, so every LoginDialog shares one list. show() replaces it from AccountStorage each
     * time a dialog opens.
     */
    public static ArrayList<UserInfo> savedAccounts;
    public LinearLayout lineLayout, googleLayout, facebookLayout, guestLayout, accountLayout;
    public ImageView logoView;
    public LinearLayout userLayout;
    public AccountAreaPopup userPopup;
    public TextView userAgreementText;
    public TextView privacyAgreementText;
    /**
     * Type code of the first saved account, set only in show(). It stays null when no account is
     * saved.
     */
    public String loginType;
    public LoginDialog(Context context, LoginCallback loginCallback, ApiClient apiClient, GameConfig gameConfig) {
        super(context);
        this.context = context;
        this.callback = loginCallback;
        this.gameConfig = gameConfig;
        this.apiClient = apiClient;
        // Both preference files are opened in private mode, once per dialog instance.
        this.loginTypePrefs = context.getSharedPreferences("login_type", Context.MODE_PRIVATE);
        this.supportLoginPrefs = context.getSharedPreferences("support_login", Context.MODE_PRIVATE);
    }

    @Override
    public final void onLoginSuccess(Bundle bundle) {
        // Records "4" or "7" as the last login type, and any other value leaves the stored
        // loginType unchanged. The check reads the loginType field, which show() took from the
        // first saved account, not from the result bundle.
        if (loginType.equals("4")) {
            SharedPreferences.Editor edit = this.loginTypePrefs.edit();
            edit.putString("loginType", "4");
            edit.commit();
        } else if (loginType.equals("7")) {
            SharedPreferences.Editor edit2 = this.loginTypePrefs.edit();
            edit2.putString("loginType", "7");
            edit2.commit();
        }
        dismiss();
        System.out.println("sdk登录成功");
        // With loginMode 1 the result goes to notifyLoginSuccessMode, otherwise to
        // notifyLoginSuccess. Both receive 1 and the bundle.
        if (BaseDialog.loginMode == 1) {
            this.callback.getClass();
            LoginCallback.notifyLoginSuccessMode(1, bundle);
            return;
        }
        this.callback.getClass();
        LoginCallback.notifyLoginSuccess(1, bundle);
    }

    @Override // listener.DialogCallback
    public final void onRegisterSuccess(LoginCallback loginCallback, Bundle bundle) {
        Context context = this.context;
        // Shows the login success string and stores loginType "99", a value none of the logo cases
        // in show() handle. It then notifies as onLoginSuccess does, but through the callback
        // passed in rather than this.callback.
        new MessageDialog(context, com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_login_success", "string", context.getPackageName())).show();
        SharedPreferences.Editor edit = this.loginTypePrefs.edit();
        edit.putString("loginType", "99");
        edit.commit();
        dismiss();
        if (BaseDialog.loginMode == 1) {
            loginCallback.getClass();
            LoginCallback.notifyLoginSuccessMode(1, bundle);
            return;
        }
        loginCallback.getClass();
        LoginCallback.notifyLoginSuccess(1, bundle);
    }

    @Override // listener.DialogCallback
    public final void onLoginFailed(int errorType, String message) {
        Context context = this.context;
        // Types 3 and 2 each write a debug log with their own prefix and show the message in a
        // MessageDialog. Any other type shows nothing.
        if (errorType == 3) {
            SdkManager.logDebug("登陆失败:" + message);
            new MessageDialog(context, message).show();
            return;
        }
        if (errorType == 2) {
            SdkManager.logDebug("注册临时账号失败:" + message);
            new MessageDialog(context, message).show();
        }
    }

    @Override // base.BaseDialog
    public final PresenterHolder createPresenter() {
        // A new LoginTask is built on each call and kept in presenter so other code can reach it.
        this.presenter = new LoginTask(this);
        System.out.println("每次启动都会创建");
        return this.presenter;
    }

    @Override // base.BaseDialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Theme, layout and view ids are passed to getIdentifier as name and type with the package
        // name, so each name must match a resource in that package.
        getContext().setTheme(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_style_floatViewDialog", "style", this.context.getPackageName()));
        Context context = this.context;
        setContentView(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_dialog_login", "layout", context.getPackageName()));
        this.accountText = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "tv_account", "id", this.context.getPackageName()));
        this.lineLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "ll_line", "id", this.context.getPackageName()));
        this.googleLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "ll_google", "id", this.context.getPackageName()));
        this.facebookLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "ll_facebook", "id", this.context.getPackageName()));
        SharedPreferences sharedPreferences = this.supportLoginPrefs;
        // Each provider row is visible only when its preference holds that provider's code: line
        // "10", facebook "2", google "3". These are the same codes show() maps to logos. A missing
        // key defaults to "0" and hides the row.
        if (sharedPreferences.getString("line", "0").equals("10")) {
            System.out.println("展示fb");
            this.lineLayout.setVisibility(View.VISIBLE);
        } else {
            System.out.println("不展示fb");
            this.lineLayout.setVisibility(View.GONE);
        }
        if (sharedPreferences.getString("facebook", "0").equals("2")) {
            System.out.println("展示fb");
            this.facebookLayout.setVisibility(View.VISIBLE);
        } else {
            System.out.println("不展示fb");
            this.facebookLayout.setVisibility(View.GONE);
        }
        if (sharedPreferences.getString("google", "0").equals("3")) {
            this.googleLayout.setVisibility(View.VISIBLE);
            System.out.println("展示GP");
        } else {
            this.googleLayout.setVisibility(View.GONE);
            System.out.println("不展示GP");
        }
        this.guestLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "ll_guest", "id", this.context.getPackageName()));
        this.accountLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "ll_account", "id", this.context.getPackageName()));
        this.userListCheck = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "cb_userList", "id", this.context.getPackageName()));
        this.userLayout = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "ll_user", "id", this.context.getPackageName()));
        this.registerTipCheck = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "cb_register_tip", "id", this.context.getPackageName()));
        // The register tip box starts checked on every create. Its listener, kind 1, has no action
        // in AccountDropdownListener.
        this.registerTipCheck.setChecked(true);
        this.userAgreementText = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "tv_user_agreement", "id", this.context.getPackageName()));
        this.privacyAgreementText = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "tv_privacy_agreement", "id", this.context.getPackageName()));
        this.loginButton = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "btn_login", "id", this.context.getPackageName()));
        this.logoView = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "iv_account_logo", "id", this.context.getPackageName()));
        // Kind numbers tell the shared LoginDialogClickListener which view was tapped: 0 privacy
        // text, 1 line, 2 google, 3 facebook, 4 guest, 5 account, 6 login button, 7 user
        // agreement.
        this.lineLayout.setOnClickListener(new LoginDialogClickListener(this, 1));
        this.googleLayout.setOnClickListener(new LoginDialogClickListener(this, 2));
        this.facebookLayout.setOnClickListener(new LoginDialogClickListener(this, 3));
        this.guestLayout.setOnClickListener(new LoginDialogClickListener(this, 4));
        this.accountLayout.setOnClickListener(new LoginDialogClickListener(this, 5));
        // Toggling the user list box opens the saved-account popup. AccountDropdownListener reads
        // userPopup and userLayout from this dialog.
        this.userListCheck.setOnCheckedChangeListener(new AccountDropdownListener(this, 0));
        this.loginButton.setOnClickListener(new LoginDialogClickListener(this, 6));
        this.registerTipCheck.setOnCheckedChangeListener(new AccountDropdownListener(this, 1));
        this.userAgreementText.setOnClickListener(new LoginDialogClickListener(this, 7));
        this.privacyAgreementText.setOnClickListener(new LoginDialogClickListener(this, 0));
    }

    @Override // base.BaseDialog
    public final void show() {
        // super.show() runs first so that onCreate has already bound the views the code below
        // writes to.
        super.show();
        // The login_view report, sent only while stats are on.
        this.apiClient.reportLoginView(new ActionCallback(this, 12), this.gameConfig, SdkCore.pData, "{}");
        // A new popup is built from the reloaded list on every show, replacing the previous one.
        savedAccounts = AccountStorage.loadAccounts(this.context);
        this.userPopup = new AccountAreaPopup(this.context, savedAccounts, 0);
        this.userPopup.setOnDismissListener(new DismissFullscreenListener(this, 1));
        int accountKind = 0;
        // Only the first entry is used for prefilling. A null or empty list just logs and keeps
        // the current name, password and loginType.
        if (savedAccounts == null || savedAccounts.size() <= 0) {
            System.out.println("保存的账号为空");
        } else {
            this.displayName = savedAccounts.get(0).username;
            this.password = savedAccounts.get(0).password;
            savedAccounts.get(0).getClass();
            String type = savedAccounts.get(0).type;
            this.loginType = type;
            // Maps the saved login type to the logo shown next to the account
            switch (type.hashCode()) {
                case 48:
                    if (type.equals("0")) {
                        accountKind = 1;
                        break;
                    }
                    accountKind = -1;
                    break;
                case 50:
                    if (type.equals("2")) {
                        accountKind = 0;
                        break;
                    }
                    accountKind = -1;
                    break;
                case 51:
                    if (type.equals("3")) {
                        accountKind = 2;
                        break;
                    }
                    accountKind = -1;
                    break;
                case 52:
                    if (type.equals("4")) {
                        accountKind = 3;
                        break;
                    }
                    accountKind = -1;
                    break;
                case 55:
                    if (type.equals("7")) {
                        accountKind = 4;
                        break;
                    }
                    accountKind = -1;
                    break;
                case 1567:
                    if (type.equals("10")) {
                        accountKind = 5;
                        break;
                    }
                    accountKind = -1;
                    break;
                default:
                    accountKind = -1;
                    break;
            }
            // 0 is facebook, 1 guest, 2 google, 3 email, 4 phone and 5 line. -1 matches no case,
            // so the logo keeps its current background while the name is still shown. Example:
            // type "4", saved by EmailResetPasswordDialog, gives 3 and the email logo.
            switch (accountKind) {
                case 0:
                    this.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_img_facebook_small_logo_blue", "mipmap", this.context.getPackageName()));
                    break;
                case 1:
                    this.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_img_guest_small_logo_blue", "mipmap", this.context.getPackageName()));
                    break;
                case 2:
                    this.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_img_google_small_logo_blue", "mipmap", this.context.getPackageName()));
                    break;
                case 3:
                    this.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_img_email_small_logo_blue", "mipmap", this.context.getPackageName()));
                    break;
                case 4:
                    this.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_img_phone_small_logo_blue", "mipmap", this.context.getPackageName()));
                    break;
                case 5:
                    this.logoView.setBackgroundResource(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_img_line_small_logo_blue", "mipmap", this.context.getPackageName()));
                    break;
            }
            this.accountText.setText(this.displayName);
        }
        // The handler is attached to each new popup, including when no account was saved.
        this.userPopup.listener = new ResponseHandler(this, 7);
    }
}
