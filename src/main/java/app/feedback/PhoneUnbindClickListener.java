/*
 * Handles the buttons of PhoneBindDialog for a phone number, picked by action code. Action 0 sends
 * the unbind request with the number, area code and verification code. Action 1 asks the presenter
 * to send a code to the number. Any other code only dismisses the dialog, with no login check. A
 * failed check shows one message and ends the click.
 */
package app.feedback;

import android.view.View;

import analytics.EventLogger;
import message.MessageDialog;

public final class PhoneUnbindClickListener implements View.OnClickListener {
    public final int action;
    public final PhoneBindDialog owner;

    public PhoneUnbindClickListener(final PhoneBindDialog owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.action){
            case 0:
                if (androidx.core.widget.TextFields.trimmedLength(owner.firstInput) == 0) {
                    new MessageDialog(owner.context, com.bumptech.glide.SdkUtils.getIdentifier(owner.context, "myhw_sdk_string_account_not_null", "string", owner.context.getPackageName())).show();
                    break;
                }
                // Unlike action 1, this action checks the code field before the number format.
                if (androidx.core.widget.TextFields.trimmedLength(this.owner.secondInput) == 0) {
                    new MessageDialog(owner.context, com.bumptech.glide.SdkUtils.getIdentifier(owner.context, "myhw_sdk_string_verification_code_not_null", "string", owner.context.getPackageName())).show();
                    break;
                }
                // The format check sees the trimmed area code joined to the number as typed, so
                // "+81" and "9012345678" give "+819012345678".
                if (!EventLogger.isValidPhone(this.owner.areaCodeView.getText().toString().trim() + this.owner.firstInput.getText().toString())) {
                    new MessageDialog(owner.context, com.bumptech.glide.SdkUtils.getIdentifier(owner.context, "myhw_sdk_string_account_error", "string", owner.context.getPackageName())).show();
                    break;
                }
                // Splitting on "+" turns "+81" into "" and "81", so index 1 is the bare code. The
                // area code text must contain a "+" for that index to exist.
                final String areaCode = this.owner.areaCodeView.getText().toString().trim().split("\\+")[1];
                // Unbind uses type "7", and the callback gets code 1, where the email listener
                // uses 0.
                this.owner.apiClient.unbindThirdparty(new ActionCallback(this, 1), this.owner.gameConfig, "7", androidx.core.widget.TextFields.trimmedText(this.owner.firstInput), areaCode, androidx.core.widget.TextFields.trimmedText(this.owner.secondInput));
                break;
            case 1:
                if (androidx.core.widget.TextFields.trimmedLength(owner.firstInput) == 0) {
                    new MessageDialog(owner.context, com.bumptech.glide.SdkUtils.getIdentifier(owner.context, "myhw_sdk_string_account_not_null", "string", owner.context.getPackageName())).show();
                    break;
                }
                if (!EventLogger.isValidPhone(this.owner.areaCodeView.getText().toString().trim() + this.owner.firstInput.getText().toString())) {
                    new MessageDialog(owner.context, com.bumptech.glide.SdkUtils.getIdentifier(owner.context, "myhw_sdk_string_account_error", "string", owner.context.getPackageName())).show();
                    break;
                }
                this.owner.presenter.sendVerificationCode("3", androidx.core.widget.TextFields.trimmedText(this.owner.firstInput), this.owner.areaCodeView.getText().toString().trim().split("\\+")[1], this.owner.apiClient, this.owner.gameConfig);
                break;
            default:
                owner.dismiss();
                break;
        }
    }
}
