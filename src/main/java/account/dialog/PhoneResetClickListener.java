/*
 * Handles taps on the phone reset form of PhoneResetPasswordDialog. Kind 0 checks the two password
 * fields and submits the reset. Any other kind, used for the back icon, closes the form and opens
 * ForgotPasswordPhoneDialog.
 */
package account.dialog;

import android.content.Context;
import android.view.View;

import message.MessageDialog;

public final class PhoneResetClickListener implements View.OnClickListener {
    public final int kind;
    public final PhoneResetPasswordDialog owner;

    public PhoneResetClickListener(PhoneResetPasswordDialog phoneResetPasswordDialog, int kind) {
        this.kind = kind;
        this.owner = phoneResetPasswordDialog;
    }

    @Override
    public final void onClick(View view) {
        PhoneResetPasswordDialog phoneResetPasswordDialog = this.owner;
        switch (this.kind) {
            case 0:
                // Checks run in order and stop at the first failure: empty new password, then
                // empty confirm password (same not-null message), then a mismatch. For example,
                // "pass1" against "pass2" shows the inconformity string and sends nothing.
                if (androidx.core.widget.TextFields.trimmedLength(phoneResetPasswordDialog.newPasswordInput) == 0) {
                    Context context = phoneResetPasswordDialog.context;
                    new MessageDialog(context, com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_password_not_null", "string", context.getPackageName())).show();
                    return;
                } else if (androidx.core.widget.TextFields.trimmedLength(phoneResetPasswordDialog.confirmPasswordInput) == 0) {
                    Context context = phoneResetPasswordDialog.context;
                    new MessageDialog(context, com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_password_not_null", "string", context.getPackageName())).show();
                    return;
                } else if (!androidx.core.widget.TextFields.trimmedText(phoneResetPasswordDialog.newPasswordInput).equals(phoneResetPasswordDialog.confirmPasswordInput.getText().toString().trim())) {
                    Context context = phoneResetPasswordDialog.context;
                    new MessageDialog(context, com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_password_inconformity", "string", context.getPackageName())).show();
                    return;
                } else {
                    // Submits the trimmed confirm text, which has just matched the new password,
                    // with the dialog's account, country code, verification code, config and
                    // client. AccountApi was built with the dialog as its listener.
                    phoneResetPasswordDialog.presenter.resetPassword(phoneResetPasswordDialog.confirmPasswordInput.getText().toString().trim(), phoneResetPasswordDialog.account, phoneResetPasswordDialog.countryCode, phoneResetPasswordDialog.verificationCode, phoneResetPasswordDialog.gameConfig, phoneResetPasswordDialog.apiClient);
                    return;
                }
            default:
                phoneResetPasswordDialog.dismiss();
                // A new phone recovery dialog is built with the same callback, client and config,
                // and taps outside it cannot cancel it.
                ForgotPasswordPhoneDialog forgotPasswordPhoneDialog = new ForgotPasswordPhoneDialog(phoneResetPasswordDialog.context, phoneResetPasswordDialog.callback, phoneResetPasswordDialog.apiClient, phoneResetPasswordDialog.gameConfig);
                if (!forgotPasswordPhoneDialog.isShowing()) {
                    forgotPasswordPhoneDialog.show();
                    forgotPasswordPhoneDialog.setCanceledOnTouchOutside(false);
                    return;
                }
                return;
        }
    }
}
