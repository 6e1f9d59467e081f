// Stand-in for Material Components' TextAppearance: the text style of a text appearance, and the
// font loaded for it. Its fields are public here because the app's font callbacks set them.
package com.google.android.material.resources;

import android.graphics.Typeface;
import android.text.TextPaint;

public class TextAppearance {
    public Typeface font;
    public boolean fontResolved;
    public int textStyle;

    /** Sets the typeface on the paint, faking the bold or italic of textStyle it lacks. */
    public void updateTextPaintMeasureState(TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
        int fake = textStyle & ~typeface.getStyle();
        paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0f);
    }
}
