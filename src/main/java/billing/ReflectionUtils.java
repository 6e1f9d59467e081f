package billing;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Calls a method of a class that is found only at run time, through the app's class loader.
 */
public final class ReflectionUtils {

    /**
     * Calls the public method methodName of className that takes args.length arguments on target
     * (null for a static method) and returns its result; null when the class has no such method.
     */
    public static Object invokeMethod(Context context, String className, String methodName, Object target, Object[] args) throws ReflectiveOperationException {
        Class<?> type = Class.forName(className, true, context.getClassLoader());
        for (Method method : type.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        return null;
    }
}
