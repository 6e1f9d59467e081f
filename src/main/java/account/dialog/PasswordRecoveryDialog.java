/*
 * Runs one of two email verification screens, chosen by the constructor used: mode 0 recovers a
 * forgotten password and mode 1 unbinds an already bound email. Both modes follow the same flow:
 * onCreate, then bindViews, then setListeners, after which the click listeners call the AccountApi
 * presenter and its replies land in the AccountListener methods here. In mode 0 a verified code
 * opens EmailResetPasswordDialog with the entered email and code; in mode 1 it only closes the
 * dialog. Failure handling is the same in both modes.
 */
package account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.SdkUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import base.BaseDialog;
import app.feedback.EmailUnbindClickListener;
import accountpopup.GameConfig;
import listener.AccountListener;
import login.LoginCallback;
import app.analytics.handler.AppMessageHandler;
import mvp.PresenterHolder;
import app.login.AccountApi;
import app.sdk.SdkManager;
import storage.AccountStorage;
import message.MessageDialog;

public final class PasswordRecoveryDialog extends BaseDialog implements AccountListener {
    /**
     * Static, so every instance shares it; each mode 1 onCreate replaces it with the accounts from
     * AccountStorage.
     */
    public static ArrayList accountList;
    /**
     * Fixed by the constructor: 0 for the password recovery constructor and 1 for the unbind one.
     * Every switch below branches on it.
     */
    public final int mode;
    public int step = 0;
    public final Context context;
    public final LoginCallback listener;
    public final GameConfig gameConfig;
    public final ApiClient apiClient;
    /**
     * Created in createPresenter and used by the click listeners to send and check codes.
     */
    public AccountApi presenter;
    public EditText emailInput;
    public EditText verificationCodeInput;
    public Button actionButton;
    public TextView sendCodeView;
    public ImageView backView;
    // Holds the next button in mode 0 and the bound email in mode 1
    public Object postdata;
    /**
     * Built with 2 in mode 0 and 6 in mode 1; onCodeSent posts message 1 to it.
     */
    public final AppMessageHandler handler;

    /**
     * Mode 0 constructor, for password recovery by email.
     */
    public PasswordRecoveryDialog(Context context, LoginCallback listener, ApiClient apiClient, GameConfig gameConfig) {
        super(context);
        this.mode = 0;
        this.handler = new AppMessageHandler(this, 2);
        this.context = context;
        this.listener = listener;
        this.gameConfig = gameConfig;
        this.apiClient = apiClient;
    }

    /**
     * Mode 1 constructor. type is the bound email, shown read-only in the email field. Unlike the
     * mode 0 constructor, gameConfig comes before apiClient here.
     */
    public PasswordRecoveryDialog(Context context, String type, LoginCallback listener, GameConfig gameConfig, ApiClient apiClient) {
        super(context);
        this.mode = 1;
        this.postdata = "";
        this.handler = new AppMessageHandler(this, 6);
        this.context = context;
        this.listener = listener;
        this.gameConfig = gameConfig;
        this.apiClient = apiClient;
        this.postdata = type;
    }

    @Override
    public final PresenterHolder createPresenter() {
        switch (mode) {
            case 0:
                // Both modes build the same AccountApi with this dialog as its listener. Mode is
                // only ever 0 or 1, so the presenter is always set before it is returned.
                this.presenter = new AccountApi(this);
                break;
            case 1:
                this.presenter = new AccountApi(this);
                break;
        }
        return this.presenter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (mode) {
            case 0: {
                // The theme id is looked up by name at run time, as are all layout, view and
                // string ids in this class.
                super.onCreate(savedInstanceState);
                this.getContext().setTheme(SdkUtils.getIdentifier(this.context, "myhw_sdk_style_floatViewDialog", "style", this.context.getPackageName()));
                // bindViews must follow setContentView because it finds views in this layout.
                // setListeners must follow bindViews because it uses the fields that bindViews
                // fills.
                this.setContentView(SdkUtils.getIdentifier(this.context, "myhw_dialog_forgot_password_email", "layout", this.context.getPackageName()));
                this.bindViews();
                this.setListeners();
                break;
            }
            case 1: {
                super.onCreate(savedInstanceState);
                this.getContext().setTheme(SdkUtils.getIdentifier(this.context, "myhw_sdk_style_floatViewDialog", "style", this.context.getPackageName()));
                this.setContentView(SdkUtils.getIdentifier(this.context, "myhw_dialog_unbind_account_email", "layout", this.context.getPackageName()));
                // The account list is refreshed only in mode 1, before the views are bound.
                accountList = AccountStorage.loadAccounts(this.context);
                this.bindViews();
                this.setListeners();
                break;
            }
        }
    }

    @Override
    public final void onCodeVerified() {
        switch (mode) {
            case 0: {
                this.dismiss();
                // The dialog is dismissed first. The trimmed email and code are then read from its
                // views and handed to the reset dialog together with the listener, apiClient and
                // gameConfig.
                String email = androidx.core.widget.TextFields.trimmedText(this.emailInput);
                String verificationCode = androidx.core.widget.TextFields.trimmedText(this.verificationCodeInput);
                EmailResetPasswordDialog dialog = new EmailResetPasswordDialog(this.context, this.listener, this.apiClient, this.gameConfig, email, verificationCode);
                if (!dialog.isShowing()) {
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                }
                break;
            }
            case 1: {
                this.dismiss();
            }
        }
    }

