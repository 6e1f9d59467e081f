/*
 * Binds one listener object and one of its methods so an event can be delivered by reflection. The
 * executor is taken from the bus when the subscriber is created. Equality uses target identity
 * plus the method, so two equal but distinct listener objects give distinct subscribers.
 */
package app.eventbus;

import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public class Subscriber {
  public final EventBus bus;
  public final Object target;
  public final Method method;
  public final Executor executor;

  public Subscriber(EventBus bus, Object target, Method method) {
    this.bus = bus;
    this.target = Preconditions.checkNotNull(target);
    this.method = method;
    // Allows non-public listener methods to be invoked.
    method.setAccessible(true);
    this.executor = bus.executor();
  }


  public void invokeSubscriber(Object event) throws InvocationTargetException {
    try {
      // A null event fails checkNotNull before the reflective call.
      method.invoke(target, Preconditions.checkNotNull(event));
    } catch (IllegalArgumentException e) {
      String s=String.valueOf(event);
      // The capacity hint is the event text's length plus 33, the length of the fixed prefix.
      throw new Error(com.mbridge.msdk.video.bt.component.ComponentHelper.buildString(s.length() + 33,
          "Method rejected target/argument: ", s), e);
    } catch (IllegalAccessException e) {
      String s=String.valueOf(event);
      // The 28 added here matches the length of this prefix.
      throw new Error(com.mbridge.msdk.video.bt.component.ComponentHelper.buildString(s.length() + 28,
          "Method became inaccessible: ", s), e);
    } catch (InvocationTargetException e) {
      // An Error raised inside the listener is rethrown as is; any other exception stays wrapped
      // in InvocationTargetException.
      if (e.getCause() instanceof Error) {
        throw (Error) e.getCause();
      }
      throw e;
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof Subscriber)) {
      return false;
    }
    Subscriber that=(Subscriber) obj;
    // Targets are compared by identity.
    return this.target == that.target && method.equals(that.method);
  }

  @Override
  public final int hashCode() {
    // Uses the identity hash of target, consistent with the identity comparison in equals.
    return (31 + method.hashCode()) * 31 + System.identityHashCode(target);
  }
}
