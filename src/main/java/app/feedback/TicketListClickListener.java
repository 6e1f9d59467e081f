/*
 * Handles the two header icons of TicketListDialog. Index 0 dismisses it and calls
 * SdkManager.checkLogin. Any other index dismisses it and opens a new FeedbackDialog built from
 * the list dialog's context, callback, ApiClient and config.
 */
package app.feedback;

import android.view.View;

import app.sdk.SdkManager;

public final class TicketListClickListener implements View.OnClickListener {
    public final TicketListDialog dialog;
    public final int index;

    public TicketListClickListener(TicketListDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                // 返回
                dialog.dismiss();
                SdkManager.getInstance().checkLogin();
                break;
            default:
                // 提交反馈
                dialog.dismiss();
                FeedbackDialog feedbackDialog = new FeedbackDialog(dialog.context, dialog.callback, dialog.apiClient, dialog.config);
                // A newly built dialog is not showing yet, so it is shown, then taps outside it
                // are set not to cancel it.
                if (!feedbackDialog.isShowing()) {
                    feedbackDialog.show();
                    feedbackDialog.setCanceledOnTouchOutside(false);
                }
                break;
        }
    }
}
