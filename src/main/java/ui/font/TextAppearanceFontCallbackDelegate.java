package ui.font;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Delegates {@link com.google.android.material.resources.TextAppearanceFontCallback}
 * calls to a wrapped callback while updating the text paint's measurements
 * after the font is retrieved.
 */
public final class TextAppearanceFontCallbackDelegate extends TextAppearanceFontCallback {

    public final TextAppearance appearance;
    public final TextPaint paint;
    public final TextAppearanceFontCallback callback;

    /**
     * Creates a delegate.
     *
     * @param appearance the text appearance whose font is being loaded
     * @param paint      the paint to update measurements on once loaded
     * @param callback   the real callback to delegate to
     */
    public TextAppearanceFontCallbackDelegate(
            TextAppearance appearance,
            TextPaint paint,
            TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.paint = paint;
        this.callback = callback;
    }

    /**
     * The paint is updated before the callback runs, so the caller already sees the new font
     * metrics when notified.
     */
    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromCache) {
        // Update paint measurements to accommodate the new typeface metrics
        appearance.updateTextPaintMeasureState(paint, typeface);
        // Now notify the caller
        callback.onFontRetrieved(typeface, fromCache);
    }

    /**
     * On failure the paint is left unchanged; the error code is only forwarded.
     */
    @Override
    public void onFontRetrievalFailed(int errorCode) {
        callback.onFontRetrievalFailed(errorCode);
    }
}
