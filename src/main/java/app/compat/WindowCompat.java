package app.compat;

import android.view.WindowManager;

public final class WindowCompat {

    /** Lets the window reach into the display cutout on the short edges (API 28 and up). */
    public static void applyDisplayCutoutMode(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
