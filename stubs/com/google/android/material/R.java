// Stand-in for the Material Components library's R. The app's resources define no
// materialCardViewStyle attribute, so it is 0: no default style, the card takes its XML attributes.
package com.google.android.material;

public final class R {
    public static final class attr {
        public static final int materialCardViewStyle = 0;
    }
}
