// Stand-in for the Cocos engine's script bridge: a script call reaches a Java class's static
// method by name (one String argument, or none when arg is null); an answer is evaluated by the
// script engine, here printed.
package com.cocos.lib;

public final class CocosJavascriptJavaBridge {

    public static Object callStaticMethod(String className, String methodName, String arg) throws ReflectiveOperationException {
        Class<?> target = Class.forName(className.replace('/', '.'));
        return arg == null ? target.getMethod(methodName).invoke(null)
                : target.getMethod(methodName, String.class).invoke(null, arg);
    }

    public static void evalString(String script) {
        System.out.println("evalString " + script);
    }
}
