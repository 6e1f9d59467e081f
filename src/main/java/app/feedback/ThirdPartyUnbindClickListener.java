/*
 * Handles UnbindAccountDialog's buttons. Action 0 sends an unbind request for the dialog's account
 * type, and every other code dismisses the dialog and re-checks the login.
 */
package app.feedback;

import android.view.View;

import account.dialog.UnbindAccountDialog;
import app.sdk.SdkManager;
import callbacks.ResponseHandler;

public final class ThirdPartyUnbindClickListener implements View.OnClickListener {
    public final int action;
    public final UnbindAccountDialog dialog;

    @Override
    public void onClick(View view) {
        switch (this.action){
            case 0:
                // Only the types "2", "3" and "10" send a request, passing the type unchanged with
                // empty other fields; any other type does nothing.
                if (((String) this.dialog.accountType).equals("2") || ((String) this.dialog.accountType).equals("3") || ((String) this.dialog.accountType).equals("10")) {
                    this.dialog.apiClient.unbindThirdparty(new ResponseHandler(this, 29), this.dialog.gameConfig, (String) this.dialog.accountType, "", "", "");
                    break;
                }
                break;
            default:
                dialog.dismiss();
                SdkManager.getInstance().checkLogin();
                break;
        }
    }

    public ThirdPartyUnbindClickListener(UnbindAccountDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
