/*
 * Resolves Vitamio's ContextUtils class and its getDataDir(Context) and fixLastSlash(String)
 * methods once, when this class is initialized. Any failure is swallowed, leaving the failing
 * field and every later one null.
 */
package com.MelvaLor.Public.Interface;

import android.content.Context;

import java.lang.reflect.Method;

final class ContextUtilsReflection {
    static Class contextUtilsClass;

    static Method getDataDirMethod;

    static Method fixLastSlashMethod;

    static {
        try {
            contextUtilsClass = Class.forName("io.vov.vitamio.utils.ContextUtils");
            getDataDirMethod = contextUtilsClass.getMethod("getDataDir", Context.class);
            fixLastSlashMethod = contextUtilsClass.getMethod("fixLastSlash", String.class);
        } catch (Exception e) {
        }
    }
}
