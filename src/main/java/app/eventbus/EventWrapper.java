/*
 * Pairs a posted event with the iterator of subscribers still waiting to receive it, as stored in
 * QueuedEventDispatcher's per-thread queue.
 */
package app.eventbus;

import java.util.Iterator;

public final class EventWrapper {
  public final Object event;
  public final Iterator<Subscriber> subscribers;

  public EventWrapper(Object event, Iterator<Subscriber> subscribers) {
    this.event = event;
    this.subscribers = subscribers;
  }
}
