package accountpopup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import app.dialog.MessageDialog;
import app.feedback.ActionCallback;

/**
 * Mode 0 handles a tap on an account row. Any other mode handles a tap on that row's delete
 * button.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final int mode;
    public final AccountListAdapter adapter;
    public final int position;

    public AccountClickListener(AccountListAdapter accountListAdapter, int i, int i2) {
        this.mode = i2;
        this.adapter = accountListAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        AccountListAdapter accountListAdapter = this.adapter;
        switch (i) {
            case 0:
                // With no callback the tap does nothing, and the popup stays open.
                if (accountListAdapter.callback != null) {
                    Bundle bundle = new Bundle();
                    List list = accountListAdapter.accounts;
                    int i2 = this.position;
                    // The bundle keys differ from the field names: accountType carries nickname
                    // and istemp carries loggedIn.
                    bundle.putString("accountType", ((UserInfo) list.get(i2)).nickname);
                    bundle.putString("uname", ((UserInfo) list.get(i2)).username);
                    bundle.putString("upwd", ((UserInfo) list.get(i2)).password);
                    bundle.putBoolean("istemp", ((UserInfo) list.get(i2)).loggedIn);
                    // The callback runs before the popup is dismissed.
                    accountListAdapter.callback.onResult(bundle);
                    PopupWindow popupWindow = accountListAdapter.popup;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        return;
                    }
                    return;
                }
                return;
            default:
                // firstShow is static, so the delete confirmation opens only once across all
                // adapters in the process. Later delete taps fall through until the flag is true
                // again.
                if (AccountListAdapter.firstShow) {
                    AccountListAdapter.firstShow = false;
                    Context context = accountListAdapter.context;
                    ActionCallback actionCallback = new ActionCallback(this, 15);
                    String packageName = context.getPackageName();
                    Context context2 = accountListAdapter.context;
                    int tipRes = com.bumptech.glide.SdkUtils.getIdentifier(context2, "myhw_sdk_string_delete_account_tip2", "string", packageName);
                    int noRes = com.bumptech.glide.SdkUtils.getIdentifier(context2, "myhw_sdk_string_no", "string", context2.getPackageName());
                    int yesRes = com.bumptech.glide.SdkUtils.getIdentifier(context2, "myhw_sdk_string_yes", "string", context2.getPackageName());
                    // The dialog is kept on the adapter, replacing any earlier one.
                    accountListAdapter.dialog = new MessageDialog(context, actionCallback, tipRes, noRes, yesRes);
                    accountListAdapter.dialog.show();
                    // The dismiss listener is attached after show().
                    accountListAdapter.dialog.setOnDismissListener(new AccountDialogDismissListener());
                    return;
                }
                return;
        }
    }
}
