package app.visibility;

/**
 * Told when the app comes to the foreground (true) or leaves it (false).
 */
public interface ForegroundListener {
    void onVisibilityChanged(boolean visible);
}
