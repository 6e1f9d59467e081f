package account.dialog;

import android.content.Context;
import android.view.View;

import accountpopup.GameConfig;
import app.api.ApiClient;
import login.LoginCallback;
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
        int kind = this.kind;
        EmailResetPasswordDialog emailResetPasswordDialog = this.owner;
        switch (kind) {
            case 0:
                if (androidx.core.widget.TextFields.trimmedLength(emailResetPasswordDialog.newPasswordInput) == 0) {
                    Context context = emailResetPasswordDialog.context;
                    new MessageDialog(context, com.bumptech.glide.c_2.H(context, "myhw_sdk_string_password_not_null", "string", context.getPackageName())).show();
                    return;
                } else if (androidx.core.widget.TextFields.trimmedLength(emailResetPasswordDialog.confirmPasswordInput) == 0) {
                    Context context = emailResetPasswordDialog.context;
                    new MessageDialog(context, com.bumptech.glide.c_2.H(context, "myhw_sdk_string_password_not_null", "string", context.getPackageName())).show();
                    return;
                } else if (!androidx.core.widget.TextFields.trimmedText(emailResetPasswordDialog.newPasswordInput).equals(emailResetPasswordDialog.confirmPasswordInput.getText().toString().trim())) {
                    Context context = emailResetPasswordDialog.context;
                    new MessageDialog(context, com.bumptech.glide.c_2.H(context, "myhw_sdk_string_password_inconformity", "string", context.getPackageName())).show();
                    return;
                } else {
                    emailResetPasswordDialog.presenter.resetPassword(emailResetPasswordDialog.confirmPasswordInput.getText().toString().trim(), emailResetPasswordDialog.account, "", emailResetPasswordDialog.verificationId, emailResetPasswordDialog.sdkConfig, emailResetPasswordDialog.tracker);
                    return;
                }
            default:
                emailResetPasswordDialog.dismiss();
                Context context = emailResetPasswordDialog.context;
                LoginCallback loginCallback = emailResetPasswordDialog.callback;
                ApiClient apiClient = emailResetPasswordDialog.tracker;
                GameConfig gameConfig = emailResetPasswordDialog.sdkConfig;
                PasswordRecoveryDialog passwordRecoveryDialog = new PasswordRecoveryDialog(context, loginCallback, apiClient, gameConfig);
                if (!passwordRecoveryDialog.isShowing()) {
                    passwordRecoveryDialog.show();
                    passwordRecoveryDialog.setCanceledOnTouchOutside(false);
                    return;
                }
                return;
        }
    }
}
