/*
 * Handles a tap on one row of the account popup list. Mode 0 sends the chosen account's fields to
 * the adapter's callback in a Bundle and then closes the popup. Any other mode opens a yes/no
 * delete prompt, and only while AccountListAdapter.firstShow is true.
 */
package accountpopup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import app.dialog.PromptDialog;
import app.feedback.ActionCallback;

public final class AccountClickListener implements View.OnClickListener {
    public final int mode;
    public final AccountListAdapter adapter;
    /**
     * Index into adapter.accounts, fixed when the row was bound; if the list later shrinks, the
     * get calls throw IndexOutOfBoundsException.
     */
    public final int position;

    public AccountClickListener(AccountListAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // With no callback the tap does nothing and the popup stays open.
                if (adapter.callback != null) {
                    Bundle bundle = new Bundle();
                    List list = adapter.accounts;
                    // The bundle key accountType carries type and istemp carries isTemp.
                    bundle.putString("accountType", ((UserInfo) list.get(position)).type);
                    bundle.putString("uname", ((UserInfo) list.get(position)).username);
                    bundle.putString("upwd", ((UserInfo) list.get(position)).password);
                    bundle.putBoolean("istemp", ((UserInfo) list.get(position)).isTemp);
                    adapter.callback.onResult(bundle);
                    // The popup is dismissed only after onResult returns, so the callback runs
                    // while the popup is still showing.
                    PopupWindow popupWindow = adapter.popup;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        return;
                    }
                    return;
                }
                return;
            default:
                // The first delete tap clears firstShow and shows the prompt; later taps return at
                // once until firstShow is true again.
                if (AccountListAdapter.firstShow) {
                    AccountListAdapter.firstShow = false;
                    Context context = adapter.context;
                    ActionCallback actionCallback = new ActionCallback(this, 15);
                    String packageName = context.getPackageName();
                    int tipRes = com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_delete_account_tip2", "string", packageName);
                    int noRes = com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_no", "string", context.getPackageName());
                    int yesRes = com.bumptech.glide.SdkUtils.getIdentifier(context, "myhw_sdk_string_yes", "string", context.getPackageName());
                    // The message, no and yes labels are ids from getIdentifier by name in this
                    // package; the prompt is kept in the adapter's public dialog field.
                    adapter.dialog = new PromptDialog(context, actionCallback, tipRes, noRes, yesRes);
                    adapter.dialog.show();
                    adapter.dialog.setOnDismissListener(new AccountDialogDismissListener());
                    return;
                }
                return;
        }
    }
}
