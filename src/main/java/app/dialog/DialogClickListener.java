/*
 * Turns a tap on one of PromptDialog's update buttons into a dismissal followed by a choice code
 * sent to the callback. Action 0 reports 1, action 1 reports 0 and any other action, such as the
 * cancel button's 2, reports -1.
 */
package app.dialog;

import android.view.View;

import app.callback.ClickCallback;

public final class DialogClickListener implements View.OnClickListener {

    public final PromptDialog dialog;
    public final ClickCallback callback;
    public final int action;

    public DialogClickListener(PromptDialog dialog, ClickCallback callback, int action) {
        this.action = action;
        this.dialog = dialog;
        this.callback = callback;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Each branch dismisses first, so the callback always runs with the dialog already
                // closed.
                dialog.dismiss();
                callback.onChoice(1);
                return;
            case 1:
                dialog.dismiss();
                callback.onChoice(0);
                return;
            default:
                dialog.dismiss();
                callback.onChoice(-1);
                return;
        }
    }
}
