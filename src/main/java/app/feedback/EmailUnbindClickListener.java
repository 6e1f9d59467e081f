/*
 * Handles the buttons of PasswordRecoveryDialog for unbinding an email, picked by the action code
 * given at construction. Action 0 requests a verification code for the entered email through the
 * dialog's presenter. Action 1 sends the unbind request with the email and the code. Any other
 * code dismisses the dialog and asks SdkManager to check the login. Each check that fails shows
 * one message and ends the click.
 */
package app.feedback;

import android.view.View;

import account.dialog.PasswordRecoveryDialog;
import analytics.EventLogger;
import app.sdk.SdkManager;
import message.MessageDialog;

public final class EmailUnbindClickListener implements View.OnClickListener {
    public final int action;
    public final PasswordRecoveryDialog dialog;

    public EmailUnbindClickListener(final PasswordRecoveryDialog dialog, final int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.action){
            case 0:
                // Emptiness is tested on the trimmed text, but the format check below runs on the
                // text as typed. The request itself carries the trimmed text.
                if (androidx.core.widget.TextFields.trimmedLength(dialog.emailInput) == 0) {
                    new MessageDialog(dialog.context, com.bumptech.glide.SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_not_null", "string", dialog.context.getPackageName())).show();
                    break;
                }
                if (!EventLogger.isValidEmail(this.dialog.emailInput.getText().toString())) {
                    new MessageDialog(dialog.context, com.bumptech.glide.SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_error", "string", dialog.context.getPackageName())).show();
                    break;
                }
                // For an email address, type "3" is sent with an empty area code.
                this.dialog.presenter.sendVerificationCode("3", androidx.core.widget.TextFields.trimmedText(this.dialog.emailInput), "", this.dialog.apiClient, this.dialog.gameConfig);
                break;
            case 1:
                if (androidx.core.widget.TextFields.trimmedLength(dialog.emailInput) == 0) {
                    new MessageDialog(dialog.context, com.bumptech.glide.SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_not_null", "string", dialog.context.getPackageName())).show();
                    break;
                }
                if (!EventLogger.isValidEmail(this.dialog.emailInput.getText().toString())) {
                    new MessageDialog(dialog.context, com.bumptech.glide.SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_error", "string", dialog.context.getPackageName())).show();
                    break;
                }
                if (androidx.core.widget.TextFields.trimmedLength(this.dialog.verificationCodeInput) == 0) {
                    new MessageDialog(dialog.context, com.bumptech.glide.SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_verification_code_not_null", "string", dialog.context.getPackageName())).show();
                    break;
                }
                // Unbind uses type "4" with an empty area code. The callback gets this listener
                // and code 0, while the phone listener uses code 1.
                this.dialog.apiClient.unbindThirdparty(new ActionCallback(this, 0), this.dialog.gameConfig, "4", androidx.core.widget.TextFields.trimmedText(this.dialog.emailInput), "", androidx.core.widget.TextFields.trimmedText(this.dialog.verificationCodeInput));
                break;
            default:
                dialog.dismiss();
                SdkManager.getInstance().checkLogin();
                break;
        }
    }
}
