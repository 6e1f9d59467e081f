/*
 * Handles clicks in ForgotPasswordPhoneDialog, the phone counterpart of the email recovery screen.
 * Action 0 swaps to PasswordRecoveryDialog in email mode, 1 checks the entered code, 2 requests a
 * code, and any other action returns to LoginAccountDialog. Phone numbers are validated together
 * with the area code text, and only the part after its '+' is sent as the area.
 */
package account.dialog;

import android.view.View;

import com.bumptech.glide.SdkUtils;

import analytics.EventLogger;
import message.MessageDialog;

public final class PhoneDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ForgotPasswordPhoneDialog dialog;

    public PhoneDialogClickListener(ForgotPasswordPhoneDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                // Uses the four-argument constructor, so the email dialog opens in password
                // recovery mode, not unbind mode.
                PasswordRecoveryDialog byEmailDialog = new PasswordRecoveryDialog(dialog.context, dialog.callback, dialog.apiClient, dialog.gameConfig);
                if (!byEmailDialog.isShowing()) {
                    byEmailDialog.show();
                    byEmailDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 1:
                // Checks run in order: empty number, empty code, then format. Unlike the email
                // flow, an empty code is reported before a bad account. The format check joins the
                // trimmed area text to the untrimmed number, so "+86" and "12345" give "+8612345".
                if (androidx.core.widget.TextFields.trimmedLength(dialog.phoneInput) == 0) {
                    new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_not_null", "string", dialog.context.getPackageName())).show();
                } else if (androidx.core.widget.TextFields.trimmedLength(dialog.codeInput) == 0) {
                    new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_verification_code_not_null", "string", dialog.context.getPackageName())).show();
                } else if (!EventLogger.isValidPhone(dialog.areaCodeText.getText().toString().trim() + dialog.phoneInput.getText().toString())) {
                    new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_error", "string", dialog.context.getPackageName())).show();
                } else {
                    // Relies on the area text containing '+': "+86".split("\\+") gives ["", "86"],
                    // so "86" is sent.
                    String area = dialog.areaCodeText.getText().toString().trim().split("\\+")[1];
                    String account = androidx.core.widget.TextFields.trimmedText(dialog.phoneInput);
                    String code = androidx.core.widget.TextFields.trimmedText(dialog.codeInput);
                    // Argument order is number, code, area. The email flow passes an empty area
                    // code where this passes the area.
                    dialog.presenter.checkVerificationCode(account, code, area, dialog.gameConfig, dialog.apiClient);
                }
                break;
            case 2:
                if (androidx.core.widget.TextFields.trimmedLength(dialog.phoneInput) == 0) {
                    // Sending a code needs no code field, so only the number is checked: first
                    // that it is not empty, then its format with the area prefix.
                    new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_not_null", "string", dialog.context.getPackageName())).show();
                } else if (!EventLogger.isValidPhone(dialog.areaCodeText.getText().toString().trim() + dialog.phoneInput.getText().toString())) {
                    new MessageDialog(dialog.context, SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_account_error", "string", dialog.context.getPackageName())).show();
                } else {
                    String area = dialog.areaCodeText.getText().toString().trim().split("\\+")[1];
                    String account = androidx.core.widget.TextFields.trimmedText(dialog.phoneInput);
                    // Uses code type "1" as in the email flow, but with the parsed area instead of
                    // an empty one.
                    String codeType = "1";
                    dialog.presenter.sendVerificationCode(codeType, account, area, dialog.apiClient, dialog.gameConfig);
                }
                break;
            default:
                //跳轉回登入畫面
                dialog.dismiss();
                LoginAccountDialog loginDialog = new LoginAccountDialog(dialog.context, dialog.callback, dialog.apiClient, dialog.gameConfig);
                if (!loginDialog.isShowing()) {
                    loginDialog.show();
                    loginDialog.setCanceledOnTouchOutside(false);
                }
        }

    }
}
