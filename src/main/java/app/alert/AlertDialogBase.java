package app.alert;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import app.callback.ClickCallback;
import app.dialog.ButtonClickListener;
import com.bumptech.glide.SdkUtils;
import ui.popup.BaseDialog;

/**
 * A message with one button (message and button are string resource ids); the button closes it
 * and reports choice 1.
 */
public class AlertDialogBase extends BaseDialog {

    public AlertDialogBase(Context context, ClickCallback callback, int message, int button) {
        this(context, callback, context.getText(message), button);
    }

    /** The same with the message as text. */
    public AlertDialogBase(Context context, ClickCallback callback, CharSequence message, int button) {
        super(context);
        getContext().setTheme(SdkUtils.getIdentifier(context, "myhw_sdk_style_dialog", "style", context.getPackageName()));
        setContentView(SdkUtils.getIdentifier(context, "myhw_dialog_alert_view", "layout", context.getPackageName()));
        ((TextView) findViewById(SdkUtils.getIdentifier(context, "tv_message", "id", context.getPackageName()))).setText(message);
        Button affirmButton = findViewById(SdkUtils.getIdentifier(context, "btn_affirm", "id", context.getPackageName()));
        affirmButton.setText(button);
        affirmButton.setOnClickListener(new ButtonClickListener(this, callback, 2));
    }
}
