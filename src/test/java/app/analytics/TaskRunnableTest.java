/*
 * Drives TaskRunnable over several targets, each paired with an integer code: reference cleanup,
 * service lifecycles, scheduled iterations, closing resources, timeouts and connection-pool
 * eviction. Every case except the reference cleanup calls run() directly on the test thread, so
 * results can be asserted right after it returns.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.AbstractScheduledService;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.b5_2;
import com.google.common.util.concurrent.e;
import com.google.common.util.concurrent.e0_2;
import com.google.common.util.concurrent.u1_2;
import com.google.common.util.concurrent.v_2;

import connection.PooledConnection;

import engine.ActiveReferences;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pool.ConnectionPool;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {

    @Test
    public void referenceCleanupEndsWhenItsThreadIsInterrupted() throws Exception {
        // Interrupting the thread must make the cleanup loop return. The join is bounded at two
        // seconds, so a loop that ignores the interrupt fails the test instead of hanging it.
        Thread cleanup = new Thread(new TaskRunnable(new ActiveReferences(), 2));
        // Daemon, so a thread that does not stop cannot keep the JVM alive after the tests.
        cleanup.setDaemon(true);
        cleanup.start();
        cleanup.interrupt();
        cleanup.join(2000);
        assertFalse(cleanup.isAlive());
    }

    @Test
    public void aServiceRunsItsStepsInOrderAndAFailureEndsIt() {
        List<String> steps = new ArrayList<>();
        e finished = new e(new AbstractExecutionThreadService() {
            @Override
            public void run() {
                steps.add("run");
            }
        });
        new TaskRunnable(finished, 7).run();
        // A run that returns normally is expected to end in TERMINATED.
        assertEquals(e.State.TERMINATED, finished.state);

        e failed = new e(new AbstractExecutionThreadService() {
            @Override
            public void startUp() {
                steps.add("up");
            }

            @Override
            public void run() {
                steps.add("run");
                throw new IllegalStateException("run failed");
            }

            @Override
            public void shutDown() throws Exception {
                steps.add("down");
                throw new Exception("only logged");
            }
        });
        new TaskRunnable(failed, 7).run();
        // The first service has no startUp, hence "run" comes first. The second runs startUp, run,
        // then shutDown even though run threw, and the exception from shutDown does not replace
        // the run failure.
        assertEquals(Arrays.asList("run", "up", "run", "down"), steps);
        assertEquals(e.State.FAILED, failed.state);
        assertEquals("run failed", failed.failure.getMessage());

        // A scheduled service runs one iteration a run, until one fails: it is shut down and its
        // schedule cancelled, and later runs do nothing.
        int[] iterations = {0};
        boolean[] cancelled = {false};
        e0_2 scheduled = new e0_2(new AbstractScheduledService() {
            @Override
            public void runOneIteration() {
                // Fails on the second call, so of the three runs only two reach the iteration.
                if (++iterations[0] == 2) {
                    throw new IllegalStateException("second");
                }
            }

            @Override
            public void shutDown() {
                steps.add("scheduled down");
            }
        });
        // The anonymous object records cancel calls in a flag and reports them back from
        // isCancelled.
        scheduled.a = new v_2() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
        for (int i = 0; i < 3; i++) {
            new TaskRunnable(scheduled, 8).run();
        }
        assertEquals(2, iterations[0]);
        assertTrue(cancelled[0]);
        assertEquals("second", scheduled.failure.getMessage());
        // Index 4 comes right after the four steps recorded by the two earlier services.
        assertEquals("scheduled down", steps.get(4));
        assertFalse(scheduled.c.isLocked());
    }

    @Test
    public void closingClosesEveryResourceAndATimeoutFailsWithItsLateness() throws Exception {
        ClosingFuture future = new ClosingFuture();
        List<String> closed = new ArrayList<>();
        future.closeables.add(() -> {
            closed.add("a");
            throw new IOException("only logged");
        });
        future.closeables.add(() -> closed.add("b"));
        // With the state set to WILL_CLOSE, the run is expected to close each closeable in order,
        // even after the first one throws, and to leave the state CLOSED.
        future.state.set(u1_2.WILL_CLOSE);
        new TaskRunnable(future, 10).run();
        assertEquals(Arrays.asList("a", "b"), closed);
        assertEquals(u1_2.CLOSED, future.state.get());

        SettableFuture<Object> input = SettableFuture.create();
        b5_2 timeout = new b5_2(input);
        // A delay of -25 ms means the check fired 25 ms after its scheduled time, which the
        // failure message reports as its lateness.
        timeout.b = new Delayed() {
            @Override
            public long getDelay(TimeUnit unit) {
                return unit.convert(-25, TimeUnit.MILLISECONDS);
            }

            @Override
            public int compareTo(Delayed other) {
                return 0;
            }
        };
        // The message embeds the input's toString, so it is built before the run cancels the input
        // and that text changes.
        String message = "Timed out (timeout delayed by 25 ms after scheduled time): " + input;
        new TaskRunnable(timeout, 11).run();
        ExecutionException failure = assertThrows(ExecutionException.class, timeout::get);
        assertEquals(message, failure.getCause().getMessage());
        assertTrue(input.isCancelled());

        SettableFuture<Object> done = SettableFuture.create();
        done.set("value");
        b5_2 inTime = new b5_2(done);
        // When the input is already done, the run does not fail the future and the value passes
        // through.
        new TaskRunnable(inTime, 11).run();
        assertEquals("value", inTime.get());
    }

    @Test
    public void poolCleanupEvictsIdleConnectionsPastTheLimitsThenEnds() {
        // Limits of one idle connection and a 100 ms keep-alive: two of the three idle connections
        // are over the count, and the last one waits out its keep-alive before it goes.
        ConnectionPool pool = new ConnectionPool(1, 100, TimeUnit.MILLISECONDS);
        List<Socket> sockets = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            sockets.add(new Socket());
            pool.connections.add(new PooledConnection(sockets.get(i)));
        }
        // A call that went away without releasing its connection.
        pool.connections.getLast().calls.add(new WeakReference<>(null));
        // Set as if cleanup had been scheduled; the run must clear it once nothing is left to
        // clean.
        pool.cleanupRunning = true;
        long start = System.nanoTime();

        new TaskRunnable(pool, 18).run();

        assertTrue(pool.connections.isEmpty());
        assertFalse(pool.cleanupRunning);
        for (Socket socket : sockets) {
            assertTrue(socket.isClosed());
        }
        // The last one was kept until it had been idle for the keep-alive time.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(90));
    }
}
