package app.eventbus;

import java.util.Iterator;

/**
 * Subclasses decide how the pairs of event and subscriber are queued before each executor runs.
 */
public abstract class EventDispatcher {
  /**
   * Dispatches {@code event} to the given {@code subscribers}.
   */
  public abstract void dispatch(Object event, Iterator<Subscriber> subscribers);
}
