package com.google.common.util.concurrent;

import java.io.Closeable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import app.analytics.TaskRunnable;

/**
 * A step whose resources (closeables) are closed when it is done. Its state only moves on from
 * the state a caller expects (checkAndUpdateState); TaskRunnable 10 closes it, 9 closes each
 * resource.
 */
public final class ClosingFuture {
    public static final Logger logger = Logger.getLogger(ClosingFuture.class.getName());

    public final List<Closeable> closeables = new CopyOnWriteArrayList<>();
    public final AtomicReference<u1_2> state = new AtomicReference<>(u1_2.OPEN);

    public void checkAndUpdateState(u1_2 oldState, u1_2 newState) {
        if (!state.compareAndSet(oldState, newState)) {
            throw new IllegalStateException("Expected state to be " + oldState + ", but it was " + state.get());
        }
    }

    /** Closes the resources in the order they were added; a failure is logged and the rest still close. */
    public void close() {
        for (Closeable closeable : closeables) {
            new TaskRunnable(closeable, 9).run();
        }
        closeables.clear();
    }
}
