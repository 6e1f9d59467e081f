package app.concurrent;

import java.util.ArrayDeque;

/**
 * Per-thread state of an event dispatcher. Kind 1: the thread's queue of events still to
 * dispatch. Kind 2: whether the thread is dispatching, starting as {@code initial != 0}.
 */
public final class DispatcherThreadLocal extends ThreadLocal<Object> {
  public final int kind;
  public final int initial;

  public DispatcherThreadLocal(int kind, int initial) {
    this.kind = kind;
    this.initial = initial;
  }

  @Override
  protected Object initialValue() {
    return kind == 1 ? new ArrayDeque<>() : (Object) (initial != 0);
  }
}
