/*
 * Restores fullscreen mode on a dialog's window when one of its dropdown popups closes, then
 * unchecks the checkbox that opened that popup. The type given at construction selects the class
 * the stored Dialog is cast to: 0 ForgotPasswordPhoneDialog, 1 LoginDialog, 2 and any unlisted
 * value PhoneBindDialog, 3 FeedbackDialog. Each branch reads the "isFullscreen" property. It sets
 * FLAG_FULLSCREEN on the window whatever the property holds, and adds immersive system UI flags
 * only when the value is "0". The type must match the dialog's real class, or the cast throws
 * ClassCastException when the popup is dismissed.
 */
package account.dialog;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bumptech.glide.SdkUtils;

import app.feedback.FeedbackDialog;
import app.feedback.PhoneBindDialog;

/**
 * Installed as a popup's OnDismissListener by the dialog that owns the popup;
 * ForgotPasswordPhoneDialog.show installs it with type 0.
 */
public final class DismissFullscreenListener implements PopupWindow.OnDismissListener {
    public final Dialog dialog;
    /**
     * Picks the branch in onDismiss and therefore the cast, so a caller must pair it with the
     * matching dialog class.
     */
    public final int type;

    public DismissFullscreenListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss() {
        // Every branch follows the same order: reapply the window flags after the popup has gone,
        // then clear the checkbox so its state matches the closed popup.
        switch (type) {
            case 0:
                ForgotPasswordPhoneDialog forgotDialog = (ForgotPasswordPhoneDialog) dialog;
                // A missing "isFullscreen" property defaults to "0", so the immersive branch runs
                // unless the property is set; for example "1" takes the else branch, which sets
                // only FLAG_FULLSCREEN.
                if ("0".equals(SdkUtils.getProperties(forgotDialog.context).
                        getProperty("isFullscreen", "0"))) {
                    // Passing the flag as both value and mask changes only that bit.
                    forgotDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
                    int currentapiVersion=0;
                    try
                    {
                        currentapiVersion= Integer.valueOf(Build.VERSION.SDK_INT);
                    }catch(NumberFormatException exception){}
                    // The decor view flags are applied only from ICE_CREAM_SANDWICH (API 14)
                    // upward; below that only the window flag set above takes effect.
                    if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        View decorView = forgotDialog.getWindow().getDecorView();
                        // Hides both the status bar and the navigation bar and lays content out as
                        // if they were absent. IMMERSIVE keeps the bars hidden while the user
                        // touches the window instead of bringing them back on the first touch.
                        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                } else {

                    forgotDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                // Unchecking fires DropdownCheckListener with isChecked false, and that listener
                // acts only on true, so this does not reopen the popup.
                forgotDialog.areaCodeCheck.setChecked(false);
                break;
            case 1:
                {
                    // Same steps as type 0 for the login dialog, ending by clearing userListCheck.
                    LoginDialog loginDialog = (LoginDialog) dialog;
                    if ("0".equals(SdkUtils.getProperties(loginDialog.context).
                            getProperty("isFullscreen", "0"))) {
                        loginDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
                        int currentapiVersion=0;
                        try
                        {
                            currentapiVersion= Integer.valueOf(Build.VERSION.SDK_INT);
                        }catch(NumberFormatException exception){}
                        if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            View decorView = loginDialog.getWindow().getDecorView();
                            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                            decorView.setSystemUiVisibility(uiOptions);
                        }
                    } else {

                        loginDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    loginDialog.userListCheck.setChecked(false);
                    break;
                }
            case 2:
                {
                    // Same steps again for the phone-binding dialog, ending by clearing
                    // areaCodeToggle.
                    PhoneBindDialog bindDialog = (PhoneBindDialog) dialog;
                    if ("0".equals(SdkUtils.getProperties(bindDialog.context).
                            getProperty("isFullscreen", "0"))) {
                        bindDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
                        int currentapiVersion=0;
                        try
                        {
                            currentapiVersion= Integer.valueOf(Build.VERSION.SDK_INT);
                        }catch(NumberFormatException exception){}
                        if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            View decorView = bindDialog.getWindow().getDecorView();
                            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                            decorView.setSystemUiVisibility(uiOptions);
                        }
                    } else {

                        bindDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    bindDialog.areaCodeToggle.setChecked(false);
                    break;
                }
            case 3:
                // This branch reads the property through the static FeedbackDialog.appContext
                // rather than a field of the dialog instance, so it depends on that static being
                // set.
                if ("0".equals(SdkUtils.getProperties(FeedbackDialog.appContext)
                        .getProperty("isFullscreen", "0"))) {
                    ((FeedbackDialog) dialog).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
                    int currentapiVersion=0;
                    try
                    {
                        currentapiVersion= Integer.valueOf(Build.VERSION.SDK_INT);
                    }catch(NumberFormatException exception){}
                    if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // Uses the uncast dialog reference; it is the same object as the
                        // FeedbackDialog cast above, so this is the same window.
                        View decorView = dialog.getWindow().getDecorView();
                        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                } else {
                    ((FeedbackDialog) dialog).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                ((FeedbackDialog) dialog).listCheckBox.setChecked(false);
                break;
            // Any type other than 0 to 3 lands here and repeats type 2, so the stored dialog must
            // be a PhoneBindDialog.
            default:
                {
                    PhoneBindDialog bindDialog = (PhoneBindDialog) dialog;
                    if ("0".equals(SdkUtils.getProperties(bindDialog.context).
                            getProperty("isFullscreen", "0"))) {
                        bindDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
                        int currentapiVersion=0;
                        try
                        {
                            currentapiVersion= Integer.valueOf(Build.VERSION.SDK_INT);
                        }catch(NumberFormatException exception){}
                        if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            View decorView = bindDialog.getWindow().getDecorView();
                            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                            decorView.setSystemUiVisibility(uiOptions);
                        }
                    } else {

                        bindDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    bindDialog.areaCodeToggle.setChecked(false);
                    break;
                }
        }
    }
}
