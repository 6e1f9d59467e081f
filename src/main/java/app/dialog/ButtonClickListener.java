package app.dialog;

import android.os.Bundle;
import android.view.View;

import app.alert.AlertDialogBase;
import app.callback.ClickCallback;
import ui.popup.BaseDialog;

public final class ButtonClickListener implements View.OnClickListener {

    public final BaseDialog dialog;
    public final ClickCallback callback;
    public final int action;

    public ButtonClickListener(BaseDialog dialog, ClickCallback callback, int i) {
        this.action = i;
        this.dialog = dialog;
        this.callback = callback;
    }

    public final void onClick(View view) {
        int i = this.action;
        ClickCallback callback = this.callback;
        BaseDialog dialog = this.dialog;
        // Tag 0 reports 1, tag 1 reports 2 and any other tag reports 1. Tags 0 and 1 need a
        // MessageDialog. Other tags need an AlertDialogBase, or the cast throws.
        switch (i) {
            case 0:
                ((MessageDialog) dialog).dismiss();
                Bundle bundle = new Bundle();
                callback.onChoice(1);
                return;
            case 1:
                ((MessageDialog) dialog).dismiss();
                Bundle bundle2 = new Bundle();
                callback.onChoice(2);
                return;
            default:
                ((AlertDialogBase) dialog).dismiss();
                Bundle bundle3 = new Bundle();
                callback.onChoice(1);
                return;
        }
    }
}
