// Stand-in for the cocos2d-android engine: not the engine's code. Calls a method given by name, as
// the scheduler, the call-function actions and the menu items do.
package org.cocos2d.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Selectors {

    /**
     * Calls target.name(args) where the method has exactly the parameter types given; it may have
     * any visibility and sit in the target's class or a superclass. A missing method is an error;
     * an exception thrown by the method reaches the caller.
     */
    public static Object call(Object target, String name, Class<?>[] types, Object... args) {
        Method m = find(target.getClass(), name, types);
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method find(Class<?> c, String name, Class<?>[] types) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Method m = k.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new RuntimeException("no method " + name + " with " + types.length
                + " parameter(s) in " + c.getName());
    }
}
