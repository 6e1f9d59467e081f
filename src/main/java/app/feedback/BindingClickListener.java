/*
 * Handles the email-binding dialog's buttons, chosen by the action index given at construction,
 * and reads the dialog's fields at click time. Submit (0) checks the fields in a fixed order,
 * shows a message dialog for the first failure, and otherwise calls bindThirdparty. Get-code (1)
 * checks the email and requests a verification code. Any other action closes the dialog and
 * re-checks login.
 */
package app.feedback;

import android.content.Context;
import android.view.View;

import analytics.EventLogger;
import app.sdk.SdkManager;
import callbacks.ResponseHandler;
import com.bumptech.glide.SdkUtils;
import message.MessageDialog;

public final class BindingClickListener implements View.OnClickListener {

    /**
     * 0 submits, 1 requests a code, and any other value acts as back; EmailBindDialog wires 0, 1
     * and 2.
     */
    public final int action;
    public final EmailBindDialog owner;

    public BindingClickListener(EmailBindDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }
	
	@Override
    public final void onClick(View view) {
        Context mContext;
        switch (action) {
            case 0:

                // Checks run email, code, new password, confirm password, then equality, and only
                // the first failure is reported; trimmed length makes input of only spaces count
                // as empty.
                if (androidx.core.widget.TextFields.trimmedLength(this.owner.emailInput) == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_email_not_null", "string",
                            mContext.getPackageName())).show();
                } else if (androidx.core.widget.TextFields.trimmedLength(this.owner.verificationCodeInput) == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_verification_code_not_null", "string",
                            mContext.getPackageName())).show();
                } else if (androidx.core.widget.TextFields.trimmedLength(this.owner.newPasswordInput) == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_password_not_null", "string",
                            mContext.getPackageName())).show();
                } else if (androidx.core.widget.TextFields.trimmedLength(this.owner.confirmPasswordInput) == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_password_not_null", "string",
                            mContext.getPackageName())).show();
                } else if (!androidx.core.widget.TextFields.trimmedText(this.owner.newPasswordInput).equals(this.owner.confirmPasswordInput.getText().toString().trim())) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_password_inconformity", "string",
                            mContext.getPackageName())).show();
                } else {
                    // The format check comes only after every field is non-empty and the passwords
                    // match.
                    boolean isEmail = EventLogger.isValidEmail(this.owner.emailInput.getText().toString());
                    if (isEmail) {
                        // Sent with type "4" (the phone dialog uses "7") and an empty area code.
                        // The confirm password is trimmed before passing through SdkUtils.hashPassword.
                        this.owner.apiClient.bindThirdparty(this.owner.gameConfig, "4", SdkUtils.hashPassword(this.owner.confirmPasswordInput.getText().toString().trim()),
                                androidx.core.widget.TextFields.trimmedText(this.owner.emailInput),
                                "",
                                androidx.core.widget.TextFields.trimmedText(this.owner.verificationCodeInput),
                                new ResponseHandler(this, 11));
                    } else {
                        mContext = this.owner.context;
                        new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_account_error", "string",
                                mContext.getPackageName())).show();
                    }

                }
                break;
            case 1:
                // A code request needs only the email; the code and password fields are not read
                // here.
                if (androidx.core.widget.TextFields.trimmedLength(this.owner.emailInput) == 0) {
                    mContext = this.owner.context;
                    new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_email_not_null", "string",
                            mContext.getPackageName())).show();
                } else {
                    boolean isEmail = EventLogger.isValidEmail(this.owner.emailInput.getText().toString());
                    if (isEmail) {
                        // Requests with type "2", the trimmed email and an empty area code.
                        this.owner.presenter.sendVerificationCode("2", androidx.core.widget.TextFields.trimmedText(this.owner.emailInput), "",
                                this.owner.apiClient, this.owner.gameConfig);
                        // Message 1 is posted as soon as sendVerificationCode returns, without
                        // waiting for a reply; the dialog's own onCodeSent does nothing.
                        this.owner.handler.sendEmptyMessage(1);
                    } else {
                        mContext = this.owner.context;
                        new MessageDialog(mContext, SdkUtils.getIdentifier(mContext, "myhw_sdk_string_account_error", "string",
                                mContext.getPackageName())).show();
                    }

                }

                break;
            default:
                // Back: the dialog is dismissed before the login check runs.
                this.owner.dismiss();
                SdkManager.getInstance().checkLogin();
                break;
        }
    }

}
