package engine;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

/**
 * Resources in use, held weakly by key. When one is no longer reachable, its reference arrives in
 * referenceQueue and cleanupReference drops it.
 */
public final class ActiveReferences {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final Map<Object, ResourceReference> active = new HashMap<>();

    public synchronized void activate(Object key, Object resource) {
        active.put(key, new ResourceReference(key, resource, referenceQueue));
    }

    /** Drops the key's entry if it still holds this reference (a newer one for the key stays). */
    public synchronized void cleanupReference(ResourceReference reference) {
        if (active.get(reference.key) == reference) {
            active.remove(reference.key);
        }
    }
}
