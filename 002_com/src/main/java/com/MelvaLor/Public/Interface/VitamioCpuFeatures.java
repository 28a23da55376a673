/*
 * Reads Vitamio CPU information through the handles in CpuUtilsReflection, and returns 0 whenever
 * the class or member is unavailable or the access fails.
 */
package com.MelvaLor.Public.Interface;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public final class VitamioCpuFeatures {

    public static int getFeatureFlags() {
        int result = 0;

        try {
            if (CpuUtilsReflection.getFeatureMethod == null) {
                return result;
            }
            // Unboxes the Integer result; for a static method the null receiver is ignored.
            result = (Integer) CpuUtilsReflection.getFeatureMethod.invoke(null);
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        return result;
    }

    public static int getStaticIntField(String filedName) {
        int result = 0;
        try {
            if (CpuUtilsReflection.cpuClass == null) {
                return result;
            }
            // getDeclaredField also finds non-public fields, but getInt on one not accessible from
            // here throws IllegalAccessException, so such a field reads as 0.
            final Field field = CpuUtilsReflection.cpuClass.getDeclaredField(filedName);
            result = field.getInt(null);
        } catch (SecurityException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        return result;
    }
}
