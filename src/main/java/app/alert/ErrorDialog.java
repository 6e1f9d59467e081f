package app.alert;

import android.content.Context;

import com.bumptech.glide.SdkUtils;

/** An error text with a confirm button that closes it. */
public final class ErrorDialog extends AlertDialogBase {

    public ErrorDialog(Context context, String message) {
        super(context, choice -> { }, message, SdkUtils.getIdentifier(context, "myhw_sdk_string_affirm", "string", context.getPackageName()));
    }
}
