package message;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.SdkUtils;

import ui.popup.BaseDialog;

/**
 * A short message for the user, given as text or as a string resource id. A tap on it, outside it
 * or the back key closes it.
 */
public final class MessageDialog extends BaseDialog {

    public MessageDialog(Context context, int message) {
        this(context, context.getString(message));
    }

    public MessageDialog(Context context, String message) {
        super(context);
        getContext().setTheme(SdkUtils.getIdentifier(context, "myhw_sdk_style_dialog", "style", context.getPackageName()));
        setContentView(SdkUtils.getIdentifier(context, "myhw_dialog_message", "layout", context.getPackageName()));
        TextView messageView = findViewById(SdkUtils.getIdentifier(context, "tv_message", "id", context.getPackageName()));
        messageView.setText(message);
        messageView.setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
    }
}
