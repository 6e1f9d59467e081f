package androidx.browser.trusted;

import app.eventbus.Subscriber;

import java.lang.reflect.InvocationTargetException;

/**
 * A runnable whose kind picks the body. Kind 27, which the event dispatchers post: deliver the
 * event to the subscriber, handing what it throws to its bus.
 */
public final class SubscriberDelivery implements Runnable {
  public final int kind;
  public final Object subscriber;
  public final Object event;

  public SubscriberDelivery(int kind, Object subscriber, Object event) {
    this.kind = kind;
    this.subscriber = subscriber;
    this.event = event;
  }

  @Override
  public void run() {
    if (kind == 27) {
      Subscriber subscriber = (Subscriber) this.subscriber;
      try {
        subscriber.invokeSubscriber(event);
      } catch (InvocationTargetException e) {
        subscriber.bus.handleSubscriberException(e.getCause(), subscriber, event);
      }
    }
  }
}
