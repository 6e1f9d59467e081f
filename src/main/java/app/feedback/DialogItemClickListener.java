/*
 * Handles taps on list rows in two dialogs. In the order record list it closes that dialog and
 * opens FeedbackDialog; in the ticket list it closes the list and opens the chat for the tapped
 * ticket. Each path builds the new dialog from the context, callback, ApiClient and config of the
 * dialog it replaces.
 */
package app.feedback;

import android.view.View;
import android.widget.AdapterView;

import accountpopup.ConsultRecord;
import ui.popup.BaseDialog;

/** 反馈对话框项目点击监听器 */
public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * action 0 expects an OrderRecordDialog, any other value a TicketListDialog; a mismatch
     * throws ClassCastException.
     */
    public final int action;
    public final BaseDialog dialog;

    public DialogItemClickListener(BaseDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (action) {
            case 0: // OrderRecordDialog
                OrderRecordDialog orderRecordDialog = (OrderRecordDialog) dialog;
                orderRecordDialog.dismiss();
                FeedbackDialog feedbackDialog = new FeedbackDialog(orderRecordDialog.context, orderRecordDialog.callback, orderRecordDialog.apiClient, orderRecordDialog.config);
                if (!feedbackDialog.isShowing()) {
                    feedbackDialog.show();
                    feedbackDialog.setCanceledOnTouchOutside(false);
                }
                break;
            default: // TicketListDialog
                TicketListDialog ticketListDialog = (TicketListDialog) dialog;
                ticketListDialog.dismiss();
                // position indexes records directly, so the adapter's rows must be in the same
                // order as records.
                ConsultRecord consultRecord = (ConsultRecord) ticketListDialog.records.get(position);
                // recordId becomes the ticket id.
                String ticketId = consultRecord.recordId;
                // status becomes problemType, which shows the yes/no tip in the chat when it is
                // "3".
                String status = ((ConsultRecord) ticketListDialog.records.get(position)).status;
                CustomerServiceDialog customerServiceDialog = new CustomerServiceDialog(ticketListDialog.context, ticketListDialog.callback, ticketListDialog.apiClient, ticketListDialog.config, ticketId, status);
                if (!customerServiceDialog.isShowing()) {
                    customerServiceDialog.show();
                    customerServiceDialog.setCanceledOnTouchOutside(false);
                }
                break;
        }
    }
}
