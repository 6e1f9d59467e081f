// Stand-in for the Cocos engine's script bridge: a script call reaches a Java class's static
// method by name (one String argument, or none when arg is null); an answer is evaluated by the
// script engine, here printed and kept.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CocosJavascriptJavaBridge {
    /** Every script evaluated, oldest first. */
    public static final List<String> scripts = Collections.synchronizedList(new ArrayList<>());

    public static Object callStaticMethod(String className, String methodName, String arg) throws ReflectiveOperationException {
        Class<?> target = Class.forName(className.replace('/', '.'));
        return arg == null ? target.getMethod(methodName).invoke(null)
                : target.getMethod(methodName, String.class).invoke(null, arg);
    }

    public static void evalString(String script) {
        scripts.add(script);
        System.out.println("evalString " + script);
    }
}
