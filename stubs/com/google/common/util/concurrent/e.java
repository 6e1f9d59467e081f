// Stand-in for Guava's service lifecycle (the AbstractService a service delegates to, minified e):
// b is the service it runs; notifyStarted, notifyStopped and notifyFailed move it through its
// states, and failure keeps what made it fail.
package com.google.common.util.concurrent;

public class e {
    public enum State { NEW, RUNNING, TERMINATED, FAILED }

    public final Object b;
    public volatile State state = State.NEW;
    public volatile Throwable failure;

    public e(Object b) {
        this.b = b;
    }

    public void notifyStarted() {
        state = State.RUNNING;
    }

    public boolean isRunning() {
        return state == State.RUNNING;
    }

    public void notifyStopped() {
        state = State.TERMINATED;
    }

    public void notifyFailed(Throwable cause) {
        failure = cause;
        state = State.FAILED;
    }
}
