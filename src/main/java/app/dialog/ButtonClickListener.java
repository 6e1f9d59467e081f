package app.dialog;

import android.view.View;

import app.alert.AlertDialogBase;
import app.callback.ClickCallback;
import ui.popup.BaseDialog;

public final class ButtonClickListener implements View.OnClickListener {

    public final BaseDialog dialog;
    public final ClickCallback callback;
    public final int action;

    public ButtonClickListener(BaseDialog dialog, ClickCallback callback, int action) {
        this.action = action;
        this.dialog = dialog;
        this.callback = callback;
    }

    public final void onClick(View view) {
        // Tag 0 reports 1, tag 1 reports 2 and any other tag reports 1. Tags 0 and 1 need a
        // PromptDialog. Other tags need an AlertDialogBase, or the cast throws.
        switch (action) {
            case 0:
                ((PromptDialog) dialog).dismiss();
                callback.onChoice(1);
                return;
            case 1:
                ((PromptDialog) dialog).dismiss();
                callback.onChoice(2);
                return;
            default:
                ((AlertDialogBase) dialog).dismiss();
                callback.onChoice(1);
                return;
        }
    }
}
