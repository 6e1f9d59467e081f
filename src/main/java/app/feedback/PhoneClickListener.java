/*
 * Handles the submit, get-code and back clicks of the phone-binding dialog in bind mode, reading
 * the dialog's fields at click time. Submit checks the fields in order and shows a message for the
 * first failure. It then validates the area code plus the number and calls bindThirdparty with
 * type "7". Get-code validates the number and requests a verification code, and other actions
 * dismiss and re-check login. The casts of phoneField and codeField to EditText hold only after
 * bind-mode initViews.
 */
package app.feedback;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import analytics.EventLogger;
import app.sdk.SdkManager;
import callbacks.ResponseHandler;
import com.bumptech.glide.SdkUtils;
import message.MessageDialog;

public final class PhoneClickListener implements View.OnClickListener {

    public final int action;
    public final PhoneBindDialog owner;

    public PhoneClickListener(PhoneBindDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Context mContext;
        switch (action) {
            case 0:

                // The area code view is checked by raw length; it is blank when show() found no
                // area codes.
                if (this.owner.areaCodeView.getText().toString().length() == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_phone_area_code_not_null", "string",
                            mContext.getPackageName())).show();
                } else if (androidx.core.widget.TextFields.trimmedLength((EditText) this.owner.phoneField) == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_phone_not_null", "string",
                            mContext.getPackageName())).show();
                } else if (androidx.core.widget.TextFields.trimmedLength((EditText) this.owner.codeField) == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_verification_code_not_null", "string",
                            mContext.getPackageName())).show();
                } else if (androidx.core.widget.TextFields.trimmedLength(this.owner.firstInput) == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_password_not_null", "string",
                            mContext.getPackageName())).show();
                } else if (androidx.core.widget.TextFields.trimmedLength(this.owner.secondInput) == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_password_not_null", "string",
                            mContext.getPackageName())).show();
                } else if (!androidx.core.widget.TextFields.trimmedText(this.owner.firstInput).equals(this.owner.secondInput.getText().toString().trim())) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_password_inconformity", "string",
                            mContext.getPackageName())).show();
                } else {
                    // Validity is checked on the area code joined to the number as typed, e.g.
                    // "+86" and "13800000000" give "+8613800000000".
                    boolean isPhone = EventLogger.isValidPhone(this.owner.areaCodeView.getText().toString().trim() + ((EditText) this.owner.phoneField).getText().toString());
                    if (isPhone) {
                        // Splitting "+86" on "+" yields ["", "86"], so index 1 is the code without
                        // its plus sign, and the server gets "86".
                        String areaCode = this.owner.areaCodeView.getText().toString().trim().split("\\+")[1];
                        // The passwords are already known equal after trimming, so hashing the
                        // trimmed confirm password sends the chosen password; the reply goes to
                        // ResponseHandler type 12.
                        this.owner.apiClient.bindThirdparty(this.owner.gameConfig, "7", SdkUtils.hashPassword(this.owner.secondInput.getText().toString().trim()),
                                androidx.core.widget.TextFields.trimmedText((EditText) this.owner.phoneField),
                                areaCode,
                                androidx.core.widget.TextFields.trimmedText((EditText) this.owner.codeField),
                                new ResponseHandler(this, 12));
                    } else {
                        mContext = this.owner.context;
                        new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_account_error", "string",
                                mContext.getPackageName())).show();
                    }

                }
                break;
            case 1:
                // A code request needs only the number; an empty one shows the account-not-null
                // message rather than the phone message used on submit.
                if (androidx.core.widget.TextFields.trimmedLength((EditText) this.owner.phoneField) == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_account_not_null", "string",
                            mContext.getPackageName())).show();
                } else {
                    boolean isPhone = EventLogger.isValidPhone(this.owner.areaCodeView.getText().toString().trim() + ((EditText) this.owner.phoneField).getText().toString());
                    if (isPhone) {
                        String areaCode = this.owner.areaCodeView.getText().toString().trim().split("\\+")[1];
                        // Requests with type "2", the trimmed number and the area code without
                        // "+".
                        this.owner.presenter.sendVerificationCode("2", androidx.core.widget.TextFields.trimmedText((EditText) this.owner.phoneField), areaCode,
                                this.owner.apiClient, this.owner.gameConfig);
                        // Posted right after the request call; in bind mode the dialog's
                        // onCodeSent does not post it again.
                        this.owner.handler.sendEmptyMessage(1);
                    } else {
                        mContext = this.owner.context;
                        new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_account_error", "string",
                                mContext.getPackageName())).show();
                    }

                }

                break;
            default:
                // Back dismisses the dialog before checking login.
                this.owner.dismiss();
                SdkManager.getInstance().checkLogin();
                break;
        }
    }

}
