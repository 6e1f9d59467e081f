// Stand-in for AndroidX AppCompat's AppCompatDelegate: the app sets its default night mode; no
// AppCompat theme here reads it, so the stand-in keeps nothing.
package androidx.appcompat.app;

public abstract class AppCompatDelegate {
    public static void setDefaultNightMode(int mode) {
    }
}
