/*
 * Account and password login dialog. onCreate loads its layout and views by resource name and
 * wires five click listeners and two checked-change listeners, each told apart by an index, while
 * createPresenter builds the LoginTask presenter. On success the dialog closes and stores the
 * login type in the "login_type" preferences that GuestCardSaver also opens: "4" when the account
 * input passes EventLogger.isValidEmail, otherwise "7". It then saves the account through
 * AccountStorage and reports through a static LoginCallback method picked by BaseDialog.loginMode.
 * The input views are set only in onCreate, so the result callbacks rely on it having run.
 */
package account.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.SdkUtils;

import accountpopup.GameConfig;
import analytics.EventLogger;
import app.api.ApiClient;
import app.login.LoginTask;
import app.sdk.SdkManager;
import base.BaseDialog;
import login.LoginCallback;
import listener.DialogCallback;
import message.MessageDialog;
import mvp.PresenterHolder;
import storage.AccountStorage;

public final class LoginAccountDialog extends BaseDialog implements DialogCallback {


    /*
        事件传递参数：
        context:       上下文
        CP(callback):  调用方的回调接口
        gameConfig:     游戏参数
        apiClient:  登录服务
        areaCode    登录附加参数，默认为空

        控件：
        tempAccountView： 跳转切换临时账号找回界面，临时账号
        forgotPasswordView：  跳转切换找回密码界面
        accountInput:    账号输入框
        passwordInput:   密码输入框
        showPasswordCheck:  密码可见状态
        loginButton:     登录按钮
        registerTipCheck: 隐私复选框
        tipView: 协议提示，点击弹出协议隐私窗
        backButton 退回上一页面按钮

        SharedPreferences：
        loginPrefs：存储登录方式
     */

    public final Context context;
    /**
     * Its only use is callback.getClass(), which throws NullPointerException when it is null,
     * before either static notify call; the result itself goes through LoginCallback's static
     * methods.
     */
    public final LoginCallback callback;
    /**
     * Always the empty string, set in the constructor.
     */
    public final String areaCode;
    public final GameConfig gameConfig;
    public final ApiClient apiClient;
    /**
     * Holds key loginType, written as "4" or "7" in onLoginSuccess.
     */
    public final SharedPreferences loginPrefs;
    public EditText accountInput;
    public EditText passwordInput;
    public TextView tempAccountView;
    public TextView forgotPasswordView;
    public CheckBox showPasswordCheck;
    public Button loginButton;
    public TextView tipView;
    public CheckBox registerTipCheck;
    public ImageView backButton;
    /**
     * Replaced with a new LoginTask each time createPresenter runs.
     */
    public LoginTask loginPresenter;


    public LoginAccountDialog(Context context, LoginCallback callback, ApiClient apiClient, GameConfig gameConfig) {
        super(context);
        this.areaCode = "";
        this.context = context;
        this.callback = callback;
        this.gameConfig = gameConfig;
        this.apiClient = apiClient;
        this.loginPrefs = context.getSharedPreferences("login_type", Context.MODE_PRIVATE);

    }

    // 登录成功结果提示
    @Override
    public final void onLoginSuccess(Bundle resultBundle) {
        // Dismissing first does not clear the inputs, so the account and password text can still
        // be read below.
        this.dismiss();
        // 判断输入的账号是否为邮箱
        boolean isEmail = EventLogger.isValidEmail(accountInput.getText().toString().trim());
        if (isEmail) {
            System.out.println("是邮箱登录");
            // 记录保存的账号登录方式-登陆SharedPreferences
            SharedPreferences.Editor editor = loginPrefs.edit();
            editor.putString("loginType", "4");
            // commit writes synchronously, so the login type is stored before the account is saved
            // and the caller notified.
            editor.commit();
            // 保存上号数据
            AccountStorage.saveAccount(context, resultBundle.getString("account"),
                    resultBundle.getString("uid", accountInput.getText().toString().trim()),
                    androidx.core.widget.TextFields.trimmedText(accountInput),
                    androidx.core.widget.TextFields.trimmedText(passwordInput),
                    resultBundle.getBoolean("is_guest"),
                    "4");
        } else {
            // As in the email branch, the uid falls back to the trimmed account text when the
            // bundle has no uid or holds null; only the type code "7" differs.
            System.out.println("是手机登录");
            // 记录保存的手机登录方式-登陆SharedPreferences
            SharedPreferences.Editor editor = loginPrefs.edit();
            editor.putString("loginType", "7");
            editor.commit();
            // 保存上号数据
            AccountStorage.saveAccount(context, resultBundle.getString("account"),
                    resultBundle.getString("uid", accountInput.getText().toString().trim()),
                    androidx.core.widget.TextFields.trimmedText(accountInput),
                    androidx.core.widget.TextFields.trimmedText(passwordInput),
                    resultBundle.getBoolean("is_guest"),
                    "7");
        }


        // Both paths report code 1 with the same bundle; loginMode is a static field on
        // BaseDialog, so all dialogs share it.
        if (BaseDialog.loginMode == 1) {
            callback.getClass();
            LoginCallback.notifyResultInMode(1, resultBundle);

        } else {
            callback.getClass();
            LoginCallback.notifyResult(1, resultBundle);

        }

    }

