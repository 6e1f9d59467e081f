/*
 * Handles taps on the email reset form of EmailResetPasswordDialog. Kind 0 validates both password
 * fields and asks the presenter to reset. Any other kind, used for the back icon, closes the form
 * and opens PasswordRecoveryDialog.
 */
package account.dialog;

import android.content.Context;
import android.view.View;

import message.MessageDialog;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final EmailResetPasswordDialog owner;

    public ResetPasswordClickListener(EmailResetPasswordDialog emailResetPasswordDialog, int kind) {
        this.kind = kind;
        this.owner = emailResetPasswordDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EmailResetPasswordDialog emailResetPasswordDialog = this.owner;
        switch (this.kind) {
            case 0:
                // Checks stop at the first failure: empty new password, then empty confirm
                // password (both show the not-null message), then a mismatch with the trimmed
                // confirm text. For example, "pass1" against "pass2" shows the inconformity string
                // and no request is sent.
                if (androidx.core.widget.TextFields.trimmedLength(emailResetPasswordDialog.newPasswordInput) == 0) {
                    Context context = emailResetPasswordDialog.context;
                    new MessageDialog(context, com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_password_not_null", "string", context.getPackageName())).show();
                    return;
                } else if (androidx.core.widget.TextFields.trimmedLength(emailResetPasswordDialog.confirmPasswordInput) == 0) {
                    Context context = emailResetPasswordDialog.context;
                    new MessageDialog(context, com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_password_not_null", "string", context.getPackageName())).show();
                    return;
                } else if (!androidx.core.widget.TextFields.trimmedText(emailResetPasswordDialog.newPasswordInput).equals(emailResetPasswordDialog.confirmPasswordInput.getText().toString().trim())) {
                    Context context = emailResetPasswordDialog.context;
                    new MessageDialog(context, com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_password_inconformity", "string", context.getPackageName())).show();
                    return;
                } else {
                    // The empty third argument sits where the phone flow passes its country code.
                    // The password sent is the trimmed confirm text, which has just matched the
                    // new one.
                    emailResetPasswordDialog.presenter.resetPassword(emailResetPasswordDialog.confirmPasswordInput.getText().toString().trim(), emailResetPasswordDialog.account, "", emailResetPasswordDialog.verificationCode, emailResetPasswordDialog.gameConfig, emailResetPasswordDialog.apiClient);
                    return;
                }
            default:
                emailResetPasswordDialog.dismiss();
                // Replaces this dialog with a new recovery dialog that uses the same callback,
                // client and config. Taps outside the new dialog cannot cancel it.
                PasswordRecoveryDialog passwordRecoveryDialog = new PasswordRecoveryDialog(emailResetPasswordDialog.context, emailResetPasswordDialog.callback, emailResetPasswordDialog.apiClient, emailResetPasswordDialog.gameConfig);
                if (!passwordRecoveryDialog.isShowing()) {
                    passwordRecoveryDialog.show();
                    passwordRecoveryDialog.setCanceledOnTouchOutside(false);
                    return;
                }
                return;
        }
    }
}
