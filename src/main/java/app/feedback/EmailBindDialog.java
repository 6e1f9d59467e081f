/*
 * Builds the email-binding dialog from layout, string and id resources looked up by name in the
 * host package. It keeps the input views for BindingClickListener and handles failure callbacks
 * from the AccountApi presenter. onCreate must run before any click, since the listeners read the
 * fields it fills, and createPresenter supplies the presenter that the get-code button uses. Only
 * onFailure has behavior; the other AccountListener callbacks are empty.
 */
package app.feedback;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import accountpopup.GameConfig;
import app.analytics.handler.AppMessageHandler;
import app.api.ApiClient;
import app.login.AccountApi;
import app.sdk.SdkManager;
import base.BaseDialog;
import com.bumptech.glide.SdkUtils;
import listener.AccountListener;
import org.json.JSONException;
import org.json.JSONObject;
import mvp.PresenterHolder;
import message.MessageDialog;

/**
 * Dialog for binding an email. Field checks and requests live in BindingClickListener, and server
 * replies arrive through onFailure.
 */
public final class EmailBindDialog extends BaseDialog implements AccountListener {

    public final Context context;
    public final GameConfig gameConfig;
    public final ApiClient apiClient;
    public EditText emailInput;
    public EditText verificationCodeInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public TextView getCodeView;
    public Button submitButton;
    public ImageView backButton;
    /**
     * Null until createPresenter runs; the get-code click calls sendVerificationCode on it.
     */
    public AccountApi presenter;

    public final AppMessageHandler handler = new AppMessageHandler(this, 4);

    public int mode = 0;
    public EmailBindDialog(Context context, ApiClient apiClient, GameConfig gameConfig) {
        super(context);
        this.context = context;
        this.gameConfig = gameConfig;
        this.apiClient = apiClient;
    }

    @Override
    public final void onCodeVerified() {
    }

    @Override
    public final void onLoginResult(Bundle bundle) {
    }

    @Override
    public final void onFailure(int tagId, String response) {
        // Tag 3 shows the response text as is, tag 2 parses it as JSON, and other tags are
        // ignored.
        if (tagId == 3) {
            new MessageDialog(context, response).show();
        } else if (tagId == 2) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws JSONException when a key is missing, so a reply lacking "info"
                // ends in the catch even when its code is "10000".
                String code = jsonObject.getString("code");
                String info = jsonObject.getString("info");
                // Code "10000" closes this dialog and logs out; any other code shows the server's
                // info text, e.g. {"code":"1","info":"x"} shows x.
                if (code.equals("10000")) {
                    dismiss();
                    SdkManager.getInstance().logout(context);
                } else {
                    new MessageDialog(context, info).show();
                }
            } catch (JSONException e) {
                // Parse failures are only printed, and the user sees no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPasswordReset(Bundle bundle) {
    }

    @Override
    public final void onCodeSent() {
    }

    @Override
    public final PresenterHolder createPresenter() {
        this.presenter = new AccountApi(this);
        return this.presenter;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The theme is set after super.onCreate and before setContentView, so the layout inflated
        // next is styled with it.
        this.getContext().setTheme(SdkUtils.getIdentifier(context, "myhw_sdk_style_floatViewDialog", "style", context.getPackageName()));
        setContentView(SdkUtils.getIdentifier(context, "myhw_dialog_binding_email", "layout", context.getPackageName()));
        ((TextView) this.findViewById(SdkUtils.getIdentifier(context, "tv_title", "id", context.getPackageName()))).setText(SdkUtils.getIdentifier(context, "myhw_sdk_string_binding_email", "string", context.getPackageName()));
        this.emailInput = this.findViewById(SdkUtils.getIdentifier(context, "et_email", "id", context.getPackageName()));
        this.verificationCodeInput = this.findViewById(SdkUtils.getIdentifier(context, "et_verification_code", "id", context.getPackageName()));
        this.getCodeView = this.findViewById(SdkUtils.getIdentifier(context, "tv_get_verification_code", "id", context.getPackageName()));
        this.newPasswordInput = this.findViewById(SdkUtils.getIdentifier(context, "et_new_password", "id", context.getPackageName()));
        this.confirmPasswordInput = this.findViewById(SdkUtils.getIdentifier(context, "et_confirm_password", "id", context.getPackageName()));
        this.submitButton = this.findViewById(SdkUtils.getIdentifier(context, "btn_submit", "id", context.getPackageName()));
        this.backButton = this.findViewById(SdkUtils.getIdentifier(context, "iv_back", "id", context.getPackageName()));
        // Listeners are attached only after every field is found: 0 submits, 1 requests a code, 2
        // goes back.
        this.submitButton.setOnClickListener(new BindingClickListener(this, 0));
        this.getCodeView.setOnClickListener(new BindingClickListener(this, 1));
        this.backButton.setOnClickListener(new BindingClickListener(this, 2));
    }

}
