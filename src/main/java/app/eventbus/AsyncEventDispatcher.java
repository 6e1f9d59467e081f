/*
 * Delivers events in two phases. It first copies every event–subscriber pair into one queue shared
 * by all threads, then drains that queue and hands each pair to the subscriber's executor. Because
 * the queue is shared, a drain can deliver pairs that another thread's call enqueued.
 */
package app.eventbus;

import com.google.common.base.Preconditions;
import com.google.common.collect.Queues;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AsyncEventDispatcher extends EventDispatcher {

  public final ConcurrentLinkedQueue<EventWithSubscriber> queue =
      Queues.newConcurrentLinkedQueue();

  /**
   * Dispatches {@code event} to the given {@code subscribers}.
   */
  @Override
  public final void dispatch(Object event, Iterator<Subscriber> subscribers) {
    Preconditions.checkNotNull(event);
    while (subscribers.hasNext()) {
      queue.add(new EventWithSubscriber(event, subscribers.next()));
    }

    EventWithSubscriber e;
    // poll() returns null once the queue is empty, which ends the loop; pairs added concurrently
    // may be taken by whichever call polls first.
    while ((e = queue.poll()) != null) {
      Subscriber subscriber = e.subscriber;
      subscriber.executor.execute(new androidx.browser.trusted.SubscriberDelivery(27, subscriber, e.event));
    }
  }
}
