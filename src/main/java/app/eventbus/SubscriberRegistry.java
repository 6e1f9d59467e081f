/*
 * Turns a listener object into its subscribers, grouped by event type. The annotated methods of
 * each listener class are looked up once through a static cache shared by all registries. Each
 * method then becomes a Subscriber bound to this registry's bus: a plain one when the method
 * carries AllowConcurrentEvents, otherwise a SynchronizedSubscriber.
 */
package app.eventbus;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.eventbus.AllowConcurrentEvents;
import com.google.common.eventbus.EventBus;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentMap;

public final class SubscriberRegistry {

  public final ConcurrentMap subscribers = Maps.newConcurrentMap();

  /**
   * The event bus this registry belongs to.
   */
  public final EventBus bus;

  public SubscriberRegistry(EventBus bus) {
    this.bus = Preconditions.checkNotNull(bus);
  }

  /**
   * Keys are held weakly, so a cached class does not stay reachable only because of this cache.
   */
  public static final LoadingCache<Class<?>, ImmutableList<Method>> subscriberMethodsCache =
      CacheBuilder.newBuilder()
          .weakKeys()
          .build(new SubscriberMethodsLoader());

  /**
   * Returns all subscribers for the given listener grouped by the type of event they subscribe to.
   */
  public final HashMultimap<Class<?>, Subscriber> findAllSubscribers(Object listener) {
    HashMultimap<Class<?>, Subscriber> methodsInListener = HashMultimap.create();
    Class<?> clazz = listener.getClass();
    ImmutableList<Method> annotatedMethods;
    try {
      // If the loader fails, an unchecked cause is rethrown directly so callers see the original
      // exception; a checked cause leaves the wrapper to be rethrown.
      annotatedMethods = subscriberMethodsCache.getUnchecked(clazz);
    } catch (UncheckedExecutionException e) {
      Throwables.throwIfUnchecked(e.getCause());
      throw e;
    }
    for (Method method : annotatedMethods) {
      Class<?>[] parameterTypes = method.getParameterTypes();
      // The first parameter's type is the key the subscriber is grouped under.
      Class<?> eventType = parameterTypes[0];
      boolean concurrent= method.getAnnotation(AllowConcurrentEvents.class)!=null;
      // HashMultimap drops duplicates by Subscriber.equals, which here means the same listener
      // instance and method.
      methodsInListener.put(
          eventType, concurrent
              ? new Subscriber(bus, listener, method)
              : new SynchronizedSubscriber(bus, listener, method));
    }
    return methodsInListener;
  }

  /**
   * A second static cache with weakly held keys, filled by FlattenHierarchyLoader.
   */
  public static final LoadingCache flattenHierarchyCache =
      CacheBuilder.newBuilder()
          .weakKeys()
          .build(new FlattenHierarchyLoader());
}
