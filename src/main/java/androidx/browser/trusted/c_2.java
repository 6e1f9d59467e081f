package androidx.browser.trusted;

import app.eventbus.Subscriber;

import java.lang.reflect.InvocationTargetException;

/**
 * Runnables the minifier merged into one class; the kind picks the body. Kind 27, which the event
 * dispatchers post: deliver the event c to the subscriber b, handing what it throws to its bus.
 */
public final class c_2 implements Runnable {
  public final int a;
  public final Object b;
  public final Object c;

  public c_2(int kind, Object b, Object c) {
    this.a = kind;
    this.b = b;
    this.c = c;
  }

  @Override
  public void run() {
    if (a == 27) {
      Subscriber subscriber = (Subscriber) b;
      try {
        subscriber.invokeSubscriber(c);
      } catch (InvocationTargetException e) {
        subscriber.bus.handleSubscriberException(e.getCause(), subscriber, c);
      }
    }
  }
}
