package app.eventbus;

import com.google.common.base.Preconditions;
import com.google.common.cache.CacheLoader;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.Subscribe;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds a class's subscriber methods: those annotated with Subscribe in it and its supertypes,
 * each taking one parameter. A method overridden along the hierarchy counts once.
 */
public final class SubscriberMethodsLoader extends CacheLoader<Class<?>, ImmutableList<Method>> {
  @Override
  public ImmutableList<Method> load(Class<?> clazz) {
    Map<List<Object>, Method> methods = new LinkedHashMap<>();
    for (Class<?> type : TypeToken.of(clazz).getTypes().rawTypes()) {
      for (Method method : type.getDeclaredMethods()) {
        if (method.isAnnotationPresent(Subscribe.class) && !method.isSynthetic()) {
          Class<?>[] parameterTypes = method.getParameterTypes();
          Preconditions.checkArgument(parameterTypes.length == 1,
              "Method %s has @Subscribe annotation but has %s parameters", method, parameterTypes.length);
          methods.putIfAbsent(Arrays.asList(method.getName(), Arrays.asList(parameterTypes)), method);
        }
      }
    }
    return ImmutableList.copyOf(methods.values());
  }
}
