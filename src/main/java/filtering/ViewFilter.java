/*
 * Decides from a view's own visibility flag and input type alone, keeping no state.
 */
package filtering;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

/**
 * Views whose text is not collected: views not shown, and text fields that hold a password.
 */
public final class ViewFilter {
    public static boolean isExcluded(View view) {
        // INVISIBLE and GONE both exclude; only this view's flag is read, not its parents'.
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (view instanceof TextView) {
            // The mask keeps class and variation bits and drops flags, so a text password field
            // with TYPE_TEXT_FLAG_MULTI_LINE set still matches.
            int variation = ((TextView) view).getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
            return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                    || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        return false;
    }
}
