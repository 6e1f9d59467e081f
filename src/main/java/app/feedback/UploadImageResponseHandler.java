package app.feedback;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultListener;
import app.sdk.SdkManager;
import message.MessageDialog;
import uicallback.ListPickCallback;

/**
 * Handles the image upload response and stores the returned image URL on the feedback dialog.
 * As the FeedbackPopup's listener it also takes the category picked there.
 */
public final class UploadImageResponseHandler implements ResultListener, ListPickCallback {
    public final FeedbackDialog dialog;

    /** The picked category's name is shown; its 1-based position is the ticket type sent. */
    @Override
    public final void onResult(Bundle bundle) {
        dialog.feedbackText.setText(bundle.getString("content"));
        dialog.selectedType = bundle.getString("position");
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResponse(String result) {
        JSONObject object;
        boolean success;
        String info;
        try {
            object = new JSONObject(result);
            success = object.getBoolean("status");
            // "info" is required even on success. Without it the whole response is dropped
            // silently.
            info = object.getString("info");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            if (success) {
                SdkManager.logDebug("上传图片成功");
                MessageDialog successDialog = new MessageDialog(FeedbackDialog.appContext, info);
                successDialog.show();
                // The success message is shown before this read. If data or image_url is missing,
                // the message stays on screen and imageUrl keeps its old value.
                dialog.imageUrl = object.getJSONObject("data").getString("image_url");
                return;
            }

            SdkManager.logDebug("上传图片失败");
            String code = object.getString("code");
            // Code "10000" closes the form and logs out, and no message is shown.
            if (code.equals("10000")) {
                dialog.dismiss();
                SdkManager.getInstance().logout(FeedbackDialog.appContext);
                return;
            }

            MessageDialog failDialog = new MessageDialog(FeedbackDialog.appContext, info);
            failDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String error) {
        // This only prints to standard output. The user sees no message on a network error.
        System.out.println("上传图片失败");
    }

    public UploadImageResponseHandler(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

}
