/*
 * Checks under Robolectric that a ResourcesFontCallback wrapped around a
 * TextAppearanceFontCallbackDelegate turns a retrieved typeface into a bold font. The test expects
 * that font to be marked resolved on the TextAppearance, set on the TextPaint and passed to the
 * outer Material callback. It also expects a failure reason to reach that callback unchanged.
 */
package ui.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontCallbackTest {

    @Test
    public void aRetrievedFontIsStyledAppliedToThePaintAndPassedOn() {
        TextAppearance appearance = new TextAppearance();
        // Bold is the style the retrieved font must end up with, so the getStyle check shows the
        // chain applies the appearance's style to SERIF.
        appearance.textStyle = Typeface.BOLD;
        List<Object> told = new ArrayList<>();
        // Records what reaches the outer callback, in order: a Typeface on success, the boxed
        // reason on failure, so told.get(0) and told.get(1) tell the two calls apart.
        TextAppearanceFontCallback caller = new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fromCache) {
                told.add(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                told.add(reason);
            }
        };
        TextPaint paint = new TextPaint();
        ResourcesFontCallback callback = new ResourcesFontCallback(appearance,
                new TextAppearanceFontCallbackDelegate(appearance, paint, caller));

        callback.onFontRetrieved(Typeface.SERIF);
        assertTrue(appearance.fontResolved);
        assertEquals(Typeface.BOLD, appearance.font.getStyle());
        assertSame(appearance.font, paint.getTypeface());
        assertSame(appearance.font, told.get(0));

        callback.onFontRetrievalFailed(-3);
        // The literal -3 is boxed to an Integer here, matching the Integer stored by
        // onFontRetrievalFailed, so equals compares values.
        assertEquals(-3, told.get(1));
    }
}
