/*
 * Routes clicks from the three views of RecoverBindAccountDialog: action 0 replaces it with a
 * phone binding dialog, action 1 replaces it with an email binding dialog, and any other action
 * only dismisses it.
 */
package account.dialog;

import android.view.View;

import app.feedback.EmailBindDialog;
import app.feedback.PhoneBindDialog;

public final class DialogButtonListener implements View.OnClickListener
{
	public final int action;
	public final RecoverBindAccountDialog dialog;

	public DialogButtonListener(RecoverBindAccountDialog dialog, int action)
	{
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		switch (action)
		{
		case 0:
			// The chooser is dismissed before the binding dialog is built, and its context,
			// apiClient and gameConfig are handed on.
			dialog.dismiss();
			PhoneBindDialog phoneBindDialog = new PhoneBindDialog(dialog.context, dialog.apiClient, dialog.gameConfig);
			if (!phoneBindDialog.isShowing())
			{
				phoneBindDialog.show();
				phoneBindDialog.setCanceledOnTouchOutside(false);
				return;
			}
			break;
		case 1:
			dialog.dismiss();
			EmailBindDialog emailBindDialog = new EmailBindDialog(dialog.context, dialog.apiClient, dialog.gameConfig);
			if (!emailBindDialog.isShowing())
			{
				emailBindDialog.show();
				emailBindDialog.setCanceledOnTouchOutside(false);
				return;
			}
			break;
		default:
			dialog.dismiss();
			break;
		}
	}
}
