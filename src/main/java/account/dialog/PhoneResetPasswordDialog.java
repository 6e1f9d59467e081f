/*
 * Second step of a phone password reset: the form takes a new password twice, and
 * PhoneResetClickListener sends it through the AccountApi presenter with the account, country code
 * and verification code given to the constructor. Results come back through the AccountListener
 * methods. Success saves the account with login type "7" and opens LoginAccountDialog, and failure
 * shows a message or logs out. Code-sent, code-verified and login-result callbacks are received
 * but ignored here.
 */
package account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import accountpopup.GameConfig;
import app.api.ApiClient;
import login.LoginCallback;
import base.BaseDialog;
import listener.AccountListener;
import message.MessageDialog;
import mvp.PresenterHolder;
import app.login.AccountApi;
import app.sdk.SdkManager;
import storage.AccountStorage;

public final class PhoneResetPasswordDialog extends BaseDialog implements AccountListener {
    public final String verificationCode;
    public final String account;
    public final Context context;
    public final LoginCallback callback;
    public final ApiClient apiClient;
    public final GameConfig gameConfig;
    /**
     * Passed unchanged into resetPassword. The email variant sends an empty string in this
     * position.
     */
    public final String countryCode;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public Button nextButton;
    public ImageView backIcon;
    /**
     * Created by createPresenter and used by PhoneResetClickListener kind 0, so it must exist
     * before the next button is tapped.
     */
    public AccountApi presenter;

    public PhoneResetPasswordDialog(Context context, LoginCallback loginCallback, ApiClient apiClient, GameConfig gameConfig, String account, String countryCode, String verificationCode) {
        super(context);
        this.context = context;
        this.callback = loginCallback;
        this.apiClient = apiClient;
        this.gameConfig = gameConfig;
        this.account = account;
        this.verificationCode = verificationCode;
        this.countryCode = countryCode;
    }

    /**
     * Type 3 shows the response as plain text. Type 2 parses JSON with code and info: "10000"
     * dismisses and logs out through SdkManager, and other codes show info. A missing key or bad
     * JSON only prints the stack trace, and other types do nothing.
     */
    @Override
    public final void onFailure(int resultType, String response) {
        Context context = this.context;
        if (resultType == 3) {
            new MessageDialog(context, response).show();
        } else if (resultType == 2) {
            try {
                JSONObject json = new JSONObject(response);
                String code = json.getString("code");
                String info = json.getString("info");
                if (code.equals("10000")) {
                    dismiss();
                    SdkManager.getInstance().logout(context);
                } else {
                    new MessageDialog(context, info).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCodeSent() {
    }

    @Override
    public final void onCodeVerified() {
    }

    @Override
    public final void onPasswordReset(Bundle bundle) {
        // The form is dismissed first, then the returned info is shown and the flow switches to
        // LoginAccountDialog.
        dismiss();
        String info = bundle.getString("info");
        Context context = this.context;
        new MessageDialog(context, info).show();
        System.out.println("修改密码成功");
        // Saved with type "7", which LoginDialog.show maps to the phone logo. The password comes
        // from the confirm field, which equals the new one after the listener's check. is_guest is
        // read from the result bundle and is false if absent.
        AccountStorage.saveAccount(this.context, this.account, com.facebook.appevents.UserSession.uid, this.account, androidx.core.widget.TextFields.trimmedText(this.confirmPasswordInput), bundle.getBoolean("is_guest"), "7");
        LoginAccountDialog loginAccountDialog = new LoginAccountDialog(context, this.callback, this.apiClient, this.gameConfig);
        if (!loginAccountDialog.isShowing()) {
            loginAccountDialog.show();
            loginAccountDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getContext().setTheme(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_style_floatViewDialog", "style", this.context.getPackageName()));
        Context context = this.context;
        setContentView(com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_dialog_reset_password_phone", "layout", context.getPackageName()));
        ((TextView) findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "tv_title", "id", this.context.getPackageName()))).setText(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "myhw_sdk_string_forgot_password", "string", this.context.getPackageName()));
        this.newPasswordInput = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "et_new_password", "id", this.context.getPackageName()));
        this.confirmPasswordInput = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "et_confirm_password", "id", this.context.getPackageName()));
        this.nextButton = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "btn_next", "id", this.context.getPackageName()));
        this.backIcon = findViewById(com.bumptech.glide.SdkUtils.getIdentifier(this.context, "iv_back", "id", this.context.getPackageName()));
        // Kind 0 validates and submits, and kind 1 returns to ForgotPasswordPhoneDialog.
        this.nextButton.setOnClickListener(new PhoneResetClickListener(this, 0));
        this.backIcon.setOnClickListener(new PhoneResetClickListener(this, 1));
    }

    @Override
    public final void onLoginResult(Bundle bundle) {
    }

    @Override
    public final PresenterHolder createPresenter() {
        this.presenter = new AccountApi(this);
        return this.presenter;
    }
}
