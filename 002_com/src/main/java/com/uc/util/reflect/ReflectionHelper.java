package com.uc.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reads fields and calls methods that the SDK hides, through reflection. */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The field's value (a static one when target is a Class), or null when it can't be read. */
    public static Object getField(Object target, String name) {
        try {
            return getFieldValue(target, name);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getFieldValue(Object target, String name) throws Exception {
        if (target instanceof Class) {
            return findField((Class<?>) target, name).get(null);
        }
        return findField(target.getClass(), name).get(target);
    }

    /** Calls the method of the given parameter types, declared on the target's class or a superclass. */
    public static Object invoke(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        Class<?>[] paramTypes = types == null ? new Class<?>[0] : types;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, paramTypes);
                m.setAccessible(true);
                return m.invoke(target, args == null ? new Object[0] : args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
