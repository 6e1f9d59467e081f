package app.eventbus;

/**
 * One event and one subscriber to deliver it to, as queued by AsyncEventDispatcher.
 */
public final class EventWithSubscriber {
  public final Object event;
  public final Subscriber subscriber;

  public EventWithSubscriber(Object event, Subscriber subscriber) {
    this.event = event;
    this.subscriber = subscriber;
  }
}
