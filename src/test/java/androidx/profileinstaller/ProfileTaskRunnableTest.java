/*
 * Plain JUnit tests, with no Robolectric. They check that AggregateFuture gives its inputs'
 * results in input order whatever order they finish in. It must also fail with the failing input's
 * own exception, and be cancelled when one input is cancelled while the others run on. Cancelling
 * the aggregate must cancel its inputs. Between these, ProfileTaskRunnable is run once against
 * DeviceProfileWriter's callback and once against a MaxAdPlacer.
 */
package androidx.profileinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AggregateFuture;
import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;

public class ProfileTaskRunnableTest {

    @Test
    public void eachInputIsCollectedInOrderAndTheLastCompletesTheAggregate() throws Exception {
        SettableFuture<String> first = SettableFuture.create();
        SettableFuture<String> second = SettableFuture.create();
        AggregateFuture<String> all = new AggregateFuture<>(ImmutableList.of(first, second));
        second.set("b");
        // The second input finishing alone must not complete the aggregate.
        assertFalse(all.isDone());
        first.set("a");
        // Results come in input order, "a" then "b", although "b" was set first.
        assertEquals(Arrays.asList("a", "b"), all.get());

        Object[] told = new Object[2];
        new ProfileTaskRunnable(new DeviceProfileWriter((code, data) -> {
            told[0] = code;
            told[1] = data;
        }), 3, 0, "data").run();
        // Only the code reaches the check; data is captured but not asserted.
        assertEquals(3, told[0]);
        MaxAdPlacer placer = new MaxAdPlacer();
        new ProfileTaskRunnable(placer, 4, 1, Arrays.asList("ad1", "ad2")).run();
        // Only position 5 of placedAds is checked.
        assertEquals("ad2", placer.placedAds.get(5));
    }

    @Test
    public void aFailedInputFailsTheAggregateAndACancelledOneCancelsItAlone() throws Exception {
        SettableFuture<String> failing = SettableFuture.create();
        SettableFuture<String> other = SettableFuture.create();
        AggregateFuture<String> all = new AggregateFuture<>(ImmutableList.of(failing, other));
        IllegalStateException cause = new IllegalStateException("down");
        failing.setException(cause);
        try {
            // get must throw ExecutionException wrapping the very exception set; the
            // AssertionError is reached only if get returns.
            all.get();
            throw new AssertionError("not failed");
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }

        SettableFuture<String> cancelled = SettableFuture.create();
        SettableFuture<String> running = SettableFuture.create();
        AggregateFuture<String> some = new AggregateFuture<>(ImmutableList.of(cancelled, running));
        // cancel(false) asks for no interrupt; one cancelled input is enough to cancel the
        // aggregate.
        cancelled.cancel(false);
        assertTrue(some.isCancelled());
        assertFalse(running.isCancelled());

        // Cancelling the aggregate itself cancels its inputs.
        SettableFuture<String> input = SettableFuture.create();
        new AggregateFuture<>(ImmutableList.of(input)).cancel(false);
        assertTrue(input.isCancelled());
    }
}
