package ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for the SDK's dialogs.
 *
 * Keeps a static registry ({@link #openDialogs}) of dialogs that were created
 * and not yet dismissed, and applies fullscreen flags on show based on the
 * host-configured key {@code "isFullscreen"}.
 */
public abstract class BaseDialog extends Dialog {

    public final Context context;

    /** BaseDialog instances created and not yet dismissed. */
    public static final CopyOnWriteArrayList<BaseDialog> openDialogs = new CopyOnWriteArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Every dialog is added when created and removed only in dismiss(); a dialog never
        // dismissed stays referenced here.
        openDialogs.add(this);
    }

    /**
     * Handles results returned from an activity launched by this dialog.
     * By default only prints a message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("basedialog调用了");
    }

    @Override
    public final void dismiss() {
        // Final so subclasses cannot skip the registry removal.
        super.dismiss();
        // Remove from registry so external code doesn't see stale references
        openDialogs.remove(this);
    }

    @Override
    public void show() {
        super.show();
        // If "isFullscreen" is "0" (default), also hide the system bars
        if ("0".equals(com.bumptech.glide.SdkUtils.getProperties(context).getProperty("isFullscreen", "0"))) {
            // FLAG_FULLSCREEN is set whichever value the property has.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Hide system bars on API 14 and up
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } else {
            // Other values keep FLAG_FULLSCREEN but leave the system UI visibility flags as they
            // were.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
