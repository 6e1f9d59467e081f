package com.google.common.eventbus;

import app.eventbus.EventDispatcher;
import app.eventbus.LoggingExceptionHandler;
import app.eventbus.QueuedEventDispatcher;
import app.eventbus.Subscriber;
import app.eventbus.SubscriberRegistry;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Own code under Guava's name (Guava's copy is left out of the build, see pom.xml): the bus that
 * the app.eventbus pieces are written against, which call identifier() and executor(), members
 * Guava keeps package-private. Listeners' subscriber methods are found by SubscriberRegistry, an
 * event goes to every subscriber of its type or supertypes through the bus's dispatcher, and what
 * a subscriber throws goes to the bus's exception handler.
 */
public class EventBus {
  private final String identifier;
  private final Executor executor;
  private final EventDispatcher dispatcher;
  private final SubscriberExceptionHandler exceptionHandler;
  private final SubscriberRegistry registry = new SubscriberRegistry(this);

  /** Delivers on the posting thread, in posting order per thread; exceptions are logged. */
  public EventBus(String identifier) {
    this(identifier, MoreExecutors.directExecutor(), new QueuedEventDispatcher(),
        LoggingExceptionHandler.INSTANCE);
  }

  public EventBus(String identifier, Executor executor, EventDispatcher dispatcher,
      SubscriberExceptionHandler exceptionHandler) {
    this.identifier = identifier;
    this.executor = executor;
    this.dispatcher = dispatcher;
    this.exceptionHandler = exceptionHandler;
  }

  public final String identifier() {
    return identifier;
  }

  public final Executor executor() {
    return executor;
  }

  /** Registers every method of {@code listener} annotated with {@link Subscribe}. */
  public void register(Object listener) {
    for (Map.Entry<Class<?>, Collection<Subscriber>> entry
        : registry.findAllSubscribers(listener).asMap().entrySet()) {
      ((Set<Subscriber>) registry.subscribers.computeIfAbsent(
          entry.getKey(), type -> new CopyOnWriteArraySet<Subscriber>())).addAll(entry.getValue());
    }
  }

  /** Posts {@code event}; with no subscriber for it, a {@link DeadEvent} wrapping it is posted. */
  public void post(Object event) {
    List<Subscriber> subscribers = new ArrayList<>();
    for (Object type : (Set<?>) SubscriberRegistry.flattenHierarchyCache.getUnchecked(event.getClass())) {
      Set<Subscriber> ofType = (Set<Subscriber>) registry.subscribers.get(type);
      if (ofType != null) {
        subscribers.addAll(ofType);
      }
    }
    if (!subscribers.isEmpty()) {
      dispatcher.dispatch(event, subscribers.iterator());
    } else if (!(event instanceof DeadEvent)) {
      post(new DeadEvent(this, event));
    }
  }

  /** What {@code subscriber} threw while handling {@code event}. */
  public void handleSubscriberException(Throwable e, Subscriber subscriber, Object event) {
    try {
      exceptionHandler.handleException(e,
          new SubscriberExceptionContext(this, event, subscriber.target, subscriber.method));
    } catch (Throwable e2) {
      Logger.getLogger(EventBus.class.getName()).log(Level.SEVERE,
          "Exception " + e2 + " thrown while handling exception: " + e, e2);
    }
  }
}
