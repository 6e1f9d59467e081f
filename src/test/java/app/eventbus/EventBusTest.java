/*
 * Checks how a Guava event bus orders deliveries, reports subscriber failures and hands back
 * unclaimed events. Listener records every delivery as a handler-prefixed string, so the order of
 * entries in got is the order the bus delivered in. One test uses the default per-thread queue.
 * The other passes each subscriber-event pair to a list that the test runs by hand.
 */
package app.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.eventbus.DeadEvent;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class EventBusTest {
    /**
     * Each String reaches both onString and onAny, because an Object parameter matches every
     * event. bus must be set before "outer" is posted, since that post is what triggers the nested
     * one.
     */
    public static class Listener {
        final List<Object> got = new ArrayList<>();
        EventBus bus;

        @Subscribe
        public void onString(String event) {
            got.add("string " + event);
            if (event.equals("outer")) {
                bus.post("inner");
            }
        }

        @Subscribe
        public void onAny(Object event) {
            got.add("any " + event);
        }

        @Subscribe
        void onNumber(Integer event) {
            // Throws for every Integer so the bus's handling of a subscriber exception can be
            // observed.
            throw new IllegalStateException("no " + event);
        }
    }

    @Test
    public void perThreadDispatchDeliversNestedEventsAfterTheCurrentOneAndLogsFailures() {
        EventBus bus = new EventBus("orders");
        Listener listener = new Listener();
        listener.bus = bus;
        bus.register(listener);
        List<LogRecord> logged = new ArrayList<>();
        // Guava logs subscriber failures to a logger named after the bus identifier, here
        // "orders"; this handler keeps those records for the checks below.
        Logger.getLogger("com.google.common.eventbus.EventBus.orders").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });

        bus.post("outer");
        // The nested "inner" post is queued on this thread and delivered only after "outer" has
        // reached both subscribers.
        assertEquals(List.of("string outer", "any outer", "string inner", "any inner"), listener.got);

        bus.post(7);
        // Entries 0 to 3 come from the first post, so onAny's delivery of 7 is entry 4, even
        // though onNumber threw.
        assertEquals("any 7", listener.got.get(4));
        assertEquals(1, logged.size());
        assertEquals(Level.SEVERE, logged.get(0).getLevel());
        assertTrue(logged.get(0).getMessage().startsWith(
                "Exception thrown by subscriber method onNumber(java.lang.Integer) on subscriber "));
        assertTrue(logged.get(0).getMessage().endsWith(" when dispatching event: 7"));
        assertEquals("no 7", logged.get(0).getThrown().getMessage());
    }

    @Test
    public void queuedDispatchHandsEveryPairToTheExecutorsBeforeAnyRuns() {
        List<Runnable> tasks = new ArrayList<>();
        // tasks::add is the executor, so each dispatch is stored rather than run.
        EventBus bus = new EventBus("async", tasks::add, new AsyncEventDispatcher(),
                LoggingExceptionHandler.INSTANCE);
        Listener listener = new Listener();
        bus.register(listener);

        bus.post("x");
        // There is one task per matching subscriber, onString and onAny, and nothing is delivered
        // until the tasks run.
        assertEquals(2, tasks.size());
        assertTrue(listener.got.isEmpty());
        tasks.forEach(Runnable::run);
        assertEquals(List.of("string x", "any x"), listener.got);

        // An event nobody subscribes to comes back as a DeadEvent.
        EventBus other = new EventBus("dead");
        List<Object> dead = new ArrayList<>();
        other.register(new Object() {
            @Subscribe
            public void onDead(DeadEvent event) {
                dead.add(event.getEvent());
            }
        });
        other.post(1.5);
        assertEquals(List.of(1.5), dead);
    }
}
