package startup;

import android.content.Context;

/**
 * Start-up with the app's context, done once: the first call keeps the application context.
 */
public final class Initializer {
    public static final Initializer instance = new Initializer();
    public Context context;

    public synchronized void initialize(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }
}