    @Override
    public final void onCodeSent() {
        switch (mode) {
            case 0:
                // The reply is passed on as message 1 to the mode's handler instead of being
                // handled here.
                this.handler.sendEmptyMessage(1);
                break;
            case 1:
                this.handler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public final void onFailure(int action, String response) {
        switch (mode) {
            case 0: {
                // Action 3 shows the response as plain text, action 2 treats it as JSON with code
                // and info fields, and other actions are ignored.
                if (action == 3) {
                    new MessageDialog(this.context, response).show();
                } else if (action == 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("info");
                        // Code "10000" closes the dialog and logs out through SdkManager; any
                        // other code shows the info text. Missing fields or bad JSON are only
                        // printed.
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
                break;
            }
            case 1:
                // Identical to the mode 0 branch.
                if (action == 3) {
                    new MessageDialog(this.context, response).show();
                } else if (action == 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("info");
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

    }

    /**
     * Left empty: this dialog takes no action on reset or login results.
     */
    @Override
    public final void onPasswordReset(Bundle data) {
    }

    @Override
    public final void onLoginResult(Bundle data) {
    }

    /**
     * Fills the view fields for the current mode. Views that a mode does not bind stay unset,
     * which is why setListeners also switches on mode.
     */
    public final void bindViews() {
        switch (mode) {
            case 0: {
                ((TextView) this.findViewById(SdkUtils.getIdentifier(this.context, "tv_title", "id", this.context.getPackageName()))).setText(SdkUtils.getIdentifier(this.context, "myhw_sdk_string_forgot_password", "string", this.context.getPackageName()));
                // In mode 0, actionButton is the btn_phone view, which switches to phone recovery,
                // and postdata receives the btn_next button.
                this.actionButton = this.findViewById(SdkUtils.getIdentifier(this.context, "btn_phone", "id", this.context.getPackageName()));
                this.emailInput = this.findViewById(SdkUtils.getIdentifier(this.context, "et_email", "id", this.context.getPackageName()));
                this.verificationCodeInput = this.findViewById(SdkUtils.getIdentifier(this.context, "et_verification_code", "id", this.context.getPackageName()));
                this.sendCodeView = this.findViewById(SdkUtils.getIdentifier(this.context, "tv_get_verification_code", "id", this.context.getPackageName()));
                this.postdata = (Button) this.findViewById(SdkUtils.getIdentifier(this.context, "btn_next", "id", this.context.getPackageName()));
                this.backView = this.findViewById(SdkUtils.getIdentifier(this.context, "iv_back", "id", this.context.getPackageName()));
                break;
            }
            case 1: {
                ((TextView) this.findViewById(SdkUtils.getIdentifier(this.context, "tv_title", "id", this.context.getPackageName()))).setText(SdkUtils.getIdentifier(this.context, "myhw_sdk_string_unbind_title", "string", this.context.getPackageName()));
                this.emailInput = this.findViewById(SdkUtils.getIdentifier(this.context, "et_email", "id", this.context.getPackageName()));
                // postdata must hold the email String from the mode 1 constructor. The field is
                // filled and then disabled, so the email cannot be edited.
                this.emailInput.setText((String) this.postdata);
                this.emailInput.setEnabled(false);
                this.verificationCodeInput = this.findViewById(SdkUtils.getIdentifier(this.context, "et_verification_code", "id", this.context.getPackageName()));
                this.sendCodeView = this.findViewById(SdkUtils.getIdentifier(this.context, "tv_get_verification_code", "id", this.context.getPackageName()));
                this.actionButton = this.findViewById(SdkUtils.getIdentifier(this.context, "btn_confirm", "id", this.context.getPackageName()));
                this.backView = this.findViewById(SdkUtils.getIdentifier(this.context, "iv_back", "id", this.context.getPackageName()));
            }
        }
    }

    public final void setListeners() {
        switch (mode) {
            case 0:
                // Action numbers match EmailDialogClickListener: 0 is the phone switch, 1 sends
                // the code, 2 is next and 3 is back. The next button is postdata cast back to
                // Button, which holds only after mode 0 bindViews.
                this.actionButton.setOnClickListener(new EmailDialogClickListener(this, 0));
                this.sendCodeView.setOnClickListener(new EmailDialogClickListener(this, 1));
                ((Button) this.postdata).setOnClickListener(new EmailDialogClickListener(this, 2));
                this.backView.setOnClickListener(new EmailDialogClickListener(this, 3));
                break;
            case 1:
                // Mode 1 uses EmailUnbindClickListener. actionButton is the confirm button in this mode.
                this.sendCodeView.setOnClickListener(new EmailUnbindClickListener(this, 0));
                this.actionButton.setOnClickListener(new EmailUnbindClickListener(this, 1));
                this.backView.setOnClickListener(new EmailUnbindClickListener(this, 2));
                break;
        }
    }
}
