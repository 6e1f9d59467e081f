package app.alert;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import ui.popup.BaseDialog;

/** An error text with a confirm button that closes it. */
public final class ErrorDialog extends BaseDialog {

    public ErrorDialog(Context context, String message) {
        super(context);
        getContext().setTheme(c_2.H(context, "myhw_sdk_style_dialog", "style", context.getPackageName()));
        setContentView(c_2.H(context, "myhw_dialog_alert_view", "layout", context.getPackageName()));
        ((TextView) findViewById(c_2.H(context, "tv_message", "id", context.getPackageName()))).setText(message);
        Button affirmButton = findViewById(c_2.H(context, "btn_affirm", "id", context.getPackageName()));
        affirmButton.setText(c_2.H(context, "myhw_sdk_string_affirm", "string", context.getPackageName()));
        affirmButton.setOnClickListener(v -> dismiss());
    }
}
