package holder;

import java.lang.ref.WeakReference;

/**
 * Holds a view (or null) weakly.
 */
public final class WebViewClientHolder extends WeakReference<Object> {

    public WebViewClientHolder(Object view) {
        super(view);
    }
}
