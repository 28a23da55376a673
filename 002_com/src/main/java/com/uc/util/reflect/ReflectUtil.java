package com.uc.util.reflect;

/** Calls methods that the SDK hides, as ReflectionHelper does. */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static Object invoke(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        return ReflectionHelper.invoke(target, name, types, args);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        return ReflectionHelper.invoke(target, name, types, args);
    }
}
