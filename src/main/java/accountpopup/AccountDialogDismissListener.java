package accountpopup;

import android.content.DialogInterface;

/** When the delete confirmation closes, the next delete tap may open it again. */
public final class AccountDialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        AccountListAdapter.firstShow = true;
    }
}
