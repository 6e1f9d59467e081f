/*
 * One dialog class serves two flows chosen by the constructor: binding a new phone number with a
 * password (mode 0) and unbinding a given number (mode 1). Each lifecycle method branches on mode.
 * onCreate inflates that mode's layout, then initViews finds the views and bindListeners wires the
 * mode's click handlers. show picks the area-code list, builds the area-code popup and, in bind
 * mode, preselects the first entry. The area-code lists are static, so every instance shares them.
 */
package app.feedback;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import accountpopup.GameConfig;
import accountpopup.PhoneCodes;
import account.dialog.DismissFullscreenListener;
import account.dialog.DropdownCheckListener;
import app.analytics.handler.AppMessageHandler;
import app.api.ApiClient;
import app.login.AccountApi;
import app.payment.SdkCore;
import app.sdk.SdkManager;
import base.BaseDialog;
import callbacks.ResponseHandler;
import com.bumptech.glide.SdkUtils;
import listener.AccountListener;
import mvp.PresenterHolder;
import message.MessageDialog;
import storage.AccountStorage;
import ui.popup.AccountAreaPopup;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneBindDialog extends BaseDialog implements AccountListener {

    public final Context context;
    public final GameConfig gameConfig;
    public final ApiClient apiClient;
    public LinearLayout phoneLayout;
    public TextView areaCodeView;

    /**
     * Holds the phone EditText in bind mode after initViews, but the phone number String in unbind
     * mode; casts must match the mode.
     */
    public Object phoneField;

    /**
     * Like phoneField: the verification-code EditText in bind mode, the area code String shown
     * with a "+" prefix in unbind mode.
     */
    public Object codeField;
    /**
     * Bind mode: new-password input. Unbind mode: the phone input, prefilled and disabled.
     */
    public EditText firstInput;

    /**
     * Bind mode: confirm-password input. Unbind mode: verification-code input.
     */
    public EditText secondInput;
    public TextView getCodeView;
    public Button submitButton;
    public ImageView backButton;
    public CheckBox areaCodeToggle;
    public AccountAreaPopup areaCodeDialog;
    public AccountApi presenter;


    /**
     * Built with 5 in bind mode and 7 in unbind mode; in both modes message 1 is posted to it
     * after a code request.
     */
    public final AppMessageHandler handler;

    // 0 = bind a phone number, 1 = unbind the given phone number
    public final int mode;

    public int count = 0;

    /**
     * Reloaded from AccountStorage each time an unbind dialog's views are set up; it is only
     * stored here.
     */
    public static ArrayList cachedAreaCodes;
    /**
     * Set on each show, by unbind and bind mode respectively; being static, the latest show's list
     * is what every instance sees.
     */
    public static ArrayList unbindAreaCodes;
    public static ArrayList bindAreaCodes;
    /**
     * Bind-mode constructor. phoneField and codeField stay null until initViews fills them
     * with views.
     */
    public PhoneBindDialog(Context context, ApiClient apiClient, GameConfig gameConfig) {
        super(context);
        this.mode = 0;
        this.handler = new AppMessageHandler(this, 5);
        this.context = context;
        this.gameConfig = gameConfig;
        this.apiClient = apiClient;
    }

    /**
     * Unbind-mode constructor: the number and area code arrive as Strings and wait in phoneField
     * and codeField for initViews to display.
     */
    public PhoneBindDialog(Context context, ApiClient apiClient, GameConfig gameConfig, String phone, String areaCode) {
        super(context);
        this.mode = 1;
        this.handler = new AppMessageHandler(this, 7);
        this.context = context;
        this.gameConfig = gameConfig;
        this.apiClient = apiClient;
        this.phoneField = phone;
        this.codeField = areaCode;
    }

    @Override
    public final void onCodeVerified() {
        switch (mode) {
            case 0:
            break;
            case 1:
            break;
        }
    }

    @Override
    public final void onLoginResult(Bundle bundle) {
    }

    @Override
    public final void onFailure(int tagId, String response) {
        // In either mode, tag 3 shows the raw response and tag 2 expects JSON with both "code" and
        // "info", since getString throws when either is missing. Code "10000" dismisses and logs
        // out, and other tags do nothing.
        switch (mode) {
            case 0:
                if (tagId == 3) {
                    new MessageDialog(context, response).show();
                } else if (tagId == 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String info = jsonObject.getString("info");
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
            break;

            case 1:
                if (tagId == 3) {
                    new MessageDialog(context, response).show();
                } else if (tagId == 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String info = jsonObject.getString("info");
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
            break;

        }

    }

    @Override
    public final void onPasswordReset(Bundle bundle) {
    }

    @Override
    public final void onCodeSent() {
        // Only unbind mode posts message 1 here; in bind mode PhoneClickListener posts it itself
        // right after requesting the code.
        switch (mode) {

            case 0:
                break;

            case 1:
                this.handler.sendEmptyMessage(1);
                break;
        }

    }

    @Override
    public final PresenterHolder createPresenter() {

        switch (mode) {
            case 0:

                this.presenter = new AccountApi(this);
            break;

            case 1:
                this.presenter = new AccountApi(this);
                break;
        }


        return this.presenter;
    }

    @Override
    public final void onCreate(Bundle savedState) {

        // Both branches call super.onCreate and set the theme before inflating, and differ only in
        // layout; initViews must precede bindListeners, which dereferences the views initViews
        // finds.
        switch (mode) {
            case 0:
                super.onCreate(savedState);
                this.getContext().setTheme(SdkUtils.getIdentifier(context, "myhw_sdk_style_floatViewDialog", "style", context.getPackageName()));
                setContentView(SdkUtils.getIdentifier(context, "myhw_dialog_binding_phone", "layout", context.getPackageName()));

                this.initViews();
                this.bindListeners();
                break;


            case 1:
                super.onCreate(savedState);
            this.getContext().setTheme(SdkUtils.getIdentifier(context, "myhw_sdk_style_floatViewDialog", "style", context.getPackageName()));
            setContentView(SdkUtils.getIdentifier(context, "myhw_dialog_unbind_account_phone", "layout", context.getPackageName()));


            this.initViews();
            this.bindListeners();
                break;
        }




    }

    @Override
    public final void show() {

        switch (mode) {
            case 0:
                // super.show() runs first because a dialog's first show triggers onCreate, which
                // fills areaCodeView; reading that view earlier would hit null.
                super.show();
            // SdkCore.phoneAreaCodes must be non-null here, since size() is called on it directly.
            ArrayList dynamicAreaCodes = SdkCore.phoneAreaCodes;


            // A non-empty SdkCore.phoneAreaCodes takes priority over the PhoneCodes defaults. The
            // same list object is stored, not a copy.
            if (dynamicAreaCodes.size() > 0) {
                bindAreaCodes = dynamicAreaCodes;

                System.out.println("使用动态配置区号");

            } else {
                System.out.println("使用默认区号");
                bindAreaCodes = PhoneCodes.getPhoneCodes(context);

            }

            areaCodeDialog = new AccountAreaPopup(context, bindAreaCodes, 1);
            areaCodeDialog.setOnDismissListener(new DismissFullscreenListener(this, 2));
            // Entries must contain "+" before the code: an entry like "XX+86" splits into ["XX",
            // "86"] and the view shows "+86". An empty or null list leaves the view blank, which
            // PhoneClickListener rejects on submit.
            if (bindAreaCodes != null && bindAreaCodes.size() > 0 ) {
                String selectedAreaCode = (String) bindAreaCodes.get(0);

                String areaCode = "+" + selectedAreaCode.split("\\+")[1];

                areaCodeView.setText(areaCode);
            }else {

                areaCodeView.setText("");
            }

            areaCodeDialog.listener = new ResponseHandler(this, 13);
            break;

            case 1:
                super.show();
                // Unbind mode builds the popup from its own static list but sets no area-code
                // text, since initViews already shows the given code.
                ArrayList dynamicAreaCodes_1 = SdkCore.phoneAreaCodes;


                if (dynamicAreaCodes_1.size() > 0) {
                    unbindAreaCodes = dynamicAreaCodes_1;

                    System.out.println("使用动态配置区号");

                } else {
                    System.out.println("使用默认区号");
                    unbindAreaCodes = PhoneCodes.getPhoneCodes(context);

                }

                areaCodeDialog = new AccountAreaPopup(context, unbindAreaCodes, 1);
                areaCodeDialog.setOnDismissListener(new DismissFullscreenListener(this, 4));
                areaCodeDialog.listener = new ActionCallback(this, 2);
                break;

        }

    }

    public void initViews() {
        switch (mode) {
            case 0:
                ((TextView) this.findViewById(SdkUtils.getIdentifier(context, "tv_title", "id", context.getPackageName()))).setText(SdkUtils.getIdentifier(context, "myhw_sdk_string_binding_phone", "string", context.getPackageName()));
                this.phoneLayout = this.findViewById(SdkUtils.getIdentifier(context, "ll_phone", "id", context.getPackageName()));
                this.areaCodeView = this.findViewById(SdkUtils.getIdentifier(context, "tv_phone_area_code", "id", context.getPackageName()));
                this.phoneField = (EditText) this.findViewById(SdkUtils.getIdentifier(context, "et_phone", "id", context.getPackageName()));
                this.codeField = (EditText) this.findViewById(SdkUtils.getIdentifier(context, "et_verification_code", "id", context.getPackageName()));
                this.getCodeView = this.findViewById(SdkUtils.getIdentifier(context, "tv_get_verification_code", "id", context.getPackageName()));
                this.firstInput = this.findViewById(SdkUtils.getIdentifier(context, "et_new_password", "id", context.getPackageName()));
                this.secondInput = this.findViewById(SdkUtils.getIdentifier(context, "et_confirm_password", "id", context.getPackageName()));
                this.submitButton = this.findViewById(SdkUtils.getIdentifier(context, "btn_submit", "id", context.getPackageName()));
                this.backButton = this.findViewById(SdkUtils.getIdentifier(context, "iv_back", "id", context.getPackageName()));
                this.areaCodeToggle = this.findViewById(SdkUtils.getIdentifier(context, "cb_areaCodeList", "id", context.getPackageName()));
            break;

            case 1:
                cachedAreaCodes = AccountStorage.loadAreaCodes(context);
                ((TextView) this.findViewById(SdkUtils.getIdentifier(context, "tv_title", "id", context.getPackageName()))).setText(SdkUtils.getIdentifier(context, "myhw_sdk_string_unbind_title", "string", context.getPackageName()));
                this.phoneLayout = this.findViewById(SdkUtils.getIdentifier(context, "ll_phone", "id", context.getPackageName()));
                this.areaCodeView = this.findViewById(SdkUtils.getIdentifier(context, "tv_phone_area_code", "id", context.getPackageName()));
                this.firstInput = this.findViewById(SdkUtils.getIdentifier(context, "et_phone", "id", context.getPackageName()));

                // The String cast holds only for the unbind constructor; in this mode the field is
                // never replaced by a view.
                this.firstInput.setText((String)this.phoneField);
                this.firstInput.setEnabled(false);
                this.secondInput = this.findViewById(SdkUtils.getIdentifier(context, "et_verification_code", "id", context.getPackageName()));
                this.getCodeView = this.findViewById(SdkUtils.getIdentifier(context, "tv_get_verification_code", "id", context.getPackageName()));
                this.submitButton = this.findViewById(SdkUtils.getIdentifier(context, "btn_confirm", "id", context.getPackageName()));
                this.backButton = this.findViewById(SdkUtils.getIdentifier(context, "iv_back", "id", context.getPackageName()));
                this.areaCodeToggle = this.findViewById(SdkUtils.getIdentifier(context, "cb_areaCodeList", "id", context.getPackageName()));
                // The area code is fixed in unbind mode: the dropdown toggle is disabled and the
                // view shows the given code, e.g. "86" becomes "+86".
                areaCodeToggle.setEnabled(false);

                this.areaCodeView.setText("+" + (String)this.codeField);
                break;
        }
        }


    /**
     * Unbind mode uses PhoneUnbindClickListener for its buttons, not PhoneClickListener, because
     * PhoneClickListener's casts assume bind-mode fields.
     */
    public void bindListeners() {

    switch (mode) {
        case 0:
            // In PhoneClickListener, actions 0, 1 and 2 map to submit, get code and back.
            this.submitButton.setOnClickListener(new PhoneClickListener(this, 0));
            this.getCodeView.setOnClickListener(new PhoneClickListener(this, 1));
            this.backButton.setOnClickListener(new PhoneClickListener(this, 2));
            this.areaCodeToggle.setOnCheckedChangeListener(new DropdownCheckListener(this, 1));
            break;

        case 1:
            this.submitButton.setOnClickListener(new PhoneUnbindClickListener(this, 0));//确定解绑
            this.getCodeView.setOnClickListener(new PhoneUnbindClickListener(this, 1));//获取验证码
            this.areaCodeToggle.setOnCheckedChangeListener(new DropdownCheckListener(this, 4));
            this.backButton.setOnClickListener(new PhoneUnbindClickListener(this, 2));//返回
            break;
    }
    }
}