    // 获取游客账号密码成功结果提示
    @Override
    public final void onRegisterSuccess(final LoginCallback callback, final Bundle resultBundle) {

    }

    // 登陆失败信息提示
    @Override
    public final void onLoginFailed(int errorCode, String errorMessage) {
        // Every failure is logged, but only errorCode 3 is shown to the user in a MessageDialog;
        // other codes give no visible message.
        SdkManager.logDebug("登陆失败:" + errorMessage);
        // errorCode==3 时弹窗提示错误信息
        if (errorCode == 3) {
            MessageDialog messageDialog = new MessageDialog(context, errorMessage);
            messageDialog.show();
        }
    }

    @Override
    public final PresenterHolder createPresenter() {
        loginPresenter = new LoginTask(LoginAccountDialog.this);
        System.out.println("每次启动都会创建");
        return loginPresenter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(SdkUtils.getIdentifier(this.context, "myhw_sdk_style_floatViewDialog", "style", context.getPackageName()));
        // Layout, string and ids are looked up by name in the app package through
        // SdkUtils.getIdentifier, so renaming a resource breaks the lookup without any compile
        // error.
        this.setContentView(SdkUtils.getIdentifier(this.context, "myhw_dialog_login_account", "layout", this.context.getPackageName()));
        ((TextView) this.findViewById(SdkUtils.getIdentifier(this.context, "tv_title", "id", this.context.getPackageName()))).setText(
                SdkUtils.getIdentifier(this.context, "myhw_sdk_string_account_login", "string", this.context.getPackageName()));
        this.tempAccountView = this.findViewById(SdkUtils.getIdentifier(this.context, "tv_find_temp_account", "id", this.context.getPackageName()));
        this.forgotPasswordView = this.findViewById(SdkUtils.getIdentifier(this.context, "tv_forgot__password", "id", this.context.getPackageName()));
        this.accountInput = this.findViewById(SdkUtils.getIdentifier(this.context, "et_user", "id", this.context.getPackageName()));
        this.passwordInput = this.findViewById(SdkUtils.getIdentifier(this.context, "et_password", "id", this.context.getPackageName()));
        this.showPasswordCheck = this.findViewById(SdkUtils.getIdentifier(this.context, "cb_visible_password", "id", this.context.getPackageName()));
        this.loginButton = this.findViewById(SdkUtils.getIdentifier(this.context, "btn_login", "id", this.context.getPackageName()));
        this.registerTipCheck = this.findViewById(SdkUtils.getIdentifier(this.context, "cb_register_tip", "id", this.context.getPackageName()));
        // The agreement box starts checked; its listener (index 1) takes no action in
        // PasswordVisibilityListener.
        this.registerTipCheck.setChecked(true);
        this.tipView = this.findViewById(SdkUtils.getIdentifier(this.context, "tv_tip", "id", this.context.getPackageName()));
        this.backButton = this.findViewById(SdkUtils.getIdentifier(this.context, "iv_back", "id", this.context.getPackageName()));


        // 为特定的视图设置点击监听器
        this.tipView.setOnClickListener(new LoginAccountClickListener(this, 0));
        // LoginAccountClickListener indexes are 0 tip, 1 forgot password, 2 temporary account, 3
        // login button and 4 back; the index picks what each click does.
        this.forgotPasswordView.setOnClickListener(new LoginAccountClickListener(this, 1));

        this.tempAccountView.setOnClickListener(new LoginAccountClickListener(this, 2));
        // Index 0 toggles the password field between masked and plain text.
        this.showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 0));
        this.loginButton.setOnClickListener(new LoginAccountClickListener(this, 3));
        this.registerTipCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 1));
        this.backButton.setOnClickListener(new LoginAccountClickListener(this, 4));

    }

    @Override
    public final void show() {
        super.show();

    }

}
