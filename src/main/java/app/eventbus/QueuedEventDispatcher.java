/*
 * Delivers events breadth-first within each thread. Every call queues its event in a per-thread
 * queue. Only the outermost call on a thread drains that queue, so an event posted by a subscriber
 * while delivery is under way waits until the events already queued have been handed out. Both
 * thread-locals are cleared when the drain ends.
 */
package app.eventbus;

import app.concurrent.DispatcherThreadLocal;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.Queue;

public final class QueuedEventDispatcher extends EventDispatcher {

  // Thread-local queue of events to be dispatched.
  public final DispatcherThreadLocal queuedEvents = new DispatcherThreadLocal(1, 0);

  // Thread-local flag to determine if a thread is already dispatching.
  public final DispatcherThreadLocal dispatching = new DispatcherThreadLocal(2, 0);

  /**
   * Dispatches {@code event} to the given {@code subscribers}.
   */
  @Override
  public final void dispatch(Object event, Iterator<Subscriber> subscribers) {
    Preconditions.checkNotNull(event);
    Preconditions.checkNotNull(subscribers);
    Queue<EventWrapper> queueForThread = (Queue<EventWrapper>) queuedEvents.get();
    queueForThread.offer(new EventWrapper(event, subscribers));

    // Nested calls on the same thread stop here after enqueuing, which keeps the posting order.
    if (!(Boolean) dispatching.get()) {
      dispatching.set(true);
      try {
        EventWrapper nextEvent;
        while ((nextEvent = queueForThread.poll()) != null) {
          while (nextEvent.subscribers.hasNext()) {
            Subscriber subscriber = nextEvent.subscribers.next();
            subscriber.executor.execute(
                new androidx.browser.trusted.SubscriberDelivery(27, subscriber, nextEvent.event));
          }
        }
      } finally {
        // Runs even if an executor throws; removing the queue then drops any wrappers that were
        // not yet delivered.
        dispatching.remove();
        queuedEvents.remove();
      }
    }
  }
}
