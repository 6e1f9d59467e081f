/*
 * Reacts to checkbox toggles in LoginDialog; the kind number given at construction picks the
 * behaviour, and only kind 0, the saved-account dropdown box, does anything.
 */
package account.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import app.sdk.SdkManager;

public final class AccountDropdownListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final LoginDialog dialog;

    public AccountDropdownListener(LoginDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                LoginDialog dialog = this.dialog;
                // Only checking reacts. It closes the soft keyboard using the checkbox's window
                // token, then sizes the popup to userLayout's width and opens it below userLayout,
                // 20 px higher because of the -20 y offset. Unchecking does nothing.
                if (!isChecked) {
                    return;
                }
                ((InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(dialog.userListCheck.getWindowToken(), 0);
                dialog.userPopup.getClass();
                dialog.userPopup.setWidth(dialog.userLayout.getWidth());
                dialog.userPopup.showAsDropDown(dialog.userLayout, 0, -20);
                SdkManager.logDebug("我已选中");
                return;
            default:
                return;
        }
    }
}
