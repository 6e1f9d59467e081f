/*
 * Recovers a guest account from its account name and recovery code. onCreate wires the next button
 * to SubmitClickListener action 0, which sends the request, and the back icon to action 1, which
 * returns to LoginAccountDialog. Replies arrive through AccountListener. A login result closes the
 * dialog, asks the API client for user info and reports the login to LoginCallback; failures show
 * a message or log out.
 */
package account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import base.BaseDialog;
import callbacks.ResponseHandler;
import accountpopup.GameConfig;
import listener.AccountListener;
import app.analytics.FileHelper;
import login.LoginCallback;
import mvp.PresenterHolder;
import app.login.AccountApi;
import app.sdk.SdkManager;
import message.MessageDialog;

public final class RecoverGuestAccountDialog extends BaseDialog implements AccountListener {
    public final LoginCallback listener;
    public final GameConfig gameConfig;
    public final ApiClient apiClient;
    public final Context context;
    /**
     * Created in createPresenter with this dialog as listener; SubmitClickListener passes it to
     * the login request callback.
     */
    public AccountApi presenter;
    public EditText accountInput;
    public EditText recoveryCodeInput;
    public Button nextButton;
    public ImageView backButton;
    public FileHelper pendingRequest;

    public RecoverGuestAccountDialog(Context context, LoginCallback listener, ApiClient apiClient, GameConfig gameConfig) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.gameConfig = gameConfig;
        this.apiClient = apiClient;
    }

    @Override
    public final PresenterHolder createPresenter() {
        this.presenter = new AccountApi(this);
        return this.presenter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set on the dialog context before setContentView, so the layout is inflated
        // with the floating dialog style.
        super.onCreate(savedInstanceState);
        getContext().setTheme(SdkUtils.getIdentifier(this.context, "myhw_sdk_style_floatViewDialog", "style", this.context.getPackageName()));
        setContentView(SdkUtils.getIdentifier(this.context, "myhw_dialog_recover_guest_account", "layout", this.context.getPackageName()));
        ((TextView) findViewById(SdkUtils.getIdentifier(this.context, "tv_title", "id", this.context.getPackageName()))).setText(SdkUtils.getIdentifier(this.context, "myhw_sdk_string_recover_guest_account", "string", this.context.getPackageName()));
        this.accountInput = findViewById(SdkUtils.getIdentifier(this.context, "et_account", "id", this.context.getPackageName()));
        this.recoveryCodeInput = findViewById(SdkUtils.getIdentifier(this.context, "et_recovery_code", "id", this.context.getPackageName()));
        this.nextButton = findViewById(SdkUtils.getIdentifier(this.context, "btn_next", "id", this.context.getPackageName()));
        this.backButton = findViewById(SdkUtils.getIdentifier(this.context, "iv_back", "id", this.context.getPackageName()));
        this.nextButton.setOnClickListener(new SubmitClickListener(this, 0));
        this.backButton.setOnClickListener(new SubmitClickListener(this, 1));
    }

    @Override
    public final void onLoginResult(Bundle data) {
        // The dialog closes before the user info request is made and before the login is reported.
        this.dismiss();
        // The ResponseHandler gets this dialog and type 2; how it treats the user info reply is
        // decided there.
        ResponseHandler responseHandler = new ResponseHandler(this, 2);
        this.apiClient.getUserInfo(this.gameConfig, responseHandler);

        // A loginMode of 1 reports the result as an account switch, and any other value as a
        // normal login. Both calls pass 1 and the result bundle.
        if (BaseDialog.loginMode == 1) {
            LoginCallback.onSwitchLogin(1, data);
        } else {
            LoginCallback.onLogin(1, data);
        }
    }

    @Override
    public final void onPasswordReset(Bundle data) {

    }

    @Override
    public final void onFailure(int action, String response) {
        // Action 3 shows the raw response, action 2 parses it as JSON, and other actions do
        // nothing.
        if (action == 3) {
            new MessageDialog(this.context, response).show();
        } else if (action == 2) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("info");
                // Code 10000 (an expired token) logs the user out; any other code shows the
                // server's info text. A missing field or malformed JSON is only printed.
                if (code.equals("10000")) {
                    this.dismiss();
                    SdkManager.getInstance().logout(this.context);
                } else {
                    new MessageDialog(this.context, message).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void show() {
        super.show();
    }

    /**
     * This screen has no verification code step, so these callbacks stay empty.
     */
    @Override
    public final void onCodeSent() {
    }

    @Override
    public final void onCodeVerified() {
    }
}
