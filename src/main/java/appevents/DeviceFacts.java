package appevents;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Device and window facts sent with app events.
 */
public final class DeviceFacts {
    /** The root of the activity's window, or null without an activity or window. */
    public static View rootView(Activity activity) {
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        return window == null ? null : window.getDecorView().getRootView();
    }

    /** Whether the app runs on an emulator, told by the build's fingerprint, model and product. */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
    }
}
