/*
 * Runs the phone step of password recovery: the user picks an area code, enters a phone number and
 * a verification code, and moves on to a reset dialog. onCreate looks up views by resource name
 * and wires them to PhoneDialogClickListener types 0 to 3 and to DropdownCheckListener type 0.
 * show then builds the area code popup and fills in the first code. Because areaCodePopup is
 * created only in show, the checkbox listener relies on show having run. Results come back through
 * the AccountListener callbacks: onCodeSent posts to the handler, onCodeVerified opens
 * PhoneResetPasswordDialog, and onFailure reports errors.
 */
package account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextFields;

import com.bumptech.glide.SdkUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import accountpopup.GameConfig;
import accountpopup.PhoneCodes;
import app.analytics.handler.AppMessageHandler;
import app.api.ApiClient;
import app.login.AccountApi;
import app.payment.SdkCore;
import app.sdk.SdkManager;
import login.LoginCallback;
import callbacks.ResponseHandler;
import base.BaseDialog;
import message.MessageDialog;
import listener.AccountListener;
import ui.popup.AccountAreaPopup;
import mvp.PresenterHolder;

public final class ForgotPasswordPhoneDialog extends BaseDialog
        implements AccountListener {
    /**
     * Used for every resource lookup and passed on to the next dialog; onCreate applies the theme
     * to getContext() rather than to this field.
     */
    public final Context context;
    public final LoginCallback callback;
    public final GameConfig gameConfig;
    public final ApiClient apiClient;
    public final AppMessageHandler handler;

    public AccountApi presenter;

    public Button emailButton;
    public LinearLayout phoneLayout;
    public TextView areaCodeText;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView getCodeText;
    public Button nextButton;
    public ImageView backImage;

    public AccountAreaPopup areaCodePopup;
    public CheckBox areaCodeCheck;

    public int state=0;

    /**
     * Static, so the list chosen by the latest show is shared by all instances of this dialog.
     */
    public static ArrayList areaCodes;

    public ForgotPasswordPhoneDialog(Context context, LoginCallback callback, ApiClient apiClient, GameConfig gameConfig) {
        super(context);
        // onCodeSent posts message 1 to this handler rather than updating views directly; the
        // handler is given this dialog and the type 3.
        this.handler=new AppMessageHandler(this, 3);
        this.context=context;
        this.callback=callback;
        this.gameConfig=gameConfig;
        this.apiClient=apiClient;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each resource is resolved by name against the host package, so the style, layout, string
        // and every id must exist under exactly these names.
        getContext().setTheme(SdkUtils.getIdentifier(context,
                "myhw_sdk_style_floatViewDialog", "style", context.getPackageName()));
        setContentView(SdkUtils.getIdentifier(context, "myhw_dialog_forgot_password_phone", "layout",
                context.getPackageName()));
        TextView titleText = findViewById(SdkUtils.getIdentifier(context,
                "tv_title", "id", context.getPackageName()));
        titleText.setText(SdkUtils.getIdentifier(context, "myhw_sdk_string_forgot_password", "string", context.getPackageName()));
        emailButton = findViewById(SdkUtils.getIdentifier(context,
                "btn_email", "id", context.getPackageName()));
        phoneLayout = findViewById(SdkUtils.getIdentifier(context,
                "ll_phone", "id", context.getPackageName()));
        areaCodeText = findViewById(SdkUtils.getIdentifier(context,
                "tv_phone_area_code", "id", context.getPackageName()));
        phoneInput = findViewById(SdkUtils.getIdentifier(context,
                "et_phone", "id", context.getPackageName()));
        codeInput = findViewById(SdkUtils.getIdentifier(context,
                "et_verification_code", "id", context.getPackageName()));
        getCodeText = findViewById(SdkUtils.getIdentifier(context,
                "tv_get_verification_code", "id", context.getPackageName()));
        nextButton = findViewById(SdkUtils.getIdentifier(context,
                "btn_next", "id", context.getPackageName()));
        backImage = findViewById(SdkUtils.getIdentifier(context,
                "iv_back", "id", context.getPackageName()));
        areaCodeCheck = findViewById(SdkUtils.getIdentifier(context,
                "cb_areaCodeList", "id", context.getPackageName()));

        // Listener types map to views as 0 email button, 1 next button, 2 get-code text, 3 back
        // image.
        emailButton.setOnClickListener(new PhoneDialogClickListener(this, 0));
        nextButton.setOnClickListener(new PhoneDialogClickListener(this, 1));
        getCodeText.setOnClickListener(new PhoneDialogClickListener(this, 2));
        // Type 0 makes DropdownCheckListener cast this dialog as ForgotPasswordPhoneDialog and
        // open areaCodePopup under phoneLayout.
        areaCodeCheck.setOnCheckedChangeListener(new DropdownCheckListener(this, 0));
        backImage.setOnClickListener(new PhoneDialogClickListener(this, 3));
    }

    @Override
    public void show() {
        super.show();
        // A non-empty SdkCore.phoneAreaCodes overrides the default codes. It must not be null, since
        // size() is called before any null check.
        ArrayList overrides = SdkCore.phoneAreaCodes;
        // When there are no overrides, the default list comes from PhoneCodes for this context.
        if (overrides.size() > 0) {
            areaCodes = overrides;
            System.out.println("使用动态配置区号");
        } else {
            System.out.println("使用默认区号");
            areaCodes = PhoneCodes.getPhoneCodes(context);
        }
        // The popup is rebuilt on every show, with a fresh type-0 dismiss listener, so reshowing
        // the dialog does not reuse an earlier popup.
        areaCodePopup = new AccountAreaPopup(context, areaCodes, 1);
        areaCodePopup.setOnDismissListener(new DismissFullscreenListener(this, 0));
        if (areaCodes != null && areaCodes.size() > 0) {
            // Keeps the text after the first "+" of the first entry and adds the "+" back, so an
            // entry "Name +86" shows "+86". Each entry must contain "+", otherwise index 1 is out
            // of range.
            String s = "+" + ((String) areaCodes.get(0)).split("\\+")[1];
            areaCodeText.setText(s);
        } else {
            areaCodeText.setText("");
        }

        areaCodePopup.listener = new ResponseHandler(this, 3);
    }

    @Override
    public void onCodeVerified() {
        dismiss();
        // Splitting "+86" on "+" gives "" and "86", so index 1 is the bare code. An empty
        // areaCodeText leaves only one element, and index 1 is then out of range.
        String areaCode = areaCodeText.getText().toString().trim().split("\\+")[1];
        // The phone number and the code are trimmed before being handed on; these views are still
        // readable after dismiss.
        PhoneResetPasswordDialog dialog= new PhoneResetPasswordDialog(
        context, callback, apiClient, gameConfig,
        TextFields.trimmedText(phoneInput), areaCode, TextFields.trimmedText(codeInput));
        if (!dialog.isShowing()) {
            dialog.show();
            // Applied after show, so touching outside the reset dialog does not close it.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onPasswordReset(Bundle bundle) {
    }

    @Override
    public void onLoginResult(Bundle bundle) {
    }

    @Override
    public PresenterHolder createPresenter() {
        presenter=new AccountApi(this);
        return presenter;
    }

    @Override
    public void onCodeSent() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(int type, String msg) {
        Context ctx = context;
        // Type 3 shows msg as plain text, type 2 expects msg to be JSON with "code" and "info",
        // and every other type is ignored.
        if (type == 3) {
            new MessageDialog(ctx, msg).show();
        }
        else if (type == 2) {
            try {
                JSONObject json = new JSONObject(msg);
                String code = json.getString("code");
                String info = json.getString("info");
                // Code "10000" closes this dialog and logs the user out instead of showing the
                // info text; any other code shows info in a MessageDialog.
                if (code.equals("10000")) {
                    dismiss();
                    SdkManager.getInstance().logout(ctx);
                } else {
                    new MessageDialog(ctx, info).show();
                }
            } catch (JSONException e) {
                // Text that is not JSON, or that lacks either key, is only printed, and the user
                // sees no message.
                e.printStackTrace();
            }
        }
    }

}
