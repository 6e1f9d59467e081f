/*
 * Handles clicks in the email mode of PasswordRecoveryDialog, where setListeners numbers them 0 to
 * 3. Action 0 swaps to ForgotPasswordPhoneDialog, 1 requests an email code, 2 submits the code for
 * checking, and any other action returns to LoginAccountDialog. Both server steps go through the
 * dialog's AccountApi presenter. The presenter was given that dialog as its AccountListener, so
 * the dialog handles the replies.
 */
package account.dialog;

import android.view.View;

import com.bumptech.glide.SdkUtils;

import analytics.EventLogger;
import message.MessageDialog;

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
                // The email dialog's listener is passed on, so the login callback follows the user
                // into the phone flow.
                ForgotPasswordPhoneDialog phoneDialog = new ForgotPasswordPhoneDialog(this.dialog.context, this.dialog.listener, this.dialog.apiClient, this.dialog.gameConfig);
                if (!phoneDialog.isShowing()) {
                    phoneDialog.show();
                    phoneDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 1:
                // Checks run in order and stop at the first failure: an empty trimmed email, then
                // a bad email format. Each failure is reported in a MessageDialog built from a
                // string resource id.
                if (androidx.core.widget.TextFields.trimmedLength(dialog.emailInput) == 0) {
                    new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_not_null", "string", dialog.context.getPackageName())).show();
                } else if (!EventLogger.isValidEmail(dialog.emailInput.getText().toString())) {
                    new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_error", "string", dialog.context.getPackageName())).show();
                } else {
                    // Sends code type "1", the trimmed email as the account and an empty area
                    // code, since an email has no area.
                    String codeType = "1";
                    String account = androidx.core.widget.TextFields.trimmedText(dialog.emailInput);
                    String areaCode = "";
                    dialog.presenter.sendVerificationCode(codeType, account, areaCode, dialog.apiClient, dialog.gameConfig);
                }
                break;
            case 2:
                // Runs the same email checks as action 1, then requires a non-empty code. So when
                // both fields are wrong, the email error is the one shown.
                if (androidx.core.widget.TextFields.trimmedLength(dialog.emailInput) == 0) {
                    new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_not_null", "string", dialog.context.getPackageName())).show();
                } else if (!EventLogger.isValidEmail(dialog.emailInput.getText().toString())) {
                    new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_error", "string", dialog.context.getPackageName())).show();
                } else if (androidx.core.widget.TextFields.trimmedLength(dialog.verificationCodeInput) == 0) {
                    new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_verification_code_not_null", "string", dialog.context.getPackageName())).show();
                } else {
                    String areaCode = "";
                    // Argument order is email, code, area code, then gameConfig before apiClient, the
                    // reverse of sendVerificationCode.
                    dialog.presenter.checkVerificationCode(androidx.core.widget.TextFields.trimmedText(dialog.emailInput), androidx.core.widget.TextFields.trimmedText(dialog.verificationCodeInput), areaCode, dialog.gameConfig, dialog.apiClient);
                }
                break;
            default:
                // Reached for action 3, the back view, and for any unknown action.
                dialog.dismiss();
                LoginAccountDialog loginDialog = new LoginAccountDialog(dialog.context, dialog.listener, dialog.apiClient, dialog.gameConfig);
                if (!loginDialog.isShowing()) {
                    loginDialog.show();
                    loginDialog.setCanceledOnTouchOutside(false);
                }
        }

    }
}
