/*
 * Holds a one-shot outcome guarded by the object's own lock. complete, fail and cancel all pass
 * through end, which keeps only the first outcome, and invokeOnCompletion either queues a listener
 * or runs it at once. Listeners run outside the lock, so one may call back into this object
 * without blocking.
 */
package support;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that comes later: completed with a value, failed or cancelled, once. Listeners added
 * with invokeOnCompletion are called when it ends, at once if it has already ended.
 */
public final class AsyncResult<T> {
    private boolean done;
    private T value;
    private Throwable failure;
    private boolean cancelled;
    private final List<Runnable> listeners = new ArrayList<>();

    public void complete(T value) {
        end(value, null, false);
    }

    public void fail(Throwable failure) {
        end(null, failure, false);
    }

    public void cancel() {
        end(null, null, true);
    }

    /**
     * The listeners are copied and cleared while locked, then run after the lock is released. A
     * second call returns early, so each queued listener runs exactly once.
     */
    private void end(T value, Throwable failure, boolean cancelled) {
        List<Runnable> toCall;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.value = value;
            this.failure = failure;
            this.cancelled = cancelled;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toCall) {
            listener.run();
        }
    }

    public void invokeOnCompletion(Runnable listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    public synchronized T getValue() {
        return value;
    }

    public synchronized Throwable getFailure() {
        return failure;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }
}
