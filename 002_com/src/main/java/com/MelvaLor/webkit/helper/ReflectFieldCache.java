package com.MelvaLor.webkit.helper;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Keeps the fields found by reflection per class, so a lookup runs once.
 */
public final class ReflectFieldCache {
    private static final HashMap<Class<?>, Field> fields = new HashMap<Class<?>, Field>();

    public ReflectFieldCache(byte unused) {
    }

    public static synchronized Field getField(Class<?> owner) {
        return fields.get(owner);
    }

    public static synchronized void putField(Class<?> owner, Field field) {
        fields.put(owner, field);
    }
}
