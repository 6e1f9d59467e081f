package app.eventbus;

import com.google.common.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A subscriber whose method runs on one thread at a time: the methods without
 * AllowConcurrentEvents.
 */
public final class SynchronizedSubscriber extends Subscriber {
  public SynchronizedSubscriber(EventBus bus, Object target, Method method) {
    super(bus, target, method);
  }

  @Override
  public void invokeSubscriber(Object event) throws InvocationTargetException {
    synchronized (this) {
      super.invokeSubscriber(event);
    }
  }
}
