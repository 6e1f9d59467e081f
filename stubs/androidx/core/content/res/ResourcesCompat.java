// Stand-in for AndroidX Core's ResourcesCompat: its FontCallback, told when a font is loaded or fails.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {
    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRetrievalFailed(int reason);
    }

    private ResourcesCompat() {
    }
}
