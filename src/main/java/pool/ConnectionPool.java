package pool;

import connection.PooledConnection;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Connections kept for reuse, at most maxIdleConnections of them idle, each idle one for at most
 * keepAliveDurationNs; the cleanup loop (TaskRunnable 18) evicts the rest while cleanupRunning.
 */
public final class ConnectionPool {
    public final ArrayDeque<PooledConnection> connections = new ArrayDeque<>();
    public final int maxIdleConnections;
    public final long keepAliveDurationNs;
    public boolean cleanupRunning;

    public ConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDurationNs = timeUnit.toNanos(keepAliveDuration);
    }

    /**
     * The calls still using the connection. Calls that went away without releasing it are dropped;
     * if that leaves none, the connection counts as idle for the whole keep-alive time already.
     */
    public int countActiveCalls(PooledConnection connection, long now) {
        boolean leaked = false;
        for (Iterator<Reference<Object>> it = connection.calls.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
                leaked = true;
            }
        }
        if (leaked && connection.calls.isEmpty()) {
            connection.idleSinceNanos = now - keepAliveDurationNs;
        }
        return connection.calls.size();
    }
}
