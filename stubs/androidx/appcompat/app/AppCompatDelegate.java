// Stand-in for AndroidX AppCompat's AppCompatDelegate: keeps the app-wide default night mode.
package androidx.appcompat.app;

public abstract class AppCompatDelegate {
    private static int defaultNightMode;

    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
    }
}
