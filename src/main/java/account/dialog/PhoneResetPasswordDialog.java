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
    public final String verificationId;
    public final String account;
    public final Context context;
    public final LoginCallback callback;
    public final ApiClient tracker;
    public final GameConfig sdkConfig;
    public final String countryCode;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public Button nextButton;
    public ImageView backIcon;
    public AccountApi presenter;

    public PhoneResetPasswordDialog(Context context, LoginCallback loginCallback, ApiClient apiClient, GameConfig gameConfig, String account, String countryCode, String verificationId) {
        super(context);
        this.context = context;
        this.callback = loginCallback;
        this.tracker = apiClient;
        this.sdkConfig = gameConfig;
        this.account = account;
        this.verificationId = verificationId;
        this.countryCode = countryCode;
    }

    @Override
    public final void onFailure(int resultType, String response) {
        Context context = this.context;
        if (resultType == 3) {
            new MessageDialog(context, response).show();
        } else if (resultType == 2) {
            try {
                JSONObject jSONObject = new JSONObject(response);
                String code = jSONObject.getString("code");
                String info = jSONObject.getString("info");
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
        dismiss();
        String string = bundle.getString("info");
        Context context = this.context;
        new MessageDialog(context, string).show();
        System.out.println("修改密码成功");
        AccountStorage.saveAccount(this.context, this.account, com.facebook.appevents.i_2.j, this.account, androidx.core.widget.TextFields.trimmedText(this.confirmPasswordInput), bundle.getBoolean("is_guest"), "7");
        ApiClient apiClient = this.tracker;
        LoginCallback loginCallback = this.callback;
        GameConfig gameConfig = this.sdkConfig;
        LoginAccountDialog loginAccountDialog = new LoginAccountDialog(context, loginCallback, apiClient, gameConfig);
        if (!loginAccountDialog.isShowing()) {
            loginAccountDialog.show();
            loginAccountDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getContext().setTheme(com.bumptech.glide.c_2.H(this.context, "myhw_sdk_style_floatViewDialog", "style", this.context.getPackageName()));
        Context context = this.context;
        setContentView(com.bumptech.glide.c_2.H(context, "myhw_dialog_reset_password_phone", "layout", context.getPackageName()));
        ((TextView) findViewById(com.bumptech.glide.c_2.H(this.context, "tv_title", "id", this.context.getPackageName()))).setText(com.bumptech.glide.c_2.H(this.context, "myhw_sdk_string_forgot_password", "string", this.context.getPackageName()));
        this.newPasswordInput = (EditText) findViewById(com.bumptech.glide.c_2.H(this.context, "et_new_password", "id", this.context.getPackageName()));
        this.confirmPasswordInput = (EditText) findViewById(com.bumptech.glide.c_2.H(this.context, "et_confirm_password", "id", this.context.getPackageName()));
        this.nextButton = (Button) findViewById(com.bumptech.glide.c_2.H(this.context, "btn_next", "id", this.context.getPackageName()));
        this.backIcon = (ImageView) findViewById(com.bumptech.glide.c_2.H(this.context, "iv_back", "id", this.context.getPackageName()));
        this.nextButton.setOnClickListener(new PhoneResetClickListener(this, 0));
        this.backIcon.setOnClickListener(new PhoneResetClickListener(this, 1));
    }

    @Override
    public final void onLoginResult(Bundle bundle) {
    }

    @Override
    public final PresenterHolder createPresenter() {
        AccountApi accountApi = new AccountApi(this);
        this.presenter = accountApi;
        return accountApi;
    }
}
