package com.google.common.util.concurrent;

import androidx.profileinstaller.ProfileTaskRunnable;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Own code under Guava's name (Guava's copy is left out of the build, see pom.xml), because
 * ProfileTaskRunnable, the listener each input gets, calls what Guava keeps package-private. The
 * future of all the inputs' values in input order: it fails with the first input that fails, is
 * cancelled when an input is, and cancelling it cancels the inputs.
 */
public class AggregateFuture<V> extends AbstractFuture<List<V>> {
  public static final Logger logger = Logger.getLogger(AggregateFuture.class.getName());

  /** The inputs; null once they need no cancelling. */
  public ImmutableList<? extends ListenableFuture<? extends V>> futures;
  private final Object[] values;
  private final AtomicInteger remaining;

  public AggregateFuture(ImmutableList<? extends ListenableFuture<? extends V>> futures) {
    this.futures = futures;
    this.values = new Object[futures.size()];
    this.remaining = new AtomicInteger(futures.size());
    if (futures.isEmpty()) {
      set(ImmutableList.of());
    }
    for (int i = 0; i < futures.size(); i++) {
      futures.get(i).addListener(new ProfileTaskRunnable(this, futures.get(i), i),
          MoreExecutors.directExecutor());
    }
  }

  public void collectOneValue(int index, Object value) {
    values[index] = value;
  }

  public void handleException(Throwable throwable) {
    if (!setException(throwable)) {
      logger.log(Level.SEVERE, "Input Future failed after the aggregate was done", throwable);
    }
  }

  /** Counts one input down; the last one completes this future with the values. */
  public void decrementCountAndMaybeComplete(Object unused) {
    if (remaining.decrementAndGet() == 0) {
      set((List<V>) Arrays.asList(values));
    }
  }

  @Override
  protected void afterDone() {
    ImmutableList<? extends ListenableFuture<? extends V>> inputs = futures;
    futures = null;
    if (isCancelled() && inputs != null) {
      for (ListenableFuture<? extends V> input : inputs) {
        input.cancel(wasInterrupted());
      }
    }
  }
}
