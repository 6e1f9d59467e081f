package holder;

import java.lang.ref.WeakReference;

/**
 * Holds a view (or null) weakly.
 */
public final class WeakViewReference extends WeakReference<Object> {

    public WeakViewReference(Object view) {
        super(view);
    }
}
