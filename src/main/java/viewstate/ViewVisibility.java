package viewstate;

import android.view.View;

public final class ViewVisibility {

    /**
     * Why the view itself can't be seen, or null. Callers ask each parent in turn.
     */
    public static String blockingReason(View view) {
        if (view.getVisibility() == View.GONE) {
            return "viewGone";
        }
        if (view.getVisibility() != View.VISIBLE) {
            return "viewInvisible";
        }
        if (view.getAlpha() == 0.0f) {
            return "viewAlphaZero";
        }
        return null;
    }
}
