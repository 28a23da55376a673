/*
 * Calls Vitamio's ContextUtils.getDataDir through the cached reflection handle, and returns an
 * empty string when the method was not resolved or the call throws.
 */
package com.MelvaLor.Public.Interface;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public final class VitamioContextUtils {

    public static String getDataDir(Context context) {
        if (ContextUtilsReflection.getDataDirMethod == null) {
            return "";
        }
        try {
            return (String) ContextUtilsReflection.getDataDirMethod.invoke(null, context);
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return "";
    }
}
