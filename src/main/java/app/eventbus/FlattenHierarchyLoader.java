package app.eventbus;

import com.google.common.cache.CacheLoader;
import com.google.common.collect.ImmutableSet;
import com.google.common.reflect.TypeToken;

/**
 * A class with all its superclasses and interfaces, subtypes first: the event types an event is
 * delivered as.
 */
public final class FlattenHierarchyLoader extends CacheLoader<Class<?>, ImmutableSet<Class<?>>> {
  @Override
  public ImmutableSet<Class<?>> load(Class<?> concreteClass) {
    return ImmutableSet.<Class<?>>copyOf(TypeToken.of(concreteClass).getTypes().rawTypes());
  }
}
