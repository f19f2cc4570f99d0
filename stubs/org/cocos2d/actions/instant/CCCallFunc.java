// Stand-in for the cocos2d-android engine, which no registry serves: calls the public method
// m() of the target, found by its name.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CCCallFunc extends CCInstantAction {
    protected final Object callee;
    protected final String selector;

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    protected CCCallFunc(Object target, String selector) {
        callee = target;
        this.selector = selector;
    }

    @Override
    protected void execute() {
        call(callee, find(callee, selector), new Object[0]);
    }

    /** The public method of that name and those parameter types, which a selector names. */
    public static Method find(Object target, String selector, Class<?>... types) {
        try {
            Method m = target.getClass().getMethod(selector, types);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("no selector " + selector + " in " + target.getClass(), e);
        }
    }

    public static void call(Object target, Method m, Object... args) {
        try {
            m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
