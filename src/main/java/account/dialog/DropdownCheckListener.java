/*
 * Opens a dropdown popup under a dialog's input row when a checkbox becomes checked, hiding the
 * soft keyboard first. The type given at construction selects the dialog class: 0
 * ForgotPasswordPhoneDialog, 1 and any unlisted value PhoneBindDialog, 2 FeedbackDialog, and 3
 * does nothing. These numbers differ from DismissFullscreenListener's numbering for the same
 * dialogs, so each listener needs its own type.
 */
package account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import app.feedback.FeedbackDialog;
import app.feedback.PhoneBindDialog;
import app.sdk.SdkManager;

public final class DropdownCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Dialog dialog;
    public final int type;

    public DropdownCheckListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each branch acts only when isChecked is true, so the setChecked(false) sent when the
        // popup is dismissed returns here without opening anything.
        switch (type) {
            case 0:
                if (isChecked) {
                    ForgotPasswordPhoneDialog forgotDialog = (ForgotPasswordPhoneDialog) dialog;
                    // The popup takes the phone row's current width so the two line up; the row
                    // must already be laid out, or getWidth returns 0.
                    int width=forgotDialog.phoneLayout.getWidth();
                    // The keyboard is hidden through the checkbox's window token, which belongs to
                    // the same dialog window as the input fields.
                    InputMethodManager imm2 = (InputMethodManager)forgotDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //        隐藏软键盘
                    imm2.hideSoftInputFromWindow(forgotDialog.areaCodeCheck.getWindowToken(), 0);
                    forgotDialog.areaCodePopup.setWidth(width);
                    // A y offset of -20 raises the popup 20 pixels above the position directly
                    // under phoneLayout, so it overlaps the row's bottom edge.
                    forgotDialog.areaCodePopup.showAsDropDown(forgotDialog.phoneLayout, 0, -20);
                    SdkManager.logDebug("我已选中");
                }
                break;
            case 1:
                {
                    if (isChecked) {
                        PhoneBindDialog bindDialog = (PhoneBindDialog) dialog;
                        int width = bindDialog.phoneLayout.getWidth();
                        InputMethodManager imm2 = (InputMethodManager) bindDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);

                        imm2.hideSoftInputFromWindow(bindDialog.areaCodeToggle.getWindowToken(), 0);


                        // Same width and position rules as type 0, applied to the binding dialog's
                        // areaCodeDialog popup.
                        bindDialog.areaCodeDialog.setWidth(width);
                        bindDialog.areaCodeDialog.showAsDropDown(bindDialog.phoneLayout, 0, -20);

                        SdkManager.logDebug("我已选中");
                    }
                    break;
                }
            case 2:
                {
                    if (isChecked) {
                        // This branch takes the input method service from the static
                        // FeedbackDialog.appContext instead of a context field of the dialog.
                        InputMethodManager inputMethodManager = (InputMethodManager) FeedbackDialog.appContext
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        FeedbackDialog feedbackDialog = (FeedbackDialog) dialog;
                        inputMethodManager.hideSoftInputFromWindow(feedbackDialog.listCheckBox.getWindowToken(), 0);
                        feedbackDialog.pickerDialog.setWidth(feedbackDialog.feedbackLayout.getWidth());
                        feedbackDialog.pickerDialog.showAsDropDown(feedbackDialog.feedbackLayout, 0, -20);
                        SdkManager.logDebug("我已选中");
                    }
                    break;
                }
            // Check changes for type 3 are ignored in both directions.
            case 3:
                {
                    break;
                }
            // Any type above 3 or below 0 behaves exactly like type 1 and needs a PhoneBindDialog.
            default:
                if (isChecked) {
                    PhoneBindDialog bindDialog = (PhoneBindDialog) dialog;
                    int width = bindDialog.phoneLayout.getWidth();
                    InputMethodManager imm2 = (InputMethodManager) bindDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm2.hideSoftInputFromWindow(bindDialog.areaCodeToggle.getWindowToken(), 0);


                    bindDialog.areaCodeDialog.setWidth(width);
                    bindDialog.areaCodeDialog.showAsDropDown(bindDialog.phoneLayout, 0, -20);

                    SdkManager.logDebug("我已选中");
                }
                break;
        }
    }
}
