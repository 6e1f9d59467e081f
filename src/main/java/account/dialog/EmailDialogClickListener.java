package account.dialog;

import android.view.View;

import com.bumptech.glide.c_2;

import analytics.EventLogger;
import message.MessageDialog;

/**
 * Click handler for the email password-recovery dialog: 0 switches to phone recovery, 1 sends a
 * code, 2 checks the code, and anything else returns to login.
 */
public final class EmailDialogClickListener implements View.OnClickListener {
    public final int action;
    public final PasswordRecoveryDialog dialog;

    public EmailDialogClickListener(PasswordRecoveryDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                ForgotPasswordPhoneDialog phoneDialog = new ForgotPasswordPhoneDialog(this.dialog.context, this.dialog.listener, this.dialog.sdkConfig, this.dialog.accountInfo);
                if (!phoneDialog.isShowing()) {
                    phoneDialog.show();
                    phoneDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 1:
                // The email must be non-empty and pass the email check before a code is sent.
                if (androidx.core.widget.TextFields.trimmedLength(dialog.emailInput) == 0) {
                    new MessageDialog(dialog.context, c_2.H(dialog.context, "myhw_sdk_string_account_not_null", "string", dialog.context.getPackageName())).show();
                } else if (!EventLogger.isValidEmail(dialog.emailInput.getText().toString())) {
                    new MessageDialog(dialog.context, c_2.H(dialog.context, "myhw_sdk_string_account_error", "string", dialog.context.getPackageName())).show();
                } else {
                    // The first argument is "1" in both the email and the phone flows. Only the
                    // phone flow fills the third argument, with its area code; here it is empty.
                    String areaCode = "1";
                    String account = androidx.core.widget.TextFields.trimmedText(dialog.emailInput);
                    String token = "";
                    dialog.presenter.sendVerificationCode(areaCode, account, token, dialog.sdkConfig, dialog.accountInfo);
                }
                break;
            case 2:
                if (androidx.core.widget.TextFields.trimmedLength(dialog.emailInput) == 0) {
                    new MessageDialog(dialog.context, c_2.H(dialog.context, "myhw_sdk_string_account_not_null", "string", dialog.context.getPackageName())).show();
                } else if (!EventLogger.isValidEmail(dialog.emailInput.getText().toString())) {
                    new MessageDialog(dialog.context, c_2.H(dialog.context, "myhw_sdk_string_account_error", "string", dialog.context.getPackageName())).show();
                } else if (androidx.core.widget.TextFields.trimmedLength(dialog.verificationCodeInput) == 0) {
                    new MessageDialog(dialog.context, c_2.H(dialog.context, "myhw_sdk_string_verification_code_not_null", "string", dialog.context.getPackageName())).show();
                } else {
                    String token = "";
                    // Argument order is email, code, token, then accountInfo before sdkConfig, the
                    // reverse of sendVerificationCode.
                    dialog.presenter.checkVerificationCode(androidx.core.widget.TextFields.trimmedText(dialog.emailInput), androidx.core.widget.TextFields.trimmedText(dialog.verificationCodeInput), token, dialog.accountInfo, dialog.sdkConfig);
                }
                break;
            default:
                dialog.dismiss();
                LoginAccountDialog loginDialog = new LoginAccountDialog(dialog.context, dialog.listener, dialog.sdkConfig, dialog.accountInfo);
                if (!loginDialog.isShowing()) {
                    loginDialog.show();
                    loginDialog.setCanceledOnTouchOutside(false);
                }
        }

    }
}
