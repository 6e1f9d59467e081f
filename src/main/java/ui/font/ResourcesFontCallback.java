package ui.font;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Sets a font retrieved through {@link ResourcesCompat.FontCallback} on a
 * {@link TextAppearance} and then notifies a {@link TextAppearanceFontCallback}.
 */
public final class ResourcesFontCallback extends ResourcesCompat.FontCallback {

    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;

    /**
     * Creates a callback wrapper.
     *
     * @param appearance the text appearance being resolved
     * @param callback   the real callback to notify
     */
    public ResourcesFontCallback(
            TextAppearance appearance,
            TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    /**
     * Typeface.create applies the appearance's textStyle to the retrieved font, and the delegate
     * receives this styled font, not the raw one.
     */
    @Override
    public void onFontRetrieved(Typeface typeface) {
        // Apply the text style before notifying the delegate
        appearance.font = Typeface.create(typeface, appearance.textStyle);
        // Font is now resolved
        appearance.fontResolved = true;
        Typeface resolved = appearance.font;
        // The second argument is always false on this path.
        callback.onFontRetrieved(resolved, false);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // Mark as resolved even though retrieval failed
        appearance.fontResolved = true;
        callback.onFontRetrievalFailed(reason);
    }
}
